/*
 * Declares one method per SVG path segment type, each returning a new DOM segment built from float
 * coordinates and, for arcs, two flags. The parameter names follow the SVG path commands: x, y is
 * the end point, and x1, y1 and x2, y2 are the first and second control points. Horizontal and
 * vertical lines take only their changing coordinate. PathTransformer calls newLinetoAbs and
 * newLinetoRel when a horizontal or vertical line stops being axis-aligned after its mapping.
 */
package haui.xml.svg.transformation;

import org.w3c.dom.svg.SVGPathSegArcAbs;
import org.w3c.dom.svg.SVGPathSegArcRel;
import org.w3c.dom.svg.SVGPathSegClosePath;
import org.w3c.dom.svg.SVGPathSegCurvetoCubicAbs;
import org.w3c.dom.svg.SVGPathSegCurvetoCubicRel;
import org.w3c.dom.svg.SVGPathSegCurvetoCubicSmoothAbs;
import org.w3c.dom.svg.SVGPathSegCurvetoCubicSmoothRel;
import org.w3c.dom.svg.SVGPathSegCurvetoQuadraticAbs;
import org.w3c.dom.svg.SVGPathSegCurvetoQuadraticRel;
import org.w3c.dom.svg.SVGPathSegCurvetoQuadraticSmoothAbs;
import org.w3c.dom.svg.SVGPathSegCurvetoQuadraticSmoothRel;
import org.w3c.dom.svg.SVGPathSegLinetoAbs;
import org.w3c.dom.svg.SVGPathSegLinetoHorizontalAbs;
import org.w3c.dom.svg.SVGPathSegLinetoHorizontalRel;
import org.w3c.dom.svg.SVGPathSegLinetoRel;
import org.w3c.dom.svg.SVGPathSegLinetoVerticalAbs;
import org.w3c.dom.svg.SVGPathSegLinetoVerticalRel;
import org.w3c.dom.svg.SVGPathSegMovetoAbs;
import org.w3c.dom.svg.SVGPathSegMovetoRel;

public interface PathSegFactory {

	public SVGPathSegClosePath newClosePath();

	public SVGPathSegMovetoAbs newMovetoAbs(float x, float y);

	public SVGPathSegMovetoRel newMovetoRel(float x, float y);

	public SVGPathSegLinetoAbs newLinetoAbs(float x, float y);

	public SVGPathSegLinetoRel newLinetoRel(float x, float y);

	public SVGPathSegCurvetoCubicAbs newCurvetoCubicAbs(float x1, float y1,
			float x2, float y2, float x, float y);

	public SVGPathSegCurvetoCubicRel newCurvetoCubicRel(float x1, float y1,
			float x2, float y2, float x, float y);

	public SVGPathSegCurvetoQuadraticAbs newCurvetoQuadraticAbs(float x1,
			float y1, float x, float y);

	public SVGPathSegCurvetoQuadraticRel newCurvetoQuadraticRel(float x1,
			float y1, float x, float y);

	/**
	 * rx and ry are the ellipse radii and angle is its x-axis rotation in degrees, as in the SVG
	 * arc command. The two flags choose among the four arcs that fit the radii and end point.
	 */
	public SVGPathSegArcAbs newArcAbs(float rx, float ry, float angle, boolean largeArcFlag, boolean sweepFlag, float x, float y);

	public SVGPathSegArcRel newArcRel(float rx, float ry, float angle, boolean largeArcFlag, boolean sweepFlag, float x, float y);

	public SVGPathSegLinetoHorizontalAbs newLinetoHorizontalAbs(float x);

	public SVGPathSegLinetoHorizontalRel newLinetoHorizontalRel(float x);

	public SVGPathSegLinetoVerticalAbs newLinetoVerticalAbs(float y);

	public SVGPathSegLinetoVerticalRel newLinetoVerticalRel(float y);

	/**
	 * Smooth cubics take only the second control point, because SVG derives the first by
	 * reflecting the previous segment's second control point about the current point.
	 */
	public SVGPathSegCurvetoCubicSmoothAbs newCurvetoCubicSmoothAbs(float x2,
			float y2, float x, float y);

	public SVGPathSegCurvetoCubicSmoothRel newCurvetoCubicSmoothRel(float x2,
			float y2, float x, float y);

	/**
	 * Smooth quadratics take only the end point, because their control point is derived the same
	 * way.
	 */
	public SVGPathSegCurvetoQuadraticSmoothAbs newCurvetoQuadraticSmoothAbs(
			float x, float y);

	public SVGPathSegCurvetoQuadraticSmoothRel newCurvetoQuadraticSmoothRel(
			float x, float y);

}
