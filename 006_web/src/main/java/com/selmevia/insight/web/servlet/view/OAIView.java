/*
 * Writes the model's prepared OAI-PMH XML text to the response unchanged, without parsing or
 * escaping it.
 */
package com.selmevia.insight.web.servlet.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/** Writes an OAI-PMH answer (model "oai", the XML document text) as text/xml. */
public class OAIView extends AbstractView {

    public OAIView() {
        setContentType("text/xml;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Set before getWriter is called, so the writer uses the UTF-8 charset from the content
        // type.
        response.setContentType(getContentType());
        Object oai = model.get("oai");
        // A missing document gives an empty body, with the XML content type still set.
        response.getWriter().write(oai == null ? "" : String.valueOf(oai));
    }
}
