/*
 * The link kind of directory entry, with type code 2, prefix link and a stored url. A link with id
 * 5 reaches the client as link5.
 */
package com.fr.fs.web.platform.entry;

/**
 * A link of the platform's directory.
 */
public class URLEntry extends MobileBaseEntry {

    public static final int TYPE = 2;

    private String url;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "link";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
