package com.fr.privilege;

/**
 * A role a user holds, by its name.
 */
public class Authority {

    private final String name;

    public Authority(String name) {
        this.name = name;
    }

    public Authority(Object name) {
        this(name == null ? null : name.toString());
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
