package haui.office.dom;

import org.w3c.dom.Element;

// Static accessor methods that set, read and check namespaced style and drawing attributes
// on DOM elements.
public class OfficeUtilities implements OfficeConstants {
    public static boolean hasBorderLineWidthTopStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
    }

    public static void setBorderLineWidthStyleAttribute(Element elem, String style) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width", style);
    }

    public static String getBorderLineWidthStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
    }

    public static boolean hasBorderLineWidthStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
    }

    public static void setBorderRightFoAttribute(Element elem, String border) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right", border);
    }

    public static String getBorderRightFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
    }

    public static boolean hasBorderRightFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
    }

    public static void setBorderLeftFoAttribute(Element elem, String border) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left", border);
    }

    public static String getBorderLeftFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
    }

    public static boolean hasBorderLeftFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
    }

    public static void setBorderBottomFoAttribute(Element elem, String border) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom", border);
    }

    public static String getBorderBottomFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");
    }

    public static boolean hasBorderBottomFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");
    }

    public static void setBorderTopFoAttribute(Element elem, String border) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top", border);
    }

    public static String getBorderTopFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
    }

    public static boolean hasBorderTopFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
    }

    public static void setBorderFoAttribute(Element elem, String border) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border", border);
    }

    public static String getBorderFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
    }

    public static boolean hasBorderFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
    }

    public static void setVerticalRelStyleAttribute(Element elem, String style) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-rel", style);
    }

    public static String getVerticalRelStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-rel");
    }

    public static boolean hasVerticalRelStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-rel");
    }

    public static void setVerticalPosStyleAttribute(Element elem, String style) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-pos", style);
    }

    public static String getVerticalPosStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-pos");
    }

    public static boolean hasVerticalPosStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "vertical-pos");
    }

    public static void setHorizontalRelStyleAttribute(Element elem,
                    String style) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-rel", style);
    }

    public static String getHorizontalRelStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-rel");
    }

    public static boolean hasHorizontalRelStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-rel");
    }

    public static void setHorizontalPosStyleAttribute(Element elem,
                    String style) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-pos", style);
    }

    public static String getHorizontalPosStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-pos");
    }

    public static boolean hasHorizontalPosStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "horizontal-pos");
    }

    public static void setProtectStyleAttribute(Element elem, String protect) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect", protect);
    }

    public static String getProtectStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
    }

    public static boolean hasProtectStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
    }

    public static void setPrintContentStyleAttribute(Element elem,
                    String print) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content", print);
    }

    public static String getPrintContentStyleAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content");
    }

    public static boolean hasPrintContentStyleAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-content");
    }

    public static void setMarginFoAttribute(Element elem, String margin) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin", margin);
    }

    public static String getMarginFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
    }

    public static boolean hasMarginFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
    }

    public static void setMarginBottomFoAttribute(Element elem, String margin) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom", margin);
    }

    public static String getMarginBottomFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
    }

    public static boolean hasMarginBottomFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
    }

    public static void setMarginTopFoAttribute(Element elem, String margin) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top", margin);
    }

    public static String getMarginTopFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
    }

    public static boolean hasMarginTopFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
    }

    public static void setMarginRightFoAttribute(Element elem, String margin) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right", margin);
    }

    public static String getMarginRightFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
    }

    public static boolean hasMarginRightFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
    }

    public static void setMarginLeftFoAttribute(Element elem, String margin) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left", margin);
    }

    public static String getMarginLeftFoAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
    }

    public static boolean hasMarginLeftFoAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
    }

    public static void setShadowDr3dAttribute(Element elem, String shadow) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow", shadow);
    }

    public static String getShadowDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow");
    }

    public static boolean hasShadowDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow");
    }

    public static void setShininessDr3dAttribute(Element elem, String shininess) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shininess", shininess);
    }

    public static String getShininessDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shininess");
    }

    public static boolean hasShininessDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shininess");
    }

    public static void setSpecularColorDr3dAttribute(Element elem,
                    String specularColor) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular-color", specularColor);
    }

    public static String getSpecularColorDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular-color");
    }

    public static boolean hasSpecularColorDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular-color");
    }

    public static void setEmissiveColorDr3dAttribute(Element elem,
                    String emissiveColor) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "emissive-color", emissiveColor);
    }

    public static String getEmissiveColorDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "emissive-color");
    }

    public static boolean hasEmissiveColorDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "emissive-color");
    }

    public static void setTextureModeDr3dAttribute(Element elem, String texture) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-mode", texture);
    }

    public static String getTextureModeDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-mode");
    }

    public static boolean hasTextureModeDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-mode");
    }

    public static void setTextureFilterDr3dAttribute(Element elem, String filter) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-filter", filter);
    }

    public static String getTextureFilterDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-filter");
    }

    public static boolean hasTextureFilterDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-filter");
    }

    public static void setTextureKindDr3dAttribute(Element elem, String kind) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-kind", kind);
    }

    public static String getTextureKindDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-kind");
    }

    public static boolean hasTextureKindDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-kind");
    }

    public static void setTextureGenerationModeYDr3dAttribute(Element elem,
                    String genMode) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-y", genMode);
    }

    public static String getTextureGenerationModeYDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-y");
    }

    public static boolean hasTextureGenerationModeYDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-y");
    }

    public static void setTextureGenerationModeXDr3dAttribute(Element elem,
                    String genMode) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-x", genMode);
    }

    public static String getTextureGenerationModeXDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-x");
    }

    public static boolean hasTextureGenerationModeXDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "texture-generation-mode-x");
    }

    public static void setNormalsDirectionDr3dAttribute(Element elem,
                    String normalsDirection) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-direction", normalsDirection);
    }

    public static String getNormalsDirectionDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-direction");
    }

    public static boolean hasNormalsDirectionDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-direction");
    }

    public static void setNormalsKindDr3dAttribute(Element elem,
                    String normalsKind) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-kind", normalsKind);
    }

    public static String getNormalsKindDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-kind");
    }

    public static boolean hasNormalsKindDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "normals-kind");
    }

    public static void setCloseBackDr3dAttribute(Element elem, String close) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-back", close);
    }

    public static String getCloseBackDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-back");
    }

    public static boolean hasCloseBackDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-back");
    }

    public static void setCloseFrontDr3dAttribute(Element elem, String close) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-front", close);
    }

    public static String getCloseFrontDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-front");
    }

    public static boolean hasCloseFrontDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "close-front");
    }

    public static void setEndAngleDr3dAttribute(Element elem, String endAngle) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "end-angle", endAngle);
    }

    public static String getEndAngleDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "end-angle");
    }

    public static boolean hasEndAngleDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "end-angle");
    }

    public static void setBackfaceCullingDr3dAttribute(Element elem,
                    String backface) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "backface-culling", backface);
    }

    public static String getBackfaceCullingDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "backface-culling");
    }

    public static boolean hasBackfaceCullingDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "backface-culling");
    }

    public static void setDepthDr3dAttribute(Element elem, String depth) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "depth", depth);
    }

    public static String getDepthDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "depth");
    }

    public static boolean hasDepthDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "depth");
    }

    public static void setBackScaleDr3dAttribute(Element elem, String backScale) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "back-scale", backScale);
    }

    public static String getBackScaleDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "back-scale");
    }

    public static boolean hasBackScaleDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "back-scale");
    }

    public static void setEdgeRoundingModeDr3dAttribute(Element elem,
                    String edgeMode) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding-mode", edgeMode);
    }

    public static String getEdgeRoundingModeDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding-mode");
    }

    public static boolean hasEdgeRoundingModeDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding-mode");
    }

    public static void setEdgeRoundingDr3dAttribute(Element elem, String edge) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding", edge);
    }

    public static String getEdgeRoundingDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding");
    }

    public static boolean hasEdgeRoundingDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "edge-rounding");
    }

    public static void setVerticalSegmentsDr3dAttribute(Element elem,
                    String segments) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vertical-segments", segments);
    }

    public static String getVerticalSegmentsDr3dAttribute(Element elem) {
            return elem.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vertical-segments");
    }

    public static boolean hasVerticalSegmentsDr3dAttribute(Element elem) {
            return elem.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vertical-segments");
    }

    public static void setHorizontalSegmentsDr3dAttribute(Element elem,
                    String segments) {
            elem.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "horizontal-segments", segments);
    }

}
