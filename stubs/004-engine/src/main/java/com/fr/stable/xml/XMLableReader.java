package com.fr.stable.xml;

import java.io.Reader;

/**
 * Stand-in for the report engine's reader of template XML.
 */
public class XMLableReader {

    private final Reader reader;

    public XMLableReader(Reader reader) {
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }
}
