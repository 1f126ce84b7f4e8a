package com.fr.stable.unit;

/**
 * Stand-in for the report engine's length unit: a length in inches, converted to pixels at a resolution.
 */
public abstract class UNIT {

    public static final FU ZERO = new FU(0);

    protected final float inches;

    protected UNIT(float inches) {
        this.inches = inches;
    }

    public float toPixF(int resolution) {
        return inches * resolution;
    }

    public int toPixI(int resolution) {
        return (int) toPixF(resolution);
    }
}
