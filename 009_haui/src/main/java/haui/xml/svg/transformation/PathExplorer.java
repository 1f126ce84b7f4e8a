/*
 * Walks a list of SVG path segments in order and hands each one to a hook chosen by its segment
 * type code, casting it to the matching DOM interface. explore resets a position counter, calls
 * visit for each segment and raises the counter after the call, so getPosition gives the
 * zero-based index of the segment being handled. Every type-specific hook defaults to
 * visitPathSeg. A subclass can implement just that sink to see all segments, or override single
 * hooks and still pass segments on by calling super.
 */
package haui.xml.svg.transformation;

import java.util.List;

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

public abstract class PathExplorer {
	//==========================================================================
	//Traversal
	private int nr;
	/**
	 * During explore this is the zero-based index of the segment passed to visit. After explore it
	 * equals the list size, and before any explore it is 0.
	 */
	protected int getPosition() {
		return nr;
	}
	public void explore(List<SVGPathSeg> path){
		// Reset so that a second explore on the same instance counts from 0 again. The counter is
		// instance state, so a nested explore on the same instance would overwrite it.
		nr = 0;
		for (SVGPathSeg seg : path){
			visit(seg);
			// Raised after visit, so hooks see the index of the current segment: for three
			// segments the visits see 0, 1 and 2, and nr ends at 3.
			nr++;
		}
	}

	//===========================================================================
	//Visitor une tutti
	public final void visit(SVGPathSeg seg) {
		// A type code that no case lists, such as PATHSEG_UNKNOWN, reaches no hook, so
		// visitPathSeg never sees that segment. A segment whose code does not match its class
		// fails the cast with ClassCastException.
		switch (seg.getPathSegType()) {
		case SVGPathSeg.PATHSEG_CLOSEPATH:
			visitClosePath((SVGPathSegClosePath) seg);
			break;
		case SVGPathSeg.PATHSEG_MOVETO_ABS:
			visitMovetoAbs((SVGPathSegMovetoAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_MOVETO_REL:
			visitMovetoRel((SVGPathSegMovetoRel) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_ABS:
			visitLinetoAbs((SVGPathSegLinetoAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_REL:
			visitLinetoRel((SVGPathSegLinetoRel) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_CUBIC_ABS:
			visitCurvetoCubicAbs((SVGPathSegCurvetoCubicAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_CUBIC_REL:
			visitCurvetoCubicRel((SVGPathSegCurvetoCubicRel) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_ABS:
			visitCurvetoQuadraticAbs((SVGPathSegCurvetoQuadraticAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_REL:
			visitCurvetoQuadraticRel((SVGPathSegCurvetoQuadraticRel) seg);
			break;
		case SVGPathSeg.PATHSEG_ARC_ABS:
			visitArcAbs((SVGPathSegArcAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_ARC_REL:
			visitArcRel((SVGPathSegArcRel) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_HORIZONTAL_ABS:
			visitLinetoHorizontalAbs((SVGPathSegLinetoHorizontalAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_HORIZONTAL_REL:
			visitLinetoHorizontalRel((SVGPathSegLinetoHorizontalRel) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_VERTICAL_ABS:
			visitLinetoVerticalAbs((SVGPathSegLinetoVerticalAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_LINETO_VERTICAL_REL:
			visitLinetoVerticalRel((SVGPathSegLinetoVerticalRel) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_CUBIC_SMOOTH_ABS:
			visitCurvetoCubicSmoothAbs((SVGPathSegCurvetoCubicSmoothAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_CUBIC_SMOOTH_REL:
			visitCurvetoCubicSmoothRel((SVGPathSegCurvetoCubicSmoothRel) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_SMOOTH_ABS:
			visitCurvetoQuadraticSmoothAbs((SVGPathSegCurvetoQuadraticSmoothAbs) seg);
			break;
		case SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_SMOOTH_REL:
			visitCurvetoQuadraticSmoothRel((SVGPathSegCurvetoQuadraticSmoothRel) seg);
			break;
		}
	}

	//===========================================================================
	//overwrite eine und(oder) alle
	protected void visitMovetoAbs(SVGPathSegMovetoAbs seg) {
		// Each default hook forwards to visitPathSeg, so an override that ends with a super call
		// still reaches the common sink.
		visitPathSeg(seg);
	}

	protected void visitLinetoVerticalAbs(SVGPathSegLinetoVerticalAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitLinetoHorizontalAbs(SVGPathSegLinetoHorizontalAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitLinetoAbs(SVGPathSegLinetoAbs seg) {
		visitPathSeg(seg);
	}
	
	protected void visitCurvetoQuadraticSmoothAbs(SVGPathSegCurvetoQuadraticSmoothAbs seg) {
		visitPathSeg(seg);
	}
	
	protected void visitCurvetoQuadraticAbs(SVGPathSegCurvetoQuadraticAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoCubicSmoothAbs(
			SVGPathSegCurvetoCubicSmoothAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoCubicAbs(SVGPathSegCurvetoCubicAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitArcAbs(SVGPathSegArcAbs seg) {
		visitPathSeg(seg);
	}

	protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
		visitPathSeg(seg);
	}

	protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel seg) {
		visitPathSeg(seg);
	}

	protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel seg) {
		visitPathSeg(seg);
	}

	protected void visitLinetoRel(SVGPathSegLinetoRel seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoQuadraticSmoothRel(SVGPathSegCurvetoQuadraticSmoothRel seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoCubicSmoothRel(SVGPathSegCurvetoCubicSmoothRel seg) {
		visitPathSeg(seg);
	}

	protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel seg) {
		visitPathSeg(seg);
	}

	protected void visitArcRel(SVGPathSegArcRel seg) {
		visitPathSeg(seg);
	}

	protected void visitClosePath(SVGPathSegClosePath seg) {
		// Close path has no coordinates; by default it reaches the sink like every other type.
		visitPathSeg(seg);
	}

	/**
	 * Sink for every segment whose hook is not overridden or whose override calls super. It
	 * receives whatever object the hook passes, which need not be the one visit received.
	 */
	protected abstract void visitPathSeg(SVGPathSeg seg);
}
