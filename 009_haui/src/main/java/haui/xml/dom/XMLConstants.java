package haui.xml.dom;

/**
 * A collection of constants needed for DOM XML implementation.
 */
public interface XMLConstants {

	/**
	 * Fixed names for node kinds that have no name of their own.
	 */
	String CDATA_SECTION_NODE_NAME = "#cdata-section";
	String COMMENT_NODE_NAME = "#comment";
	String DOCUMENT_NODE_NAME = "#document";
	String DOCUMENT_FRAGMENT_NODE_NAME = "#document-fragment";
	String TEXT_NODE_NAME = "#text";
	
}
