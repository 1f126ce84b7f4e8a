package com.selmevia.insight.core.domain;

/**
 * The schema.org ImageObject description of a media for search engines: its name, description,
 * the largest image as content and the small one as thumbnail.
 */
public class StructuredData {
    private final String name;
    private final String description;
    private final String contentUrl;
    private final String thumbnailUrl;

    public StructuredData(Media media) {
        name = media == null ? null : media.getDisplayTitle();
        description = media == null ? null : media.getDescription();
        contentUrl = media == null ? null : media.getLargestUrlAvailable();
        thumbnailUrl = media == null ? null : media.getUrlSize0();
    }

    public String getType() { return "ImageObject"; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getContentUrl() { return contentUrl; }
    public String getThumbnailUrl() { return thumbnailUrl; }
}
