/*
 * Lets one request parameter swap the resolved view for a frame view while keeping the requested
 * name reachable. resolveViewName maps the parameter through frameView to a configured name and
 * resolves that name through the same bundle. When that works, it records the original view name
 * in the request for the frame to use. Every other case falls through to normal resolution.
 */
package com.selmevia.insight.web.servlet.view;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.ResourceBundleViewResolver;

/**
 * Resolves view names through the view bundle; a request asking for another presentation of the
 * page (parameter "viewType": printerFriendly, widget, webWidget, mediaTemplate or empty) gets
 * that frame view instead, with the page's own view name in the request attribute "contentView".
 */
public class ResourceBundleParameterViewResolver extends ResourceBundleViewResolver {
    public static final String CONTENT_VIEW_ATTRIBUTE = "contentView";

    private String printerFriendlyView;
    private String mediaTemplateView;
    private String widgetView;
    private String webWidgetView;
    private String emptyView;

    @Override
    public View resolveViewName(String viewName, Locale locale) throws Exception {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Outside a servlet request there are no request attributes, and redirect names must stay
        // redirects, so both cases skip the frame lookup.
        if (attributes instanceof ServletRequestAttributes && !viewName.startsWith("redirect:")) {
            HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
            String frame = frameView(request.getParameter("viewType"));
            if (frame != null) {
                View view = super.resolveViewName(frame, locale);
                // When the bundle does not know the frame name, this is null, and the page then
                // resolves as if no viewType had been sent.
                if (view != null) {
                    request.setAttribute(CONTENT_VIEW_ATTRIBUTE, viewName);
                    return view;
                }
            }
        }
        return super.resolveViewName(viewName, locale);
    }

    /**
     * Returns null for a missing or unknown viewType and for a known one whose view was never set.
     * For example, viewType=widget with widgetView set to "widgetFrame" returns "widgetFrame".
     */
    private String frameView(String viewType) {
        if (viewType == null) {
            return null;
        }
        switch (viewType) {
            case "printerFriendly": return printerFriendlyView;
            case "widget": return widgetView;
            case "webWidget": return webWidgetView;
            case "mediaTemplate": return mediaTemplateView;
            case "empty": return emptyView;
            default: return null;
        }
    }

    public void setPrinterFriendlyView(String printerFriendlyView) { this.printerFriendlyView = printerFriendlyView; }
    public void setMediaTemplateView(String mediaTemplateView) { this.mediaTemplateView = mediaTemplateView; }
    public void setWidgetView(String widgetView) { this.widgetView = widgetView; }
    public void setWebWidgetView(String webWidgetView) { this.webWidgetView = webWidgetView; }
    public void setEmptyView(String emptyView) { this.emptyView = emptyView; }
}
