package com.fr.performance.memory;

import java.awt.image.BufferedImage;

/**
 * The estimation used while none is registered: everything is estimated at zero.
 */
public class EmptyMemoryEstimation implements BaseMemoryEstimation {

    private static final EmptyMemoryEstimation INSTANCE = new EmptyMemoryEstimation();

    private EmptyMemoryEstimation() {
    }

    public static EmptyMemoryEstimation getInstance() {
        return INSTANCE;
    }

    public long getExportImageMemoryPerPixel() {
        return 0;
    }

    public long estimateImageMemory(BufferedImage image) {
        return 0;
    }
}
