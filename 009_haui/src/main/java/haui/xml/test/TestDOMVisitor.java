/*
 * Small manual test drivers for loading SVG and XML documents. main loads an SVG file through
 * SVGBuilder, then prints the root viewport and the computed stroke width of one element found by
 * id. The helpers show two other ways to load a document and how to dump a DOM tree through
 * DumpVisitor.
 */
package haui.xml.test;

import haui.xml.svg.SVGBuilder;
import haui.xml.visitor.DumpVisitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.bridge.CSSUtilities;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGRect;
import org.xml.sax.SAXException;

public class TestDOMVisitor {

    public static void main(String[] args) throws Exception {
	// The file path comes from the first command-line argument; running with no arguments throws
	// ArrayIndexOutOfBoundsException.
	String fileName = args[0];
	
	SVGBuilder builder = new SVGBuilder();
	builder.loadDocument(fileName);
	SVGDocument svg = builder.getSvgDocument();
	SVGRect viewport = svg.getRootElement().getViewport();
	System.out.println("viewport: " + viewport.getX() + ", " + viewport.getY() + ", " 
		+ viewport.getWidth() + ", " + viewport.getHeight());
	
	// The document must contain an element whose id is idStroked, and that element must be an SVG
	// element, or the cast fails.
	SVGElement strokedElement = (SVGElement) svg.getElementById("idStroked");
	float strokeWidth = CSSUtilities.getComputedStyle(strokedElement,
		CSSUtilities.getCSSEngine(strokedElement).getPropertyIndex("stroke-width")).getFloatValue();
	System.out.println("stroke-width: " + strokeWidth);
    }

    public static void dumpDocument(Document doc) throws IOException {
	OutputStreamWriter out = new OutputStreamWriter(System.out);
	// A null extra argument is passed because DumpVisitor is driven only by the writer given to
	// it.
	new DumpVisitor(out).visit(doc, null);
	// Flushing pushes out text buffered in the writer; the writer is not closed, because that
	// would also close System.out.
	out.flush();
    }

    public static Document loadDocumentGeneric(String fileName) throws SAXException, IOException, ParserConfigurationException {
	// Both entity features are turned off before parsing, so that external entity declarations in
	// the file are not fetched.
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	// do not resolve external entities
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	// With expansion off, entity references stay in the tree as reference nodes instead of being
	// replaced by their text.
	factory.setExpandEntityReferences(false);
	Document doc = factory
		.newDocumentBuilder()
		.parse(new File(fileName));
	return doc;
    }

    public static Document loadDocumentBatik(String fileName) throws IOException, FileNotFoundException {
	FileReader reader = new FileReader(new File(fileName));
	try {
	    // A file: URI made from the given name becomes the document URI, which Batik uses to
	    // resolve relative references inside the SVG.
	    return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
		    .createDocument("file:" + fileName, reader);
	} finally {
	    // The finally block closes the reader even when parsing throws.
	    reader.close();
	}
    }
}
