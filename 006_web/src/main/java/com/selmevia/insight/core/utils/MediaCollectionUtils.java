package com.selmevia.insight.core.utils;

import com.selmevia.insight.core.domain.MediaCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers over lists of media collections. */
public final class MediaCollectionUtils {

    private MediaCollectionUtils() {
    }

    /** The collections of the list whose ids are named in the comma-separated selection, in list order. */
    public static List<MediaCollection> getSelectedCollections(List<MediaCollection> collections, String selection) {
        List<MediaCollection> selected = new ArrayList<MediaCollection>();
        if (collections == null || selection == null) {
            return selected;
        }
        List<String> ids = Arrays.asList(selection.trim().split("\\s*,\\s*"));
        for (MediaCollection collection : collections) {
            if (collection != null && ids.contains(collection.getId())) {
                selected.add(collection);
            }
        }
        return selected;
    }
}
