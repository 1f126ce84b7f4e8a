/*
 * Adapts standard SAX ContentHandler callbacks onto a UNO XDocumentHandler, so that a Java SAX
 * event source can feed an office document handler. Each event is forwarded to the wrapped
 * handler: character ranges become Strings, attributes are wrapped in XAttributeListAdapter, and
 * elements are passed by qualified name only. A UNO SAXException thrown by the handler is rethrown
 * wrapped in org.xml.sax.SAXException. The exception is setDocumentLocator, whose SAX signature
 * declares no checked exception, so there the failure is only printed.
 */
package haui.office.uno.adapter;

import com.sun.star.xml.sax.SAXException;
import com.sun.star.xml.sax.XDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class ContentHandlerAdapter implements ContentHandler {
    /**
     * Receives every forwarded event; it is set once in the constructor and must be non-null
     * before the first callback.
     */
    XDocumentHandler handler;
    
    public ContentHandlerAdapter( XDocumentHandler handler ) {
        this.handler = handler;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        try {
            // The SAX Locator is wrapped by XLocatorAdapter.newInstance. A failure cannot
            // propagate from here, so parsing continues without a locator.
            handler.setDocumentLocator(XLocatorAdapter.newInstance(locator));
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override public void startDocument() throws org.xml.sax.SAXException {
        try {
            handler.startDocument();
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    @Override public void endDocument() throws org.xml.sax.SAXException {
        try {
            handler.endDocument();
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    /**
     * The UNO handler interface, as implemented by XDocumentHandlerPipe, has no prefix-mapping
     * callbacks, so these events are dropped. Namespace information reaches the handler only
     * through prefixed names and xmlns attributes.
     */
    @Override public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {}

    @Override public void endPrefixMapping(String prefix) throws org.xml.sax.SAXException {}

    @Override public void startElement(String uri, String localName, String qName, Attributes atts) throws org.xml.sax.SAXException {
        try {
            // The namespace uri and localName are discarded, so the receiver sees the raw qName,
            // for example "svg:rect" rather than the uri plus "rect".
            handler.startElement(qName, new XAttributeListAdapter(atts));
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    @Override public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
        try {
            handler.endElement(qName);
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    @Override public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        try {
            // Only the slice the parser reports is copied. With start 3 and length 4, the String
            // holds ch[3] through ch[6].
            handler.characters(new String(ch,start,length));
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    @Override public void ignorableWhitespace(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        try {
            handler.ignorableWhitespace(new String(ch,start,length));
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }
    
    @Override public void processingInstruction(String target, String data) throws org.xml.sax.SAXException {
        try {
            handler.processingInstruction(target, data);
        } catch (SAXException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    /**
     * Skipped entities have no UNO counterpart and are silently ignored.
     */
    @Override public void skippedEntity(String name) throws org.xml.sax.SAXException {}

}
