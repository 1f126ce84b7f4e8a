package haui.xml.dom;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * Base class for attribute nodes: the node view of name and value. An attribute has no parent;
 * it belongs to its owner element.
 */
public abstract class AttributeNodeBase extends Node implements Attr {

	@Override
	public short getNodeType() {
		return ATTRIBUTE_NODE;
	}

	@Override
	public String getNodeName() {
		return getName();
	}

	@Override
	public String getNodeValue() throws DOMException {
		return getValue();
	}

	@Override
	public void setNodeValue(String nodeValue) throws DOMException {
		setValue(nodeValue);
	}

	@Override
	public String getTextContent() throws DOMException {
		return getValue();
	}

	@Override
	public void setTextContent(String textContent) throws DOMException {
		setValue(textContent);
	}

	/** The part of the name after the prefix, e.g. "href" of "xlink:href". */
	@Override
	public String getLocalName() {
		String name = getName();
		return name.substring(name.indexOf(':') + 1);
	}

	/** The part of the name before the colon, or null. */
	@Override
	public String getPrefix() {
		String name = getName();
		int colon = name.indexOf(':');
		return (colon < 0) ? null : name.substring(0, colon);
	}

	@Override
	public Document getOwnerDocument() {
		return (getOwnerElement() != null) ? getOwnerElement().getOwnerDocument() : null;
	}

	@Override
	public org.w3c.dom.Node getParentNode() {
		return null;
	}

}
