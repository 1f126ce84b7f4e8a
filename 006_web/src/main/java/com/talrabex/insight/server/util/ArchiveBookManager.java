package com.talrabex.insight.server.util;

import java.util.Locale;

/** Books whose pages are served by an archive (archive.org BookReader style URLs). */
public class ArchiveBookManager {

    /** True when the book source URL points at an archive.org item. */
    public static boolean isArchiveMedia(String url) {
        return url != null && url.toLowerCase(Locale.ENGLISH).contains("archive.org/");
    }

    /**
     * The image of one leaf through the archive's page server (pageUrlPrefix), reduced by scale
     * (1 full size, 2 half ...): {prefix}?zip={zip}&file={subPrefix}_{format}/{subPrefix}_{leaf:0000}.{format}&scale={scale}.
     */
    public String getImageUrlByLeafNumber(int leafNumber, int scale, String imageUrlPrefix, String imageZip,
            String imageFormat, String subPrefix) {
        return imageUrlPrefix + (imageUrlPrefix.contains("?") ? "&" : "?") + "zip=" + imageZip + "&file=" + subPrefix
                + "_" + imageFormat + "/" + subPrefix + "_" + String.format("%04d", leafNumber) + "." + imageFormat
                + "&scale=" + scale;
    }

    /** The book reader address opened at a page: its "#page/n{page}" fragment set (any fragment replaced). */
    public static String setPageInUrl(String url, int page) {
        int hash = url.indexOf('#');
        return (hash < 0 ? url : url.substring(0, hash)) + "#page/n" + page;
    }
}
