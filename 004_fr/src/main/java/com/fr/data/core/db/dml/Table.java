package com.fr.data.core.db.dml;

/**
 * A table by name (schema-qualified names allowed).
 */
public class Table {

    private final String name;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
