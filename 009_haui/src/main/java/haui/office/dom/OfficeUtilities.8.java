package haui.office.dom;

import org.w3c.dom.Element;

/*
 * Static accessors for DOM element attributes in the drawing, office and dr3d namespaces:
 * each attribute has a setter, a getter and, for most, a presence check.
 */
public class OfficeUtilities implements OfficeConstants {

	public static boolean hasCodeDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "code");
	}

	public static void setMimeTypeDrawAttribute(Element element, String mimeType) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "mime-type", mimeType);
	}
	public static String getMimeTypeDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "mime-type");
	}
	public static boolean hasMimeTypeDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "mime-type");
	}

	public static void setValueDrawAttribute(Element element, String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "value", value);
	}
	public static String getValueDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "value");
	}
	public static boolean hasValueDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "value");
	}

	public static void setFrameNameDrawAttribute(Element element, String frameName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "frame-name", frameName);
	}
	public static String getFrameNameDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "frame-name");
	}
	public static boolean hasFrameNameDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "frame-name");
	}

	public static void setRecreateOnEditDrawAttribute(Element element, String recreateOnEdit) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "recreate-on-edit", recreateOnEdit);
	}
	public static String getRecreateOnEditDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "recreate-on-edit");
	}


	public static void setServerMapOfficeAttribute(Element element, String serverMap) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "server-map", serverMap);
	}
	public static String getServerMapOfficeAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "server-map");
	}
	public static boolean hasServerMapOfficeAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "server-map");
	}

	public static void setNameOfficeAttribute(Element element, String name) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "name", name);
	}
	public static String getNameOfficeAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "name");
	}
	public static boolean hasNameOfficeAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "name");
	}

	public static void setTargetFrameNameOfficeAttribute(Element element, String targetFrameName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame-name", targetFrameName);
	}
	public static String getTargetFrameNameOfficeAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame-name");
	}
	public static boolean hasTargetFrameNameOfficeAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame-name");
	}

	public static void setNohrefDrawAttribute(Element element, String noHref) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "nohref", noHref);
	}
	public static String getNohrefDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "nohref");
	}
	public static boolean hasNohrefDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "nohref");
	}
	

	// dr3d 

	public static void setTransformDr3dAttribute(Element element, String transform) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "transform", transform);
	}
	public static String getTransformDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "transform");
	}
	public static boolean hasTransformDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "transform");
	}

	public static void setLightingModeDr3dAttribute(Element element, String lightingMode) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "lighting-mode", lightingMode);
	}
	public static String getLightingModeDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "lighting-mode");
	}
	public static boolean hasLightingModeDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "lighting-mode");
	}

	public static void setAmbientColorDr3dAttribute(Element element, String ambientColor) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "ambient-color", ambientColor);
	}
	public static String getAmbientColorDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "ambient-color");
	}
	public static boolean hasAmbientColorDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "ambient-color");
	}

	public static void setShadeModeDr3dAttribute(Element element, String shadeMode) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shade-mode", shadeMode);
	}
	public static String getShadeModeDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shade-mode");
	}
	public static boolean hasShadeModeDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shade-mode");
	}

	public static void setShadowSlantDr3dAttribute(Element element, String shadowSlant) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow-slant", shadowSlant);
	}
	public static String getShadowSlantDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow-slant");
	}
	public static boolean hasShadowSlantDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "shadow-slant");
	}

	public static void setFocalLengthDr3dAttribute(Element element, String focalLength) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "focal-length", focalLength);
	}
	public static String getFocalLengthDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "focal-length");
	}
	public static boolean hasFocalLengthDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "focal-length");
	}

	public static void setDistanceDr3dAttribute(Element element, String distance) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "distance", distance);
	}
	public static String getDistanceDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "distance");
	}
	public static boolean hasDistanceDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "distance");
	}

	public static void setProjectionDr3dAttribute(Element element, String projection) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "projection", projection);
	}
	public static String getProjectionDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "projection");
	}
	public static boolean hasProjectionDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "projection");
	}

	public static void setVupDr3dAttribute(Element element, String vup) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vup", vup);
	}
	public static String getVupDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vup");
	}
	public static boolean hasVupDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vup");
	}

	public static void setVpnDr3dAttribute(Element element, String vpn) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vpn", vpn);
	}
	public static String getVpnDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vpn");
	}
	public static boolean hasVpnDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vpn");
	}

	public static void setVrpDr3dAttribute(Element element, String vrp) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vrp", vrp);
	}
	public static String getVrpDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vrp");
	}
	public static boolean hasVrpDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "vrp");
	}

	public static void setSpecularDr3dAttribute(Element element, String specular) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular", specular);
	}
	public static String getSpecularDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular");
	}
	public static boolean hasSpecularDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "specular");
	}

	public static void setEnabledDr3dAttribute(Element element, String enabled) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "enabled", enabled);
	}
	public static String getEnabledDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "enabled");
	}
	public static boolean hasEnabledDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "enabled");
	}

	public static void setDirectionDr3dAttribute(Element element, String direction) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "direction", direction);
	}
	public static String getDirectionDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "direction");
	}

	public static void setDiffuseColorDr3dAttribute(Element element, String diffuseColor) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "diffuse-color", diffuseColor);
	}
	public static String getDiffuseColorDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "diffuse-color");
	}
	public static boolean hasDiffuseColorDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "diffuse-color");
	}

	public static void setMaxEdgeDr3dAttribute(Element element, String maxEdge) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "max-edge", maxEdge);
	}
	public static String getMaxEdgeDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "max-edge");
	}
	public static boolean hasMaxEdgeDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "max-edge");
	}

	public static void setMinEdgeDr3dAttribute(Element element, String minEdge) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "min-edge", minEdge);
	}
	public static String getMinEdgeDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "min-edge");
	}
	public static boolean hasMinEdgeDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "min-edge");
	}

	public static void setSizeDr3dAttribute(Element element, String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "size", size);
	}
	public static String getSizeDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "size");
	}
	public static boolean hasSizeDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "size");
	}

	public static void setCenterDr3dAttribute(Element element, String center) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "center", center);
	}
	public static String getCenterDr3dAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "center");
	}
	public static boolean hasCenterDr3dAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "center");
	}

	public static void setDataDrawAttribute(Element element, String data) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "data", data);
	}
	public static String getDataDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "data");
	}
	public static boolean hasDataDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "data");
	}

	public static void setEngineDrawAttribute(Element element, String engine) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "engine", engine);
	}
	public static String getEngineDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "engine");
	}
	public static boolean hasEngineDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "engine");
	}

	public static void setModifiersDrawAttribute(Element element, String modifiers) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "modifiers", modifiers);
	}
	public static String getModifiersDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "modifiers");
	}
	public static boolean hasModifiersDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "modifiers");
	}

	public static void setTextPathSameLetterHeightsDrawAttribute(Element element, String textPathSameLetterHeights) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-same-letter-heights", textPathSameLetterHeights);
	}
	public static String getTextPathSameLetterHeightsDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-same-letter-heights");
	}
	public static boolean hasTextPathSameLetterHeightsDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-same-letter-heights");
	}

	public static void setTextPathScaleDrawAttribute(Element element, String textPathScale) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-scale", textPathScale);
	}
	public static String getTextPathScaleDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-scale");
	}
	public static boolean hasTextPathScaleDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-scale");
	}

	public static void setTextPathModeDrawAttribute(Element element, String textPathMode) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-mode", textPathMode);
	}
	public static String getTextPathModeDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-mode");
	}
	public static boolean hasTextPathModeDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path-mode");
	}

	public static void setTextPathDrawAttribute(Element element, String textPath) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path", textPath);
	}
	public static String getTextPathDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path");
	}
	public static boolean hasTextPathDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-path");
	}

	public static void setGluePointLeavingDirectionsDrawAttribute(Element element, String leavingDirections) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-leaving-directions", leavingDirections);
	}
	public static String getGluePointLeavingDirectionsDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-leaving-directions");
	}
	public static boolean hasGluePointLeavingDirectionsDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-leaving-directions");
	}

	public static void setGluePointTypeDrawAttribute(Element element, String glueType) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-type", glueType);
	}
	public static String getGluePointTypeDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-type");
	}
	public static boolean hasGluePointTypeDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-point-type");
	}

	public static void setGluePointsDrawAttribute(Element element, String points) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-points", points);
	}
	public static String getGluePointsDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-points");
	}
	public static boolean hasGluePointsDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "glue-points");
	}

	public static void setTextAreasDrawAttribute(Element element, String textAreas) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-areas", textAreas);
	}
	public static String getTextAreasDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-areas");
	}
	public static boolean hasTextAreasDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-areas");
	}

	public static void setPathStretchpointYDrawAttribute(Element element, String pathStretchpointY) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "path-stretchpoint-y", pathStretchpointY);
	}
	public static String getPathStretchpointYDrawAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "path-stretchpoint-y");
	}
	public static boolean hasPathStretchpointYDrawAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "path-stretchpoint-y");
	}

	public static void setPathStretchpointXDrawAttribute(Element element, String pathStretchpointX) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "path-stretchpoint-x", pathStretchpointX);
	}

}
