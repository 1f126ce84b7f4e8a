package com.selmevia.insight.web.transcription;

/**
 * Row in {@code IMAGE_TRANSCRIPTION_FULLTEXT_PROJECTION}: the concatenated
 * transcription text of a media, its revision counter and its active flag.
 *
 * <p><b>Revision contract.</b> {@code revision} starts at 1 on the first
 * activation and increments by exactly 1 on every further activation; the
 * upsert does not compare text, so every call counts.</p>
 */
public final class TranscriptionProjection {
    private final String mediaId;
    private final String text;
    private final long revision;
    private final boolean active;

    /**
     * Immutable; values are stored as given, without checks. Rows returned by activate always have
     * active true and revision at least 1.
     */
    public TranscriptionProjection(String mediaId, String text, long revision, boolean active) {
        this.mediaId = mediaId;
        this.text = text;
        this.revision = revision;
        this.active = active;
    }

    public String getMediaId() { return mediaId; }

    public String getText() { return text; }

    public long getRevision() { return revision; }

    public boolean isActive() { return active; }
}
