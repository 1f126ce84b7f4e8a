/*
 * Describes an elliptical arc by center c, radii, rotation rot, start angle theta1 and signed
 * sweep deltaTheta, and builds one from two end points, radii, rotation and the large-arc and
 * sweep flags. The inner Point caches cos and sin of a parameter angle. It reads the arc's current
 * center, radii and rotation only when its position or tangent is asked for.
 */
package haui.math;

public final class Arc {

	public class Point {

		double cosTheta;

		double sinTheta;

		public Point(double theta) {
			cosTheta = Math.cos(theta);
			sinTheta = Math.sin(theta);
		}

		public Vec2D getPos() {
			return rot.mul(rx * cosTheta, ry * sinTheta).add(c);
		}

		public Vec2D getDerivation() {
			return rot.mul(-rx * sinTheta, ry * cosTheta);
		}

	}

	Mat2D rot;

	Vec2D c;

	double rx;

	double ry;

	double theta1;

	double deltaTheta;

	public Arc(Vec2D c, double rx, double ry, double phi, double theta1, double deltaTheta) {
		this(c, rx, ry, Mat2D.newRotateInstance(phi), theta1, deltaTheta);
	}

	public Arc(Vec2D c, double rx, double ry, Mat2D rot, double theta1, double deltaTheta) {
		this.c = c;
		this.rx = rx;
		this.ry = ry;
		this.rot = rot;
		this.theta1 = theta1;
		this.deltaTheta = deltaTheta;
	}

	/**
	 * Converts an endpoint parameterized elliptical arc into its center
	 * parameterization.
	 */
	public static Arc newInstanceByEndPoints(Vec2D p1, Vec2D p2, double rx, double ry, double phi,
			boolean largeArcFlag, boolean sweepFlag) {
		// t is half of p1 - p2, so p1 = m + t and p2 = m - t around the midpoint m.
		Vec2D t = p1.sub(p2).div(2);
		double alpha = t.angle() - phi;
		Vec2D t2 = new Vec2D(Math.cos(alpha) / rx, Math.sin(alpha) / ry);
		double r = t2.abs();

		Vec2D c;
		double theta1;
		double deltaTheta;

		double p = t.abs();

		Mat2D rot = Mat2D.newRotateInstance(phi);

		Vec2D m = p1.add(p2).div(2);

		// p * r is the half chord measured in ellipse units, and below 1 it lies inside the
		// ellipse, so a center exists. Example: unit circle, phi 0, p1 (1,0), p2 (-1,0) gives p =
		// r = 1, so the else branch puts the center at (0,0) with theta1 0 and sweep ±π.
		if (r * p < 1) {
			Mat2D negRot = Mat2D.newRotateInstance(-phi);
			Vec2D p1t = negRot.mul(t);
			double rxSquare = rx * rx;
			double rySquare = ry * ry;
			double p1txSquare = p1t.getX() * p1t.getX();
			double p1tySquare = p1t.getY() * p1t.getY();
			double f = Math.sqrt((rxSquare * rySquare - rxSquare * p1tySquare - rySquare * p1txSquare)
					/ (rxSquare * p1tySquare + rySquare * p1txSquare));
			// Of the two centers that fit, equal flags pick the mirrored one.
			if (largeArcFlag == sweepFlag)
				f = -f;
			Vec2D ct = new Vec2D(rx * p1t.getY() / ry, -ry * p1t.getX() / rx).mul(f);
			c = rot.mul(ct).add(m);

			// Vectors from the center to p1 and p2 in unit-circle coordinates; p2 sits at -p1t
			// locally.
			Vec2D r1 = p1t.sub(ct).div(rx, ry);
			Vec2D r2 = p1t.mul(-1).sub(ct).div(rx, ry);
			theta1 = new Vec2D(1, 0).angle(r1);
			deltaTheta = r1.angle(r2);
			if (sweepFlag) {
				if (deltaTheta < 0)
					deltaTheta += MathUtil._2_PI;
			} else {
				if (deltaTheta > 0)
					deltaTheta -= MathUtil._2_PI;
			}
		} else {
			// radii too small to reach both end points: scale them up to a half ellipse
			double normFactor = p * r;

			rx *= normFactor;
			ry *= normFactor;
			c = m;
			theta1 = t2.angle();
			if (sweepFlag)
				deltaTheta = Math.PI;
			else
				deltaTheta = -Math.PI;
		}

		return new Arc(c, rx, ry, rot, theta1, deltaTheta);
	}

	public Point getPoint(double theta) {
		return new Point(theta);
	}

	public double getDeltaTheta() {
		return deltaTheta;
	}

	public double getTheta1() {
		return theta1;
	}
}
