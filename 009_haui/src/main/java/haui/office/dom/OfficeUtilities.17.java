package haui.office.dom;
import org.w3c.dom.Element;

// Helpers that set, read and test text and font style attributes on DOM elements.
public class OfficeUtilities implements OfficeConstants {

	// / ------------- fo:letter-spacing -------------------------------

	public static boolean hasLetterSpacingFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
	}

	public static void setLetterSpacingFoAttribute(Element element,
			String letterSpacing) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing", letterSpacing);
	}

	public static String getLetterSpacingFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
	}

	// / ------------- fo:font-style -------------------------------

	public static boolean hasFontStyleFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");
	}

	public static void setFontStyleFoAttribute(Element element, String fontStyle) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style", fontStyle);
	}

	public static String getFontStyleFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");
	}

	// / ------------- fo:font-weight -------------------------------

	public static boolean hasFontWeightFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight");
	}

	// / ------------- fo:font-size -------------------------------

	public static boolean hasFontSizeFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
	}

	public static void setFontSizeFoAttribute(Element element, String fontSize) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size", fontSize);
	}

	public static String getFontSizeFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
	}

	// / ------------- style:text-underline-color -------------------------------

	public static void setTextUnderlineColorStyleAttribute(Element element,
			String color) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color", color);
	}

	public static String getTextUnderlineColorStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color");
	}

	public static boolean hasTextUnderlineColorStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color");
	}

	// / ------------- style:text-underline-width -------------------------------

	public static void setTextUnderlineWidthStyleAttribute(Element element,
			String width) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width", width);
	}

	public static String getTextUnderlineWidthStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width");
	}

	public static boolean hasTextUnderlineWidthStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width");
	}

	// / ------------- style:text-underline-style -------------------------------

	public static void setTextUnderlineStyleStyleAttribute(Element element,
			String style) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style", style);
	}

	public static String getTextUnderlineStyleStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
	}

	public static boolean hasTextUnderlineStyleStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
	}

	// / ------------- style:text-underline-type -------------------------------

	public static void setTextUnderlineTypeStyleAttribute(Element element,
			String type) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type", type);
	}

	public static String getTextUnderlineTypeStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
	}

	public static boolean hasTextUnderlineTypeStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
	}

	// / ------------- fo:text-shadow -------------------------------

	public static void setTextShadowFoAttribute(Element element,
			String textShadow) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow", textShadow);
	}

	public static String getTextShadowFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
	}

	public static boolean hasTextShadowFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
	}

	// / ------------- style:font-relief -------------------------------

	public static void setFontReliefStyleAttribute(Element element,
			String relief) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief", relief);
	}

	public static String getFontReliefStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
	}

	public static boolean hasFontReliefStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
	}

	// / ------------- style:font-style-complex -------------------------------

	public static void setFontStyleComplexStyleAttribute(Element element,
			String fontStyleComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex", fontStyleComplex);
	}

	public static String getFontStyleComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
	}

	public static boolean hasFontStyleComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
	}

	// / ------------- style:font-style-asian -------------------------------

	public static void setFontStyleAsianStyleAttribute(Element element,
			String fontStyleAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian", fontStyleAsian);
	}

	public static String getFontStyleAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
	}

	public static boolean hasFontStyleAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
	}

	// ------------------------------------------------------------------

	public static void setCountryComplexStyleAttribute(Element element,
			String country) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex", country);
	}

	public static String getCountryComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex");
	}

	public static boolean hasCountryComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex");
	}

	// ------------------------------------------------------------------

	public static void setCountryAsianStyleAttribute(Element element,
			String country) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian", country);
	}

	public static String getCountryAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian");
	}

	public static boolean hasCountryAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian");
	}

	// ------------------------------------------------------------------

	public static void setLanguageComplexStyleAttribute(Element element,
			String language) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex", language);
	}

	public static String getLanguageComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex");
	}

	public static boolean hasLanguageComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex");
	}

	// ------------------------------------------------------------------

	public static void setLanguageAsianStyleAttribute(Element element,
			String language) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian", language);
	}

	public static String getLanguageAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian");
	}

	public static boolean hasLanguageAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian");
	}

	// ------------------------------------------------------------------

	public static void setScriptTypeStyleAttribute(Element element,
			String scriptType) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type", scriptType);
	}

	public static String getScriptTypeStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
	}

	public static boolean hasScriptTypeStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelComplexStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex", size);
	}

	public static String getFontSizeRelComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
	}

	public static boolean hasFontSizeRelComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelAsianStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian", size);
	}

	public static String getFontSizeRelAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
	}

	public static boolean hasFontSizeRelAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelStyleAttribute(Element element, String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel", size);
	}

	public static String getFontSizeRelStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
	}

	public static boolean hasFontSizeRelStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeComplexStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex", size);
	}

	public static String getFontSizeComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
	}

	public static boolean hasFontSizeComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeAsianStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian", size);
	}

	public static String getFontSizeAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");
	}

	public static boolean hasFontSizeAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontPitchComplexStyleAttribute(Element element,
			String pitch) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex", pitch);
	}

	public static String getFontPitchComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
	}

	public static boolean hasFontPitchComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontPitchAsianStyleAttribute(Element element, String pitch) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian", pitch);
	}

	public static String getFontPitchAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
	}

	public static boolean hasFontPitchAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameComplexStyleAttribute(Element element,
			String fontStyleNameComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex", fontStyleNameComplex);
	}

	public static String getFontStyleNameComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex");
	}

	public static boolean hasFontStyleNameComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameAsianStyleAttribute(Element element,
			String fontStyleNameAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian", fontStyleNameAsian);
	}

	public static String getFontStyleNameAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian");
	}

	public static boolean hasFontStyleNameAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameStyleAttribute(Element element,
			String fontStyleName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name", fontStyleName);
	}

	public static String getFontStyleNameStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name");
	}

	public static boolean hasFontStyleNameStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyGenericComplexStyleAttribute(Element element,
			String fontFamilyGenericComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex", fontFamilyGenericComplex);
	}

	public static String getFontFamilyGenericComplexStyleAttribute(
			Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
	}

	public static boolean hasFontFamilyGenericComplexStyleAttribute(
			Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyGenericAsianStyleAttribute(Element element,
			String fontFamilyGenericAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian", fontFamilyGenericAsian);
	}

	public static String getFontFamilyGenericAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
	}

	public static boolean hasFontFamilyGenericAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyComplexStyleAttribute(Element element,
			String fontFamilyComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex", fontFamilyComplex);
	}

	public static String getFontFamilyComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex");
	}

	public static boolean hasFontFamilyComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyAsianStyleAttribute(Element element,
			String fontFamilyAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian", fontFamilyAsian);
	}

	public static String getFontFamilyAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian");
	}

	public static boolean hasFontFamilyAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyFoAttribute(Element element,
			String fontFamily) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family", fontFamily);
	}

	public static String getFontFamilyFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");
	}

	public static boolean hasFontFamilyFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");
	}

	// ------------------------------------------------------------------

	public static void setFontNameComplexStyleAttribute(Element element,
			String fontNameComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex", fontNameComplex);
	}

	public static String getFontNameComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex");
	}

	public static boolean hasFontNameComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontNameAsianStyleAttribute(Element element,
			String fontNameAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian", fontNameAsian);
	}

	public static String getFontNameAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian");
	}

	public static boolean hasFontNameAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontNameStyleAttribute(Element element, String fontName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name", fontName);
	}

	public static String getFontNameStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name");
	}

	public static boolean hasFontNameStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name");
	}

	// ------------------------------------------------------------------

	/**
	 * Position des Schriftzeichens beschrieben wird.
	 * 
	 * @param element
	 *            DOM-Element
	 * 
	 * @param positionText
	 *            -100% := Attribut mit dem negativen Prozentwert sub Attribut
	 *            sub super Attribut super 100%-Attribut mit dem positiven
	 *            Prozentxwert
	 * 
	 */
	public static void setTextPositionStyleAttribute(Element element,
			String positionText) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position", positionText);
	}

	public static String getTextPositionStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
	}

	public static boolean hasTextPositionStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
	}

	// ------------------------------------------------------------------

	/**
	 * Zeichenstileigenschaften für durchgestrichenen Text werden
	 * beschrieben.
	 * 
	 * 
	 * @param element
	 * @param textStyle
	 */

	public static void setTextLineThroughTextStyleStyleAttribute(Element element,
			String textStyle) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style", textStyle);
	}

	public static String getTextLineThroughTextStyleStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style");
	}

	public static boolean hasTextLineThroughTextStyleStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style");
	}

	// ------------------------------------------------------------------

	/**
	 * Ersatztext für durchgestrichenen Text wird festgelegt.
	 * 
	 * 
	 * @param element
	 * @param lineThroughText
	 */

	public static void setTextLineThroughTextStyleAttribute(Element element,
			String lineThroughText) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text", lineThroughText);
	}

	public static String getTextLineThroughTextStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text");
	}

	public static boolean hasTextLineThroughTextStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text");
	}

	// ------------------------------------------------------------------

	/**
	 * Farbe der durchgetrichenen Linie festgelegt wird.
	 * 
	 * @param element
	 *            DOM-Element.
	 * 
	 * @param color
	 *            Farbe der Linie
	 */

	public static void setTextLineThroughColorStyleAttribute(Element element,
			String color) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-color", color);
	}

}
