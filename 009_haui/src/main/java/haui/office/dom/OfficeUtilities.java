package haui.office.dom;

import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Factory and type-check methods for OpenDocument office, config, metadata, and text elements.
public class OfficeUtilities implements OfficeConstants {

    public static Document createOfficeDocument(DocumentBuilder builder) {
        Document document = builder.newDocument();
        document.appendChild(createDocumentOfficeElement(document));
        return document;
    }

    public static Document createOfficeDocumentContent(DocumentBuilder builder) {
        Document document = builder.newDocument();
        document.appendChild(createDocumentContentOfficeElement(document));
        return document;
    }

    public static Document createOfficeDocumentMeta(DocumentBuilder builder) {
        Document document = builder.newDocument();
        document.appendChild(createDocumentMetaOfficeElement(document));
        return document;
    }

    public static Document createOfficeDocumentSettings(DocumentBuilder builder) {
        Document document = builder.newDocument();
        document.appendChild(createDocumentSettingsOfficeElement(document));
        return document;
    }

    public static Document createOfficeDocumentStyles(DocumentBuilder builder) {
        Document document = builder.newDocument();
        document.appendChild(createDocumentStylesOfficeElement(document));
        return document;
    }

    public static Element createDocumentOfficeElement(Document document) {
        Element documentElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "document");
        return documentElement;
    }

    public static boolean isDocumentOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "document".equals(element.getLocalName());
    }

    public static Element createDocumentContentOfficeElement(Document document) {
        Element documentContentElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "document-content");
        return documentContentElement;
    }

    public static boolean isDocumentContentOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "document-content".equals(element.getLocalName());
    }

    public static Element createDocumentStylesOfficeElement(Document document) {
        Element documentStylesElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "document-styles");
        return documentStylesElement;
    }

    public static boolean isDocumentStylesOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "document-styles".equals(element.getLocalName());
    }

    public static Element createDocumentMetaOfficeElement(Document document) {
        Element documentMetaElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "document-meta");
        return documentMetaElement;
    }

    public static boolean isDocumentMetaOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "document-meta".equals(element.getLocalName());
    }

    public static Element createDocumentSettingsOfficeElement(Document document) {
        Element documentSettingsElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "document-settings");
        return documentSettingsElement;
    }

    public static boolean isDocumentSettingsOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "document-settings".equals(element.getLocalName());
    }

    public static Element createMetaOfficeElement(Document document) {
        Element metaElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "meta");
        return metaElement;
    }

    public static boolean isMetaOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "meta".equals(element.getLocalName());
    }

    public static Element createBodyOfficeElement(Document document) {
        Element bodyElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "body");
        return bodyElement;
    }

    public static boolean isBodyOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "body".equals(element.getLocalName());
    }

    public static Element createSettingsOfficeElement(Document document) {
        Element settingsElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "settings");
        return settingsElement;
    }

    public static boolean isSettingsOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "settings".equals(element.getLocalName());
    }

    public static Element createConfigItemSetConfigElement(Document document) {
        Element configItemSetElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config-item-set");
        return configItemSetElement;
    }

    public static boolean isConfigItemSetConfigElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:config:1.0".equals(element.getNamespaceURI())
                && "config-item-set".equals(element.getLocalName());
    }

    public static Element createConfigItemConfigElement(Document document) {
        Element configItemElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config-item");
        return configItemElement;
    }

    public static boolean isConfigItemConfigElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:config:1.0".equals(element.getNamespaceURI())
                && "config-item".equals(element.getLocalName());
    }

    public static Element createConfigItemMapIndexedConfigElement(Document document) {
        Element configItemMapIndexedElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config-item-map-indexed");
        return configItemMapIndexedElement;
    }

    public static boolean isConfigItemMapIndexedConfigElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:config:1.0".equals(element.getNamespaceURI())
                && "config-item-map-indexed".equals(element.getLocalName());
    }

    public static Element createConfigItemMapEntryConfigElement(Document document) {
        Element configItemMapEntryElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config-item-map-entry");
        return configItemMapEntryElement;
    }

    public static boolean isConfigItemMapEntryConfigElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:config:1.0".equals(element.getNamespaceURI())
                && "config-item-map-entry".equals(element.getLocalName());
    }

    public static Element createConfigItemMapNamedConfigElement(Document document) {
        Element configItemMapNamedElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:config:1.0", "config-item-map-named");
        return configItemMapNamedElement;
    }

    public static boolean isConfigItemMapNamedConfigElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:config:1.0".equals(element.getNamespaceURI())
                && "config-item-map-named".equals(element.getLocalName());
    }

    public static Element createScriptsOfficeElement(Document document) {
        Element scriptsElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "scripts");
        return scriptsElement;
    }

    public static boolean isScriptsOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "scripts".equals(element.getLocalName());
    }

    public static Element createScriptOfficeElement(Document document) {
        Element scriptElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "script");
        return scriptElement;
    }

    public static boolean isScriptOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "script".equals(element.getLocalName());
    }

    public static Element createFontFaceDeclsOfficeElement(Document document) {
        Element fontFaceDeclsElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "font-face-decls");
        return fontFaceDeclsElement;
    }

    public static boolean isFontFaceDeclsOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "font-face-decls".equals(element.getLocalName());
    }

    public static Element createStylesOfficeElement(Document document) {
        Element stylesElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "styles");
        return stylesElement;
    }

    public static boolean isStylesOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "styles".equals(element.getLocalName());
    }

    public static Element createAutomaticStylesOfficeElement(Document document) {
        Element automaticStylesElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-styles");
        return automaticStylesElement;
    }

    public static boolean isAutomaticStylesOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "automatic-styles".equals(element.getLocalName());
    }

    public static Element createMasterStylesOfficeElement(Document document) {
        Element masterStylesElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "master-styles");
        return masterStylesElement;
    }

    public static boolean isMasterStylesOfficeElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(element.getNamespaceURI())
                && "master-styles".equals(element.getLocalName());
    }

    public static Element createCreatorDcElement(Document document) {
        Element creatorDcElement = document.createElementNS("http://purl.org/dc/elements/1.1/", "creator");
        return creatorDcElement;
    }

    public static boolean isCreatorDcElement(Element element) {
        return "http://purl.org/dc/elements/1.1/".equals(element.getNamespaceURI())
                && "creator".equals(element.getLocalName());
    }

    public static Element createDateDcElement(Document document) {
        Element dateDcElement = document.createElementNS("http://purl.org/dc/elements/1.1/", "date");
        return dateDcElement;
    }

    public static boolean isDateDcElement(Element element) {
        return "http://purl.org/dc/elements/1.1/".equals(element.getNamespaceURI())
                && "date".equals(element.getLocalName());
    }

    public static Element createHTextElement(Document document) {
        Element hElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "h");
        return hElement;
    }

    public static boolean isHTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "h".equals(element.getLocalName());
    }

    public static Element createNumberTextElement(Document document) {
        Element numberElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number");
        return numberElement;
    }

    public static boolean isNumberTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "number".equals(element.getLocalName());
    }

    public static Element createPTextElement(Document document) {
        Element pElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "p");
        return pElement;
    }

    public static boolean isPTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "p".equals(element.getLocalName());
    }

    public static Element createPageSequenceTextElement(Document document) {
        Element pageSequenceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "page-sequence");
        return pageSequenceElement;
    }

    public static boolean isPageSequenceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "page-sequence".equals(element.getLocalName());
    }

    public static Element createPageTextElement(Document document) {
        Element pageElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "page");
        return pageElement;
    }

    public static boolean isPageTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "page".equals(element.getLocalName());
    }

    public static Element createListTextElement(Document document) {
        Element listElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list");
        return listElement;
    }

    public static boolean isListTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "list".equals(element.getLocalName());
    }

    public static Element createListItemTextElement(Document document) {
        Element listItemElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list-item");
        return listItemElement;
    }

    public static boolean isListItemTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "list-item".equals(element.getLocalName());
    }

    public static Element createListHeaderTextElement(Document document) {
        Element listHeaderElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "list-header");
        return listHeaderElement;
    }

    public static boolean isListHeaderTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "list-header".equals(element.getLocalName());
    }

    public static Element createNumberedParagraphTextElement(Document document) {
        Element numberedParagraphElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-paragraph");
        return numberedParagraphElement;
    }

    public static boolean isNumberedParagraphTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "numbered-paragraph".equals(element.getLocalName());
    }

    public static Element createSectionTextElement(Document document) {
        Element sectionElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "section");
        return sectionElement;
    }

    public static boolean isSectionTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "section".equals(element.getLocalName());
    }

    public static Element createSectionSourceTextElement(Document document) {
        Element sectionSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "section-source");
        return sectionSourceElement;
    }

    public static boolean isSectionSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "section-source".equals(element.getLocalName());
    }

    public static Element createTrackedChangesTextElement(Document document) {
        Element trackedChangesElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "tracked-changes");
        return trackedChangesElement;
    }

    public static boolean isTrackedChangesTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "tracked-changes".equals(element.getLocalName());
    }

    public static Element createChangedRegionTextElement(Document document) {
        Element changedRegionElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "changed-region");
        return changedRegionElement;
    }

    public static boolean isChangedRegionTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "changed-region".equals(element.getLocalName());
    }

    public static Element createVariableDeclTextElement(Document document) {
        Element variableDeclElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "variable-decl");
        return variableDeclElement;
    }

    public static boolean isVariableDeclTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "variable-decl".equals(element.getLocalName());
    }

    public static Element createUserFieldDeclTextElement(Document document) {
        Element userFieldDeclElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "user-field-decl");
        return userFieldDeclElement;
    }

    public static boolean isUserFieldDeclTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "user-field-decl".equals(element.getLocalName());
    }

    public static Element createSequenceDeclTextElement(Document document) {
        Element sequenceDeclElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sequence-decl");
        return sequenceDeclElement;
    }

    public static boolean isSequenceDeclTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "sequence-decl".equals(element.getLocalName());
    }

    public static Element createIndexBodyTextElement(Document document) {
        Element indexBodyElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-body");
        return indexBodyElement;
    }

    public static boolean isIndexBodyTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "index-body".equals(element.getLocalName());
    }

    public static Element createIndexTitleTextElement(Document document) {
        Element indexTitleElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-title");
        return indexTitleElement;
    }

    public static boolean isIndexTitleTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "index-title".equals(element.getLocalName());
    }

    public static Element createTableOfContentTextElement(Document document) {
        Element tableOfContentElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-of-content");
        return tableOfContentElement;
    }

    public static boolean isTableOfContentTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-of-content".equals(element.getLocalName());
    }

    public static Element createTableOfContentSourceTextElement(Document document) {
        Element tableOfContentSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-of-content-source");
        return tableOfContentSourceElement;
    }

    public static boolean isTableOfContentSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-of-content-source".equals(element.getLocalName());
    }

    public static Element createTableOfContentEntryTemplateTextElement(Document document) {
        Element tableOfContentEntryTemplateElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-of-content-entry-template");
        return tableOfContentEntryTemplateElement;
    }

    public static boolean isTableOfContentEntryTemplateTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-of-content-entry-template".equals(element.getLocalName());
    }

    public static Element createIllustrationIndexTextElement(Document document) {
        Element illustrationIndexElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "illustration-index");
        return illustrationIndexElement;
    }

    public static boolean isIllustrationIndexTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "illustration-index".equals(element.getLocalName());
    }

    public static Element createIllustrationIndexSourceTextElement(Document document) {
        Element illustrationIndexSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "illustration-index-source");
        return illustrationIndexSourceElement;
    }

    public static boolean isIllustrationIndexSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "illustration-index-source".equals(element.getLocalName());
    }

    public static Element createIllustrationIndexEntryTemplateTextElement(Document document) {
        Element illustrationIndexEntryTemplateElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "illustration-index-entry-template");
        return illustrationIndexEntryTemplateElement;
    }

    public static boolean isIllustrationIndexEntryTemplateTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "illustration-index-entry-template".equals(element.getLocalName());
    }

    public static Element createTableIndexTextElement(Document document) {
        Element tableIndexElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-index");
        return tableIndexElement;
    }

    public static boolean isTableIndexTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-index".equals(element.getLocalName());
    }

    public static Element createTableIndexSourceTextElement(Document document) {
        Element tableIndexSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-index-source");
        return tableIndexSourceElement;
    }

    public static boolean isTableIndexSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-index-source".equals(element.getLocalName());
    }

    public static Element createTableIndexEntryTemplateTextElement(Document document) {
        Element tableIndexEntryTemplateElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-index-entry-template");
        return tableIndexEntryTemplateElement;
    }

    public static boolean isTableIndexEntryTemplateTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "table-index-entry-template".equals(element.getLocalName());
    }

    public static Element createObjectIndexTextElement(Document document) {
        Element objectIndexElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "object-index");
        return objectIndexElement;
    }

    public static boolean isObjectIndexTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "object-index".equals(element.getLocalName());
    }

    public static Element createObjectIndexSourceTextElement(Document document) {
        Element objectIndexSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "object-index-source");
        return objectIndexSourceElement;
    }

    public static boolean isObjectIndexSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "object-index-source".equals(element.getLocalName());
    }

    public static Element createObjectIndexEntryTemplateTextElement(Document document) {
        Element objectIndexEntryTemplateElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "object-index-entry-template");
        return objectIndexEntryTemplateElement;
    }

    public static boolean isObjectIndexEntryTemplateTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "object-index-entry-template".equals(element.getLocalName());
    }

    public static Element createUserIndexTextElement(Document document) {
        Element userIndexElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "user-index");
        return userIndexElement;
    }

    public static boolean isUserIndexTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "user-index".equals(element.getLocalName());
    }

    public static Element createUserIndexSourceTextElement(Document document) {
        Element userIndexSourceElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "user-index-source");
        return userIndexSourceElement;
    }

    public static boolean isUserIndexSourceTextElement(Element element) {
        return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
                && "user-index-source".equals(element.getLocalName());
    }

    public static Element createUserIndexEntryTemplateTextElement(Document document) {
        Element userIndexEntryTemplateElement = document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "user-index-entry-template");
        return userIndexEntryTemplateElement;
    }


