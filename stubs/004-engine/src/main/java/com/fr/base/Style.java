package com.fr.base;

/**
 * Stand-in for the report engine's cell style; the stand-in paints with no style.
 */
public class Style {
}
