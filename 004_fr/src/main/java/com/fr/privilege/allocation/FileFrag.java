package com.fr.privilege.allocation;

/**
 * A template or folder path under reportlets that a role is given, and whether it was given through a
 * parent folder.
 */
public class FileFrag {

    private final String path;
    private final boolean inherited;

    public FileFrag(String path, boolean inherited) {
        this.path = path;
        this.inherited = inherited;
    }

    public String getPath() {
        return path;
    }

    public boolean isInherited() {
        return inherited;
    }
}
