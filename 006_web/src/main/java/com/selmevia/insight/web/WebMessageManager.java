/*
 * The one-argument overload passes no argument, so every lookup goes through the three-argument
 * one, which uses the request's web application context as its message source.
 */
package com.selmevia.insight.web;

import com.selmevia.insight.core.MessageManager;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.MessageSource;
import org.springframework.web.servlet.support.RequestContextUtils;

/** Looks messages up in the web application's message source, in the request's locale; null when absent. */
public final class WebMessageManager {

    private WebMessageManager() {
    }

    public static String getMessage(MessageManager.MessageKeys key, HttpServletRequest request) {
        return getMessage(key, null, request);
    }

    public static String getMessage(MessageManager.MessageKeys key, Object argument, HttpServletRequest request) {
        MessageSource messages = RequestContextUtils.findWebApplicationContext(request);
        if (messages == null) {
            return null;
        }
        // A single value becomes a one-element array, an array is passed on as the whole argument
        // list, and null leaves the message without arguments.
        Object[] arguments = argument == null ? null
                : argument instanceof Object[] ? (Object[]) argument : new Object[] {argument};
        return messages.getMessage(key.getCode(), arguments, null, RequestContextUtils.getLocale(request));
    }
}
