package com.selmevia.insight.core.domain.search.lucene;

import com.selmevia.insight.core.domain.search.MediaResult;

/** A media found in the media index, with the address of the site serving it when another one does. */
public class LuceneMediaResult implements MediaResult {
    private Object identity;
    private String canonicalServerAddress;

    @Override public Object getIdentity() { return identity; }
    public void setIdentity(Object identity) { this.identity = identity; }
    public String getCanonicalServerAddress() { return canonicalServerAddress; }
    public void setCanonicalServerAddress(String canonicalServerAddress) { this.canonicalServerAddress = canonicalServerAddress; }
}
