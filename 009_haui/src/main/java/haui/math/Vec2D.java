/*
 * A 2D vector of doubles whose arithmetic methods each return a new vector instead of changing
 * this one. It also gives lengths, dot products and angles.
 */
package haui.math;

public final class Vec2D {

	double x;

	double y;

	public static final Vec2D ZERO = new Vec2D(0, 0);

	public Vec2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Vec2D mul(double a) {
		return new Vec2D(x * a, y * a);
	}

	public Vec2D mul(double a, double b) {
		return new Vec2D(x * a, y * b);
	}

	public Vec2D div(double a) {
		return new Vec2D(x / a, y / a);
	}

	public Vec2D div(double a, double b) {
		return new Vec2D(x / a, y / b);
	}

	public Vec2D add(Vec2D v) {
		return add(v.x, v.y);
	}

	public Vec2D add(double vx, double vy) {
		return new Vec2D(x + vx, y + vy);
	}

	public Vec2D sub(Vec2D v) {
		return sub(v.x, v.y);
	}

	public Vec2D sub(double vx, double vy) {
		return new Vec2D(x - vx, y - vy);
	}

	public double abs() {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * scale and normalize divide by the length, so a zero vector yields NaN components.
	 */
	public Vec2D scale(double length) {
		return mul(length / abs());
	}

	public Vec2D normalize() {
		return div(abs());
	}

	public double mulScalar(Vec2D v) {
		return mulScalar(this, v);
	}

	public double mulScalar(double vx, double vy) {
		return mulScalar(x, y, vx, vy);
	}

	public static double mulScalar(Vec2D u, Vec2D v) {
		return mulScalar(u.x, u.y, v.x, v.y);
	}

	public static double mulScalar(double ux, double uy, double vx, double vy) {
		return ux * vx + uy * vy;
	}

	public double angle() {
		return Math.atan2(y, x);
	}

	/**
	 * Signed angle from u to v in [-π, π]. The acos of the normalized dot product gives the size
	 * and the sign of the cross product gives the direction. A zero cross product counts as
	 * positive, so opposite vectors give +π.
	 */
	public static double angle(Vec2D u, Vec2D v) {
		return (u.x * v.y - u.y * v.x < 0 ? -1 : 1) * Math.acos(Vec2D.mulScalar(u, v) / (u.abs() * v.abs()));
	}

	public double angle(Vec2D v) {
		return angle(this, v);
	}

	public boolean equals(Vec2D v) {
		return x == v.x && y == v.y;
	}

}
