/*
 * An IllegalArgumentException subtype for collection-chat scope errors, carrying only a message.
 */
package com.selmevia.insight.web.collectionchat;

public class CollectionChatScopeException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public CollectionChatScopeException(String message) {
        super(message);
    }
}
