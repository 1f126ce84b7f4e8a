/*
 * After a handler has produced a named view, adds the tip for the page's first path segment and
 * three configured values to the model. The map and the values come in through the setters.
 */
package com.selmevia.insight.web.servlet;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * Hands the helpful tips (helpful-tips.yml) to pages (named views): the tip of the page (keyed by the
 * handler path), the help URLs and the default display flags.
 */
public class HelpfulTipsInterceptor implements HandlerInterceptor {
    /**
     * Empty until setHelpfulTipsMap is called, so a page then gets a null tip rather than a
     * failure.
     */
    private Map<String, String> helpfulTipsMap = Collections.emptyMap();
    private String userSettingsUrl;
    private String defaultHelpUrl;
    private String defaultDisplayHelpFulTips;

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) {
        // Skips responses with no model and views given as a View object rather than a name.
        if (mv == null || mv.getViewName() == null) {
            return;
        }
        String path = request.getPathInfo() == null ? "/" : request.getPathInfo();
        // The key is the first path segment with leading slashes removed: /search/results/2 gives
        // search, and //browse gives browse.
        String page = path.replaceAll("^/+", "").split("/")[0];
        mv.addObject("helpfulTip", helpfulTipsMap.get(page));
        mv.addObject("helpfulTipsUserSettingsUrl", userSettingsUrl);
        mv.addObject("helpfulTipsDefaultHelpUrl", defaultHelpUrl);
        mv.addObject("displayHelpfulTips", defaultDisplayHelpFulTips);
    }

    public void setHelpfulTipsMap(Map<String, String> helpfulTipsMap) { this.helpfulTipsMap = helpfulTipsMap; }
    public void setUserSettingsUrl(String userSettingsUrl) { this.userSettingsUrl = userSettingsUrl; }
    public void setDefaultHelpUrl(String defaultHelpUrl) { this.defaultHelpUrl = defaultHelpUrl; }
    public void setDefaultDisplayHelpFulTips(String flags) { this.defaultDisplayHelpFulTips = flags; }
}
