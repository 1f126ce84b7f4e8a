package com.selmevia.insight.web;

import com.selmevia.insight.media.upload.UploadTicket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the media upload tickets issued by this application until they run out. */
public final class MediaUploadTicketManager {
    private static final Map<String, UploadTicket> TICKETS = new ConcurrentHashMap<String, UploadTicket>();

    private MediaUploadTicketManager() {
    }

    /** Keeps a ticket for the user (a number) for the duration in milliseconds, with its media ids (a list, or null). */
    @SuppressWarnings("unchecked")
    public static void addUploadTicket(String ticketId, Object userId, long durationMillis, Object mediaIds) {
        TICKETS.values().removeIf(UploadTicket::isExpired);
        TICKETS.put(ticketId, new UploadTicket(ticketId, ((Number) userId).longValue(),
                System.currentTimeMillis() + durationMillis, (List<String>) mediaIds));
    }

    /** The ticket of that id, or null when there is none or it ran out. */
    public static UploadTicket getUploadTicket(String ticketId) {
        UploadTicket ticket = TICKETS.get(ticketId);
        if (ticket != null && ticket.isExpired()) {
            TICKETS.remove(ticketId);
            return null;
        }
        return ticket;
    }
}
