/*
 * Holds the settings for writing site maps as bean properties with plain getters and setters;
 * nothing in this class reads, parses or checks them. Int settings start at 0 and the others at
 * null until set.
 */
package com.selmevia.insight.core.dao.lucene;

/** Writes the site maps of the collections for search engines. */
public class LuceneAnalyticsGeneratorDao {
    /**
     * The two thresholds are the only numeric settings; every other setting, the amounts included,
     * is held as text.
     */
    private int individualResultsThreshold;
    private int siteMapFileUrlCountThreshold;
    /**
     * Header version and encoding are plain strings, and nothing here checks them against XML
     * rules.
     */
    private String xmlHeaderVersion;
    private String xmlHeaderEncoding;
    /**
     * These are priority and change-frequency pairs for the base, detail and three kinds of filter
     * pages; presentation and group pages have a priority only.
     */
    private String basePagePriority;
    private String basePageFrequency;
    private String detailPagePriority;
    private String detailPageFrequency;
    private String presentationPriority;
    private String groupPriority;
    private String filterTopValuesPagePriority;
    private String filterTopValuesPageFrequency;
    private String filterComboValuesPagePriority;
    private String filterComboValuesPageFrequency;
    private String filterBelowValuesPagePriority;
    private String filterBelowValuesPageFrequency;
    /**
     * The amounts are kept as strings, so any conversion to a number is left to the code that
     * reads them.
     */
    private String filterTopValueAmount;
    private String filterComboValueAmount;
    /**
     * The directory and the domain, application and context names are stored as given, with no
     * trimming or joining here.
     */
    private String siteMapDirectory;
    private String domainName;
    private String appName;
    private String contextName;
    /**
     * The setter keeps the caller's array itself and the getter returns that same array, so later
     * changes to it are seen here.
     */
    private String[] sitemapProviders;

    public int getIndividualResultsThreshold() { return individualResultsThreshold; }
    public void setIndividualResultsThreshold(int individualResultsThreshold) { this.individualResultsThreshold = individualResultsThreshold; }
    public int getSiteMapFileUrlCountThreshold() { return siteMapFileUrlCountThreshold; }
    public void setSiteMapFileUrlCountThreshold(int siteMapFileUrlCountThreshold) { this.siteMapFileUrlCountThreshold = siteMapFileUrlCountThreshold; }
    public String getXmlHeaderVersion() { return xmlHeaderVersion; }
    public void setXmlHeaderVersion(String xmlHeaderVersion) { this.xmlHeaderVersion = xmlHeaderVersion; }
    public String getXmlHeaderEncoding() { return xmlHeaderEncoding; }
    public void setXmlHeaderEncoding(String xmlHeaderEncoding) { this.xmlHeaderEncoding = xmlHeaderEncoding; }
    public String getBasePagePriority() { return basePagePriority; }
    public void setBasePagePriority(String basePagePriority) { this.basePagePriority = basePagePriority; }
    public String getBasePageFrequency() { return basePageFrequency; }
    public void setBasePageFrequency(String basePageFrequency) { this.basePageFrequency = basePageFrequency; }
    public String getDetailPagePriority() { return detailPagePriority; }
    public void setDetailPagePriority(String detailPagePriority) { this.detailPagePriority = detailPagePriority; }
    public String getDetailPageFrequency() { return detailPageFrequency; }
    public void setDetailPageFrequency(String detailPageFrequency) { this.detailPageFrequency = detailPageFrequency; }
    public String getPresentationPriority() { return presentationPriority; }
    public void setPresentationPriority(String presentationPriority) { this.presentationPriority = presentationPriority; }
    public String getGroupPriority() { return groupPriority; }
    public void setGroupPriority(String groupPriority) { this.groupPriority = groupPriority; }
    public String getFilterTopValuesPagePriority() { return filterTopValuesPagePriority; }
    public void setFilterTopValuesPagePriority(String filterTopValuesPagePriority) { this.filterTopValuesPagePriority = filterTopValuesPagePriority; }
    public String getFilterTopValuesPageFrequency() { return filterTopValuesPageFrequency; }
    public void setFilterTopValuesPageFrequency(String filterTopValuesPageFrequency) { this.filterTopValuesPageFrequency = filterTopValuesPageFrequency; }
    public String getFilterComboValuesPagePriority() { return filterComboValuesPagePriority; }
    public void setFilterComboValuesPagePriority(String filterComboValuesPagePriority) { this.filterComboValuesPagePriority = filterComboValuesPagePriority; }
    public String getFilterComboValuesPageFrequency() { return filterComboValuesPageFrequency; }
    public void setFilterComboValuesPageFrequency(String filterComboValuesPageFrequency) { this.filterComboValuesPageFrequency = filterComboValuesPageFrequency; }
    public String getFilterBelowValuesPagePriority() { return filterBelowValuesPagePriority; }
    public void setFilterBelowValuesPagePriority(String filterBelowValuesPagePriority) { this.filterBelowValuesPagePriority = filterBelowValuesPagePriority; }
    public String getFilterBelowValuesPageFrequency() { return filterBelowValuesPageFrequency; }
    public void setFilterBelowValuesPageFrequency(String filterBelowValuesPageFrequency) { this.filterBelowValuesPageFrequency = filterBelowValuesPageFrequency; }
    public String getFilterTopValueAmount() { return filterTopValueAmount; }
    public void setFilterTopValueAmount(String filterTopValueAmount) { this.filterTopValueAmount = filterTopValueAmount; }
    public String getFilterComboValueAmount() { return filterComboValueAmount; }
    public void setFilterComboValueAmount(String filterComboValueAmount) { this.filterComboValueAmount = filterComboValueAmount; }
    public String getSiteMapDirectory() { return siteMapDirectory; }
    public void setSiteMapDirectory(String siteMapDirectory) { this.siteMapDirectory = siteMapDirectory; }
    public String getDomainName() { return domainName; }
    public void setDomainName(String domainName) { this.domainName = domainName; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getContextName() { return contextName; }
    public void setContextName(String contextName) { this.contextName = contextName; }
    public String[] getSitemapProviders() { return sitemapProviders; }
    public void setSitemapProviders(String[] sitemapProviders) { this.sitemapProviders = sitemapProviders; }
}
