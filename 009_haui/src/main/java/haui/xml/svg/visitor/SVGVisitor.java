/*
 * Declares a generic visitor over SVG DOM elements: each method takes one element, typed by its
 * org.w3c.dom.svg interface, plus a caller-supplied value of type A, and returns a result of type
 * R. The interface extends DOMVisitor, so an implementer also supplies whatever that interface
 * declares, with the same R and A in both. Every method is abstract, so adding one here stops
 * every implementing class from compiling until it provides the new method. The order of the
 * methods has no effect on behavior.
 */
package haui.xml.svg.visitor;

import haui.xml.visitor.DOMVisitor;

import org.w3c.dom.svg.SVGAElement;
import org.w3c.dom.svg.SVGAltGlyphDefElement;
import org.w3c.dom.svg.SVGAltGlyphElement;
import org.w3c.dom.svg.SVGAltGlyphItemElement;
import org.w3c.dom.svg.SVGAnimateColorElement;
import org.w3c.dom.svg.SVGAnimateElement;
import org.w3c.dom.svg.SVGAnimateMotionElement;
import org.w3c.dom.svg.SVGAnimateTransformElement;
import org.w3c.dom.svg.SVGCircleElement;
import org.w3c.dom.svg.SVGClipPathElement;
import org.w3c.dom.svg.SVGColorProfileElement;
import org.w3c.dom.svg.SVGCursorElement;
import org.w3c.dom.svg.SVGDefinitionSrcElement;
import org.w3c.dom.svg.SVGDefsElement;
import org.w3c.dom.svg.SVGDescElement;
import org.w3c.dom.svg.SVGEllipseElement;
import org.w3c.dom.svg.SVGFEBlendElement;
import org.w3c.dom.svg.SVGFEColorMatrixElement;
import org.w3c.dom.svg.SVGFEComponentTransferElement;
import org.w3c.dom.svg.SVGFECompositeElement;
import org.w3c.dom.svg.SVGFEConvolveMatrixElement;
import org.w3c.dom.svg.SVGFEDiffuseLightingElement;
import org.w3c.dom.svg.SVGFEDisplacementMapElement;
import org.w3c.dom.svg.SVGFEDistantLightElement;
import org.w3c.dom.svg.SVGFEFloodElement;
import org.w3c.dom.svg.SVGFEFuncAElement;
import org.w3c.dom.svg.SVGFEFuncBElement;
import org.w3c.dom.svg.SVGFEFuncGElement;
import org.w3c.dom.svg.SVGFEFuncRElement;
import org.w3c.dom.svg.SVGFEGaussianBlurElement;
import org.w3c.dom.svg.SVGFEImageElement;
import org.w3c.dom.svg.SVGFEMergeElement;
import org.w3c.dom.svg.SVGFEMergeNodeElement;
import org.w3c.dom.svg.SVGFEMorphologyElement;
import org.w3c.dom.svg.SVGFEOffsetElement;
import org.w3c.dom.svg.SVGFEPointLightElement;
import org.w3c.dom.svg.SVGFESpecularLightingElement;
import org.w3c.dom.svg.SVGFESpotLightElement;
import org.w3c.dom.svg.SVGFETileElement;
import org.w3c.dom.svg.SVGFETurbulenceElement;
import org.w3c.dom.svg.SVGFilterElement;
import org.w3c.dom.svg.SVGFontElement;
import org.w3c.dom.svg.SVGFontFaceElement;
import org.w3c.dom.svg.SVGFontFaceFormatElement;
import org.w3c.dom.svg.SVGFontFaceNameElement;
import org.w3c.dom.svg.SVGFontFaceSrcElement;
import org.w3c.dom.svg.SVGFontFaceUriElement;
import org.w3c.dom.svg.SVGForeignObjectElement;
import org.w3c.dom.svg.SVGGElement;
import org.w3c.dom.svg.SVGGlyphElement;
import org.w3c.dom.svg.SVGGlyphRefElement;
import org.w3c.dom.svg.SVGHKernElement;
import org.w3c.dom.svg.SVGImageElement;
import org.w3c.dom.svg.SVGLineElement;
import org.w3c.dom.svg.SVGLinearGradientElement;
import org.w3c.dom.svg.SVGMPathElement;
import org.w3c.dom.svg.SVGMarkerElement;
import org.w3c.dom.svg.SVGMaskElement;
import org.w3c.dom.svg.SVGMetadataElement;
import org.w3c.dom.svg.SVGMissingGlyphElement;
import org.w3c.dom.svg.SVGPathElement;
import org.w3c.dom.svg.SVGPatternElement;
import org.w3c.dom.svg.SVGPolygonElement;
import org.w3c.dom.svg.SVGPolylineElement;
import org.w3c.dom.svg.SVGRadialGradientElement;
import org.w3c.dom.svg.SVGRectElement;
import org.w3c.dom.svg.SVGSVGElement;
import org.w3c.dom.svg.SVGScriptElement;
import org.w3c.dom.svg.SVGSetElement;
import org.w3c.dom.svg.SVGStopElement;
import org.w3c.dom.svg.SVGStyleElement;
import org.w3c.dom.svg.SVGSwitchElement;
import org.w3c.dom.svg.SVGSymbolElement;
import org.w3c.dom.svg.SVGTRefElement;
import org.w3c.dom.svg.SVGTSpanElement;
import org.w3c.dom.svg.SVGTextElement;
import org.w3c.dom.svg.SVGTextPathElement;
import org.w3c.dom.svg.SVGTitleElement;
import org.w3c.dom.svg.SVGUseElement;
import org.w3c.dom.svg.SVGVKernElement;
import org.w3c.dom.svg.SVGViewElement;

