package com.fr.general;

/**
 * The edition the licence in force gives. This build can verify no licence, so there is none.
 */
public class FUNC {

    public static String getEditionByFunc() {
        return Inter.getLocText("DataFunction-None");
    }
}
