package haui.xml.svg.transformation;

import haui.office.dom.OOoDocumentBuilder;
import haui.office.dom.OfficeTypes;
import haui.office.dom.OfficeUtilities;
import haui.xml.DOMUtilities;

import java.util.List;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.CSSUtilities;
import org.apache.batik.css.engine.SVGCSSEngine;
import org.apache.batik.css.engine.value.Value;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGGradientElement;
import org.w3c.dom.svg.SVGRadialGradientElement;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGStopElement;

/**
 * Class for converting gradients and colors from SVG to Office.
 */
public class StyleTransformer
{
	/**
	 * Specifies whether the object being examined is filled or outlined.
	 */
	public enum Area
	{
		/**
		 * The object is filled or partly filled.
		 */
		HAS_AREA,
		
		/**
		 * The object is outlined.
		 */
		NO_AREA
	}
	
	/**
	 * Specifies whether the bounding box used for gradients may be modified.
	 */
	public enum BBoxModification
	{
		/**
		 * Modification is allowed.
		 */
		ALLOWED,
		
		/**
		 * Modification is not allowed.
		 */
		NOT_ALLOWED
	}
	
	/**
	 * An adapter for filling properties.
	 */
	private final class FillStyleAdapter implements PaintStyleAdapter
	{
		/** Opacity set through this adapter, for example from gradient stops. */
		private double paintOpacity = 1;
		
		public void setPaintType(String value)
		{
			OfficeUtilities.setFillDrawAttribute(graphicProperties, value);
		}
		
		public void setPaintColor(String value)
		{
			OfficeUtilities.setFillColorDrawAttribute(graphicProperties, value);
		}
		
		public void setPaintOpacity(double value)
		{
			paintOpacity = value;
			OfficeUtilities.setOpacityDrawAttribute(graphicProperties, TransformUtilities.percentageToString(value));
		}
		
		public void setPaintGradientName(String value)
		{
			OfficeUtilities.setFillGradientNameDrawAttribute(graphicProperties, value);
		}
		
		public void setPaintOpacityName(String value)
		{
			OfficeUtilities.setOpacityNameDrawAttribute(graphicProperties, value);
		}
	}
	
	/**
	 * An adapter for the stroking properties.
	 */
	public class StrokeStyleAdapter implements PaintStyleAdapter
	{
		private StrokeStyleAdapter()
		{}
		
		public void setPaintType(String value)
		{
			// Gradient strokes are not converted.
			if ("gradient".equals(value) == false)
			{
				OfficeUtilities.setStrokeDrawAttribute(graphicProperties, value);
			}
		}
		
		public void setPaintColor(String value)
		{
			OfficeUtilities.setStrokeColorSvgAttribute(graphicProperties, value);
		}
		
		public void setPaintGradientName(String gradientName)
		{}
		
		public void setPaintOpacity(double value)
		{
			OfficeUtilities.setStrokeOpacitySvgAttribute(graphicProperties, TransformUtilities.percentageToString(value));
		}
		
		public void setPaintOpacityName(String opacityName)
		{}
	}
	
	/** SVG element being transformed. */
	private SVGElement svgElem;
	
	/** Whether this object has an area for filling. */
	private Area area;
	
	/** Whether the bounding box used for gradients may be modified. */
	private BBoxModification bboxModification;
	
	/** Bounding box of the outline of this object without transformations. */
	private SVGRect bbox;
	
	/** Graphic properties of the object being transformed. */
	private Element graphicProperties;
	
	/** Factory for creating OOo elements and attributes. */
	private OOoDocumentBuilder oodocBuilder;
	
	/** Contains all bridges and provides access to context information. */
	private BridgeContext bridgeContext;
	
	/** Converter of SVG coordinates to OOo coordinates. */
	CoordinateTransformer coordCtx;
	
	/** Transformer of SVG gradients to OOo gradients. */
	private GradientTransformer gradientTransform;
	
	/** Opacity of the parent group, if this class is called from a group. */
	private double parentGroupOpacity;
	
	// =========================================================================
	
	public StyleTransformer(
		OOoDocumentBuilder oodocBuilder,
		BridgeContext bridgeContext,
		CoordinateTransformer coordCtx,
		SVGElement svgElem,
		Area area,
		BBoxModification bboxModification,
		SVGRect bbox,
		double parentGroupOpacity)
	{
		this.oodocBuilder = oodocBuilder;
		this.bridgeContext = bridgeContext;
		this.coordCtx = coordCtx;
		this.svgElem = svgElem;
		this.area = area;
		this.bboxModification = bboxModification;
		this.bbox = bbox;
		this.parentGroupOpacity = parentGroupOpacity;
		
		// ---------------------------------------------------------------------
		
		createGraphicProperties();
	}
	
	// -------------------------------------------------------------------------
	
