package com.fr.cache;

/**
 * A file kept by the server: its id, type (e.g. image), file name and bytes.
 */
public class Attachment {

    private final String id;
    private final String type;
    private final String filename;
    private final byte[] bytes;

    public Attachment(String id, String type, String filename, byte[] bytes) {
        this.id = id;
        this.type = type;
        this.filename = filename;
        this.bytes = bytes;
    }

    public String getID() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
