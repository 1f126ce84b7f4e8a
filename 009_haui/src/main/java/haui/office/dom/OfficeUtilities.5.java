package haui.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility methods for handling DOM elements and attributes pertaining to the
 * namespaces of the Opendocument office specification.
 */
public class OfficeUtilities implements OfficeConstants {
    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace from the current document.
     * The local name of the element is "generic-control"
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace.
     */
    public static Element createGenericControlFormElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "generic-control");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace and has the local name "generic-control".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isGenericControlFormElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:form:1.0".equals(element.getNamespaceURI()) && "generic-control".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace from the current document.
     * The local name of the element is "property"
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace.
     */
    public static Element createPropertyFormElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "property");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace and has the local name "property".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isPropertyFormElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:form:1.0".equals(element.getNamespaceURI()) && "property".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace from the current document.
     * The local name of the element is "list-property"
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace.
     */
    public static Element createListPropertyFormElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-property");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace and has the local name "list-property".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isListPropertyFormElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:form:1.0".equals(element.getNamespaceURI()) && "list-property".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace from the current document.
     * The local name of the element is "list-value"
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace.
     */
    public static Element createListValueFormElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-value");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:form:1.0" namespace and has the local name "list-value".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isListValueFormElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:form:1.0".equals(element.getNamespaceURI()) && "list-value".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createAnimateAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "animate");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "animate".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isAnimateAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "animate".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createSetAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "set");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "set".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isSetAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "set".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createAnimateMotionAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "animateMotion");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "animateMotion".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isAnimateMotionAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "animateMotion".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createAnimateColorAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "animateColor");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "animateColor".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isAnimateColorAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "animateColor".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createAnimateTransformAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "animateTransform");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "animateTransform".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isAnimateTransformAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "animateTransform".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createTransitionFilterAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "transitionFilter");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "transitionFilter".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isTransitionFilterAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "transitionFilter".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createParAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "par");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "par".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isParAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "par".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createSeqAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "seq");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "seq".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isSeqAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "seq".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createIterateAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "iterate");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "iterate".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isIterateAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "iterate".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createAudioAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "audio");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "audio".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isAudioAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "audio".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createParamAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "param");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "param".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isParamAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "param".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace.
     */
    public static Element createCommandAnimElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:animation:1.0", "command");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:animation:1.0" namespace and has the local name "command".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isCommandAnimElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:animation:1.0".equals(element.getNamespaceURI()) && "command".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace.
     */
    public static Element createNoteContinuationNoticeForwardTextElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-continuation-notice-forward");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace and has the local name "note-continuation-notice-forward".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isNoteContinuationNoticeForwardTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI()) && "note-continuation-notice-forward".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace.
     */
    public static Element createNoteContinuationNoticeBackwardTextElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-continuation-notice-backward");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace and has the local name "note-continuation-notice-backward".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isNoteContinuationNoticeBackwardTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI()) && "note-continuation-notice-backward".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace.
     */
    public static Element createListLevelStyleNumberTextElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list-level-style-number");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace and has the local name "list-level-style-number".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isListLevelStyleNumberTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI()) && "list-level-style-number".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace.
     */
    public static Element createListLevelStyleBulletTextElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list-level-style-bullet");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace and has the local name "list-level-style-bullet".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isListLevelStyleBulletTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI()) && "list-level-style-bullet".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace.
     */
    public static Element createListLevelStyleImageTextElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list-level-style-image");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:text:1.0" namespace and has the local name "list-level-style-image".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isListLevelStyleImageTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI()) && "list-level-style-image".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Creates an element in the "urn:oasis:names:tc:opendocument:xmlns:chart:1.0" namespace from the current document.
     * The created element contains the following attribute: no attributes
     * @param contentDocument The DOM document from which the element should be created.
     * @return The newly created element in the "urn:oasis:names:tc:opendocument:xmlns:chart:1.0" namespace.
     */
    public static Element createSymbolImageChartElement(Document contentDocument) {
        return contentDocument.createElementNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "symbol-image");
    }

    /**
     * Verifies whether an element is in the "urn:oasis:names:tc:opendocument:xmlns:chart:1.0" namespace and has the local name "symbol-image".
     * The given element can contain the following attribute: no attributes
     * @param element The DOM element which should be verified.
     * @return Whether the element meets the requirements.
     */
    public static boolean isSymbolImageChartElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:chart:1.0".equals(element.getNamespaceURI()) && "symbol-image".equals(element.getLocalName());
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setVersionOfficeAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "version", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getVersionOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "version");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasVersionOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "version");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setMimetypeOfficeAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "mimetype", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getMimetypeOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "mimetype");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setNameConfigAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getNameConfigAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setTypeConfigAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "type", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getTypeConfigAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "type");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setLanguageScriptAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "language", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getLanguageScriptAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "language");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setIdTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getIdTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setCondStyleNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "cond-style-name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getCondStyleNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "cond-style-name");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasCondStyleNameTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "cond-style-name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setClassNamesTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "class-names", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getClassNamesTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "class-names");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasClassNamesTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "class-names");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setStyleNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getStyleNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasStyleNameTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setIsListHeaderTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-list-header", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getIsListHeaderTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-list-header");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasIsListHeaderTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-list-header");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setStartValueTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getStartValueTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasStartValueTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param booleanString The boolean value string to be set.
     */
    public static void setRestartNumberingTextAttribute(Element element, String booleanString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-numbering", booleanString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getRestartNumberingTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-numbering");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasRestartNumberingTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-numbering");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setOutlineLevelTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getOutlineLevelTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setMasterPageNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "master-page-name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getMasterPageNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "master-page-name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param booleanString The boolean value string to be set.
     */
    public static void setContinueNumberingTextAttribute(Element element, String booleanString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "continue-numbering", booleanString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getContinueNumberingTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "continue-numbering");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasContinueNumberingTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "continue-numbering");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setLevelTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getLevelTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasLevelTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setProtectionKeyTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getProtectionKeyTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasProtectionKeyTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setProtectedTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getProtectedTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasProtectedTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param booleanString The value string to be set.
     */
    public static void setDisplayTextAttribute(Element element, String booleanString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display", booleanString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getDisplayTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setConditionTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getConditionTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setFilterNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "filter-name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getFilterNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "filter-name");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasFilterNameTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "filter-name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setSectionNameTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "section-name", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getSectionNameTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "section-name");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasSectionNameTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "section-name");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setShowXlinkAttribute(Element element, String valueString) {
        element.setAttributeNS("http://www.w3.org/1999/xlink", "show", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getShowXlinkAttribute(Element element) {
        return element.getAttributeNS("http://www.w3.org/1999/xlink", "show");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasShowXlinkAttribute(Element element) {
        return element.hasAttributeNS("http://www.w3.org/1999/xlink", "show");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setTypeXlinkAttribute(Element element, String valueString) {
        element.setAttributeNS("http://www.w3.org/1999/xlink", "type", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getTypeXlinkAttribute(Element element) {
        return element.getAttributeNS("http://www.w3.org/1999/xlink", "type");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasTypeXlinkAttribute(Element element) {
        return element.hasAttributeNS("http://www.w3.org/1999/xlink", "type");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setHrefXlinkAttribute(Element element, String valueString) {
        element.setAttributeNS("http://www.w3.org/1999/xlink", "href", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getHrefXlinkAttribute(Element element) {
        return element.getAttributeNS("http://www.w3.org/1999/xlink", "href");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param booleanString The boolean value string to be set.
     */
    public static void setTrackChangesTextAttribute(Element element, String booleanString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "track-changes", booleanString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getTrackChangesTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "track-changes");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasTrackChangesTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "track-changes");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setValueTypeOfficeAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getValueTypeOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setFormulaTextAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getFormulaTextAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
    }

    /**
     * Verifies whether an attribute with the given namespace ID exists on the element.
     * @param element The declared-type DOM node on which the attribute should be verified.
     * @return Whether the node has the given attribute.
     */
    public static boolean hasFormulaTextAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
    }

    //---------------------------------------------------------------------------------------
    /**
     * Sets the attribute value on the element with the given namespace ID.
     * @param element The declared-type DOM node on which the attribute should be set.
     * @param valueString The value string to be set.
     */
    public static void setValueOfficeAttribute(Element element, String valueString) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value", valueString);
    }

    /**
     * Gets an attribute value from the element with the given namespace ID.
     * @param element The declared-type DOM node from which the attribute should be retrieved.
     * @return The attribute value.
     */
    public static String getValueOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
    }

}
