package haui.office.dom;
import org.w3c.dom.Element;

/**
 * Paired set, get and has accessors for OpenDocument style and formatting attributes, such as page layout,
 * footnotes, printing, text effects, hyphenation and font weight, each reading or writing a namespaced
 * attribute on an element.
 */
public class OfficeUtilities implements OfficeConstants {

  public static void setLayoutGridBaseHeightStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-height", name);
  }

  public static String getLayoutGridBaseHeightStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-height");
  }

  public static boolean hasLayoutGridBaseHeightStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-height");
  }

  public static void setLayoutGridModeStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-mode", name);
  }

  public static String getLayoutGridModeStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-mode");
  }

  public static boolean hasLayoutGridModeStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-mode");
  }

  public static void setWritingModeStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode", name);
  }

  public static String getWritingModeStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
  }

  public static boolean hasWritingModeStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
  }

  public static void setFootnoteMaxHeightStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "footnote-max-height", name);
  }

  public static String getFootnoteMaxHeightStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "footnote-max-height");
  }

  public static boolean hasFootnoteMaxHeightStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "footnote-max-height");
  }

  public static void setTableCenteringStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "table-centering", name);
  }

  public static String getTableCenteringStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "table-centering");
  }

  public static boolean hasTableCenteringStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "table-centering");
  }

  public static void setScaleToPagesStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to-pages", name);
  }

  public static String getScaleToPagesStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to-pages");
  }

  public static boolean hasScaleToPagesStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to-pages");
  }

  public static void setScaleToStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to", name);
  }

  public static String getScaleToStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to");
  }

  public static boolean hasScaleToStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to");
  }

  public static void setFirstPageNumberStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "first-page-number", name);
  }

  public static String getFirstPageNumberStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "first-page-number");
  }

  public static boolean hasFirstPageNumberStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "first-page-number");
  }

  public static void setPrintPageOrderStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-page-order", name);
  }

  public static String getPrintPageOrderStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-page-order");
  }

  public static boolean hasPrintPageOrderStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-page-order");
  }

  public static void setPrintStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print", name);
  }

  public static String getPrintStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print");
  }

  public static boolean hasPrintStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print");
  }

  public static void setRegisterTruthRefStyleNameStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-truth-ref-style-name", name);
  }

  public static String getRegisterTruthRefStyleNameStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-truth-ref-style-name");
  }

  public static boolean hasRegisterTruthRefStyleNameStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-truth-ref-style-name");
  }

  public static void setPrintOrientationStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-orientation", name);
  }

  public static String getPrintOrientationStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-orientation");
  }

  public static boolean hasPrintOrientationStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-orientation");
  }

  public static void setPaperTrayNameStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "paper-tray-name", name);
  }

  public static String getPaperTrayNameStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "paper-tray-name");
  }

  public static boolean hasPaperTrayNameStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "paper-tray-name");
  }

  public static void setPageHeightFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-height", name);
  }

  public static String getPageHeightFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-height");
  }

  public static boolean hasPageHeightFoAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-height");
  }

  public static void setPageWidthFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-width", name);
  }

  public static String getPageWidthFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-width");
  }

  public static boolean hasPageWidthFoAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-width");
  }

  public static void setDistanceAfterSepStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-after-sep", name);
  }

  public static String getDistanceAfterSepStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-after-sep");
  }

  public static boolean hasDistanceAfterSepStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-after-sep");
  }

  public static void setDistanceBeforeSepStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-before-sep", name);
  }

  public static String getDistanceBeforeSepStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-before-sep");
  }

  public static boolean hasDistanceBeforeSepStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "distance-before-sep");
  }

  public static void setAdjustmentStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "adjustment", name);
  }

  public static String getAdjustmentStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "adjustment");
  }

  public static boolean hasAdjustmentStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "adjustment");
  }

  public static void setLineStyleStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-style", name);
  }

  public static String getLineStyleStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-style");
  }

  public static boolean hasLineStyleStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "line-style");
  }

  public static void setColorStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "color", name);
  }

  public static String getColorStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "color");
  }

  public static boolean hasColorStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "color");
  }

  public static void setWidthStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "width", name);
  }

  public static String getWidthStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "width");
  }

  public static boolean hasWidthStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "width");
  }

  public static void setHyphenationPushCharCountFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-push-char-count", name);
  }

  public static String getHyphenationPushCharCountFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-push-char-count");
  }

  public static boolean hasHyphenationPushCharCountFoAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-push-char-count");
  }

  public static void setHyphenationRemainCharCountFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-remain-char-count", name);
  }

  public static String getHyphenationRemainCharCountFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-remain-char-count");
  }

  public static boolean hasHyphenationRemainCharCountFoAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-remain-char-count");
  }

  public static void setHyphenateFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenate", name);
  }

  public static String getHyphenateFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenate");
  }

  public static boolean hasHyphenateFoAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenate");
  }

  public static void setTextRotationScaleStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-scale", name);
  }

  public static String getTextRotationScaleStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-scale");
  }

  public static boolean hasTextRotationScaleStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-scale");
  }

  public static void setTextRotationAngleStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-angle", name);
  }

  public static String getTextRotationAngleStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-angle");
  }

  public static boolean hasTextRotationAngleStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-angle");
  }

  public static void setTextScaleStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-scale", name);
  }

  public static String getTextScaleStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-scale");
  }

  public static boolean hasTextScaleStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-scale");
  }

  public static void setTextEmphasizeStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-emphasize", name);
  }

  public static String getTextEmphasizeStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-emphasize");
  }

  public static boolean hasTextEmphasizeStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-emphasize");
  }

  public static void setTextCombineEndCharStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-end-char", name);
  }

  public static String getTextCombineEndCharStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-end-char");
  }

  public static boolean hasTextCombineEndCharStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-end-char");
  }

  public static void setTextCombineStartCharStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-start-char", name);
  }

  public static String getTextCombineStartCharStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-start-char");
  }

  public static boolean hasTextCombineStartCharStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-start-char");
  }

  public static void setTextCombineStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine", name);
  }

  public static String getTextCombineStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine");
  }

  public static boolean hasTextCombineStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine");
  }

  public static void setTextBlinkingStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-blinking", name);
  }

  public static String getTextBlinkingStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-blinking");
  }

  public static boolean hasTextBlinkingStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-blinking");
  }

  public static void setLetterKerningStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "letter-kerning", name);
  }

  public static String getLetterKerningStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "letter-kerning");
  }

  public static boolean hasLetterKerningStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "letter-kerning");
  }

  public static void setTextLineThroughModeStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-mode", name);
  }

  public static String getTextLineThroughModeStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-mode");
  }

  public static boolean hasTextLineThroughModeStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-mode");
  }

  public static void setTextUnderlineModeStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-mode", name);
  }

  public static String getTextUnderlineModeStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-mode");
  }

  public static boolean hasTextUnderlineModeStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-mode");
  }

  public static void setFontWeightComplexStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-complex", name);
  }

  public static String getFontWeightComplexStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-complex");
  }

  public static boolean hasFontWeightComplexStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-complex");
  }

  public static void setFontWeightAsianStyleAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-asian", name);
  }

  public static String getFontWeightAsianStyleAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-asian");
  }

  public static boolean hasFontWeightAsianStyleAttribute(Element elem) {
    return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-asian");
  }

  public static void setFontWeightFoAttribute(Element elem, String name) {
    elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight", name);
  }

  public static String getFontWeightFoAttribute(Element elem) {
    return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight");
  }

}
