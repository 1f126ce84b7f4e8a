package com.fr.report.block;

/**
 * Stand-in for the report engine's calculated block of a free-layout (poly) sheet.
 */
public interface ResultBlock {
}
