package com.selmevia.insight.core.domain.search.lucene;

import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchResult;

import java.util.List;

/** A page of media found by the media search. */
public class LuceneMediaSearchResult extends MediaSearchResult {
    public LuceneMediaSearchResult(List<? extends MediaResult> results) {
        super(results);
    }
}
