package com.selmevia.insight.core.dao;

/** Base of the DAOs that search media. */
public class MediaSearchDao {
}
