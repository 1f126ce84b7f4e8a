package com.selmevia.insight.core.dao.legacy;

import com.selmevia.insight.core.dao.MediaFieldDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;

/** The media fields of a media store in the relational database (MEDIAFIELDS). */
public class LegacyMediaFieldDao extends JdbcBaseDao implements MediaFieldDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("MediaField");
    }

}
