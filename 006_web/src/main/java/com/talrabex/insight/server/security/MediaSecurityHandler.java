package com.talrabex.insight.server.security;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Scales the images the viewer serves itself. */
public final class MediaSecurityHandler {
    private MediaSecurityHandler() {
    }

    /**
     * The image scaled to width x height; with higherQuality a shrink goes down in halving steps
     * (bilinear each), otherwise in one step.
     */
    public static BufferedImage getFasterScaledInstance(BufferedImage img, int width, int height, boolean higherQuality) {
        int type = img.getTransparency() == BufferedImage.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage result = img;
        int w = higherQuality && img.getWidth() > width ? img.getWidth() : width;
        int h = higherQuality && img.getHeight() > height ? img.getHeight() : height;
        do {
            if (w > width) {
                w = Math.max(width, w / 2);
            }
            if (h > height) {
                h = Math.max(height, h / 2);
            }
            BufferedImage step = new BufferedImage(w, h, type);
            Graphics2D g = step.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(result, 0, 0, w, h, null);
            g.dispose();
            result = step;
        } while (w != width || h != height);
        return result;
    }
}
