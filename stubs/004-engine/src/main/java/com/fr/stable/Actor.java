package com.fr.stable;

import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.stable.web.Repository;

import java.util.Map;

/**
 * Stand-in for the report engine's actor: the way a template is run and shown (e.g. "view", "page").
 * The executer and panel config types belong to the web tier built on this stand-in, so they are
 * returned as the caller's type.
 */
public interface Actor {

    String panelType();

    default boolean canCalculateOnDemand() {
        return false;
    }

    default <E> E createWorkBookExecuter(WorkBook book, Map parameterMap) {
        throw new UnsupportedOperationException("actor " + panelType() + " runs no workbooks");
    }

    default <J> J panelConfig(Repository coder) {
        return null;
    }

    default ResultWorkBook createResultBook(Map parameterMap) {
        throw new UnsupportedOperationException("actor " + panelType() + " makes no result books");
    }
}
