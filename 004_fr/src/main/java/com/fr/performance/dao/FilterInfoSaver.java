package com.fr.performance.dao;

import com.fr.performance.info.PerformanceInfo;

/**
 * Hands on only the records its matcher lets through; all of them when it has none.
 */
public class FilterInfoSaver implements InfoSaver {

    private final InfoSaver saver;
    private ReportInfoMatcher matcher;

    public FilterInfoSaver(InfoSaver saver) {
        this.saver = saver;
    }

    public void setMatcher(ReportInfoMatcher matcher) {
        this.matcher = matcher;
    }

    public void save(PerformanceInfo info) {
        if (matcher == null || matcher.match(info)) {
            saver.save(info);
        }
    }
}
