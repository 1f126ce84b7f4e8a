package com.fr.stable.xml;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Stand-in for the report engine's writer of template XML.
 */
public class XMLPrintWriter extends PrintWriter {

    public XMLPrintWriter(Writer out) {
        super(out);
    }
}
