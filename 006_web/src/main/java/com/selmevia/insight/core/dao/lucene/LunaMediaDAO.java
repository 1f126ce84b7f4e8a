package com.selmevia.insight.core.dao.lucene;

/** Reads media records from the media index. */
public interface LunaMediaDAO {
}
