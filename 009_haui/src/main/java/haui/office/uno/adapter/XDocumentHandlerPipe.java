/*
 * Acts as a pass-through XDocumentHandler that echoes part of the event stream to standard error
 * as rough XML, then forwards every event unchanged to the wrapped handler. Document start,
 * element start and end, and character data are printed. End of document, ignorable whitespace,
 * processing instructions and the locator are forwarded silently. Each print happens before
 * forwarding, so the trace still shows an event even when the downstream handler throws on it.
 */
package haui.office.uno.adapter;

import com.sun.star.xml.sax.SAXException;
import com.sun.star.xml.sax.XAttributeList;
import com.sun.star.xml.sax.XDocumentHandler;
import com.sun.star.xml.sax.XLocator;

public class XDocumentHandlerPipe implements XDocumentHandler {

    XDocumentHandler handler;
    public XDocumentHandlerPipe( XDocumentHandler handler) {
        this.handler = handler;
    }
    
    @Override public void startDocument() throws SAXException {
        System.err.println("<?xml version=\"1.0\">");
        handler.startDocument();
    }

    @Override public void endDocument() throws SAXException {
        handler.endDocument();
    }

    @Override public void startElement(String name, XAttributeList attributes) throws SAXException {
        System.err.println("<"+name);
        // The loop index is a short to match the XAttributeList index type. Each attribute prints
        // on its own line as name="value", with values not escaped.
        for ( short n = 0; n < attributes.getLength(); n++ ) {
            System.err.println(" "+attributes.getNameByIndex(n)+"="+(char)34+attributes.getValueByIndex(n)+(char)34);
            
        }
        // The closing ">" is printed for every element, including empty ones; endElement then
        // prints a separate close tag.
        System.err.println(">");
        handler.startElement(name, attributes);
    }

    @Override public void endElement(String name) throws SAXException {
        System.err.println("</"+name+">");
        handler.endElement(name);
    }

    @Override public void characters(String arg0) throws SAXException {
        System.err.println(arg0);
        handler.characters(arg0);
    }

    @Override public void ignorableWhitespace(String arg0) throws SAXException {
        handler.ignorableWhitespace(arg0);
    }

    @Override public void processingInstruction(String arg0, String arg1) throws SAXException {
        handler.processingInstruction(arg0, arg1);
    }

    @Override public void setDocumentLocator(XLocator arg0) throws SAXException {
        handler.setDocumentLocator(arg0);
    }
    
    
}
