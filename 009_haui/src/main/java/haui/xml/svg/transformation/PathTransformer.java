/*
 * Applies an affine map to every coordinate of an SVG path, changing the incoming segments in
 * place and collecting them in the PathRewriter result list. Each hook first hands the segment to
 * currentPos while it still holds its original coordinates. It then maps absolute points with the
 * matrix plus the offset and relative points with the matrix alone, and finally calls a super
 * hook, which adds the segment to the result. Arcs get new radii and a new angle, and their sweep
 * flag is flipped under a mirroring matrix. Horizontal and vertical lines keep their type only if
 * the mapped line is still exactly axis-aligned; otherwise a general line from the factory
 * replaces them.
 */
package haui.xml.svg.transformation;

import haui.math.Mat2D;
import haui.math.Vec2D;

import java.awt.geom.AffineTransform;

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
 * Transformiert die Koordinaten eines Pfades mit einer affinen Abbildung.
 * Absolute Punkte werden mit Matrix und Offset, relative nur mit der Matrix transformiert.
 */
public class PathTransformer extends PathRewriter {
	/**
	 * Linear part of the map, and the only part applied to relative coordinates, because a
	 * translation cancels out in the difference of two points.
	 */
	final Mat2D transformation;
	final Vec2D offset;
	/**
	 * A negative determinant means the map reverses orientation.
	 */
	final boolean isMirrored;
	/**
	 * Receives every segment before any setter changes it. The horizontal and vertical absolute
	 * hooks read its x and y as the untransformed start point of their line.
	 */
	PathWalker currentPos = new PathWalker();

	public PathTransformer(PathSegFactory factory, Mat2D transformation,
			Vec2D offset) {
		super(factory);
		this.transformation = transformation;
		this.offset = offset;
		isMirrored = transformation.det() < 0;
	}

	public PathTransformer(PathSegFactory factory,
			AffineTransform shapeTransform) {
		// AffineTransform's entries in row order: scaleX and shearX form the first row, shearY and
		// scaleY the second, and the translation becomes the offset.
		this(factory, new Mat2D(shapeTransform.getScaleX(),
				shapeTransform.getShearX(), shapeTransform.getShearY(),
				shapeTransform.getScaleY()), new Vec2D(
						shapeTransform.getTranslateX(),
						shapeTransform.getTranslateY()));

	}

	/**
	 * Matrix times (x, y) plus offset: with an identity matrix and offset (10, 5), the point (1,
	 * 2) becomes (11, 7).
	 */
	private Vec2D transformAbs(float x, float y) {
		return transformation.mul(x, y).add(offset);
	}

	/**
	 * Leaves out the offset, so the same map leaves a relative (1, 2) unchanged.
	 */
	private Vec2D transformRel(float x, float y) {
		return transformation.mul(x, y);
	}

	/**
	 * Radii and rotation angle (degrees) of the ellipse mapped by the matrix, from the singular
	 * value decomposition of matrix * rotate(angle) * scale(r1, r2).
	 */
	private float[] transformEllipse(float r1, float r2, float angle) {
		Mat2D m = transformation.mul(Mat2D.newRotateInstance(Math.toRadians(angle))).mul(r1, 0, 0, r2);
		// (e, h) and (f, g) split the matrix into a rotation-like part and a reflection-like part.
		// Their lengths q and r give the two singular values q + r and |q - r|.
		double e = (m.getA() + m.getD()) / 2, f = (m.getA() - m.getD()) / 2;
		double g = (m.getC() + m.getB()) / 2, h = (m.getC() - m.getB()) / 2;
		// Example: a combined matrix with a = 6, d = 2 and b = c = 0 gives e = 4, f = 2, g = h =
		// 0, so q = 4, r = 2, phi = 0, and the result is radii 6 and 2 at angle 0.
		double q = Math.hypot(e, h), r = Math.hypot(f, g);
		double phi = (Math.atan2(g, f) + Math.atan2(h, e)) / 2;
		// abs matters for a mirroring map: a = 3, d = -1 and b = c = 0 give q = 1 and r = 2, so q
		// - r = -1 and the second radius comes out as 1. The first radius is never smaller than
		// the second.
		return new float[] {(float) (q + r), (float) Math.abs(q - r), (float) Math.toDegrees(phi)};
	}

