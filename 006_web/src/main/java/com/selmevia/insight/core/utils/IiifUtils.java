/*
 * Tells by substring and suffix whether an address is one of the viewer's IIIF manifests or
 * canvases.
 */
package com.selmevia.insight.core.utils;

/** Recognises the viewer's own IIIF resources: manifests ".../iiif/m/{id}/manifest" and canvases ".../iiif/m/{id}/canvas/...". */
public final class IiifUtils {
    private static final String MEDIA_PATH = "iiif/m/";

    private IiifUtils() {
    }

    public static boolean isLunaManifest(String uri) {
        // The media path may appear anywhere in the address; null never matches.
        return uri != null && uri.contains(MEDIA_PATH)
                && (uri.endsWith("/manifest") || uri.endsWith("/manifest.json"));
    }

    public static boolean isLunaCanvas(String uri) {
        return uri != null && uri.contains(MEDIA_PATH) && uri.contains("/canvas/");
    }
}
