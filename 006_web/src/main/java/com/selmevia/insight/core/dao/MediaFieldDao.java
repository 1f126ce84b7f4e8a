package com.selmevia.insight.core.dao;

import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;

import java.util.List;

/** Reads the media fields of one media store. */
public interface MediaFieldDao {

    /** The fields of these collections, in display order, each field name once. */
    List<MediaField> getMediaFields(List<String> collectionIds);

    /** The values the media holds for its collection's fields, in field order. */
    List<MediaFieldValue> getMediaFieldValues(String identity, String collectionId);
}
