/*
 * Collects the namespace URIs used or declared in a DOM tree and assigns each a prefix. Visiting
 * elements and attributes passes each namespace to addNamespaceDeclaration. It takes the preferred
 * prefix from the constructor map if that prefix is free, otherwise the document's prefix if free.
 * getPrefixByNamespace, called after the visit, gives generated prefixes to namespaces still
 * without one and returns the live internal map.
 */
package haui.xml.visitor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class NamespaceSearch extends DescendingVoidVisitor<Void> {

	private static final String NS_PREFIX_DEFINITION_ATTRIBUTE = "xmlns:";
	private Set<String> declaredNamespaces = new HashSet<String>();
	private HashMap<String, String> prefixByNamespace = new HashMap<String, String>();
	/**
	 * Stored as passed in and only read.
	 */
	private Map<String, String> preferredPrefixByNamespace;
	
	public NamespaceSearch() {
		this(new HashMap<String, String>());
	}
	
	public NamespaceSearch(Map<String, String> preferredPrefixByNamespace) {
		this.preferredPrefixByNamespace = preferredPrefixByNamespace;
	}
	
	public Map<String, String> getPrefixByNamespace() {
		// Counter restarts at 1 on each call and skips taken names: if ns1 is already used, the
		// next unprefixed namespace gets ns2.
		int nsNr = 1;
		for (String namespace : declaredNamespaces) {
			if (!prefixByNamespace.containsKey(namespace)) {
				String prefix;
				do {
					prefix = "ns" + nsNr++;
				} while (prefixByNamespace.containsValue(prefix));
				prefixByNamespace.put(namespace, prefix);
			}
		}
		// Later calls only add prefixes for namespaces recorded after this point.
		declaredNamespaces.clear();
		return prefixByNamespace;
	}

	@Override
	public Void visitElement(Element element, Void arg) {
		String namespace = element.getNamespaceURI();
		if (namespace != null)
			addNamespaceDeclaration(element.getPrefix(), namespace);

		descendAttrs(element, arg);
		return super.visitElement(element, arg);
	}

	@Override
	public Void visitAttribute(Attr attr, Void arg) {
		String name = attr.getName();
		if (name.startsWith(NS_PREFIX_DEFINITION_ATTRIBUTE)) {
			String namespace = attr.getValue();
			String prefix = name.substring(NS_PREFIX_DEFINITION_ATTRIBUTE.length());
			addNamespaceDeclaration(prefix, namespace);
		} else if ("xmlns".equals(name)) {
			String namespace = attr.getValue();
			declaredNamespaces.add(namespace);
		} else {
			String namespace = attr.getNamespaceURI();
			if (namespace != null)
				addNamespaceDeclaration(attr.getPrefix(), namespace);
		}
		return super.visitAttribute(attr, arg);
	}

	private void addNamespaceDeclaration(String prefix, String namespace) {
		// The first prefix assigned to a namespace wins; later ones are ignored.
		if (!prefixByNamespace.containsKey(namespace)) {
			if (preferredPrefixByNamespace.containsKey(namespace)) {
				String preferredPrefix = preferredPrefixByNamespace.get(namespace);
				if (!prefixByNamespace.containsValue(preferredPrefix))
					prefix = preferredPrefix;
			}
			declaredNamespaces.add(namespace);
			// If the chosen prefix is null or already used, the namespace stays unprefixed until
			// getPrefixByNamespace.
			if (prefix != null && !prefixByNamespace.containsValue(prefix))
				prefixByNamespace.put(namespace, prefix);
		}
	}

}
