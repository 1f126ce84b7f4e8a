/*
 * Creates SVG path segment objects for every command type by instantiating Batik's segment item
 * classes, which need an enclosing segment list. One static ItemList serves as that enclosing
 * instance and exposes its protected plain item and copy method. Each factory method passes the
 * matching PATHSEG type code and its command letter, uppercase for absolute and lowercase for
 * relative, with the values unchanged. The factory never inserts the segments it makes into ITEMS.
 */
package haui.xml.svg.transformation;

import static org.w3c.dom.svg.SVGPathSeg.*;

import org.apache.batik.dom.svg.AbstractSVGPathSegList;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegArcItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegCurvetoCubicItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegCurvetoCubicSmoothItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegCurvetoQuadraticItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegCurvetoQuadraticSmoothItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegLinetoHorizontalItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegLinetoVerticalItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList.SVGPathSegMovetoLinetoItem;
import org.w3c.dom.DOMException;
import org.apache.batik.dom.svg.SVGOMException;
import org.w3c.dom.svg.SVGException;
import org.w3c.dom.svg.SVGPathSeg;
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

public class BatikPathSegFactory implements PathSegFactory {

	/**
	 * Batik 1.7's segment items are inner classes of a segment list, and the plain item and the
	 * copy method are protected: this list stands only as their enclosing instance.
	 */
	private static class ItemList extends AbstractSVGPathSegList {
		SVGPathSegClosePath newClosePath() {
			// The plain item class carries no coordinates, only the close-path type code and the
			// letter z.
			return new SVGPathSegItem(PATHSEG_CLOSEPATH, "z");
		}

		SVGPathSeg copy(SVGPathSeg seg) {
			return createPathSegItem(seg);
		}

		/**
		 * These error builders are required by the abstract list. They ignore the arguments and
		 * build exceptions from the type and key alone.
		 */
		protected SVGException createSVGException(short type, String key, Object[] args) {
			return new SVGOMException(type, key);
		}

		protected DOMException createDOMException(short type, String key, Object[] args) {
			return new DOMException(type, key);
		}

		/**
		 * No attribute backs this list, so its string value is empty and attribute writes do
		 * nothing.
		 */
		protected String getValueAsString() {
			return "";
		}

		protected void setAttributeValue(String value) {
		}
	}

	/**
	 * One instance is shared by all factory objects; each call only constructs a new item from it.
	 */
	private static final ItemList ITEMS = new ItemList();

	/**
	 * A detached copy of a segment of any kind.
	 */
	public static SVGPathSeg copy(SVGPathSeg seg) {
		return ITEMS.copy(seg);
	}

	@Override
	public SVGPathSegClosePath newClosePath() {
		return ITEMS.newClosePath();
	}

	@Override
	public SVGPathSegMovetoAbs newMovetoAbs(float x, float y) {
		// Moveto and lineto share one item class, so only the type code and letter tell them
		// apart, as in MOVETO_ABS with M versus LINETO_ABS with L.
		return ITEMS.new SVGPathSegMovetoLinetoItem(PATHSEG_MOVETO_ABS, "M", x, y);
	}

	@Override
	public SVGPathSegMovetoRel newMovetoRel(float x, float y) {
		// Lowercase letters mark relative commands, whose coordinates are offsets from the current
		// point under SVG path rules.
		return ITEMS.new SVGPathSegMovetoLinetoItem(PATHSEG_MOVETO_REL, "m", x, y);
}

	@Override
	public SVGPathSegLinetoAbs newLinetoAbs(float x, float y) {
		return ITEMS.new SVGPathSegMovetoLinetoItem(PATHSEG_LINETO_ABS, "L", x, y);
	}

	@Override
	public SVGPathSegLinetoRel newLinetoRel(float x, float y) {
		return ITEMS.new SVGPathSegMovetoLinetoItem(PATHSEG_LINETO_REL, "l", x, y);
	}

	@Override
	public SVGPathSegCurvetoCubicAbs newCurvetoCubicAbs(float x1, float y1, float x2, float y2,
			float x, float y) {
		// Arguments go first control point, second control point, then end point, as in an SVG C
		// command.
		return ITEMS.new SVGPathSegCurvetoCubicItem(PATHSEG_CURVETO_CUBIC_ABS, "C", x1, y1, x2, y2,
				x, y);
	}