// Helper methods that create and test OpenDocument text and table elements by namespace and local name.

	// ****************************************
	// text:user-index-entry-template
	// ****************************************
	
	/**
	 * Checks whether an element is a &lt;text:user-index-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:user-index-entry-template&gt; element, otherwise false.
	 */
	public static boolean isUserIndexEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "user-index-entry-template".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index&gt; element.
	 * 
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-source
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexSourceTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-source");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-source&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexSourceTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-source".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-auto-mark-file
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-auto-mark-file&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexAutoMarkFileTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-auto-mark-file");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-auto-mark-file&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-auto-mark-file&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexAutoMarkFileTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-auto-mark-file".equals(name);
	}
	
	// ****************************************
	// text:alphabetical-index-entry-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:alphabetical-index-entry-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createAlphabeticalIndexEntryTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-index-entry-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:alphabetical-index-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:alphabetical-index-entry-template&gt; element, otherwise false.
	 */
	public static boolean isAlphabeticalIndexEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "alphabetical-index-entry-template".equals(name);
	}
	
	// ****************************************
	// text:bibliography
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographyTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography&gt; element, otherwise false.
	 */
	public static boolean isBibliographyTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography".equals(name);
	}
	
	// ****************************************
	// text:bibliography-source
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographySourceTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-source");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography-source&gt; element, otherwise false.
	 */
	public static boolean isBibliographySourceTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography-source".equals(name);
	}
	
	// ****************************************
	// text:bibliography-entry-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:bibliography-entry-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createBibliographyEntryTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-entry-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:bibliography-entry-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:bibliography-entry-template&gt; element, otherwise false.
	 */
	public static boolean isBibliographyEntryTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "bibliography-entry-template".equals(name);
	}
	
	// ****************************************
	// text:index-source-styles
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-source-styles&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexSourceStylesTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-source-styles");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-source-styles&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-source-styles&gt; element, otherwise false.
	 */
	public static boolean isIndexSourceStylesTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-source-styles".equals(name);
	}
	
	// ****************************************
	// text:index-source-style
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-source-style&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexSourceStyleTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-source-style");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-source-style&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-source-style&gt; element, otherwise false.
	 */
	public static boolean isIndexSourceStyleTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-source-style".equals(name);
	}
	
	// ****************************************
	// text:index-title-template
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-title-template&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexTitleTemplateTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-title-template");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-title-template&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-title-template&gt; element, otherwise false.
	 */
	public static boolean isIndexTitleTemplateTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-title-template".equals(name);
	}
	
	// ****************************************
	// text:index-entry-chapter
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-chapter&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryChapterTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-chapter");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-chapter&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-chapter&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryChapterTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-chapter".equals(name);
	}
	
	// ****************************************
	// text:index-entry-text
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-text&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryTextTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-text");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-text&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-text&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryTextTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-text".equals(name);
	}
	
	// ****************************************
	// text:index-entry-page-number
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-page-number&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryPageNumberTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-page-number");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-page-number&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-page-number&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryPageNumberTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-page-number".equals(name);
	}
	
	// ****************************************
	// text:index-entry-span
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-span&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntrySpanTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-span");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-span&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-span&gt; element, otherwise false.
	 */
	public static boolean isIndexEntrySpanTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-span".equals(name);
	}
	
	// ****************************************
	// text:index-entry-bibliography
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-bibliography&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryBibliographyTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-bibliography");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-bibliography&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-bibliography&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryBibliographyTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-bibliography".equals(name);
	}
	
	// ****************************************
	// text:index-entry-tab-stop
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-tab-stop&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryTabStopTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-tab-stop");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-tab-stop&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-tab-stop&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryTabStopTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-tab-stop".equals(name);
	}
	
	// ****************************************
	// text:index-entry-link-start
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-link-start&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryLinkStartTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-link-start");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-link-start&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-link-start&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryLinkStartTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-link-start".equals(name);
	}
	
	// ****************************************
	// text:index-entry-link-end
	// ****************************************
	
	/**
	 * Creates a &lt;text:index-entry-link-end&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIndexEntryLinkEndTextElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-entry-link-end");
	}
	
	/**
	 * Checks whether an element is a &lt;text:index-entry-link-end&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;text:index-entry-link-end&gt; element, otherwise false.
	 */
	public static boolean isIndexEntryLinkEndTextElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(uri) && "index-entry-link-end".equals(name);
	}

	// ****************************************
	// table:table
	// ****************************************
	
	/**
	 * Creates a &lt;table:table&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table&gt; element, otherwise false.
	 */
	public static boolean isTableTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table".equals(name);
	}
	
	// ****************************************
	// table:table-row
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-row&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-row");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-row&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-row&gt; element, otherwise false.
	 */
	public static boolean isTableRowTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-row".equals(name);
	}
	
	// ****************************************
	// table:table-cell
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-cell&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableCellTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-cell");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-cell&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-cell&gt; element, otherwise false.
	 */
	public static boolean isTableCellTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-cell".equals(name);
	}
	
	// ****************************************
	// table:covered-table-cell
	// ****************************************
	
	/**
	 * Creates a &lt;table:covered-table-cell&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCoveredTableCellTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "covered-table-cell");
	}
	
	/**
	 * Checks whether an element is a &lt;table:covered-table-cell&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:covered-table-cell&gt; element, otherwise false.
	 */
	public static boolean isCoveredTableCellTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "covered-table-cell".equals(name);
	}
	
	// ****************************************
	// table:table-column
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-column&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-column");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-column&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-column&gt; element, otherwise false.
	 */
	public static boolean isTableColumnTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-column".equals(name);
	}
	
	// ****************************************
	// table:table-header-columns
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-header-columns&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableHeaderColumnsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-header-columns");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-header-columns&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-header-columns&gt; element, otherwise false.
	 */
	public static boolean isTableHeaderColumnsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-header-columns".equals(name);
	}
	
	// ****************************************
	// table:table-columns
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-columns&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-columns");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-columns&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-columns&gt; element, otherwise false.
	 */
	public static boolean isTableColumnsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-columns".equals(name);
	}
	
	// ****************************************
	// table:table-column-group
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-column-group&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableColumnGroupTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-column-group");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-column-group&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-column-group&gt; element, otherwise false.
	 */
	public static boolean isTableColumnGroupTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-column-group".equals(name);
	}
	
	// ****************************************
	// table:table-header-rows
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-header-rows&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableHeaderRowsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-header-rows");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-header-rows&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-header-rows&gt; element, otherwise false.
	 */
	public static boolean isTableHeaderRowsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-header-rows".equals(name);
	}
	
	// ****************************************
	// table:table-rows
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-rows&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-rows");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-rows&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-rows&gt; element, otherwise false.
	 */
	public static boolean isTableRowsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-rows".equals(name);
	}
	
	// ****************************************
	// table:table-row-group
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-row-group&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableRowGroupTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-row-group");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-row-group&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-row-group&gt; element, otherwise false.
	 */
	public static boolean isTableRowGroupTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-row-group".equals(name);
	}
	
	// ****************************************
	// table:table-source
	// ****************************************
	
	/**
	 * Creates a &lt;table:table-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createTableSourceTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table-source");
	}
	
	/**
	 * Checks whether an element is a &lt;table:table-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:table-source&gt; element, otherwise false.
	 */
	public static boolean isTableSourceTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "table-source".equals(name);
	}
	
	// ****************************************
	// table:scenario
	// ****************************************
	
	/**
	 * Creates a &lt;table:scenario&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createScenarioTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "scenario");
	}
	
	/**
	 * Checks whether an element is a &lt;table:scenario&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:scenario&gt; element, otherwise false.
	 */
	public static boolean isScenarioTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "scenario".equals(name);
	}
	
	// ****************************************
	// table:shapes
	// ****************************************
	
	/**
	 * Creates a &lt;table:shapes&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createShapesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "shapes");
	}
	
	/**
	 * Checks whether an element is a &lt;table:shapes&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:shapes&gt; element, otherwise false.
	 */
	public static boolean isShapesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "shapes".equals(name);
	}
	
	// ****************************************
	// table:cell-range-source
	// ****************************************
	
	/**
	 * Creates a &lt;table:cell-range-source&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCellRangeSourceTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-source");
	}
	
	/**
	 * Checks whether an element is a &lt;table:cell-range-source&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:cell-range-source&gt; element, otherwise false.
	 */
	public static boolean isCellRangeSourceTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "cell-range-source".equals(name);
	}
	
	// ****************************************
	// table:detective
	// ****************************************
	
	/**
	 * Creates a &lt;table:detective&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDetectiveTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "detective");
	}
	
	/**
	 * Checks whether an element is a &lt;table:detective&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:detective&gt; element, otherwise false.
	 */
	public static boolean isDetectiveTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "detective".equals(name);
	}
	
	// ****************************************
	// table:operation
	// ****************************************
	
	/**
	 * Creates a &lt;table:operation&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createOperationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operation");
	}
	
	/**
	 * Checks whether an element is a &lt;table:operation&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:operation&gt; element, otherwise false.
	 */
	public static boolean isOperationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "operation".equals(name);
	}
	
	// ****************************************
	// table:highlighted-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:highlighted-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createHighlightedRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "highlighted-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:highlighted-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:highlighted-range&gt; element, otherwise false.
	 */
	public static boolean isHighlightedRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "highlighted-range".equals(name);
	}
	
	// ****************************************
	// table:calculation-settings
	// ****************************************
	
	/**
	 * Creates a &lt;table:calculation-settings&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createCalculationSettingsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "calculation-settings");
	}
	
	/**
	 * Checks whether an element is a &lt;table:calculation-settings&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:calculation-settings&gt; element, otherwise false.
	 */
	public static boolean isCalculationSettingsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "calculation-settings".equals(name);
	}
	
	// ****************************************
	// table:null-date
	// ****************************************
	
	/**
	 * Creates a &lt;table:null-date&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNullDateTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "null-date");
	}
	
	/**
	 * Checks whether an element is a &lt;table:null-date&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:null-date&gt; element, otherwise false.
	 */
	public static boolean isNullDateTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "null-date".equals(name);
	}
	
	// ****************************************
	// table:iteration
	// ****************************************
	
	/**
	 * Creates a &lt;table:iteration&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createIterationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "iteration");
	}
	
	/**
	 * Checks whether an element is a &lt;table:iteration&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:iteration&gt; element, otherwise false.
	 */
	public static boolean isIterationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "iteration".equals(name);
	}
	
	// ****************************************
	// table:content-validations
	// ****************************************
	
	/**
	 * Creates a &lt;table:content-validations&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createContentValidationsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validations");
	}
	
	/**
	 * Checks whether an element is a &lt;table:content-validations&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:content-validations&gt; element, otherwise false.
	 */
	public static boolean isContentValidationsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "content-validations".equals(name);
	}
	
	// ****************************************
	// table:content-validation
	// ****************************************
	
	/**
	 * Creates a &lt;table:content-validation&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createContentValidationTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validation");
	}
	
	/**
	 * Checks whether an element is a &lt;table:content-validation&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:content-validation&gt; element, otherwise false.
	 */
	public static boolean isContentValidationTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "content-validation".equals(name);
	}
	
	// ****************************************
	// table:help-message
	// ****************************************
	
	/**
	 * Creates a &lt;table:help-message&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createHelpMessageTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "help-message");
	}
	
	/**
	 * Checks whether an element is a &lt;table:help-message&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:help-message&gt; element, otherwise false.
	 */
	public static boolean isHelpMessageTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "help-message".equals(name);
	}
	
	// ****************************************
	// table:error-message
	// ****************************************
	
	/**
	 * Creates a &lt;table:error-message&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createErrorMessageTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "error-message");
	}
	
	/**
	 * Checks whether an element is a &lt;table:error-message&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:error-message&gt; element, otherwise false.
	 */
	public static boolean isErrorMessageTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "error-message".equals(name);
	}
	
	// ****************************************
	// table:error-macro
	// ****************************************
	
	/**
	 * Creates a &lt;table:error-macro&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createErrorMacroTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "error-macro");
	}
	
	/**
	 * Checks whether an element is a &lt;table:error-macro&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:error-macro&gt; element, otherwise false.
	 */
	public static boolean isErrorMacroTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "error-macro".equals(name);
	}
	
	// ****************************************
	// table:label-ranges
	// ****************************************
	
	/**
	 * Creates a &lt;table:label-ranges&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createLabelRangesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "label-ranges");
	}
	
	/**
	 * Checks whether an element is a &lt;table:label-ranges&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:label-ranges&gt; element, otherwise false.
	 */
	public static boolean isLabelRangesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "label-ranges".equals(name);
	}
	
	// ****************************************
	// table:label-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:label-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createLabelRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "label-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:label-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:label-range&gt; element, otherwise false.
	 */
	public static boolean isLabelRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "label-range".equals(name);
	}
	
	// ****************************************
	// table:named-expressions
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-expressions&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedExpressionsTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-expressions");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-expressions&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-expressions&gt; element, otherwise false.
	 */
	public static boolean isNamedExpressionsTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-expressions".equals(name);
	}
	
	// ****************************************
	// table:named-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-range&gt; element, otherwise false.
	 */
	public static boolean isNamedRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-range".equals(name);
	}
	
	// ****************************************
	// table:named-expression
	// ****************************************
	
	/**
	 * Creates a &lt;table:named-expression&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createNamedExpressionTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "named-expression");
	}
	
	/**
	 * Checks whether an element is a &lt;table:named-expression&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:named-expression&gt; element, otherwise false.
	 */
	public static boolean isNamedExpressionTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "named-expression".equals(name);
	}
	
	// ****************************************
	// table:database-ranges
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-ranges&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseRangesTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-ranges");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-ranges&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-ranges&gt; element, otherwise false.
	 */
	public static boolean isDatabaseRangesTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-ranges".equals(name);
	}
	
	// ****************************************
	// table:database-range
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-range&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseRangeTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-range");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-range&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-range&gt; element, otherwise false.
	 */
	public static boolean isDatabaseRangeTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-range".equals(name);
	}
	
	// ****************************************
	// table:database-source-sql
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-sql&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceSqlTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-sql");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-sql&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-sql&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceSqlTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-sql".equals(name);
	}
	
	// ****************************************
	// table:database-source-table
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-table&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceTableTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-table");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-table&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-table&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceTableTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-table".equals(name);
	}
	
	// ****************************************
	// table:database-source-query
	// ****************************************
	
	/**
	 * Creates a &lt;table:database-source-query&gt; element.
	 *
	 * @param document The Document to create the Element with.
	 * @return The created element.
	 */
	public static Element createDatabaseSourceQueryTableElement(Document document) {
		return document.createElementNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "database-source-query");
	}
	
	/**
	 * Checks whether an element is a &lt;table:database-source-query&gt; element.
	 * 
	 * @param element The Element to check.
	 * @return True if the given Element is a &lt;table:database-source-query&gt; element, otherwise false.
	 */
	public static boolean isDatabaseSourceQueryTableElement(Element element) {
		String uri = element.getNamespaceURI();
		String name = element.getLocalName();
		return "urn:oasis:names:tc:opendocument:xmlns:table:1.0".equals(uri) && "database-source-query".equals(name);
	}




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


  /**
   * Create an <span class="element">&lt;text:bookmark-end&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createBookmarkEndTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "bookmark-end");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:bookmark-end&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:bookmark-end&gt;</span>
   */
  public static boolean isBookmarkEndTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "bookmark-end".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark&gt;</span>
   */
  public static boolean isReferenceMarkTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark-start&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkStartTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark-start");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark-start&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark-start&gt;</span>
   */
  public static boolean isReferenceMarkStartTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark-start".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark-end&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkEndTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark-end");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark-end&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark-end&gt;</span>
   */
  public static boolean isReferenceMarkEndTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark-end".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note-citation&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteCitationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note-citation");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note-citation&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:note-citation&gt;</span>
   */
  public static boolean isNoteCitationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note-citation".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note-body&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteBodyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note-body");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note-body&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:note-body&gt;</span>
   */
  public static boolean isNoteBodyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note-body".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:note&gt;</span>
   */
  public static boolean isNoteTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby-base&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyBaseTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby-base");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby-base&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby-base&gt;</span>
   */
  public static boolean isRubyBaseTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby-base".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby-text&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyTextTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby-text");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby-text&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby-text&gt;</span>
   */
  public static boolean isRubyTextTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby-text".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby&gt;</span>
   */
  public static boolean isRubyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:date&gt;</span>
   */
  public static boolean isDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:time&gt;</span>
   */
  public static boolean isTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:page-number&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPageNumberTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "page-number");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:page-number&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:page-number&gt;</span>
   */
  public static boolean isPageNumberTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "page-number".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:page-continuation&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPageContinuationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "page-continuation");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:page-continuation&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:page-continuation&gt;</span>
   */
  public static boolean isPageContinuationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "page-continuation".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-firstname&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderFirstnameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-firstname");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-firstname&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-firstname&gt;</span>
   */
  public static boolean isSenderFirstnameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-firstname".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-lastname&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderLastnameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-lastname");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-lastname&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-lastname&gt;</span>
   */
  public static boolean isSenderLastnameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-lastname".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-initials&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderInitialsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-initials");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-initials&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-initials&gt;</span>
   */
  public static boolean isSenderInitialsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-initials".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-title&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderTitleTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-title");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-title&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-title&gt;</span>
   */
  public static boolean isSenderTitleTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-title".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-position&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPositionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-position");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-position&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-position&gt;</span>
   */
  public static boolean isSenderPositionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-position".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-email&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderEmailTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-email");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-email&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-email&gt;</span>
   */
  public static boolean isSenderEmailTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-email".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-phone-private&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPhonePrivateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-phone-private");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-phone-private&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-phone-private&gt;</span>
   */
  public static boolean isSenderPhonePrivateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-phone-private".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-fax&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderFaxTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-fax");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-fax&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-fax&gt;</span>
   */
  public static boolean isSenderFaxTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-fax".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-company&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCompanyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-company");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-company&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-company&gt;</span>
   */
  public static boolean isSenderCompanyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-company".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-phone-work&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPhoneWorkTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-phone-work");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-phone-work&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-phone-work&gt;</span>
   */
  public static boolean isSenderPhoneWorkTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-phone-work".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-street&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderStreetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-street");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-street&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-street&gt;</span>
   */
  public static boolean isSenderStreetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-street".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-city&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCityTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-city");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-city&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-city&gt;</span>
   */
  public static boolean isSenderCityTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-city".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-postal-code&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPostalCodeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-postal-code");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-postal-code&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-postal-code&gt;</span>
   */
  public static boolean isSenderPostalCodeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-postal-code".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-country&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCountryTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-country");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-country&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-country&gt;</span>
   */
  public static boolean isSenderCountryTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-country".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-state-or-province&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderStateOrProvinceTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-state-or-province");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-state-or-province&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-state-or-province&gt;</span>
   */
  public static boolean isSenderStateOrProvinceTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-state-or-province".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:author-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createAuthorNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "author-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:author-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:author-name&gt;</span>
   */
  public static boolean isAuthorNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "author-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:author-initials&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createAuthorInitialsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "author-initials");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:author-initials&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:author-initials&gt;</span>
   */
  public static boolean isAuthorInitialsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "author-initials".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:chapter&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createChapterTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "chapter");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:chapter&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:chapter&gt;</span>
   */
  public static boolean isChapterTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "chapter".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:file-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createFileNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "file-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:file-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:file-name&gt;</span>
   */
  public static boolean isFileNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "file-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:template-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTemplateNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "template-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:template-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:template-name&gt;</span>
   */
  public static boolean isTemplateNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "template-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sheet-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSheetNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sheet-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sheet-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sheet-name&gt;</span>
   */
  public static boolean isSheetNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sheet-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-set&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableSetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-set");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-set&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-set&gt;</span>
   */
  public static boolean isVariableSetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-set".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-get&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableGetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-get");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-get&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-get&gt;</span>
   */
  public static boolean isVariableGetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-get".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-input&gt;</span>
   */
  public static boolean isVariableInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-field-get&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserFieldGetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-field-get");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-field-get&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-field-get&gt;</span>
   */
  public static boolean isUserFieldGetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-field-get".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-field-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserFieldInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-field-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-field-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-field-input&gt;</span>
   */
  public static boolean isUserFieldInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-field-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sequence&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSequenceTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sequence");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sequence&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:sequence&gt;</span>
   */
  public static boolean isSequenceTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sequence".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:expression&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createExpressionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "expression");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:expression&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:expression&gt;</span>
   */
  public static boolean isExpressionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "expression".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:text-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTextInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "text-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:text-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:text-input&gt;</span>
   */
  public static boolean isTextInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "text-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:initial-creator&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createInitialCreatorTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "initial-creator");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:initial-creator&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:initial-creator&gt;</span>
   */
  public static boolean isInitialCreatorTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "initial-creator".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:creation-date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createCreationDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "creation-date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:creation-date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:creation-date&gt;</span>
   */
  public static boolean isCreationDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "creation-date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:creation-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createCreationTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "creation-time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:creation-time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:creation-time&gt;</span>
   */
  public static boolean isCreationTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "creation-time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:description&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createDescriptionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "description");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:description&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:description&gt;</span>
   */
  public static boolean isDescriptionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "description".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-defined&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserDefinedTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-defined");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-defined&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-defined&gt;</span>
   */
  public static boolean isUserDefinedTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-defined".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:print-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "print-time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:print-time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:print-time&gt;</span>
   */
  public static boolean isPrintTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "print-time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:print-date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "print-date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:print-date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:print-date&gt;</span>
   */
  public static boolean isPrintDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "print-date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:printed-by&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintedByTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "printed-by");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:printed-by&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:printed-by&gt;</span>
   */
  public static boolean isPrintedByTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "printed-by".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:title&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTitleTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "title");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:title&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:title&gt;</span>
   */
  public static boolean isTitleTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "title".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:subject&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSubjectTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "subject");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:subject&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:subject&gt;</span>
   */
  public static boolean isSubjectTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "subject".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:keywords&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createKeywordsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "keywords");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:keywords&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:keywords&gt;</span>
   */
  public static boolean isKeywordsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "keywords".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:editing-cycles&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createEditingCyclesTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "editing-cycles");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:editing-cycles&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:editing-cycles&gt;</span>
   */
  public static boolean isEditingCyclesTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "editing-cycles".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:editing-duration&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createEditingDurationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "editing-duration");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:editing-duration&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:editing-duration&gt;</span>
   */
  public static boolean isEditingDurationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "editing-duration".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:modification-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createModificationTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "modification-time");
  }

