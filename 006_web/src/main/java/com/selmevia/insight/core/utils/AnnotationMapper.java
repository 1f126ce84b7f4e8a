package com.selmevia.insight.core.utils;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.publisher.common.domain.PublisherAnnotation;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Maps annotations to the documents of the annotation index, and fixes SVG text for embedding.
 */
public final class AnnotationMapper {
    public static final String DOC_TYPE = "docType";
    public static final String DOC_TYPE_CHILD = "annotation";
    public static final String DOC_TYPE_PARENT = "media";

    private AnnotationMapper() {
    }

    /**
     * SVG markup goes into a JSON string value, so its double quotes become single quotes and
     * line breaks become spaces.
     */
    public static String fixSvgQuotes(String svg) {
        if (svg == null) {
            return null;
        }
        return svg.replace('"', '\'').replace("\r", " ").replace("\n", " ");
    }

    /** The child document of one annotation; its index key is the annotation id. */
    public static PublisherAnnotation createPublisherAnnotation(Annotation annotation) {
        PublisherAnnotation document = new PublisherAnnotation();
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
        if (mediaId == null || mediaId.trim().length() == 0) {
            return null;
        }
        PublisherAnnotation document = new PublisherAnnotation();
        document.addField(PublisherAnnotation.ID, mediaId);
        document.addField(DOC_TYPE, DOC_TYPE_PARENT);
        Set<String> sources = new LinkedHashSet<String>();
        if (annotations != null) {
            for (Annotation annotation : (Collection<Annotation>) annotations) {
                if (annotation == null) {
                    continue;
                }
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
