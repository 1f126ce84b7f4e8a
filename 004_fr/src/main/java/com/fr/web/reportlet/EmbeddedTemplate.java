package com.fr.web.reportlet;

import com.fr.stable.Actor;

import java.util.Collections;
import java.util.Map;

/**
 * A report (.cpt) or form (.frm) that ships inside the program, with the actor that runs it and its
 * parameters.
 */
public class EmbeddedTemplate {

    private final String path;
    private final Actor actor;
    private final Map parameters;

    public EmbeddedTemplate(String path, Actor actor, Map parameters) {
        this.path = path;
        this.actor = actor;
        this.parameters = parameters == null ? Collections.emptyMap() : parameters;
    }

    public String getPath() {
        return path;
    }

    public Actor getActor() {
        return actor;
    }

    public Map getParameters() {
        return parameters;
    }
}
