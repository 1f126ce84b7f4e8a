package com.selmevia.insight.core.domain.search;

import java.util.List;

/** A page of the media whose annotations match a search, each with the annotations found. */
public class AnnotationSearchResult extends MediaSearchResult {
    public AnnotationSearchResult(List<? extends MediaResult> results) {
        super(results);
    }
}
