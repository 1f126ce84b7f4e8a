package haui.office.dom;
import org.w3c.dom.Element;

/**
 * Static helpers that read, write and test individual XML attributes on DOM elements,
 * grouped by the OpenDocument namespace they belong to.
 */
public class OfficeUtilities implements OfficeConstants {

    public static void setFadeColorSmilAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fadeColor", value);
    }
    
    public static String getFadeColorSmilAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fadeColor");
    }
    
    public static boolean hasFadeColorSmilAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fadeColor");
    }

    public static void setDirectionSmilAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "direction", value);
    }
    
    public static String getDirectionSmilAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "direction");
    }
    
    public static boolean hasDirectionSmilAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "direction");
    }
    
    public static void setSubtypeSmilAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "subtype", value);
    }
    
    public static String getSubtypeSmilAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "subtype");
    }
    
    public static boolean hasSubtypeSmilAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "subtype");
    }
    
    public static void setTypeSmilAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "type", value);
    }
    
    public static String getTypeSmilAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "type");
    }
    
    public static boolean hasTypeSmilAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "type");
    }
    
    
    public static void setTransitionSpeedPresentationAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-speed", value);
    }
    
    public static String getTransitionSpeedPresentationAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-speed");
    }
    
    public static boolean hasTransitionSpeedPresentationAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-speed");
    }
    
    
    public static void setTransitionStylePresentationAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-style", value);
    }
    
    public static String getTransitionStylePresentationAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-style");
    }
    
    public static boolean hasTransitionStylePresentationAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-style");
    }
    
    public static void setTransitionTypePresentationAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-type", value);
    }
    
    public static String getTransitionTypePresentationAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-type");
    }
    
    public static boolean hasTransitionTypePresentationAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "transition-type");
    }
    
    
    public static void setEndIntensityDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-intensity", value);
    }
    
    public static String getEndIntensityDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-intensity");
    }
    
    public static boolean hasEndIntensityDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-intensity");
    }
    
    public static void setStartIntensityDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-intensity", value);
    }
    
    public static String getStartIntensityDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-intensity");
    }
    
    public static boolean hasStartIntensityDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-intensity");
    }
    
    public static void setEndColorDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-color", value);
    }
    
    public static String getEndColorDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-color");
    }
    
    public static boolean hasEndColorDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-color");
    }
    
    public static void setStartColorDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-color", value);
    }
    
    public static String getStartColorDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-color");
    }
    
    public static boolean hasStartColorDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-color");
    }
    
    public static void setBorderDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "border", value);
    }
    
    public static String getBorderDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "border");
    }
    
    public static boolean hasBorderDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "border");
    }
    
    public static void setAngleDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "angle", value);
    }
    
    public static String getAngleDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "angle");
    }
    
    public static boolean hasAngleDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "angle");
    }
    
    public static void setCyDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cy", value);
    }
    
    public static String getCyDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cy");
    }
    
    public static boolean hasCyDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cy");
    }
    
    public static void setCxDrawAttribute(Element styleOrDrawElement, String value){
        styleOrDrawElement.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cx", value);
    }
    
    public static String getCxDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cx");
    }
    
    public static boolean hasCxDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "cx");
    }
    
    public static void setStyleDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style", value);
    }
    
    public static String getStyleDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style");
    }
    
    public static void setDisplayNameDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name", value);
    }
    
    public static String getDisplayNameDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");
    }
    
    public static boolean hasDisplayNameDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");
    }
    
    
    public static void setSpreadMethodSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "spreadMethod", value);
    }
    
    public static String getSpreadMethodSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "spreadMethod");
    }
    
    public static boolean hasSpreadMethodSvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "spreadMethod");
    }
    
    public static void setGradientTransformSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientTransform", value);
    }
    
    public static String getGradientTransformSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientTransform");
    }

    public static boolean hasGradientTransformSvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientTransform");
    }
    
    
    public static void setGradientUnitsSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientUnits", value);
    }
    
    public static String getGradientUnitsSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientUnits");
    }
    
    public static boolean hasGradientUnitsSvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "gradientUnits");
    }
    
    
    public static void setFySvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fy", value);
    }
    
    public static String getFySvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fy");
    }

    public static boolean hasFySvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fy");
    }
    
    
    public static void setFxSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fx", value);
    }
    
    public static String getFxSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fx");
    }
    
    public static boolean hasFxSvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fx");
    }
    

    public static void setStopOpacitySvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-opacity", value);
    }
    
    public static String getStopOpacitySvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-opacity");
    }
    
    public static boolean hasStopOpacitySvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-opacity");
    }
    
    
    public static void setStopColorSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-color", value);
    }
    
    public static String getStopColorSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-color");
    }
    
    public static boolean hasStopColorSvgAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "stop-color");
    }
    
    
    public static void setOffsetSvgAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "offset", value);
    }
    
    public static String getOffsetSvgAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "offset");
    }
    
    
    // Draw Attributes
    public static void setRotationDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "rotation", value);
    }
    
    public static String getRotationDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "rotation");
    }
    
    public static boolean hasRotationDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "rotation");
    }
    
    public static void setDistanceDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "distance", value);
    }
    
    public static String getDistanceDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "distance");
    }
    
    public static boolean hasDistanceDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "distance");
    }
    
    public static void setEndDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end", value);
    }
    
    public static String getEndDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end");
    }
    
    public static boolean hasEndDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end");
    }
    
    public static void setStartDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start", value);
    }
    
    public static String getStartDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start");
    }
    
    public static boolean hasStartDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start");
    }
    
    public static void setDots2LengthDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2-length", value);
    }
    
    public static String getDots2LengthDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2-length");
    }
    
    public static boolean hasDots2LengthDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2-length");
    }
    
    public static void setDots2DrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2", value);
    }
    
    public static String getDots2DrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2");
    }
    
    public static boolean hasDots2DrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots2");
    }
    
    public static void setDots1LengthDrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1-length", value);
    }
    
    public static String getDots1LengthDrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1-length");
    }
    
    public static boolean hasDots1LengthDrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1-length");
    }
    
    public static void setDots1DrawAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1", value);
    }
    
    public static String getDots1DrawAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1");
    }
    
    public static boolean hasDots1DrawAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "dots1");
    }
    
    public static void setObjectPresentationAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "object", value);
    }
    
    public static String getObjectPresentationAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "object");
    }
    
    public static void setLayoutGridDisplayStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-display", value);
    }
    
    public static String getLayoutGridDisplayStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-display");
    }
    
    public static boolean hasLayoutGridDisplayStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-display");
    }
    
    public static void setLayoutGridPrintStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-print", value);
    }
    
    public static String getLayoutGridPrintStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-print");
    }
    
    public static boolean hasLayoutGridPrintStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-print");
    }
    
    public static void setLayoutGridRubyBelowStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-below", value);
    }
    
    public static String getLayoutGridRubyBelowStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-below");
    }
    
    public static boolean hasLayoutGridRubyBelowStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-below");
    }
    
    public static void setLayoutGridColorStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-color", value);
    }
    
    public static String getLayoutGridColorStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-color");
    }
    
    public static boolean hasLayoutGridColorStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-color");
    }
    
    public static void setLayoutGridLinesStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-lines", value);
    }
    
    public static String getLayoutGridLinesStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-lines");
    }
    
    public static boolean hasLayoutGridLinesStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-lines");
    }
    
    public static void setLayoutGridRubyHeightStyleAttribute(Element element, String value){
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-height", value);
    }
    
    public static String getLayoutGridRubyHeightStyleAttribute(Element element){
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-height");
    }
    
    public static boolean hasLayoutGridRubyHeightStyleAttribute(Element element){
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-height");
    }
    
    
}
