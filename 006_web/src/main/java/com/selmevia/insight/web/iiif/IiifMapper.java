/*
 * Converts between the application's annotation and media objects and IIIF JSON models, in both
 * directions. toIiif builds Presentation 2 Open Annotation objects, toIiif3 builds W3C-style
 * annotations with JSON bodies and targets, and jsonToAnnotation parses incoming annotation JSON
 * back into a domain annotation. getCanvas, getBookCanvas and getBookManifestNew build canvases
 * that carry image resources, image services and DEFAULT-group metadata. Both annotation builders
 * share one selector path: getSvgSelector finds an SVG selector, SvgSelectorValidator checks and
 * normalizes it, Batik parses it to add a scale transform, and renderSVG serializes it back, with
 * a FragmentSelector box as the fallback. Every member is static and the only shared state is the
 * logger, so no call order is required.
 */
package com.selmevia.insight.web.iiif;

import com.talrabex.insight.server.SimpleDate;
import com.talrabex.insight.server.mediacreation.IMediaBatchProfileResolution;
import com.talrabex.insight.server.util.ArchiveBookManager;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.domain.AnnotationHistory;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.domain.iiif.Anno;
import com.selmevia.insight.core.domain.iiif.FragmentSelector;
import com.selmevia.insight.core.domain.iiif.LunaSvgSelector;
import com.selmevia.insight.core.domain.iiif.SpecificRes;
import com.selmevia.insight.core.utils.AnnotationMapper;
import com.selmevia.insight.core.utils.SvgSelectorValidator;
import com.selmevia.insight.core.utils.UnsafeSvgSelectorException;
import com.selmevia.insight.web.BookInfoManager;
import com.selmevia.insight.web.TranscriptionAnnotations;

import de.digitalcollections.core.model.api.MimeType;
import de.digitalcollections.iiif.model.ImageContent;
import de.digitalcollections.iiif.model.MetadataEntry;
import de.digitalcollections.iiif.model.Motivation;
import de.digitalcollections.iiif.model.PropertyValue;
import de.digitalcollections.iiif.model.image.ImageApiProfile;
import de.digitalcollections.iiif.model.image.ImageService;
import de.digitalcollections.iiif.model.jackson.IiifObjectMapper;
import de.digitalcollections.iiif.model.openannotation.Annotation;
import de.digitalcollections.iiif.model.openannotation.ContentAsText;
import de.digitalcollections.iiif.model.sharedcanvas.Canvas;
import de.digitalcollections.iiif.model.sharedcanvas.Manifest;
import de.digitalcollections.iiif.model.sharedcanvas.Resource;
import de.digitalcollections.iiif.model.sharedcanvas.Sequence;

import java.awt.Dimension;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.anim.dom.SVGOMPathElement;
import org.apache.batik.anim.dom.SVGPointShapeElement;
import org.apache.batik.dom.svg.SVGItem;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGPathSegList;
import org.w3c.dom.svg.SVGPointList;

public class IiifMapper {

	protected static final Log logger = LogFactory.getLog(IiifMapper.class);

	/**
	 * Side length in pixels of the square drawn around a point annotation, meaning one whose
	 * recorded width or height is zero; both builders scale it by the media's short side divided
	 * by PIXEL_SIZES[4].
	 */
	public static final int ANNOTATION_BOX_SIZE = 60;

	/**
	 * Picks the motivation from the annotation's source and type: transcriptions get supplementing
	 * and everything else gets commenting. It then delegates without adding a within link to the
	 * manifest.
	 */
	public static Annotation toIiif(com.selmevia.insight.core.domain.Annotation annot, Manifest manifest,
			String iiifBaseUrl, Media media) {

		Motivation motivation = (annot != null) &&
			TranscriptionAnnotations.isTranscription(annot.getSource(), annot.getType()) ?
				new Motivation("supplementing") : Motivation.COMMENTING;

		return toIiif(annot, manifest, iiifBaseUrl, motivation, media, false);
	}

