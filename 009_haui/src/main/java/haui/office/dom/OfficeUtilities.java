package haui.office.dom;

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

}
