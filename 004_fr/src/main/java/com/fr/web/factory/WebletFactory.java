/*
 * Keeps every creator passed to registerWebletCreator in one static copy-on-write list, in
 * registration order, duplicates included.
 */
package com.fr.web.factory;

import com.fr.stable.web.WebletCreator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered weblet creators.
 */
public class WebletFactory {

    private static final List<WebletCreator> CREATORS = new CopyOnWriteArrayList<WebletCreator>();

    public static void registerWebletCreator(WebletCreator creator) {
        CREATORS.add(creator);
    }
}
