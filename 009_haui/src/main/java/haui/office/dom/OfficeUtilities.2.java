package haui.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Helper methods that create and test OpenDocument text and table elements by namespace and local name.
public class OfficeUtilities implements OfficeConstants {

	// ****************************************
	// text:user-index-entry-template
	// ****************************************
	
	/**
	 * Checks whether an element is a &lt;text:user-index-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:user-index-entry-template&gt; element, otherwise false.
	 */
	public static boolean isUserIndexEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "user-index-entry-template".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index&gt; element.
	 * 
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-source
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexSourceTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-source");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-source&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexSourceTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-source".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-auto-mark-file
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-auto-mark-file&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexAutoMarkFileTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-auto-mark-file");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-auto-mark-file&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-auto-mark-file&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexAutoMarkFileTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-auto-mark-file".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-entry-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-entry-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexEntryTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-entry-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-entry-template&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-entry-template".equals(name);
	}
	
	// ****************************************
	// text:bibliography
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographyTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography&gt; element, otherwise false.
	 */
	public static boolean isBibliographyTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography".equals(name);
	}
	
	// ****************************************
	// text:bibliography-source
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographySourceTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-source");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography-source&gt; element, otherwise false.
	 */
	public static boolean isBibliographySourceTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography-source".equals(name);
	}
	
	// ****************************************
	// text:bibliography-entry-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography-entry-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographyEntryTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-entry-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography-entry-template&gt; element, otherwise false.
	 */
	public static boolean isBibliographyEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography-entry-template".equals(name);
	}
	
	// ****************************************
	// text:index-source-styles
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-source-styles&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexSourceStylesTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-source-styles");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-source-styles&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-source-styles&gt; element, otherwise false.
	 */
	public static boolean isIndexSourceStylesTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-source-styles".equals(name);
	}
	
	// ****************************************
	// text:index-source-style
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-source-style&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexSourceStyleTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-source-style");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-source-style&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-source-style&gt; element, otherwise false.
	 */
	public static boolean isIndexSourceStyleTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-source-style".equals(name);
	}
	
	// ****************************************
	// text:index-title-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-title-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexTitleTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-title-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-title-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-title-template&gt; element, otherwise false.
	 */
	public static boolean isIndexTitleTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-title-template".equals(name);
	}
	
	// ****************************************
	// text:index-entry-chapter
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-chapter&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryChapterTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-chapter");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-chapter&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-chapter&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryChapterTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-chapter".equals(name);
	}
	
	// ****************************************
	// text:index-entry-text
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-text&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryTextTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-text");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-text&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-text&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryTextTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-text".equals(name);
	}
	
	// ****************************************
	// text:index-entry-page-number
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-page-number&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryPageNumberTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-page-number");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-page-number&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-page-number&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryPageNumberTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-page-number".equals(name);
	}
	
	// ****************************************
	// text:index-entry-span
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-span&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntrySpanTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-span");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-span&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-span&gt; element, otherwise false.
	 */
	public static boolean isIndexEntrySpanTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-span".equals(name);
	}
	
	// ****************************************
	// text:index-entry-bibliography
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-bibliography&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryBibliographyTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-bibliography");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-bibliography&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-bibliography&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryBibliographyTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-bibliography".equals(name);
	}
	
	// ****************************************
	// text:index-entry-tab-stop
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-tab-stop&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryTabStopTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-tab-stop");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-tab-stop&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-tab-stop&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryTabStopTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-tab-stop".equals(name);
	}
	
	// ****************************************
	// text:index-entry-link-start
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-link-start&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryLinkStartTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-link-start");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-link-start&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-link-start&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryLinkStartTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-link-start".equals(name);
	}
	
	// ****************************************
	// text:index-entry-link-end
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-link-end&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryLinkEndTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-link-end");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-link-end&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-link-end&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryLinkEndTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-link-end".equals(name);
	}

	// ****************************************
	// table:table
	// ****************************************
	
	/**
	 * Creates a &lt;table:table&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table&gt; element, otherwise false.
	 */
	public static boolean isTableTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table".equals(name);
	}
	
	// ****************************************
	// table:table-row
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-row&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-row");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-row&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-row&gt; element, otherwise false.
	 */
	public static boolean isTableRowTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-row".equals(name);
	}
	
	// ****************************************
	// table:table-cell
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-cell&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableCellTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-cell");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-cell&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-cell&gt; element, otherwise false.
	 */
	public static boolean isTableCellTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-cell".equals(name);
	}
	
	// ****************************************
	// table:covered-table-cell
	// ****************************************
	
	/**
	 * Creates a &lt;table:covered-table-cell&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCoveredTableCellTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "covered-table-cell");
	}
	
	/**
	 * Checks whether an element is a &lt;table:covered-table-cell&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:covered-table-cell&gt; element, otherwise false.
	 */
	public static boolean isCoveredTableCellTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "covered-table-cell".equals(name);
	}
	
	// ****************************************
	// table:table-column
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-column&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-column");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-column&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-column&gt; element, otherwise false.
	 */
	public static boolean isTableColumnTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-column".equals(name);
	}
	
	// ****************************************
	// table:table-header-columns
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-header-columns&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableHeaderColumnsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-header-columns");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-header-columns&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-header-columns&gt; element, otherwise false.
	 */
	public static boolean isTableHeaderColumnsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-header-columns".equals(name);
	}
	
	// ****************************************
	// table:table-columns
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-columns&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-columns");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-columns&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-columns&gt; element, otherwise false.
	 */
	public static boolean isTableColumnsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-columns".equals(name);
	}
	
	// ****************************************
	// table:table-column-group
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-column-group&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnGroupTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-column-group");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-column-group&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-column-group&gt; element, otherwise false.
	 */
	public static boolean isTableColumnGroupTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-column-group".equals(name);
	}
	
	// ****************************************
	// table:table-header-rows
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-header-rows&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableHeaderRowsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-header-rows");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-header-rows&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-header-rows&gt; element, otherwise false.
	 */
	public static boolean isTableHeaderRowsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-header-rows".equals(name);
	}
	
	// ****************************************
	// table:table-rows
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-rows&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-rows");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-rows&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-rows&gt; element, otherwise false.
	 */
	public static boolean isTableRowsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-rows".equals(name);
	}
	
	// ****************************************
	// table:table-row-group
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-row-group&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowGroupTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-row-group");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-row-group&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-row-group&gt; element, otherwise false.
	 */
	public static boolean isTableRowGroupTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-row-group".equals(name);
	}
	
	// ****************************************
	// table:table-source
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableSourceTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-source");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-source&gt; element, otherwise false.
	 */
	public static boolean isTableSourceTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-source".equals(name);
	}
	
	// ****************************************
	// table:scenario
	// ****************************************
	
	/**
	 * Creates a &lt;table:scenario&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createScenarioTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "scenario");
	}
	
	/**
	 * Checks whether an element is a &lt;table:scenario&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:scenario&gt; element, otherwise false.
	 */
	public static boolean isScenarioTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "scenario".equals(name);
	}
	
	// ****************************************
	// table:shapes
	// ****************************************
	
	/**
	 * Creates a &lt;table:shapes&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createShapesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "shapes");
	}
	
	/**
	 * Checks whether an element is a &lt;table:shapes&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:shapes&gt; element, otherwise false.
	 */
	public static boolean isShapesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "shapes".equals(name);
	}
	
	// ****************************************
	// table:cell-range-source
	// ****************************************
	
	/**
	 * Creates a &lt;table:cell-range-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCellRangeSourceTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-source");
	}
	
	/**
	 * Checks whether an element is a &lt;table:cell-range-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:cell-range-source&gt; element, otherwise false.
	 */
	public static boolean isCellRangeSourceTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "cell-range-source".equals(name);
	}
	
	// ****************************************
	// table:detective
	// ****************************************
	
	/**
	 * Creates a &lt;table:detective&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDetectiveTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "detective");
	}
	
	/**
	 * Checks whether an element is a &lt;table:detective&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:detective&gt; element, otherwise false.
	 */
	public static boolean isDetectiveTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "detective".equals(name);
	}
	
	// ****************************************
	// table:operation
	// ****************************************
	
	/**
	 * Creates a &lt;table:operation&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createOperationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operation");
	}
	
	/**
	 * Checks whether an element is a &lt;table:operation&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:operation&gt; element, otherwise false.
	 */
	public static boolean isOperationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "operation".equals(name);
	}
	
	// ****************************************
	// table:highlighted-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:highlighted-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createHighlightedRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "highlighted-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:highlighted-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:highlighted-range&gt; element, otherwise false.
	 */
	public static boolean isHighlightedRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "highlighted-range".equals(name);
	}
	
	// ****************************************
	// table:calculation-settings
	// ****************************************
	
	/**
	 * Creates a &lt;table:calculation-settings&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCalculationSettingsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "calculation-settings");
	}
	
	/**
	 * Checks whether an element is a &lt;table:calculation-settings&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:calculation-settings&gt; element, otherwise false.
	 */
	public static boolean isCalculationSettingsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "calculation-settings".equals(name);
	}
	
	// ****************************************
	// table:null-date
	// ****************************************
	
	/**
	 * Creates a &lt;table:null-date&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNullDateTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "null-date");
	}
	
	/**
	 * Checks whether an element is a &lt;table:null-date&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:null-date&gt; element, otherwise false.
	 */
	public static boolean isNullDateTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "null-date".equals(name);
	}
	
	// ****************************************
	// table:iteration
	// ****************************************
	
	/**
	 * Creates a &lt;table:iteration&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIterationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "iteration");
	}
	
	/**
	 * Checks whether an element is a &lt;table:iteration&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:iteration&gt; element, otherwise false.
	 */
	public static boolean isIterationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "iteration".equals(name);
	}
	
	// ****************************************
	// table:content-validations
	// ****************************************
	
	/**
	 * Creates a &lt;table:content-validations&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createContentValidationsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validations");
	}
	
	/**
	 * Checks whether an element is a &lt;table:content-validations&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:content-validations&gt; element, otherwise false.
	 */
	public static boolean isContentValidationsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "content-validations".equals(name);
	}
	
	// ****************************************
	// table:content-validation
	// ****************************************
	
	/**
	 * Creates a &lt;table:content-validation&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createContentValidationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validation");
	}
	
	/**
	 * Checks whether an element is a &lt;table:content-validation&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:content-validation&gt; element, otherwise false.
	 */
	public static boolean isContentValidationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "content-validation".equals(name);
	}
	
	// ****************************************
	// table:help-message
	// ****************************************
	
	/**
	 * Creates a &lt;table:help-message&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createHelpMessageTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "help-message");
	}
	
	/**
	 * Checks whether an element is a &lt;table:help-message&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:help-message&gt; element, otherwise false.
	 */
	public static boolean isHelpMessageTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "help-message".equals(name);
	}
	
	// ****************************************
	// table:error-message
	// ****************************************
	
	/**
	 * Creates a &lt;table:error-message&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createErrorMessageTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "error-message");
	}
	
	/**
	 * Checks whether an element is a &lt;table:error-message&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:error-message&gt; element, otherwise false.
	 */
	public static boolean isErrorMessageTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "error-message".equals(name);
	}
	
	// ****************************************
	// table:error-macro
	// ****************************************
	
	/**
	 * Creates a &lt;table:error-macro&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createErrorMacroTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "error-macro");
	}
	
	/**
	 * Checks whether an element is a &lt;table:error-macro&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:error-macro&gt; element, otherwise false.
	 */
	public static boolean isErrorMacroTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "error-macro".equals(name);
	}
	
	// ****************************************
	// table:label-ranges
	// ****************************************
	
	/**
	 * Creates a &lt;table:label-ranges&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createLabelRangesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "label-ranges");
	}
	
	/**
	 * Checks whether an element is a &lt;table:label-ranges&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:label-ranges&gt; element, otherwise false.
	 */
	public static boolean isLabelRangesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "label-ranges".equals(name);
	}
	
	// ****************************************
	// table:label-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:label-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createLabelRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "label-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:label-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:label-range&gt; element, otherwise false.
	 */
	public static boolean isLabelRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "label-range".equals(name);
	}
	
	// ****************************************
	// table:named-expressions
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-expressions&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedExpressionsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-expressions");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-expressions&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-expressions&gt; element, otherwise false.
	 */
	public static boolean isNamedExpressionsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-expressions".equals(name);
	}
	
	// ****************************************
	// table:named-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-range&gt; element, otherwise false.
	 */
	public static boolean isNamedRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-range".equals(name);
	}
	
	// ****************************************
	// table:named-expression
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-expression&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedExpressionTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-expression");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-expression&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-expression&gt; element, otherwise false.
	 */
	public static boolean isNamedExpressionTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-expression".equals(name);
	}
	
	// ****************************************
	// table:database-ranges
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-ranges&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseRangesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-ranges");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-ranges&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-ranges&gt; element, otherwise false.
	 */
	public static boolean isDatabaseRangesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-ranges".equals(name);
	}
	
	// ****************************************
	// table:database-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-range&gt; element, otherwise false.
	 */
	public static boolean isDatabaseRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-range".equals(name);
	}
	
	// ****************************************
	// table:database-source-sql
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-sql&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceSqlTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-sql");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-sql&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-sql&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceSqlTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-sql".equals(name);
	}
	
	// ****************************************
	// table:database-source-table
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-table&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceTableTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-table");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-table&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-table&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceTableTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-table".equals(name);
	}
	
	// ****************************************
	// table:database-source-query
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-query&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceQueryTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-query");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-query&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-query&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceQueryTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-query".equals(name);
	}


}
