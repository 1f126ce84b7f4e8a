/*
 * Exposes one accessor-backed attribute of an element as a DOM attribute node. Name and namespace
 * come from the accessor, and each value read or write goes through it against the parent, so the
 * node stores no value of its own. When collected, it asks the parent to drop its weak entry for
 * that name.
 */
package haui.xml.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

public class AttributeNodeAdapter<E extends TypeSaveElement> extends AttributeNodeBase {

	AttributeAccessor<E> accessor;

	E parent;

	public AttributeNodeAdapter(AttributeAccessor<E> accessor, E parentElement) {
		this.accessor = accessor;
		this.parent = parentElement;
	}

	@Override
	public String getName() {
		return accessor.getName();
	}

	@Override
	public String getNamespaceURI() {
		return accessor.getNamespaceURI();
	}

	// never specified
	@Override
	public boolean getSpecified() {
		return false;
	}

	@Override
	public String getValue() {
		return accessor.get(parent);
	}

	@Override
	public void setValue(String value) throws DOMException {
		accessor.set(parent, value);
	}

	@Override
	public Element getOwnerElement() {
		return parent;
	}

	@Override
	public TypeInfo getSchemaTypeInfo() {
		return null;
	}

	@Override
	public boolean isId() {
		return false;
	}

	@Override
	public org.w3c.dom.Node cloneNode(boolean deep) {
		// The clone shares accessor and parent, so it sees the same value; the deep flag makes no
		// difference.
		return new AttributeNodeAdapter<E>(accessor, parent);
	}

	@Override
	protected void finalize() {
		if (parent == null)
			return;
		// Hands the name to the parent so that its map of weak adapter references can shed this
		// entry.
		parent.cleanupInternalAttributeNode(accessor.getName());
	}

}
