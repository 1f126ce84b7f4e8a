package com.talrabex.insight.server.util;

/** Books whose page images the viewer's own book server cuts from the book's zip archive. */
public final class LunaBookManager {
    private LunaBookManager() {
    }

    /**
     * The image of one leaf, reduced 2^scale times: {prefix}&zip={zip}&page={leaf:0000}.{format}
     * with the reduced width and height (the page address form the IIIF image requests use too).
     */
    public static String getImageUrlByLeafNumber(int leafNumber, int scale, String imageUrlPrefix, String imageZip,
            String imageFormat, int width, int height) {
        int factor = 1 << Math.max(0, scale);
        return imageUrlPrefix + "&zip=" + imageZip + "&page=" + String.format("%04d", leafNumber) + "." + imageFormat
                + "&width=" + Math.max(1, width / factor) + "&height=" + Math.max(1, height / factor);
    }
}
