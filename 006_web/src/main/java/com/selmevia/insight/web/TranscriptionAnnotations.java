/*
 * Holds the fixed source and type values for book transcriptions and static checks that compare
 * against them. The checks ignore case and surrounding whitespace, and they treat null as empty.
 */
package com.selmevia.insight.web;

import com.selmevia.insight.core.domain.Annotation;

import org.apache.commons.lang.StringUtils;

public final class TranscriptionAnnotations {

    public static final String SOURCE = "book_transcription";
    public static final String TYPE = Annotation.Type.TRANSCRIPTION.name();

    private TranscriptionAnnotations() {
    }

    public static boolean isTranscriptionSource(String source) {
        return StringUtils.equalsIgnoreCase(SOURCE, StringUtils.trimToEmpty(source));
    }

    public static boolean isTranscriptionType(String type) {
        return StringUtils.equalsIgnoreCase(TYPE, StringUtils.trimToEmpty(type));
    }

    public static boolean isTranscription(String source, String type) {
        return isTranscriptionSource(source) && isTranscriptionType(type);
    }

    /**
     * Unlike isTranscription, a blank source is accepted here, so a request can name just the
     * type; a non-blank source must still match.
     */
    public static boolean isTranscriptionRequest(String source, String type) {
        return isTranscriptionType(type)
                && (StringUtils.isBlank(source) || isTranscriptionSource(source));
    }

    /**
     * An annotation is only usable if it matches both source and type and has non-blank annotation
     * text.
     */
    public static boolean isUsableTranscription(Annotation annotation) {
        return annotation != null
                && isTranscription(annotation.getSource(), annotation.getType())
                && StringUtils.isNotBlank(annotation.getAnnotation());
    }
}
