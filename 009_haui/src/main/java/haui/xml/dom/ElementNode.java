/*
 * Keeps the child list of a typed-DOM element and the parent links of its children. appendChild,
 * insertBefore and replaceChild all go through adopt, which checks the node, detaches it from its
 * former parent and points it at this element; removeChild clears that link again. Tag names are
 * built from the prefix and local name that subclasses give. Namespace-aware attribute access, ID
 * attributes and cloning throw UnsupportedOperationException here.
 */
package haui.xml.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * Base class for elements: holds the children, which must be nodes of this typed DOM, and
 * derives the names. Subclasses give the namespace, prefix and local name and the attribute
 * handling; attributes are addressed here by their full name only.
 */
public abstract class ElementNode extends Node implements Element {

	/**
	 * Each entry's parent field points back to this element; adopt and the remove methods keep
	 * both sides in step.
	 */
	private final List<org.w3c.dom.Node> children = new ArrayList<org.w3c.dom.Node>();

	@Override
	public abstract String getNamespaceURI();

	@Override
	public abstract String getPrefix();

	@Override
	public abstract String getLocalName();

	@Override
	public short getNodeType() {
		return ELEMENT_NODE;
	}

	@Override
	public String getNodeName() {
		return getTagName();
	}

	/** prefix:localName, or the local name alone. */
	@Override
	public String getTagName() {
		// Prefix "draw" and local name "rect" give "draw:rect"; a null prefix gives just "rect".
		return (getPrefix() != null) ? getPrefix() + ':' + getLocalName() : getLocalName();
	}

	@Override
	public NodeList getChildNodes() {
		return new ImmutableNodeList(children);
	}

	@Override
	public org.w3c.dom.Node getFirstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	@Override
	public org.w3c.dom.Node getLastChild() {
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	@Override
	public org.w3c.dom.Node insertBefore(org.w3c.dom.Node newChild, org.w3c.dom.Node refChild) throws DOMException {
		// Looking up refChild first makes a reference that is not a child throw NOT_FOUND_ERR
		// while newChild is still with its old parent.
		if (refChild != null)
			indexOf(refChild); // fails before newChild is moved
		if (refChild != null && refChild == newChild)
			return newChild; // already in place
		Node child = adopt(newChild);
		// The index is taken after adopt because adopt may remove newChild from this element and
		// shift refChild: with children a, b, c, inserting a before c removes a, finds c at 1 and
		// gives b, a, c.
		int index = (refChild == null) ? children.size() : indexOf(refChild);
		children.add(index, child);
		return child;
	}

	@Override
	public org.w3c.dom.Node replaceChild(org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild) throws DOMException {
		// Checked before adopt so an unknown oldChild fails before newChild is moved; the index is
		// found again afterwards because adopt can shift it.
		indexOf(oldChild); // fails before newChild is moved
		Node child = adopt(newChild);
		children.set(indexOf(oldChild), child);
		((Node) oldChild).parent = null;
		return oldChild;
	}

	@Override
	public org.w3c.dom.Node removeChild(org.w3c.dom.Node oldChild) throws DOMException {
		// indexOf throws for a node that is not a child, so the parent link is cleared only for
		// real children.
		children.remove(indexOf(oldChild));
		((Node) oldChild).parent = null;
		return oldChild;
	}

	@Override
	public org.w3c.dom.Node appendChild(org.w3c.dom.Node newChild) throws DOMException {
		return insertBefore(newChild, null);
	}

	private int indexOf(org.w3c.dom.Node child) {
		for (int n = 0; n < children.size(); n++)
			if (children.get(n) == child)
				return n;
		throw new DOMException(DOMException.NOT_FOUND_ERR, "not a child of this element");
	}

	/** Takes the node from its former parent; only nodes of this DOM can be children, and no ancestor. */
	private Node adopt(org.w3c.dom.Node newChild) {
		// Only this DOM's own nodes can be children, and attributes, which have no parent, are
		// refused.
		if (!(newChild instanceof Node) || newChild instanceof AttributeNodeBase)
			throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "not a child node of this DOM");
		// Walks from this element up to the root; inserting this element or any ancestor into
		// itself would make a cycle.
		for (org.w3c.dom.Node ancestor = this; ancestor != null; ancestor = ancestor.getParentNode())
			if (ancestor == newChild)
				throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "an ancestor of this element");
		Node child = (Node) newChild;
		// A node still attached elsewhere, in this element as well, is first removed there, so a
		// node never appears under two parents.
		if (child.parent != null)
			child.parent.removeChild(child);
		child.parent = this;
		return child;
	}

	/** A shallow clone is not possible without knowing the subclass. */
	@Override
	public org.w3c.dom.Node cloneNode(boolean deep) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasAttribute(String name) {
		// An attribute counts as present when a node exists for it or its string value is not
		// empty.
		return getAttributeNode(name) != null || getAttribute(name).length() > 0;
	}

	@Override
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		// Removes by the full name of the given node and returns that same node.
		removeAttribute(oldAttr.getName());
		return oldAttr;
	}

	/** The descendant elements of that name ("*" for all) in document order. */
	@Override
	public NodeList getElementsByTagName(String name) {
		List<org.w3c.dom.Node> result = new ArrayList<org.w3c.dom.Node>();
		addElementsByTagName(this, name, result);
		return new ImmutableNodeList(result);
	}

	private static void addElementsByTagName(org.w3c.dom.Node parent, String name, List<org.w3c.dom.Node> result) {
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Matches on the full tag name including prefix, such as "svg:rect"; the search starts
			// with the children, so this element itself is never in the result.
			if (child instanceof Element && ("*".equals(name) || name.equals(child.getNodeName())))
				result.add(child);
			// Every child is descended into, not just elements, and the results come in document
			// order.
			addElementsByTagName(child, name, result);
		}
	}

	/**
	 * Every namespace-aware attribute method below throws UnsupportedOperationException in this
	 * class.
	 */
	@Override
	public String getAttributeNS(String namespaceURI, String localName) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public TypeInfo getSchemaTypeInfo() {
		return null;
	}

	@Override
	public void setIdAttribute(String name, boolean isId) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
		throw new UnsupportedOperationException();
	}

}
