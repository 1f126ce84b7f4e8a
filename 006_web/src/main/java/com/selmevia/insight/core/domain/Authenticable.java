package com.selmevia.insight.core.domain;

import java.util.List;

/**
 * Something that can be signed in (a user, an IP range): it carries credentials, which grant
 * it a set of media collections.
 */
public interface Authenticable {
    int getId();

    Credentials getCredentials();

    int getCredentialsId();

    List<MediaCollection> getMediaCollections();
}