	/**
	 * Resolves a target canvas (the one supplied, one fetched remotely, or one found in the
	 * manifest), builds a text body, then computes a selector. An SVG selector is used when
	 * present, safe and scalable; otherwise a fragment box is rescaled from the recorded image
	 * size to the canvas size.
	 */
	public static Annotation toIiif(com.selmevia.insight.core.domain.Annotation annot, Manifest manifest,
			String iiifBaseUrl, Motivation motivation, Media media, boolean includeWithin) {
		Canvas canvas = null;
		// A stored annotation URI wins; otherwise the id is base + mediaId + "/annotation/" + id,
		// so base "…/iiif/" with media 12 and id 7 gives "…/iiif/12/annotation/7".
		String id = annot.getAnnotationUri() == null ?
				iiifBaseUrl + annot.getMediaId() + "/annotation/" + annot.getId() : annot.getAnnotationUri();
		Annotation iiifAnnot = new Annotation(id, motivation);

		logger.debug("Annotation: " + annot.getAnnotation());

		// With no manifest passed in, the canvas URI is fetched first and the manifest URI only if
		// no canvas came back, so a remote canvas takes precedence. A malformed URI is printed and
		// treated as absent.
		if (manifest == null) {
			Canvas canvas1 = null;
			Manifest manifest1 = null;
			if (annot.getCanvasUri() != null) {
				try {
					canvas1 = (Canvas) getResource(new URI(annot.getCanvasUri()), Canvas.class);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			if (canvas1 == null && annot.getManifestUri() != null) {
				try {
					manifest1 = (Manifest) getResource(new URI(annot.getManifestUri()), Manifest.class);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			if (canvas1 != null) {
				canvas = canvas1;
			} else  if( manifest1 != null) {
				manifest = manifest1;
			}
		}

		// With neither a canvas nor a manifest there is nothing to target, so the caller gets null
		// instead of a partial annotation.
		if (manifest == null && canvas == null) {
			return null;
		}
		boolean isTranscription = (annot != null) &&
				TranscriptionAnnotations.isTranscription(annot.getSource(), annot.getType());

		// The annotation text is set both as the constructor value and as chars, so the body
		// carries it under either property.
		ContentAsText text = new ContentAsText(annot.getAnnotation());
		text.setLanguage(Locale.ENGLISH);
		text.setType("dctypes:Text");

		// transcriptions are plain text, other annotations are HTML
		text.setFormat(MimeType.fromTypename(isTranscription ? "text/plain" : "text/html"));
		text.setChars(annot.getAnnotation());
		iiifAnnot.setResource(text);

		// The Presentation 2 context URI is assigned directly, so the serialized annotation
		// declares its vocabulary.
		iiifAnnot._context = "http://iiif.io/api/presentation/2/context.json";

		SpecificRes sr = new SpecificRes();
		try {
			String canvasUri = annot.getCanvasUri();
			// Canvas resolution order: an exact match for the stored canvas URI inside the
			// manifest, then the first canvas of the first sequence. canvasUri is then back-filled
			// from whichever canvas was chosen, so "full" names the canvas actually used.
			if (canvas == null && canvasUri != null) {
				canvas = getCanvas(manifest, canvasUri);
			}
			if (canvas == null && manifest.getSequences() != null && manifest.getSequences().size() > 0 &&
					manifest.getSequences().get(0).getCanvases() != null &&
					manifest.getSequences().get(0).getCanvases().size() > 0) {
				canvas = manifest.getSequences().get(0).getCanvases().get(0);
			}
			if (canvasUri == null && canvas != null) {
				canvasUri = canvas.getIdentifier().toString();
			}
			sr.setStringFull(canvasUri);

			// Account for image scaling between what was recorded with the annotation
			// shown and what is shown currently
			double[] ratioXY = new double[] {
					(double) canvas.getWidth() / (double) annot.getImgWidth(),
					(double) canvas.getHeight() / (double) annot.getImgHeight()};

			// The recorded position and size are multiplied by the canvas/recorded-image ratio.
			// For example, a 2000-wide canvas with a recording at 1000 wide gives ratio 2, so xPos
			// 50 becomes 100 and width 30 becomes 60.
			double adjustedX = annot.getxPos() * ratioXY[0];
			double adjustedY = annot.getyPos() * ratioXY[1];
			double adjustedWidth = annot.getfWidth() * ratioXY[0];
			double adjustedHeight = annot.getfHeight() * ratioXY[1];

			FragmentSelector fragSel = null;
			LunaSvgSelector svgSel = null;
			// getSvgSelector returns null for non-SVG or unparsable selectors, so only a real SVG
			// selector's value is kept here.
			if (StringUtils.isNotBlank(annot.getSelector())) {
				JSONObject c = getSvgSelector(annot.getSelector());
				if (c != null) {
					svgSel = new LunaSvgSelector(c.getString("value"));
				}
			}
			// A zero width or height marks a point annotation, which gets a fixed-size box centred
			// on the point instead of its recorded size.
			if (annot.getfHeight() == 0 || annot.getfWidth() == 0) {

				// The default short side equals the reference size, giving a box ratio of 1.
				// LunaMedia uses the smaller of its maximum width and height instead.
				int shortSide = IMediaBatchProfileResolution.PIXEL_SIZES[4];
				if (media instanceof LunaMedia) {
					shortSide = Math.min(((LunaMedia) media).getMaxWidth(), ((LunaMedia) media).getMaxHeight());
				}
				double[] pointSelBoxRatioXY = new double[] {
						(double) shortSide / (double) IMediaBatchProfileResolution.PIXEL_SIZES[4],
						(double) shortSide / (double) IMediaBatchProfileResolution.PIXEL_SIZES[4]};

				// ANNOTATION_BOX_SIZE / 2 is integer 30. With ratio 1 and adjusted point (100,200)
				// the box is (70,170,60,60); with a short side twice the reference it is
				// (40,140,120,120).
				fragSel = new FragmentSelector(
					(int) adjustedX - (int) (ANNOTATION_BOX_SIZE / 2 * pointSelBoxRatioXY[0]),
					(int) adjustedY - (int) (ANNOTATION_BOX_SIZE / 2 * pointSelBoxRatioXY[1]),
					(int) (ANNOTATION_BOX_SIZE * pointSelBoxRatioXY[0]),
					(int) (ANNOTATION_BOX_SIZE * pointSelBoxRatioXY[1]));
			} else {
				// An area annotation keeps its scaled rectangle, truncated to whole pixels.
				fragSel = new FragmentSelector((int) adjustedX, (int) adjustedY, (int) adjustedWidth, (int) adjustedHeight);
			}

			// An SVG that fails the safety check is dropped here, so the fragment box below
			// becomes the selector.
			if (svgSel != null && !SvgSelectorValidator.isSafe(svgSel.getValue())) {
				logger.warn("Unsafe SVG selector - annotation id: " + annot.getId());
				svgSel = null;
			}

			if (svgSel != null) {
				// Scaling only happens when media is known and the trimmed value starts with
				// "<svg". Other SVG values skip this block and are used unscaled.
				if (media != null && svgSel.getValue().trim().startsWith("<svg")) {
					// scale path and poly points
					String svgStr = svgSel.getValue();
					// The string is normalized before Batik parses it, so the parser sees the same
					// form that the validator accepted.
					svgStr = SvgSelectorValidator.normalize(svgStr);
					try {
						StringReader reader = new StringReader(svgStr);
						// we need to pass some uri, the actual value is irrelevant
						String uri = "file:make-something-up";
						String parser = XMLResourceDescriptor.getXMLParserClassName();
						SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
						SVGDocument doc = f.createSVGDocument(uri, reader);
						// Only path and polygon elements get a transform. Other shapes in the SVG
						// keep their recorded coordinates.
						NodeList paths = doc.getElementsByTagName("path");
						if (paths != null) {
							for (int j = 0; j < paths.getLength(); j++) {
								SVGOMPathElement pathElement =(SVGOMPathElement) paths.item(j);
								SVGPathSegList pathList = (SVGPathSegList) pathElement.getNormalizedPathSegList();
								// This inner loop only logs the normalized segments at debug level
								// and does not change them.
								for (int i = 0; i < pathList.getNumberOfItems(); i++) {
									SVGItem item = (SVGItem) pathList.getItem(i);
									if (logger.isDebugEnabled()) {
										logger.debug("SVGItem #" + i + ": " + item.getValueAsString());
									}
								}
								// setAttribute replaces any transform the element already had with
								// the canvas/recorded-image scale, e.g. "scale(2.0 2.0)".
								pathElement.setAttribute("transform", "scale(" + ratioXY[0] + " " + ratioXY[1] + ")");
								logger.debug("scale: scale(" + ratioXY[0] + " " + ratioXY[1] + ") path: " +
									(paths == null ? "null" : paths.getLength()));
								if (logger.isDebugEnabled()) {
									logger.debug("renderSVG: " + renderSVG(doc));
								}
							}
						}
						// Polygons are handled like paths, except that their points list is what
						// gets logged.
						NodeList polys = doc.getElementsByTagName("polygon");
						if (polys != null) {
							for (int j = 0; j < polys.getLength(); j++) {
								SVGPointShapeElement pointElem =(SVGPointShapeElement) polys.item(j);
								SVGPointList pointList = pointElem.getPoints();
								for (int i = 0; i < pointList.getNumberOfItems(); i++) {
									SVGItem item = (SVGItem) pointList.getItem(i);
									if (logger.isDebugEnabled()) {
										logger.debug("SVGItem #" + i + ": " + item.getValueAsString());
									}
								}
								pointElem.setAttribute("transform", "scale(" + ratioXY[0] + " " + ratioXY[1] + ")");
								logger.debug("scale: scale(" + ratioXY[0] + " " + ratioXY[1] + ") polygon: " +
									(paths == null ? "null" : polys.getLength()));
								if (logger.isDebugEnabled()) {
									logger.debug("renderSVG: " + renderSVG(doc));
								}
							}
						}
						// The scaled document is serialized back into the selector, so the output
						// carries the transform attributes.
						svgSel.setValue(renderSVG(doc));
					} catch (Exception e) {
						// Any parse or scale failure drops the SVG, and control falls through to
						// the fragment box below.
						logger.error("Svg could not be scaled - annotation id: " + annot.getId(), e);
						svgSel = null;
					}
				}
				if (svgSel != null) {
					// The clean value goes into a new selector object, so the annotation does not
					// share the scaled working selector.
					sr.setSelector(new LunaSvgSelector(svgSel.getCleanValue()));
				} else {
					sr.setSelector(fragSel);
				}
			} else if (fragSel != null) {
				sr.setSelector(fragSel);
			}
		} catch (Exception e) {
			// Any failure while building the target, such as a missing canvas, is printed. The
			// annotation is still returned with whatever target state sr reached.
			e.printStackTrace();
		}

		// When requested, the manifest is attached as the "within" resource of the target.
		if (includeWithin) {
			List<Resource> resource = new ArrayList<>();
			resource.add(manifest);
			sr.setWithin(resource);
		}
		iiifAnnot.setOn(sr);
		return iiifAnnot;
	}

	/**
	 * Serializes a DOM through an identity Transformer. A TransformerException is rethrown
	 * unchecked, so callers inside try blocks treat it like any other failure.
	 */
	public static String renderSVG(Document doc) {
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Omitting the XML declaration makes the output start at the root element, which
			// matters because toIiif checks that the value starts with "<svg".
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(doc), new StreamResult(sw));
		}
		catch (TransformerException e) {
			throw new RuntimeException(e);
		}
		return sw.toString();
	}

	/**
	 * Parses annotation JSON into a new domain annotation. It reads the id, context, target
	 * region, canvas and manifest URIs, and text. Malformed targets fall back to a plain string
	 * target carrying an xywh fragment.
	 */
	public static com.selmevia.insight.core.domain.Annotation jsonToAnnotation(JSONObject json, String iiifBaseUrl){
		com.selmevia.insight.core.domain.Annotation annot = new com.selmevia.insight.core.domain.Annotation();

		Object objOn = null;
		JSONObject jsonOn = null;
		String value = null;
		String mediaId = null;
		if (json.containsKey("@id")) {
			String annotationUri = (String) json.get("@id");
			try {
				// The numeric id is taken from the last path segment, so "…/annotation/42" yields
				// 42. A non-numeric tail leaves the id unset but still stores the URI.
				int id = Integer.parseInt(annotationUri.substring(annotationUri.lastIndexOf('/') + 1));
				annot.setId(id);
			} catch (NumberFormatException e) {
				logger.debug("Annotation id is not numeric: " + annotationUri);
			}
			annot.setAnnotationUri(annotationUri);
		} else if (iiifBaseUrl != null && annot.getMediaId() != null && annot.getId() > 0) {
			annot.setAnnotationUri(iiifBaseUrl + annot.getMediaId() + "/annotation/" + annot.getId());
		}

		if (json.containsKey("@context")) {
			annot.setContextUri(json.getString("@context"));
		}

		// The target may be an object or an array, in which case only its first element is used.
		// Anything else raises JSONException to reach the string fallback in the catch. Required
		// keys read with getString or getJSONObject also throw JSONException when missing.
		try{
			objOn = json.get("on");
			if(objOn instanceof JSONObject) {
				jsonOn = (JSONObject) objOn;
			} else if(objOn instanceof JSONArray) {
				jsonOn = ((JSONArray) objOn).getJSONObject(0);
			} else {
				throw new JSONException("Target is not a JSON object");
			}
			JSONObject jsonSelector = jsonOn.getJSONObject("selector");
			// Unsafe SVG is rejected before the selector is stored, so it never reaches the domain
			// object.
			rejectUnsafeSvg(jsonSelector);
			// The whole selector JSON is stored, including any Choice wrapper, so getSvgSelector
			// can later find the SVG alternative.
			annot.setSelector(jsonSelector.toString());
			String selectorType = (String) jsonSelector.get("@type");
			// For a Choice, the default branch's type decides whether a fragment region is parsed.
			if(selectorType.equals("oa:Choice")){
				jsonSelector = jsonSelector.getJSONObject("default");
				selectorType = (String) jsonSelector.get("@type");
			}
			if(selectorType.equals("oa:FragmentSelector")){
				value = jsonSelector.getString("value");
				// Everything after the first '=' is kept, so "xywh=10,20,30,40" becomes
				// "10,20,30,40" and splits into four parts.
				value = value.substring(value.indexOf('=') + 1);
			}

			String[] dim = null;
			if(value != null){
				dim = StringUtils.split(value, ',');
			}

			String full = jsonOn.getString("full");
			// The media id comes from the canvas URI through getMediaId, which expects the
			// "iiif/m/" segment.
			mediaId = getMediaId(full);
			if (full != null) {
				annot.setCanvasUri(full);
			}
			// "within" is optional, and only a sc:Manifest entry sets the manifest URI.
			JSONObject within = jsonOn.optJSONObject("within");
			if (within != null && "sc:Manifest".equals(within.get("@type"))) {
				annot.setManifestUri((String) within.get("@id"));
			}

			annot.setMediaId(mediaId);
			setRegion(annot, dim);
		} catch(JSONException e) {
			e.printStackTrace();

		    // Handles a string target such as "…canvas#xywh=1,2,3,4": the five characters of
		    // "xywh=" are skipped and the rest is split into the region.
		    objOn = json.get("on");
		    if(objOn instanceof String){
		      String strOn = (String) objOn;
		      if (strOn.indexOf("xywh=") >= 0) {
		        value = strOn.substring(strOn.indexOf("xywh=") + 5);
		        setRegion(annot, StringUtils.split(value, ','));
		      }
		    }
		}
		// With no resource, the annotation text is the empty string.
		String chars = "";
		if (json.has("resource")) {
			Object obj = json.get("resource");
			if (obj instanceof JSONArray) {
				// Only the first resource of an array contributes text.
				chars = ((JSONArray) obj).getJSONObject(0).getString("chars");
			} else { // we assume that "resource" property is a JSON object
				chars = ((JSONObject) obj).getString("chars");
			}
		}
		annot.setAnnotation(chars);

		return annot;
	}

	/**
	 * Walks a selector recursively: a Choice is checked through both its default and item. An
	 * SvgSelector with a value that fails SvgSelectorValidator throws UnsafeSvgSelectorException.
	 * A null selector or any other type passes.
	 */
	private static void rejectUnsafeSvg(JSONObject selector) {
		if (selector == null) {
			return;
		}
		String type = selector.optString("@type");
		if ("oa:Choice".equalsIgnoreCase(type)) {
			rejectUnsafeSvg(selector.optJSONObject("default"));
			rejectUnsafeSvg(selector.optJSONObject("item"));
		} else if ("oa:SvgSelector".equalsIgnoreCase(type) && selector.has("value")
				&& !SvgSelectorValidator.isSafe(selector.optString("value"))) {
			throw new UnsafeSvgSelectorException();
		}
	}

	/** Sets the position, and the size when given, from the parts of an xywh fragment. */
	private static void setRegion(com.selmevia.insight.core.domain.Annotation annot, String[] dim) {
		// Two or three parts set only the position; exactly four also set width and height. A
		// non-numeric part throws NumberFormatException, which the JSONException catch in
		// jsonToAnnotation does not handle.
		if(dim != null && dim.length >= 2){
			annot.setxPos(Integer.parseInt(dim[0]));
			annot.setyPos(Integer.parseInt(dim[1]));
			if(dim.length == 4){
				annot.setfWidth(Integer.parseInt(dim[2]));
				annot.setfHeight(Integer.parseInt(dim[3]));
			}
		}
	}

	/**
	 * Returns the path segment after "iiif/m/" up to the next slash (7 is that marker's length),
	 * so "…/iiif/m/abc/canvas/c1" gives "abc".
	 */
	public static String getMediaId(String uri){
		int indexOfMediaId = uri.indexOf("iiif/m/") + 7;
		return uri.substring(indexOfMediaId, uri.indexOf("/", indexOfMediaId));
	}

	/**
	 * Builds a single-canvas description of a media item: an identity-based id, a title label, the
	 * maximum dimensions, an optional thumbnail, a description, DEFAULT metadata, and an optional
	 * image with a level-one service.
	 */
	public static Canvas getCanvas(Media media,String iiifBaseUrl) throws Exception {
		// A null media or id -1 is reported as an authentication failure.
		if(media == null || media.getMediaId() == -1)
			throw new AuthenticationFailureException("Invalid Login");

		// Permission defaults to true; only LunaMedia can deny it, which suppresses both the
		// thumbnail and the image.
		boolean isPermitted = true;
	    if(media instanceof LunaMedia){
		    isPermitted = ((LunaMedia) media).isPermitted();
	    }

		String canvasLabel = media.getDisplayTitle();
		// An empty display title is replaced by the literal DEFAULT_LABEL.
		Canvas canvas = new Canvas(iiifBaseUrl + "m/" + media.getIdentity() + "/canvas/c1", (StringUtils.isEmpty(canvasLabel)?"DEFAULT_LABEL":canvasLabel));
		canvas.setHeight(((LunaMedia) media).getMaxHeight());
		canvas.setWidth(((LunaMedia) media).getMaxWidth());

		List<ImageContent> thumbnails = new ArrayList<>();
		// The thumbnail uses the IIIF best-fit form "!w,h" with PIXEL_SIZES[0] for both sides.
		if(isPermitted){
			if(validateMediaImage(media)){
				thumbnails.add(new ImageContent(iiifBaseUrl + media.getIdentity().toString() + "/full/!" + IMediaBatchProfileResolution.PIXEL_SIZES[0]+ "," + IMediaBatchProfileResolution.PIXEL_SIZES[0] + "/0/default.jpg"));
			}
		}
		canvas.setThumbnails(thumbnails);

	    String description = media.getDescription();
		canvas.setDescription(new PropertyValue(description));

		addMetadata(media, canvas);
		if(isPermitted){
			if(validateMediaImage(media)){

	            // The image is capped at 1024 on its longer side; for example, 3000x2000 requests
	            // "!1024,1024" and 800x600 requests "!800,800".
	            int max = 1024;
	            if (media instanceof LunaMedia) {
	            	max = Math.min(max, Math.max(((LunaMedia) media).getMaxWidth(), ((LunaMedia) media).getMaxHeight()));
	            }

			    ImageContent imgResource = new ImageContent(iiifBaseUrl + media.getIdentity().toString() + "/full/!" + max + "," + max + "/0/default.jpg");
			    // Images report their own maximum size. Other media report the reference image's
			    // dimensions, or none when no reference dimensions exist.
			    if(media.isImage()){
			    	imgResource.setHeight(((LunaMedia) media).getMaxHeight());
			    	imgResource.setWidth(((LunaMedia) media).getMaxWidth());
			    } else {
			    	Dimension refMediaDim = ((LunaMedia)media).getRefImageDim();
			    	if(refMediaDim != null){
			    		imgResource.setHeight(((int)refMediaDim.getHeight()));
				    	imgResource.setWidth(((int)refMediaDim.getWidth()));
			    	}
			    }
			    imgResource.addService(new ImageService(iiifBaseUrl + media.getIdentity(), ImageApiProfile.LEVEL_ONE));
			    imgResource.setFormat(MimeType.MIME_IMAGE_JPEG);
			    canvas.addImage(imgResource);
			}
		}

		return canvas;
    }


	/**
	 * Builds one canvas for a book page, reading the label, width and height at index pageNumber
	 * from the leafNumbers, pageWidths and pageHeights string lists in bookDetails.
	 */
	public static Canvas getBookCanvas(Media bookMedia, Map<String, Object> bookDetails, int pageNumber, String iiifBaseUrl) throws URISyntaxException {
		String id = iiifBaseUrl+"m/"+ bookMedia.getIdentity().toString() + "/canvas/c1/page"+pageNumber;
		// The leaf number is parsed and printed back, so "007" becomes the label "7"; a
		// non-numeric entry throws NumberFormatException.
		String label =(new Integer(Integer.parseInt((String)(((List) bookDetails.get("leafNumbers")).get(pageNumber))))).toString();
		String description = bookMedia.getDescription();
		int width = Integer.parseInt((String)(((List) bookDetails.get("pageWidths")).get(pageNumber)));
		int height =  Integer.parseInt((String)(((List) bookDetails.get("pageHeights")).get(pageNumber)));

		Canvas canvas = new Canvas(id, label);

		canvas.setWidth(width);
		canvas.setHeight(height);
		canvas.setDescription(new PropertyValue(description));

		// The page suffix is appended directly after the identity, with no slash, in both the
		// image URL and the service id.
		ImageContent imgResource = new ImageContent(iiifBaseUrl + bookMedia.getIdentity().toString() + "page"+pageNumber+"/full/!1024,1024/0/default.jpg");
		imgResource.setWidth(width);
		imgResource.setHeight(height);
		ImageApiProfile profile = new ImageApiProfile();
		// Book page services are declared level 2, unlike the level-one service used for single
		// media.
		profile = ImageApiProfile.fromUrl("http://iiif.io/api/image/2/level2.json");
		imgResource.addService(new ImageService(iiifBaseUrl + bookMedia.getIdentity().toString() + "page"+pageNumber,profile));
		canvas.addImage(imgResource);

		// getMetadataList returns null only for null media, so an empty list adds no metadata.
		List<MetadataEntry> mde = getMetadataList(bookMedia);
		if(mde!= null){
			canvas.addMetadata(mde.toArray(new MetadataEntry[mde.size()]));
		}

		return canvas;
	}



	/* Create the canvases for book media items by looping through each page */
	public static List<Canvas> getBookManifestNew(Media bookMedia, String iiifBaseUrl, String bookTempFolder) throws Exception  {

		// Returns null when no details come back, and an empty list for archive books, which get
		// no per-page canvases here.
		Map<String, Object> bookDetails = null;
		List<Canvas> canvasList = null;
		try{
			// Any fetch failure is replaced by a generic exception carrying only a fixed message.
			bookDetails = BookInfoManager.getBookDetails(((LunaMedia)bookMedia).getUrlSource(), bookTempFolder);
		}catch(Exception e){
			throw new Exception("Failed to fetch book details");
		}

		if(bookDetails != null){
			canvasList = new ArrayList<Canvas>();
			// totalLeafs arrives as a string; pages are indexed from 0 up to totalLeafs - 1.
			int totalPages = Integer.parseInt((String)(bookDetails.get("totalLeafs")));

			// If the book is not an archive book then go through each page
			if(!ArchiveBookManager.isArchiveMedia(((LunaMedia)bookMedia).getUrlSource())) {
				for (int i = 0; i < totalPages; i++) {
					Canvas eachCanvasObj = getBookCanvas(bookMedia, bookDetails, i, iiifBaseUrl);
					canvasList.add(eachCanvasObj);
				}
			}
		}

		return canvasList;
	}

	public static JSONObject getSvgSelector(String selectorStr) {
		try {
			// Quotes inside the SVG are fixed first so that the string parses as JSON.
			selectorStr = AnnotationMapper.fixSvgQuotes(selectorStr);
			JSONObject jsonObj = JSONObject.fromObject(selectorStr);
			if (jsonObj.has("@type") && StringUtils.equalsIgnoreCase(jsonObj.getString("@type"), "oa:Choice")) {
				JSONObject item = jsonObj.getJSONObject("item");
				JSONObject default_ = jsonObj.getJSONObject("default");
				if (item.containsKey("@type") && StringUtils.equalsIgnoreCase(item.getString("@type"), "oa:SvgSelector")) {
					return item;
				} else if (default_.containsKey("@type") && StringUtils.equalsIgnoreCase(default_.getString("@type"), "oa:SvgSelector")) {
					return default_;
				}
			}
			// A Choice with neither alternative an SVG also ends here and returns null, since the
			// Choice itself does not carry an SVG type.
			if (!(jsonObj.has("type") && StringUtils.equalsIgnoreCase(jsonObj.getString("type"), "SvgSelector"))
					&& !(jsonObj.has("@type") && StringUtils.equalsIgnoreCase(jsonObj.getString("@type"), "oa:SvgSelector"))) {
				return null;
			}
			return jsonObj;
		} catch (Exception e) {
			// Parse errors, or a Choice lacking item or default, are logged and yield null, which
			// callers treat as "no SVG".
			logger.error("Cannot get svg selector", e);
		}
		return null;
	}

	/**
	 * Adds each DEFAULT-group field of the media to the canvas as a label/value pair. A null media
	 * adds nothing, and the media is assumed to be a LunaMedia.
	 */
	private static void addMetadata(Media media, Canvas canvas){
		if (media == null) {
			return;
		}

		for(MediaFieldValue fieldValue : ((LunaMedia)media).getFieldValues()){
			if(fieldValue.getField().getFieldGrp()==MediaField.fieldGroupType.DEFAULT){
				canvas.addMetadata(fieldValue.getField().getDisplayName(), fieldValue.getValue().toString());
			}
		}
	}

	/**
	 * The same filter as addMetadata, but the entries are returned as a list, as getBookCanvas
	 * needs for addMetadata on an array.
	 */
	public static List<MetadataEntry> getMetadataList(Media media){
		if (media == null) {
			return null;
		}

		List<MetadataEntry> metadataList = new ArrayList<MetadataEntry>();
		for(MediaFieldValue fieldValue : ((LunaMedia)media).getFieldValues()){
			if(fieldValue.getField().getFieldGrp()==MediaField.fieldGroupType.DEFAULT){
				MetadataEntry metadata = new MetadataEntry(fieldValue.getField().getDisplayName(), fieldValue.getValue().toString());
				metadataList.add(metadata);
			}
		}
		return metadataList;
	}

	/**
	 * Returns false for null media, and for video, audio or misc media unless it is a LunaMedia
	 * with a reference media URL. Everything else, images included, is valid.
	 */
	public static boolean validateMediaImage(Media media) {
		if (media == null) {
			return false;
		}
		boolean isValid = true;
		if (media.isVideo() || media.isAudio() || media.isMisc()){
			if (!(media instanceof LunaMedia) || ((LunaMedia) media).getUrlRefMedia() == null) {
				return false;//thumbnails are unavailable in such cases
			}
		}
		return isValid;
	}

	/**
	 * Fetches and deserializes a IIIF resource from the URI with a fresh IiifObjectMapper. Any
	 * failure is logged and null is returned.
	 */
	private static Object getResource(URI id, Class clazzName) {

		IiifObjectMapper mapper = new IiifObjectMapper();
		Object m = null;
		try {
			m = mapper.readValue(new URL(id.toASCIIString()), clazzName);

			return m;
		}  catch (Exception e) {
			logger.error("Cannot load resource " + id, e);
		}
		return m;
	}

	/**
	 * Deserializes a IIIF resource from a JSON string. Failures are printed and null is returned.
	 */
	private static Object getResource(String res, Class clazzName){

		IiifObjectMapper mapper = new IiifObjectMapper();
		Object m = null;
		try {
			m = mapper.readValue(res, clazzName);

			return m;
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Searches every sequence in order and returns the first canvas whose identifier equals
	 * canvasUri exactly, or null.
	 */
	private static Canvas getCanvas(Manifest manifest, String canvasUri) {

		if (canvasUri != null && manifest != null && manifest.getSequences() != null) {
			List<Sequence> seqList = manifest.getSequences();
			for (Sequence s : seqList) {
				List<Canvas> cvList = s.getCanvases();
				if (cvList != null) {
					for (Canvas c : s.getCanvases()) {
						if (canvasUri.equals(c.getIdentifier().toString())) {
							return c;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Shortcut with no user-name map and no default body purpose.
	 */
	public static Anno toIiif3(com.selmevia.insight.core.domain.Annotation annot, String iiifBaseUrl,
							   String motivation, Media media) {
		return toIiif3(annot, iiifBaseUrl, motivation, media, null, null);
	}

	/**
	 * Builds a W3C-style annotation. Bodies come from the current text or from each history entry,
	 * the target comes from the canvas, manifest or media, and the selector is SVG or a fragment
	 * box. Coordinates are not rescaled here.
	 */
	public static Anno toIiif3(com.selmevia.insight.core.domain.Annotation annot, String iiifBaseUrl,
			String motivation, Media media, Map<Integer, String> userMap, String bodyPurpose) {

		// The fallback id uses "/anno/", unlike the "/annotation/" form used by toIiif.
		String id = annot.getAnnotationUri() == null ?
				iiifBaseUrl + annot.getMediaId() + "/anno/" + annot.getId() : annot.getAnnotationUri();
		Anno iiifAnnot = new Anno(id);
		if (StringUtils.isNotBlank(motivation)) {
			iiifAnnot.setMotivation(motivation);
		}

		logger.debug("Annotation: " + annot.getAnnotation());
		String bodyType = "TextualBody";
		String bodyValue = annot.getAnnotation();
		String creatorType = "Software";
		String creatorName = "";
		JSONArray bodies = new JSONArray();
		// Without history there is one TextualBody whose creator type is fixed to Software.
		if (annot.getHistory() == null) {
			JSONObject body = new JSONObject();
			body.put("type", bodyType);
			body.put("value", bodyValue);
			bodies.add(body);

			// The creator name comes from userMap when it has the user id; otherwise the id itself
			// is used, so user 5 with no entry gives "5".
			if (userMap != null && userMap.containsKey(annot.getUserId())) {
				creatorName = userMap.get(annot.getUserId());
			} else {
				creatorName = String.valueOf(annot.getUserId());
			}
			JSONObject creator = new JSONObject();
			creator.put("type", creatorType);
			creator.put("name", creatorName);
			body.put("creator", creator);
		} else {
			// With history, there is one body per entry, in list order.
			List<AnnotationHistory> history = annot.getHistory();
			for (AnnotationHistory hist : history) {
				JSONObject body = new JSONObject();
				body.put("type", "TextualBody");
				// An entry's own purpose wins over the bodyPurpose parameter; with neither, no
				// purpose is written.
				if (StringUtils.isNotBlank(hist.getPurpose())) {
					body.put("purpose", hist.getPurpose());
				} else if (StringUtils.isNotBlank(bodyPurpose)) {
					body.put("purpose", bodyPurpose);
				}
				body.put("value", hist.getValue());
				if (hist.getModifiedTimestamp() != null) {
					try {
						// The timestamp is formatted in UTC as yyyy-MM-ddTHH:mm:ssZ, with a
						// literal Z.
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
						df.setTimeZone(TimeZone.getTimeZone("Zulu"));
						SimpleDate sDate = new SimpleDate(hist.getModifiedTimestamp());
						String dateValue = df.format(sDate.getDate());

						body.put("created", dateValue);
					} catch (Exception e) {
						// A conversion failure only omits "created"; the body is still added.
						logger.error("Could not parse date", e);
					}
				}

				JSONObject creator = new JSONObject();
				// The creator type defaults to Person for history entries.
				if (StringUtils.isNotBlank(hist.getCreatorType())) {
					creator.put("type", hist.getCreatorType());
				} else {
					creator.put("type", "Person");
				}
				// Name order: the entry's creator name, then userMap, then the raw user id.
				if (StringUtils.isNotBlank(hist.getCreatorName())) {
					creator.put("name", hist.getCreatorName());
				} else if(userMap != null && userMap.containsKey(hist.getUserId())) {
					creator.put("name", userMap.get(hist.getUserId()));

				} else {
					creator.put("name", hist.getUserId());
				}
				body.put("creator", creator);
				bodies.add(body);
			}
		}
		iiifAnnot.setBody(bodies);

		JSONObject target = new JSONObject();
		try {
			// The target id prefers the canvas URI, then the manifest URI, then a canvas built
			// from media.
			String canvasUri = annot.getCanvasUri();
			if (StringUtils.isNotBlank(canvasUri)) {
				target.put("id", canvasUri);
			} else if (StringUtils.isNotBlank(annot.getManifestUri())) {
				target.put("id", annot.getManifestUri());
			} else if (media != null) {
				// getCanvas throws for invalid media; the outer catch then leaves the annotation
				// without a target.
				target.put("id", getCanvas(media,iiifBaseUrl).getIdentifier().toString());
			}

			// coordinates are used as recorded, without scaling
			double[] ratioXY = new double[] {1, 1};

			double adjustedX = annot.getxPos() * ratioXY[0];
			double adjustedY = annot.getyPos() * ratioXY[1];
			double adjustedWidth = annot.getfWidth() * ratioXY[0];
			double adjustedHeight = annot.getfHeight() * ratioXY[1];

			FragmentSelector fragSel = null;
			LunaSvgSelector svgSel = null;
			if (StringUtils.isNotBlank(annot.getSelector())) {
				JSONObject c = getSvgSelector(annot.getSelector());
				if (c != null) {
					svgSel = new LunaSvgSelector(c.getString("value"));
				}
			}
			// The same point-box rule as toIiif, here applied to unscaled coordinates.
			if (annot.getfHeight() == 0 || annot.getfWidth() == 0) {
				int shortSide = IMediaBatchProfileResolution.PIXEL_SIZES[4];
				if (media instanceof LunaMedia) {
					shortSide = Math.min(((LunaMedia) media).getMaxWidth(), ((LunaMedia) media).getMaxHeight());
				}
				double[] pointSelBoxRatioXY = new double[] {
						(double) shortSide / (double) IMediaBatchProfileResolution.PIXEL_SIZES[4],
						(double) shortSide / (double) IMediaBatchProfileResolution.PIXEL_SIZES[4]};

				fragSel = new FragmentSelector(
						(int) adjustedX - (int) (ANNOTATION_BOX_SIZE / 2 * pointSelBoxRatioXY[0]),
						(int) adjustedY - (int) (ANNOTATION_BOX_SIZE / 2 * pointSelBoxRatioXY[1]),
						(int) (ANNOTATION_BOX_SIZE * pointSelBoxRatioXY[0]),
						(int) (ANNOTATION_BOX_SIZE * pointSelBoxRatioXY[1]));
			} else {
				fragSel = new FragmentSelector((int) adjustedX, (int) adjustedY, (int) adjustedWidth, (int) adjustedHeight);
			}
			JSONObject selector = new JSONObject();

			if (svgSel != null && !SvgSelectorValidator.isSafe(svgSel.getValue())) {
				logger.warn("Unsafe SVG selector - annotation id: " + annot.getId());
				svgSel = null;
			}

			if (svgSel != null) {
				if (media != null) {
					// SVG fragments may omit the root svg element; wrap them so that the
					// string can be parsed as an SVG document
					String svgStr = svgSel.getValue();
					// Wraps only when the value neither starts with "<svg>" nor ends with
					// "</svg>". "<svg xmlns=…>…</svg>" is left as is because it ends with
					// "</svg>".
					if (!StringUtils.startsWith(svgStr, "<svg>") && !StringUtils.endsWith(svgStr, "</svg>")) {
						svgStr = "<svg>" + svgStr + "</svg>";
					}
					svgStr = SvgSelectorValidator.normalize(svgStr);
					try {
						StringReader reader = new StringReader(svgStr);
						// we need to pass some uri, the actual value is irrelevant
						String uri = "file:make-something-up";
						String parser = XMLResourceDescriptor.getXMLParserClassName();
						SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
						SVGDocument doc = f.createSVGDocument(uri, reader);
						NodeList paths = doc.getElementsByTagName("path");
						if (paths != null) {
							for (int j = 0; j < paths.getLength(); j++) {
								SVGOMPathElement pathElement =(SVGOMPathElement) paths.item(j);
								SVGPathSegList pathList = (SVGPathSegList) pathElement.getNormalizedPathSegList();
								for (int i = 0; i < pathList.getNumberOfItems(); i++) {
									SVGItem item = (SVGItem) pathList.getItem(i);
									if (logger.isDebugEnabled()) {
										logger.debug("SVGItem #" + i + ": " + item.getValueAsString());
									}
								}
								// With ratio 1 the transform is "scale(1.0 1.0)", which leaves
								// geometry unchanged.
								pathElement.setAttribute("transform", "scale(" + ratioXY[0] + " " + ratioXY[1] + ")");
								logger.debug("scale: scale(" + ratioXY[0] + " " + ratioXY[1] + ") path: " +
									(paths == null ? "null" : paths.getLength()));
								if (logger.isDebugEnabled()) {
									logger.debug("renderSVG: " + renderSVG(doc));
								}
							}
						}
						NodeList polys = doc.getElementsByTagName("polygon");
						if (polys != null) {
							for (int j = 0; j < polys.getLength(); j++) {
								SVGPointShapeElement pointElem =(SVGPointShapeElement) polys.item(j);
								SVGPointList pointList = pointElem.getPoints();
								for (int i = 0; i < pointList.getNumberOfItems(); i++) {
									SVGItem item = (SVGItem) pointList.getItem(i);
									if (logger.isDebugEnabled()) {
										logger.debug("SVGItem #" + i + ": " + item.getValueAsString());
									}
								}
								pointElem.setAttribute("transform", "scale(" + ratioXY[0] + " " + ratioXY[1] + ")");
								logger.debug("scale: scale(" + ratioXY[0] + " " + ratioXY[1] + ") polygon: " +
									(paths == null ? "null" : polys.getLength()));
								if (logger.isDebugEnabled()) {
									logger.debug("renderSVG: " + renderSVG(doc));
								}
							}
						}
						// The reparsed, normalized document replaces the selector value.
						svgSel.setValue(renderSVG(doc));
					} catch (Exception e) {
						logger.error("Svg could not be scaled - annotation id: " + annot.getId(), e);
						svgSel = null;
					}
				}

				// A surviving SVG becomes an SvgSelector holding the clean value.
				if (svgSel != null) {
					selector.put("type", "SvgSelector");
					selector.put("value", svgSel.getCleanValue());
				} else {
					// When the SVG was dropped, the fragment box serves as the selector instead.
					selector.put("type", "FragmentSelector");
					selector.put("conformsTo", "http://www.w3.org/TR/media-frags/");
					selector.put("value", fragSel.getValue());
				}
			} else if (fragSel != null) {
				selector.put("type", "FragmentSelector");
				selector.put("conformsTo", "http://www.w3.org/TR/media-frags/");
				selector.put("value", fragSel.getValue());
			}

			// The selector is attached to the target, and the target set on the annotation, only
			// when no exception occurred earlier.
			target.put("selector", selector);
			iiifAnnot.setTarget(target);
		} catch (Exception e) {
			// Failures are printed and the annotation is returned with its bodies but possibly
			// without a target.
			e.printStackTrace();
		}

		return iiifAnnot;
	}
}
