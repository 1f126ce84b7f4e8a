/*
 * Supplies Batik with a viewport size and a screen transform taken from the SVG root element's
 * width and height. lazyInit computes both values together, on the first call to either getter. If
 * either size is a percentage, a default page size is used. Otherwise any size larger than a
 * maximum box is scaled down uniformly, and the same shrink is folded into the transform.
 */
package haui.xml.svg;

import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;

import org.apache.batik.bridge.UserAgentAdapter;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGLength;

public class DefaultUserAgent extends UserAgentAdapter {
	private final SVGDocument svg;

	/**
	 * The sizes are millimetres divided by the pixel-to-millimetre factor to give user units.
	 * These initializers call an overridable method before the constructor body runs.
	 */
	public final float DEFAULT_WIDTH = 210f / getPixelUnitToMillimeter();
	public final float DEFAULT_HEIGHT = 297f / getPixelUnitToMillimeter();
	public final float MAX_WIDTH = 320f / getPixelUnitToMillimeter();
	public final float MAX_HEIGHT = 320f/ getPixelUnitToMillimeter();
	private Dimension2D viewportSize;
	private AffineTransform screenTransform;

	public DefaultUserAgent(SVGDocument svg) {
		this.svg = svg;
	}

	public void lazyInit() {
		// The transform starts as a plain pixel-to-millimetre scale and is rebuilt from scratch on
		// each call.
		screenTransform = AffineTransform.getScaleInstance(getPixelUnitToMillimeter(), getPixelUnitToMillimeter());
		SVGLength svgWidth = svg.getRootElement().getWidth().getBaseVal();
		SVGLength svgHeight = svg.getRootElement().getHeight().getBaseVal();
		// A percentage on either axis cannot be resolved without a parent size, so both axes fall
		// back to the A4-sized defaults.
		if (svgWidth.getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE || svgHeight.getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE) {
			viewportSize = new FloatDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		} else {
			float width = svgWidth.getValue();
			float height = svgHeight.getValue();
			// The scale is the larger overshoot ratio. For example, width 2×MAX_WIDTH and height
			// 1×MAX_HEIGHT give 2, which halves both sides and keeps the aspect ratio.
			float scale = Math.max(width / MAX_WIDTH, height / MAX_HEIGHT);
			// Only shrinking happens; smaller documents keep their own size and transform.
			if (scale > 1f) {
				width /= scale;
				height /= scale;
				screenTransform.concatenate(AffineTransform.getScaleInstance(1.0f/scale, 1.0f/scale));
			}
			viewportSize = new FloatDimension(width, height);
		}
	}

	@Override
	public Dimension2D getViewportSize() {
		if (viewportSize == null) {
			lazyInit();
		}
		return (viewportSize);
	}

    @Override
    public AffineTransform getTransform() {
    	if (screenTransform == null) {
    		lazyInit();
    	}

        return screenTransform;
    }





}
