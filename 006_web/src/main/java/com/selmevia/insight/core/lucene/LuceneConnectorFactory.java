/*
 * Holds three local directory settings: the private index, the public index and the facet cache.
 * Each is a path string, set and read through plain accessors, and nothing here opens or checks
 * it.
 */
package com.selmevia.insight.core.lucene;

/** The local index directories: private, public and the facet cache. */
public class LuceneConnectorFactory {
    /**
     * Null until set; no default path is supplied.
     */
    private String indexPhysicalDirectory;
    private String publicIndexPhysicalDirectory;
    private String facetCacheDirectory;

    public String getIndexPhysicalDirectory() { return indexPhysicalDirectory; }
    public void setIndexPhysicalDirectory(String indexPhysicalDirectory) { this.indexPhysicalDirectory = indexPhysicalDirectory; }
    public String getPublicIndexPhysicalDirectory() { return publicIndexPhysicalDirectory; }
    public void setPublicIndexPhysicalDirectory(String publicIndexPhysicalDirectory) { this.publicIndexPhysicalDirectory = publicIndexPhysicalDirectory; }
    public String getFacetCacheDirectory() { return facetCacheDirectory; }
    public void setFacetCacheDirectory(String facetCacheDirectory) { this.facetCacheDirectory = facetCacheDirectory; }
}
