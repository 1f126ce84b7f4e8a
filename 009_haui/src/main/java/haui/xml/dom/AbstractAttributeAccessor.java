/*
 * Holds the naming parts of one attribute and derives its qualified name once, leaving get, set
 * and remove to subclasses.
 */
package haui.xml.dom;

public abstract class AbstractAttributeAccessor<E> implements AttributeAccessor<E> {

	final String prefix, localName, name, namespaceURI;

	public AbstractAttributeAccessor(String prefix, String localName, String namespaceURI) {
		this.prefix = prefix;
		this.localName = localName;
		this.namespaceURI = namespaceURI;
		// The prefix is used only when a namespace is given: prefix xlink, local name href and any
		// namespace yield xlink:href; a null namespace yields href.
		this.name = (namespaceURI != null ? prefix + ':' : "") + localName;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLocalName() {
		return localName;
	}

	public String getName() {
		return name;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

}
