/*
 * Appends the given script file names, in call order and with duplicates kept, to one shared list
 * reached through getInstance.
 */
package com.fr.web.factory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The script files of the web client's unit tests.
 */
public class WebUnitManager {

    private static final WebUnitManager INSTANCE = new WebUnitManager();

    /**
     * Copy-on-write, so registrations from several threads need no lock; a null array makes
     * Arrays.asList throw NullPointerException.
     */
    private final List<String> files = new CopyOnWriteArrayList<String>();

    public static WebUnitManager getInstance() {
        return INSTANCE;
    }

    public void registerFiles4WebUnitTest(String[] files) {
        this.files.addAll(Arrays.asList(files));
    }
}
