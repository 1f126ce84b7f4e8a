/*
 * A Spring MVC interceptor that, before each handler runs, stores the chat context's collection
 * IDs as a comma-joined string in a request attribute. It always returns true, so it never blocks
 * a request.
 */
package com.selmevia.insight.web.collectionchat;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class CollectionChatContextIdsInterceptor implements HandlerInterceptor {

    public static final String REQUEST_ATTRIBUTE = "collectionChatContextIdsCsv";

    private final CollectionChatClientScopeSupport scopeSupport;
    private final CollectionChatProperties properties;

    public CollectionChatContextIdsInterceptor(CollectionChatClientScopeSupport scopeSupport,
            CollectionChatProperties properties) {
        this.scopeSupport = scopeSupport;
        this.properties = properties;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // When both chat modes are off, the attribute is still set to an empty string so readers
        // always find it, and no scope is computed.
        if (!properties.isEnabled() && !properties.isPublicDirectEnabled()) {
            request.setAttribute(REQUEST_ATTRIBUTE, "");
            return true;
        }
        request.setAttribute(REQUEST_ATTRIBUTE, join(this.scopeSupport.contextIdsFor(request)));
        return true;
    }

    /**
     * A null or empty list gives an empty string, the same value as the disabled case.
     */
    private String join(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder csv = new StringBuilder();
        for (String id : ids) {
            if (csv.length() > 0) {
                csv.append(',');
            }
            csv.append(id);
        }
        return csv.toString();
    }
}
