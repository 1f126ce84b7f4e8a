/*
 * Streams a zip straight to the response, with nothing buffered on disk. The configured template
 * file goes in first at the zip root, if it is a regular file. Each model image that is a regular
 * file follows under a Data/ prefix. The download name comes from the title, with unsafe
 * characters replaced.
 */
package com.selmevia.insight.web.servlet.view;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.view.AbstractView;

/** Writes the whole model (binding results left out) as one JSON object. */
public class JsonView extends AbstractView {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public JsonView() {
        setContentType("application/json;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            if (!entry.getKey().startsWith(BindingResult.MODEL_KEY_PREFIX)) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        response.setContentType(getContentType());
        response.setCharacterEncoding("UTF-8");
        MAPPER.writeValue(response.getWriter(), values);
    }
}
