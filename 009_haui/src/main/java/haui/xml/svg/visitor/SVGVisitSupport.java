/*
 * Hands an element to the one SVGVisitor method for its SVG DOM interface through a chain of
 * instanceof tests, casting it so the visitor receives the typed interface, and returns that
 * method's result unchanged. The class keeps no state, so one instance can serve visitors of any
 * result and argument types. Tests run in the alphabetical order of the SVG element names, and the
 * first interface the element implements decides. Dispatch follows the Java interface alone, not
 * the namespace or local name.
 */
package haui.xml.svg.visitor;

import org.w3c.dom.Element;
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
 * Dispatches an element to the visit method of {@link SVGVisitor} that matches its SVG DOM interface.
 * Elements of no SVG interface go to {@link SVGVisitor#visitElement(Element, Object)}.
 */
public class SVGVisitSupport {

	/**
	 * R and A are bound at each call from the visitor passed in. The cost grows with position in
	 * the chain: 81 interfaces are tested, so an SVGVKernElement fails 80 tests first, and an
	 * element of none of them runs all 81 before the fallback.
	 */
	public <R, A> R visit(Element elem, SVGVisitor<R, A> visitor, A arg) {
		// A null element fails every instanceof test and so reaches visitor.visitElement(null,
		// arg) in the last branch.
		if (elem instanceof SVGAElement) {
			// Each cast follows the instanceof test for the same interface, so no branch can throw
			// ClassCastException.
			return visitor.visitSVGAElement((SVGAElement) elem, arg);
		} else if (elem instanceof SVGAltGlyphElement) {
			// altGlyph sorts before altGlyphDef and altGlyphItem by element name, so the plain
			// glyph interface is tested first.
			return visitor.visitSVGAltGlyphElement((SVGAltGlyphElement) elem, arg);
		} else if (elem instanceof SVGAltGlyphDefElement) {
			return visitor.visitSVGAltGlyphDefElement((SVGAltGlyphDefElement) elem, arg);
		} else if (elem instanceof SVGAltGlyphItemElement) {
			return visitor.visitSVGAltGlyphItemElement((SVGAltGlyphItemElement) elem, arg);
		} else if (elem instanceof SVGAnimateElement) {
			// An object implementing both SVGAnimateElement and SVGAnimateColorElement would go to
			// visitSVGAnimateElement, because its test comes first. The same first-match rule
			// holds for every pair of tests in the chain.
			return visitor.visitSVGAnimateElement((SVGAnimateElement) elem, arg);
		} else if (elem instanceof SVGAnimateColorElement) {
			return visitor.visitSVGAnimateColorElement((SVGAnimateColorElement) elem, arg);
		} else if (elem instanceof SVGAnimateMotionElement) {
			return visitor.visitSVGAnimateMotionElement((SVGAnimateMotionElement) elem, arg);
		} else if (elem instanceof SVGAnimateTransformElement) {
			return visitor.visitSVGAnimateTransformElement((SVGAnimateTransformElement) elem, arg);
		} else if (elem instanceof SVGCircleElement) {
			// A circle reaches this branch after eight failed tests: the a, the three altGlyph and
			// the four animate interfaces above it.
			return visitor.visitSVGCircleElement((SVGCircleElement) elem, arg);
		} else if (elem instanceof SVGClipPathElement) {
			return visitor.visitSVGClipPathElement((SVGClipPathElement) elem, arg);
		} else if (elem instanceof SVGColorProfileElement) {
			return visitor.visitSVGColorProfileElement((SVGColorProfileElement) elem, arg);
		} else if (elem instanceof SVGCursorElement) {
			return visitor.visitSVGCursorElement((SVGCursorElement) elem, arg);
		} else if (elem instanceof SVGDefinitionSrcElement) {
			// definition-src sorts before defs, so SVGDefinitionSrcElement is tested first.
			return visitor.visitSVGDefinitionSrcElement((SVGDefinitionSrcElement) elem, arg);
		} else if (elem instanceof SVGDefsElement) {
			return visitor.visitSVGDefsElement((SVGDefsElement) elem, arg);
		} else if (elem instanceof SVGDescElement) {
			return visitor.visitSVGDescElement((SVGDescElement) elem, arg);
		} else if (elem instanceof SVGEllipseElement) {
			return visitor.visitSVGEllipseElement((SVGEllipseElement) elem, arg);
		} else if (elem instanceof SVGFEBlendElement) {
			// The filter primitive interfaces, named SVGFE..., run from here to
			// SVGFETurbulenceElement. Each has its own visit method, with no shared branch for
			// primitives in general.
			return visitor.visitSVGFEBlendElement((SVGFEBlendElement) elem, arg);
		} else if (elem instanceof SVGFEColorMatrixElement) {
			return visitor.visitSVGFEColorMatrixElement((SVGFEColorMatrixElement) elem, arg);
		} else if (elem instanceof SVGFEComponentTransferElement) {
			return visitor.visitSVGFEComponentTransferElement((SVGFEComponentTransferElement) elem, arg);
		} else if (elem instanceof SVGFECompositeElement) {
			return visitor.visitSVGFECompositeElement((SVGFECompositeElement) elem, arg);
		} else if (elem instanceof SVGFEConvolveMatrixElement) {
			return visitor.visitSVGFEConvolveMatrixElement((SVGFEConvolveMatrixElement) elem, arg);
		} else if (elem instanceof SVGFEDiffuseLightingElement) {
			return visitor.visitSVGFEDiffuseLightingElement((SVGFEDiffuseLightingElement) elem, arg);
		} else if (elem instanceof SVGFEDisplacementMapElement) {
			return visitor.visitSVGFEDisplacementMapElement((SVGFEDisplacementMapElement) elem, arg);
		} else if (elem instanceof SVGFEDistantLightElement) {
			// The distant, point and spot light sources are not grouped: each sits among the other
			// SVGFE tests at its alphabetical place.
			return visitor.visitSVGFEDistantLightElement((SVGFEDistantLightElement) elem, arg);
		} else if (elem instanceof SVGFEFloodElement) {
			return visitor.visitSVGFEFloodElement((SVGFEFloodElement) elem, arg);
		} else if (elem instanceof SVGFEFuncAElement) {
			// The four transfer functions for alpha, blue, green and red each get their own
			// method, in the order of feFuncA, feFuncB, feFuncG and feFuncR.
			return visitor.visitSVGFEFuncAElement((SVGFEFuncAElement) elem, arg);
		} else if (elem instanceof SVGFEFuncBElement) {
			return visitor.visitSVGFEFuncBElement((SVGFEFuncBElement) elem, arg);
		} else if (elem instanceof SVGFEFuncGElement) {
			return visitor.visitSVGFEFuncGElement((SVGFEFuncGElement) elem, arg);
		} else if (elem instanceof SVGFEFuncRElement) {
			return visitor.visitSVGFEFuncRElement((SVGFEFuncRElement) elem, arg);
		} else if (elem instanceof SVGFEGaussianBlurElement) {
			return visitor.visitSVGFEGaussianBlurElement((SVGFEGaussianBlurElement) elem, arg);
		} else if (elem instanceof SVGFEImageElement) {
			return visitor.visitSVGFEImageElement((SVGFEImageElement) elem, arg);
		} else if (elem instanceof SVGFEMergeElement) {
			return visitor.visitSVGFEMergeElement((SVGFEMergeElement) elem, arg);
		} else if (elem instanceof SVGFEMergeNodeElement) {
			return visitor.visitSVGFEMergeNodeElement((SVGFEMergeNodeElement) elem, arg);
		} else if (elem instanceof SVGFEMorphologyElement) {
			return visitor.visitSVGFEMorphologyElement((SVGFEMorphologyElement) elem, arg);
		} else if (elem instanceof SVGFEOffsetElement) {
			return visitor.visitSVGFEOffsetElement((SVGFEOffsetElement) elem, arg);
		} else if (elem instanceof SVGFEPointLightElement) {
			return visitor.visitSVGFEPointLightElement((SVGFEPointLightElement) elem, arg);
		} else if (elem instanceof SVGFESpecularLightingElement) {
			return visitor.visitSVGFESpecularLightingElement((SVGFESpecularLightingElement) elem, arg);
		} else if (elem instanceof SVGFESpotLightElement) {
			return visitor.visitSVGFESpotLightElement((SVGFESpotLightElement) elem, arg);
		} else if (elem instanceof SVGFETileElement) {
			return visitor.visitSVGFETileElement((SVGFETileElement) elem, arg);
		} else if (elem instanceof SVGFETurbulenceElement) {
			return visitor.visitSVGFETurbulenceElement((SVGFETurbulenceElement) elem, arg);
		} else if (elem instanceof SVGFilterElement) {
			// SVGFilterElement, the container of the primitives, comes after all SVGFE tests
			// because filter sorts after feTurbulence.
			return visitor.visitSVGFilterElement((SVGFilterElement) elem, arg);
		} else if (elem instanceof SVGFontElement) {
			return visitor.visitSVGFontElement((SVGFontElement) elem, arg);
		} else if (elem instanceof SVGFontFaceElement) {
			// font-face and its hyphenated sub-elements map to interfaces without hyphens, tested
			// as a block right after font.
			return visitor.visitSVGFontFaceElement((SVGFontFaceElement) elem, arg);
		} else if (elem instanceof SVGFontFaceFormatElement) {
			return visitor.visitSVGFontFaceFormatElement((SVGFontFaceFormatElement) elem, arg);
		} else if (elem instanceof SVGFontFaceNameElement) {
			return visitor.visitSVGFontFaceNameElement((SVGFontFaceNameElement) elem, arg);
		} else if (elem instanceof SVGFontFaceSrcElement) {
			return visitor.visitSVGFontFaceSrcElement((SVGFontFaceSrcElement) elem, arg);
		} else if (elem instanceof SVGFontFaceUriElement) {
			return visitor.visitSVGFontFaceUriElement((SVGFontFaceUriElement) elem, arg);
		} else if (elem instanceof SVGForeignObjectElement) {
			return visitor.visitSVGForeignObjectElement((SVGForeignObjectElement) elem, arg);
		} else if (elem instanceof SVGGElement) {
			return visitor.visitSVGGElement((SVGGElement) elem, arg);
		} else if (elem instanceof SVGGlyphElement) {
			return visitor.visitSVGGlyphElement((SVGGlyphElement) elem, arg);
		} else if (elem instanceof SVGGlyphRefElement) {
			return visitor.visitSVGGlyphRefElement((SVGGlyphRefElement) elem, arg);
		} else if (elem instanceof SVGHKernElement) {
			return visitor.visitSVGHKernElement((SVGHKernElement) elem, arg);
		} else if (elem instanceof SVGImageElement) {
			return visitor.visitSVGImageElement((SVGImageElement) elem, arg);
		} else if (elem instanceof SVGLineElement) {
			return visitor.visitSVGLineElement((SVGLineElement) elem, arg);
		} else if (elem instanceof SVGLinearGradientElement) {
			return visitor.visitSVGLinearGradientElement((SVGLinearGradientElement) elem, arg);
		} else if (elem instanceof SVGMarkerElement) {
			return visitor.visitSVGMarkerElement((SVGMarkerElement) elem, arg);
		} else if (elem instanceof SVGMaskElement) {
			return visitor.visitSVGMaskElement((SVGMaskElement) elem, arg);
		} else if (elem instanceof SVGMetadataElement) {
			return visitor.visitSVGMetadataElement((SVGMetadataElement) elem, arg);
		} else if (elem instanceof SVGMissingGlyphElement) {
			// missing-glyph sorts before mpath by element name, so this test precedes
			// SVGMPathElement, although a case-sensitive sort of the interface names would put it
			// after.
			return visitor.visitSVGMissingGlyphElement((SVGMissingGlyphElement) elem, arg);
		} else if (elem instanceof SVGMPathElement) {
			return visitor.visitSVGMPathElement((SVGMPathElement) elem, arg);
		} else if (elem instanceof SVGPathElement) {
			return visitor.visitSVGPathElement((SVGPathElement) elem, arg);
		} else if (elem instanceof SVGPatternElement) {
			return visitor.visitSVGPatternElement((SVGPatternElement) elem, arg);
		} else if (elem instanceof SVGPolygonElement) {
			return visitor.visitSVGPolygonElement((SVGPolygonElement) elem, arg);
		} else if (elem instanceof SVGPolylineElement) {
			return visitor.visitSVGPolylineElement((SVGPolylineElement) elem, arg);
		} else if (elem instanceof SVGRadialGradientElement) {
			return visitor.visitSVGRadialGradientElement((SVGRadialGradientElement) elem, arg);
		} else if (elem instanceof SVGRectElement) {
			return visitor.visitSVGRectElement((SVGRectElement) elem, arg);
		} else if (elem instanceof SVGScriptElement) {
			return visitor.visitSVGScriptElement((SVGScriptElement) elem, arg);
		} else if (elem instanceof SVGSetElement) {
			// set is an animation element, but it is tested here by its name and not with the
			// animate group above.
			return visitor.visitSVGSetElement((SVGSetElement) elem, arg);
		} else if (elem instanceof SVGStopElement) {
			return visitor.visitSVGStopElement((SVGStopElement) elem, arg);
		} else if (elem instanceof SVGStyleElement) {
			return visitor.visitSVGStyleElement((SVGStyleElement) elem, arg);
		} else if (elem instanceof SVGSVGElement) {
			// svg sorts after style and before switch. Every SVGSVGElement takes this branch,
			// nested ones included.
			return visitor.visitSVGSVGElement((SVGSVGElement) elem, arg);
		} else if (elem instanceof SVGSwitchElement) {
			return visitor.visitSVGSwitchElement((SVGSwitchElement) elem, arg);
		} else if (elem instanceof SVGSymbolElement) {
			return visitor.visitSVGSymbolElement((SVGSymbolElement) elem, arg);
		} else if (elem instanceof SVGTextElement) {
			// text precedes textPath, title, tref and tspan by element name. A case-sensitive sort
			// of the interface names would put SVGTRefElement and SVGTSpanElement first.
			return visitor.visitSVGTextElement((SVGTextElement) elem, arg);
		} else if (elem instanceof SVGTextPathElement) {
			return visitor.visitSVGTextPathElement((SVGTextPathElement) elem, arg);
		} else if (elem instanceof SVGTitleElement) {
			return visitor.visitSVGTitleElement((SVGTitleElement) elem, arg);
		} else if (elem instanceof SVGTRefElement) {
			return visitor.visitSVGTRefElement((SVGTRefElement) elem, arg);
		} else if (elem instanceof SVGTSpanElement) {
			return visitor.visitSVGTSpanElement((SVGTSpanElement) elem, arg);
		} else if (elem instanceof SVGUseElement) {
			return visitor.visitSVGUseElement((SVGUseElement) elem, arg);
		} else if (elem instanceof SVGViewElement) {
			// view comes before vkern by element name.
			return visitor.visitSVGViewElement((SVGViewElement) elem, arg);
		} else if (elem instanceof SVGVKernElement) {
			return visitor.visitSVGVKernElement((SVGVKernElement) elem, arg);
		} else {
			// Besides null, this branch also receives elements of other namespaces and
			// SVG-namespace elements from a DOM whose classes do not implement these interfaces,
			// and the visitor sees them as plain Element.
			return visitor.visitElement(elem, arg);
		}
	}

}
