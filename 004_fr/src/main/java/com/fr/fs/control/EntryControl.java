package com.fr.fs.control;

import com.fr.fs.cache.EntryCache;
import com.fr.fs.cache.EntryTreeFolderNode;
import com.fr.fs.schedule.entry.FolderEntry;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.platform.entry.MobileBaseEntry;

/**
 * The platform's directory: folders (0 is the top folder) and the saving of entries by those who manage
 * reports.
 */
public class EntryControl {

    private static final EntryControl INSTANCE = new EntryControl();

    public static EntryControl getInstance() {
        return INSTANCE;
    }

    /**
     * The folder's node; null when there is no such folder.
     */
    public EntryTreeFolderNode getFolderNode(long folderId) throws Exception {
        if (folderId == 0) {
            FolderEntry top = new FolderEntry();
            top.setDisplayName("");
            return new EntryTreeFolderNode(top);
        }
        MobileBaseEntry folder = EntryCache.getCacheEntry(FolderEntry.TYPE, folderId);
        return folder == null ? null : new EntryTreeFolderNode((FolderEntry) folder);
    }

    public void checkSaveOrUpdateEntryPrivilege(MobileBaseEntry entry, long userId) throws NoPrivilegeException {
        if (!ModuleControl.getInstance().hasReportManagerModulePrivilege(userId)) {
            throw new NoPrivilegeException();
        }
    }

    public void saveOrUpdateEntry(MobileBaseEntry entry) throws Exception {
        EntryCache.putCacheEntry(entry);
    }
}
