package com.fr.fs.web.platform.entry;

/**
 * A analysis entry of the platform's directory.
 */
public class AnalysisEntry extends MobileBaseEntry {

    public static final int TYPE = 4;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "analysis";
    }
}