	private void createGraphicProperties()
	{
		// Stroke properties are always built; fill properties are added only for objects with an
		// area, so an outlined object gets no fill attributes at all.
		graphicProperties = oodocBuilder.createGraphicPropertiesStyleElement();
		
		// ---------------------------------------------------------------------
		
		createStrokeProperties();
		
		// ---------------------------------------------------------------------
		
		if (area == Area.HAS_AREA)
		{
			createFillProperties();
		}
	}
	
	private void createStrokeProperties()
	{
		// Stroke paint is converted first because the stroke width, opacity and line join below
		// are only written when the resulting stroke type is not "none".
		Value stroke = CSSUtilities.getComputedStyle(svgElem, SVGCSSEngine.STROKE_INDEX);
		
		convertPaint(
			stroke,
			new StrokeStyleAdapter());
		
		// ---------------------------------------------------------------------
		
		if ("none".equals(OfficeUtilities.getStrokeDrawAttribute(graphicProperties)) == false)
		{
			Value strokeWidth =
				CSSUtilities.getComputedStyle(svgElem, SVGCSSEngine.STROKE_WIDTH_INDEX);
			
			// The width is scaled by the smallest absolute scale of the user space, so a
			// non-uniform transform never makes the line thicker than its thinner axis. For
			// example, a width of 2 with scales 3 and 0.5 gives 1.
			OfficeUtilities.setStrokeWidthSvgAttribute(
				graphicProperties,
				OfficeTypes.getMillimeters(
					coordCtx.getUserspace().getAbsMinScale() * strokeWidth.getFloatValue()));
			
			// -----------------------------------------------------------------
			
			Value strokeOpacity =
				CSSUtilities.getComputedStyle(
					svgElem,
					SVGCSSEngine.STROKE_OPACITY_INDEX);
			
			OfficeUtilities.setStrokeOpacitySvgAttribute(
				graphicProperties,
				TransformUtilities.percentageToString(strokeOpacity.getFloatValue()));
			
			// -----------------------------------------------------------------
			
			Value lineJoin =
				CSSUtilities.getComputedStyle(
					svgElem,
					SVGCSSEngine.STROKE_LINEJOIN_INDEX);
			
			OfficeUtilities.setStrokeLinejoinDrawAttribute(
				graphicProperties,
				lineJoin.getStringValue());
		}
	}
	
	/**
	 * Only called when the object has an area for filling.
	 */
	private void createFillProperties()
	{
		Value fill = CSSUtilities.getComputedStyle(
			svgElem,
			SVGCSSEngine.FILL_INDEX);
		
		FillStyleAdapter fillStyle = new FillStyleAdapter();
		
		convertPaint(
			fill,
			fillStyle);
		
		// ---------------------------------------------------------------------
		
		if (!"none".equals(OfficeUtilities.getFillDrawAttribute(graphicProperties)))
		{
			Value fillOpacity =
				CSSUtilities.getComputedStyle(
					svgElem,
					SVGCSSEngine.FILL_OPACITY_INDEX);
			
			// ---------------------------------------------------------------------
			// opacity="...".
			
			Value opacity =
				CSSUtilities.getComputedStyle(
					svgElem,
					SVGCSSEngine.OPACITY_INDEX);
			
			// The three opacities multiply together. For example, a group opacity of 0.5, an
			// opacity of 80% and a fill-opacity of 0.5 give 0.5 * 0.8 * 0.5 = 0.2, written as
			// "20.0%". Any opacity set earlier from gradient stops is multiplied in as well.
			OfficeUtilities.setOpacityDrawAttribute(
				graphicProperties,
				TransformUtilities.percentageToString(
					fillStyle.paintOpacity
					* parentGroupOpacity
					* TransformUtilities.valueToPercentage(opacity)
					* TransformUtilities.valueToPercentage(fillOpacity)));
		}
	}
	
