/*
 * Rewrites SVG elliptical arc segments into one or more absolute cubic Bézier segments and passes
 * all other segments through to the PathRewriter base. A PathWalker is fed every visited segment
 * before the base class dispatches it, and the arc visitors read its position. Relative arcs get
 * absolute end points first. Arcs with equal end points are dropped, and arcs with a zero radius
 * become a straight line.
 */
package haui.xml.svg.transformation;

import haui.math.Arc;
import haui.math.Vec2D;

import org.w3c.dom.svg.SVGPathSeg;
import org.w3c.dom.svg.SVGPathSegArcAbs;
import org.w3c.dom.svg.SVGPathSegArcRel;

public class ArcTranslator extends PathRewriter {
	public ArcTranslator(PathSegFactory factory) {
		super(factory);
	}

	/**
	 * It is fed in visitPathSeg before dispatch, so keep that order when changing either method.
	 */
	PathWalker currentTransformedPos = new PathWalker();

	@Override
	protected void visitArcAbs(SVGPathSegArcAbs seg) {
		translate(currentTransformedPos.getX(), currentTransformedPos.getY(), seg.getX(),
				seg.getY(), seg.getR1(), seg.getR2(), seg.getAngle(), seg.getLargeArcFlag(), seg
						.getSweepFlag(), false);
	}

	@Override
	protected void visitArcRel(SVGPathSegArcRel seg) {
		// The relative end point is made absolute by adding the walker's position to the segment
		// offsets.
		translate(currentTransformedPos.getX(), currentTransformedPos.getY(), currentTransformedPos
				.getX()
				+ seg.getX(), currentTransformedPos.getY() + seg.getY(), seg.getR1(), seg.getR2(),
				seg.getAngle(), seg.getLargeArcFlag(), seg.getSweepFlag(), true);
	}

	private void translate(float x1, float y1, float x2, float y2, float r1, float r2, float angle, boolean largeArcFlag,
			boolean sweepFlag, boolean isRelative) {
		// Converts the angle from degrees to radians; for example, 90 becomes π/2.
		translate(new Vec2D(x1, y1), new Vec2D(x2, y2), r1, r2, angle * Math.PI/ 180.0, largeArcFlag, sweepFlag, isRelative);
	}

	/**
	 *
	 * Translates an elliptical arc path-command to cubic bezier path-commands.
	 * Note that the arc must be no full arc.
	 *
	 * @param phi rotation angle of the ellipse.
	 */
	private void translate(Vec2D p1, Vec2D p2, double rx, double ry, double phi, boolean largeArcFlag, boolean sweepFlag, boolean isRelative) {
		if (p1.equals(p2)) {
			return;
		}
		// A zero radius turns the arc into an absolute straight line to the end point.
		if (rx == 0 || ry == 0) {
			super.visitLinetoAbs(factory.newLinetoAbs((float) p2.getX(), (float) p2.getY()));
			return;
		}

		// Negative radii are used by their absolute value.
		if (rx < 0) {
			rx = Math.abs(rx);
		}
		if (ry < 0) {
			ry = Math.abs(ry);
		}

		Arc arc = Arc.newInstanceByEndPoints(p1, p2, rx, ry, phi,  largeArcFlag, sweepFlag);
		double deltaThetaAbs = Math.abs(arc.getDeltaTheta());
		// Allows one Bézier segment per 90° of sweep, with 5° of slack. For example, 94° gives 1
		// segment, 95° gives 1+floor(90/90)=2, 180° gives 1+floor(175/90)=2, and 360° gives 4.
		int segCnt = 1 + (int) Math.floor(Math.max(0.0, (deltaThetaAbs / Math.PI * 180.0 - 5.0)) / 90.0);
		double deltaThetaPerSeg = arc.getDeltaTheta() / segCnt;



		Arc.Point ellipseP1 = arc.getPoint(arc.getTheta1());
		Vec2D segP1 = p1;
		Vec2D ellipseD1 = ellipseP1.getDerivation();
		// sin(m)/(1+cos(m)) equals tan(m/2), so the factor is 4/3·tan(Δ/4) for a per-segment sweep
		// Δ.
		double midAngle = deltaThetaPerSeg / 2.0;
		// length factor of the control points along the tangents of the ellipse
		double factor = 4.0 / 3.0 * Math.sin(midAngle) / (1.0 + Math.cos(midAngle));

		for (int n = 1; n <= segCnt; n++) {
			double theta = arc.getTheta1() + deltaThetaPerSeg * n;
			Arc.Point ellipseP2 = arc.getPoint(theta);
			Vec2D segP4;
			// Interior joints use points on the ellipse. The last segment ends exactly at p2, so
			// rounding leaves no gap at the end point.
			if (n < segCnt) {
				segP4 = ellipseP2.getPos();
			} else {
				segP4 = p2;
			}
			Vec2D ellipseD2 = ellipseP2.getDerivation();
			// Control points lie along the tangents: the start point plus factor × start
			// derivative, and the end point minus factor × end derivative.
			Vec2D segP3 = segP4.sub(ellipseD2.mul(factor));
			Vec2D segP2 = segP1.add(ellipseD1.mul(factor));

			super.visitCurvetoCubicAbs(factory.newCurvetoCubicAbs((float) segP2.getX(), (float) segP2.getY(), (float)segP3.getX(), (float)segP3.getY(), (float)segP4.getX(), (float)segP4.getY()));
			// The end point and its derivative carry over, so the next segment starts where this
			// one ended and keeps the same tangent.
			segP1 = segP4;
			ellipseD1 = ellipseD2;
		}
	}



	@Override
	protected void visitPathSeg(SVGPathSeg seg) {
		currentTransformedPos.visit(seg);
		super.visitPathSeg(seg);
	}

}
