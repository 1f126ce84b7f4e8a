package haui.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OfficeUtilities implements OfficeConstants {

	public static Element createRegularPolygonDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"regular-polygon");
	}

	public static boolean isRegularPolygonDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("regular-polygon".equals(element.getLocalName()));
	}

	public static Element createPathDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "path");
	}

	public static boolean isPathDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("path".equals(element.getLocalName()));
	}

	public static Element createCircleDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "circle");
	}

	public static boolean isCircleDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("circle".equals(element.getLocalName()));
	}

	public static Element createEllipseDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"ellipse");
	}

	public static boolean isEllipseDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("ellipse".equals(element.getLocalName()));
	}

	public static Element createConnectorDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"connector");
	}

	public static boolean isConnectorDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("connector".equals(element.getLocalName()));
	}

	public static Element createCaptionDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption");
	}

	public static boolean isCaptionDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("caption".equals(element.getLocalName()));
	}

	public static Element createMeasureDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"measure");
	}

	public static boolean isMeasureDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("measure".equals(element.getLocalName()));
	}

	public static Element createControlDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "control");
	}

	public static boolean isControlDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("control".equals(element.getLocalName()));
	}

	public static Element createPageThumbnailDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"page-thumbnail");
	}

	public static boolean isPageThumbnailDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("page-thumbnail".equals(element.getLocalName()));
	}

	public static Element createGDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "g");
	}

	public static boolean isGDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("g".equals(element.getLocalName()));
	}

	public static Element createGluePointDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"glue-point");
	}

	public static boolean isGluePointDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("glue-point".equals(element.getLocalName()));
	}

	public static Element createFrameDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "frame");
	}

	public static boolean isFrameDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("frame".equals(element.getLocalName()));
	}

	public static Element createTextBoxDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"text-box");
	}

	public static boolean isTextBoxDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("text-box".equals(element.getLocalName()));
	}

	public static Element createImageDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "image");
	}

	public static boolean isImageDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("image".equals(element.getLocalName()));
	}

	public static Element createBinaryDataOfficeElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0",
				"binary-data");
	}

	public static boolean isBinaryDataOfficeElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI()))
				&& ("binary-data".equals(element.getLocalName()));
	}

	public static Element createObjectDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"object");
	}

	public static boolean isObjectDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("object".equals(element.getLocalName()));
	}

	public static Element createObjectOleDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"object-ole");
	}

	public static boolean isObjectOleDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("object-ole".equals(element.getLocalName()));
	}

	public static Element createAppletDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "applet");
	}

	public static boolean isAppletDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("applet".equals(element.getLocalName()));
	}

	public static Element createPluginDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "plugin");
	}

	public static boolean isPluginDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("plugin".equals(element.getLocalName()));
	}

	public static Element createParamDrawElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "param");
	}

	public static boolean isParamDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("param".equals(element.getLocalName()));
	}

	public static Element createFloatingFrameDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"floating-frame");
	}

	public static boolean isFloatingFrameDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("floating-frame".equals(element.getLocalName()));
	}

	public static Element createContourPolygonDrawElement(
			Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"contour-polygon");
	}

	public static boolean isContourPolygonDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("contour-polygon".equals(element.getLocalName()));
	}

	public static Element createContourPathDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"contour-path");
	}

	public static boolean isContourPathDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("contour-path".equals(element.getLocalName()));
	}

	public static Element createDescSvgElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "desc");
	}

	public static boolean isDescSvgElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0".equals(element
				.getNamespaceURI()))
				&& ("desc".equals(element.getLocalName()));
	}

	public static Element createADrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "a");
	}

	public static boolean isADrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("a".equals(element.getLocalName()));
	}

	public static Element createImageMapDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"image-map");
	}

	public static boolean isImageMapDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("image-map".equals(element.getLocalName()));
	}

	public static Element createAreaRectangleDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"area-rectangle");
	}

	public static boolean isAreaRectangleDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("area-rectangle".equals(element.getLocalName()));
	}

	public static Element createAreaCircleDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"area-circle");
	}

	public static boolean isAreaCircleDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("area-circle".equals(element.getLocalName()));
	}

	public static Element createAreaPolygonDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"area-polygon");
	}

	public static boolean isAreaPolygonDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("area-polygon".equals(element.getLocalName()));
	}

	public static Element createSceneDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "scene");
	}

	public static boolean isSceneDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("scene".equals(element.getLocalName()));
	}

	public static Element createLightDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "light");
	}

	public static boolean isLightDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("light".equals(element.getLocalName()));
	}

	public static Element createCubeDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "cube");
	}

	public static boolean isCubeDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("cube".equals(element.getLocalName()));
	}

	public static Element createSphereDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "sphere");
	}

	public static boolean isSphereDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("sphere".equals(element.getLocalName()));
	}

	public static Element createExtrudeDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "extrude");
	}

	public static boolean isExtrudeDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("extrude".equals(element.getLocalName()));
	}

	public static Element createRotateDr3dElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "rotate");
	}

	public static boolean isRotateDr3dElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0".equals(element.getNamespaceURI()))
				&& ("rotate".equals(element.getLocalName()));
	}

	public static Element createCustomShapeDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"custom-shape");
	}

	public static boolean isCustomShapeDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("custom-shape".equals(element.getLocalName()));
	}

	public static Element createEnhancedGeometryDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"enhanced-geometry");
	}

	public static boolean isEnhancedGeometryDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("enhanced-geometry".equals(element.getLocalName()));
	}

	public static Element createEquationDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"equation");
	}

	public static boolean isEquationDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("equation".equals(element.getLocalName()));
	}

	public static Element createHandleDrawElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
				"handle");
	}

	public static boolean isHandleDrawElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0".equals(element.getNamespaceURI()))
				&& ("handle".equals(element.getLocalName()));
	}

	public static Element createAnimationsPresentationElement(
			Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "animations");
	}

	public static boolean isAnimationsPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("animations".equals(element.getLocalName()));
	}

	public static Element createSoundPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "sound");
	}

	public static boolean isSoundPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("sound".equals(element.getLocalName()));
	}

	public static Element createShowShapePresentationElement(
			Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show-shape");
	}

	public static boolean isShowShapePresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("show-shape".equals(element.getLocalName()));
	}

	public static Element createShowTextPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show-text");
	}

	public static boolean isShowTextPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("show-text".equals(element.getLocalName()));
	}

	public static Element createHideShapePresentationElement(
			Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "hide-shape");
	}

	public static boolean isHideShapePresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("hide-shape".equals(element.getLocalName()));
	}

	public static Element createHideTextPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "hide-text");
	}

	public static boolean isHideTextPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("hide-text".equals(element.getLocalName()));
	}

	public static Element createDimPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "dim");
	}

	public static boolean isDimPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("dim".equals(element.getLocalName()));
	}

	public static Element createPlayPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "play");
	}

	public static boolean isPlayPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("play".equals(element.getLocalName()));
	}

	public static Element createAnimationGroupPresentationElement(
			Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "animation-group");
	}

	public static boolean isAnimationGroupPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("animation-group".equals(element.getLocalName()));
	}

	public static Element createEventListenerPresentationElement(
			Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0",
				"event-listener");
	}

	public static boolean isEventListenerPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("event-listener".equals(element.getLocalName()));
	}

	public static Element createSettingsPresentationElement(Document document) {
		return document.createElementNS(
				"urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "settings");
	}

	public static boolean isSettingsPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("settings".equals(element.getLocalName()));
	}

	public static Element createShowPresentationElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show");
	}

	public static boolean isShowPresentationElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0".equals(element
				.getNamespaceURI()))
				&& ("show".equals(element.getLocalName()));
	}

	public static Element createChartChartElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "chart");
	}

	public static boolean isChartChartElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()))
				&& ("chart".equals(element.getLocalName()));
	}

	public static Element createTitleChartElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "title");
	}

	public static boolean isTitleChartElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()))
				&& ("title".equals(element.getLocalName()));
	}

	public static Element createSubtitleChartElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0",
				"subtitle");
	}

	public static boolean isSubtitleChartElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()))
				&& ("subtitle".equals(element.getLocalName()));
	}

	public static Element createFooterChartElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "footer");
	}

	public static boolean isFooterChartElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()))
				&& ("footer".equals(element.getLocalName()));
	}

	public static Element createLegendChartElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend");
	}

	public static boolean isLegendChartElement(Element element) {
		return ("urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()))
				&& ("legend".equals(element.getLocalName()));
	}

	public static Element createPlotAreaChartElement(Document document) {
		return document
				.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "plot-area");
	}

}
