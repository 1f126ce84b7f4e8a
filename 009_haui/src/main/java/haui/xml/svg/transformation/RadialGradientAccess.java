/*
 * Reads a radial gradient's centre and radius as SVG lengths. Each getter asks the inherited
 * getDefiningElement for the element that supplies the named attribute (cx, cy or r) and returns
 * that element's base value, not the animated one.
 */
package haui.xml.svg.transformation;

import org.apache.batik.bridge.BridgeContext;
import org.w3c.dom.svg.SVGLength;
import org.w3c.dom.svg.SVGRadialGradientElement;

public class RadialGradientAccess extends GradientAccess<SVGRadialGradientElement> {

	public RadialGradientAccess(BridgeContext bridgeContext,
			SVGRadialGradientElement elem) {
		super(bridgeContext,elem);
	}

	public SVGLength getCx() {
		SVGRadialGradientElement elem=getDefiningElement("cx");
		return elem.getCx().getBaseVal();
	}

	public SVGLength getCy() {
		SVGRadialGradientElement elem=getDefiningElement("cy");
		return elem.getCy().getBaseVal();
	}

	public SVGLength getR() {
		SVGRadialGradientElement gradient=getDefiningElement("r");
		return gradient.getR().getBaseVal();
	}

}
