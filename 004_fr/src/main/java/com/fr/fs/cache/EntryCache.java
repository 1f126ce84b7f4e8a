package com.fr.fs.cache;

import com.fr.fs.web.platform.entry.MobileBaseEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The entries of the platform's directory held in memory, by type and id.
 */
public class EntryCache {

    private static final Map<String, MobileBaseEntry> ENTRIES = new ConcurrentHashMap<String, MobileBaseEntry>();

    public static MobileBaseEntry getCacheEntry(int type, long id) {
        return ENTRIES.get(type + ":" + id);
    }

    public static void putCacheEntry(MobileBaseEntry entry) {
        ENTRIES.put(entry.getEntryType() + ":" + entry.getId(), entry);
    }

    public static void removeCacheEntry(int type, long id) {
        ENTRIES.remove(type + ":" + id);
    }

    /**
     * The entries of that type.
     */
    public static List<MobileBaseEntry> getEntries(int type) {
        List<MobileBaseEntry> list = new ArrayList<MobileBaseEntry>();
        for (MobileBaseEntry entry : ENTRIES.values()) {
            if (entry.getEntryType() == type) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * The entries whose parent is the folder.
     */
    public static List<MobileBaseEntry> getChildren(long folderId) {
        List<MobileBaseEntry> list = new ArrayList<MobileBaseEntry>();
        for (MobileBaseEntry entry : ENTRIES.values()) {
            if (entry.getParentId() == folderId && !(entry.getEntryType() == 0 && entry.getId() == folderId)) {
                list.add(entry);
            }
        }
        return list;
    }
}
