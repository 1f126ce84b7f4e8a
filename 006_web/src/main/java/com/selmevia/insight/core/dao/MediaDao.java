package com.selmevia.insight.core.dao;

import com.selmevia.insight.core.domain.LunaMedia;

/** Reads the media of one media store (legacy, library or distribution). */
public interface MediaDao {

    /** The media with this identity, or null when this store does not hold it. */
    LunaMedia getMedia(String identity);
}
