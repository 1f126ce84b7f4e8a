/*
 * Holds what one role may do: three ordered lists of template paths (view, write, design) and an
 * ordered set of connection names. It converts to and from JSON of the form {views, writes,
 * designs, connections}. Every path read back from JSON is marked not inherited, so the inherited
 * flag does not survive a round trip.
 */
package com.fr.privilege.allocation;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What a role is allowed: the templates it may view, write (fill in) and design, and the data connections it
 * may use.
 */
public class Allocation {

    private final List<FileFrag> views = new ArrayList<FileFrag>();
    private final List<FileFrag> writes = new ArrayList<FileFrag>();
    private final List<FileFrag> designs = new ArrayList<FileFrag>();
    /**
     * A LinkedHashSet, so a connection name added twice is kept once, in first-added order. The
     * field is not final because setDSPrivilege swaps in a new set.
     */
    private Set<String> dsPrivilege = new LinkedHashSet<String>();

    public void addView(FileFrag frag) {
        views.add(frag);
    }

    public void addWrite(FileFrag frag) {
        writes.add(frag);
    }

    public void addDesign(FileFrag frag) {
        designs.add(frag);
    }

    public int getViewCount() {
        return views.size();
    }

    public int getWriteCount() {
        return writes.size();
    }

    public int getDesignCount() {
        return designs.size();
    }

    public FileFrag getView(int i) {
        return views.get(i);
    }

    public FileFrag getWrite(int i) {
        return writes.get(i);
    }

    public FileFrag getDesign(int i) {
        return designs.get(i);
    }

    public void addDSPrivilege(String name) {
        dsPrivilege.add(name);
    }

    public void setDSPrivilege(Set names) {
        // Builds a new set from the given names, so the caller's set is not held. Duplicates
        // collapse into one entry.
        dsPrivilege = new LinkedHashSet<String>(names);
    }

    public Set<String> getDSPrivilege() {
        // Returns the live set, so changes made through it change this allocation.
        return dsPrivilege;
    }

    /**
     * {views, writes, designs, connections}, as roles_detail_save takes them.
     */
    public JSONObject toJSON() {
        JSONObject jo = new JSONObject();
        jo.put("views", paths(views));
        jo.put("writes", paths(writes));
        jo.put("designs", paths(designs));
        jo.put("connections", new JSONArray(dsPrivilege));
        return jo;
    }

    /**
     * Reads an org.json object, while toJSON builds the com.fr.json type. Each array element is
     * stored as its string form.
     */
    public static Allocation fromJSON(org.json.JSONObject jo) {
        Allocation allocation = new Allocation();
        for (Object path : jo.optJSONArray("views")) {
            allocation.addView(new FileFrag(path.toString(), false));
        }
        for (Object path : jo.optJSONArray("writes")) {
            allocation.addWrite(new FileFrag(path.toString(), false));
        }
        for (Object path : jo.optJSONArray("designs")) {
            allocation.addDesign(new FileFrag(path.toString(), false));
        }
        for (Object name : jo.optJSONArray("connections")) {
            allocation.addDSPrivilege(name.toString());
        }
        return allocation;
    }

    /**
     * Writes only each fragment's path. For example, ("a/b.cpt", true) becomes "a/b.cpt".
     */
    private static JSONArray paths(List<FileFrag> frags) {
        JSONArray ja = new JSONArray();
        for (FileFrag frag : frags) {
            ja.put(frag.getPath());
        }
        return ja;
    }
}
