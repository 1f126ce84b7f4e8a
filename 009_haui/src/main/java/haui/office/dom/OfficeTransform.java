/*
 * Holds an affine transform split into scale (sx, sy), skew angle beta, rotation alpha and
 * translation (tx, ty). It is built from those parts or by decomposing an SVG or AWT matrix. The
 * parts recombine as translate, rotate, shear, then scale, so a point is scaled first and
 * translated last, the order the decomposing constructor assumes. The has* tests and toString
 * compare parts with exact equality.
 */
package haui.office.dom;

import haui.math.MathUtil;

import java.awt.geom.AffineTransform;

import org.w3c.dom.svg.SVGMatrix;

public class OfficeTransform {

	double sx;

	double sy;

	double alpha;

	double beta;

	double tx;

	double ty;

	/**
	 * Note the argument order: skew beta comes before rotation alpha.
	 */
	public OfficeTransform(double sx, double sy, double beta, double alpha, double tx, double ty) {
		this.sx = sx;
		this.sy = sy;
		this.beta = beta;
		this.alpha = alpha;
		this.tx = tx;
		this.ty = ty;
	}

	public double getRotation() {
		return alpha;
	}

	public void setRotation(double alpha) {
		this.alpha = alpha;
	}

	public double getSkewX() {
		return beta;
	}

	public void setSkewX(double beta) {
		this.beta = beta;
	}

	public double getScaleX() {
		return sx;
	}

	public void setScale(double sx, double sy) {
		this.sx = sx;
		this.sy = sy;
	}

	public double getScaleY() {
		return sy;
	}

	public double getAbsMinScale() {
		return Math.min(Math.abs(sx), Math.abs(sy));
	}

	public double getAbsMaxScale() {
		return Math.max(Math.abs(sx), Math.abs(sy));
	}

	/**
	 * Mean of the absolute scales, e.g. sx 2, sy -4 gives 3.
	 */
	public double getAbsMeanScale() {
		return (getAbsMinScale() + getAbsMaxScale()) / 2;
	}

	public double getTranslateX() {
		return tx;
	}

	public double getTranslateY() {
		return ty;
	}

	public void setTranslate(double tx, double ty) {
		this.tx = tx;
		this.ty = ty;
	}

	public void translate(double tx, double ty) {
		this.tx += tx;
		this.ty += ty;
	}

	/**
	 * Decomposes an affine matrix (a, b, c, d, e, f) into scale, skew,
	 * rotation and translation.
	 */
	public OfficeTransform(double[] matrix) {
		// Entries follow the AWT and SVG order: x' = a x + c y + e, y' = b x + d y + f. Matching
		// translate·rotate·shear·scale gives a = sx cos α, b = sx sin α, c = sy (tan β cos α − sin
		// α), d = sy (tan β sin α + cos α).
		double a = matrix[0];
		double b = matrix[1];
		double c = matrix[2];
		double d = matrix[3];
		double e = matrix[4];
		double f = matrix[5];

		double sinalpha;
		double cosalpha;

		// sx always comes out non-negative, so a mirrored matrix ends up with a negative sy
		// instead.
		if (MathUtil.isNearZero(b)) {
			sinalpha = 0;
			sx = Math.abs(a);
			if (a >= 0) {
				cosalpha = 1;
				alpha = 0;
			} else {
				cosalpha = -1;
				alpha = Math.PI;
			}
		} else if (MathUtil.isNearZero(a)) {
			cosalpha = 0;
			sx = Math.abs(b);
			if (b >= 0) {
				sinalpha = 1;
				alpha = Math.PI / 2;
			} else {
				sinalpha = -1;
				alpha = -Math.PI / 2;
			}
		} else {
			alpha = Math.atan2(b, a);

			if (alpha > Math.PI) {
				alpha -= Math.PI;
			}

			sx = Math.hypot(b, a);
			sinalpha = Math.sin(alpha);
			cosalpha = Math.cos(alpha);
		}

		// Projects the column (c, d) onto the rotated y axis, which cancels the skew term and
		// leaves sy. Example: matrix (2, 0, 0, 3, 5, 7) gives alpha 0, sx 2, sy 3, beta 0, tx 5,
		// ty 7.
		sy = d * cosalpha - c * sinalpha;

		// Both formulas solve for tan β; dividing by the larger of |a| and |b| keeps that factor
		// of the denominator away from zero.
		if (Math.abs(a) > Math.abs(b)) {
			beta = Math.atan((c * sx + b * sy) / (sy * a));
		} else {
			beta = Math.atan((d * sx - a * sy) / (sy * b));
		}

		tx = e;
		ty = f;
	}

	public OfficeTransform(SVGMatrix ctm) {
		this(new double[] { ctm.getA(), ctm.getB(), ctm.getC(), ctm.getD(), ctm.getE(), ctm.getF() });
	}

	public OfficeTransform(AffineTransform transform) {
		this(getMatrix(transform));
	}

	/**
	 * The extra offset is added after decomposition, straight onto e and f.
	 */
	public OfficeTransform(AffineTransform transform, double tx, double ty) {
		this(transform);
		this.tx += tx;
		this.ty += ty;
	}

	private static double[] getMatrix(AffineTransform transform) {
		double[] result = new double[6];
		transform.getMatrix(result);
		return result;
	}

	/**
	 * Same chain as getTransform but stopping before the scale step.
	 */
	public AffineTransform getTransformWithoutScale() {
		AffineTransform result = new AffineTransform();
		result.concatenate(getTranslateTransform());
		result.concatenate(getRotateTransform());
		result.concatenate(getShearTransform());
		return result;
	}

	public OfficeTransform getOfficeTransformWithoutScale() {
		return new OfficeTransform(1, 1, beta, alpha, tx, ty);
	}

	public AffineTransform getTransform() {
		AffineTransform result = getTransformWithoutScale();
		result.concatenate(getScaleTransform());
		return result;
	}

	public AffineTransform getScaleTransform() {
		return AffineTransform.getScaleInstance(sx, sy);
	}

	public AffineTransform getShearTransform() {
		return AffineTransform.getShearInstance(Math.tan(beta), 0);
	}

	public AffineTransform getRotateTransform() {
		return AffineTransform.getRotateInstance(alpha);
	}

	public AffineTransform getTranslateTransform() {
		return AffineTransform.getTranslateInstance(tx, ty);
	}

	public boolean hasScaling() {
		return sx != 1 || sy != 1;
	}

	public boolean hasSkewing() {
		return beta != 0;
	}

	public boolean hasRotation() {
		return alpha != 0;
	}

	public boolean hasTranslation() {
		return tx != 0 || ty != 0;
	}

	public boolean isIdentity() {
		return !hasScaling() && !hasSkewing() && !hasRotation() && !hasTranslation();
	}

	@Override
	public String toString() {
		// Parts at their neutral value are left out, and skew and rotation are printed with their
		// signs flipped.
		return (hasScaling() ? "scale(" + sx + "," + sy + ")" + " " : "")
				+ (hasSkewing() ? "skewX(" + -beta + ")" + " " : "")
				+ (hasRotation() ? "rotate(" + -alpha + ")" + " " : "")
				+ (hasTranslation() ? "translate(" + OfficeTypes.getMillimeters(tx) + ","
						+ OfficeTypes.getMillimeters(ty) + ")" : "");
	}

}