/**
 * Utility methods for handling DOM elements and attributes pertaining to the
 * namespaces of the Opendocument office specification.
 */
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


// Getters, setters and presence checks for office, text, fo and style namespace attributes on DOM elements.
    public static void setCurrencyOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency", val);
    }
    public static String getCurrencyOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");
    }
    public static boolean hasCurrencyOfficeAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");
    }
    public static void setDateValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value", val);
    }
    public static String getDateValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
    }
    public static void setTimeValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value", val);
    }
    public static String getTimeValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
    }
    public static void setBooleanValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value", val);
    }
    public static String getBooleanValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
    }
    public static void setStringValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value", val);
    }
    public static String getStringValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
    }
    public static boolean hasStringValueOfficeAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
    }

    public static void setSeparationCharacterTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "separation-character", val);
    }
    public static String getSeparationCharacterTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "separation-character");
    }
    public static boolean hasSeparationCharacterTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","separation-character");
    }

    public static void setDisplayOutlineLevelTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-outline-level", val);
    }
    public static String getDisplayOutlineLevelTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-outline-level");
    }
    public static void setRelativeTabStopPositionTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position", val);
    }
    public static String getRelativeTabStopPositionTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");
    }
    public static boolean hasRelativeTabStopPositionTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");
    }

    // table of contents and index declarations
    public static void setIndexScopeTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope", val);
    }
    public static String getIndexScopeTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");
    }
    public static boolean hasIndexScopeTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","index-scope");
    }

    public static void setUseIndexSourceStylesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-source-styles", val);
    }
    public static String getUseIndexSourceStylesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-source-styles");
    }
    public static boolean hasUseIndexSourceStylesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","use-index-source-styles");
    }

    public static void setUseIndexMarksTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-marks", val);
    }
    public static String getUseIndexMarksTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-marks");
    }
    public static boolean hasUseIndexMarksTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","use-index-marks");
    }

    public static void setUseOutlineLevelTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level", val);
    }
    public static String getUseOutlineLevelTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level");
    }
    public static boolean hasUseOutlineLevelTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level");
    }

    public static void setCaptionSequenceFormatTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format", val);
    }
    public static String getCaptionSequenceFormatTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");
    }
    public static boolean hasCaptionSequenceFormatTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");
    }

    public static void setCaptionSequenceNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name", val);
    }
    public static String getCaptionSequenceNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");
    }
    public static boolean hasCaptionSequenceNameTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");
    }

    public static void setUseCaptionTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption", val);
    }
    public static String getUseCaptionTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");
    }
    public static boolean hasUseCaptionTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");
    }

    public static void setUseOtherObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects", val);
    }
    public static String getUseOtherObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects");
    }
    public static boolean hasUseOtherObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects");
    }

    public static void setUseChartObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects", val);
    }
    public static String getUseChartObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects");
    }
    public static boolean hasUseChartObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects");
    }

    public static void setUseDrawObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects", val);
    }
    public static String getUseDrawObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects");
    }
    public static boolean hasUseDrawObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects");
    }

    public static void setUseMathObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects", val);
    }
    public static String getUseMathObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects");
    }
    public static boolean hasUseMathObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects");
    }

    public static void setUseSpreadsheetObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects", val);
    }
    public static String getUseSpreadsheetObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects");
    }
    public static boolean hasUseSpreadsheetObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects");
    }

    public static void setCopyOutlineLevelsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels", val);
    }
    public static String getCopyOutlineLevelsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels");
    }
    public static boolean hasCopyOutlineLevelsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels");
    }

    public static void setUseObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects", val);
    }
    public static String getUseObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects");
    }
    public static boolean hasUseObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects");
    }

    public static void setUseFloatingFramesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames", val);
    }
    public static String getUseFloatingFramesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames");
    }
    public static boolean hasUseFloatingFramesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames");
    }

    public static void setUseTablesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables", val);
    }
    public static String getUseTablesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables");
    }
    public static boolean hasUseTablesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables");
    }

    public static void setUseGraphicsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics", val);
    }
    public static String getUseGraphicsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics");
    }
    public static boolean hasUseGraphicsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics");
    }

    public static void setIndexNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-name", val);
    }
    public static String getIndexNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-name");
    }

    public static void setSortAlgorithmTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm", val);
    }
    public static String getSortAlgorithmTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
    }
    public static boolean hasSortAlgorithmTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
    }

    public static void setCountryFoAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country", val);
    }
    public static String getCountryFoAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
    }
    public static boolean hasCountryFoAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
    }
  
    public static void setLanguageFoAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language", val);
    }
    public static String getLanguageFoAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
    }
    public static boolean hasLanguageFoAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
    }

    // index options
    public static void setCommaSeparatedTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated", val);
    }
    public static String getCommaSeparatedTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated");
    }
    public static boolean hasCommaSeparatedTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated");
    }

    public static void setCapitalizeEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries", val);
    }
    public static String getCapitalizeEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries");
    }
    public static boolean hasCapitalizeEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries");
    }

    public static void setUseKeysAsEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries", val);
    }
    public static String getUseKeysAsEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries");
    }
    public static boolean hasUseKeysAsEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries");
    }

    public static void setCombineEntriesWithPpTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp", val);
    }
    public static String getCombineEntriesWithPpTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp");
    }
    public static boolean hasCombineEntriesWithPpTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp");
    }

    public static void setCombineEntriesWithDashTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash", val);
    }
    public static String getCombineEntriesWithDashTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash");
    }
    public static boolean hasCombineEntriesWithDashTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash");
    }

    public static void setCombineEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries", val);
    }
    public static String getCombineEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries");
    }
    public static boolean hasCombineEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries");
    }

    public static void setAlphabeticalSeparatorsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators", val);
    }
    public static String getAlphabeticalSeparatorsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators");
    }
    public static boolean hasAlphabeticalSeparatorsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators");
    }
        
    public static void setMainEntryStyleNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name", val);
    }
    public static String getMainEntryStyleNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name");
    }
    public static boolean hasMainEntryStyleNameTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name");
    }
        
    public static void setIgnoreCaseTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case", val);
    }
    public static String getIgnoreCaseTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case");
    }
    public static boolean hasIgnoreCaseTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case");
    }
  
    // bibliography
    public static void setBibliographyTypeTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-type", val);
    }
    public static String getBibliographyTypeTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-type");
    }
  
    public static void setBibliographyDataFieldTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-data-field", val);
    }
    public static String getBibliographyDataFieldTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-data-field");
    }

    public static void setLeaderCharStyleAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-char", val);
    }