	@Override
	protected void visitArcAbs(SVGPathSegArcAbs seg) {
		currentPos.visit(seg);
		// The end point is mapped, and the radii and the rotation angle become those of the mapped
		// ellipse.
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		// The setters take float, so each mapped coordinate is narrowed with a cast.
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		// Absolute and relative arcs share this step, since the radii and the angle do not depend
		// on the translation.
		float[] ellipse = transformEllipse(seg.getR1(), seg.getR2(), seg.getAngle());
		seg.setR1(ellipse[0]);
		seg.setR2(ellipse[1]);
		seg.setAngle(ellipse[2]);
		//eine Spiegelung kehrt die Drehrichtung des Bogens um
		if (isMirrored){
			seg.setSweepFlag(!seg.getSweepFlag());
		}
		super.visitArcAbs(seg);
	}

	@Override
	protected void visitArcRel(SVGPathSegArcRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		float[] ellipse = transformEllipse(seg.getR1(), seg.getR2(), seg.getAngle());
		seg.setR1(ellipse[0]);
		seg.setR2(ellipse[1]);
		seg.setAngle(ellipse[2]);
		if (isMirrored){
			seg.setSweepFlag(!seg.getSweepFlag());
		}
		super.visitArcRel(seg);
	}

	@Override
	protected void visitClosePath(SVGPathSegClosePath seg) {
		currentPos.visit(seg);
		super.visitClosePath(seg);
	}

	@Override
	protected void visitCurvetoCubicAbs(SVGPathSegCurvetoCubicAbs seg) {
		currentPos.visit(seg);
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformAbs(seg.getX1(), seg.getY1());
		seg.setX1((float) p.getX());
		seg.setY1((float) p.getY());
		p = transformAbs(seg.getX2(), seg.getY2());
		seg.setX2((float) p.getX());
		seg.setY2((float) p.getY());
		super.visitCurvetoCubicAbs(seg);

	}

