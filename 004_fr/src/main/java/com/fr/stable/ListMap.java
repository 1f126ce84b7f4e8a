package com.fr.stable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A map that keeps its insertion order and gives its values by index too.
 */
public class ListMap<K, V> extends LinkedHashMap<K, V> {

    public ListMap(int initialCapacity) {
        super(initialCapacity);
    }

    public V getByIndex(int index) {
        return new ArrayList<V>(values()).get(index);
    }
}
