package com.fr.io.exporter;

/**
 * Stand-in for the report engine's PDF exporter, registered by name only; the stand-in writes no PDF.
 */
public class PDFExporter2 {
}
