package haui.office.dom;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Writes numbers as the typed attribute values of office documents. Lengths arrive in
 * millimetres, angles in radians and fractions as parts of 1.
 */
public class OfficeTypes {

	private static final double PT_PER_INCH = 72.0;

	private static final double MM_PER_INCH = 25.4;

	/** Plain decimal notation with at most four decimals, never an exponent. */
	static String getNumber(double value) {
		DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
		String result = format.format(value);
		return "-0".equals(result) ? "0" : result;
	}

	/** A length in millimetres, e.g. 12.5 gives "12.5mm". */
	public static String getMillimeters(double mm) {
		return getNumber(mm) + "mm";
	}

	/** A length in millimetres written in points, e.g. 25.4 gives "72pt". */
	public static String getPoints(double mm) {
		return getNumber(mm / MM_PER_INCH * PT_PER_INCH) + "pt";
	}

	/** An angle in radians written in degrees, e.g. PI/2 gives "90deg". */
	public static String getDegree(double rad) {
		return getNumber(Math.toDegrees(rad)) + "deg";
	}

	/** A fraction written as percentage, e.g. 0.25 gives "25%". */
	public static String getPercentage(double value) {
		return getNumber(value * 100.0) + "%";
	}

}
