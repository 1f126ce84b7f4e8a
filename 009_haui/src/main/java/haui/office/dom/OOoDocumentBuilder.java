package haui.office.dom;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a flat office drawing document (office:document of mimetype graphics): the style
 * sections, one page layout with its master page, the drawing body with its pages and shapes, and
 * the automatic styles and named gradients the shapes refer to.
 */
public class OOoDocumentBuilder implements OfficeConstants {

	public static final String MIMETYPE_GRAPHICS = "application/vnd.oasis.opendocument.graphics";

	private static final String PAGE_LAYOUT_NAME = "PM1";

	private static final String MASTER_PAGE_NAME = "Default";

	private Document document;

	private Element styles;

	private Element automaticStyles;

	private Element body;

	private Element pageLayoutProperties;

	private int pageCount;

	private int graphicStyleCount;

	private int paragraphStyleCount;

	private int textStyleCount;

	private int gradientCount;

	/**
	 * Creates the document with office:styles, office:automatic-styles (holding the page layout),
	 * office:master-styles (holding the master page) and office:body.
	 */
	public void initDocument() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			document = OfficeUtilities.createOfficeDocument(factory.newDocumentBuilder());
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element root = document.getDocumentElement();
		OfficeUtilities.setVersionOfficeAttribute(root, "1.2");
		OfficeUtilities.setMimetypeOfficeAttribute(root, MIMETYPE_GRAPHICS);

		styles = append(root, OfficeUtilities.createStylesOfficeElement(document));
		automaticStyles = append(root, OfficeUtilities.createAutomaticStylesOfficeElement(document));
		Element masterStyles = append(root, OfficeUtilities.createMasterStylesOfficeElement(document));
		body = append(root, OfficeUtilities.createBodyOfficeElement(document));

		// Shapes without a fill of their own, such as text frames, are not filled: the office
		// takes the graphic style named "standard" as the parent of automatic styles.
		Element defaultStyle = append(styles, create(STYLE_NS, STYLE_STYLE_ELEMENT));
		OfficeUtilities.setNameStyleAttribute(defaultStyle, "standard");
		OfficeUtilities.setFamilyStyleAttribute(defaultStyle, "graphic");
		OfficeUtilities.setFillDrawAttribute(append(defaultStyle, createGraphicPropertiesStyleElement()), "none");

		Element pageLayout = append(automaticStyles, create(STYLE_NS, PAGE_LAYOUT_STYLE_ELEMENT));
		OfficeUtilities.setNameStyleAttribute(pageLayout, PAGE_LAYOUT_NAME);
		pageLayoutProperties = append(pageLayout, create(STYLE_NS, PAGE_LAYOUT_PROPERTIES_STYLE_ELEMENT));
		OfficeUtilities.setMarginTopFoAttribute(pageLayoutProperties, "0mm");
		OfficeUtilities.setMarginBottomFoAttribute(pageLayoutProperties, "0mm");
		OfficeUtilities.setMarginLeftFoAttribute(pageLayoutProperties, "0mm");
		OfficeUtilities.setMarginRightFoAttribute(pageLayoutProperties, "0mm");