/**
 * Visitor for SVG elements.
 *
 * @param <R> return value
 * @param <A> extra argument
 */
public interface SVGVisitor<R, A> extends DOMVisitor<R, A> {
	/**
	 * Method names embed the element interface instead of overloading one name, so the caller
	 * picks the method that matches the element's interface; a node typed only as a generic
	 * Element fits none of these without a cast.
	 */
	R visitSVGAElement(SVGAElement elem, A arg);

	/**
	 * In SVG, altGlyph can refer to an altGlyphDef, and that definition may group its alternatives
	 * into altGlyphItem children, so visiting a definition may lead on to the two methods below.
	 */
	R visitSVGAltGlyphElement(SVGAltGlyphElement elem, A arg);

	R visitSVGAltGlyphDefElement(SVGAltGlyphDefElement elem, A arg);

	R visitSVGAltGlyphItemElement(SVGAltGlyphItemElement elem, A arg);

	/**
	 * The four animate methods, together with set and mpath further down, cover the SVG animation
	 * elements; mpath appears only as a child of animateMotion and names the path that the motion
	 * follows.
	 */
	R visitSVGAnimateElement(SVGAnimateElement elem, A arg);

	R visitSVGAnimateColorElement(SVGAnimateColorElement elem, A arg);

	R visitSVGAnimateMotionElement(SVGAnimateMotionElement elem, A arg);

	R visitSVGAnimateTransformElement(SVGAnimateTransformElement elem, A arg);
	
	R visitSVGCircleElement(SVGCircleElement elem, A arg);

	R visitSVGClipPathElement(SVGClipPathElement elem, A arg);

	R visitSVGColorProfileElement(SVGColorProfileElement elem, A arg);

	R visitSVGCursorElement(SVGCursorElement elem, A arg);

	R visitSVGDefinitionSrcElement(SVGDefinitionSrcElement elem, A arg);

	R visitSVGDefsElement(SVGDefsElement elem, A arg);

	R visitSVGDescElement(SVGDescElement elem, A arg);

	R visitSVGEllipseElement(SVGEllipseElement elem, A arg);

	/**
	 * The methods whose names begin with FE cover the filter primitives, which in SVG appear only
	 * as children of a filter element, handled by visitSVGFilterElement.
	 */
	R visitSVGFEBlendElement(SVGFEBlendElement elem, A arg);

	R visitSVGFEColorMatrixElement(SVGFEColorMatrixElement elem, A arg);

	/**
	 * In SVG, a component-transfer primitive holds up to four transfer-function children, one per
	 * channel, which arrive through the FuncA, FuncB, FuncG and FuncR methods below.
	 */
	R visitSVGFEComponentTransferElement(SVGFEComponentTransferElement elem,
			A arg);

	R visitSVGFECompositeElement(SVGFECompositeElement elem, A arg);

	R visitSVGFEConvolveMatrixElement(SVGFEConvolveMatrixElement elem, A arg);

	/**
	 * A lighting primitive, either diffuse here or specular below, holds one light-source child,
	 * which is a distant, point or spot light, each with its own method.
	 */
	R visitSVGFEDiffuseLightingElement(SVGFEDiffuseLightingElement elem, A arg);

	R visitSVGFEDisplacementMapElement(SVGFEDisplacementMapElement elem, A arg);

	R visitSVGFEDistantLightElement(SVGFEDistantLightElement elem, A arg);

	R visitSVGFEFloodElement(SVGFEFloodElement elem, A arg);

	R visitSVGFEFuncAElement(SVGFEFuncAElement elem, A arg);

	R visitSVGFEFuncBElement(SVGFEFuncBElement elem, A arg);

	R visitSVGFEFuncGElement(SVGFEFuncGElement elem, A arg);

	R visitSVGFEFuncRElement(SVGFEFuncRElement elem, A arg);

	R visitSVGFEGaussianBlurElement(SVGFEGaussianBlurElement elem, A arg);

	R visitSVGFEImageElement(SVGFEImageElement elem, A arg);

	/**
	 * A merge primitive stacks its inputs through mergeNode children, each of which names one
	 * input to the merge.
	 */
	R visitSVGFEMergeElement(SVGFEMergeElement elem, A arg);