// Static helpers that get, set and test attributes in the OpenDocument table namespace on DOM elements.

    public static String getGroupByFieldNumberTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "group-by-field-number");
    }

    public static void setFunctionTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "function", value);
    }

    public static String getFunctionTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "function");
    }

    public static void setDisplayDuplicatesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates", value);
    }

    public static String getDisplayDuplicatesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates");
    }

    public static boolean hasDisplayDuplicatesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates");
    }

    public static void setConditionSourceRangeAddressTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source-range-address",
                value);
    }

    public static String getConditionSourceRangeAddressTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                "condition-source-range-address");
    }

    public static boolean hasConditionSourceRangeAddressTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                "condition-source-range-address");
    }

    public static void setConditionSourceTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source", value);
    }

    public static String getConditionSourceTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source");
    }

    public static boolean hasConditionSourceTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source");
    }

    public static void setOperatorTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operator", value);
    }

    public static String getOperatorTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operator");
    }

    public static void setValueTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "value", value);
    }

    public static String getValueTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "value");
    }

    public static void setDrillDownOnDoubleClickTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click", value);
    }

    public static String getDrillDownOnDoubleClickTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click");
    }

    public static boolean hasDrillDownOnDoubleClickTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click");
    }

    public static void setShowFilterButtonTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button", value);
    }

    public static String getShowFilterButtonTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button");
    }

    public static boolean hasShowFilterButtonTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button");
    }

    public static void setButtonsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons", value);
    }

    public static String getButtonsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons");
    }

    public static boolean hasButtonsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons");
    }

    public static void setIdentifyCategoriesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories", value);
    }

    public static String getIdentifyCategoriesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories");
    }

    public static boolean hasIdentifyCategoriesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories");
    }

    public static void setIgnoreEmptyRowsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows", value);
    }

    public static String getIgnoreEmptyRowsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows");
    }

    public static boolean hasIgnoreEmptyRowsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows");
    }

    public static void setGrandTotalTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total", value);
    }

    public static String getGrandTotalTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total");
    }

    public static boolean hasGrandTotalTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total");
    }

    public static void setApplicationDataTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data", value);
    }

    public static String getApplicationDataTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data");
    }

    public static boolean hasApplicationDataTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data");
    }

    public static void setPasswordTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password", value);
    }

    public static String getPasswordTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password");
    }

    public static boolean hasPasswordTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password");
    }

    public static void setUserNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name", value);
    }

    public static String getUserNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name");
    }

    public static boolean hasUserNameTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name");
    }

    public static void setObjectNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "object-name", value);
    }

    public static String getObjectNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "object-name");
    }

    public static void setSourceNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-name", value);
    }

    public static String getSourceNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-name");
    }

    public static void setUsedHierarchyTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy", value);
    }

    public static String getUsedHierarchyTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy");
    }

    public static boolean hasUsedHierarchyTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy");
    }

    public static void setIsDataLayoutFieldTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field", value);
    }

    public static String getIsDataLayoutFieldTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field");
    }

    public static boolean hasIsDataLayoutFieldTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field");
    }

    public static void setSourceFieldNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-field-name", value);
    }

    public static String getSourceFieldNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-field-name");
    }

    public static void setSelectedPageTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "selected-page", value);
    }

    public static String getSelectedPageTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "selected-page");
    }

    public static void setShowEmptyTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty", value);
    }

    public static String getShowEmptyTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty");
    }

    public static boolean hasShowEmptyTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty");
    }

    public static void setShowDetailsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details", value);
    }

    public static String getShowDetailsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details");
    }

    public static boolean hasShowDetailsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details");
    }

    public static void setDisplayMemberModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-member-mode", value);
    }

    public static String getDisplayMemberModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-member-mode");
    }

    public static void setMemberCountTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-count", value);
    }

    public static String getMemberCountTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-count");
    }

    public static void setDataFieldTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "data-field", value);
    }

    public static String getDataFieldTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "data-field");
    }

    public static void setEnabledTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "enabled", value);
    }

    public static String getEnabledTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "enabled");
    }

    public static void setSortModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "sort-mode", value);
    }

    public static String getSortModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "sort-mode");
    }

    public static void setAddEmptyLinesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "add-empty-lines", value);
    }

    public static String getAddEmptyLinesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "add-empty-lines");
    }

    public static void setLayoutModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "layout-mode", value);
    }

    public static String getLayoutModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "layout-mode");
    }

    public static void setTypeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "type", value);
    }

    public static String getTypeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "type");
    }

    public static void setFieldNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "field-name", value);
    }

    public static String getFieldNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "field-name");
    }

    public static void setMemberNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-name", value);
    }

    public static String getMemberNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-name");
    }

    public static void setMemberTypeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-type", value);
    }

    public static String getMemberTypeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-type");
    }

    public static void setGroupedByTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grouped-by", value);
    }

    public static String getGroupedByTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grouped-by");
    }

    public static void setStepTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "step", value);
    }

    public static String getStepTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "step");
    }

    public static void setDateStartTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-start", value);
    }

    public static String getDateStartTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-start");
    }

    public static void setStartTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "start", value);
    }

    public static String getStartTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "start");
    }

    public static void setDateEndTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-end", value);
    }

    public static String getDateEndTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-end");
    }

    public static void setEndTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end", value);
    }

    public static String getEndTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end");
    }

    public static void setLinkToSourceDataTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data", value);
    }

    public static String getLinkToSourceDataTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data");
    }

    public static boolean hasLinkToSourceDataTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data");
    }

    public static void setUseLabelsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels", value);
    }

    public static String getUseLabelsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels");
    }

    public static boolean hasUseLabelsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels");
    }

    public static void setTargetCellAddressTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "target-cell-address", value);
    }

    public static String getTargetCellAddressTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "target-cell-address");
    }

    public static void setSourceCellRangeAddressesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-cell-range-addresses", value);
    }

    public static String getSourceCellRangeAddressesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-cell-range-addresses");
    }

    public static void setTrackChangesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes", value);
    }

    public static String getTrackChangesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes");
    }

    public static boolean hasTrackChangesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes");
    }

    public static void setRejectingChangeIdTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id", value);
    }

    public static String getRejectingChangeIdTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id");
    }

    public static boolean hasRejectingChangeIdTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id");
    }

    public static void setAcceptanceStateTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state", value);
    }

    public static String getAcceptanceStateTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state");
    }

    public static boolean hasAcceptanceStateTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state");
    }

    public static void setIdTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "id", value);
    }

    public static String getIdTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "id");
    }

    public static void setTableTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table", value);
    }

    public static String getTableTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
    }

    public static boolean hasTableTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
    }


