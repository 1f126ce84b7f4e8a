package com.fr.stable;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the report engine's graphics helper: makes the images the exporters paint on.
 */
public class CoreGraphHelper {

    public static BufferedImage createBufferedImage(int width, int height, int type) {
        return new BufferedImage(width, height, type);
    }
}
