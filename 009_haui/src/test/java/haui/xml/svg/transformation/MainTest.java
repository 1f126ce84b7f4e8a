/*
 * Converts an SVG drawing into an office flat XML drawing and checks the result three ways. The
 * first test runs Main.main on a file path and reads back the a.fodg it writes beside the input.
 * That file is parsed namespace-aware and queried with XPath, whose prefixes resolve through
 * OfficeUtilities.NAMESPACE_BY_PREFIX. The second test does the same steps by hand: SVGBuilder,
 * then SVGToOffice, then NamespaceSearch and NamespaceNormalization, then a SAX replay with no
 * prefix mappings. The third checks where a use element draws its copy.
 */
package haui.xml.svg.transformation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.XMLFilterImpl;

import haui.office.dom.OfficeUtilities;
import haui.xml.svg.SVGBuilder;
import haui.xml.visitor.NamespaceNormalization;
import haui.xml.visitor.NamespaceSearch;
import haui.xml.visitor.SAXVisitor;

/** Job A: an SVG file becomes a flat office drawing beside it. */
class MainTest {

	/**
	 * One drawing carries every feature the first two tests query: both gradient kinds, a marker,
	 * a rotated ellipse, an arc path, group opacity and text with an escaped ampersand.
	 */
	static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
			+ "<defs><linearGradient id='lg'><stop offset='0' stop-color='red'/><stop offset='1' stop-color='blue'/></linearGradient>"
			+ "<radialGradient id='rg'><stop offset='0' stop-color='yellow'/><stop offset='1' stop-color='green'/></radialGradient>"
			+ "<marker id='m' markerWidth='4' markerHeight='4'><polygon points='0,0 4,2 0,4'/></marker></defs>"
			+ "<rect x='10' y='10' width='120' height='80' fill='url(#lg)' stroke='black' stroke-width='3'/>"
			+ "<circle cx='200' cy='50' r='40' fill='url(#rg)'/>"
			+ "<ellipse cx='330' cy='50' rx='50' ry='25' fill='orange' transform='rotate(30 330 50)'/>"
			+ "<path d='M 20 150 A 50 30 0 0 1 120 150 z' fill='navy'/>"
			+ "<polyline points='10,290 60,290' stroke='black' marker-end='url(#m)'/>"
			+ "<g opacity='0.5'><rect x='150' y='220' width='60' height='40' fill='red'/></g>"
			+ "<text x='230' y='250' font-size='20'>Hello &amp; bye</text></svg>";

