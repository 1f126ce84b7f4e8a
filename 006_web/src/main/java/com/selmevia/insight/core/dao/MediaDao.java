package com.selmevia.insight.core.dao;

import com.selmevia.insight.core.domain.LunaMedia;

import java.util.List;

/** Reads the media of one media store (legacy, library or distribution). */
public interface MediaDao {

    /** The media with this identity, or null when this store does not hold it. */
    LunaMedia getMedia(String identity);

    /**
     * One page of the identities of the media in these collections (or of these media ids, when
     * given) whose title or description holds every term, in identity order, and the count of all
     * such media at the end of the list passed as total (when not null).
     */
    List<String> findMedia(List<String> collectionIds, List<String> mediaIds, List<String> terms, int offset,
            int limit, int[] total);

    /**
     * As above, also restricted by catalog field values: "field|value" (the value within the field's
     * values; simpleSearchField and fullTextSearchField: within title or description) and
     * "field=start...end" (a value in the range; defaultDateField: any WHEN field), each joined to
     * the one before by its AND or OR.
     */
    List<String> findMedia(List<String> collectionIds, List<String> mediaIds, List<String> terms,
            List<com.selmevia.insight.core.domain.search.FieldSearchValue> fieldValues, int offset, int limit, int[] total);
}
