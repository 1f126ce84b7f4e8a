/*
 * Maps the XHTML namespace URI and its prefix in both directions, using two static maps that are
 * filled once when the class loads. Lookups return null for any unknown key.
 */
package haui.xml.dom.html;

import java.util.HashMap;
import java.util.Map;

public abstract class HTMLKnownNamespaces {

	private final static Map<String, String> namespaceURI2prefix = new HashMap<String, String>();
	private final static Map<String, String> prefix2namespaceURI = new HashMap<String, String>();
	static {
		namespaceURI2prefix.put(HTMLConstants.XHTML_NS, HTMLConstants.XHTML_PREFIX);
		prefix2namespaceURI.put(HTMLConstants.XHTML_PREFIX, HTMLConstants.XHTML_NS);

	}

	public static String getNamespaceURI(String prefix) {
		return(prefix2namespaceURI.get(prefix));
	}
	public static String getPrefix(String namespaceURI) {
		return(namespaceURI2prefix.get(namespaceURI));
	}
	/**
	 * A prefix counts as reserved only if it is a key of the prefix map, which holds just the
	 * XHTML prefix.
	 */
	public static boolean isReservedPrefix(String prefix) {
		return(prefix2namespaceURI.containsKey(prefix));
	}




}
