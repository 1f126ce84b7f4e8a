package haui.office.dom;
import org.w3c.dom.Element;

public class OfficeUtilities implements OfficeConstants {

	/**
	 * Return the draw:color-mode attribute.
	 */
	public static String getColorModeDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-mode");
	}

	/**
	 * Tell if the current node has a draw:color-mode attribute.
	 */
	public static boolean hasColorModeDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color-mode");
	}

	/**
	 * Set the fo:wrap-option attribute.
	 */
	public static void setWrapOptionFoAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option", value);
	}

	/**
	 * Return the fo:wrap-option attribute.
	 */
	public static String getWrapOptionFoAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option");
	}

	/**
	 * Tell if the current node has a fo:wrap-option attribute.
	 */
	public static boolean hasWrapOptionFoAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "wrap-option");
	}

	/**
	 * Set the draw:textarea-horizontal-align attribute.
	 */
	public static void setTextareaHorizontalAlignDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-horizontal-align", value);
	}

	/**
	 * Return the draw:textarea-horizontal-align attribute.
	 */
	public static String getTextareaHorizontalAlignDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-horizontal-align");
	}

	/**
	 * Tell if the current node has a draw:textarea-horizontal-align attribute.
	 */
	public static boolean hasTextareaHorizontalAlignDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-horizontal-align");
	}

	/**
	 * Set the draw:textarea-vertical-align attribute.
	 */
	public static void setTextareaVerticalAlignDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-vertical-align", value);
	}

	/**
	 * Return the draw:textarea-vertical-align attribute.
	 */
	public static String getTextareaVerticalAlignDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-vertical-align");
	}

	/**
	 * Tell if the current node has a draw:textarea-vertical-align attribute.
	 */
	public static boolean hasTextareaVerticalAlignDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "textarea-vertical-align");
	}

	/**
	 * Set the draw:fit-to-contour attribute.
	 */
	public static void setFitToContourDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-contour", value);
	}

	/**
	 * Return the draw:fit-to-contour attribute.
	 */
	public static String getFitToContourDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-contour");
	}

	/**
	 * Tell if the current node has a draw:fit-to-contour attribute.
	 */
	public static boolean hasFitToContourDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-contour");
	}

	/**
	 * Set the draw:fit-to-size attribute.
	 */
	public static void setFitToSizeDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-size", value);
	}

	/**
	 * Return the draw:fit-to-size attribute.
	 */
	public static String getFitToSizeDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-size");
	}

	/**
	 * Tell if the current node has a draw:fit-to-size attribute.
	 */
	public static boolean hasFitToSizeDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fit-to-size");
	}

	/**
	 * Set the draw:auto-grow-height attribute.
	 */
	public static void setAutoGrowHeightDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-height", value);
	}

	/**
	 * Return the draw:auto-grow-height attribute.
	 */
	public static String getAutoGrowHeightDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-height");
	}

	/**
	 * Tell if the current node has a draw:auto-grow-height attribute.
	 */
	public static boolean hasAutoGrowHeightDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-height");
	}

	/**
	 * Set the draw:auto-grow-width attribute.
	 */
	public static void setAutoGrowWidthDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-width", value);
	}

	/**
	 * Return the draw:auto-grow-width attribute.
	 */
	public static String getAutoGrowWidthDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-width");
	}

	/**
	 * Tell if the current node has a draw:auto-grow-width attribute.
	 */
	public static boolean hasAutoGrowWidthDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "auto-grow-width");
	}

	/**
	 * Set the animation-steps attribute.
	 */
	public static void setAnimationStepsTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-steps", value);
	}

	/**
	 * Return the animation-steps attribute.
	 */
	public static String getAnimationStepsTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-steps");
	}

	/**
	 * Tell if the current node has a animation-steps attribute.
	 */
	public static boolean hasAnimationStepsTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-steps");
	}

	/**
	 * Set the animation-delay attribute.
	 */
	public static void setAnimationDelayTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-delay", value);
	}

	/**
	 * Return the animation-delay attribute.
	 */
	public static String getAnimationDelayTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-delay");
	}

	/**
	 * Tell if the current node has a animation-delay attribute.
	 */
	public static boolean hasAnimationDelayTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-delay");
	}

	/**
	 * Set the animation-repeat attribute.
	 */
	public static void setAnimationRepeatTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-repeat", value);
	}

	/**
	 * Return the animation-repeat attribute.
	 */
	public static String getAnimationRepeatTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-repeat");
	}

	/**
	 * Tell if the current node has a animation-repeat attribute.
	 */
	public static boolean hasAnimationRepeatTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-repeat");
	}

	/**
	 * Set the animation-stop-inside attribute.
	 */
	public static void setAnimationStopInsideTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-stop-inside", value);
	}

	/**
	 * Return the animation-stop-inside attribute.
	 */
	public static String getAnimationStopInsideTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-stop-inside");
	}

	/**
	 * Tell if the current node has a animation-stop-inside attribute.
	 */
	public static boolean hasAnimationStopInsideTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-stop-inside");
	}

	/**
	 * Set the animation-start-inside attribute.
	 */
	public static void setAnimationStartInsideTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-start-inside", value);
	}

	/**
	 * Return the animation-start-inside attribute.
	 */
	public static String getAnimationStartInsideTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-start-inside");
	}

	/**
	 * Tell if the current node has a animation-start-inside attribute.
	 */
	public static boolean hasAnimationStartInsideTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-start-inside");
	}

	/**
	 * Set the animation-direction attribute.
	 */
	public static void setAnimationDirectionTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-direction", value);
	}

	/**
	 * Return the animation-direction attribute.
	 */
	public static String getAnimationDirectionTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-direction");
	}

	/**
	 * Tell if the current node has a animation-direction attribute.
	 */
	public static boolean hasAnimationDirectionTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation-direction");
	}

	/**
	 * Set the animation attribute.
	 */
	public static void setAnimationTextAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation", value);
	}

	/**
	 * Return the animation attribute.
	 */
	public static String getAnimationTextAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation");
	}

	/**
	 * Tell if the current node has a animation attribute.
	 */
	public static boolean hasAnimationTextAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "animation");
	}

	/**
	 * Set the draw:symbol-color attribute.
	 */
	public static void setSymbolColorDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "symbol-color", value);
	}

	/**
	 * Return the draw:symbol-color attribute.
	 */
	public static String getSymbolColorDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "symbol-color");
	}

	/**
	 * Tell if the current node has a draw:symbol-color attribute.
	 */
	public static boolean hasSymbolColorDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "symbol-color");
	}

	/**
	 * Set the draw:stroke-linejoin attribute.
	 */
	public static void setStrokeLinejoinDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-linejoin", value);
	}

	/**
	 * Return the draw:stroke-linejoin attribute.
	 */
	public static String getStrokeLinejoinDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-linejoin");
	}

	/**
	 * Tell if the current node has a draw:stroke-linejoin attribute.
	 */
	public static boolean hasStrokeLinejoinDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-linejoin");
	}

	/**
	 * Set the stroke-opacity attribute.
	 */
	public static void setStrokeOpacitySvgAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-opacity", value);
	}

	/**
	 * Return the stroke-opacity attribute.
	 */
	public static String getStrokeOpacitySvgAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-opacity");
	}

	/**
	 * Tell if the current node has a stroke-opacity attribute.
	 */
	public static boolean hasStrokeOpacitySvgAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-opacity");
	}

	/**
	 * Set the draw:marker-end-center attribute.
	 */
	public static void setMarkerEndCenterDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-center", value);
	}

	/**
	 * Return the draw:marker-end-center attribute.
	 */
	public static String getMarkerEndCenterDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-center");
	}

	/**
	 * Tell if the current node has a draw:marker-end-center attribute.
	 */
	public static boolean hasMarkerEndCenterDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-center");
	}

	/**
	 * Set the draw:marker-start-center attribute.
	 */
	public static void setMarkerStartCenterDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-center", value);
	}

	/**
	 * Return the draw:marker-start-center attribute.
	 */
	public static String getMarkerStartCenterDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-center");
	}

	/**
	 * Tell if the current node has a draw:marker-start-center attribute.
	 */
	public static boolean hasMarkerStartCenterDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-center");
	}

	/**
	 * Set the draw:marker-end-width attribute.
	 */
	public static void setMarkerEndWidthDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-width", value);
	}

	/**
	 * Return the draw:marker-end-width attribute.
	 */
	public static String getMarkerEndWidthDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-width");
	}

	/**
	 * Tell if the current node has a draw:marker-end-width attribute.
	 */
	public static boolean hasMarkerEndWidthDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end-width");
	}

	/**
	 * Set the draw:marker-start-width attribute.
	 */
	public static void setMarkerStartWidthDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-width", value);
	}

	/**
	 * Return the draw:marker-start-width attribute.
	 */
	public static String getMarkerStartWidthDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-width");
	}

	/**
	 * Tell if the current node has a draw:marker-start-width attribute.
	 */
	public static boolean hasMarkerStartWidthDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start-width");
	}

	/**
	 * Set the draw:marker-end attribute.
	 */
	public static void setMarkerEndDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end", value);
	}

	/**
	 * Return the draw:marker-end attribute.
	 */
	public static String getMarkerEndDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end");
	}

	/**
	 * Tell if the current node has a draw:marker-end attribute.
	 */
	public static boolean hasMarkerEndDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-end");
	}

	/**
	 * Set the draw:marker-start attribute.
	 */
	public static void setMarkerStartDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start", value);
	}

	/**
	 * Return the draw:marker-start attribute.
	 */
	public static String getMarkerStartDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start");
	}

	/**
	 * Tell if the current node has a draw:marker-start attribute.
	 */
	public static boolean hasMarkerStartDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "marker-start");
	}

	/**
	 * Set the stroke-color attribute.
	 */
	public static void setStrokeColorSvgAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-color", value);
	}

	/**
	 * Return the stroke-color attribute.
	 */
	public static String getStrokeColorSvgAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-color");
	}

	/**
	 * Tell if the current node has a stroke-color attribute.
	 */
	public static boolean hasStrokeColorSvgAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-color");
	}

	/**
	 * Set the stroke-width attribute.
	 */
	public static void setStrokeWidthSvgAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-width", value);
	}

	/**
	 * Return the stroke-width attribute.
	 */
	public static String getStrokeWidthSvgAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-width");
	}

	/**
	 * Tell if the current node has a stroke-width attribute.
	 */
	public static boolean hasStrokeWidthSvgAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stroke-width");
	}

	/**
	 * Set the draw:stroke-dash-names attribute.
	 */
	public static void setStrokeDashNamesDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash-names", value);
	}

	/**
	 * Return the draw:stroke-dash-names attribute.
	 */
	public static String getStrokeDashNamesDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash-names");
	}

	/**
	 * Tell if the current node has a draw:stroke-dash-names attribute.
	 */
	public static boolean hasStrokeDashNamesDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash-names");
	}

	/**
	 * Set the draw:stroke-dash attribute.
	 */
	public static void setStrokeDashDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash", value);
	}

	/**
	 * Return the draw:stroke-dash attribute.
	 */
	public static String getStrokeDashDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash");
	}

	/**
	 * Tell if the current node has a draw:stroke-dash attribute.
	 */
	public static boolean hasStrokeDashDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke-dash");
	}

	/**
	 * Set the draw:stroke attribute.
	 */
	public static void setStrokeDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke", value);
	}

	/**
	 * Return the draw:stroke attribute.
	 */
	public static String getStrokeDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke");
	}

	/**
	 * Tell if the current node has a draw:stroke attribute.
	 */
	public static boolean hasStrokeDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "stroke");
	}

	/**
	 * Set the presentation:display-date-time attribute.
	 */
	public static void setDisplayDateTimePresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-date-time", value);
	}

	/**
	 * Return the presentation:display-date-time attribute.
	 */
	public static String getDisplayDateTimePresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-date-time");
	}

	/**
	 * Tell if the current node has a presentation:display-date-time attribute.
	 */
	public static boolean hasDisplayDateTimePresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-date-time");
	}

	/**
	 * Set the presentation:display-page-number attribute.
	 */
	public static void setDisplayPageNumberPresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-page-number", value);
	}

	/**
	 * Return the presentation:display-page-number attribute.
	 */
	public static String getDisplayPageNumberPresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-page-number");
	}

	/**
	 * Tell if the current node has a presentation:display-page-number attribute.
	 */
	public static boolean hasDisplayPageNumberPresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-page-number");
	}

	/**
	 * Set the presentation:display-footer attribute.
	 */
	public static void setDisplayFooterPresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-footer", value);
	}

	/**
	 * Return the presentation:display-footer attribute.
	 */
	public static String getDisplayFooterPresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-footer");
	}

	/**
	 * Tell if the current node has a presentation:display-footer attribute.
	 */
	public static boolean hasDisplayFooterPresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-footer");
	}

	/**
	 * Set the presentation:display-header attribute.
	 */
	public static void setDisplayHeaderPresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-header", value);
	}

	/**
	 * Return the presentation:display-header attribute.
	 */
	public static String getDisplayHeaderPresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-header");
	}

	/**
	 * Tell if the current node has a presentation:display-header attribute.
	 */
	public static boolean hasDisplayHeaderPresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "display-header");
	}

	/**
	 * Set the presentation:background-visible attribute.
	 */
	public static void setBackgroundVisiblePresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-visible", value);
	}

	/**
	 * Return the presentation:background-visible attribute.
	 */
	public static String getBackgroundVisiblePresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-visible");
	}

	/**
	 * Tell if the current node has a presentation:background-visible attribute.
	 */
	public static boolean hasBackgroundVisiblePresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-visible");
	}

	/**
	 * Set the presentation:background-objects-visible attribute.
	 */
	public static void setBackgroundObjectsVisiblePresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-objects-visible", value);
	}

	/**
	 * Return the presentation:background-objects-visible attribute.
	 */
	public static String getBackgroundObjectsVisiblePresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-objects-visible");
	}

	/**
	 * Tell if the current node has a presentation:background-objects-visible attribute.
	 */
	public static boolean hasBackgroundObjectsVisiblePresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "background-objects-visible");
	}

	/**
	 * Set the draw:background-size attribute.
	 */
	public static void setBackgroundSizeDrawAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "background-size", value);
	}

	/**
	 * Return the draw:background-size attribute.
	 */
	public static String getBackgroundSizeDrawAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "background-size");
	}

	/**
	 * Tell if the current node has a draw:background-size attribute.
	 */
	public static boolean hasBackgroundSizeDrawAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "background-size");
	}

	/**
	 * Set the presentation:visibility attribute.
	 */
	public static void setVisibilityPresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "visibility", value);
	}

	/**
	 * Return the presentation:visibility attribute.
	 */
	public static String getVisibilityPresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "visibility");
	}

	/**
	 * Tell if the current node has a presentation:visibility attribute.
	 */
	public static boolean hasVisibilityPresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "visibility");
	}

	/**
	 * Set the presentation:duration attribute.
	 */
	public static void setDurationPresentationAttribute(final Element elem, final String value) {
		elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "duration", value);
	}

	/**
	 * Return the presentation:duration attribute.
	 */
	public static String getDurationPresentationAttribute(final Element elem) {
		return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "duration");
	}

	/**
	 * Tell if the current node has a presentation:duration attribute.
	 */
	public static boolean hasDurationPresentationAttribute(final Element elem) {
		return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "duration");
	}

}
