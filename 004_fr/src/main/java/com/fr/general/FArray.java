package com.fr.general;

import com.fr.json.JSONArray;

import java.util.Arrays;

/**
 * An array of texts whose toString() is a script list of them: ["a","b"].
 */
public class FArray {

    private final String[] items;

    public FArray(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    @Override
    public String toString() {
        return new JSONArray(Arrays.asList(items)).toString();
    }
}
