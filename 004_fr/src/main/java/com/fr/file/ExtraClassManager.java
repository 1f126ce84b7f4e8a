package com.fr.file;

import com.fr.stable.fun.Service;
import com.fr.stable.fun.WebFileImporter;

/**
 * The classes plug-ins add to the server; no plug-in is installed, so there are none.
 */
public class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public Service[] getServices() {
        return new Service[0];
    }

    public WebFileImporter getWebFileImporter() {
        return null;
    }
}
