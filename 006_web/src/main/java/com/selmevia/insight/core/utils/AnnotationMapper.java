/*
 * Turns Web Annotation JSON into the viewer's Annotation objects, and turns Annotation objects
 * into index documents: one child document per annotation and one parent document per media
 * gathering the text of its annotations. webAnnoToAnnotation reads the id, then the bodies, then
 * the target and its selectors, and only the seven-argument form can scale the coordinates. The
 * docType field, with its two constant values, tells child and parent documents apart.
 * fixSvgQuotes prepares SVG markup for placement inside a JSON string.
 */
package com.selmevia.insight.core.utils;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.AnnotationHistory;
import com.selmevia.insight.core.domain.LunaMedia;
import com.talrabex.insight.server.SimpleDate;
import com.selmevia.publisher.common.domain.PublisherAnnotation;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;
import java.util.LinkedHashSet;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Maps annotations to the documents of the annotation index, and fixes SVG text for embedding.
 */
public final class AnnotationMapper {
    /**
     * Both document builders below write this field, with the child value for one annotation and
     * the parent value for one media.
     */
    public static final String DOC_TYPE = "docType";
    public static final String DOC_TYPE_CHILD = "annotation";
    public static final String DOC_TYPE_PARENT = "media";

    private AnnotationMapper() {
    }

    /** As the seven-argument form, coordinates as recorded. */
    public static Annotation webAnnoToAnnotation(JSONObject json, String iiifBaseUrl, LunaMedia media,
            String manifestUri, String canvasUri) {
        // With null ratios the scale flag has no effect, because both factors fall back to 1.
        return webAnnoToAnnotation(json, iiifBaseUrl, media, manifestUri, canvasUri, null, true);
    }

