/*
 * Converts an SVG DOM, whose elements Batik has already bound to graphics nodes in a
 * BridgeContext, into an office drawing document built through OOoDocumentBuilder. visit(Document)
 * must run first, because it creates the builder and a page sized from the root viewport, and then
 * descends with that page as the office parent. Each visit method creates its office element under
 * the given parent and passes it on as the parent for child visits. Geometry comes from each
 * element's graphics node global transform, with localTransform prepended. Mutable state (display,
 * parentGroupOpacity, localTransform) is saved before an element and restored after it, so it
 * covers only that element's subtree.
 */
package haui.xml.svg.transformation;

import haui.office.dom.OOoDocumentBuilder;
import haui.office.dom.OfficeTransform;
import haui.office.dom.OfficeTypes;
import haui.office.dom.OfficeUtilities;
import haui.office.dom.TypedOfficeUtilities;
import haui.xml.svg.visitor.DescendingSVGVisitor;
import haui.xml.visitor.ResultCombinator;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.CSSUtilities;
import org.apache.batik.css.engine.value.Value;
import org.apache.batik.dom.svg.AbstractSVGItem;
import org.apache.batik.dom.svg.AbstractSVGPathSegList;
import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.svg.SVGOMUseElement;
import org.apache.batik.gvt.CompositeGraphicsNode;
import org.apache.batik.gvt.CompositeShapePainter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.MarkerShapePainter;
import org.apache.batik.gvt.ProxyGraphicsNode;
import org.apache.batik.gvt.ShapeNode;
import org.apache.batik.gvt.ShapePainter;
import org.apache.batik.util.Base64EncoderStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.svg.SVGCircleElement;
import org.w3c.dom.svg.SVGDefsElement;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGEllipseElement;
import org.w3c.dom.svg.SVGGElement;
import org.w3c.dom.svg.SVGImageElement;
import org.w3c.dom.svg.SVGLineElement;
import org.w3c.dom.svg.SVGLinearGradientElement;
import org.w3c.dom.svg.SVGMarkerElement;
import org.w3c.dom.svg.SVGPathElement;
import org.w3c.dom.svg.SVGPathSeg;
import org.w3c.dom.svg.SVGPathSegList;
import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGPointList;
import org.w3c.dom.svg.SVGPolygonElement;
import org.w3c.dom.svg.SVGPolylineElement;
import org.w3c.dom.svg.SVGRadialGradientElement;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGRectElement;
import org.w3c.dom.svg.SVGSVGElement;
import org.w3c.dom.svg.SVGSymbolElement;
import org.w3c.dom.svg.SVGTextElement;
import org.w3c.dom.svg.SVGUseElement;

/**
 * Transforms a SVG (scalable vector graphics) tree to an OpenOffice.org-compatible tree (OOoDocumentBuilder based).
 * This works by descending into an SVG DOM tree using a DescendingSVGVisitor. When visiting an element, it creates
 * a corresponding new node in the new office document which shall receive that element's result.
 *
 */
public class SVGToOffice extends DescendingSVGVisitor<Void,Element> {

	/**
	 * Shared default factory for the path segments that the path rewriting steps produce and copy.
	 */
	private static final PathSegFactory BATIK_PATH_SEG_FACTORY = new BatikPathSegFactory();

	public static final double DPI = 96.0;

	public static final double PT_PER_INCH = 72.0;

	public static final double MM_PER_INCH = 25.399999618530273;

	/**
	 * Used to look up the graphics node of each SVG element, so it must be the context built for
	 * the document being visited.
	 */
	BridgeContext bridgeCtx;

	SVGDocument svgdoc;

	SVGSVGElement svgRoot;

	OOoDocumentBuilder oodocBuilder;
	
	/**
	 * Prepended to every element's global transform in createPageTransform. It starts as the user
	 * agent transform and is replaced for a while in handleMarkers.
	 */
	private AffineTransform localTransform;
	
	/**
	 * Product of the style values folded in by visitElement for enclosing container and graphics
	 * elements, handed to every StyleTransformer. Example: nested groups at 0.5 and 0.8 give
	 * shapes inside them 0.4.
	 */
	double parentGroupOpacity = 1.0;
	
	/** 
	 * indicating 'display' property state for the current element and all parent elements.
	 * this is independent of the 'visibility' property.
	 */ 
	boolean display = true;

	/**
	 * Local names treated as SVG containers by isContainerElement; filled in the static block
	 * below.
	 */
	public static final Set<String> CONTAINER_ELEMENTS = new HashSet<String>();

	/**
	 * Local names treated as SVG graphics elements by isGraphicsElement; filled in the static
	 * block below.
	 */
	public static final Set<String> GRAPHICS_ELEMENTS = new HashSet<String>();
	
	/**
	 * Factory handed to every path rewriting step in visitSVGPathElement.
	 */
	private PathSegFactory pathSegFactory = BATIK_PATH_SEG_FACTORY;
	
	public static boolean isContainerElement(Element elem) {
        // Both the namespace and the local name must match, so an element named g in another
        // namespace returns false.
        return SVGDOMImplementation.SVG_NAMESPACE_URI.equals(elem.getNamespaceURI()) &&
            CONTAINER_ELEMENTS.contains(elem.getLocalName());
	}

	public static boolean isGraphicsElement(Element elem) {
        // As with containers, a matching local name outside the SVG namespace returns false.
        return SVGDOMImplementation.SVG_NAMESPACE_URI.equals(elem.getNamespaceURI()) &&
            GRAPHICS_ELEMENTS.contains(elem.getLocalName());
	}
	
