package com.selmevia.insight.core.domain.search;

/** An entry of a search's result list. */
public interface Result {
}
