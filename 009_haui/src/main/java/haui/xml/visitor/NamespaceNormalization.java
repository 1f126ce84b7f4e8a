package haui.xml.visitor;

import haui.xml.DOMConstants;
import haui.xml.DOMUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Gives every element and attribute of a namespace the prefix the map names for it, and declares
 * all these prefixes on the document element as xmlns:* attributes (a SAX consumer that only sees
 * qualified names needs them there).
 */
public class NamespaceNormalization extends DescendingVoidVisitor<Void> {

	private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

	private final Map<String, String> prefixByNamespace;

	public NamespaceNormalization(Map<String, String> prefixByNamespace) {
		this.prefixByNamespace = prefixByNamespace;
	}

	@Override
	public Void visitElement(Element element, Void arg) {
		String namespace = element.getNamespaceURI();
		if (namespace != null && prefixByNamespace.containsKey(namespace))
			element.setPrefix(prefixByNamespace.get(namespace));

		// Attributes are taken out and put back renamed, so the element's attribute map stays
		// consistent with the new names.
		List<Attr> attrs = new ArrayList<Attr>();
		NamedNodeMap map = element.getAttributes();
		for (int n = 0; n < map.getLength(); n++)
			attrs.add((Attr) map.item(n));
		for (Attr attr : attrs)
			visitAttribute(attr, arg);

		if (element.getOwnerDocument().getDocumentElement() == element) {
			for (Map.Entry<String, String> entry : prefixByNamespace.entrySet()) {
				element.setAttributeNS(XMLNS_NS, DOMConstants.NS_DEFINITION_ATTRIBUTE_PREFIX + entry.getValue(), entry.getKey());
			}
		}
		return super.visitElement(element, arg);
	}

	@Override
	public Void visitAttribute(Attr attr, Void arg) {
		String namespace = attr.getNamespaceURI();
		if (namespace == null || DOMUtilities.isNamespaceDeclaration(attr.getName()) || !prefixByNamespace.containsKey(namespace))
			return null;
		String prefix = prefixByNamespace.get(namespace);
		if (!prefix.equals(attr.getPrefix())) {
			Element owner = attr.getOwnerElement();
			owner.removeAttributeNode(attr);
			attr.setPrefix(prefix);
			owner.setAttributeNodeNS(attr);
		}
		return null;
	}

}