	static {
		// Only these names decide whether visitElement folds in an element's value into
		// parentGroupOpacity.
		CONTAINER_ELEMENTS.add("svg");
		CONTAINER_ELEMENTS.add("g");
		CONTAINER_ELEMENTS.add("defs");

//		Some containers elements are only rendered with other elements referencing them, e.g. symbol, clipPath, pattern, marker

		CONTAINER_ELEMENTS.add("symbol");
		CONTAINER_ELEMENTS.add("clipPath");
		CONTAINER_ELEMENTS.add("mask");
		CONTAINER_ELEMENTS.add("pattern");
		CONTAINER_ELEMENTS.add("marker");

		CONTAINER_ELEMENTS.add("a");
		CONTAINER_ELEMENTS.add("switch");
		
		GRAPHICS_ELEMENTS.add("path");
		GRAPHICS_ELEMENTS.add("text");
		GRAPHICS_ELEMENTS.add("rect");
		GRAPHICS_ELEMENTS.add("circle");
		GRAPHICS_ELEMENTS.add("ellipse");
		GRAPHICS_ELEMENTS.add("line");
		GRAPHICS_ELEMENTS.add("polyline");
		GRAPHICS_ELEMENTS.add("polygon");
		GRAPHICS_ELEMENTS.add("image");
		GRAPHICS_ELEMENTS.add("use");
	}

	/**
	 * @param context
	 *            corresponding bridge context for the svg to office dom transformation
	 */
	public SVGToOffice(BridgeContext context) {
		// Results are Void; all output is made as a side effect on the office DOM, so the
		// combinator only has to join empty results.
		super(ResultCombinator.VOID_COMBINATOR);
		bridgeCtx = context;
		// Captured once, so changes to the user agent transform after construction do not affect
		// this visitor.
		localTransform = bridgeCtx.getUserAgent().getTransform();
	}

	public Document getOfficeDocument() {
		return oodocBuilder.getOfficeDocument();
	}

	/**
	 * Creates a new office document and transforms the<br>
	 * SVG elements of the given document into a page of it.
	 */
	@Override
	public Void visit(Document document, Element parent) {
		// The cast requires an SVGDocument; any other Document type fails here with
		// ClassCastException.
		svgdoc = (SVGDocument) document;
		svgRoot = svgdoc.getRootElement();

		oodocBuilder = new OOoDocumentBuilder();
		// The builder is created for each visited document, so getOfficeDocument returns only the
		// most recent result.
		oodocBuilder.initDocument();

		Element page = oodocBuilder.createPage(oodocBuilder.createDrawing());
		SVGRect viewport = svgRoot.getViewport();
		// the page size is the viewport transformed by the user agent transform
		Rectangle2D pageSize = TransformUtilities.transform(localTransform, viewport);
		// Page width and height go onto the page layout properties, not onto the page element,
		// converted to millimeters.
		OfficeUtilities.setPageWidthFoAttribute(oodocBuilder.getPageLayoutProperties(), OfficeTypes
				.getMillimeters(pageSize.getWidth()));
		OfficeUtilities.setPageHeightFoAttribute(oodocBuilder.getPageLayoutProperties(), OfficeTypes
				.getMillimeters(pageSize.getHeight()));
		
		// The page becomes the office parent of the root element.
		return super.visit(document, page);
	}

	@Override
	public Void visitSVGSVGElement(SVGSVGElement elem, Element parent) {
		// Root and nested svg elements become draw groups, which are dropped again if nothing is
		// written into them.
		return handleGroupingElement(elem, parent);
	}

	/**
	 * Returns null (nothing).<br>
	 * Marker definitions are not transformed where they are defined, because they are rendered<br>
	 * with the graphic shape referencing them (see {@link #expandSVGMarkerElement(SVGMarkerElement, Element)}).
	 */
	@Override
	public Void visitSVGMarkerElement(SVGMarkerElement elem, Element parent) {
		return null;
	}

	/**
	 * Use this method to transform marker elements.<br>
	 * The method parameters and return values do not differ in comparison to {@link #visitSVGMarkerElement(SVGMarkerElement, Element)}.
	 */
	protected Void expandSVGMarkerElement(SVGMarkerElement elem, Element parent) {
		// Calls the inherited visit directly so the override above, which skips markers, is
		// bypassed and the marker content is transformed.
		return super.visitSVGMarkerElement(elem, parent);
	}

	/**
	 * The contents of defs are not displayed;<br>
	 * they are only rendered through elements referencing them.
	 */
	@Override
	public Void visitSVGDefsElement(SVGDefsElement elem, Element parent) {
		// Forcing display to false makes updateDisplay false for every descendant, so no office
		// elements are created inside defs; finally restores the flag even when the visit throws.
		boolean displayBefore = display;
		try {
			display = false;
			return super.visitSVGDefsElement(elem, parent);
		} finally {
			display = displayBefore;			
		}
	}

	@Override
	public Void visitSVGSymbolElement(SVGSymbolElement elem, Element parent) {
		// A symbol reached in place is hidden like defs; it is drawn only through
		// expandSVGSymbolElement from a use element.
		boolean displayBefore = display;
		try {
			display = false;
			return super.visitSVGSymbolElement(elem, parent);
		} finally {
			display = displayBefore;			
		}
	}

