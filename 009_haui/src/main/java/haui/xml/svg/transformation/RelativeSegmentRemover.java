/*
 * Rewrites a path so that its relative segments become their absolute counterparts. An embedded
 * PathWalker tracks the absolute current point. Each relative handler adds that point to the
 * segment's coordinates, builds an absolute segment through the factory and hands it to the
 * inherited absolute handler. Segments without an override here, such as absolute ones and close
 * path, take the inherited handlers unchanged, while visitPathSeg feeds segments to the walker so
 * its position keeps up with the path.
 */
package haui.xml.svg.transformation;

import org.w3c.dom.svg.SVGPathSeg;
import org.w3c.dom.svg.SVGPathSegArcAbs;
import org.w3c.dom.svg.SVGPathSegArcRel;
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

public class RelativeSegmentRemover extends PathRewriter {

	/**
	 * Supplies the base for every relative offset; the conversion relies on it still holding the
	 * point before the segment being converted, not that segment's end point.
	 */
	PathWalker baseCoordinate;

	public RelativeSegmentRemover(PathSegFactory factory) {
		super(factory);
		baseCoordinate = new PathWalker();
	}

	/**
	 * Only the end point is a position, so the radii, rotation angle and both flags are copied
	 * unchanged.
	 */
	protected void visitArcRel(SVGPathSegArcRel seg) {
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegArcAbs newObj = factory
				.newArcAbs(seg.getR1(), seg.getR2(),
						seg.getAngle(), seg.getLargeArcFlag(),
						seg.getSweepFlag(), x, y);

		super.visitArcAbs(newObj);
	}

	/**
	 * All points of a relative curve, control points included, are offsets from the segment's
	 * start, so the same base is added to each: at (10,20), c 1 2 3 4 5 6 becomes C 11 22 13 24 15
	 * 26.
	 */
	protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel seg) {
		float x1 = baseCoordinate.getX() + seg.getX1();
		float y1 = baseCoordinate.getY() + seg.getY1();
		float x2 = baseCoordinate.getX() + seg.getX2();
		float y2 = baseCoordinate.getY() + seg.getY2();
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegCurvetoCubicAbs newObj = factory.newCurvetoCubicAbs(
				x1, y1, x2, y2, x, y);

		super.visitCurvetoCubicAbs(newObj);
	}

	protected void visitCurvetoCubicSmoothRel(
			SVGPathSegCurvetoCubicSmoothRel seg) {
		float x2 = baseCoordinate.getX() + seg.getX2();
		float y2 = baseCoordinate.getY() + seg.getY2();
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegCurvetoCubicSmoothAbs newObj = factory
				.newCurvetoCubicSmoothAbs(x2, y2, x, y);

		super.visitCurvetoCubicSmoothAbs(newObj);
	}

	protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel seg) {
		float x1 = baseCoordinate.getX() + seg.getX1();
		float y1 = baseCoordinate.getY() + seg.getY1();
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegCurvetoQuadraticAbs newObj = factory
				.newCurvetoQuadraticAbs(x1, y1, x, y);

		super.visitCurvetoQuadraticAbs(newObj);
	}

	protected void visitCurvetoQuadraticSmoothRel(
			SVGPathSegCurvetoQuadraticSmoothRel seg) {
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegCurvetoQuadraticSmoothAbs newObj = factory
				.newCurvetoQuadraticSmoothAbs(x, y);

		super.visitCurvetoQuadraticSmoothAbs(newObj);
	}

	/**
	 * A horizontal line carries only x, so only the x base is added and the current y is kept
	 * implicitly.
	 */
	protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel seg) {
		float x = baseCoordinate.getX() + seg.getX();
		SVGPathSegLinetoHorizontalAbs newObj = factory
				.newLinetoHorizontalAbs(x);
		super.visitLinetoHorizontalAbs(newObj);
	}

	protected void visitLinetoRel(SVGPathSegLinetoRel seg) {
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegLinetoAbs newObj = factory.newLinetoAbs(x, y);
		super.visitLinetoAbs(newObj);
	}

	protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel seg) {
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegLinetoVerticalAbs newObj = factory.newLinetoVerticalAbs(y);
		super.visitLinetoVerticalAbs(newObj);
	}

	/**
	 * A relative moveto is offset from the current point too, which after a close path is the
	 * start of the subpath just closed.
	 */
	protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
		float x = baseCoordinate.getX() + seg.getX();
		float y = baseCoordinate.getY() + seg.getY();
		SVGPathSegMovetoAbs newObj = factory.newMovetoAbs(x, y);
		super.visitMovetoAbs(newObj);
	}

	/**
	 * Passes the segment to the walker before the inherited handling, which keeps baseCoordinate
	 * in step with the path.
	 */
	protected void visitPathSeg(SVGPathSeg seg) {
		baseCoordinate.visit(seg);
		super.visitPathSeg(seg);
	}

}
