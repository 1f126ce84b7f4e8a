/*
 * Angle constants and a near-zero test with absolute tolerance 1e-8.
 */
package haui.math;

public class MathUtil {

	public static final double GRAD_TO_RAD = Math.PI / 180;

	public static final double PI_2 = Math.PI / 2;

	public static final double _2_PI = Math.PI * 2;

	public static final double SQRT_2 = Math.sqrt(2);

	public static boolean isNearZero(double x) {
		return Math.abs(x) < 1e-8;
	}
}