	R visitSVGFEMergeNodeElement(SVGFEMergeNodeElement elem, A arg);

	R visitSVGFEMorphologyElement(SVGFEMorphologyElement elem, A arg);

	R visitSVGFEOffsetElement(SVGFEOffsetElement elem, A arg);

	R visitSVGFEPointLightElement(SVGFEPointLightElement elem, A arg);

	R visitSVGFESpecularLightingElement(SVGFESpecularLightingElement elem,
			A arg);

	R visitSVGFESpotLightElement(SVGFESpotLightElement elem, A arg);

	R visitSVGFETileElement(SVGFETileElement elem, A arg);

	R visitSVGFETurbulenceElement(SVGFETurbulenceElement elem, A arg);

	R visitSVGFilterElement(SVGFilterElement elem, A arg);

	/**
	 * Font definitions nest: a font holds glyph, missing-glyph, hkern and vkern children, while a
	 * font face can hold a font-face-src that lists font-face-uri or font-face-name entries, and a
	 * uri entry may carry font-face-format children. definition-src also belongs under a font
	 * face.
	 */
	R visitSVGFontElement(SVGFontElement elem, A arg);

	R visitSVGFontFaceElement(SVGFontFaceElement elem, A arg);

	R visitSVGFontFaceFormatElement(SVGFontFaceFormatElement elem, A arg);

	R visitSVGFontFaceNameElement(SVGFontFaceNameElement elem, A arg);

	R visitSVGFontFaceSrcElement(SVGFontFaceSrcElement elem, A arg);

	R visitSVGFontFaceUriElement(SVGFontFaceUriElement elem, A arg);

	R visitSVGForeignObjectElement(SVGForeignObjectElement elem, A arg);

	/**
	 * The g element groups children without drawing anything of its own; a visitor that walks the
	 * tree usually needs to descend from here.
	 */
	R visitSVGGElement(SVGGElement elem, A arg);

	R visitSVGGlyphElement(SVGGlyphElement elem, A arg);

	R visitSVGGlyphRefElement(SVGGlyphRefElement elem, A arg);

	R visitSVGHKernElement(SVGHKernElement elem, A arg);

	R visitSVGImageElement(SVGImageElement elem, A arg);

	R visitSVGLineElement(SVGLineElement elem, A arg);

	/**
	 * Linear and radial gradients hold stop children, handled by visitSVGStopElement.
	 */
	R visitSVGLinearGradientElement(SVGLinearGradientElement elem, A arg);

	R visitSVGMarkerElement(SVGMarkerElement elem, A arg);

	R visitSVGMaskElement(SVGMaskElement elem, A arg);

	R visitSVGMetadataElement(SVGMetadataElement elem, A arg);

	R visitSVGMissingGlyphElement(SVGMissingGlyphElement elem, A arg);

	R visitSVGMPathElement(SVGMPathElement elem, A arg);

	R visitSVGPathElement(SVGPathElement elem, A arg);

	R visitSVGPatternElement(SVGPatternElement elem, A arg);

	R visitSVGPolygonElement(SVGPolygonElement elem, A arg);

	R visitSVGPolylineElement(SVGPolylineElement elem, A arg);

	R visitSVGRadialGradientElement(SVGRadialGradientElement elem, A arg);

	R visitSVGRectElement(SVGRectElement elem, A arg);

	R visitSVGScriptElement(SVGScriptElement elem, A arg);

	R visitSVGSetElement(SVGSetElement elem, A arg);

	R visitSVGStopElement(SVGStopElement elem, A arg);

	R visitSVGStyleElement(SVGStyleElement elem, A arg);

	/**
	 * Handles the svg element itself, which is the document root but may also be nested inside
	 * other content, so an implementation should not assume this method runs only once.
	 */
	R visitSVGSVGElement(SVGSVGElement elem, A arg);

	R visitSVGSwitchElement(SVGSwitchElement elem, A arg);

	R visitSVGSymbolElement(SVGSymbolElement elem, A arg);

	/**
	 * text can contain tspan, tref and textPath children, so text handling is spread over these
	 * four methods.
	 */
	R visitSVGTextElement(SVGTextElement elem, A arg);

	R visitSVGTextPathElement(SVGTextPathElement elem, A arg);

	R visitSVGTitleElement(SVGTitleElement elem, A arg);

	R visitSVGTRefElement(SVGTRefElement elem, A arg);

	R visitSVGTSpanElement(SVGTSpanElement elem, A arg);

	/**
	 * use renders a copy of another element found by reference; visiting the use element itself
	 * does not visit that referenced element.
	 */
	R visitSVGUseElement(SVGUseElement elem, A arg);

	R visitSVGViewElement(SVGViewElement elem, A arg);

	/**
	 * vkern sits after view, away from hkern, but both are kerning children of a font element.
	 */
	R visitSVGVKernElement(SVGVKernElement elem, A arg);
}
