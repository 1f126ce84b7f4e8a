/*
 * Presents a SAX Attributes object through the UNO XAttributeList interface. Each lookup by index
 * or qualified name delegates directly to the wrapped attributes, and names are reported as
 * qualified names.
 */
package haui.office.uno.adapter;

import com.sun.star.xml.sax.XAttributeList;

import org.xml.sax.Attributes;

public class XAttributeListAdapter implements XAttributeList {
    Attributes atts;
    
    public XAttributeListAdapter( Attributes atts) {
        this.atts = atts;
    }

    @Override public short getLength() {
        // UNO uses a short for the count, so the SAX int count is narrowed.
        return (short) atts.getLength();
    }

    @Override public String getNameByIndex(short index) {
        return atts.getQName(index);
    }

    @Override public String getTypeByIndex(short index) {
        return atts.getType(index);
    }

    @Override public String getTypeByName(String qName) {
        return atts.getType(qName);
    }

    @Override public String getValueByIndex(short index) {
        return atts.getValue(index);
    }

    @Override public String getValueByName(String qName) {
        return atts.getValue(qName);
    }

}
