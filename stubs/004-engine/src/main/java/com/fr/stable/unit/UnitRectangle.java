package com.fr.stable.unit;

/**
 * Stand-in for the report engine's rectangle of lengths.
 */
public class UnitRectangle {

    public UNIT x;
    public UNIT y;
    public UNIT width;
    public UNIT height;
}