	@Override
	protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformRel(seg.getX1(), seg.getY1());
		seg.setX1((float) p.getX());
		seg.setY1((float) p.getY());
		p = transformRel(seg.getX2(), seg.getY2());
		seg.setX2((float) p.getX());
		seg.setY2((float) p.getY());
		super.visitCurvetoCubicRel(seg);
	}

	@Override
	protected void visitCurvetoCubicSmoothAbs(SVGPathSegCurvetoCubicSmoothAbs seg) {
		currentPos.visit(seg);
		// Only the second control point is stored. The implied first one is a point reflection of
		// the previous control point, and affine maps keep point reflections, so the mapped path
		// stays consistent.
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformAbs(seg.getX2(), seg.getY2());
		seg.setX2((float) p.getX());
		seg.setY2((float) p.getY());
		super.visitCurvetoCubicSmoothAbs(seg);
	}

	@Override
	protected void visitCurvetoCubicSmoothRel(SVGPathSegCurvetoCubicSmoothRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformRel(seg.getX2(), seg.getY2());
		seg.setX2((float) p.getX());
		seg.setY2((float) p.getY());
		super.visitCurvetoCubicSmoothRel(seg);
	}

	@Override
	protected void visitCurvetoQuadraticAbs(SVGPathSegCurvetoQuadraticAbs seg) {
		currentPos.visit(seg);
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformAbs(seg.getX1(), seg.getY1());
		seg.setX1((float) p.getX());
		seg.setY1((float) p.getY());
		super.visitCurvetoQuadraticAbs(seg);
	}

	@Override
	protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		p = transformRel(seg.getX1(), seg.getY1());
		seg.setX1((float) p.getX());
		seg.setY1((float) p.getY());
		super.visitCurvetoQuadraticRel(seg);
	}

	@Override
	protected void visitCurvetoQuadraticSmoothAbs(SVGPathSegCurvetoQuadraticSmoothAbs seg) {
		currentPos.visit(seg);
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitCurvetoQuadraticSmoothAbs(seg);
	}

	@Override
	protected void visitCurvetoQuadraticSmoothRel(SVGPathSegCurvetoQuadraticSmoothRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitCurvetoQuadraticSmoothRel(seg);
	}

	@Override
	protected void visitLinetoAbs(SVGPathSegLinetoAbs seg) {
		currentPos.visit(seg);
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitLinetoAbs(seg);
	}

	@Override
	protected void visitLinetoHorizontalAbs(SVGPathSegLinetoHorizontalAbs seg) {
		// Read before currentPos takes this segment, so these values give where the line begins.
		// The original y is reused for the end point because a horizontal line keeps it.
		float currentY = currentPos.getY();
		Vec2D start = transformAbs(currentPos.getX(), currentY);
		currentPos.visit(seg);
		// The comparison is exact: a scale or a translation keeps both mapped y values equal, but
		// a 90-degree rotation or any shear with a horizontal part makes them differ.
		Vec2D p = transformAbs(seg.getX(), currentY);
		//bleibt die Linie nicht horizontal, wird ein allgemeines LineTo erzeugt
		if (p.getY() == start.getY()){
			seg.setX((float)p.getX());
			super.visitLinetoHorizontalAbs(seg);
		} else {
			// Passed to super.visitLinetoAbs rather than this.visitLinetoAbs, so the new segment
			// is added without being mapped a second time; the original segment is not added.
			super.visitLinetoAbs(factory.newLinetoAbs((float)p.getX(), (float)p.getY()));
		}
	}

	@Override
	protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel seg) {
		currentPos.visit(seg);
		// The step is mapped as the displacement (x, 0). Scaling by 2 turns (3, 0) into (6, 0),
		// which stays horizontal.
		Vec2D p = transformRel(seg.getX(), 0);
		if (p.getY() == 0){
			seg.setX((float)p.getX());
			super.visitLinetoHorizontalRel(seg);
		} else {
			super.visitLinetoRel(factory.newLinetoRel((float)p.getX(), (float)p.getY()));			
		}
	}

	@Override
	protected void visitLinetoRel(SVGPathSegLinetoRel seg) {
		currentPos.visit(seg);
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitLinetoRel(seg);
	}

	@Override
	protected void visitLinetoVerticalAbs(SVGPathSegLinetoVerticalAbs seg) {
		// Mirrors the horizontal case: the starting x is read before currentPos takes this
		// segment, and it is reused for the end point because a vertical line keeps x.
		float currentX = currentPos.getX();
		Vec2D start = transformAbs(currentX, currentPos.getY());
		currentPos.visit(seg);
		Vec2D p = transformAbs(currentX, seg.getY());
		if (p.getX() == start.getX()){
			seg.setY((float)p.getY());
			super.visitLinetoVerticalAbs(seg);
		} else {
			super.visitLinetoAbs(factory.newLinetoAbs((float)p.getX(), (float)p.getY()));
		}
	}

	@Override
	protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel seg) {
		currentPos.visit(seg);
		// Stays vertical only when the mapped x is exactly 0; otherwise a relative line goes to
		// the super hook unmapped.
		Vec2D p = transformRel(0, seg.getY());
		if (p.getX() == 0){
			seg.setY((float)p.getY());
			super.visitLinetoVerticalRel(seg);
		} else {
			super.visitLinetoRel(factory.newLinetoRel((float)p.getX(), (float)p.getY()));			
		}
	}

	@Override
	protected void visitMovetoAbs(SVGPathSegMovetoAbs seg) {
		currentPos.visit(seg);
		Vec2D p = transformAbs(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitMovetoAbs(seg);
	}

	@Override
	protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
		currentPos.visit(seg);
		// Mapped with the matrix only, like every relative segment, and written back into the same
		// object that goes into the result.
		Vec2D p = transformRel(seg.getX(), seg.getY());
		seg.setX((float) p.getX());
		seg.setY((float) p.getY());
		super.visitMovetoRel(seg);
	}
}
