package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** Display settings of a collection (or of all collections, or the default): the theme its pages use. */
public class ExtendedCollectionProperties implements Serializable {
    private static final long serialVersionUID = 1L;

    private String theme;

    public ExtendedCollectionProperties() {
    }

    public ExtendedCollectionProperties(String theme) {
        this.theme = theme;
    }

    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
}
