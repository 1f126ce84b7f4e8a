package com.selmevia.insight.web.servlet.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/** Writes the model's "object" as ready XML text; without one the handler wrote the body itself. */
public class SimpleXmlView extends AbstractView {
    public SimpleXmlView() {
        setContentType("application/xml;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object xml = model.get("object");
        if (xml != null) {
            response.setContentType(getContentType());
            response.getWriter().write(xml.toString());
        }
    }
}
