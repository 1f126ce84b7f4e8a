package com.selmevia.insight.core.domain.logic;

import com.selmevia.insight.core.dao.lucene.LunaMediaDAO;

/** The facade as the viewer uses it: the standard facade, reading media records from the media index. */
public class StandardInsightViewer extends StandardInsight {
    private LunaMediaDAO lunaMediaDAO;

    public LunaMediaDAO getLunaMediaDAO() { return lunaMediaDAO; }
    public void setLunaMediaDAO(LunaMediaDAO lunaMediaDAO) { this.lunaMediaDAO = lunaMediaDAO; }
}
