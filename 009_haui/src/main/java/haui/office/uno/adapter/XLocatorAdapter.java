package haui.office.uno.adapter;

import com.sun.star.xml.sax.XLocator;

import org.xml.sax.Locator;

/**
 * View of a SAX Locator through the UNO locator interface. Every call goes straight to the
 * wrapped object.
 */
public class XLocatorAdapter implements XLocator {
    Locator locator;

    private XLocatorAdapter( Locator locator) {
        this.locator = locator;
    }

    public static XLocator newInstance( Locator locator) {
        return new XLocatorAdapter(locator);
    }

    @Override public int getColumnNumber() {
        return locator.getColumnNumber();
    }

    @Override public int getLineNumber() {
        return locator.getLineNumber();
    }

    @Override public String getPublicId() {
        return locator.getPublicId();
    }

    @Override public String getSystemId() {
        return locator.getSystemId();
    }
}
