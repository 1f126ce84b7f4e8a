package com.fr.stable.unit;

/**
 * Stand-in for the report engine's fine length unit (here: inches).
 */
public class FU extends UNIT {

    public FU(float inches) {
        super(inches);
    }

    public static FU valueOfPix(int pixels, int resolution) {
        return new FU((float) pixels / resolution);
    }
}
