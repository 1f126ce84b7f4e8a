package com.fr.web.cache;

import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.stable.ActorFactory;

import java.util.Map;

/**
 * Stand-in for the report engine's result cache: the template calculated once with its parameters by the
 * "page" actor.
 */
public class ReportCache {

    private final Map parameters;
    private final long createTime = System.currentTimeMillis();
    private ResultWorkBook result;

    public ReportCache(Map parameters) {
        this.parameters = parameters;
    }

    public long getCreateTime() {
        return createTime;
    }

    public synchronized ResultWorkBook getResultWorkBook(TemplateWorkBook book) {
        if (result == null) {
            result = book.execute(parameters, ActorFactory.getActor("page"));
        }
        return result;
    }
}
