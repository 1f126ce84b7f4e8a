/*
 * Wraps one FolderEntry and, on each call, asks EntryCache for the folder's children from the
 * platform database. getFolderNodes wraps the child folders in new nodes, so a tree is walked one
 * level per call. createLeafEntryJSONArray keeps only the leaf entries the user holds an entry
 * privilege for. The node itself caches nothing.
 */
package com.fr.fs.cache;

import com.fr.fs.control.UserControl;
import com.fr.fs.schedule.entry.FolderEntry;
import com.fr.fs.web.platform.entry.MobileBaseEntry;
import com.fr.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the platform's directory with its sub-folders and its other entries (the leaves).
 */
public class EntryTreeFolderNode {

    private final FolderEntry folder;

    public EntryTreeFolderNode(FolderEntry folder) {
        this.folder = folder;
    }

    public FolderEntry getFolder() {
        return folder;
    }

    public EntryTreeFolderNode[] getFolderNodes() throws Exception {
        List<EntryTreeFolderNode> nodes = new ArrayList<EntryTreeFolderNode>();
        // EntryCache drops a folder whose id is this folder's own, so a folder recorded as its own
        // parent is not listed among its children.
        for (MobileBaseEntry entry : EntryCache.getChildren(folder.getId(), FolderEntry.class)) {
            nodes.add(new EntryTreeFolderNode((FolderEntry) entry));
        }
        return nodes.toArray(new EntryTreeFolderNode[0]);
    }

    /**
     * The leaves the user may see, in their JSON form.
     */
    public JSONArray createLeafEntryJSONArray(long userId) throws Exception {
        JSONArray ja = new JSONArray();
        for (MobileBaseEntry entry : EntryCache.getChildren(folder.getId(), EntryCache.LEAF_ENTRY_CLASSES)) {
            if (UserControl.getInstance().hasEntryPrivilege(userId, entry.getEntryType(), entry.getId())) {
                ja.put(entry.createJSONConfig());
            }
        }
        return ja;
    }
}