		Element masterPage = append(masterStyles, create(STYLE_NS, MASTER_PAGE_STYLE_ELEMENT));
		OfficeUtilities.setNameStyleAttribute(masterPage, MASTER_PAGE_NAME);
		masterPage.setAttributeNS(STYLE_NS, PAGE_LAYOUT_NAME_STYLE_ATTRIBUTE, PAGE_LAYOUT_NAME);
	}

	public Document getOfficeDocument() {
		return document;
	}

	/** The style:page-layout-properties of the one page layout, for the page size. */
	public Element getPageLayoutProperties() {
		return pageLayoutProperties;
	}

	/** office:drawing in office:body. */
	public Element createDrawing() {
		return append(body, create(OFFICE_NS, DRAWING_OFFICE_ELEMENT));
	}

	/** A draw:page on the master page, named page1, page2, ... */
	public Element createPage(Element drawing) {
		Element page = append(drawing, create(DRAW_NS, PAGE_DRAW_ELEMENT));
		page.setAttributeNS(DRAW_NS, NAME_DRAW_ATTRIBUTE, "page" + ++pageCount);
		page.setAttributeNS(DRAW_NS, MASTER_PAGE_NAME_DRAW_ATTRIBUTE, MASTER_PAGE_NAME);
		return page;
	}

	public Element createGDrawElement(Element parent) {
		return append(parent, OfficeUtilities.createGDrawElement(document));
	}

	public Element createLineDrawElement(Element parent) {
		return append(parent, create(DRAW_NS, LINE_DRAW_ELEMENT));
	}

	public Element createRectDrawElement(Element parent) {
		return append(parent, create(DRAW_NS, RECT_DRAW_ELEMENT));
	}

	public Element createCircleDrawElement(Element parent) {
		return append(parent, OfficeUtilities.createCircleDrawElement(document));
	}

	public Element createEllipseDrawElement(Element parent) {
		return append(parent, OfficeUtilities.createEllipseDrawElement(document));
	}

	public Element createPolygonDrawElement(Element parent) {
		return append(parent, create(DRAW_NS, POLYGON_DRAW_ELEMENT));
	}

	public Element createPolylineDrawElement(Element parent) {
		return append(parent, create(DRAW_NS, POLYLINE_DRAW_ELEMENT));
	}

	public Element createPathDrawElement(Element parent) {
		return append(parent, OfficeUtilities.createPathDrawElement(document));
	}

	public Element createFrameDrawElement(Element parent) {
		return append(parent, OfficeUtilities.createFrameDrawElement(document));
	}

	public Element createImageDrawElement(Element frame) {
		return append(frame, OfficeUtilities.createImageDrawElement(document));
	}

	public Element createTextBoxDrawElement(Element frame) {
		return append(frame, OfficeUtilities.createTextBoxDrawElement(document));
	}

	public Element createPTextElement(Element textBox) {
		return append(textBox, OfficeUtilities.createPTextElement(document));
	}

	public Element createBinaryDataOfficeElement(Element image) {
		return append(image, OfficeUtilities.createBinaryDataOfficeElement(document));
	}

	public void createTextNode(Element parent, String text) {
		parent.appendChild(document.createTextNode(text));
	}

	/** A style:graphic-properties not yet placed in a style. */
	public Element createGraphicPropertiesStyleElement() {
		return create(STYLE_NS, GRAPHIC_PROPERTIES_STYLE_ELEMENT);
	}

	/** A style:text-properties not yet placed in a style. */
	public Element createTextPropertiesStyleElement() {
		return create(STYLE_NS, TEXT_PROPERTIES_STYLE_ELEMENT);
	}

	/** A draw:gradient not yet placed; see {@link #enterGradient(Element)}. */
	public Element createGradientDrawElement() {
		return create(DRAW_NS, GRADIENT_DRAW_ELEMENT);
	}

	/** A draw:opacity not yet placed; see {@link #enterGradient(Element)}. */
	public Element createOpacityDrawElement() {
		return create(DRAW_NS, OPACITY_DRAW_ELEMENT);
	}

	/**
	 * Places a draw:gradient or draw:opacity in office:styles under a new unique draw:name.
	 */
	public void enterGradient(Element gradient) {
		String name = gradient.getLocalName() + ++gradientCount;
		gradient.setAttributeNS(DRAW_NS, NAME_DRAW_ATTRIBUTE, name);
		append(styles, gradient);
	}

	/**
	 * Puts the properties into a new automatic graphic style and gives the shape its name.
	 */
	public void createGraphicStyle(Element shape, Element graphicProperties) {
		String name = "gr" + ++graphicStyleCount;
		appendStyle(name, "graphic", graphicProperties);
		shape.setAttributeNS(DRAW_NS, STYLE_NAME_DRAW_ATTRIBUTE, name);
	}

	/**
	 * Puts the text properties into a new automatic paragraph style (for a text:p) or text style
	 * (for a text:span) and gives the element its name.
	 */
	public void createTextStyle(Element textElement, boolean paragraph, Element textProperties) {
		String name = paragraph ? "P" + ++paragraphStyleCount : "T" + ++textStyleCount;
		appendStyle(name, paragraph ? "paragraph" : "text", textProperties);
		textElement.setAttributeNS(TEXT_NS, STYLE_NAME_TEXT_ATTRIBUTE, name);
	}

	private void appendStyle(String name, String family, Element properties) {
		Element style = append(automaticStyles, create(STYLE_NS, STYLE_STYLE_ELEMENT));
		OfficeUtilities.setNameStyleAttribute(style, name);
		OfficeUtilities.setFamilyStyleAttribute(style, family);
		style.appendChild(properties);
	}

	private Element create(String namespaceURI, String localName) {
		return document.createElementNS(namespaceURI, localName);
	}

	private static Element append(Element parent, Element child) {
		parent.appendChild(child);
		return child;
	}

}
