/*
 * Role-based template privilege control: a map from role name to that role's allocation, converted
 * to and from one JSON object keyed by role name.
 */
package com.fr.privilege.filter;

import com.fr.json.JSONObject;
import com.fr.privilege.Authority;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.AuthorityAllocation;
import com.fr.privilege.base.PrivilegeFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Template privileges controlled by role: each role's allocation, by role name. Kept with the privilege
 * settings as {role: {views, writes, designs, connections}}.
 */
public class AuthorityControlFilter extends PrivilegeFilter {

    public static final int ID = 1;

    /**
     * Package-private so AuthorityRoleDAOManager can edit it directly. The LinkedHashMap keeps
     * roles in the order added, and getRoles follows that order.
     */
    final Map<String, AuthorityAllocation> allocations = new LinkedHashMap<String, AuthorityAllocation>();

    public int getID() {
        return ID;
    }

    public JSONObject getRoles() {
        JSONObject jo = new JSONObject();
        for (AuthorityAllocation aa : allocations.values()) {
            jo.put(aa.getAuthority().getName(), aa.getAllocation().toJSON());
        }
        return jo;
    }

    public void setRoles(JSONObject roles) {
        // The map is cleared first, so any role absent from the given JSON is dropped rather than
        // kept.
        allocations.clear();
        for (String name : roles.keySet()) {
            allocations.put(name, new AuthorityAllocation(new Authority(name), Allocation.fromJSON(roles.getJSONObject(name))));
        }
    }
}
