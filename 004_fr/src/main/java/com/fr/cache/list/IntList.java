/*
 * Stores ints in an array that doubles when full; get and set check the index against the filled
 * part, not the array length.
 */
package com.fr.cache.list;

import java.util.Arrays;

/**
 * A growable list of ints.
 */
public class IntList {

    private int[] data;
    private int size;

    public IntList(int capacity) {
        // A capacity below 1 becomes 1 so that doubling in add always grows the array: capacity 0
        // gives length 1, then 2, 4, 8.
        data = new int[Math.max(capacity, 1)];
    }

    public void add(int value) {
        if (size == data.length) {
            data = Arrays.copyOf(data, size * 2);
        }
        data[size++] = value;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return data[index];
    }

    public void set(int index, int value) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        data[index] = value;
    }
}