	@Override
	public SVGPathSegCurvetoCubicRel newCurvetoCubicRel(float x1, float y1, float x2, float y2,
			float x, float y) {
		return ITEMS.new SVGPathSegCurvetoCubicItem(PATHSEG_CURVETO_CUBIC_REL, "c", x1, y1, x2, y2,
				x, y);
	}

	@Override
	public SVGPathSegCurvetoQuadraticAbs newCurvetoQuadraticAbs(float x1, float y1, float x, float y) {
		// A quadratic takes its single control point first, then the end point.
		return ITEMS.new SVGPathSegCurvetoQuadraticItem(PATHSEG_CURVETO_QUADRATIC_ABS, "Q", x1, y1, x, y);
	}


	@Override
	public SVGPathSegCurvetoQuadraticRel newCurvetoQuadraticRel(float x1, float y1, float x, float y) {
		return ITEMS.new SVGPathSegCurvetoQuadraticItem(PATHSEG_CURVETO_QUADRATIC_REL, "q", x1, y1, x, y);
	}


	@Override
	public SVGPathSegArcAbs newArcAbs(float r1, float r2, float angle, boolean largeAngle, boolean sweepFlag, float x, float y) {
		// Takes the radii, the rotation, both flags, then the end point. The angle is stored as
		// given, and ArcTranslator reads it as degrees.
		return ITEMS.new SVGPathSegArcItem(PATHSEG_ARC_ABS, "A", r1, r2, angle, largeAngle, sweepFlag, x, y);
	}


	@Override
	public SVGPathSegArcRel newArcRel(float r1, float r2, float angle, boolean largeAngle, boolean sweepFlag, float x, float y) {
		return ITEMS.new SVGPathSegArcItem(PATHSEG_ARC_REL, "a", r1, r2, angle, largeAngle, sweepFlag, x, y);
	}


	@Override
	public SVGPathSegLinetoHorizontalAbs newLinetoHorizontalAbs(float x) {
		// Horizontal and vertical lineto items carry only one coordinate; the other axis stays at
		// the current point.
		return ITEMS.new SVGPathSegLinetoHorizontalItem(PATHSEG_LINETO_HORIZONTAL_ABS,"H", x);
	}


	@Override
	public SVGPathSegLinetoHorizontalRel newLinetoHorizontalRel(float x) {
		return ITEMS.new SVGPathSegLinetoHorizontalItem(PATHSEG_LINETO_HORIZONTAL_REL, "h", x);
	}


	@Override
	public SVGPathSegLinetoVerticalAbs newLinetoVerticalAbs(float y) {
		return ITEMS.new SVGPathSegLinetoVerticalItem(PATHSEG_LINETO_VERTICAL_ABS, "V", y);
	}


	@Override
	public SVGPathSegLinetoVerticalRel newLinetoVerticalRel(float y) {
		return ITEMS.new SVGPathSegLinetoVerticalItem(PATHSEG_LINETO_VERTICAL_REL, "v", y);
	}

	@Override
	public SVGPathSegCurvetoCubicSmoothAbs newCurvetoCubicSmoothAbs(float x2, float y2, float x, float y) {
		// A smooth cubic takes only the second control point; under SVG rules the first is the
		// reflection of the previous segment's control point.
		return ITEMS.new SVGPathSegCurvetoCubicSmoothItem(PATHSEG_CURVETO_CUBIC_SMOOTH_ABS, "S", x2, y2, x, y);
	}


	@Override
	public SVGPathSegCurvetoCubicSmoothRel newCurvetoCubicSmoothRel(float x2, float y2, float x, float y) {
		return ITEMS.new SVGPathSegCurvetoCubicSmoothItem(PATHSEG_CURVETO_CUBIC_SMOOTH_REL, "s", x2, y2, x, y);
	}


	@Override
	public SVGPathSegCurvetoQuadraticSmoothAbs newCurvetoQuadraticSmoothAbs(float x, float y) {
		// A smooth quadratic has no explicit control point, only the end point; the control point
		// is implied by the previous segment.
		return ITEMS.new SVGPathSegCurvetoQuadraticSmoothItem(PATHSEG_CURVETO_QUADRATIC_SMOOTH_ABS, "T", x, y);
	}


	@Override
	public SVGPathSegCurvetoQuadraticSmoothRel newCurvetoQuadraticSmoothRel(float x, float y) {
		return ITEMS.new SVGPathSegCurvetoQuadraticSmoothItem(PATHSEG_CURVETO_QUADRATIC_SMOOTH_REL, "t", x, y);
	}


}
