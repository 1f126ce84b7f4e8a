package com.talrabex.insight.server.util;

import java.util.Locale;

/** Books whose pages are served by an archive (archive.org BookReader style URLs). */
public class ArchiveBookManager {

    /** True when the book source URL points at an archive.org item. */
    public static boolean isArchiveMedia(String url) {
        return url != null && url.toLowerCase(Locale.ENGLISH).contains("archive.org/");
    }
}
