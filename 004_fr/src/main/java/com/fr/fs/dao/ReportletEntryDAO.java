/*
 * Lists every ReportletEntry row through a fresh session from FSDAO. Callers reach the single
 * shared instance through getInstance.
 */
package com.fr.fs.dao;

import com.fr.fs.schedule.entry.ReportletEntry;

import java.util.List;

/**
 * The report entries of the platform's directory (table fr_reportletentry).
 */
public class ReportletEntryDAO extends FSDAO {

    private static final ReportletEntryDAO INSTANCE = new ReportletEntryDAO();

    public static ReportletEntryDAO getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a raw List of ReportletEntry objects.
     */
    public List getReports() throws Exception {
        return createSession().list(ReportletEntry.class);
    }
}
