package com.fr.base;

/**
 * Stand-in for the report engine's formula: its text, e.g. "=A1".
 */
public class Formula {

    private final String content;

    public Formula(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
