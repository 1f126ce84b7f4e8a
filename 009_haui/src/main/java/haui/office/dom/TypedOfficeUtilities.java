/*
 * Writes a rectangle as an svg:viewBox attribute in the number format of office documents.
 */
package haui.office.dom;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.Element;

/**
 * Sets office attributes from typed values.
 */
public class TypedOfficeUtilities implements OfficeConstants {

	/** svg:viewBox="x y width height". */
	public static void setViewBoxSvgAttribute(Element element, Rectangle2D viewBox) {
		// For x 0, y 0, width 200 and height 100 this sets "0 0 200 100"; each number has at most
		// four decimals.
		element.setAttributeNS(SVG_NS, VIEWBOX_SVG_ATTRIBUTE, OfficeTypes.getNumber(viewBox.getX()) + " "
				+ OfficeTypes.getNumber(viewBox.getY()) + " " + OfficeTypes.getNumber(viewBox.getWidth()) + " "
				+ OfficeTypes.getNumber(viewBox.getHeight()));
	}

}
