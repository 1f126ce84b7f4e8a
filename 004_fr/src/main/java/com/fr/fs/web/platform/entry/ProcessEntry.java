package com.fr.fs.web.platform.entry;

/**
 * A process entry of the platform's directory.
 */
public class ProcessEntry extends MobileBaseEntry {

    public static final int TYPE = 5;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "process";
    }
}
