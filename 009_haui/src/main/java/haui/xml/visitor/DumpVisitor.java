/*
 * Writes a DOM document as XML text to the given Writer. visit(Document) first runs a
 * NamespaceSearch seeded with the prefixes registered through addNamespace, and replaces the map
 * with the namespace-to-prefix map that search returns. It then writes the XML declaration and
 * lets the inherited traversal call the visit methods below, which append each element, attribute,
 * text, comment and processing instruction. Namespaced names take their prefix from that map, and
 * the root element carries every namespace declaration. Writer IOExceptions are rethrown wrapped
 * in RuntimeException.
 */
package haui.xml.visitor;

import haui.xml.DOMUtilities;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DumpVisitor extends DescendingDOMVisitor<Void,Void> {

	/**
	 * Keyed by namespace URI with the prefix as value, the reverse of addNamespace's argument
	 * order.
	 */
	Map<String,String> prefixByNamespace = new HashMap<String,String>();
	Writer writer;
	IOException problem;
	
	public DumpVisitor(Writer writer) {
		super(ResultCombinator.VOID_COMBINATOR);
		this.writer = writer;
	}
	
	/**
	 * Only a preference: it must be called before visit(Document), and the search keeps it only if
	 * no other namespace already holds that prefix.
	 */
	public void addNamespace(String prefix, String namespaceURI) {
		prefixByNamespace.put(namespaceURI, prefix);
	}
	
	@Override
	public Void visit(Document document, Void arg) {
		NamespaceSearch namespaceSearch = new NamespaceSearch(prefixByNamespace);
		namespaceSearch.visit(document, null);
		// From here the map has an entry for each namespace found in the document, so element and
		// attribute lookups below find a prefix.
		prefixByNamespace = namespaceSearch.getPrefixByNamespace();
		
		try {
			writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		return super.visit(document, arg);
	}
	
	@Override
	public Void visitElement(Element element, Void a) {
		try {
			writer.append('<');
			String namespace = element.getNamespaceURI();
			// Kept so the closing tag uses the same prefix as the opening tag.
			String prefix = null;
			if (namespace != null) {
				prefix = prefixByNamespace.get(namespace);
				writer.append(prefix);
				writer.append(':');
				writer.append(element.getLocalName());
			} else {
				writer.append(element.getNodeName());
			}
			
			Element rootElem = element.getOwnerDocument().getDocumentElement();
			// All declarations go on the root, so every prefix in the map is in scope for the
			// whole document.
			if (rootElem == element) {
				for (String ns : prefixByNamespace.keySet()) {
					writer.append(' ');
					writer.append("xmlns");
					writer.append(':');
					writer.append(prefixByNamespace.get(ns));
					writer.append('=');
					writer.append('"');
					writer.append(ns);
					writer.append('"');
				}
			}

			// Declaration attributes already in the DOM are skipped in visitAttribute, since the
			// root already received them from the map.
			descendAttrs(element, a);
			
			// Elements without children are written in the short form, e.g. <a/>.
			if (element.getFirstChild() == null) {
				writer.append("/>");
			} else {
				writer.append('>');
			
				descendChilds(element, a);
			
				writer.append("</");
				if (namespace != null) {
					writer.append(prefix);
					writer.append(':');
					writer.append(element.getLocalName());
				} else {
					writer.append(element.getNodeName());
				}
				writer.append('>');
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
	
	@Override
	public Void visitAttribute(Attr attr, Void a) {
		try {
			if (!DOMUtilities.isNamespaceDeclaration(attr.getName())) {
				writer.append(' ');
				String namespace = attr.getNamespaceURI();
				if (namespace != null) {
					writer.append(prefixByNamespace.get(namespace));
					writer.append(':');
					writer.append(attr.getLocalName());
				} else {
					writer.append(attr.getName());
				}
				writer.append('=');
				writer.append('"');
				// Attribute values also escape double quotes because they sit inside them: a"<b
				// becomes a&quot;&lt;b.
				writer.append(quote(attr.getValue()).replace("\"", "&quot;"));
				writer.append('"');
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
	
	@Override
	public Void visitComment(Comment comment, Void a) {
		try {
			writer.append("<!--");
			// Comment text is written as it stands, without escaping.
			writer.append(comment.getNodeValue());
			writer.append("-->");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
	
	@Override
	public Void visitProcessingInstruction(ProcessingInstruction pi, Void a) {
		try {
			writer.append("<?");
			writer.append(pi.getTarget());
			writer.append(' ');
			writer.append(pi.getData());
			writer.append("?>");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
	
	@Override
	public Void visitText(Text text, Void a) {
		try {
			// Text only needs &, < and > escaped; quotes are left as they are.
			writer.append(quote(text.getNodeValue()));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return null;
	}
	
	// '&' must be escaped first so the entities added below are not escaped again
	private String quote(String text) {
		return text.replace("&", "&amp;").replace("<","&lt;").replace(">", "&gt;");
	}
	
	
	

}