	@Test
	void convertsShapesStylesAndGradients(@TempDir Path dir) throws Exception {
		Path svg = dir.resolve("a.svg");
		// Main takes the SVG path as its only argument and writes its result as a.fodg in the same
		// folder, where the parse below looks for it.
		Files.writeString(svg, SVG);
		Main.main(new String[] { svg.toString() });

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the DOM has no namespace URIs, so every prefixed XPath step
		// below would match nothing.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new File(dir.toFile(), "a.fodg"));
		XPath xp = XPathFactory.newInstance().newXPath();
		xp.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				return OfficeUtilities.NAMESPACE_BY_PREFIX.get(prefix);
			}
			public String getPrefix(String uri) {
				return null;
			}
			public java.util.Iterator<String> getPrefixes(String uri) {
				return null;
			}
		});
		// Each shape is expected inside a single draw:g under the page, so shape paths continue
		// from this prefix.
		String page = "/office:document/office:body/office:drawing/draw:page/draw:g/";
		// The %s slot takes an XPath string literal, which is why style names read from
		// draw:style-name are wrapped in single quotes first.
		String style = "//style:style[@style:name=%s]/style:graphic-properties/@";

		// 400 x 300 px at 0.26458 mm per px
		assertEquals("105.8333mm", xp.evaluate("//style:page-layout-properties/@fo:page-width", doc));
		// The rect's x of 10 px times 0.26458 gives 2.6458 mm, and its 120 px width gives 31.75
		// mm.
		assertEquals("2.6458mm", xp.evaluate(page + "draw:rect/@svg:x", doc));
		assertEquals("31.75mm", xp.evaluate(page + "draw:rect/@svg:width", doc));
		String rectStyle = "'" + xp.evaluate(page + "draw:rect/@draw:style-name", doc) + "'";
		assertEquals("gradient", xp.evaluate(String.format(style, rectStyle) + "draw:fill", doc));
		assertEquals("#000000", xp.evaluate(String.format(style, rectStyle) + "svg:stroke-color", doc));
		// The 3 px stroke times 0.26458 gives 0.79375, written with four decimals as 0.7937mm.
		assertEquals("0.7937mm", xp.evaluate(String.format(style, rectStyle) + "svg:stroke-width", doc));
		// The chain runs from the rect, to its graphic style, to the draw:gradient named by
		// draw:fill-gradient-name.
		String gradient = "//office:styles/draw:gradient[@draw:name=" + "'"
				+ xp.evaluate(String.format(style, rectStyle) + "draw:fill-gradient-name", doc) + "']/@";
		assertEquals("linear", xp.evaluate(gradient + "draw:style", doc));
		// The default SVG linear gradient runs left to right and is written as 90deg. RulesTest's
		// top-to-bottom one is written as 0deg.
		assertEquals("90deg", xp.evaluate(gradient + "draw:angle", doc));
		assertEquals("#ff0000", xp.evaluate(gradient + "draw:start-color", doc));
		assertEquals("#0000ff", xp.evaluate(gradient + "draw:end-color", doc));
		// radial gradients run from the outside in
		assertEquals("radial", xp.evaluate("//draw:gradient[@draw:start-color='#008000']/@draw:style", doc));

		// Radius 40 gives a width of 80 px, and 80 times 0.26458 is 21.1667 mm.
		assertEquals("21.1667mm", xp.evaluate(page + "draw:circle/@svg:width", doc));
		// rotate(30) in degrees becomes radians with the opposite sign: 30 degrees is 0.5235987
		// rad, hence rotate(-0.5235987…).
		assertTrue(xp.evaluate(page + "draw:ellipse/@draw:transform", doc).startsWith("rotate(-0.5235987"));
		// The pattern allows no A between M and z, so the elliptical arc must come out as cubic C
		// segments.
		assertTrue(xp.evaluate(page + "draw:path/@svg:d", doc).matches("M [^A]* C [^A]* z"));
		// the marker's polygon is drawn at the end of the polyline
		assertEquals("1", xp.evaluate("count(" + page + "draw:polygon)", doc));
		assertEquals("50.0%", xp.evaluate(String.format(style, "'" + xp.evaluate(page + "draw:g/draw:rect/@draw:style-name", doc) + "'") + "draw:opacity", doc));
		assertEquals("Hello & bye", xp.evaluate(page + "draw:frame/draw:text-box/text:p", doc));
		// 20 px at 0.75 pt per px gives 15pt.
		assertEquals("15pt", xp.evaluate("//style:style[@style:family='paragraph']/style:text-properties/@fo:font-size", doc));
	}

	/**
	 * Job A' as the import filter runs it: the SAX replay must carry the namespace declarations
	 * as attributes, since the office's handler gets no prefix mappings.
	 */
	@Test
	void libraryCallsReplayTheDrawingAsSax() throws Exception {
		SVGBuilder builder = new SVGBuilder();
		builder.loadDocument("file:/b.svg", new ByteArrayInputStream(SVG.getBytes(StandardCharsets.UTF_8)));
		SVGToOffice toOffice = new SVGToOffice(builder.getContext());
		toOffice.visit(builder.getSvgDocument(), null);
		Document officeDoc = toOffice.getOfficeDocument();
		// The search is seeded with OfficeUtilities.PREFIX_BY_NAMESPACE. Its resulting map drives
		// the normalization, which must finish before the SAX replay reads the DOM.
		NamespaceSearch search = new NamespaceSearch(OfficeUtilities.PREFIX_BY_NAMESPACE);
		search.visit(officeDoc, null);
		new NamespaceNormalization(search.getPrefixByNamespace()).visit(officeDoc, null);

		TransformerHandler serializer = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
		StringWriter xml = new StringWriter();
		serializer.setResult(new StreamResult(xml));
		// like the office's handler, drops the prefix mappings
		ContentHandler noPrefixMappings = new XMLFilterImpl() {
			{
				setContentHandler(serializer);
			}
			// With this left empty, the reparse below works only if the replayed elements carry
			// their xmlns declarations as attributes.
			public void startPrefixMapping(String prefix, String uri) {
			}
		};
		new SAXVisitor(noPrefixMappings).visit(officeDoc, null);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// The lookups by DRAW_NS and STYLE_NS find elements only if the replayed declarations
		// bound each prefix to its URI.
		Document reread = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
		assertEquals(1, reread.getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "page").getLength());
		assertEquals(2, reread.getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "rect").getLength());
		// The second graphic-properties element in document order is expected to have a gradient
		// fill.
		assertEquals("gradient", reread.getElementsByTagNameNS(OfficeUtilities.STYLE_NS, "graphic-properties").item(1)
				.getAttributes().getNamedItemNS(OfficeUtilities.DRAW_NS, "fill").getNodeValue());
	}

	@Test
	void useElementDrawsTheReferencedShapeWhereItIsPlaced() throws Exception {
		SVGBuilder builder = new SVGBuilder();
		builder.loadDocument("file:/c.svg", new ByteArrayInputStream(("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'>"
				+ "<defs><rect id='r' width='10' height='10'/></defs><use xlink:href='#r' x='20' y='20'/></svg>").getBytes(StandardCharsets.UTF_8)));
		SVGToOffice toOffice = new SVGToOffice(builder.getContext());
		toOffice.visit(builder.getSvgDocument(), null);
		// item(0) must already be the copy placed by use at x=20, so the defs rect is not drawn
		// before it.
		Element rect = (Element) toOffice.getOfficeDocument().getElementsByTagNameNS(OfficeUtilities.DRAW_NS, "rect").item(0);
		// x='20' px at 0.26458 mm per px
		assertEquals("5.2917mm", rect.getAttributeNS(OfficeUtilities.SVG_NS, "x"));
	}
}
