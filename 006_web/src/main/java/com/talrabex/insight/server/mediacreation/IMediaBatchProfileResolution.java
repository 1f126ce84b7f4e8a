package com.talrabex.insight.server.mediacreation;

/**
 * The pixel sizes (longest side) of the five renditions a media batch produces, size 0 (thumbnail)
 * to size 4 (largest), in ascending order.
 */
public interface IMediaBatchProfileResolution {
    int[] PIXEL_SIZES = {128, 256, 512, 1024, 2048};
}
