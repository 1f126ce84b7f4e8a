/*
 * Reads the endpoint coordinates and spread method of a linear gradient for GradientTransformer,
 * which turns them into an Office gradient style, angle and border.
 */
package haui.xml.svg.transformation;

import org.apache.batik.bridge.BridgeContext;
import org.w3c.dom.svg.SVGLength;
import org.w3c.dom.svg.SVGLinearGradientElement;

public class LinearGradientAccess extends GradientAccess<SVGLinearGradientElement> {

    public LinearGradientAccess(BridgeContext bridgeContext, SVGLinearGradientElement elem) {
        super(bridgeContext, elem);
    }

    /**
     * Reads the base value, not an animated one, from whichever element getDefiningElement returns
     * for "x1"; the other getters follow the same pattern with their own attribute name.
     */
    public SVGLength getX1() {
        SVGLinearGradientElement gradient = getDefiningElement("x1");
        return gradient.getX1().getBaseVal();
    }

    public SVGLength getX2() {
        SVGLinearGradientElement gradient = getDefiningElement("x2");
        return gradient.getX2().getBaseVal();
    }

    public SVGLength getY1() {
        SVGLinearGradientElement gradient = getDefiningElement("y1");
        return gradient.getY1().getBaseVal();
    }

    public SVGLength getY2() {
        SVGLinearGradientElement gradient = getDefiningElement("y2");
        return gradient.getY2().getBaseVal();
    }

    /**
     * GradientTransformer maps the reflect value to an axial Office gradient and every other value
     * to linear.
     */
    public short getSpreadMethod() {
        SVGLinearGradientElement gradient = getDefiningElement("spreadMethod");
        return gradient.getSpreadMethod().getBaseVal();
    }
}
