package com.selmevia.insight.core.dao.legacy;

/** The annotations of the legacy annotation store. */
public class LegacyAnnotationDao {

    /** Called by the container; the legacy store needs no preparation. */
    public void initialize() {
    }
}
