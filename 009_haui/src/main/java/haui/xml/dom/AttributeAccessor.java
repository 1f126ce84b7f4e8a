/*
 * Reads, writes and removes one named attribute on an element of type E, and reports that
 * attribute's naming parts.
 */
package haui.xml.dom;

public interface AttributeAccessor<E> {

	public String getPrefix();

	public String getLocalName();

	public String getNamespaceURI();

	public String getName();

	public String get(E parent);

	public void set(E parent, String value);

	public void remove(E parent);

}
