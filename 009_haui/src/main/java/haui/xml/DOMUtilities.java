package haui.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Helpers for walking, selecting and copying DOM nodes.
 */
public class DOMUtilities implements DOMConstants {

	/**
	 * True for "xmlns" and for names starting with "xmlns:".
	 */
	public static boolean isNamespaceDeclaration(String name) {
		return XMLNS_PREFIX.equals(name) || name.startsWith(NS_DEFINITION_ATTRIBUTE_PREFIX);
	}

	/**
	 * The node and all its descendants in document order.
	 */
	public static List<Node> getDescendantOrSelf(Node node) {
		List<Node> result = new ArrayList<Node>();
		addDescendantOrSelf(node, result);
		return result;
	}

	private static void addDescendantOrSelf(Node node, List<Node> result) {
		result.add(node);
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			addDescendantOrSelf(child, result);
	}

	/**
	 * Selects the elements with the given namespace and local name.
	 */
	public static Predicate<Node> getNameSelectNS(final String namespaceURI, final String localName) {
		return new Predicate<Node>() {
			public boolean test(Node node) {
				return node.getNodeType() == Node.ELEMENT_NODE && namespaceURI.equals(node.getNamespaceURI())
						&& localName.equals(node.getLocalName());
			}
		};
	}

	/**
	 * The nodes the selector accepts, in their order.
	 */
	public static List<Node> filter(Predicate<Node> selector, Iterable<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
			if (selector.test(node))
				result.add(node);
		return result;
	}

	/**
	 * The element nodes among the nodes, in their order.
	 */
	public static List<Element> toElements(Iterable<Node> nodes) {
		List<Element> result = new ArrayList<Element>();
		for (Node node : nodes)
			if (node instanceof Element)
				result.add((Element) node);
		return result;
	}

	/**
	 * Sets every attribute of one element on the other, with its namespace and qualified name.
	 */
	public static void copyAttributesNS(Element from, Element to) {
		NamedNodeMap attrs = from.getAttributes();
		for (int n = 0; n < attrs.getLength(); n++) {
			Attr attr = (Attr) attrs.item(n);
			to.setAttributeNS(attr.getNamespaceURI(), attr.getName(), attr.getValue());
		}
	}

}
