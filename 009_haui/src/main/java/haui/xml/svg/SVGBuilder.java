/*
 * Parses an SVG file or stream into a DOM document with Batik, then builds its renderable graphics
 * tree through a DefaultUserAgent and a dynamic bridge context. Each load replaces the document,
 * user agent, context and tree that the getters return. Before any load, the getters return null.
 */
package haui.xml.svg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

public class SVGBuilder {
	private UserAgentAdapter ua;
	private BridgeContext ctx;
	private SVGDocument svgDocument;
	private GraphicsNode gvtRoot;

	public void loadDocument(String fileName) throws IOException, FileNotFoundException {
		File inFile = new File(fileName);
		InputStream in = new FileInputStream(inFile);
		try {
			// The document URI is built from the absolute path with a file scheme. The finally
			// block closes the stream whether or not parsing or building throws.
			loadDocument("file://" + inFile.getAbsolutePath(), in);
		} finally {
			in.close();
		}
	}


	public void loadDocument(String uri, InputStream in) throws IOException {
		// The cast relies on the SVG document factory producing an SVGDocument.
		svgDocument = (SVGDocument) new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
				.createDocument(uri, in);
		completeLoading();
	}


	private void completeLoading() {
		ua = new DefaultUserAgent(svgDocument);
		DocumentLoader loader = new DocumentLoader(ua);
		ctx = new BridgeContext(ua, loader);
		// This is set before the build, so the tree is built with the context in dynamic mode.
		ctx.setDynamic(true);
		GVTBuilder builder = new GVTBuilder();
		gvtRoot = builder.build(ctx, svgDocument);


	}




	public BridgeContext getContext() {
		return ctx;
	}

	public UserAgentAdapter getUserAgent() {
		return ua;
	}

	public SVGDocument getSvgDocument() {
		return svgDocument;
	}


	public GraphicsNode getGvtRoot() {
		return gvtRoot;
	}

}
