package com.fr.report.core.A;

/**
 * Stand-in for the report engine's factory of cell boxes (obfuscated name kept); the stand-in lays out no
 * boxes.
 */
public class q {
}
