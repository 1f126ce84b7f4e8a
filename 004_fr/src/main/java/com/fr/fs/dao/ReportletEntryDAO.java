package com.fr.fs.dao;

import com.fr.fs.cache.EntryCache;
import com.fr.fs.schedule.entry.ReportletEntry;

import java.util.List;

/**
 * The report entries of the platform's directory (held in memory in this build).
 */
public class ReportletEntryDAO {

    private static final ReportletEntryDAO INSTANCE = new ReportletEntryDAO();

    public static ReportletEntryDAO getInstance() {
        return INSTANCE;
    }

    public List getReports() {
        return EntryCache.getEntries(ReportletEntry.TYPE);
    }
}