/*
 * Static accessors for DOM element attributes in the drawing, office and dr3d namespaces:
 * each attribute has a setter, a getter and, for most, a presence check.
 */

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


// Static helpers that set, read and test attributes on DOM elements, each in a chart, form,
// office, script or style namespace.

    public static void setNameChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name", str);
    }

    public static String getNameChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name");
    }

    public static boolean hasNameChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name");
    }

    public static void setDimensionChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "dimension", str);
    }

    public static String getDimensionChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "dimension");
    }

    public static void setAttachedAxisChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis", str);
    }

    public static String getAttachedAxisChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis");
    }

    public static boolean hasAttachedAxisChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis");
    }

    public static void setLabelCellAddressChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address", str);
    }

    public static String getLabelCellAddressChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address");
    }

    public static boolean hasLabelCellAddressChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address");
    }

    public static void setValuesCellRangeAddressChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address", str);
    }

    public static String getValuesCellRangeAddressChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address");
    }

    public static boolean hasValuesCellRangeAddressChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address");
    }

    public static void setRepeatedChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated", str);
    }

    public static String getRepeatedChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated");
    }

    public static boolean hasRepeatedChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated");
    }

    public static void setApplyDesignModeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode", str);
    }

    public static String getApplyDesignModeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode");
    }

    public static boolean hasApplyDesignModeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode");
    }

    public static void setAutomaticFocusFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus", str);
    }

    public static String getAutomaticFocusFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus");
    }

    public static boolean hasAutomaticFocusFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus");
    }

    public static void setTabCycleFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle", str);
    }

    public static String getTabCycleFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle");
    }

    public static boolean hasTabCycleFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle");
    }

    public static void setOrderFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order", str);
    }

    public static String getOrderFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order");
    }

    public static boolean hasOrderFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order");
    }

    public static void setNavigationModeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode", str);
    }

    public static String getNavigationModeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode");
    }

    public static boolean hasNavigationModeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode");
    }

    public static void setIgnoreResultFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result", str);
    }

    public static String getIgnoreResultFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result");
    }

    public static boolean hasIgnoreResultFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result");
    }

    public static void setFilterFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter", str);
    }

    public static String getFilterFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter");
    }

    public static boolean hasFilterFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter");
    }

    public static void setEscapeProcessingFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing", str);
    }

    public static String getEscapeProcessingFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing");
    }

    public static boolean hasEscapeProcessingFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing");
    }

    public static void setDetailFieldsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields", str);
    }

    public static String getDetailFieldsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields");
    }

    public static boolean hasDetailFieldsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields");
    }

    public static void setMasterFieldsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields", str);
    }

    public static String getMasterFieldsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields");
    }

    public static boolean hasMasterFieldsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields");
    }

    public static void setDatasourceFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource", str);
    }

    public static String getDatasourceFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource");
    }

    public static boolean hasDatasourceFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource");
    }

    public static void setCommandFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command", str);
    }

    public static String getCommandFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command");
    }

    public static boolean hasCommandFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command");
    }

    public static void setCommandTypeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type", str);
    }

    public static String getCommandTypeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type");
    }

    public static boolean hasCommandTypeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type");
    }

    public static void setApplyFilterFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter", str);
    }

    public static String getApplyFilterFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter");
    }

    public static boolean hasApplyFilterFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter");
    }

    public static void setAllowUpdatesFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates", str);
    }

    public static String getAllowUpdatesFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates");
    }

    public static boolean hasAllowUpdatesFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates");
    }

    public static void setAllowInsertsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts", str);
    }

    public static String getAllowInsertsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts");
    }

    public static boolean hasAllowInsertsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts");
    }

    public static void setAllowDeletesFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes", str);
    }

    public static String getAllowDeletesFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes");
    }

    public static boolean hasAllowDeletesFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes");
    }

    public static void setEnctypeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype", str);
    }

    public static String getEnctypeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype");
    }

    public static boolean hasEnctypeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype");
    }

    public static void setMethodFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method", str);
    }

    public static String getMethodFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method");
    }

    public static boolean hasMethodFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method");
    }

    public static void setTargetFrameOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame", str);
    }

    public static String getTargetFrameOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
    }

    public static boolean hasTargetFrameOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
    }

    public static void setControlImplementationFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation", str);
    }

    public static String getControlImplementationFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
    }

    public static boolean hasControlImplementationFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
    }

    public static void setNameFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name", str);
    }

    public static String getNameFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    }

    public static boolean hasNameFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    }

    public static void setLabelFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label", str);
    }

    public static String getLabelFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
    }

    public static boolean hasLabelFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
    }

    public static void setValueFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value", str);
    }

    public static String getValueFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
    }

    public static boolean hasValueFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
    }

    public static void setSelectedFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected", str);
    }

    public static String getSelectedFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");
    }

    public static boolean hasSelectedFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");
    }

    public static void setCurrentSelectedFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected", str);
    }

    public static String getCurrentSelectedFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");
    }

    public static boolean hasCurrentSelectedFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");
    }

    public static void setTextStyleNameFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name", str);
    }

    public static String getTextStyleNameFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name");
    }

    public static boolean hasTextStyleNameFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name");
    }

    public static void setDisplayOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display", str);
    }

    public static String getDisplayOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display");
    }

    public static boolean hasDisplayOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display");
    }

    public static void setMacroNameScriptAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "macro-name", str);
    }

    public static String getMacroNameScriptAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "macro-name");
    }

    public static void setAutomaticUpdateOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update", str);
    }

    public static String getAutomaticUpdateOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update");
    }

    public static boolean hasAutomaticUpdateOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update");
    }

    public static void setDdeItemOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-item", str);
    }

    public static String getDdeItemOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-item");
    }

    public static void setDdeTopicOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-topic", str);
    }

    public static String getDdeTopicOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-topic");
    }

    public static void setDdeApplicationOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-application", str);
    }

    public static String getDdeApplicationOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-application");
    }

    public static void setConversionModeOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode", str);
    }

    public static String getConversionModeOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode");
    }

    public static boolean hasConversionModeOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode");
    }

    public static void setDefaultOutlineLevelStyleAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level", str);
    }

    public static String getDefaultOutlineLevelStyleAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
    }

    public static boolean hasDefaultOutlineLevelStyleAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
    }

    public static void setClassStyleAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class", str);
    }

    public static String getClassStyleAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
    }

    public static boolean hasClassStyleAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
    }

