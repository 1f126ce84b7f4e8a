/*
 * Checks the geometry and colour rules behind the SVG conversion. OfficeTransform is built from
 * AffineTransforms and then printed or decomposed. ArcTranslator turns arcs made by
 * BatikPathSegFactory into cubic curves, in one case after PathTransformer has scaled them, and
 * the curve end points are tested against the expected ellipse. A small SVG run through SVGBuilder
 * and SVGToOffice checks gradient attributes, and ColorTransform maps colour names.
 */
package haui.xml.svg.transformation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGPathSeg;
import org.w3c.dom.svg.SVGPathSegCurvetoCubicAbs;

import haui.office.dom.OfficeTransform;
import haui.office.dom.OfficeUtilities;
import haui.xml.svg.SVGBuilder;

import java.awt.geom.AffineTransform;

/** The rules the converter rests on: transforms, arcs, gradients and colours. */
class RulesTest {

	@Test
	void transformWritesTranslationInMmAndAMirrorAsRotationByPi() {
		AffineTransform m = AffineTransform.getTranslateInstance(10, 20);
		// The rotation is applied after the translation, so the matrix keeps translation (10, 20).
		// Those numbers are printed with a mm unit as they are.
		m.rotate(Math.PI / 6);
		assertTrue(new OfficeTransform(m).toString().endsWith("translate(10mm,20mm)"));

		// a mirror is a rotation by PI and a negative y scale
		OfficeTransform mirror = new OfficeTransform(AffineTransform.getScaleInstance(-1, 1));
		// Scale(-1, 1) equals a rotation by PI, mapping (x, y) to (-x, -y), followed by negating
		// y, which gives (-x, y).
		assertEquals(Math.PI, mirror.getRotation(), 1e-9);
		assertEquals(-1, mirror.getScaleY(), 1e-9);
	}

	@Test
	void arcBecomesCubicCurvesOnTheEllipse() {
		PathSegFactory f = new BatikPathSegFactory();
		List<SVGPathSeg> path = new ArrayList<SVGPathSeg>();
		// The moveto stays as the first result segment, which is why only the segments after it
		// are cast to cubic curves.
		path.add(f.newMovetoAbs(0, 0));
		// half circle of radius 50 from (0,0) to (100,0), clockwise on screen: over the top
		path.add(f.newArcAbs(50, 50, 0, false, true, 100, 0));
		ArcTranslator arcs = new ArcTranslator(f);
		arcs.explore(path);
		List<SVGPathSeg> result = arcs.getResult();
		// More than two segments means the half circle is split into at least two curves after the
		// moveto.
		assertTrue(result.size() > 2);
		for (SVGPathSeg seg : result.subList(1, result.size())) {
			SVGPathSegCurvetoCubicAbs c = (SVGPathSegCurvetoCubicAbs) seg;
			// every curve ends on the circle around (50,0), above the chord
			assertEquals(50, Math.hypot(c.getX() - 50, c.getY()), 1e-3);
			// SVG y grows downwards, so "above the chord" means y of at most 0, with 1e-3 of
			// slack.
			assertTrue(c.getY() <= 1e-3);
		}
		SVGPathSegCurvetoCubicAbs last = (SVGPathSegCurvetoCubicAbs) result.get(result.size() - 1);
		assertEquals(100, last.getX(), 1e-3);
		assertEquals(0, last.getY(), 1e-3);
	}

