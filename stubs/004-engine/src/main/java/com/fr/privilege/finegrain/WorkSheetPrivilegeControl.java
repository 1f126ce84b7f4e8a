package com.fr.privilege.finegrain;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the report engine's sheet privilege: the roles the sheet is hidden from.
 */
public class WorkSheetPrivilegeControl {

    private final Set<String> invisibleRoles = new HashSet<String>();

    public void addInvisibleRole(String role) {
        invisibleRoles.add(role);
    }

    public boolean checkInvisible(String[] roles) {
        if (roles != null) {
            for (String role : roles) {
                if (invisibleRoles.contains(role)) {
                    return true;
                }
            }
        }
        return false;
    }
}
