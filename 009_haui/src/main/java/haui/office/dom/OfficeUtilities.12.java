package haui.office.dom;
import org.w3c.dom.Element;

// Static helpers that set, read and test OpenDocument attributes on DOM elements, one trio per attribute.
public class OfficeUtilities implements OfficeConstants {

	/**
	 * Sets the attribute {@code textual} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTextualNumberAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual", value);
	}
	
	/**
	 * Get the attribute {@code textual} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTextualNumberAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code textual}
     * 
	 * @param element the element which you have to find it out the attribute {@code textual}
	 * @return whether the attribute is present
	 */
	public static boolean hasTextualNumberAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual");
	}
	
	/**
	 * Sets the attribute {@code truncate-on-overflow} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTruncateOnOverflowNumberAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow", value);
	}
	
	/**
	 * Get the attribute {@code truncate-on-overflow} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTruncateOnOverflowNumberAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code truncate-on-overflow}
     * 
	 * @param element the element which you have to find it out the attribute {@code truncate-on-overflow}
	 * @return whether the attribute is present
	 */
	public static boolean hasTruncateOnOverflowNumberAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow");
	}
	
	/**
	 * Sets the attribute {@code restart-on-page} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setRestartOnPageTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page", value);
	}
	
	/**
	 * Get the attribute {@code restart-on-page} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getRestartOnPageTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code restart-on-page}
     * 
	 * @param element the element which you have to find it out the attribute {@code restart-on-page}
	 * @return whether the attribute is present
	 */
	public static boolean hasRestartOnPageTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page");
	}
	
	/**
	 * Sets the attribute {@code count-in-text-boxes} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCountInTextBoxesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes", value);
	}
	
	/**
	 * Get the attribute {@code count-in-text-boxes} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCountInTextBoxesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code count-in-text-boxes}
     * 
	 * @param element the element which you have to find it out the attribute {@code count-in-text-boxes}
	 * @return whether the attribute is present
	 */
	public static boolean hasCountInTextBoxesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes");
	}
	
	/**
	 * Sets the attribute {@code count-empty-lines} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCountEmptyLinesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines", value);
	}
	
	/**
	 * Get the attribute {@code count-empty-lines} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCountEmptyLinesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code count-empty-lines}
     * 
	 * @param element the element which you have to find it out the attribute {@code count-empty-lines}
	 * @return whether the attribute is present
	 */
	public static boolean hasCountEmptyLinesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines");
	}
	
	/**
	 * Sets the attribute {@code offset} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOffsetTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset", value);
	}
	
	/**
	 * Get the attribute {@code offset} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOffsetTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code offset}
     * 
	 * @param element the element which you have to find it out the attribute {@code offset}
	 * @return whether the attribute is present
	 */
	public static boolean hasOffsetTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset");
	}
	
	/**
	 * Sets the attribute {@code number-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position", value);
	}
	
	/**
	 * Get the attribute {@code number-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code number-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code number-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position");
	}
	
	/**
	 * Sets the attribute {@code increment} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setIncrementTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment", value);
	}
	
	/**
	 * Get the attribute {@code increment} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getIncrementTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code increment}
     * 
	 * @param element the element which you have to find it out the attribute {@code increment}
	 * @return whether the attribute is present
	 */
	public static boolean hasIncrementTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");
	}
	
	/**
	 * Sets the attribute {@code number-lines} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberLinesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines", value);
	}
	
	/**
	 * Get the attribute {@code number-lines} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberLinesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code number-lines}
     * 
	 * @param element the element which you have to find it out the attribute {@code number-lines}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberLinesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
	}
	
	/**
	 * Sets the attribute {@code num-format} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumFormatStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format", value);
	}
	
	/**
	 * Get the attribute {@code num-format} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumFormatStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
	}
	
	/**
	 * Sets the attribute {@code num-letter-sync} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumLetterSyncStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync", value);
	}
	
	/**
	 * Get the attribute {@code num-letter-sync} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumLetterSyncStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-letter-sync}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-letter-sync}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumLetterSyncStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
	}
	
	/**
	 * Sets the attribute {@code footnotes-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFootnotesPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position", value);
	}
	
	/**
	 * Get the attribute {@code footnotes-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFootnotesPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code footnotes-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code footnotes-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasFootnotesPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position");
	}
	
	/**
	 * Sets the attribute {@code start-numbering-at} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setStartNumberingAtTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at", value);
	}
	
	/**
	 * Get the attribute {@code start-numbering-at} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getStartNumberingAtTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code start-numbering-at}
     * 
	 * @param element the element which you have to find it out the attribute {@code start-numbering-at}
	 * @return whether the attribute is present
	 */
	public static boolean hasStartNumberingAtTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at");
	}
	
	/**
	 * Sets the attribute {@code num-suffix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumSuffixStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix", value);
	}
	
	/**
	 * Get the attribute {@code num-suffix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumSuffixStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-suffix}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-suffix}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumSuffixStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
	}
	
	/**
	 * Sets the attribute {@code num-prefix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumPrefixStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix", value);
	}
	
	/**
	 * Get the attribute {@code num-prefix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumPrefixStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-prefix}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-prefix}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumPrefixStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
	}
	
	/**
	 * Sets the attribute {@code default-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setDefaultStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name", value);
	}
	
	/**
	 * Get the attribute {@code default-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getDefaultStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code default-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code default-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasDefaultStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name");
	}
	
	/**
	 * Sets the attribute {@code citation-body-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCitationBodyStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name", value);
	}
	
	/**
	 * Get the attribute {@code citation-body-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCitationBodyStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code citation-body-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code citation-body-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasCitationBodyStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name");
	}
	
	/**
	 * Sets the attribute {@code citation-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCitationStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name", value);
	}
	
	/**
	 * Get the attribute {@code citation-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCitationStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code citation-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code citation-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasCitationStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name");
	}
	
	/**
	 * Sets the attribute {@code note-class} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNoteClassTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class", value);
	}
	
	/**
	 * Get the attribute {@code note-class} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNoteClassTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class");
	}
	
	/**
	 * Sets the attribute {@code sort-by-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSortByPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position", value);
	}
	
	/**
	 * Get the attribute {@code sort-by-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSortByPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code sort-by-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code sort-by-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasSortByPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position");
	}
	
	/**
	 * Sets the attribute {@code numbered-entries} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberedEntriesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries", value);
	}
	
	/**
	 * Get the attribute {@code numbered-entries} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberedEntriesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code numbered-entries}
     * 
	 * @param element the element which you have to find it out the attribute {@code numbered-entries}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberedEntriesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries");
	}
	
	/**
	 * Sets the attribute {@code suffix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSuffixTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix", value);
	}
	
	/**
	 * Get the attribute {@code suffix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSuffixTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code suffix}
     * 
	 * @param element the element which you have to find it out the attribute {@code suffix}
	 * @return whether the attribute is present
	 */
	public static boolean hasSuffixTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix");
	}
	
	/**
	 * Sets the attribute {@code prefix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setPrefixTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix", value);
	}
	
	/**
	 * Get the attribute {@code prefix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getPrefixTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code prefix}
     * 
	 * @param element the element which you have to find it out the attribute {@code prefix}
	 * @return whether the attribute is present
	 */
	public static boolean hasPrefixTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix");
	}
	
	/**
	 * Sets the attribute {@code sort-ascending} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSortAscendingTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending", value);
	}
	
	/**
	 * Get the attribute {@code sort-ascending} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSortAscendingTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code sort-ascending}
     * 
	 * @param element the element which you have to find it out the attribute {@code sort-ascending}
	 * @return whether the attribute is present
	 */
	public static boolean hasSortAscendingTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending");
	}
	
	/**
	 * Sets the attribute {@code key} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setKeyTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "key", value);
	}
	
	/**
	 * Get the attribute {@code key} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getKeyTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "key");
	}
	
	/**
	 * Sets the attribute {@code consecutive-numbering} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setConsecutiveNumberingTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering", value);
	}
	
	/**
	 * Get the attribute {@code consecutive-numbering} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getConsecutiveNumberingTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code consecutive-numbering}
     * 
	 * @param element the element which you have to find it out the attribute {@code consecutive-numbering}
	 * @return whether the attribute is present
	 */
	public static boolean hasConsecutiveNumberingTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering");
	}
	
	/**
	 * Sets the attribute {@code display-levels} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setDisplayLevelsTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels", value);
	}
	
	/**
	 * Get the attribute {@code display-levels} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getDisplayLevelsTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code display-levels}
     * 
	 * @param element the element which you have to find it out the attribute {@code display-levels}
	 * @return whether the attribute is present
	 */
	public static boolean hasDisplayLevelsTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
	}
	
	/**
	 * Sets the attribute {@code fill-rule} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillRuleSvgAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule", value);
	}
	
	/**
	 * Get the attribute {@code fill-rule} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillRuleSvgAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-rule}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-rule}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillRuleSvgAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");
	}
	
	/**
	 * Sets the attribute {@code opacity-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOpacityNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name", value);
	}
	
	/**
	 * Get the attribute {@code opacity-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOpacityNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code opacity-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code opacity-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasOpacityNameDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name");
	}
	
	/**
	 * Sets the attribute {@code opacity} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOpacityDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity", value);
	}
	
	/**
	 * Get the attribute {@code opacity} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOpacityDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code opacity}
     * 
	 * @param element the element which you have to find it out the attribute {@code opacity}
	 * @return whether the attribute is present
	 */
	public static boolean hasOpacityDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity");
	}
	
	/**
	 * Sets the attribute {@code tile-repeat-offset} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTileRepeatOffsetDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset", value);
	}
	
	/**
	 * Get the attribute {@code tile-repeat-offset} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTileRepeatOffsetDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code tile-repeat-offset}
     * 
	 * @param element the element which you have to find it out the attribute {@code tile-repeat-offset}
	 * @return whether the attribute is present
	 */
	public static boolean hasTileRepeatOffsetDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point-y} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointYDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point-y} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointYDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point-y}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point-y}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointYDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point-x} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointXDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point-x} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointXDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point-x}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point-x}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointXDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
	}
	
	/**
	 * Sets the attribute {@code fill-image-height} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageHeightDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-height} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageHeightDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-height}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-height}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageHeightDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
	}
	
	/**
	 * Sets the attribute {@code fill-image-width} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageWidthDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-width} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageWidthDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-width}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-width}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageWidthDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
	}
	
	/**
	 * Sets the attribute {@code repeat} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setRepeatStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat", value);
	}
	
	/**
	 * Get the attribute {@code repeat} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getRepeatStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code repeat}
     * 
	 * @param element the element which you have to find it out the attribute {@code repeat}
	 * @return whether the attribute is present
	 */
	public static boolean hasRepeatStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
	}
	
	/**
	 * Sets the attribute {@code fill-image-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageNameDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
	}
	
	/**
	 * Sets the attribute {@code fill-hatch-solid} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillHatchSolidDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid", value);
	}
	
	/**
	 * Get the attribute {@code fill-hatch-solid} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillHatchSolidDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-hatch-solid}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-hatch-solid}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillHatchSolidDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
	}
	
	/**
	 * Sets the attribute {@code fill-hatch-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillHatchNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name", value);
	}
	
	/**
	 * Get the attribute {@code fill-hatch-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillHatchNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name");
	}
}
