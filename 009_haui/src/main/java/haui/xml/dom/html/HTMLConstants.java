/*
 * Shared string constants: the XHTML namespace URI and prefix, plus the anchor element name and
 * the href and border attribute names.
 */
package haui.xml.dom.html;

public interface HTMLConstants {
	public final static String XHTML_NS = "http://...";
	public final static String XHTML_PREFIX = "xhtml";

	public final static String A_XHTML_ELEMENT_NAME = "a";
	public final static String HREF_ATTR_NAME  = "href";
	public final static String BORDER_ATTR_NAME  = "border";


}
