package haui.xml.svg.visitor;

import haui.xml.visitor.AbstractDOMVisitor;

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
 * Implements the visits of a SVG document for a SVGVisitor by delegating each visit of a
 * specialized SVG element to the DOM element visitor method:<ul>
 * <li>Implements SVGVisitor</li>
 * <li>Realize in visitElement(Element elem, A arg),
 *     missing methods of SVGVisitor so that not implemented methods do not disturb.
 * </ul>
 * @see SVGVisitor
 * @param <R> return class
 * @param <A> argument class
 */
//----------------------------------------------------------------------
public abstract
class AbstractSVGVisitor<R,A>
extends AbstractDOMVisitor<R,A>
implements SVGVisitor<R,A>
{
  protected final SVGVisitSupport visitSupport = new SVGVisitSupport();

  //~ Methods ..........................................................................................

  /**
   * Elements reached through startVisit go to the visit of their SVG interface.
   */
  @Override
  protected R startVisitElement(Element elem, A arg) {
    return visitSupport.visit(elem, this, arg);
  }

  // * visitors ======================================
  /**
   * Realizes the visit with a SVGAElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAElement(SVGAElement elem, A arg) {
    // Every visit in this class hands the element to visitElement with the same argument and
    // returns its result unchanged, so a subclass that overrides visitElement alone changes the
    // behaviour of every SVG element kind at once.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAltGlyphElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAltGlyphElement(SVGAltGlyphElement elem, A arg) {
    // A subclass only needs to override the visits it cares about; any kind it leaves alone still
    // reaches visitElement and gives the same result as a plain DOM element.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAltGlyphDefElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAltGlyphDefElement(SVGAltGlyphDefElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAltGlyphItemElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAltGlyphItemElement(SVGAltGlyphItemElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAnimateElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAnimateElement(SVGAnimateElement elem, A arg) {
    // The specific element type is lost at this point, so inside visitElement the element can only
    // be told apart by its DOM name or an instanceof check.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAnimateColorElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAnimateColorElement(SVGAnimateColorElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAnimateMotionElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAnimateMotionElement(SVGAnimateMotionElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGAnimateTransformElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGAnimateTransformElement(SVGAnimateTransformElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGCircleElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGCircleElement(SVGCircleElement elem, A arg) {
    // If a subclass overrides this visit and still wants the default handling, it should call
    // super so the element keeps reaching visitElement.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGClipPathElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGClipPathElement(SVGClipPathElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGColorProfileElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGColorProfileElement(SVGColorProfileElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGCursorElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGCursorElement(SVGCursorElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGDefinitionSrcElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGDefinitionSrcElement(SVGDefinitionSrcElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGDefsElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGDefsElement(SVGDefsElement elem, A arg) {
    // Any descent into the children is up to visitElement or the caller, since this visit does
    // nothing beyond the delegation.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGDescElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGDescElement(SVGDescElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGEllipseElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGEllipseElement(SVGEllipseElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEBlendElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEBlendElement(SVGFEBlendElement elem, A arg) {
    // The filter primitive visits from here down follow the same rule: each passes elem and arg
    // through unchanged.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEColorMatrixElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEColorMatrixElement(SVGFEColorMatrixElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEComponentTransferElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEComponentTransferElement(SVGFEComponentTransferElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFECompositeElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFECompositeElement(SVGFECompositeElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEConvolveMatrixElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEConvolveMatrixElement(SVGFEConvolveMatrixElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEDiffuseLightingElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEDiffuseLightingElement(SVGFEDiffuseLightingElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEDisplacementMapElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEDisplacementMapElement(SVGFEDisplacementMapElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEDistantLightElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEDistantLightElement(SVGFEDistantLightElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEFloodElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEFloodElement(SVGFEFloodElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEFuncAElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEFuncAElement(SVGFEFuncAElement elem, A arg) {
    // The four transfer-function visits for the A, B, G and R channels share one path, so
    // visitElement receives them without knowing the channel unless it checks the element itself.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEFuncBElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEFuncBElement(SVGFEFuncBElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEFuncGElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEFuncGElement(SVGFEFuncGElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEFuncRElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEFuncRElement(SVGFEFuncRElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEGaussianBlurElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEGaussianBlurElement(SVGFEGaussianBlurElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEImageElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEImageElement(SVGFEImageElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEMergeElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEMergeElement(SVGFEMergeElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEMergeNodeElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEMergeNodeElement(SVGFEMergeNodeElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEMorphologyElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEMorphologyElement(SVGFEMorphologyElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEOffsetElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEOffsetElement(SVGFEOffsetElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFEPointLightElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFEPointLightElement(SVGFEPointLightElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFESpecularLightingElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFESpecularLightingElement(SVGFESpecularLightingElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFESpotLightElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFESpotLightElement(SVGFESpotLightElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFETileElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFETileElement(SVGFETileElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFETurbulenceElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFETurbulenceElement(SVGFETurbulenceElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFilterElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFilterElement(SVGFilterElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontElement(SVGFontElement elem, A arg) {
    // The font visits here do nothing beyond the delegation, so none of them reads or changes
    // glyph or face data.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontFaceElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontFaceElement(SVGFontFaceElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontFaceFormatElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontFaceFormatElement(SVGFontFaceFormatElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontFaceNameElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontFaceNameElement(SVGFontFaceNameElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontFaceSrcElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontFaceSrcElement(SVGFontFaceSrcElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGFontFaceUriElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGFontFaceUriElement(SVGFontFaceUriElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGForeignObjectElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGForeignObjectElement(SVGForeignObjectElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGGElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGGElement(SVGGElement elem, A arg) {
    // A group element is handled like any other element here, with no special treatment for its
    // child shapes.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGGlyphElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGGlyphElement(SVGGlyphElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGGlyphRefElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGGlyphRefElement(SVGGlyphRefElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGHKernElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGHKernElement(SVGHKernElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGImageElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGImageElement(SVGImageElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGLineElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGLineElement(SVGLineElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGLinearGradientElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGLinearGradientElement(SVGLinearGradientElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGMarkerElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGMarkerElement(SVGMarkerElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGMaskElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGMaskElement(SVGMaskElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGMetadataElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGMetadataElement(SVGMetadataElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGMissingGlyphElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGMissingGlyphElement(SVGMissingGlyphElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGMPathElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGMPathElement(SVGMPathElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGPathElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGPathElement(SVGPathElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGPatternElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGPatternElement(SVGPatternElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGPolygonElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGPolygonElement(SVGPolygonElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGPolylineElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGPolylineElement(SVGPolylineElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGRadialGradientElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGRadialGradientElement(SVGRadialGradientElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGRectElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGRectElement(SVGRectElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGScriptElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGScriptElement(SVGScriptElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGSetElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGSetElement(SVGSetElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGStopElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGStopElement(SVGStopElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGStyleElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGStyleElement(SVGStyleElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGSVGElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGSVGElement(SVGSVGElement elem, A arg) {
    // The outermost svg element also goes through visitElement, so a visitor that must act once
    // per document has to check for this type in an override of its own.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGSwitchElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGSwitchElement(SVGSwitchElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGSymbolElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGSymbolElement(SVGSymbolElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGTextElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGTextElement(SVGTextElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGTextPathElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGTextPathElement(SVGTextPathElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGTitleElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGTitleElement(SVGTitleElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGTRefElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGTRefElement(SVGTRefElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGTSpanElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGTSpanElement(SVGTSpanElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGUseElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGUseElement(SVGUseElement elem, A arg) {
    // A use element is passed on as it is, and nothing here follows the element it refers to.
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGViewElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGViewElement(SVGViewElement elem, A arg) {
    return visitElement(elem, arg);
  }

  /**
   * Realizes the visit with a SVGVKernElement argument.
   * @param elem visiting element
   * @param arg visiting argument
   * @return result of the visit
   */
  //--------------------------------------------------------------------
  @Override
  public R visitSVGVKernElement(SVGVKernElement elem, A arg) {
    // Each visit in SVGVisitor needs a delegating method here, so that a subclass never has to
    // implement an element kind it does not handle.
    return visitElement(elem, arg);
  }
}
