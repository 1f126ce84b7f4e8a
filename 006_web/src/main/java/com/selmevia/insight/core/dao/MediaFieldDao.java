package com.selmevia.insight.core.dao;

/** Reads the media fields of one media store. */
public interface MediaFieldDao {
}
