/*
 * Tracks the absolute current point of an SVG path while its segments are visited. Each segment
 * handler first moves x and y to the segment's end point, replacing them for absolute segments and
 * adding offsets for relative ones. Only then does it call the inherited handler, so whatever that
 * call triggers already sees the new position. Moveto handlers also record the subpath start, and
 * close path restores it.
 */
package haui.xml.svg.transformation;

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

/**
 * visits all path segments and keeps track of the current position.
 */

public class PathWalker extends  PathExplorer{

	/**
	 * current absolute x position
	 */
	float x;
	/**
	 * current absolute y position
	 */
	float y;

	protected float getX(){
		return x;
	}
	
	protected float getY(){
		return y;
	}


	/**
	 * startx and starty are the coordinates to which z takes us back.
	 */
	float startx,starty;

	/**
	 * Replaces the position outright, because an absolute segment gives its end point directly.
	 */
	private void updatePositionAbs(float xi, float yi) {
		x=xi;
		y=yi;
	}

	/**
	 * Adds an offset to the position; e.g. at (10,20) a relative lineto of (5,-3) leaves (15,17).
	 */
	private void updatePositionRel(float xi, float yi) {
		x+=xi;
		y+=yi;
	}

	/**
	 * The position is updated before startSubpath because that method copies it; in the other
	 * order, a later close path would return to the previous point.
	 */
	protected void visitMovetoAbs(SVGPathSegMovetoAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		startSubpath();
		super.visitMovetoAbs(seg);
	}

	/**
	 * Only the moveto handlers call this, so each close path returns to the first point of its own
	 * subpath.
	 */
	private void startSubpath() {
		startx=x;
		starty=y;
	}

	/**
	 * A vertical line keeps x, so the current x is passed back and only y is replaced.
	 */
	protected void visitLinetoVerticalAbs(SVGPathSegLinetoVerticalAbs seg) {
		updatePositionAbs(getX(),seg.getY());
		super.visitLinetoVerticalAbs(seg);
	}
	
	protected void visitLinetoHorizontalAbs(SVGPathSegLinetoHorizontalAbs seg){
		updatePositionAbs(seg.getX(),getY());
		super.visitLinetoHorizontalAbs(seg);
	}

	protected void visitLinetoAbs(SVGPathSegLinetoAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitLinetoAbs(seg);
	}


	/**
	 * Only the end point changes the position; the control points of curves and the arc parameters
	 * never move the current point.
	 */
	protected void visitCurvetoQuadraticSmoothAbs(SVGPathSegCurvetoQuadraticSmoothAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitCurvetoQuadraticSmoothAbs(seg);
	}

	protected void visitCurvetoQuadraticAbs(SVGPathSegCurvetoQuadraticAbs seg){
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitCurvetoQuadraticAbs(seg);
	}

	protected void visitCurvetoCubicSmoothAbs(SVGPathSegCurvetoCubicSmoothAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitCurvetoCubicSmoothAbs(seg);
	}

	protected void visitCurvetoCubicAbs(SVGPathSegCurvetoCubicAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitCurvetoCubicAbs(seg);
	}

	protected void visitArcAbs(SVGPathSegArcAbs seg) {
		updatePositionAbs(seg.getX(),seg.getY());
		super.visitArcAbs(seg);
	}
	/**
	 * The offset is measured from the current point, and x and y start at zero, so a path that
	 * begins with m 5 5 lands at (5,5).
	 */
	protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		startSubpath();
		super.visitMovetoRel(seg);
	}

	protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel seg) {
		updatePositionRel(0,seg.getY());
		super.visitLinetoVerticalRel(seg);
	}
	
	protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel seg){
		updatePositionRel(seg.getX(),0);
		super.visitLinetoHorizontalRel(seg);
	}

	protected void visitLinetoRel(SVGPathSegLinetoRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		super.visitLinetoRel(seg);
	}


	protected void visitCurvetoQuadraticSmoothRel(SVGPathSegCurvetoQuadraticSmoothRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		super.visitCurvetoQuadraticSmoothRel(seg);
	}

	protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel seg){
		updatePositionRel(seg.getX(),seg.getY());
		super.visitCurvetoQuadraticRel(seg);
	}
	
	protected void visitCurvetoCubicSmoothRel(
			SVGPathSegCurvetoCubicSmoothRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		super.visitCurvetoCubicSmoothRel(seg);
	}

	protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		super.visitCurvetoCubicRel(seg);
	}
	
	protected void visitArcRel(SVGPathSegArcRel seg) {
		updatePositionRel(seg.getX(),seg.getY());
		super.visitArcRel(seg);
	}

	
	/**
	 * Close path jumps back to the last moveto point: after M 10 20 l 5 5, z restores (10,20)
	 * instead of staying at (15,25).
	 */
	protected void visitClosePath(SVGPathSegClosePath seg) {
		x=startx;
		y=starty;
		super.visitClosePath(seg);
	}

	/**
	 * Overrides the fallback with a no-op, so a segment that reaches it leaves x and y unchanged.
	 */
	protected void visitPathSeg(SVGPathSeg seg) {
		//empty
	}

}
