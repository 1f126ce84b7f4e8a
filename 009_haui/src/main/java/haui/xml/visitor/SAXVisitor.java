/*
 * Turns a DOM tree into ContentHandler calls by walking it with the descending visitor. The
 * document visit brackets the walk with startDocument and endDocument. Each element emits
 * startElement, then its children, then endElement. Text and processing instructions emit single
 * events. Where a node has no local name, its node name stands in, and a missing namespace URI
 * becomes "".
 */
package haui.xml.visitor;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Replays a DOM document as SAX events. Namespace declarations travel as the xmlns:* attributes
 * the document holds (see {@link NamespaceNormalization}). A SAXException stops the visit with a
 * {@link VisitAbort}.
 */
public class SAXVisitor extends DescendingVoidVisitor<Void> {

	private final ContentHandler handler;

	public SAXVisitor(ContentHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void visit(Document document, Void arg) {
		try {
			handler.startDocument();
			super.visit(document, arg);
			handler.endDocument();
		} catch (SAXException e) {
			// The visit methods declare no checked exceptions, so the SAXException leaves inside a
			// VisitAbort, and endDocument is then not called.
			throw new VisitAbort(e);
		}
		return null;
	}

	@Override
	public Void visitElement(Element element, Void arg) {
		AttributesImpl atts = new AttributesImpl();
		NamedNodeMap map = element.getAttributes();
		for (int n = 0; n < map.getLength(); n++) {
			Attr attr = (Attr) map.item(n);
			String uri = attr.getNamespaceURI();
			String localName = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
			// Every attribute is reported with type CDATA, xmlns:* declarations included.
			atts.addAttribute(uri != null ? uri : "", localName, attr.getName(), "CDATA", attr.getValue());
		}
		String uri = element.getNamespaceURI() != null ? element.getNamespaceURI() : "";
		String localName = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
		try {
			handler.startElement(uri, localName, element.getNodeName(), atts);
			super.visitElement(element, arg);
			handler.endElement(uri, localName, element.getNodeName());
		} catch (SAXException e) {
			throw new VisitAbort(e);
		}
		return null;
	}

	@Override
	public Void visitText(Text text, Void arg) {
		String value = text.getNodeValue();
		try {
			// CDATA sections also arrive here, because startVisit sends them to visitText, so they
			// are reported as plain characters.
			handler.characters(value.toCharArray(), 0, value.length());
		} catch (SAXException e) {
			throw new VisitAbort(e);
		}
		return null;
	}

	@Override
	public Void visitProcessingInstruction(ProcessingInstruction pi, Void arg) {
		try {
			handler.processingInstruction(pi.getTarget(), pi.getData());
		} catch (SAXException e) {
			throw new VisitAbort(e);
		}
		return null;
	}

}