	@Test
	void transformedArcLiesOnTheMappedEllipse() {
		PathSegFactory f = new BatikPathSegFactory();
		List<SVGPathSeg> path = new ArrayList<SVGPathSeg>();
		path.add(f.newMovetoAbs(0, 0));
		path.add(f.newArcAbs(50, 50, 0, false, true, 100, 0));
		// The scale runs while the segment is still an arc, and only its output is turned into
		// curves.
		PathTransformer scale = new PathTransformer(f, AffineTransform.getScaleInstance(2, 1));
		scale.explore(path);
		ArcTranslator arcs = new ArcTranslator(f);
		arcs.explore(scale.getResult());
		List<SVGPathSeg> result = arcs.getResult();
		for (SVGPathSeg seg : result.subList(1, result.size())) {
			// For example, the end point (100, 0) scales to (200, 0), and ((200-100)/100, 0/50)
			// has length 1.
			SVGPathSegCurvetoCubicAbs c = (SVGPathSegCurvetoCubicAbs) seg;
			// the circle around (50,0) stretched in x: the ellipse around (100,0) with radii 100, 50
			assertEquals(1, Math.hypot((c.getX() - 100) / 100, c.getY() / 50), 1e-4);
		}
	}

	@Test
	void gradientsMapToOfficeGradients() throws Exception {
		// The linear gradient runs straight down and its last stop is fully transparent. The
		// radial one sets cx, cy and r instead of using the defaults.
		String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='100'>"
				+ "<linearGradient id='down' x1='0' y1='0' x2='0' y2='1'>"
				+ "<stop offset='0' stop-color='white'/><stop offset='1' stop-color='black' stop-opacity='0'/></linearGradient>"
				+ "<radialGradient id='off' cx='0' cy='0' r='1'><stop offset='0' stop-color='red'/><stop offset='1' stop-color='blue'/></radialGradient>"
				+ "<rect width='50' height='20' fill='url(#down)'/><rect y='50' width='50' height='20' fill='url(#off)'/></svg>";
		SVGBuilder builder = new SVGBuilder();
		builder.loadDocument("file:/g.svg", new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
		SVGToOffice toOffice = new SVGToOffice(builder.getContext());
		toOffice.visit(builder.getSvgDocument(), null);
		Document doc = toOffice.getOfficeDocument();

		Element linear = (Element) doc.getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "gradient").item(0);
		assertEquals("linear", linear.getAttributeNS(OfficeUtilities.DRAW_NS, "style"));
		assertEquals("0deg", linear.getAttributeNS(OfficeUtilities.DRAW_NS, "angle"));
		assertEquals("#ffffff", linear.getAttributeNS(OfficeUtilities.DRAW_NS, "start-color"));
		// the falling stop opacity becomes an opacity gradient of the same geometry
		Element opacity = (Element) doc.getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "opacity").item(0);
		// stop-opacity 1 at the start and 0 at the end gives start 100.0% and end 0.0%.
		assertEquals("100.0%", opacity.getAttributeNS(OfficeUtilities.DRAW_NS, "start"));
		assertEquals("0.0%", opacity.getAttributeNS(OfficeUtilities.DRAW_NS, "end"));
		assertEquals("0deg", opacity.getAttributeNS(OfficeUtilities.DRAW_NS, "angle"));

		// a radial gradient centred on the corner of its box is ellipsoid; outside in
		Element radial = (Element) doc.getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "gradient").item(1);
		// MainTest's radial gradient, which keeps the default centre, comes out with the style
		// radial instead.
		assertEquals("ellipsoid", radial.getAttributeNS(OfficeUtilities.DRAW_NS, "style"));
		// The outer stop, blue, becomes the start colour and the inner red the end colour.
		assertEquals("#0000ff", radial.getAttributeNS(OfficeUtilities.DRAW_NS, "start-color"));
		assertEquals("#ff0000", radial.getAttributeNS(OfficeUtilities.DRAW_NS, "end-color"));
	}

	@Test
	void colourNamesMapToRgb() {
		assertEquals("#0000ff", ColorTransform.getOfficeColor("blue"));
		assertEquals("#ffff00", ColorTransform.getOfficeColor("yellow"));
		assertEquals("#f0f8ff", ColorTransform.getOfficeColor("aliceblue"));
		assertEquals("#dcdcdc", ColorTransform.getOfficeColor("gainsboro"));
		// The lookup is case sensitive: "Blue" is rejected rather than mapped like "blue".
		assertThrows(IllegalArgumentException.class, () -> ColorTransform.getOfficeColor("Blue"));
	}
}
