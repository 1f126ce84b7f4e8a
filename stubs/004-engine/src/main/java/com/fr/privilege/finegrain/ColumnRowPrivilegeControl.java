package com.fr.privilege.finegrain;

/**
 * Stand-in for the report engine's row or column privilege.
 */
public class ColumnRowPrivilegeControl {
}
