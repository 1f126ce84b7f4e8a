package com.selmevia.insight.core.domain.search;

/** One media in a result list, known by its identity. */
public interface MediaResult {
    Object getIdentity();
}
