package haui.office.dom;
import org.w3c.dom.Element;

// Static helpers that set, read and test OpenDocument style, text and SVG-compatible attributes on DOM elements.
public class OfficeUtilities implements OfficeConstants
{
	public static void setDataStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name", value);
	}
	
	public static String getDataStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
	}
	
	public static boolean hasDataStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
	}
    
	public static void setAutoUpdateStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update", value);
	}
	
	public static String getAutoUpdateStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
	}
	
	public static boolean hasAutoUpdateStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
	}
    
    
	public static void setMasterPageNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name", value);
	}
	
	public static String getMasterPageNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
	}
	
	public static boolean hasMasterPageNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
	}
    
	
	public static void setListStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name", value);
	}
	
	public static String getListStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
	}
	
	public static boolean hasListStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
	}
	
	public static void setNextStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name", value);
	}
	
	public static String getNextStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
	}
	
	public static boolean hasNextStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
	}
	
    public static void setParentStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name", value);
	}
	
	public static String getParentStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
	}
	
	public static boolean hasParentStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
	}
    
	public static void setDisplayNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name", value);
	}
	
	public static String getDisplayNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
	}
	
	public static boolean hasDisplayNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
	}
    
	public static void setNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name", value);
	}
	
	public static String getNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
	}
    
    public static void setFamilyStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family", value);
	}

	public static String getFamilyStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family");
	}
    
    public static void setBaseCellAddressStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address", value);
	}
	
	public static String getBaseCellAddressStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address");
	}
	
	public static boolean hasBaseCellAddressStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address");
	}
    
    public static void setApplyStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "apply-style-name", value);
	}
	
	public static String getApplyStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "apply-style-name");
	}
    
	public static void setConditionStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "condition", value);
	}
	
	public static String getConditionStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "condition");
	}
	
	public static void setPageUsageStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage", value);
	}
	
	public static String getPageUsageStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage");
	}
	
	public static boolean hasPageUsageStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage");
	}
    
    public static void setDisplayStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display", value);
	}
	
	public static String getDisplayStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");
	}
	
	public static boolean hasDisplayStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");
	}
    
    public static void setLastRowEndColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-end-column", value);
	}
	
	public static String getLastRowEndColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-end-column");
	}
	
    
    public static void setLastRowStartColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-start-column", value);
	}
	
	public static String getLastRowStartColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-start-column");
	}
	
    
    public static void setFirstRowEndColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-end-column", value);
	}
	
	public static String getFirstRowEndColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-end-column");
	}
	
    public static void setFirstRowStartColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-start-column", value);
	}
	
	public static String getFirstRowStartColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-start-column");
	}
	
    
    public static void setFontCharsetStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset", value);
	}
	
	public static String getFontCharsetStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset");
	}
	
	public static boolean hasFontCharsetStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset");
	}
    
    
    public static void setFontPitchStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch", value);
	}
	
	public static String getFontPitchStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch");
	}
	
	public static boolean hasFontPitchStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch");
	}
    
    public static void setFontFamilyGenericStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic", value);
	}
	
	public static String getFontFamilyGenericStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
	}
	
	public static boolean hasFontFamilyGenericStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
	}
    
    public static void setFontAdornmentsStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments", value);
	}
	
	public static String getFontAdornmentsStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments");
	}
	
	public static boolean hasFontAdornmentsStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments");
	}
    
    public static void setOverlineThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness", value);
	}
	
	public static String getOverlineThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness");
	}

	public static boolean hasOverlineThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness");
	}
    
    
    public static void setOverlinePositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position", value);
	}
	
	public static String getOverlinePositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position");
	}
	
	public static boolean hasOverlinePositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position");
	}
    
    public static void setStrikethroughThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness", value);
	}
	
	public static String getStrikethroughThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness");
	}
	
	public static boolean hasStrikethroughThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness");
	}
    
    
    public static void setStrikethroughPositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position", value);
	}
	
	public static String getStrikethroughPositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position");
	}
	
	public static boolean hasStrikethroughPositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position");
	}
    
	public static void setUnderlineThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness", value);
	}
	
	public static String getUnderlineThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness");
	}
	
	public static boolean hasUnderlineThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness");
	}
    
	public static void setUnderlinePositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position", value);
	}
	
	public static String getUnderlinePositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position");
	}
	
	public static boolean hasUnderlinePositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position");
	}
    
	public static void setVHangingSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging", value);
	}
	
	public static String getVHangingSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging");
	}
	
	public static boolean hasVHangingSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging");
	}
    
	public static void setVMathematicalSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical", value);
	}
	
	public static String getVMathematicalSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical");
	}
	
	public static boolean hasVMathematicalSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical");
	}
    
	public static void setVAlphabeticSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic", value);
	}
	
	public static String getVAlphabeticSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic");
	}
	
	public static boolean hasVAlphabeticSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic");
	}
	
	public static void setVIdeographicSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic", value);
	}
	
	public static String getVIdeographicSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic");
	}
	
	public static boolean hasVIdeographicSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic");
	}
	
	
	public static void setHangingSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging", value);
	}
	
	public static String getHangingSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging");
	}
	
	public static boolean hasHangingSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging");
	}
	
	public static void setMathematicalSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical", value);
	}
	
	public static String getMathematicalSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical");
	}
	
	public static boolean hasMathematicalSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical");
	}
	
	public static void setAlphabeticSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic", value);
	}
	
	public static String getAlphabeticSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic");
	}
	
	public static boolean hasAlphabeticSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic");
	}

	public static void setIdeographicSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic", value);
	}
	
	public static String getIdeographicSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic");
	}
	
	public static boolean hasIdeographicSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic");
	}
	
	public static void setBboxSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox", value);
	}
	
	public static String getBboxSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox");
	}
	
	public static boolean hasBboxSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox");
	}

	public static void setWidthsSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths", value);
	}
	
	public static String getWidthsSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths");
	}
	
	public static boolean hasWidthsSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths");
	}
	
	public static void setDescentSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent", value);
	}
	
	public static String getDescentSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent");
	}
	
	public static boolean hasDescentSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent");
	}
	
	public static void setAscentSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent", value);
	}
	
	public static String getAscentSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent");
	}
	
	public static boolean hasAscentSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent");
	}
    
	public static void setAccentHeightSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height", value);
	}

	public static String getAccentHeightSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height");
	}
	
	public static boolean hasAccentHeightSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height");
	}

}