	/**
	 * Stores SVG paint properties as attributes for Office through the given
	 * adapter. The conversion of gradient entries is done by
	 * {@link #convertGradient(SVGGradientElement, PaintStyleAdapter)}.
	 */
	private void convertPaint(Value computedStyle, PaintStyleAdapter paintStyle)
	{
		// Only the first value of a computed list is examined.
		computedStyle = SVGToOffice.getFirstValue(computedStyle);
		
		switch (computedStyle.getPrimitiveType())
		{
			// A reference to anything other than a gradient sets no paint attributes at all.
			case CSSPrimitiveValue.CSS_URI:
				Element referencedElement =
					bridgeContext.getReferencedElement(
						svgElem,
						computedStyle.getStringValue());
				
				if (referencedElement instanceof SVGGradientElement)
				{
					SVGGradientElement gradient = (SVGGradientElement) referencedElement;
					
					convertGradient(gradient, paintStyle);
				}
				break;
			// Identifiers other than "none" and "currentcolor" are treated as color keywords.
			case CSSPrimitiveValue.CSS_IDENT:
				String value = computedStyle.getStringValue();
				
				if ("none".equals(value))
				{
					paintStyle.setPaintType("none");
				}
				else if ("currentcolor".equals(value))
				{
					// "currentcolor" resolves to the computed 'color' property, which must be a
					// keyword or an RGB value.
					Value color =
						CSSUtilities.getComputedStyle(
							svgElem,
							SVGCSSEngine.COLOR_INDEX);
					
					color = SVGToOffice.getFirstValue(color);
					
					switch (color.getPrimitiveType())
					{
						case CSSPrimitiveValue.CSS_IDENT :
							paintStyle.setPaintType("solid");
							paintStyle.setPaintColor(ColorTransform.getOfficeColor(color.getStringValue()));
							break;
						case CSSPrimitiveValue.CSS_RGBCOLOR :
							paintStyle.setPaintType("solid");
							paintStyle.setPaintColor(ColorTransform.getOfficeColor(color));
							break;
						default :
							throw new AssertionError();
					}
				}
				else
				{
					paintStyle.setPaintType("solid");
					paintStyle.setPaintColor(ColorTransform.getOfficeColor(computedStyle.getStringValue()));
				}
				break;
			
			case CSSPrimitiveValue.CSS_RGBCOLOR:
				paintStyle.setPaintType("solid");
				paintStyle.setPaintColor(ColorTransform.getOfficeColor(computedStyle));
				break;
			default:
				// Paint types other than a URI, an identifier or an RGB color are rejected.
				throw new AssertionError();
		}
	}
	