// Static helpers that set, read and test OpenDocument style, text and SVG-compatible attributes on DOM elements.
	public static void setDataStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name", value);
	}
	
	public static String getDataStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
	}
	
	public static boolean hasDataStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
	}
    
	public static void setAutoUpdateStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update", value);
	}
	
	public static String getAutoUpdateStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
	}
	
	public static boolean hasAutoUpdateStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
	}
    
    
	public static void setMasterPageNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name", value);
	}
	
	public static String getMasterPageNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
	}
	
	public static boolean hasMasterPageNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
	}
    
	
	public static void setListStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name", value);
	}
	
	public static String getListStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
	}
	
	public static boolean hasListStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
	}
	
	public static void setNextStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name", value);
	}
	
	public static String getNextStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
	}
	
	public static boolean hasNextStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
	}
	
    public static void setParentStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name", value);
	}
	
	public static String getParentStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
	}
	
	public static boolean hasParentStyleNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
	}
    
	public static void setDisplayNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name", value);
	}
	
	public static String getDisplayNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
	}
	
	public static boolean hasDisplayNameStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
	}
    
	public static void setNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name", value);
	}
	
	public static String getNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
	}
    
    public static void setFamilyStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family", value);
	}

	public static String getFamilyStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family");
	}
    
    public static void setBaseCellAddressStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address", value);
	}
	
	public static String getBaseCellAddressStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address");
	}
	
	public static boolean hasBaseCellAddressStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address");
	}
    
    public static void setApplyStyleNameStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "apply-style-name", value);
	}
	
	public static String getApplyStyleNameStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "apply-style-name");
	}
    
	public static void setConditionStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "condition", value);
	}
	
	public static String getConditionStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "condition");
	}
	
	public static void setPageUsageStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage", value);
	}
	
	public static String getPageUsageStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage");
	}
	
	public static boolean hasPageUsageStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage");
	}
    
    public static void setDisplayStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display", value);
	}
	
	public static String getDisplayStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");
	}
	
	public static boolean hasDisplayStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");
	}
    
    public static void setLastRowEndColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-end-column", value);
	}
	
	public static String getLastRowEndColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-end-column");
	}
	
    
    public static void setLastRowStartColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-start-column", value);
	}
	
	public static String getLastRowStartColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "last-row-start-column");
	}
	
    
    public static void setFirstRowEndColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-end-column", value);
	}
	
	public static String getFirstRowEndColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-end-column");
	}
	
    public static void setFirstRowStartColumnTextAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-start-column", value);
	}
	
	public static String getFirstRowStartColumnTextAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "first-row-start-column");
	}
	
    
    public static void setFontCharsetStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset", value);
	}
	
	public static String getFontCharsetStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset");
	}
	
	public static boolean hasFontCharsetStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset");
	}
    
    
    public static void setFontPitchStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch", value);
	}
	
	public static String getFontPitchStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch");
	}
	
	public static boolean hasFontPitchStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch");
	}
    
    public static void setFontFamilyGenericStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic", value);
	}
	
	public static String getFontFamilyGenericStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
	}
	
	public static boolean hasFontFamilyGenericStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
	}
    
    public static void setFontAdornmentsStyleAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments", value);
	}
	
	public static String getFontAdornmentsStyleAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments");
	}
	
	public static boolean hasFontAdornmentsStyleAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-adornments");
	}
    
    public static void setOverlineThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness", value);
	}
	
	public static String getOverlineThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness");
	}

	public static boolean hasOverlineThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-thickness");
	}
    
    
    public static void setOverlinePositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position", value);
	}
	
	public static String getOverlinePositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position");
	}
	
	public static boolean hasOverlinePositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "overline-position");
	}
    
    public static void setStrikethroughThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness", value);
	}
	
	public static String getStrikethroughThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness");
	}
	
	public static boolean hasStrikethroughThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-thickness");
	}
    
    
    public static void setStrikethroughPositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position", value);
	}
	
	public static String getStrikethroughPositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position");
	}
	
	public static boolean hasStrikethroughPositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "strikethrough-position");
	}
    
	public static void setUnderlineThicknessSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness", value);
	}
	
	public static String getUnderlineThicknessSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness");
	}
	
	public static boolean hasUnderlineThicknessSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-thickness");
	}
    
	public static void setUnderlinePositionSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position", value);
	}
	
	public static String getUnderlinePositionSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position");
	}
	
	public static boolean hasUnderlinePositionSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "underline-position");
	}
    
	public static void setVHangingSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging", value);
	}
	
	public static String getVHangingSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging");
	}
	
	public static boolean hasVHangingSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-hanging");
	}
    
	public static void setVMathematicalSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical", value);
	}
	
	public static String getVMathematicalSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical");
	}
	
	public static boolean hasVMathematicalSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-mathematical");
	}
    
	public static void setVAlphabeticSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic", value);
	}
	
	public static String getVAlphabeticSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic");
	}
	
	public static boolean hasVAlphabeticSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-alphabetic");
	}
	
	public static void setVIdeographicSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic", value);
	}
	
	public static String getVIdeographicSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic");
	}
	
	public static boolean hasVIdeographicSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "v-ideographic");
	}
	
	
	public static void setHangingSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging", value);
	}
	
	public static String getHangingSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging");
	}
	
	public static boolean hasHangingSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "hanging");
	}
	
	public static void setMathematicalSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical", value);
	}
	
	public static String getMathematicalSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical");
	}
	
	public static boolean hasMathematicalSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "mathematical");
	}
	
	public static void setAlphabeticSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic", value);
	}
	
	public static String getAlphabeticSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic");
	}
	
	public static boolean hasAlphabeticSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "alphabetic");
	}

	public static void setIdeographicSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic", value);
	}
	
	public static String getIdeographicSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic");
	}
	
	public static boolean hasIdeographicSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ideographic");
	}
	
	public static void setBboxSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox", value);
	}
	
	public static String getBboxSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox");
	}
	
	public static boolean hasBboxSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "bbox");
	}

	public static void setWidthsSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths", value);
	}
	
	public static String getWidthsSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths");
	}
	
	public static boolean hasWidthsSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "widths");
	}
	
	public static void setDescentSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent", value);
	}
	
	public static String getDescentSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent");
	}
	
	public static boolean hasDescentSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "descent");
	}
	
	public static void setAscentSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent", value);
	}
	
	public static String getAscentSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent");
	}
	
	public static boolean hasAscentSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ascent");
	}
    
	public static void setAccentHeightSvgAttribute(Element e, String value)
	{
		e.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height", value);
	}

	public static String getAccentHeightSvgAttribute(Element e)
	{
		return e.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height");
	}
	
	public static boolean hasAccentHeightSvgAttribute(Element e)
	{
		return e.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "accent-height");
	}


