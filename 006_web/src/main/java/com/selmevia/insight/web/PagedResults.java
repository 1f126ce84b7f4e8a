package com.selmevia.insight.web;

/** Paging of result pages: the request parameter giving the offset of a page. */
public class PagedResults {
    public static final String PARAMETER_OFFSET = "os";
}
