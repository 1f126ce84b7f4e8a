package com.selmevia.insight.core.utils;

/**
 * Media ids of the viewer: the collection id ("institution~collection~set", three '~' parts)
 * followed by the media's own parts, e.g. "MAPS~1~1~42~7" lies in collection "MAPS~1~1".
 */
public final class InsightCoreUtils {

    private InsightCoreUtils() {
    }

    /**
     * The sort fields ("name" or "-name" for descending) whose names are plain field names
     * (letters, digits, '_'), comma-joined; the rest are dropped. With no collection in context
     * nothing can be sorted, so the result is empty.
     */
    public static String getValidatedSortFields(java.util.List<String> fields,
            java.util.List<com.selmevia.insight.core.domain.MediaCollection> collections) {
        StringBuilder valid = new StringBuilder();
        if (collections != null && !collections.isEmpty()) {
            for (String field : fields) {
                if (field.matches("-?[A-Za-z0-9_]+")) {
                    valid.append(valid.length() == 0 ? "" : ",").append(field);
                }
            }
        }
        return valid.toString();
    }

    /** The number of the media within its collection (the fourth '~' part), or 0 when it has none. */
    public static int getMediaIdFromLunaMediaId(String mediaId) {
        String[] parts = mediaId == null ? new String[0] : mediaId.split("~", -1);
        try {
            return parts.length < 4 ? 0 : Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first three '~' parts of the media id, or null when it has fewer. */
    public static String getCollectionIdFromLunaMediaId(String mediaId) {
        if (mediaId == null) {
            return null;
        }
        String[] parts = mediaId.split("~", -1);
        if (parts.length < 3) {
            return null;
        }
        return parts[0] + "~" + parts[1] + "~" + parts[2];
    }

    /** The query limited to the collections (comma-separated ids) with a LIMIT term, the query unchanged when there are none. */
    public static String addLimitToQuery(String query, String limit) {
        if (limit == null || limit.isEmpty()) {
            return query;
        }
        return (query == null || query.trim().isEmpty() ? "" : query.trim() + " ") + "LIMIT:" + limit;
    }

    /** A single term searched as a phrase of the catalogue text: its double quotes dropped, then quoted. */
    public static String createCatalogDataFullTextQuery(String query) {
        return "\"" + (query == null ? "" : query.trim().replace("\"", "")) + "\"";
    }

    /** Whether the id has the form of a media id: a collection id (three parts) and the media's parts, joined by "~". */
    public static boolean isValidLunaMediaIdFormat(String mediaId) {
        return mediaId != null && mediaId.matches("[^~\\s]+(~[^~\\s]+){3,}");
    }
}