	/**
	 * Use this method to transform symbol elements.<br>
	 * The method parameters and return values do not differ in comparison to {@link #visitSVGSymbolElement(SVGSymbolElement, Element)}.
	 */
	protected Void expandSVGSymbolElement(SVGSymbolElement elem, Element parent) {
		boolean displayBefore = display;
		try {
			// If the symbol itself is displayed, its content becomes a draw group; otherwise it is
			// visited with display false, which creates nothing.
			if (updateDisplay(elem)) {
				return handleGroupingElement(elem, parent);
			} else {
				return super.visitSVGSymbolElement(elem, parent);
			}
		} finally {
			display = displayBefore;			
		}
	}
	

	@Override
	public Void visitSVGUseElement(SVGUseElement elem, Element parent) {
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				// A use element is rendered by visiting the instance of the element it references,
				// taken from its shadow tree, with the use element's office parent as target.
				SVGElement referencedElement = (SVGElement) ((SVGOMUseElement) elem).getCSSFirstChild();
				if (referencedElement instanceof SVGSymbolElement) {
					// Symbols go through expandSVGSymbolElement because visitSVGSymbolElement
					// would hide them.
					return expandSVGSymbolElement((SVGSymbolElement) referencedElement, parent);
				}
				// The referenced instance is visited with the use element's office parent, so its
				// output sits beside the use element's siblings; the use element's own children
				// are not visited on this branch.
				return visitSupport.visit(referencedElement, this, parent);
			} else {
				return super.visitSVGUseElement(elem, parent);
			}
		} finally {
			display = displayBefore;			
		}
	}

	@Override
	public Void visitSVGGElement(SVGGElement elem, Element parent) {
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				// A hidden group still descends with display false, so nothing is created for its
				// subtree.
				return handleGroupingElement(elem, parent);
			} else {
				return super.visitSVGGElement(elem, parent);
			}
		} finally {
			display = displayBefore;			
		}
	}

	/**
	 * Creates the draw group, copies a non-empty id, visits the children into it and removes it
	 * again if it stayed empty. It calls visitElement directly, so the element's value is folded
	 * into parentGroupOpacity before any children.
	 */
	private Void handleGroupingElement(SVGElement elem, Element parent) {
		Element g = oodocBuilder.createGDrawElement(parent);
		if (elem.getId() != null && elem.getId().length() > 0) { // batik 1.7 answers "" for no id
			OfficeUtilities.setIdDrawAttribute(g, elem.getId());
		}
		Void result = visitElement(elem, g);
		// remove groups that did not receive any content
		if (!g.hasChildNodes()) {
			// Example: a group holding only hidden shapes or gradients gets no child nodes and is
			// removed. removeChild relies on createGDrawElement having appended the group to this
			// parent.
			parent.removeChild(g);
		}

		return result;
	}

	@Override
	public Void visitSVGLineElement(SVGLineElement elem, Element parent) {
		// Stays null when hidden, so children are visited with a null parent and visitText writes
		// nothing.
		Element line = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				SVGRect bbox = elem.getBBox();
				line = oodocBuilder.createLineDrawElement(parent);
				// Kept in a variable because it is used both for the coordinate context and for
				// the endpoints below.
				AffineTransform userspace = createPageTransform(elem);
				CoordinateTransformer coordCtx = new CoordinateTransformer(userspace, bbox, getOutline(elem));
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.NO_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);
				oodocBuilder.createGraphicStyle(line, styleCtx.getGraphicProperties());
	
				Point2D p1 = new Point2D.Double(elem.getX1().getBaseVal().getValue(), elem.getY1().getBaseVal()
						.getValue());
	
				Point2D p2 = new Point2D.Double(elem.getX2().getBaseVal().getValue(), elem.getY2().getBaseVal()
						.getValue());
	
				// The endpoints are mapped in place straight to page coordinates; a line gets
				// x1/y1/x2/y2 only, with no position or size attributes.
				userspace.transform(p1, p1);
				userspace.transform(p2, p2);
	
				OfficeUtilities.setX1SvgAttribute(line, OfficeTypes.getMillimeters(p1.getX()));
				OfficeUtilities.setY1SvgAttribute(line, OfficeTypes.getMillimeters(p1.getY()));
	
				OfficeUtilities.setX2SvgAttribute(line, OfficeTypes.getMillimeters(p2.getX()));
				OfficeUtilities.setY2SvgAttribute(line, OfficeTypes.getMillimeters(p2.getY()));
	
				// Marker output goes to the shape's parent, so markers become siblings that follow
				// the shape rather than its children.
				handleMarkers(elem, parent);
			}
			return super.visitSVGLineElement(elem, line);
		} finally {
			display = displayBefore;			
		}
	}

	private boolean updateDisplay(SVGElement elem) {
		// ANDs into the field: once false it stays false for the rest of this element's subtree
		// until the caller restores it. Only the display attribute is read and compared exactly
		// with none. Example: display true and display="none" set the field to false and return
		// false.
		return display &= !"none".equals(elem.getAttribute("display"));
	}

	@Override
	public Void visitSVGRectElement(SVGRectElement elem, Element parent) {
        Element rect = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				// HAS_AREA because a rectangle has a fill area.
				rect = oodocBuilder.createRectDrawElement(parent);
				SVGRect bbox = elem.getBBox();
				CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.HAS_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);
				oodocBuilder.createGraphicStyle(rect, styleCtx.getGraphicProperties());
				
				// Writes either a transform attribute or plain x/y, as chosen in
				// setPositionAttributes.
				setPositionAttributes( rect, coordCtx.getOfficePageTransform());
				setSizeAttributes( rect, coordCtx.getSize());
			}
			return super.visitSVGRectElement(elem, rect);
		} finally {
			display = displayBefore;			
		}
	}
	
	@Override
	public Void visitSVGCircleElement(SVGCircleElement elem, Element parent) {
        Element circle = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				circle = createCircleOrEllipseElement(elem, parent, elem.getBBox());
			}
			return super.visitSVGCircleElement(elem, circle);
		} finally {
			display = displayBefore;			
		}
	}

	@Override
	public Void visitSVGEllipseElement(SVGEllipseElement elem, Element parent) {
        Element ellipse = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				ellipse = createCircleOrEllipseElement(elem, parent, elem.getBBox());
			}
			return super.visitSVGEllipseElement(elem, ellipse);
		} finally {
			display = displayBefore;			
		}
	}
	
	private Element createCircleOrEllipseElement(SVGElement elem, Element parent, SVGRect bbox) {
        CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
		StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
				StyleTransformer.Area.HAS_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);

		Rectangle2D size = coordCtx.getSize();
		Element circle;
		// Exact comparison of the transformed size: a circle of radius 5 under scale(2,1) measures
		// 20 by 10 and is written as an ellipse, while any equal width and height give a circle.
		if (size.getWidth() == size.getHeight()) {
			circle = oodocBuilder.createCircleDrawElement(parent);
		} else {
			circle = oodocBuilder.createEllipseDrawElement(parent);
		}
		oodocBuilder.createGraphicStyle(circle, styleCtx.getGraphicProperties());
		
		setPositionAttributes( circle, coordCtx.getOfficePageTransform());
		setSizeAttributes( circle, size);
		return circle;
	}
	
	@Override
	public Void visitSVGPolygonElement(SVGPolygonElement elem, Element parent) {
        Element polygon = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				SVGRect bbox = elem.getBBox();
				// Without a bounding box no office element is made, and children are visited under
				// the original parent.
				if (bbox == null) {
					return super.visitSVGPolygonElement(elem, parent);
				}
				polygon = oodocBuilder.createPolygonDrawElement(parent);
				CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.HAS_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);
				oodocBuilder.createGraphicStyle(polygon, styleCtx.getGraphicProperties());
				
				// Set before getViewBox and getShapeTransform are read from coordCtx, as in the
				// path and polyline visits.
				coordCtx.setViewboxUnits( 100.0, 100.0);
				setViewBoxAttribute( polygon, coordCtx.getViewBox());
				setPositionAttributes( polygon, coordCtx.getOfficePageTransform());
				setSizeAttributes( polygon, coordCtx.getSize());
				// The points are mapped through the shape transform into the viewbox coordinate
				// system of the office element.
				setDrawAttribute( polygon, coordCtx.getShapeTransform(), elem.getPoints());
	
				// Marker output is added to the parent after the polygon, so the markers end up
				// after it among the parent's children.
				handleMarkers(elem, parent);
			}

			return super.visitSVGPolygonElement(elem, polygon);
		} finally {
			display = displayBefore;			
		}
	}

	/**
	 * Builds space-separated x,y pairs after mapping each point through the shape transform; also
	 * used for polylines despite the parameter name. Example: points (0,0) and (10,5) under
	 * identity give 0.0,0.0 10.0,5.0; an empty list gives an empty attribute.
	 */
	private void setDrawAttribute(Element polygon, AffineTransform shapeTransform, SVGPointList points) {
		StringBuffer drawAttributeBuffer = new StringBuffer();
		for (int n = 0; n < points.getNumberOfItems(); n++) {
			SVGPoint point = points.getItem(n);
			Point2D coord = new Point2D.Double(point.getX(), point.getY());
			shapeTransform.transform(coord, coord);
			if (n > 0) {
				drawAttributeBuffer.append(' ');
			}
			// Casting to float shortens the printed digits.
			drawAttributeBuffer.append((float) coord.getX());
			drawAttributeBuffer.append(',');
			drawAttributeBuffer.append((float) coord.getY());
		}
		String drawAttribute = drawAttributeBuffer.toString();
		OfficeUtilities.setPointsDrawAttribute(polygon, drawAttribute);
	}

	@Override
	public Void visitSVGPolylineElement(SVGPolylineElement elem, Element parent) {
        Element polyline = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				SVGRect bbox = elem.getBBox();
				if (bbox == null) {
					return super.visitSVGPolylineElement(elem, parent);
				}
	
				polyline = oodocBuilder.createPolylineDrawElement(parent);
	        	CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
				// NO_AREA because a polyline is treated as an open outline.
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.NO_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);
				oodocBuilder.createGraphicStyle(polyline, styleCtx.getGraphicProperties());
				
				coordCtx.setViewboxUnits( 100.0, 100.0);
				setViewBoxAttribute( polyline, coordCtx.getViewBox());
				setPositionAttributes( polyline, coordCtx.getOfficePageTransform());
				setSizeAttributes( polyline, coordCtx.getSize());
				setDrawAttribute( polyline, coordCtx.getShapeTransform(), elem.getPoints());
	
				handleMarkers(elem, parent);
			}

			return super.visitSVGPolylineElement(elem, polyline);
		} finally {
			display = displayBefore;			
		}
	}

	/**
	 * Returns a fresh transform so localTransform is never changed. A point is mapped by the
	 * global transform first and then by localTransform. Example: global translate(10,0) and local
	 * scale 2 take (1,1) to (11,1) and then to (22,2). The element must have a graphics node in
	 * the bridge context.
	 */
	private AffineTransform createPageTransform( SVGElement svgElem) {
		AffineTransform result = new AffineTransform(localTransform);
		result.concatenate(bridgeCtx.getGraphicsNode(svgElem).getGlobalTransform());
		return result;
	}

	@Override
	public Void visitSVGPathElement(SVGPathElement elem, Element parent) {
        Element path = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				SVGRect bbox = elem.getBBox();
				if (bbox == null) {
					return super.visitSVGPathElement(elem, parent);
				}
	
				path = oodocBuilder.createPathDrawElement(parent);
	        	AffineTransform userspace = createPageTransform(elem);
	            CoordinateTransformer coordCtx = new CoordinateTransformer(userspace, bbox, getOutline(elem));
				// ALLOWED lets the style code report padding that extends the shape's box, handled
				// below.
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.HAS_AREA, StyleTransformer.BBoxModification.ALLOWED, bbox, parentGroupOpacity);
				oodocBuilder.createGraphicStyle(path, styleCtx.getGraphicProperties());
	
				Point2D topLeftExtension = null;
				Point2D bottomRightExtension = null;
				// Copy of the bounding box in user space, grown only where padding exists.
				Rectangle2D extendedBBox = new Rectangle2D.Double(
						bbox.getX(), bbox.getY(),
						bbox.getWidth(), bbox.getHeight());
				if (styleCtx.hasPadding()) {
					Rectangle2D pagebox = coordCtx.getPageBox();
					// The padding is added in page units. Example: page box at (10,20) of size 30
					// by 40, with left 2 and top 3, gives (8,17); with right 1 and bottom 1 the
					// far corner is (41,61).
					topLeftExtension = new Point2D.Double(
							pagebox.getX() - styleCtx.getPaddingLeft(),
							pagebox.getY() - styleCtx.getPaddingTop());
					bottomRightExtension = new Point2D.Double(
							pagebox.getX() + pagebox.getWidth() + styleCtx.getPaddingRight(),
							pagebox.getY() + pagebox.getHeight() + styleCtx.getPaddingBottom());
					// modify padding related values into user space
					try {
						// The corners are mapped back to user space so they can join the bbox and
						// the path segments, which are still in user coordinates.
						userspace.inverseTransform(topLeftExtension, topLeftExtension);
						userspace.inverseTransform(bottomRightExtension, bottomRightExtension);
					} catch (NoninvertibleTransformException e) {
						// createPageTransform is expected to return an invertible transform
						throw new AssertionError(e);
					}
					if (styleCtx.hasPaddingTopLeft()) {
						// Rectangle2D.add grows the box just enough to include the point; sides
						// without padding keep their original extent.
						extendedBBox.add(topLeftExtension);
					}
					if (styleCtx.hasPaddingBottomRight()) {
						extendedBBox.add(bottomRightExtension);
					}

					// Extended before the viewbox, position and size are read, so those cover the
					// padding.
					coordCtx.extendBBox(extendedBBox);
				}
	
				coordCtx.setViewboxUnits( 100.0, 100.0);
				setViewBoxAttribute( path, coordCtx.getViewBox());
				setPositionAttributes( path, coordCtx.getOfficePageTransform());
				setSizeAttributes( path, coordCtx.getSize());
				
				// Segments pass through a chain of rewriting steps, each returning a new list
				// through getResult, in the order arc translation, relative segment removal,
				// padding subpaths, page mapping and closing.
				List<SVGPathSeg> segList = getSegListCopy( elem);
				ArcTranslator arcTranslator = new ArcTranslator( pathSegFactory);
				arcTranslator.explore( segList);
				segList = arcTranslator.getResult();
				RelativeSegmentRemover relRemover = new RelativeSegmentRemover( pathSegFactory);
				relRemover.explore( segList);
				segList = relRemover.getResult();
				
				if (styleCtx.hasPaddingTopLeft()) {
					// add an empty subpath at the upper-left to extend the path box upper-left
					segList.add( pathSegFactory.newMovetoAbs( (float) topLeftExtension.getX(), (float) topLeftExtension.getY()));
					segList.add( pathSegFactory.newClosePath());				
				}
				if (styleCtx.hasPaddingBottomRight()) {
					// add an empty subpath at the lower-right to extend the path box lower-right
					segList.add( pathSegFactory.newMovetoAbs( (float) bottomRightExtension.getX(), (float) bottomRightExtension.getY()));
					segList.add( pathSegFactory.newClosePath());				
				}
				
				// Maps every segment through the shape transform into the viewbox coordinates set
				// above.
				PathTransformer pathTransformer = new PathTransformer(pathSegFactory, coordCtx.getShapeTransform() );
				pathTransformer.explore( segList);
				segList = pathTransformer.getResult();

				// PathCloser runs for any fill value other than none, including when the value is
				// absent, since none.equals(null) is false.
				if (!"none".equals(OfficeUtilities.getFillDrawAttribute(styleCtx.getGraphicProperties()))) {
					PathCloser pathCloser = new PathCloser(pathSegFactory);
					pathCloser.explore( segList);
					segList = pathCloser.getResult();
				}
				
				// Written as the office element's d attribute.
				String result = getPathSegmentsAsString(segList);
				OfficeUtilities.setDSvgAttribute(path, result);
	
				// Markers are emitted only after the path element is complete, as siblings in the
				// same parent.
				handleMarkers(elem, parent);
			}
	
			return super.visitSVGPathElement(elem, path);
		} finally {
			display = displayBefore;			
		}
	}

	private Shape getOutline(SVGElement elem) {
		// Outline of the element's graphics node, which is handed to CoordinateTransformer along
		// with the bbox.
		return bridgeCtx.getGraphicsNode(elem).getOutline();
	}

	/**
	 * Joins the segments with single spaces, using Batik's string form of each item; an empty list
	 * gives an empty string. The cast requires every segment to be a Batik AbstractSVGItem.
	 */
	private String getPathSegmentsAsString(List<SVGPathSeg> segList) {
		StringBuffer transformedDAttribute = new StringBuffer();
		boolean first = true;
		for (SVGPathSeg seg : segList) {
			if (!first) {
				transformedDAttribute.append(' ');
			} else {
				first = false;
			}
			transformedDAttribute.append(((AbstractSVGItem)seg).getValueAsString());
		}
		String result = transformedDAttribute.toString();
		return result;
	}

	/**
	 * Reads the path's segment list item by item and passes each through BatikPathSegFactory.copy,
	 * so the rewriting steps work on a separate list.
	 */
	private List<SVGPathSeg> getSegListCopy(SVGPathElement elem) {
		SVGPathSegList segs = elem.getPathSegList();
		List<SVGPathSeg> segList = new ArrayList<SVGPathSeg>();
		int cnt = segs.getNumberOfItems();
		for (int n = 0; n < cnt; n++) {
			segList.add(BatikPathSegFactory.copy(segs.getItem(n)));
		}
		return segList;
	}

	/**
	 * Walks the element's painters, and for each marker painter expands every marker instance it
	 * placed. The cast requires the element's graphics node to be a ShapeNode.
	 */
	private void handleMarkers(SVGElement elem, Element parent) {
		ShapeNode pathNode = (ShapeNode) bridgeCtx.getGraphicsNode(elem);
		for (ShapePainter painter : getDescendingShapePainters(pathNode.getShapePainter())) {
			if (!(painter instanceof MarkerShapePainter)) {
				continue;
			}
			MarkerShapePainter markerPainter = (MarkerShapePainter) painter;
			CompositeGraphicsNode markerGroup = getMarkerGroup(markerPainter);
			int cnt = markerGroup.size();
			for (int n = 0; n < cnt; n++) {
				// Each child of the marker group is cast to ProxyGraphicsNode; its source node is
				// searched for the marker element.
				ProxyGraphicsNode markerNode = (ProxyGraphicsNode) markerGroup.get(n);
				Element markerElement = getMarkerElement(markerNode.getSource());
				if (markerElement == null) {
					// a marker without content
					continue;
				}
				// For the duration of one marker expansion, localTransform becomes the old local
				// transform, then the shape's global transform, then the marker instance
				// transform, so the marker content is placed where Batik placed it. It is reset
				// afterwards for the next instance.
				AffineTransform localTransformBefore = localTransform;
				localTransform = new AffineTransform(localTransform);
				localTransform.concatenate(pathNode.getGlobalTransform());
				localTransform.concatenate(markerNode.getTransform());
				expandSVGMarkerElement((SVGMarkerElement)markerElement,parent);
				localTransform = localTransformBefore;
			}
		}
	}

	/**
	 * Batik 1.7 binds no element to the node of a marker, only to the nodes of its content: the
	 * marker is the ancestor of the first content element found.
	 */
	private Element getMarkerElement(GraphicsNode node) {
		// Search order: the node's own element first, then the children of a composite in index
		// order, stopping at the first element found. The climb then follows parent nodes to the
		// first marker ancestor, returning null if there is none.
		Node element = bridgeCtx.getElement(node);
		if (element == null && node instanceof CompositeGraphicsNode) {
			CompositeGraphicsNode group = (CompositeGraphicsNode) node;
			for (int n = 0; n < group.size() && element == null; n++) {
				element = getMarkerElement((GraphicsNode) group.get(n));
			}
		}
		while (element != null && !(element instanceof SVGMarkerElement)) {
			element = element.getParentNode();
		}
		return (Element) element;
	}

	/**
	 * Batik 1.7 keeps the marker group of a painter private; getPaintedArea builds it.
	 */
	private static CompositeGraphicsNode getMarkerGroup(MarkerShapePainter markerPainter) {
		// Called only for its side effect; the painter's group is read after it. A missing field
		// or other reflective failure is rethrown as IllegalStateException.
		markerPainter.getPaintedArea();
		try {
			java.lang.reflect.Field field = MarkerShapePainter.class.getDeclaredField("markerGroup");
			field.setAccessible(true);
			return (CompositeGraphicsNode) field.get(markerPainter);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Depth-first, pre-order walk over a painter tree using an explicit stack. Each iterator()
	 * call starts a new stack from root. Children are pushed in index order and so come out in
	 * reverse. Example: composite C holding A and B yields C, B, A.
	 */
	private Iterable<ShapePainter> getDescendingShapePainters(final ShapePainter root) {
		return new Iterable<ShapePainter>() {
			@Override
			public Iterator<ShapePainter> iterator() {
				return new Iterator<ShapePainter>() {
					Stack<ShapePainter> stack = new Stack<ShapePainter>();
					{
						stack.push( root);
					}
					@Override
					public boolean hasNext() {
						return !stack.isEmpty();
					}

					@Override
					public ShapePainter next() {
						ShapePainter painter = stack.pop();
						if ( painter instanceof CompositeShapePainter) {
							CompositeShapePainter compositePainter = (CompositeShapePainter) painter;
							int cnt = compositePainter.getShapePainterCount();
							for (int n = 0; n < cnt; n++) {
								stack.push( compositePainter.getShapePainter( n));
							}
						}
						return painter;
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}
					
				};
			}
			
		};
	}

	private void setSizeAttributes(Element officeElement, Rectangle2D size) {
		// Width and height are written in millimeters from the transformed size.
		OfficeUtilities.setWidthSvgAttribute(officeElement, OfficeTypes.getMillimeters(size.getWidth()));
		OfficeUtilities.setHeightSvgAttribute(officeElement, OfficeTypes.getMillimeters(size.getHeight()));
	}

	private void setViewBoxAttribute(Element officeElement, Rectangle2D viewbox) {
		TypedOfficeUtilities.setViewBoxSvgAttribute(officeElement, viewbox);
	}

	private void setPositionAttributes(Element officeElement, OfficeTransform officeTransform) {
		// Any rotation, scaling or skewing writes the whole transform as one attribute and no x/y.
		// A pure translation such as (15,20) writes only x and y in millimeters.
		if (officeTransform.hasRotation() || officeTransform.hasScaling() || officeTransform.hasSkewing()) {
			OfficeUtilities.setTransformDrawAttribute(officeElement, officeTransform.toString());
		} else {
			OfficeUtilities.setXSvgAttribute(officeElement, OfficeTypes.getMillimeters(officeTransform.getTranslateX()));
			OfficeUtilities.setYSvgAttribute(officeElement, OfficeTypes.getMillimeters(officeTransform.getTranslateY()));
		}
	}

	@Override
	public Void visitSVGLinearGradientElement(SVGLinearGradientElement elem, Element parent) {
		// gradient definitions are not transformed
		return null;
	}

	@Override
	public Void visitSVGRadialGradientElement(SVGRadialGradientElement elem, Element parent) {
		// gradient definitions are not transformed
		return null;
	}

	@Override
	public Void visitSVGTextElement(SVGTextElement elem, Element parent) {
		// Stays null when hidden or when no frame is built, so text children produce nothing.
		Element p = null;
		boolean displayBefore = display;
		try {
			if (updateDisplay(elem)) {
				SVGRect bbox = elem.getBBox();
				if (bbox == null) {
					return super.visitSVGTextElement(elem, parent);
				}
				Element frame = oodocBuilder.createFrameDrawElement(parent);
				CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
				StyleTransformer styleCtx = new StyleTransformer(oodocBuilder, bridgeCtx, coordCtx, elem,
						StyleTransformer.Area.NO_AREA, StyleTransformer.BBoxModification.NOT_ALLOWED, bbox, parentGroupOpacity);
				// Font values come from the computed style; the size is scaled by the shape
				// transform.
				Element textProperties = createTextProperties(elem, new OfficeTransform(coordCtx.getShapeTransform()));
				Element graphicProperties = styleCtx.getGraphicProperties();
				// These settings are made on the graphic properties before createGraphicStyle is
				// called with them.
				OfficeUtilities.setAutoGrowWidthDrawAttribute(graphicProperties, "true");
				OfficeUtilities.setPaddingTopFoAttribute(graphicProperties, "0mm");
				OfficeUtilities.setPaddingBottomFoAttribute(graphicProperties, "0mm");
				OfficeUtilities.setPaddingLeftFoAttribute(graphicProperties, "0mm");
				OfficeUtilities.setPaddingRightFoAttribute(graphicProperties, "0mm");
				oodocBuilder.createGraphicStyle(frame, styleCtx.getGraphicProperties());
				
				setPositionAttributes( frame, coordCtx.getOfficePageTransform());
				setSizeAttributes( frame, coordCtx.getSize());
				// The output is nested as frame, then text box, then paragraph; the paragraph is
				// the parent for the child text nodes.
				Element textbox = oodocBuilder.createTextBoxDrawElement(frame);
				p = oodocBuilder.createPTextElement(textbox);
				oodocBuilder.createTextStyle(p, true, textProperties);
			}

			// The paragraph is the child parent, so character data under the text element goes
			// into it through visitText.
			return super.visitSVGTextElement(elem, p);
		} finally {
			display = displayBefore;
		}
	}
	
	@Override
	public Void visitText(Text text, Element parent) {
		// Text is copied only under a paragraph or span, as is, without collapsing whitespace.
		// Whitespace between other elements, or text under a null parent, is dropped.
		if (parent != null && (OfficeUtilities.isPTextElement(parent)||OfficeUtilities.isSpanTextElement(parent))) {
			String textValue = text.getNodeValue();
			oodocBuilder.createTextNode(parent, textValue);
		}
		return super.visitText(text, parent);
	}

	/**
	 * Builds a text properties element from computed style values read by index; a list value
	 * contributes only its first item.
	 */
	private Element createTextProperties(SVGElement svgElem, OfficeTransform transform) {
		Element textProperties = oodocBuilder.createTextPropertiesStyleElement();
		Value fontFamily = CSSUtilities.getComputedStyle(svgElem, 21);
		OfficeUtilities.setFontFamilyFoAttribute(textProperties, getFirstStringValue(fontFamily));
		Value fontWeight = CSSUtilities.getComputedStyle(svgElem, 27);
		OfficeUtilities.setFontWeightFoAttribute(textProperties, TransformUtilities.fontWeightToString(fontWeight));
		double fontSize = CSSUtilities.getComputedStyle(svgElem, 22).getFloatValue();
		// Example: a computed size of 12 with an absolute minimum scale of 0.5 becomes 6 before
		// conversion to points.
		OfficeUtilities.setFontSizeFoAttribute(textProperties, OfficeTypes.getPoints(fontSize * transform.getAbsMinScale()));
		OfficeUtilities.setFontVariantFoAttribute(textProperties, CSSUtilities.getComputedStyle(svgElem, 26).getStringValue());
		OfficeUtilities.setFontStyleFoAttribute(textProperties, CSSUtilities.getComputedStyle(svgElem, 25).getStringValue());
		return textProperties;
	}

	@Override
	public Void visitSVGImageElement(SVGImageElement elem, Element parent) {
		// Images skip the display check, so they are created even inside defs or hidden groups.
		String href = elem.getHref().getBaseVal();
		SVGRect bbox = elem.getBBox();
		if (bbox == null) {
			return super.visitSVGImageElement(elem, parent);
		}
		// The frame carries position and size; the image element inside it carries the href or the
		// embedded data.
		Element frame = oodocBuilder.createFrameDrawElement(parent);
    	Element image = oodocBuilder.createImageDrawElement(frame);
		CoordinateTransformer coordCtx = new CoordinateTransformer(createPageTransform(elem), bbox, getOutline(elem));
		setPositionAttributes( frame, coordCtx.getOfficePageTransform());
		setSizeAttributes( frame, coordCtx.getSize());

		try {
			URI uri = new URI(href);
			if ("data".equals(uri.getScheme())) {
				String schemaSpecific = uri.getSchemeSpecificPart();
				// Locates the payload separator and the last semicolon before it. Example:
				// image/png;base64,AAAA has its semicolon at 9 and its comma at 16, so the text
				// between them is base64 and the data starts at 17.
				int commaIdx = schemaSpecific.indexOf(',');
				int semicolonIdx = schemaSpecific.lastIndexOf(';', commaIdx);
				if (commaIdx < 0) {
					// invalid data uri format
					return null;
				}
				boolean isBase64;
				if (semicolonIdx >= 0) {
					isBase64 = "base64".equals(schemaSpecific.substring(semicolonIdx + 1,commaIdx));
				} else {
					isBase64 = false;
				}
				// Taken from the decoded scheme-specific part; only the Base64 branch uses it.
				String data = schemaSpecific.substring(commaIdx + 1);
				String encoded;
				// Base64 payloads are copied as they are. Other payloads are percent-decoded and then
				// Base64-encoded, because the office binary-data element holds Base64 text.
				if (isBase64) {
					encoded = data;
				} else {
					// The raw form keeps the percent escapes, so percentDecode turns them into
					// bytes directly. Example: text/plain,hi%21 encodes the bytes of hi! as
					// Base64.
					String raw = uri.getRawSchemeSpecificPart();
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					Base64EncoderStream encoder = new Base64EncoderStream(buffer);
					encoder.write(percentDecode(raw.substring(raw.indexOf(',') + 1)));
					encoder.close();
					encoded = new String(buffer.toByteArray());
				}
				Element binary = oodocBuilder.createBinaryDataOfficeElement(image);
				binary.setTextContent(encoded);
			} else {
				// Any non-data URI, relative references included, is written as the image link
				// unchanged.
				OfficeUtilities.setHrefXlinkAttribute(image, href);
			}
		} catch (URISyntaxException ex) {
			// Parse and encoding failures are only printed; the frame and image stay and the visit
			// continues.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Children are visited with the original parent, not the frame.
		return super.visitSVGImageElement(elem, parent);
	}

	/**
	 * Turns each %XX into the byte with that hex value and any other code point into its UTF-8
	 * bytes, stepping over surrogate pairs with charCount. Example: a%20é gives 61, 20, C3, A9. A
	 * % with fewer than two following characters is copied literally. Non-hex digits after % throw
	 * NumberFormatException, which the catch blocks in visitSVGImageElement do not cover.
	 */
	private static byte[] percentDecode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			int cp = s.codePointAt(i);
			if (cp == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
				i += Character.charCount(cp) - 1;
			}
		}
		return out.toByteArray();
	}

	private static String getFirstStringValue(Value value) {
		return getFirstValue(value).getStringValue();
	}

	static Value getFirstValue(Value value) {
		// A CSS value list yields its first item; any other value is returned as it is.
		return (value.getCssValueType() == CSSValue.CSS_VALUE_LIST) ? value.item(0) : value;
	}

	@Override
	public Void visitElement(Element elem, Element parent) {
		// Only SVG container and graphics elements fold their value into parentGroupOpacity; other
		// elements leave it unchanged.
		boolean isOpacityElement = isContainerElement(elem) || isGraphicsElement(elem); 
		double parentGroupOpacityBefore = parentGroupOpacity;
		if (isOpacityElement) {
			Value opacity = CSSUtilities.getComputedStyle(elem, 38);
			// Multiplicative, so nesting compounds. Example: 0.5 then 0.8 gives 0.4 inside the
			// inner element, and 0.5 again after it.
			parentGroupOpacity *= TransformUtilities.valueToPercentage(opacity);
		}
		Void result = super.visitElement(elem, parent);
		if (isOpacityElement) {
			// Restored after the subtree so siblings see the parent's value.
			parentGroupOpacity = parentGroupOpacityBefore;
		}
		return result;
	}

	@Override
	public Void visitNode(Node node, Element parent) {
		// Nodes reaching this fallback produce no output, and no children are visited from here.
		return null;
	}

}
