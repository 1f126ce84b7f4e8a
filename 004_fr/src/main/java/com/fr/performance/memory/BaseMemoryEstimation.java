package com.fr.performance.memory;

import java.awt.image.BufferedImage;

/**
 * Estimates the memory of images the program makes.
 */
public interface BaseMemoryEstimation {

    long getExportImageMemoryPerPixel();

    long estimateImageMemory(BufferedImage image);
}
