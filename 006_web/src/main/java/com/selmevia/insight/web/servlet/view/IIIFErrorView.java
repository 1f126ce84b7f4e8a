/*
 * Renders a JSON error body with status 404, taking the message from a request attribute rather
 * than the model.
 */
package com.selmevia.insight.web.servlet.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.web.servlet.view.AbstractView;

/** A IIIF request that names nothing the viewer serves: 404 with the request's "IIIFError" as JSON. */
public class IIIFErrorView extends AbstractView {
    public IIIFErrorView() {
        setContentType("application/json;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object error = request.getAttribute("IIIFError");
        JSONObject body = new JSONObject();
        // With no attribute the body is {"error":"Not Found"}; otherwise the attribute's toString
        // fills the field.
        body.put("error", error == null ? "Not Found" : error.toString());
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        // Set on the response itself because this method writes the body directly through the
        // writer.
        response.setContentType(getContentType());
        response.getWriter().write(body.toString());
    }
}