// Static helpers that set, read and test OpenDocument attributes on DOM elements, one trio per attribute.

	/**
	 * Sets the attribute {@code textual} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTextualNumberAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual", value);
	}
	
	/**
	 * Get the attribute {@code textual} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTextualNumberAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code textual}
     * 
	 * @param element the element which you have to find it out the attribute {@code textual}
	 * @return whether the attribute is present
	 */
	public static boolean hasTextualNumberAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual");
	}
	
	/**
	 * Sets the attribute {@code truncate-on-overflow} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTruncateOnOverflowNumberAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow", value);
	}
	
	/**
	 * Get the attribute {@code truncate-on-overflow} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTruncateOnOverflowNumberAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code truncate-on-overflow}
     * 
	 * @param element the element which you have to find it out the attribute {@code truncate-on-overflow}
	 * @return whether the attribute is present
	 */
	public static boolean hasTruncateOnOverflowNumberAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "truncate-on-overflow");
	}
	
	/**
	 * Sets the attribute {@code restart-on-page} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setRestartOnPageTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page", value);
	}
	
	/**
	 * Get the attribute {@code restart-on-page} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getRestartOnPageTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code restart-on-page}
     * 
	 * @param element the element which you have to find it out the attribute {@code restart-on-page}
	 * @return whether the attribute is present
	 */
	public static boolean hasRestartOnPageTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-on-page");
	}
	
	/**
	 * Sets the attribute {@code count-in-text-boxes} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCountInTextBoxesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes", value);
	}
	
	/**
	 * Get the attribute {@code count-in-text-boxes} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCountInTextBoxesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code count-in-text-boxes}
     * 
	 * @param element the element which you have to find it out the attribute {@code count-in-text-boxes}
	 * @return whether the attribute is present
	 */
	public static boolean hasCountInTextBoxesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-in-text-boxes");
	}
	
	/**
	 * Sets the attribute {@code count-empty-lines} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCountEmptyLinesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines", value);
	}
	
	/**
	 * Get the attribute {@code count-empty-lines} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCountEmptyLinesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code count-empty-lines}
     * 
	 * @param element the element which you have to find it out the attribute {@code count-empty-lines}
	 * @return whether the attribute is present
	 */
	public static boolean hasCountEmptyLinesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "count-empty-lines");
	}
	
	/**
	 * Sets the attribute {@code offset} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOffsetTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset", value);
	}
	
	/**
	 * Get the attribute {@code offset} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOffsetTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code offset}
     * 
	 * @param element the element which you have to find it out the attribute {@code offset}
	 * @return whether the attribute is present
	 */
	public static boolean hasOffsetTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "offset");
	}
	
	/**
	 * Sets the attribute {@code number-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position", value);
	}
	
	/**
	 * Get the attribute {@code number-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code number-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code number-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-position");
	}
	
	/**
	 * Sets the attribute {@code increment} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setIncrementTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment", value);
	}
	
	/**
	 * Get the attribute {@code increment} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getIncrementTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code increment}
     * 
	 * @param element the element which you have to find it out the attribute {@code increment}
	 * @return whether the attribute is present
	 */
	public static boolean hasIncrementTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "increment");
	}
	
	/**
	 * Sets the attribute {@code number-lines} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberLinesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines", value);
	}
	
	/**
	 * Get the attribute {@code number-lines} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberLinesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code number-lines}
     * 
	 * @param element the element which you have to find it out the attribute {@code number-lines}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberLinesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number-lines");
	}
	
	/**
	 * Sets the attribute {@code num-format} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumFormatStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format", value);
	}
	
	/**
	 * Get the attribute {@code num-format} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumFormatStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
	}
	
	/**
	 * Sets the attribute {@code num-letter-sync} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumLetterSyncStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync", value);
	}
	
	/**
	 * Get the attribute {@code num-letter-sync} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumLetterSyncStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-letter-sync}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-letter-sync}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumLetterSyncStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
	}
	
	/**
	 * Sets the attribute {@code footnotes-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFootnotesPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position", value);
	}
	
	/**
	 * Get the attribute {@code footnotes-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFootnotesPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code footnotes-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code footnotes-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasFootnotesPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position");
	}
	
	/**
	 * Sets the attribute {@code start-numbering-at} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setStartNumberingAtTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at", value);
	}
	
	/**
	 * Get the attribute {@code start-numbering-at} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getStartNumberingAtTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code start-numbering-at}
     * 
	 * @param element the element which you have to find it out the attribute {@code start-numbering-at}
	 * @return whether the attribute is present
	 */
	public static boolean hasStartNumberingAtTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at");
	}
	
	/**
	 * Sets the attribute {@code num-suffix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumSuffixStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix", value);
	}
	
	/**
	 * Get the attribute {@code num-suffix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumSuffixStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-suffix}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-suffix}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumSuffixStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
	}
	
	/**
	 * Sets the attribute {@code num-prefix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumPrefixStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix", value);
	}
	
	/**
	 * Get the attribute {@code num-prefix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumPrefixStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code num-prefix}
     * 
	 * @param element the element which you have to find it out the attribute {@code num-prefix}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumPrefixStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
	}
	
	/**
	 * Sets the attribute {@code default-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setDefaultStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name", value);
	}
	
	/**
	 * Get the attribute {@code default-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getDefaultStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code default-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code default-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasDefaultStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name");
	}
	
	/**
	 * Sets the attribute {@code citation-body-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCitationBodyStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name", value);
	}
	
	/**
	 * Get the attribute {@code citation-body-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCitationBodyStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code citation-body-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code citation-body-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasCitationBodyStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name");
	}
	
	/**
	 * Sets the attribute {@code citation-style-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setCitationStyleNameTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name", value);
	}
	
	/**
	 * Get the attribute {@code citation-style-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getCitationStyleNameTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code citation-style-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code citation-style-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasCitationStyleNameTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name");
	}
	
	/**
	 * Sets the attribute {@code note-class} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNoteClassTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class", value);
	}
	
	/**
	 * Get the attribute {@code note-class} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNoteClassTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class");
	}
	
	/**
	 * Sets the attribute {@code sort-by-position} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSortByPositionTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position", value);
	}
	
	/**
	 * Get the attribute {@code sort-by-position} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSortByPositionTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code sort-by-position}
     * 
	 * @param element the element which you have to find it out the attribute {@code sort-by-position}
	 * @return whether the attribute is present
	 */
	public static boolean hasSortByPositionTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position");
	}
	
	/**
	 * Sets the attribute {@code numbered-entries} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setNumberedEntriesTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries", value);
	}
	
	/**
	 * Get the attribute {@code numbered-entries} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getNumberedEntriesTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code numbered-entries}
     * 
	 * @param element the element which you have to find it out the attribute {@code numbered-entries}
	 * @return whether the attribute is present
	 */
	public static boolean hasNumberedEntriesTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries");
	}
	
	/**
	 * Sets the attribute {@code suffix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSuffixTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix", value);
	}
	
	/**
	 * Get the attribute {@code suffix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSuffixTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code suffix}
     * 
	 * @param element the element which you have to find it out the attribute {@code suffix}
	 * @return whether the attribute is present
	 */
	public static boolean hasSuffixTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix");
	}
	
	/**
	 * Sets the attribute {@code prefix} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setPrefixTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix", value);
	}
	
	/**
	 * Get the attribute {@code prefix} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getPrefixTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code prefix}
     * 
	 * @param element the element which you have to find it out the attribute {@code prefix}
	 * @return whether the attribute is present
	 */
	public static boolean hasPrefixTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix");
	}
	
	/**
	 * Sets the attribute {@code sort-ascending} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setSortAscendingTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending", value);
	}
	
	/**
	 * Get the attribute {@code sort-ascending} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getSortAscendingTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code sort-ascending}
     * 
	 * @param element the element which you have to find it out the attribute {@code sort-ascending}
	 * @return whether the attribute is present
	 */
	public static boolean hasSortAscendingTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-ascending");
	}
	
	/**
	 * Sets the attribute {@code key} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setKeyTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "key", value);
	}
	
	/**
	 * Get the attribute {@code key} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getKeyTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "key");
	}
	
	/**
	 * Sets the attribute {@code consecutive-numbering} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setConsecutiveNumberingTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering", value);
	}
	
	/**
	 * Get the attribute {@code consecutive-numbering} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getConsecutiveNumberingTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code consecutive-numbering}
     * 
	 * @param element the element which you have to find it out the attribute {@code consecutive-numbering}
	 * @return whether the attribute is present
	 */
	public static boolean hasConsecutiveNumberingTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "consecutive-numbering");
	}
	
	/**
	 * Sets the attribute {@code display-levels} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setDisplayLevelsTextAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels", value);
	}
	
	/**
	 * Get the attribute {@code display-levels} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getDisplayLevelsTextAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code display-levels}
     * 
	 * @param element the element which you have to find it out the attribute {@code display-levels}
	 * @return whether the attribute is present
	 */
	public static boolean hasDisplayLevelsTextAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
	}
	
	/**
	 * Sets the attribute {@code fill-rule} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillRuleSvgAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule", value);
	}
	
	/**
	 * Get the attribute {@code fill-rule} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillRuleSvgAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-rule}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-rule}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillRuleSvgAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "fill-rule");
	}
	
	/**
	 * Sets the attribute {@code opacity-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOpacityNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name", value);
	}
	
	/**
	 * Get the attribute {@code opacity-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOpacityNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code opacity-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code opacity-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasOpacityNameDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity-name");
	}
	
	/**
	 * Sets the attribute {@code opacity} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setOpacityDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity", value);
	}
	
	/**
	 * Get the attribute {@code opacity} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getOpacityDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code opacity}
     * 
	 * @param element the element which you have to find it out the attribute {@code opacity}
	 * @return whether the attribute is present
	 */
	public static boolean hasOpacityDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "opacity");
	}
	
	/**
	 * Sets the attribute {@code tile-repeat-offset} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setTileRepeatOffsetDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset", value);
	}
	
	/**
	 * Get the attribute {@code tile-repeat-offset} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getTileRepeatOffsetDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code tile-repeat-offset}
     * 
	 * @param element the element which you have to find it out the attribute {@code tile-repeat-offset}
	 * @return whether the attribute is present
	 */
	public static boolean hasTileRepeatOffsetDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "tile-repeat-offset");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point-y} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointYDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point-y} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointYDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point-y}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point-y}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointYDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-y");
	}
	
	/**
	 * Sets the attribute {@code fill-image-ref-point-x} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageRefPointXDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-ref-point-x} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageRefPointXDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-ref-point-x}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-ref-point-x}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageRefPointXDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-ref-point-x");
	}
	
	/**
	 * Sets the attribute {@code fill-image-height} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageHeightDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-height} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageHeightDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-height}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-height}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageHeightDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-height");
	}
	
	/**
	 * Sets the attribute {@code fill-image-width} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageWidthDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-width} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageWidthDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-width}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-width}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageWidthDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-width");
	}
	
	/**
	 * Sets the attribute {@code repeat} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setRepeatStyleAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat", value);
	}
	
	/**
	 * Get the attribute {@code repeat} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getRepeatStyleAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code repeat}
     * 
	 * @param element the element which you have to find it out the attribute {@code repeat}
	 * @return whether the attribute is present
	 */
	public static boolean hasRepeatStyleAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "repeat");
	}
	
	/**
	 * Sets the attribute {@code fill-image-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillImageNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name", value);
	}
	
	/**
	 * Get the attribute {@code fill-image-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillImageNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-image-name}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-image-name}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillImageNameDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-image-name");
	}
	
	/**
	 * Sets the attribute {@code fill-hatch-solid} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillHatchSolidDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid", value);
	}
	
	/**
	 * Get the attribute {@code fill-hatch-solid} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillHatchSolidDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
	}
	
	/**
	 * Does the given {@code element} possess the attribute {@code fill-hatch-solid}
     * 
	 * @param element the element which you have to find it out the attribute {@code fill-hatch-solid}
	 * @return whether the attribute is present
	 */
	public static boolean hasFillHatchSolidDrawAttribute(final Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-solid");
	}
	
	/**
	 * Sets the attribute {@code fill-hatch-name} for the given {@code element}.
     * 
	 * @param element the element whose attribute you want to set
	 * @param value the value to set to
	 */
	public static void setFillHatchNameDrawAttribute(final Element element, final String value) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name", value);
	}
	
	/**
	 * Get the attribute {@code fill-hatch-name} of the given {@code element}.
     * 
	 * @param element the element whose attribute you want to get
	 * @return the attribute value
	 */
	public static String getFillHatchNameDrawAttribute(final Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "fill-hatch-name");
	}

// Static accessor methods that set, read and check namespaced style and drawing attributes
// on DOM elements.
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


/**
 * Static helpers that read, write and test individual XML attributes on DOM elements,
 * grouped by the OpenDocument namespace they belong to.
 */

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
    
    

/**
 * Paired set, get and has accessors for OpenDocument style and formatting attributes, such as page layout,
 * footnotes, printing, text effects, hyphenation and font weight, each reading or writing a namespaced
 * attribute on an element.
 */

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


