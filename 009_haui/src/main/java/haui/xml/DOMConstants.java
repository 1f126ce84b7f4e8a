package haui.xml;

/**
 * Reserved prefixes and namespace of XML itself.
 */
public interface DOMConstants {

	/** Prefix for 'xml' namespace. */
	static String XML_PREFIX = "xml";
	/** Prefix for 'xmlns' namespace. */
	static String XMLNS_PREFIX = "xmlns";
	/** Namespace for XML attributes. */
	static String XML_NS = "http://www.w3.org/XML/1998/namespace";
	/** Prefix for attributes that defines namespaces. */
	static String NS_DEFINITION_ATTRIBUTE_PREFIX = "xmlns:";

}