	/**
	 * Converts an SVG gradient to OOo gradients.
	 */
	void convertGradient(
		SVGGradientElement svgGradient,
		PaintStyleAdapter paintStyle)
	{
		// When no stops can be found, including through xlink references, no paint is set.
		List<SVGStopElement> stops = TransformUtilities.getGradientStops(bridgeContext, svgGradient);
		if (stops == null)
		{
			return ;
		}
		
		// ---------------------------------------------------------------------
		// A gradient with a single stop is replaced by a solid color.
		
		if (stops.size() == 1)
		{
			SVGStopElement stop = stops.get(0);
			
			Value color =
				CSSUtilities.getComputedStyle(
					stop,
					SVGCSSEngine.STOP_COLOR_INDEX);
			
			Value opacity =
				CSSUtilities.getComputedStyle(
					stop,
					SVGCSSEngine.STOP_OPACITY_INDEX);
			
			// A gradient with a single stop is painted as that stop's color and opacity.
			paintStyle.setPaintType("solid");
			paintStyle.setPaintColor(ColorTransform.getOfficeColor(color));
			paintStyle.setPaintOpacity(
				TransformUtilities.valueToPercentage(opacity));
		}
		
		// ---------------------------------------------------------------------
		// A true gradient is exported.
		
		else
		{
			// Only the first and last stops are used; any stops in between are ignored.
			SVGStopElement firstStop = stops.get(0);
			SVGStopElement lastStop = stops.get(stops.size() - 1);
			
			Value startColor =
				CSSUtilities.getComputedStyle(
					firstStop,
					SVGCSSEngine.STOP_COLOR_INDEX);
			
			Value endColor =
				CSSUtilities.getComputedStyle(
					lastStop, SVGCSSEngine.STOP_COLOR_INDEX);
			
			// ---------------------------------------------------------------------
			
			Value startOpacityValue =
				CSSUtilities.getComputedStyle(
					firstStop,
					SVGCSSEngine.STOP_OPACITY_INDEX);
			
			Value endOpacityValue =
				CSSUtilities.getComputedStyle(
					lastStop,
					SVGCSSEngine.STOP_OPACITY_INDEX);
			
			String startOfficeColor = ColorTransform.getOfficeColor(startColor);
			String endOfficeColor = ColorTransform.getOfficeColor(endColor);
			
			Element colorGradient;
			
			// When both end colors are equal, solid paint is used instead of a color gradient,
			// even if the opacity still varies.
			if (startOfficeColor.equals(endOfficeColor))
			{
				colorGradient = null;
				
				// Color gradient is unused. Assignment of the associated attribute of the 'graphicProperties'.
				paintStyle.setPaintType("solid");
				paintStyle.setPaintColor(startOfficeColor);
			}
			else
			{
				colorGradient = oodocBuilder.createGradientDrawElement();
				
				// The start and end colors are swapped for radial gradients because the stop order
				// in SVG is the reverse of OOo's order.
				if (svgGradient instanceof SVGRadialGradientElement)
				{
					// Radial gradients in OOo are to be defined from 'outwards' to 'inwards'.
					OfficeUtilities.setStartColorDrawAttribute(colorGradient, endOfficeColor);
					OfficeUtilities.setEndColorDrawAttribute(colorGradient, startOfficeColor);
				}
				else
				{
					OfficeUtilities.setStartColorDrawAttribute(colorGradient, startOfficeColor);
					OfficeUtilities.setEndColorDrawAttribute(colorGradient, endOfficeColor);
				}
				
				paintStyle.setPaintType("gradient");
			}
			
			// ---------------------------------------------------------------------
			
			double startOpacity = TransformUtilities.valueToPercentage(startOpacityValue);
			double endOpacity = TransformUtilities.valueToPercentage(endOpacityValue);
			
			Element opacityGradient;
			
			// Distinction whether it's a real transparent gradient.
			if (startOpacity == endOpacity)
			{
				opacityGradient = null;
				
				paintStyle.setPaintOpacity(startOpacity);
			}
			else
			{
				// Opacity differs between the first and last stop, so an opacity gradient is needed.
				opacityGradient = oodocBuilder.createOpacityDrawElement();
				
				// ---------------------------------------------------------------------
				// "Build" Opacity gradient.
				
				if (svgGradient instanceof SVGRadialGradientElement)
				{
					// Radial gradients in OOo are to be defined 'reverse'.
					OfficeUtilities.setStartDrawAttribute(
						opacityGradient,
						TransformUtilities.percentageToString(endOpacity));
					OfficeUtilities.setEndDrawAttribute(
						opacityGradient,
						TransformUtilities.percentageToString(startOpacity));
				}
				else
				{
					OfficeUtilities.setStartDrawAttribute(
						opacityGradient,
						TransformUtilities.percentageToString(startOpacity));
					OfficeUtilities.setEndDrawAttribute(
						opacityGradient,
						TransformUtilities.percentageToString(endOpacity));
				}
			}
			
			// ---------------------------------------------------------------------
			// Convert the gradient geometry into a template, then copy it to the created gradients.
			
			Element gradientTemplate = oodocBuilder.createGradientDrawElement();
			
			// The geometry is computed only once, in a template, and then copied into both the
			// color gradient and the opacity gradient so that they match. This also keeps the
			// transformer available for the padding getters.
			gradientTransform = new GradientTransformer(
				coordCtx, bridgeContext, svgElem, bboxModification,
				svgGradient, gradientTemplate);
			
			gradientTransform.startVisit(svgGradient, null);
			
			if (colorGradient != null)
			{
				DOMUtilities.copyAttributesNS(gradientTemplate, colorGradient);
				oodocBuilder.enterGradient(colorGradient);
				
				// The name is read only after enterGradient, which is expected to assign it.
				paintStyle.setPaintGradientName(OfficeUtilities.getNameDrawAttribute(colorGradient));
			}
			
			if (opacityGradient != null)
			{
				DOMUtilities.copyAttributesNS(gradientTemplate, opacityGradient);
				oodocBuilder.enterGradient(opacityGradient);
				
				paintStyle.setPaintOpacityName(OfficeUtilities.getNameDrawAttribute(opacityGradient));
			}
		}
	}
	
	// =========================================================================
	
	/**
	 * The graphical properties of the object.
	 */
	public Element getGraphicProperties()
	{
		return graphicProperties;
	}
	
	/**
	 * The bounding box of the outline of the object without transformations.
	 */
	public SVGRect getBbox()
	{
		return bbox;
	}
	
	/**
	 * The SVG element of this object.
	 */
	public SVGElement getSvgElem()
	{
		return svgElem;
	}
	
	// =========================================================================
	
	public boolean hasPadding()
	{
		return hasPaddingBottomRight() || hasPaddingTopLeft();
	}
	
	public boolean hasPaddingBottomRight()
	{
		return getPaddingBottom() != 0 || getPaddingRight() != 0;
	}
	
	public boolean hasPaddingTopLeft()
	{
		return getPaddingTop() != 0 || getPaddingLeft() != 0;
	}
	
	/**
	 * When no multi-stop gradient has been converted, the padding is 0.
	 */
	public double getPaddingBottom()
	{
		if (gradientTransform == null)
		{
			return 0;
		}
		
		return gradientTransform.getPaddingBottom();
	}
	
	public double getPaddingLeft()
	{
		if (gradientTransform == null)
		{
			return 0;
		}
		
		return gradientTransform.getPaddingLeft();
	}
	
	public double getPaddingRight()
	{
		if (gradientTransform == null)
		{
			return 0;
		}
		
		return gradientTransform.getPaddingRight();
	}
	
	public double getPaddingTop()
	{
		if (gradientTransform == null)
		{
			return 0;
		}
		
		return gradientTransform.getPaddingTop();
	}
}