    /**
     * A Web Annotation (W3C JSON-LD) as the viewer's annotation: the id from the last segment of a
     * numeric "id", one history entry per TextualBody (the last body's value is the text), the
     * target's source as canvas and its FragmentSelector ("xywh=x,y,w,h", scaled by ratioXY when
     * scale is set and a ratio given) or SvgSelector (checked: unsafe markup is refused with
     * UnsafeSvgSelectorException). The given manifest and canvas URIs win over the target's.
     */
    public static Annotation webAnnoToAnnotation(JSONObject json, String iiifBaseUrl, LunaMedia media,
            String manifestUri, String canvasUri, double[] ratioXY, boolean scale) {
        Annotation annot = new Annotation();
        if (media != null) {
            annot.setMediaId(media.getId());
        }
        // Falls back from "id" to the JSON-LD "@id"; when neither is present the id is empty and
        // no id or URI is set.
        String id = json.optString("id", json.optString("@id", ""));
        // Example: ".../anno/123" gives "123", so the id becomes 123 and the full id is kept as
        // the annotation URI; ".../anno/abc" or a trailing slash gives a non-numeric or empty
        // segment, so neither is set.
        String last = id.substring(id.lastIndexOf('/') + 1);
        if (!last.isEmpty() && last.chars().allMatch(Character::isDigit)) {
            annot.setId(Integer.parseInt(last));
            annot.setAnnotationUri(id);
        }
        if (json.has("@context")) {
            annot.setContextUri(json.getString("@context"));
        }
        // "body" may be one object or an array; a lone object is wrapped so the loop treats both
        // alike, and any other value gives no bodies.
        Object bodyValue = json.opt("body");
        JSONArray bodies = bodyValue instanceof JSONArray ? (JSONArray) bodyValue : new JSONArray();
        if (bodyValue instanceof JSONObject) {
            bodies.add(bodyValue);
        }
        for (int i = 0; i < bodies.size(); i++) {
            JSONObject body = bodies.getJSONObject(i);
            String value = body.optString("value", "");
            // The history entry takes the annotation id as already set above, so the id step must
            // run before this loop.
            AnnotationHistory history = new AnnotationHistory(annot.getId(), 0, value, timestamp(body.optString("created", "")),
                    body.has("purpose") ? body.optString("purpose") : null);
            JSONObject creator = body.optJSONObject("creator");
            if (creator != null && !creator.isNullObject()) {
                history.setCreatorName(creator.has("name") ? creator.optString("name") : null);
                history.setCreatorType(creator.has("type") ? creator.optString("type") : null);
            }
            annot.addHistory(history);
            // Overwritten on each pass, so the annotation text ends as the last body's value; with
            // no bodies it is never set.
            annot.setAnnotation(value);
        }
        // If the history is still null at this point, it becomes an empty list, so readers always
        // get a list.
        if (annot.getHistory() == null) {
            annot.setHistory(new java.util.ArrayList<AnnotationHistory>());
        }
        Object targetValue = json.opt("target");
        // "target" may be an object, an array (only its first element is read) or a plain URI
        // string; for a string the target object is empty, so no selectors are found.
        JSONObject target = targetValue instanceof JSONObject ? (JSONObject) targetValue
                : targetValue instanceof JSONArray ? ((JSONArray) targetValue).getJSONObject(0) : new JSONObject();
        String source = targetValue instanceof String ? (String) targetValue
                : target.optString("source", target.optString("id", ""));
        // Example: source "canvas/1#xywh=10,20,30,40" gives fragment "xywh=10,20,30,40", and the
        // source is cut back to "canvas/1".
        String fragment = source.contains("#xywh=") ? source.substring(source.indexOf("#xywh=") + 1) : null;
        if (fragment != null) {
            source = source.substring(0, source.indexOf('#'));
        }
        Object selectorValue = target.opt("selector");
        JSONArray selectors = selectorValue instanceof JSONArray ? (JSONArray) selectorValue : new JSONArray();
        if (selectorValue instanceof JSONObject) {
            selectors.add(selectorValue);
        }
        for (int i = 0; i < selectors.size(); i++) {
            JSONObject selector = selectors.getJSONObject(i);
            String type = selector.optString("type", selector.optString("@type", ""));
            // Types are matched by suffix, so prefixed forms such as "oa:SvgSelector" also match.
            // When there are several selectors of one kind, the last one wins.
            if (type.endsWith("SvgSelector")) {
                if (!SvgSelectorValidator.isSafe(selector.optString("value"))) {
                    // Throwing here ends the whole conversion, so no partly filled annotation is
                    // returned.
                    throw new UnsafeSvgSelectorException();
                }
                annot.setSelector(selector.toString());
            } else if (type.endsWith("FragmentSelector")) {
                // A FragmentSelector replaces any fragment taken from the source URI.
                fragment = selector.optString("value");
            }
        }
        if (fragment != null) {
            // Example: "xywh=10,20,30,40" with ratios {0.5, 2} and scale set gives x=5, y=40,
            // width=15 and height=80, each rounded half up. Two or three values set only the
            // position, since width and height need exactly four.
            String[] dim = fragment.substring(fragment.indexOf('=') + 1).split(",");
            double rx = scale && ratioXY != null ? ratioXY[0] : 1;
            double ry = scale && ratioXY != null ? ratioXY[1] : 1;
            if (dim.length >= 2) {
                annot.setxPos((int) Math.round(Double.parseDouble(dim[0]) * rx));
                annot.setyPos((int) Math.round(Double.parseDouble(dim[1]) * ry));
            }
            if (dim.length == 4) {
                annot.setfWidth((int) Math.round(Double.parseDouble(dim[2]) * rx));
                annot.setfHeight((int) Math.round(Double.parseDouble(dim[3]) * ry));
            }
        }
        // A given canvasUri wins; otherwise the target source is used, with an empty source stored
        // as null.
        annot.setCanvasUri(canvasUri != null ? canvasUri : (source.isEmpty() ? null : source));
        // Always the argument, even when null; nothing in the JSON sets the manifest.
        annot.setManifestUri(manifestUri);
        // When no numeric id URI came from the JSON, one is built. Example: base ".../iiif/",
        // media "M~1~1~5" and id 7 give ".../iiif/M~1~1~5/webannotation/7". No slash is added
        // after the base.
        if (annot.getAnnotationUri() == null && iiifBaseUrl != null && annot.getMediaId() != null && annot.getId() > 0) {
            annot.setAnnotationUri(iiifBaseUrl + annot.getMediaId() + "/webannotation/" + annot.getId());
        }
        return annot;
    }

