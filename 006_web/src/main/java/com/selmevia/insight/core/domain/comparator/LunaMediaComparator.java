package com.selmevia.insight.core.domain.comparator;

import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaFieldValue;

import java.util.Comparator;
import java.util.List;

/**
 * Orders media by the values of their fields, the sort fields given as positions in the media's
 * field values (in the collection's field order), the first one deciding first; a negative
 * position is skipped. Values are compared ignoring case, a missing value last.
 */
public class LunaMediaComparator implements Comparator<Media> {
    private final int[] sortFieldIds;

    public LunaMediaComparator(int[] sortFieldIds) {
        this.sortFieldIds = sortFieldIds == null ? new int[0] : sortFieldIds;
    }

    @Override
    public int compare(Media a, Media b) {
        for (int field : sortFieldIds) {
            if (field < 0) {
                continue;
            }
            String x = value(a, field);
            String y = value(b, field);
            int result = x == null ? (y == null ? 0 : 1) : (y == null ? -1 : x.compareToIgnoreCase(y));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String value(Media media, int field) {
        List<MediaFieldValue> values = media.getFieldValues();
        return values == null || field >= values.size() ? null : (String) values.get(field).getValue();
    }
}
