/*
 * A 2x2 matrix with rows (a, b) and (c, d) that rotates and scales Vec2D values. Each product
 * returns a new matrix or vector.
 */
package haui.math;

public final class Mat2D {

	public static final Mat2D IDENTITY = new Mat2D(1, 0, 0, 1);

	public static final Mat2D ROTATE_L90 = newRotateInstance(MathUtil.PI_2);

	public static final Mat2D ROTATE_R90 = newRotateInstance(-MathUtil.PI_2);

	public static final Mat2D ROTATE_180 = newRotateInstance(Math.PI);

	double a;

	double b;

	double d;

	double c;

	public Mat2D(double a, double b, double c, double d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	public double getA() {
		return a;
	}

	public double getB() {
		return b;
	}

	public double getC() {
		return c;
	}

	public double getD() {
		return d;
	}

	public double det() {
		return a * d - b * c;
	}

	/**
	 * Counterclockwise rotation by alpha radians in a y-up frame; for example alpha = π/2 maps
	 * (1,0) to (0,1).
	 */
	public static Mat2D newRotateInstance(double alpha) {
		double cosAlpha = Math.cos(alpha);
		double sinAlpha = Math.sin(alpha);
		return new Mat2D(cosAlpha, -sinAlpha, sinAlpha, cosAlpha);
	}

	public static Mat2D newScaleInstance(double sx, double sy) {
		return new Mat2D(sx, 0, 0, sy);
	}

	public Vec2D mul(Vec2D v) {
		return mul(v.x, v.y);
	}

	public Vec2D mul(double x, double y) {
		return new Vec2D(a * x + b * y, c * x + d * y);
	}

	public Mat2D mul(Mat2D m) {
		return mul(m.a, m.b, m.c, m.d);
	}

	/**
	 * Returns this times m, so applying the result to a vector applies m first and then this
	 * matrix.
	 */
	public Mat2D mul(double ma, double mb, double mc, double md) {
		return new Mat2D(a * ma + b * mc, a * mb + b * md, c * ma + d * mc, c * mb + d * md);
	}
}
