package com.selmevia.insight.web.transcription;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.web.TranscriptionAnnotations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;

/**
 * Pure assembler that turns a media's transcription annotations into the
 * single concatenated text value stored in
 * {@code IMAGE_TRANSCRIPTION_FULLTEXT_PROJECTION.text}.
 *
 * <p>Only transcription annotations (per
 * {@link TranscriptionAnnotations#isTranscription}) that are publicly
 * searchable and have non-blank text are included, ordered by seqno, then
 * canvasUri, then id.</p>
 */
public final class TranscriptionTextAssembler {

    /** Separator inserted between successive annotations. */
    public static final String SEPARATOR = "\n\n";

    /**
     * Not instantiable; all members are static.
     */
    private TranscriptionTextAssembler() {
    }

    /**
     * True when the annotation is eligible for the publicly-readable
     * projection, i.e. it is non-null and has mgid 0.
     */
    public static boolean isPubliclySearchable(Annotation a) {
        // Only mgid 0 qualifies; any other value is excluded.
        return a != null && a.getMgid() == 0;
    }

    /**
     * Strip HTML tags / entities via Jsoup and trim the result.
     */
    public static String normalize(String html) {
        if (html == null) return "";
        // Jsoup's text() collapses whitespace, so "<p>a</p>\n<p>b</p>" becomes "a b".
        String text = Jsoup.parse(html).text();
        return StringUtils.trimToEmpty(text);
    }

    /**
     * Assemble the concatenated text from the eligible annotations, joined by
     * {@link #SEPARATOR}. Empty / null inputs return an empty string.
     */
    public static String assemble(List<Annotation> annotations) {
        if (annotations == null || annotations.isEmpty()) return "";
        List<Annotation> eligible = new ArrayList<Annotation>();
        for (Annotation a : annotations) {
            // Null entries are dropped here, so the comparator never sees null.
            if (a == null) continue;
            if (!TranscriptionAnnotations.isTranscription(a.getSource(), a.getType())) continue;
            if (!isPubliclySearchable(a)) continue;
            // The blank check uses the normalized text, so markup-only content such as "<br>" is
            // dropped.
            if (StringUtils.isBlank(normalize(a.getAnnotation()))) continue;
            eligible.add(a);
        }
        // Sort by seqno, then by canvasUri, then by id, for deterministic output.
        Collections.sort(eligible, ORDER);
        StringBuilder sb = new StringBuilder();
        for (Annotation a : eligible) {
            // The separator goes only between entries: "a" and "b" become "a\n\nb", with no
            // trailing separator.
            if (sb.length() > 0) sb.append(SEPARATOR);
            sb.append(normalize(a.getAnnotation()));
        }
        return sb.toString();
    }

    /**
     * Ordering by seqno asc, then canvasUri asc (nulls first), then id asc as a
     * final tiebreaker.
     */
    private static final Comparator<Annotation> ORDER = new Comparator<Annotation>() {
        @Override public int compare(Annotation l, Annotation r) {
            // Integer.compare is used instead of subtraction, which could overflow for extreme
            // values.
            int c = Integer.compare(l.getSeqno(), r.getSeqno());
            if (c != 0) return c;
            c = compareNullsFirst(l.getCanvasUri(), r.getCanvasUri());
            if (c != 0) return c;
            return Integer.compare(l.getId(), r.getId());
        }

        private int compareNullsFirst(String l, String r) {
            if (l == null && r == null) return 0;
            if (l == null) return -1;
            if (r == null) return 1;
            return l.compareTo(r);
        }
    };
}