// Helpers that set, read and test text and font style attributes on DOM elements.

	// / ------------- fo:letter-spacing -------------------------------

	public static boolean hasLetterSpacingFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
	}

	public static void setLetterSpacingFoAttribute(Element element,
			String letterSpacing) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing", letterSpacing);
	}

	public static String getLetterSpacingFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
	}

	// / ------------- fo:font-style -------------------------------

	public static boolean hasFontStyleFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");
	}

	public static void setFontStyleFoAttribute(Element element, String fontStyle) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style", fontStyle);
	}

	public static String getFontStyleFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");
	}

	// / ------------- fo:font-weight -------------------------------

	public static boolean hasFontWeightFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight");
	}

	// / ------------- fo:font-size -------------------------------

	public static boolean hasFontSizeFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
	}

	public static void setFontSizeFoAttribute(Element element, String fontSize) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size", fontSize);
	}

	public static String getFontSizeFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
	}

	// / ------------- style:text-underline-color -------------------------------

	public static void setTextUnderlineColorStyleAttribute(Element element,
			String color) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color", color);
	}

	public static String getTextUnderlineColorStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color");
	}

	public static boolean hasTextUnderlineColorStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color");
	}

	// / ------------- style:text-underline-width -------------------------------

	public static void setTextUnderlineWidthStyleAttribute(Element element,
			String width) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width", width);
	}

	public static String getTextUnderlineWidthStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width");
	}

	public static boolean hasTextUnderlineWidthStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width");
	}

	// / ------------- style:text-underline-style -------------------------------

	public static void setTextUnderlineStyleStyleAttribute(Element element,
			String style) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style", style);
	}

	public static String getTextUnderlineStyleStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
	}

	public static boolean hasTextUnderlineStyleStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
	}

	// / ------------- style:text-underline-type -------------------------------

	public static void setTextUnderlineTypeStyleAttribute(Element element,
			String type) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type", type);
	}

	public static String getTextUnderlineTypeStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
	}

	public static boolean hasTextUnderlineTypeStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
	}

	// / ------------- fo:text-shadow -------------------------------

	public static void setTextShadowFoAttribute(Element element,
			String textShadow) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow", textShadow);
	}

	public static String getTextShadowFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
	}

	public static boolean hasTextShadowFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
	}

	// / ------------- style:font-relief -------------------------------

	public static void setFontReliefStyleAttribute(Element element,
			String relief) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief", relief);
	}

	public static String getFontReliefStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
	}

	public static boolean hasFontReliefStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
	}

	// / ------------- style:font-style-complex -------------------------------

	public static void setFontStyleComplexStyleAttribute(Element element,
			String fontStyleComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex", fontStyleComplex);
	}

	public static String getFontStyleComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
	}

	public static boolean hasFontStyleComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
	}

	// / ------------- style:font-style-asian -------------------------------

	public static void setFontStyleAsianStyleAttribute(Element element,
			String fontStyleAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian", fontStyleAsian);
	}

	public static String getFontStyleAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
	}

	public static boolean hasFontStyleAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
	}

	// ------------------------------------------------------------------

	public static void setCountryComplexStyleAttribute(Element element,
			String country) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex", country);
	}

	public static String getCountryComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex");
	}

	public static boolean hasCountryComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex");
	}

	// ------------------------------------------------------------------

	public static void setCountryAsianStyleAttribute(Element element,
			String country) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian", country);
	}

	public static String getCountryAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian");
	}

	public static boolean hasCountryAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian");
	}

	// ------------------------------------------------------------------

	public static void setLanguageComplexStyleAttribute(Element element,
			String language) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex", language);
	}

	public static String getLanguageComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex");
	}

	public static boolean hasLanguageComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex");
	}

	// ------------------------------------------------------------------

	public static void setLanguageAsianStyleAttribute(Element element,
			String language) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian", language);
	}

	public static String getLanguageAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian");
	}

	public static boolean hasLanguageAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian");
	}

	// ------------------------------------------------------------------

	public static void setScriptTypeStyleAttribute(Element element,
			String scriptType) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type", scriptType);
	}

	public static String getScriptTypeStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
	}

	public static boolean hasScriptTypeStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelComplexStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex", size);
	}

	public static String getFontSizeRelComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
	}

	public static boolean hasFontSizeRelComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelAsianStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian", size);
	}

	public static String getFontSizeRelAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
	}

	public static boolean hasFontSizeRelAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeRelStyleAttribute(Element element, String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel", size);
	}

	public static String getFontSizeRelStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
	}

	public static boolean hasFontSizeRelStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeComplexStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex", size);
	}

	public static String getFontSizeComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
	}

	public static boolean hasFontSizeComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontSizeAsianStyleAttribute(Element element,
			String size) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian", size);
	}

	public static String getFontSizeAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");
	}

	public static boolean hasFontSizeAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontPitchComplexStyleAttribute(Element element,
			String pitch) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex", pitch);
	}

	public static String getFontPitchComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
	}

	public static boolean hasFontPitchComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontPitchAsianStyleAttribute(Element element, String pitch) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian", pitch);
	}

	public static String getFontPitchAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
	}

	public static boolean hasFontPitchAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameComplexStyleAttribute(Element element,
			String fontStyleNameComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex", fontStyleNameComplex);
	}

	public static String getFontStyleNameComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex");
	}

	public static boolean hasFontStyleNameComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameAsianStyleAttribute(Element element,
			String fontStyleNameAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian", fontStyleNameAsian);
	}

	public static String getFontStyleNameAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian");
	}

	public static boolean hasFontStyleNameAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontStyleNameStyleAttribute(Element element,
			String fontStyleName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name", fontStyleName);
	}

	public static String getFontStyleNameStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name");
	}

	public static boolean hasFontStyleNameStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyGenericComplexStyleAttribute(Element element,
			String fontFamilyGenericComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex", fontFamilyGenericComplex);
	}

	public static String getFontFamilyGenericComplexStyleAttribute(
			Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
	}

	public static boolean hasFontFamilyGenericComplexStyleAttribute(
			Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyGenericAsianStyleAttribute(Element element,
			String fontFamilyGenericAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian", fontFamilyGenericAsian);
	}

	public static String getFontFamilyGenericAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
	}

	public static boolean hasFontFamilyGenericAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyComplexStyleAttribute(Element element,
			String fontFamilyComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex", fontFamilyComplex);
	}

	public static String getFontFamilyComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex");
	}

	public static boolean hasFontFamilyComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyAsianStyleAttribute(Element element,
			String fontFamilyAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian", fontFamilyAsian);
	}

	public static String getFontFamilyAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian");
	}

	public static boolean hasFontFamilyAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontFamilyFoAttribute(Element element,
			String fontFamily) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family", fontFamily);
	}

	public static String getFontFamilyFoAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");
	}

	public static boolean hasFontFamilyFoAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");
	}

	// ------------------------------------------------------------------

	public static void setFontNameComplexStyleAttribute(Element element,
			String fontNameComplex) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex", fontNameComplex);
	}

	public static String getFontNameComplexStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex");
	}

	public static boolean hasFontNameComplexStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex");
	}

	// ------------------------------------------------------------------

	public static void setFontNameAsianStyleAttribute(Element element,
			String fontNameAsian) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian", fontNameAsian);
	}

	public static String getFontNameAsianStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian");
	}

	public static boolean hasFontNameAsianStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian");
	}

	// ------------------------------------------------------------------

	public static void setFontNameStyleAttribute(Element element, String fontName) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name", fontName);
	}

	public static String getFontNameStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name");
	}

	public static boolean hasFontNameStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name");
	}

	// ------------------------------------------------------------------

	/**
	 * Position des Schriftzeichens beschrieben wird.
	 * 
	 * @param element
	 *            DOM-Element
	 * 
	 * @param positionText
	 *            -100% := Attribut mit dem negativen Prozentwert sub Attribut
	 *            sub super Attribut super 100%-Attribut mit dem positiven
	 *            Prozentxwert
	 * 
	 */
	public static void setTextPositionStyleAttribute(Element element,
			String positionText) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position", positionText);
	}

	public static String getTextPositionStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
	}

	public static boolean hasTextPositionStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
	}

	// ------------------------------------------------------------------

	/**
	 * Zeichenstileigenschaften für durchgestrichenen Text werden
	 * beschrieben.
	 * 
	 * 
	 * @param element
	 * @param textStyle
	 */

	public static void setTextLineThroughTextStyleStyleAttribute(Element element,
			String textStyle) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style", textStyle);
	}

	public static String getTextLineThroughTextStyleStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style");
	}

	public static boolean hasTextLineThroughTextStyleStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style");
	}

	// ------------------------------------------------------------------

	/**
	 * Ersatztext für durchgestrichenen Text wird festgelegt.
	 * 
	 * 
	 * @param element
	 * @param lineThroughText
	 */

	public static void setTextLineThroughTextStyleAttribute(Element element,
			String lineThroughText) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text", lineThroughText);
	}

	public static String getTextLineThroughTextStyleAttribute(Element element) {
		return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text");
	}

	public static boolean hasTextLineThroughTextStyleAttribute(Element element) {
		return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text");
	}

	// ------------------------------------------------------------------

	/**
	 * Farbe der durchgetrichenen Linie festgelegt wird.
	 * 
	 * @param element
	 *            DOM-Element.
	 * 
	 * @param color
	 *            Farbe der Linie
	 */

	public static void setTextLineThroughColorStyleAttribute(Element element,
			String color) {
		element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-color", color);
	}


/*
 * Static helpers that set, read and test namespaced XML attributes on DOM elements, plus the
 * maps that pair OpenDocument namespace URIs with their prefixes.
 */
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

	// Members the converter calls that no slice holds, written after the same template.

	public static boolean isSpanTextElement(Element element) {
		return TEXT_NS.equals(element.getNamespaceURI()) && SPAN_TEXT_ELEMENT.equals(element.getLocalName());
	}

	public static String getFillDrawAttribute(Element element) {
		return element.getAttributeNS(DRAW_NS, FILL_DRAW_ATTRIBUTE);
	}

	public static void setFillDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, FILL_DRAW_ATTRIBUTE, value);
	}

	public static void setFillColorDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, FILL_COLOR_DRAW_ATTRIBUTE, value);
	}

	public static void setFillGradientNameDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, FILL_GRADIENT_NAME_DRAW_ATTRIBUTE, value);
	}

	public static String getNameDrawAttribute(Element element) {
		return element.getAttributeNS(DRAW_NS, NAME_DRAW_ATTRIBUTE);
	}

	public static void setIdDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, ID_DRAW_ATTRIBUTE, value);
	}

	public static void setPointsDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, POINTS_DRAW_ATTRIBUTE, value);
	}

	public static void setTransformDrawAttribute(Element element, String value) {
		element.setAttributeNS(DRAW_NS, TRANSFORM_DRAW_ATTRIBUTE, value);
	}

	public static void setDSvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, D_SVG_ATTRIBUTE, value);
	}

	public static void setWidthSvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, WIDTH_SVG_ATTRIBUTE, value);
	}

	public static void setHeightSvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, HEIGHT_SVG_ATTRIBUTE, value);
	}

	public static void setXSvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, X_SVG_ATTRIBUTE, value);
	}

	public static void setYSvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, Y_SVG_ATTRIBUTE, value);
	}

	public static void setX1SvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, X1_SVG_ATTRIBUTE, value);
	}

	public static void setY1SvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, Y1_SVG_ATTRIBUTE, value);
	}

	public static void setX2SvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, X2_SVG_ATTRIBUTE, value);
	}

	public static void setY2SvgAttribute(Element element, String value) {
		element.setAttributeNS(SVG_NS, Y2_SVG_ATTRIBUTE, value);
	}

	public static void setFontVariantFoAttribute(Element element, String value) {
		element.setAttributeNS(FO_NS, FONT_VARIANT_FO_ATTRIBUTE, value);
	}

	public static void setPaddingTopFoAttribute(Element element, String value) {
		element.setAttributeNS(FO_NS, PADDING_TOP_FO_ATTRIBUTE, value);
	}

	public static void setPaddingBottomFoAttribute(Element element, String value) {
		element.setAttributeNS(FO_NS, PADDING_BOTTOM_FO_ATTRIBUTE, value);
	}

	public static void setPaddingLeftFoAttribute(Element element, String value) {
		element.setAttributeNS(FO_NS, PADDING_LEFT_FO_ATTRIBUTE, value);
	}

	public static void setPaddingRightFoAttribute(Element element, String value) {
		element.setAttributeNS(FO_NS, PADDING_RIGHT_FO_ATTRIBUTE, value);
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
