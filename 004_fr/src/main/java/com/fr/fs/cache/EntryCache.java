package com.fr.fs.cache;

import com.fr.data.dao.DAOSession;
import com.fr.fs.dao.FSDAOManager;
import com.fr.fs.schedule.entry.FolderEntry;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.platform.entry.AnalysisEntry;
import com.fr.fs.web.platform.entry.FastQueryEntry;
import com.fr.fs.web.platform.entry.MobileBaseEntry;
import com.fr.fs.web.platform.entry.ProcessEntry;
import com.fr.fs.web.platform.entry.URLEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the platform's directory, by type and id, read from and saved to their tables in the
 * platform database (fr_folderentry, fr_reportletentry, fr_urlentry, ...) through FSDAOManager's sessions.
 */
public class EntryCache {

    /**
     * The entry classes other than the folder: the leaves of the directory.
     */
    public static final Class[] LEAF_ENTRY_CLASSES = {ReportletEntry.class, URLEntry.class, AnalysisEntry.class,
            ProcessEntry.class, FastQueryEntry.class};

    private static final Class[] ENTRY_CLASSES = {FolderEntry.class, ReportletEntry.class, URLEntry.class,
            AnalysisEntry.class, ProcessEntry.class, FastQueryEntry.class};

    /**
     * The entry; null when there is none.
     */
    public static MobileBaseEntry getCacheEntry(int type, long id) throws Exception {
        Class entryClass = entryClass(type);
        return entryClass == null ? null : (MobileBaseEntry) FSDAOManager.createSession().load(entryClass, id);
    }

    public static void putCacheEntry(MobileBaseEntry entry) throws Exception {
        FSDAOManager.createSession().saveOrUpdate(entry);
    }

    /**
     * The entries of those classes whose parent is the folder.
     */
    public static List<MobileBaseEntry> getChildren(long folderId, Class... entryClasses) throws Exception {
        List<MobileBaseEntry> list = new ArrayList<MobileBaseEntry>();
        DAOSession session = FSDAOManager.createSession();
        for (Class entryClass : entryClasses) {
            for (Object o : session.listByFieldValue(entryClass, "parentId", folderId)) {
                MobileBaseEntry entry = (MobileBaseEntry) o;
                if (!(entry.getEntryType() == FolderEntry.TYPE && entry.getId() == folderId)) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    private static Class entryClass(int type) throws Exception {
        for (Class entryClass : ENTRY_CLASSES) {
            if (((MobileBaseEntry) entryClass.getDeclaredConstructor().newInstance()).getEntryType() == type) {
                return entryClass;
            }
        }
        return null;
    }
}
