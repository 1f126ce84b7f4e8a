/*
 * Round-trip checks for OfficeTransform. main builds SVG matrices for rotate, scale, skew and
 * translate, hands each one to OfficeTransform, converts the result back to a matrix, and prints
 * FAILURE when any coefficient moves by more than 1e-5.
 */
package haui.xml.test;

import haui.office.dom.OfficeTransform;

import java.awt.geom.AffineTransform;

import org.apache.batik.dom.svg.SVGOMMatrix;
import org.w3c.dom.svg.SVGMatrix;

public class TestOfficeTransform {
    public static void main(String[] args) {
	// Thirty degrees in radians, about 0.5236, cast to float to match SVGMatrix's float
	// coefficients.
	float DEG_30 = (float) Math.PI / 6;

	/// rotate
	SVGMatrix rotate30 = new SVGOMMatrix(AffineTransform.getRotateInstance(DEG_30));
	test("rotate(" + DEG_30 + ")", rotate30);

	// Rotating about the point (8, 4) gives a = cos 30 ≈ 0.866 and b = 0.5, with e = 8 - 8cos +
	// 4sin ≈ 3.072 and f = 4 - 8sin - 4cos ≈ -3.464.
	SVGMatrix rotate30_around8_4 = new SVGOMMatrix(AffineTransform.getRotateInstance(DEG_30, 8, 4));
	test("rotate(" + DEG_30 + ", 8.0, 4.0)", rotate30_around8_4);

	/// scale
	SVGMatrix scale3_2 = new SVGOMMatrix(AffineTransform.getScaleInstance(3, 2));
	test("scale(3.0, 2.0)", scale3_2);
	
	/// skewX
	SVGMatrix skewX30 = new SVGOMMatrix(AffineTransform.getShearInstance(Math.tan(DEG_30), 0.0d));
	test("skewX(" + DEG_30 + ")", skewX30);

	// SVGMatrix.multiply returns the receiver times the argument, so this is the rotate30 matrix
	// multiplied by skewX30.
	SVGMatrix skewX30rotate30 = rotate30.multiply(skewX30);
	test("skewX(" + DEG_30 + ") rotate(" + DEG_30 + ")", skewX30rotate30);

	/// skewY
	SVGMatrix skewY30 = new SVGOMMatrix(AffineTransform.getShearInstance(0.0d, Math.tan(DEG_30)));
	test("skewY(" + DEG_30 + ")", skewY30);

	/// skewX and skewY
	SVGMatrix skew30_30 = new SVGOMMatrix(AffineTransform.getShearInstance(Math.tan(DEG_30), Math.tan(DEG_30)));
	test("skewX(" + DEG_30 + ") skewY(" + DEG_30 + ")", skew30_30);
	
	/// translate
	SVGMatrix translate8_4 = new SVGOMMatrix(AffineTransform.getTranslateInstance(8, 4));
	test("translate(8.0, 4.0)", translate8_4);
    }

    private static void test(String desc, SVGMatrix m) {
	System.out.println(desc);
	System.out.println("= " + toStringSVGMatrix(m));
	
	OfficeTransform t = new OfficeTransform(m);
	System.out.println("= " + t);
	
	SVGOMMatrix after = new SVGOMMatrix(t.getTransform());
	System.out.println("= " + toStringSVGMatrix(after));
	
	// The check compares the input with the round-tripped matrix; for example, if only e differs,
	// by 2e-5, the distance is 2e-5 and FAILURE is printed.
	if (distanceSVGMatrix(m, after) > 1E-5) {
	    System.out.println("FAILURE!");
	}
	System.out.println();
    }

    /**
     * Returns the largest absolute difference over the six coefficients, a through f, so a single
     * badly converted entry is enough to fail the check.
     */
    public static float distanceSVGMatrix(SVGMatrix m1, SVGMatrix m2) {
	float result = 0;
	result = Math.max(Math.abs(m1.getA()-m2.getA()), result);
	result = Math.max(Math.abs(m1.getB()-m2.getB()), result);
	result = Math.max(Math.abs(m1.getC()-m2.getC()), result);
	result = Math.max(Math.abs(m1.getD()-m2.getD()), result);
	result = Math.max(Math.abs(m1.getE()-m2.getE()), result);
	result = Math.max(Math.abs(m1.getF()-m2.getF()), result);
	return result;
    }
    
    /**
     * Prints the coefficients in the order a, b, c, d, e, f; scale(3, 2), for example, prints
     * [3.0, 0.0, 0.0, 2.0, 0.0, 0.0].
     */
    public static String toStringSVGMatrix(SVGMatrix m) {
	return "[" + m.getA() + ", " + m.getB() + ", "
		+ m.getC() + ", " + m.getD() + ", "
		+ m.getE() + ", " + m.getF() + "]";
    }
}
