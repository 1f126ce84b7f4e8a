/*
 * Implements Authenticable for a range of IPv4 addresses. contains turns the client address and
 * both bounds into numbers with toNumber, then checks that low <= address <= high. A malformed
 * address maps to -1. The credentials id is 0 when no credentials are set, and the collection list
 * is never null.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A range of client addresses (IPv4, inclusive bounds) signed in by address alone with the
 * credentials stored for it.
 */
public class IpRange implements Authenticable, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String lowAddress;
    private String highAddress;
    private Credentials credentials;
    private List<MediaCollection> mediaCollections = new ArrayList<MediaCollection>();

    /** Whether the dotted IPv4 address lies in this range. */
    public boolean contains(String address) {
        long value = toNumber(address);
        // The value >= 0 test rejects a malformed client address. A malformed high bound gives -1,
        // which no address can be less than or equal to once it has passed that test.
        return value >= 0 && value >= toNumber(lowAddress) && value <= toNumber(highAddress);
    }

    static long toNumber(String address) {
        if (address == null) {
            return -1;
        }
        // The dot is escaped because split takes a regex. Text with other than four parts, such as
        // "1.2.3", gives -1.
        String[] parts = address.trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            try {
                // An empty or non-numeric part throws NumberFormatException and gives -1, and so
                // does a part outside 0 to 255.
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return -1;
                }
                value = value * 256 + octet;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return value;
    }

    @Override public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLowAddress() { return lowAddress; }
    public void setLowAddress(String lowAddress) { this.lowAddress = lowAddress; }
    public String getHighAddress() { return highAddress; }
    public void setHighAddress(String highAddress) { this.highAddress = highAddress; }
    @Override public Credentials getCredentials() { return credentials; }
    public void setCredentials(Credentials credentials) { this.credentials = credentials; }
    /**
     * Ranges without credentials report id 0.
     */
    @Override public int getCredentialsId() { return credentials == null ? 0 : credentials.getId(); }
    @Override public List<MediaCollection> getMediaCollections() { return mediaCollections; }
    public void setMediaCollections(List<MediaCollection> mediaCollections) {
        // Null becomes an empty list, so getMediaCollections never returns null.
        this.mediaCollections = mediaCollections == null ? new ArrayList<MediaCollection>() : mediaCollections;
    }
}
