/*
 * Models the XHTML a element, with href as its only attribute, kept in a field. A static accessor
 * reads, writes and clears that field, and getAccessor hands it out for the name href and null for
 * any other name.
 */
package haui.xml.dom.html;

import haui.xml.dom.AbstractAttributeAccessor;
import haui.xml.dom.AttributeAccessor;
import haui.xml.dom.GenericElement;

/**
 * The XHTML anchor element &lt;a&gt; with its href attribute.
 */
public class A extends GenericElement<A> implements HTMLConstants {

	/** Reads and writes the href of an anchor; removing it leaves no href. */
	private static final AttributeAccessor<A> HREF = new AbstractAttributeAccessor<A>(null, HREF_ATTR_NAME, null) {
		public String get(A parent) {
			// An unset or removed href reads as the empty string, so getHref never returns null.
			return (parent.href != null) ? parent.href : "";
		}

		public void set(A parent, String value) {
			// Storing null is allowed, and it reads back as "" in the same way as after remove.
			parent.href = value;
		}

		public void remove(A parent) {
			parent.href = null;
		}
	};

	private String href;

	public String getHref() {
		return HREF.get(this);
	}

	public void setHref(String href) {
		HREF.set(this, href);
	}

	@Override
	protected AttributeAccessor<A> getAccessor(String name) {
		return HREF_ATTR_NAME.equals(name) ? HREF : null;
	}

	@Override
	protected A getAttributeHolder() {
		return this;
	}

	@Override
	public String getNamespaceURI() {
		return XHTML_NS;
	}

	@Override
	public String getPrefix() {
		return HTMLKnownNamespaces.getPrefix(XHTML_NS);
	}

	@Override
	public String getLocalName() {
		return A_XHTML_ELEMENT_NAME;
	}

}
