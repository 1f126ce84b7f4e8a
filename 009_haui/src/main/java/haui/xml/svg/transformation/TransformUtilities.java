/*
 * Static helpers that turn SVG DOM and CSS values into Java2D geometry and Office attribute
 * strings: they fold a transform list into one matrix, map opacity values to fractions between 0
 * and 1 and back to percent text, collect a gradient's stops while following href links, and map a
 * rectangle through a transform. The class keeps no state, and only the stop lookup delegates to a
 * private recursive overload.
 */
package haui.xml.svg.transformation;

import haui.xml.DOMUtilities;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.css.engine.value.Value;
import org.apache.batik.dom.util.XLinkSupport;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.svg.SVGGradientElement;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGStopElement;
import org.w3c.dom.svg.SVGTransform;
import org.w3c.dom.svg.SVGTransformList;

public class TransformUtilities
{
	public static AffineTransform getAffineTransform(SVGTransformList transformList)
	{
		AffineTransform result = new AffineTransform();
		
		{
			int cnt = transformList.getNumberOfItems();
			for (int n=0; n<cnt; n++)
			{
				SVGTransform transform = transformList.getItem(n);
				
				// Concatenating in list order puts later entries nearer the point, so for
				// [translate, scale] the scale acts first, as SVG requires.
				result.concatenate(new AffineTransform(
					transform.getMatrix().getA(),
					transform.getMatrix().getB(),
					transform.getMatrix().getC(),
					transform.getMatrix().getD(),
					transform.getMatrix().getE(),
					transform.getMatrix().getF()));
			}
		}
		
		return result;
	}
	
	// -------------------------------------------------------------------------
	
	public static String fontWeightToString(Value fontWeight)
	{
		// The cast truncates the weight; 700 gives "bold", 400 gives "normal", and 600 gives
		// "600".
		int weight = (int) fontWeight.getFloatValue();
		
		if (weight == 700)
		{
			return "bold";
		}
		
		if (weight == 400)
		{
			return "normal";
		}
		
		return Integer.toString(weight);
	}
	
	// =========================================================================
	
	public static double valueToPercentage(Value value)
	{
		switch (value.getPrimitiveType())
		{
			case CSSPrimitiveValue.CSS_NUMBER:
				// Plain numbers are clamped to 0..1, so 1.5 becomes 1.0.
				return Math.max(0.0, Math.min(1.0, value.getFloatValue()));
			
			case CSSPrimitiveValue.CSS_PERCENTAGE:
				// Percentages are clamped to 0..100 and then scaled, so 80% becomes 0.8.
				return Math.max(0.0, Math.min(100.0, value.getFloatValue())) / 100.0;
			
			default:
				// Any other value type, such as an identifier, is rejected here.
				throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Converts a value between 0 and 1 to a string in the form of a percentage
	 * between 0% and 100%.
	 */
	public static String percentageToString(double value)
	{
		// No rounding is done, so 0.2 gives "20.0%" and the digits follow Double's string form.
		return ((value * 100.0) + "%");
	}
	
	// =========================================================================
	
	public static List<SVGStopElement> getGradientStops(
		BridgeContext bridgeContext, SVGGradientElement svgGradient)
	{
		return getGradientStops(bridgeContext, svgGradient, new HashSet<SVGGradientElement>());
	}
	
	private static List<SVGStopElement> getGradientStops(
		BridgeContext bridgeContext, SVGGradientElement svgGradient, Set<SVGGradientElement> visited)
	{
		// ---------------------------------------------------------------------
		// Parsing of the stops.
		
		List<SVGStopElement> stops = new ArrayList<SVGStopElement>();
		
		// Stop elements are gathered in document order from the gradient and its descendants.
		for (Element child : DOMUtilities.toElements(DOMUtilities.filter(DOMUtilities.getNameSelectNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_STOP_TAG), DOMUtilities.getDescendantOrSelf(svgGradient))))
		{
			stops.add((SVGStopElement) child);
		}
		
		// ---------------------------------------------------------------------
		// Gradient has no stops. Possibly linked to another one.
		
		if (stops.size() == 0)
		{
			String uri = XLinkSupport.getXLinkHref(svgGradient);
			// An empty href means there is no linked gradient to take stops from, so null is
			// returned and the caller skips the gradient.
			if (uri.length() == 0)
			{
				return null;
			}
			
			// The visited set breaks href cycles; a gradient met a second time yields null instead
			// of endless recursion.
			if (!visited.add(svgGradient))
			{
				return null;
			}
			SVGGradientElement gradient = (SVGGradientElement) bridgeContext.getReferencedElement(svgGradient, uri);
			
			return getGradientStops(bridgeContext, gradient, visited);
		}
		
		// ---------------------------------------------------------------------
		
		return stops;
	}
	
	// =========================================================================
	
	public static Rectangle2D transform(AffineTransform transform, SVGRect rect)
	{
		Point2D p1 = new Point2D.Double(rect.getX(), rect.getY());
		Point2D p2 = new Point2D.Double(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
		
		transform.transform(p1, p1);
		transform.transform(p2, p2);
		
		// Only the two corners are mapped, so a flip gives a negative width; scale(2) maps
		// (1,1,3,4) to (2,2,6,8).
		return new Rectangle2D.Double(p1.getX(), p1.getY(), p2.getX() - p1.getX(), p2.getY() - p1.getY());
	}
}
