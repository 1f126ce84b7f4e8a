package com.fr.general;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's texts by key, from the bundle com/fr/general/locale/fr; a key without text stands for itself.
 */
public class Inter {

    private static final String BUNDLE = "com.fr.general.locale.fr";

    public static String getLocText(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
