package com.fr.fs.web.platform.entry;

/**
 * A fastquery entry of the platform's directory.
 */
public class FastQueryEntry extends MobileBaseEntry {

    public static final int TYPE = 6;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "fastquery";
    }
}
