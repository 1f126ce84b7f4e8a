/*
 * Writes the Atom feed by hand: the XML declaration and feed element, then the feed-level title,
 * id and updated, then one entry per map in the model list, then the closing tag. Every value is
 * XML-escaped, and a null value produces no element at all.
 */
package com.selmevia.insight.web.servlet.view;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes an Atom feed: model "title", "id", "updated" and "entries" (maps with id, title, link,
 * updated, type); entries whose content type is not one of the configured mime types are left out.
 */
public class SimpleContentAtomView extends AbstractView {
    /**
     * An empty list means no filter, so every entry is written.
     */
    private List<String> mimeTypes = Arrays.asList();

    public SimpleContentAtomView() {
        setContentType("application/atom+xml;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        response.setContentType(getContentType());
        PrintWriter out = response.getWriter();
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">");
        element(out, "title", model.get("title"));
        element(out, "id", model.get("id"));
        element(out, "updated", model.get("updated"));
        Object entries = model.get("entries");
        if (entries instanceof List) {
            for (Object item : (List<?>) entries) {
                // Items in the entries list that are not maps are skipped rather than failing the
                // feed.
                if (!(item instanceof Map)) {
                    continue;
                }
                Map<?, ?> entry = (Map<?, ?>) item;
                Object type = entry.get("type");
                // Entries with no type are always kept. Typed entries must match a configured type
                // exactly, so with "image/jpeg" configured, an entry typed "image/png" is dropped.
                if (type != null && !mimeTypes.isEmpty() && !mimeTypes.contains(String.valueOf(type))) {
                    continue;
                }
                out.write("<entry>");
                element(out, "id", entry.get("id"));
                element(out, "title", entry.get("title"));
                element(out, "updated", entry.get("updated"));
                if (entry.get("link") != null) {
                    // The link is written only when present, and it gets a type attribute only for
                    // typed entries.
                    out.write("<link href=\"" + StringEscapeUtils.escapeXml(String.valueOf(entry.get("link")))
                            + "\"" + (type == null ? "" : " type=\"" + StringEscapeUtils.escapeXml(String.valueOf(type)) + "\"")
                            + "/>");
                }
                out.write("</entry>");
            }
        }
        out.write("</feed>");
    }

    private static void element(PrintWriter out, String name, Object value) {
        if (value != null) {
            out.write("<" + name + ">" + StringEscapeUtils.escapeXml(String.valueOf(value)) + "</" + name + ">");
        }
    }

    /** Comma-separated content types the feed may list. */
    public void setMimeTypes(String mimeTypes) {
        // Splitting after trim removes the spaces around commas, so " image/jpeg , image/png "
        // becomes [image/jpeg, image/png]. Null or blank text clears the filter.
        this.mimeTypes = mimeTypes == null || mimeTypes.trim().isEmpty() ? Arrays.<String>asList()
                : Arrays.asList(mimeTypes.trim().split("\\s*,\\s*"));
    }
}
