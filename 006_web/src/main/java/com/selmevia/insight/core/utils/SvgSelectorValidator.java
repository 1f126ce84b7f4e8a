/*
 * Decides whether annotation SVG selector text may be accepted. The public isSafe normalizes the
 * text, parses it with namespaces on, DOCTYPE declarations refused and entity expansion off, then
 * walks the element tree depth-first. Any element outside the allowed set, an attribute named on…
 * or href, a value containing javascript:, url( or expression(, a processing instruction or an
 * entity reference rejects the whole text.
 */
package com.selmevia.insight.core.utils;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Checks the SVG text of annotation selectors: only plain shapes may pass, nothing that runs
 * script, loads external content or declares entities.
 */
public final class SvgSelectorValidator {
    private static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";
    /**
     * Compared against local names, so a prefixed svg:path counts as path.
     */
    private static final Set<String> ALLOWED_ELEMENTS = new HashSet<String>(Arrays.asList(
            "svg", "g", "path", "polygon", "polyline", "rect", "circle", "ellipse", "line", "title", "desc"));

    private SvgSelectorValidator() {
    }

    public static boolean isSafe(String svg) {
        // Null or blank text is refused before parsing.
        if (svg == null || svg.trim().length() == 0) {
            return false;
        }
        Document document = parse(normalize(svg));
        // A parse failure yields null and therefore false.
        return document != null && isSafe(document.getDocumentElement());
    }

    /** Trims the text and gives a root svg element without a namespace the SVG namespace. */
    public static String normalize(String svg) {
        if (svg == null) {
            return null;
        }
        String trimmed = svg.trim();
        int end = trimmed.indexOf('>');
        if (trimmed.startsWith("<svg") && end > 0 && !trimmed.substring(0, end).contains("xmlns=")) {
            trimmed = "<svg xmlns=\"" + SVG_NAMESPACE + "\"" + trimmed.substring(4);
        }
        return trimmed;
    }

    private static boolean isSafe(Element element) {
        // Local name is null for nodes built without namespace support, hence the fallback to the
        // node name.
        String name = element.getLocalName() == null ? element.getNodeName() : element.getLocalName();
        if (!ALLOWED_ELEMENTS.contains(name)) {
            return false;
        }
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            // Lower-casing catches ONCLICK, and the local name turns xlink:href into href.
            String attributeName = (attribute.getLocalName() == null ? attribute.getName()
                    : attribute.getLocalName()).toLowerCase(Locale.ENGLISH);
            String value = attribute.getValue() == null ? "" : attribute.getValue().toLowerCase(Locale.ENGLISH);
            if (attributeName.startsWith("on") || attributeName.equals("href")
                    || value.contains("javascript:") || value.contains("url(") || value.contains("expression(")) {
                return false;
            }
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // The first rejected descendant stops the walk; text and comment children pass.
            if (child.getNodeType() == Node.ELEMENT_NODE && !isSafe((Element) child)) {
                return false;
            }
            if (child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE
                    || child.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
                return false;
            }
        }
        return true;
    }

    private static Document parse(String svg) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // A DOCTYPE makes parse throw, which the catch turns into null.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            return builder.parse(new InputSource(new StringReader(svg)));
        } catch (Exception e) {
            // Malformed markup and any other exception land here as well.
            return null;
        }
    }
}
