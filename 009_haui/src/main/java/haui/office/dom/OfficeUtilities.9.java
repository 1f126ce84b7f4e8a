package haui.office.dom;

import org.w3c.dom.Element;

public class OfficeUtilities implements OfficeConstants {
    // draw.handle-range-x-maximum
    public static String getHandleRangeXMaximumDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-range-x-maximum");
    }

    public static boolean hasHandleRangeXMaximumDrawAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-range-x-maximum");
    }

    public static void setHandleRangeXMinimumDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-range-x-minimum", value);
    }

    public static String getHandleRangeXMinimumDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-range-x-minimum");
    }

    public static boolean hasHandleRangeXMinimumDrawAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-range-x-minimum");
    }

    public static void setHandlePositionDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-position", value);
    }

    public static String getHandlePositionDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-position");
    }

    public static void setHandleSwitchedDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-switched", value);
    }

    public static String getHandleSwitchedDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-switched");
    }

    public static boolean hasHandleSwitchedDrawAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-switched");
    }

    public static void setHandleMirrorHorizontalDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-horizontal", value);
    }

    public static String getHandleMirrorHorizontalDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-horizontal");
    }

    public static boolean hasHandleMirrorHorizontalDrawAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-horizontal");
    }

    public static void setHandleMirrorVerticalDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-vertical", value);
    }

    public static String getHandleMirrorVerticalDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-vertical");
    }

    public static boolean hasHandleMirrorVerticalDrawAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "handle-mirror-vertical");
    }

    public static void setPlayFullPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "play-full", value);
    }

    public static String getPlayFullPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "play-full");
    }

    public static boolean hasPlayFullPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "play-full");
    }

    public static void setPathIdPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "path-id", value);
    }

    public static String getPathIdPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "path-id");
    }

    public static boolean hasPathIdPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "path-id");
    }

    public static void setStartScalePresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-scale", value);
    }

    public static String getStartScalePresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-scale");
    }

    public static boolean hasStartScalePresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-scale");
    }

    public static void setDelayPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "delay", value);
    }

    public static String getDelayPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "delay");
    }

    public static boolean hasDelayPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "delay");
    }

    public static void setSpeedPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "speed", value);
    }

    public static String getSpeedPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "speed");
    }

    public static boolean hasSpeedPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "speed");
    }

    public static void setDirectionPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "direction", value);
    }

    public static String getDirectionPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "direction");
    }

    public static boolean hasDirectionPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "direction");
    }

    public static void setEffectPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "effect", value);
    }

    public static String getEffectPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "effect");
    }

    public static boolean hasEffectPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "effect");
    }

    public static void setShapeIdDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shape-id", value);
    }

    public static String getShapeIdDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "shape-id");
    }

    public static void setColorDrawAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color", value);
    }

    public static String getColorDrawAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color");
    }

    public static void setVerbPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "verb", value);
    }

    public static String getVerbPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "verb");
    }

    public static boolean hasVerbPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "verb");
    }

    public static void setActionPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "action", value);
    }

    public static String getActionPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "action");
    }

    public static void setEventNameScriptAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "event-name", value);
    }

    public static String getEventNameScriptAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "event-name");
    }

    public static void setStayOnTopPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "stay-on-top", value);
    }

    public static String getStayOnTopPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "stay-on-top");
    }

    public static boolean hasStayOnTopPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "stay-on-top");
    }

    public static void setTransitionOnClickPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-on-click", value);
    }

    public static String getTransitionOnClickPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-on-click");
    }

    public static boolean hasTransitionOnClickPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-on-click");
    }

    public static void setAnimationsPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "animations", value);
    }

    public static String getAnimationsPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "animations");
    }

    public static boolean hasAnimationsPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "animations");
    }

    public static void setStartWithNavigatorPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-with-navigator", value);
    }

    public static String getStartWithNavigatorPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-with-navigator");
    }

    public static boolean hasStartWithNavigatorPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-with-navigator");
    }

    public static void setMouseAsPenPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-as-pen", value);
    }

    public static String getMouseAsPenPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-as-pen");
    }

    public static boolean hasMouseAsPenPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-as-pen");
    }

    public static void setMouseVisiblePresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-visible", value);
    }

    public static String getMouseVisiblePresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-visible");
    }

    public static boolean hasMouseVisiblePresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "mouse-visible");
    }

    public static void setForceManualPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "force-manual", value);
    }

    public static String getForceManualPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "force-manual");
    }

    public static boolean hasForceManualPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "force-manual");
    }

    public static void setShowLogoPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show-logo", value);
    }

    public static String getShowLogoPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show-logo");
    }

    public static boolean hasShowLogoPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show-logo");
    }

    public static void setPausePresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "pause", value);
    }

    public static String getPausePresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "pause");
    }

    public static boolean hasPausePresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "pause");
    }

    public static void setEndlessPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "endless", value);
    }

    public static String getEndlessPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "endless");
    }

    public static boolean hasEndlessPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "endless");
    }

    public static void setFullScreenPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "full-screen", value);
    }

    public static String getFullScreenPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "full-screen");
    }

    public static boolean hasFullScreenPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "full-screen");
    }

    public static void setShowPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show", value);
    }

    public static String getShowPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show");
    }

    public static boolean hasShowPresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "show");
    }

    public static void setStartPagePresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-page", value);
    }

    public static String getStartPagePresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-page");
    }

    public static boolean hasStartPagePresentationAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "start-page");
    }

    public static void setPagesPresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "pages", value);
    }

    public static String getPagesPresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "pages");
    }

    public static void setNamePresentationAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "name", value);
    }

    public static String getNamePresentationAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "name");
    }

// chart.style-name
    public static void setStyleNameChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name", value);
    }

    public static String getStyleNameChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
    }

    public static boolean hasStyleNameChartAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
    }

    public static void setRowMappingChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "row-mapping", value);
    }

    public static String getRowMappingChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "row-mapping");
    }

    public static boolean hasRowMappingChartAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "row-mapping");
    }

    public static void setColumnMappingChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "column-mapping", value);
    }

    public static String getColumnMappingChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "column-mapping");
    }

    public static boolean hasColumnMappingChartAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "column-mapping");
    }

    public static void setClassChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class", value);
    }

    public static String getClassChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class");
    }

    public static void setCellRangeTableAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range", value);
    }

    public static String getCellRangeTableAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range");
    }

    public static boolean hasCellRangeTableAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range");
    }

    public static void setLegendAlignChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-align", value);
    }

    public static String getLegendAlignChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-align");
    }

    public static boolean hasLegendAlignChartAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-align");
    }

    public static void setLegendPositionChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-position", value);
    }

    public static String getLegendPositionChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-position");
    }

    public static void setLegendExpansionStyleAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "legend-expansion", value);
    }

    public static String getLegendExpansionStyleAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "legend-expansion");
    }

    public static void setLegendExpansionAspectRatioStyleAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "legend-expansion-aspect-ratio", value);
    }

    public static String getLegendExpansionAspectRatioStyleAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "legend-expansion-aspect-ratio");
    }

    public static void setDataSourceHasLabelsChartAttribute(Element xmlElement, String value) {
        xmlElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-source-has-labels", value);
    }

    public static String getDataSourceHasLabelsChartAttribute(Element xmlElement) {
        return xmlElement.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-source-has-labels");
    }

    public static boolean hasDataSourceHasLabelsChartAttribute(Element xmlElement) {
        return xmlElement.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-source-has-labels");
    }

}
