package com.selmevia.insight.media.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * A media upload ticket the media processor was registered with: the user it was issued to, when it runs out,
 * and the ids of the media inscribed under it so far.
 */
public class UploadTicket {
    private final String ticketId;
    private final long userId;
    private final long expiresAt;
    private final List<String> mediaIds;

    public UploadTicket(String ticketId, long userId, long expiresAt, List<String> mediaIds) {
        this.ticketId = ticketId;
        this.userId = userId;
        this.expiresAt = expiresAt;
        this.mediaIds = mediaIds == null ? new ArrayList<String>() : mediaIds;
    }

    public String getTicketId() { return ticketId; }
    public long getUserId() { return userId; }
    public List<String> getMediaIds() { return mediaIds; }
    public boolean isExpired() { return System.currentTimeMillis() > expiresAt; }
}