    /** The body's "created" (ISO, UTC) in the viewer's date form, or now when absent or unreadable. */
    private static String timestamp(String created) {
        // Starts as now and stays so for an empty value. A value that does not match the exact
        // pattern, for instance one with milliseconds or an offset, fails to parse and also falls
        // back to now.
        Date date = new Date();
        if (!created.isEmpty()) {
            try {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The pattern reads 'Z' only as a literal letter, so UTC has to be set on the
                // formatter explicitly.
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = iso.parse(created);
            } catch (java.text.ParseException e) {
                date = new Date();
            }
        }
        return new SimpleDate(date).toString();
    }

    /**
     * SVG markup goes into a JSON string value, so its double quotes become single quotes and
     * line breaks become spaces.
     */
    public static String fixSvgQuotes(String svg) {
        if (svg == null) {
            return null;
        }
        // Example: <path d="M0 0"/> becomes <path d='M0 0'/>; CR and LF each become a space, so a
        // CRLF turns into two spaces.
        return svg.replace('"', '\'').replace("\r", " ").replace("\n", " ");
    }

    /** The child document of one annotation; its index key is the annotation id. */
    public static PublisherAnnotation createPublisherAnnotation(Annotation annotation) {
        PublisherAnnotation document = new PublisherAnnotation();
        // The text of the annotation id fills both the key field and the annotation-id field.
        String id = String.valueOf(annotation.getId());
        document.addField(PublisherAnnotation.ID, id);
        document.addField(PublisherAnnotation.ANNOTATION_ID, id);
        document.addField(DOC_TYPE, DOC_TYPE_CHILD);
        document.addField(PublisherAnnotation.MEDIA_ID, annotation.getMediaId());
        document.addField(PublisherAnnotation.SOURCE, annotation.getSource());
        document.addField("type", annotation.getType());
        document.addField("annotation", annotation.getAnnotation());
        document.addField("mgid", String.valueOf(annotation.getMgid()));
        document.setUserId(annotation.getUserId());
        document.addField("canvasUri", annotation.getCanvasUri());
        document.addField("selector", annotation.getSelector());
        document.addField("imageCoordinates", annotation.getImageCoordinates());
        document.addField("coordinates", annotation.getCoordinates());
        document.addField("ocrText", annotation.getOcrText());
        document.addField("modifiedTimestamp", annotation.getModifiedTimestamp());
        return document;
    }

    /**
     * The parent document of a media: its index key is the media id, and it gathers the text and
     * the sources of the media's annotations in their order. A blank media id gives null.
     */
    @SuppressWarnings("unchecked")
    public static PublisherAnnotation createPublisherAnnotationParentDoc(String mediaId, Object annotations) {
        // Blank means null or only whitespace; callers get null and no document.
        if (mediaId == null || mediaId.trim().length() == 0) {
            return null;
        }
        PublisherAnnotation document = new PublisherAnnotation();
        document.addField(PublisherAnnotation.ID, mediaId);
        document.addField(DOC_TYPE, DOC_TYPE_PARENT);
        Set<String> sources = new LinkedHashSet<String>();
        if (annotations != null) {
            // A value that is not a Collection throws ClassCastException here; null elements are
            // skipped.
            for (Annotation annotation : (Collection<Annotation>) annotations) {
                if (annotation == null) {
                    continue;
                }
                // Text and OCR text add one field value per annotation. Sources are first gathered
                // in a LinkedHashSet, so each distinct source is written once in first-seen order:
                // sources A, B, A give A, B.
                document.addField("annotationText", annotation.getAnnotation());
                document.addField("ocrText", annotation.getOcrText());
                if (annotation.getSource() != null) {
                    sources.add(annotation.getSource());
                }
            }
        }
        for (String source : sources) {
            document.addField(PublisherAnnotation.SOURCE, source);
        }
        return document;
    }
}
