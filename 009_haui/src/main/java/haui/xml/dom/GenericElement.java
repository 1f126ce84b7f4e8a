/*
 * Implements the DOM string-attribute calls by finding an accessor for the name and applying it to
 * the element from getAttributeHolder.
 */
package haui.xml.dom;

import org.w3c.dom.DOMException;

public abstract class GenericElement<E extends GenericElement> extends TypeSaveElement<E> {

	@Override
	public String getAttribute(String name) {
		AttributeAccessor<E> attr = getAccessor(name);
		// An unknown name reads as an empty string, as DOM does for an absent attribute.
		if (attr == null)
			return "";
		return attr.get(getAttributeHolder());
	}

	@Override
	public void setAttribute(String name, String value) throws DOMException {
		AttributeAccessor<E> attr = getAccessor(name);
		// An unknown name cannot be written, and this throws UnsupportedOperationException rather
		// than a DOMException.
		if (attr == null)
			throw new UnsupportedOperationException();
		attr.set(getAttributeHolder(), value);
	}

	@Override
	public void removeAttribute(String name) throws DOMException {
		AttributeAccessor<E> attr = getAccessor(name);
		// Removal follows the same rule as setAttribute for unknown names.
		if (attr == null)
			throw new UnsupportedOperationException();
		attr.remove(getAttributeHolder());
	}

}
