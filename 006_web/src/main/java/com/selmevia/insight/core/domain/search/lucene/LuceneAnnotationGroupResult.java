/*
 * Several LuceneAnnotationResult entries of one media, shown as one result. Identity, media id and
 * region come from the first annotation added. The display text joins the text of every annotation
 * in the order added. Every getter except getDisplayName and getAnnotations needs at least one
 * annotation to have been added, or get(0) throws.
 */
package com.selmevia.insight.core.domain.search.lucene;

import java.util.ArrayList;
import java.util.List;

/** Several annotations of one media shown together (each holding some of the terms); it is placed where its first one lies. */
public class LuceneAnnotationGroupResult implements com.selmevia.insight.core.domain.search.AnnotationResult {
    private final List<LuceneAnnotationResult> annotations = new ArrayList<LuceneAnnotationResult>();

    public void addAnnotation(LuceneAnnotationResult annotation) {
        annotations.add(annotation);
    }

    public List<LuceneAnnotationResult> getAnnotations() { return annotations; }

    @Override public Object getIdentity() { return annotations.get(0).getIdentity(); }
    @Override public String getMediaId() { return annotations.get(0).getMediaId(); }
    @Override public String getDisplayName() {
        StringBuilder text = new StringBuilder();
        for (LuceneAnnotationResult annotation : annotations) {
            // Texts "old" and "harbour" give "old harbour"; a space goes in only once the text is
            // non-empty, so an empty first text adds no leading space.
            text.append(text.length() == 0 ? "" : " ").append(annotation.getAnnotation());
        }
        return text.toString();
    }
    @Override public int getxPos() { return annotations.get(0).getxPos(); }
    @Override public int getyPos() { return annotations.get(0).getyPos(); }
    @Override public int getfWidth() { return annotations.get(0).getfWidth(); }
    @Override public int getfHeight() { return annotations.get(0).getfHeight(); }
    @Override public int getImgWidth() { return annotations.get(0).getImgWidth(); }
    @Override public int getImgHeight() { return annotations.get(0).getImgHeight(); }
}
