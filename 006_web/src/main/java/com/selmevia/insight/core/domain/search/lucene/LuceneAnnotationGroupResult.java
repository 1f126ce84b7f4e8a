package com.selmevia.insight.core.domain.search.lucene;

import java.util.ArrayList;
import java.util.List;

/** Several annotations shown together. */
public class LuceneAnnotationGroupResult {
    private final List<LuceneAnnotationResult> annotations = new ArrayList<LuceneAnnotationResult>();

    public void addAnnotation(LuceneAnnotationResult annotation) {
        annotations.add(annotation);
    }

    public List<LuceneAnnotationResult> getAnnotations() { return annotations; }
}
