package com.selmevia.insight.core.dao.http;

import com.selmevia.insight.core.http.LibraryHttpAdapter;

/**
 * Media read from the media-library server over HTTP (through its adapter), keeping up to
 * maxCacheSize answers.
 */
public class LibraryHttpDao {
    private LibraryHttpAdapter libraryHttpAdapter;
    private int maxCacheSize;

    /** Checks that the adapter is set. */
    public void initialize() {
        if (libraryHttpAdapter == null) {
            throw new IllegalStateException("LibraryHttpDao needs a LibraryHttpAdapter");
        }
    }

    public LibraryHttpAdapter getLibraryHttpAdapter() { return libraryHttpAdapter; }
    public void setLibraryHttpAdapter(LibraryHttpAdapter libraryHttpAdapter) { this.libraryHttpAdapter = libraryHttpAdapter; }
    public int getMaxCacheSize() { return maxCacheSize; }
    public void setMaxCacheSize(int maxCacheSize) { this.maxCacheSize = maxCacheSize; }
}
