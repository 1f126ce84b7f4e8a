package haui.office.dom;

import java.util.HashMap;
import java.util.Map;
import org.w3c.dom.Element;

/*
 * Static helpers that set, read and test namespaced XML attributes on DOM elements, plus the
 * maps that pair OpenDocument namespace URIs with their prefixes.
 */
public class OfficeUtilities implements OfficeConstants
{
	public static void setOriginSvgAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "origin", value);
	}

	public static String getOriginSvgAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "origin");
	}

	public static boolean hasOriginSvgAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "origin");
	}

	public static void setPathSvgAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "path", value);
	}

	public static String getPathSvgAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "path");
	}

	public static boolean hasPathSvgAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "path");
	}

	public static void setColorInterpolationDirectionAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation-direction", value);
	}

	public static String getColorInterpolationDirectionAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation-direction");
	}

	public static boolean hasColorInterpolationDirectionAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation-direction");
	}

	public static void setColorInterpolationAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation", value);
	}

	public static String getColorInterpolationAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation");
	}

	public static boolean hasColorInterpolationAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "color-interpolation");
	}

	public static void setTypeSvgAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "type", value);
	}

	public static String getTypeSvgAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "type");
	}

	public static void setModeSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "mode", value);
	}

	public static String getModeSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "mode");
	}

	public static boolean hasModeSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "mode");
	}

	public static void setEndsyncSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "endsync", value);
	}

	public static String getEndsyncSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "endsync");
	}

	public static boolean hasEndsyncSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "endsync");
	}

	public static void setAutoReverseSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "autoReverse", value);
	}

	public static String getAutoReverseSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "autoReverse");
	}

	public static boolean hasAutoReverseSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "autoReverse");
	}

	public static void setDecelerateSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "decelerate", value);
	}

	public static String getDecelerateSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "decelerate");
	}

	public static boolean hasDecelerateSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "decelerate");
	}

	public static void setAccelerateSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "accelerate", value);
	}

	public static String getAccelerateSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "accelerate");
	}

	public static boolean hasAccelerateSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "accelerate");
	}

	public static void setFillDefaultSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fillDefault", value);
	}

	public static String getFillDefaultSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fillDefault");
	}

	public static boolean hasFillDefaultSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "fillDefault");
	}

	public static void setRestartDefaultSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restartDefault", value);
	}

	public static String getRestartDefaultSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restartDefault");
	}

	public static boolean hasRestartDefaultSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restartDefault");
	}

	public static void setRestartSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restart", value);
	}

	public static String getRestartSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restart");
	}

	public static boolean hasRestartSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "restart");
	}

	public static void setDurSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "dur", value);
	}

	public static String getDurSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "dur");
	}

	public static boolean hasDurSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "dur");
	}

	public static void setEndSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "end", value);
	}

	public static String getEndSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "end");
	}

	public static boolean hasEndSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "end");
	}

	public static void setBeginSmilAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "begin", value);
	}

	public static String getBeginSmilAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "begin");
	}

	public static boolean hasBeginSmilAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "begin");
	}

	public static void setIdAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "id", value);
	}

	public static String getIdAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "id");
	}

	public static boolean hasIdAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "id");
	}

	public static void setGroupIdPresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "group-id", value);
	}

	public static String getGroupIdPresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "group-id");
	}

	public static boolean hasGroupIdPresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "group-id");
	}

	public static void setMasterElementPresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "master-element", value);
	}

	public static String getMasterElementPresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "master-element");
	}

	public static boolean hasMasterElementPresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "master-element");
	}

	public static void setPresetClassPresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-class", value);
	}

	public static String getPresetClassPresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-class");
	}

	public static boolean hasPresetClassPresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-class");
	}

	public static void setPresetSubTypePresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-sub-type", value);
	}

	public static String getPresetSubTypePresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-sub-type");
	}

	public static boolean hasPresetSubTypePresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-sub-type");
	}

	public static void setPresetIdPresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-id", value);
	}

	public static String getPresetIdPresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-id");
	}

	public static boolean hasPresetIdPresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "preset-id");
	}

	public static void setNodeTypePresentationAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "node-type", value);
	}

	public static String getNodeTypePresentationAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "node-type");
	}

	public static boolean hasNodeTypePresentationAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "node-type");
	}

	public static void setIterateIntervalAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-interval", value);
	}

	public static String getIterateIntervalAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-interval");
	}

	public static boolean hasIterateIntervalAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-interval");
	}

	public static void setIterateTypeAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-type", value);
	}

	public static String getIterateTypeAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-type");
	}

	public static boolean hasIterateTypeAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate-type");
	}

	public static void setAudioLevelAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "audio-level", value);
	}

	public static String getAudioLevelAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "audio-level");
	}

	public static boolean hasAudioLevelAnimAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "audio-level");
	}

	public static void setValueAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "value", value);
	}

	public static String getValueAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "value");
	}

	public static void setNameAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "name", value);
	}

	public static String getNameAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "name");
	}

	public static void setCommandAnimAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "command", value);
	}

	public static String getCommandAnimAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "command");
	}

	public static void setBulletRelativeSizeTextAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bullet-relative-size", value);
	}

	public static String getBulletRelativeSizeTextAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bullet-relative-size");
	}

	public static boolean hasBulletRelativeSizeTextAttribute(Element element)
	{
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bullet-relative-size");
	}

	public static void setBulletCharTextAttribute(Element element, String value)
	{
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bullet-char", value);
	}

	public static String getBulletCharTextAttribute(Element element)
	{
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bullet-char");
	}

	public static final Map<String, String> NAMESPACE_BY_PREFIX = new HashMap<String, String>();
	public static final Map<String, String> PREFIX_BY_NAMESPACE = new HashMap<String, String>();

	static
	{
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "office");
		NAMESPACE_BY_PREFIX.put("office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config");
		NAMESPACE_BY_PREFIX.put("config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
		PREFIX_BY_NAMESPACE.put("http://purl.org/dc/elements/1.1/", "dc");
		NAMESPACE_BY_PREFIX.put("dc", "http://purl.org/dc/elements/1.1/");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "text");
		NAMESPACE_BY_PREFIX.put("text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
		NAMESPACE_BY_PREFIX.put("table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "style");
		NAMESPACE_BY_PREFIX.put("style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "draw");
		NAMESPACE_BY_PREFIX.put("draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "svg");
		NAMESPACE_BY_PREFIX.put("svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0", "dr3d");
		NAMESPACE_BY_PREFIX.put("dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0", "presentation");
		NAMESPACE_BY_PREFIX.put("presentation", "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "chart");
		NAMESPACE_BY_PREFIX.put("chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "form");
		NAMESPACE_BY_PREFIX.put("form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
		PREFIX_BY_NAMESPACE.put("http://www.w3.org/2002/xforms", "xforms");
		NAMESPACE_BY_PREFIX.put("xforms", "http://www.w3.org/2002/xforms");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "meta");
		NAMESPACE_BY_PREFIX.put("meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "script");
		NAMESPACE_BY_PREFIX.put("script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
		PREFIX_BY_NAMESPACE.put("http://www.w3.org/1998/Math/MathML", "math");
		NAMESPACE_BY_PREFIX.put("math", "http://www.w3.org/1998/Math/MathML");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "number");
		NAMESPACE_BY_PREFIX.put("number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "anim");
		NAMESPACE_BY_PREFIX.put("anim", "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
		PREFIX_BY_NAMESPACE.put("http://www.w3.org/1999/xlink", "xlink");
		NAMESPACE_BY_PREFIX.put("xlink", "http://www.w3.org/1999/xlink");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "fo");
		NAMESPACE_BY_PREFIX.put("fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
		PREFIX_BY_NAMESPACE.put("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0", "smil");
		NAMESPACE_BY_PREFIX.put("smil", "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
	}
}
