/*
 * The folder kind of directory entry, with type code 0 and id prefix folder. A folder with id 7
 * becomes folder7 in createJSONConfig.
 */
package com.fr.fs.schedule.entry;

import com.fr.fs.web.platform.entry.MobileBaseEntry;

/**
 * A folder of the platform's directory.
 */
public class FolderEntry extends MobileBaseEntry {

    public static final int TYPE = 0;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "folder";
    }
}
