/*
 * Supplies what every node of the typed DOM shares: a node with no children and no document, whose
 * tree queries work from the parent link alone. Sibling lookups scan the parent's child list, and
 * namespace lookups climb through parents until some node answers. getTextContent, hasChildNodes
 * and isEqualNode walk children through getFirstChild and getNextSibling, so a subclass that
 * overrides getFirstChild makes them cover its children. User data lives in a map made on first
 * use.
 */
package haui.xml.dom;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * Base class of the nodes of this typed DOM: the parent link, user data and the answers every
 * node gives alike. A node has no children here and belongs to no document. What the typed DOM
 * does not do raises UnsupportedOperationException.
 */
public abstract class Node implements org.w3c.dom.Node, XMLConstants {

	/** Set by the element a node is added to. */
	org.w3c.dom.Node parent;

	/**
	 * Stays null until the first setUserData, so getUserData on a fresh node returns null without
	 * allocating a map.
	 */
	private Map<String, Object> userData;

	@Override
	public String getNodeValue() throws DOMException {
		return null;
	}

	/** Has no effect where the node value is null. */
	@Override
	public void setNodeValue(String nodeValue) throws DOMException {
	}

	@Override
	public org.w3c.dom.Node getParentNode() {
		return parent;
	}

	@Override
	public NodeList getChildNodes() {
		return new ImmutableNodeList(Collections.<org.w3c.dom.Node> emptyList());
	}

	@Override
	public org.w3c.dom.Node getFirstChild() {
		return null;
	}

	@Override
	public org.w3c.dom.Node getLastChild() {
		return null;
	}

	@Override
	public org.w3c.dom.Node getPreviousSibling() {
		return getSibling(-1);
	}

	@Override
	public org.w3c.dom.Node getNextSibling() {
		return getSibling(1);
	}

	/**
	 * Finds this node in the parent's child list by identity and steps by offset, so each call
	 * costs a scan of the siblings. With children [x, this, y], offset 1 gives index 2, which is
	 * y; for y itself, offset 1 gives index 3, which is out of range, so the result is null. A
	 * parent that does not list this node also yields null.
	 */
	private org.w3c.dom.Node getSibling(int offset) {
		if (parent == null)
			return null;
		NodeList siblings = parent.getChildNodes();
		for (int n = 0; n < siblings.getLength(); n++) {
			if (siblings.item(n) == this) {
				int index = n + offset;
				return (index >= 0 && index < siblings.getLength()) ? siblings.item(index) : null;
			}
		}
		return null;
	}

	@Override
	public NamedNodeMap getAttributes() {
		return null;
	}

	@Override
	public Document getOwnerDocument() {
		return null;
	}

	@Override
	public org.w3c.dom.Node insertBefore(org.w3c.dom.Node newChild, org.w3c.dom.Node refChild) throws DOMException {
		throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "node without children");
	}

	@Override
	public org.w3c.dom.Node replaceChild(org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild) throws DOMException {
		throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "node without children");
	}

	@Override
	public org.w3c.dom.Node removeChild(org.w3c.dom.Node oldChild) throws DOMException {
		// No child can match oldChild, so removal reports NOT_FOUND_ERR, while the three methods
		// that add a child report HIERARCHY_REQUEST_ERR.
		throw new DOMException(DOMException.NOT_FOUND_ERR, "node without children");
	}

	@Override
	public org.w3c.dom.Node appendChild(org.w3c.dom.Node newChild) throws DOMException {
		throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "node without children");
	}

	@Override
	public boolean hasChildNodes() {
		// Goes through getFirstChild rather than returning false, so it stays correct for
		// subclasses that have children.
		return getFirstChild() != null;
	}

	@Override
	public void normalize() {
	}

	@Override
	public boolean isSupported(String feature, String version) {
		return false;
	}

	@Override
	public String getNamespaceURI() {
		return null;
	}

	@Override
	public String getPrefix() {
		return null;
	}

	@Override
	public void setPrefix(String prefix) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLocalName() {
		return null;
	}

	@Override
	public boolean hasAttributes() {
		return false;
	}

	@Override
	public String getBaseURI() {
		return null;
	}

	@Override
	public short compareDocumentPosition(org.w3c.dom.Node other) throws DOMException {
		throw new UnsupportedOperationException();
	}

	/** The text of all descendants in document order. */
	@Override
	public String getTextContent() throws DOMException {
		StringBuilder result = new StringBuilder();
		// Recurses through each child's getTextContent; on this base class the loop never runs and
		// the result is "". Each step calls getNextSibling, which rescans the parent, so n
		// children cost about n squared comparisons.
		for (org.w3c.dom.Node child = getFirstChild(); child != null; child = child.getNextSibling())
			result.append(child.getTextContent());
		return result.toString();
	}

	@Override
	public void setTextContent(String textContent) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isSameNode(org.w3c.dom.Node other) {
		return this == other;
	}

	@Override
	public String lookupPrefix(String namespaceURI) {
		// A null namespaceURI never matches here, so the lookup climbs to the root and ends with
		// null.
		if (namespaceURI != null && namespaceURI.equals(getNamespaceURI()) && getPrefix() != null)
			return getPrefix();
		return (parent != null) ? parent.lookupPrefix(namespaceURI) : null;
	}

	@Override
	public boolean isDefaultNamespace(String namespaceURI) {
		return (parent != null) && parent.isDefaultNamespace(namespaceURI);
	}

	@Override
	public String lookupNamespaceURI(String prefix) {
		// A null prefix stands for the default namespace: it matches a node without a prefix that
		// has a namespace, and that node returns its own namespace URI.
		if ((prefix != null) ? prefix.equals(getPrefix()) : (getPrefix() == null && getNamespaceURI() != null))
			return getNamespaceURI();
		return (parent != null) ? parent.lookupNamespaceURI(prefix) : null;
	}

	/** Same type, names and value, and equal children in the same order. */
	@Override
	public boolean isEqualNode(org.w3c.dom.Node other) {
		// Attributes, prefix and local name are not compared, only type, node name, namespace URI
		// and value.
		if (other == null || other.getNodeType() != getNodeType() || !Objects.equals(getNodeName(), other.getNodeName())
				|| !Objects.equals(getNamespaceURI(), other.getNamespaceURI()) || !Objects.equals(getNodeValue(), other.getNodeValue()))
			return false;
		org.w3c.dom.Node child = getFirstChild();
		org.w3c.dom.Node otherChild = other.getFirstChild();
		for (; child != null && otherChild != null; child = child.getNextSibling(), otherChild = otherChild.getNextSibling())
			if (!child.isEqualNode(otherChild))
				return false;
		// If one child list runs out first, exactly one pointer is null and the nodes are unequal.
		return child == null && otherChild == null;
	}

	@Override
	public Object getFeature(String feature, String version) {
		return null;
	}

	/** The handler is not kept: this DOM neither clones, imports nor renames with user data. */
	@Override
	public Object setUserData(String key, Object data, UserDataHandler handler) {
		if (userData == null)
			userData = new HashMap<String, Object>();
		// A null value removes the key. Either way the previous value, or null, is returned.
		return (data == null) ? userData.remove(key) : userData.put(key, data);
	}

	@Override
	public Object getUserData(String key) {
		return (userData == null) ? null : userData.get(key);
	}

}
