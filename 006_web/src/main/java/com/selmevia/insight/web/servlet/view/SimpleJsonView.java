package com.selmevia.insight.web.servlet.view;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes one JSON value: the model's "object" (a String is taken as ready JSON text, anything
 * else is serialized with Jackson), or what renderJson is given.
 */
public class SimpleJsonView extends AbstractView {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public SimpleJsonView() {
        setContentType("application/json;charset=UTF-8");
    }

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        renderJson(model.get("object"), request, response);
    }

    /** Writes the value as the response's JSON body (a failed write is thrown unchecked). */
    public void renderJson(Object value, HttpServletRequest request, HttpServletResponse response) {
        try {
            response.setContentType(getContentType());
            response.setCharacterEncoding("UTF-8");
            String json = value instanceof String ? (String) value : MAPPER.writeValueAsString(value);
            response.getWriter().write(json);
            response.getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
