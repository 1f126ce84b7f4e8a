package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** Site-wide settings stored in the collection store (APPLICATIONCONFIGURATION): the reCAPTCHA v3 check. */
public class ApplicationConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean recaptchaV3Enabled;
    private String recaptchaV3SecretKey;
    private String recaptchaV3SiteKey;
    private double recaptchaV3MinScore = 0.5;
    private boolean sslEnabled;
    private boolean validateRequestBeforeExport;
    private boolean validateExportByIP;
    private int validateExportSize;
    private int validateExportInterval;
    private String georeferencerBaseUrl;
    private String georeferencerIdField;
    private String georeferencerEditorUrl;
    private String georeferencerIngestUrl;
    private String georeferencerOrganizationShortName;
    private String relayButtonBaseUrl;
    private String relayButtonText;

    private final java.util.Map<String, String> metaKeywords = new java.util.HashMap<String, String>();
    private final java.util.Map<String, String> metaDescriptions = new java.util.HashMap<String, String>();
    private final java.util.Map<String, String> thumbnailFacetLabels = new java.util.HashMap<String, String>();

    /** A collection's page keywords, description and facet label, by collection id (null when none is set). */
    public String getMetaKeywords(String collectionId) { return metaKeywords.get(collectionId); }
    public String getMetaDescription(String collectionId) { return metaDescriptions.get(collectionId); }
    public String getThumbnailFacetLabel(String collectionId) { return thumbnailFacetLabels.get(collectionId); }
    public boolean isRecaptchaV3Enabled() { return recaptchaV3Enabled; }
    public void setRecaptchaV3Enabled(boolean enabled) { this.recaptchaV3Enabled = enabled; }
    public String getRecaptchaV3SecretKey() { return recaptchaV3SecretKey; }
    public void setRecaptchaV3SecretKey(String secretKey) { this.recaptchaV3SecretKey = secretKey; }
    public String getRecaptchaV3SiteKey() { return recaptchaV3SiteKey; }
    public void setRecaptchaV3SiteKey(String siteKey) { this.recaptchaV3SiteKey = siteKey; }
    public double getRecaptchaV3MinScore() { return recaptchaV3MinScore; }
    public void setRecaptchaV3MinScore(double minScore) { this.recaptchaV3MinScore = minScore; }
    /** Whether the site's own redirects go to https. */
    public boolean isSslEnabled() { return sslEnabled; }
    public void setSslEnabled(boolean sslEnabled) { this.sslEnabled = sslEnabled; }
    /** Whether exports at or above validateExportSize are limited to one per validateExportInterval seconds. */
    public boolean isValidateRequestBeforeExport() { return validateRequestBeforeExport; }
    public void setValidateRequestBeforeExport(boolean value) { this.validateRequestBeforeExport = value; }
    /** Whether that limit counts per address (else per signed-in user, or per session). */
    public boolean isValidateExportByIP() { return validateExportByIP; }
    public void setValidateExportByIP(boolean value) { this.validateExportByIP = value; }
    public int getValidateExportSize() { return validateExportSize; }
    public void setValidateExportSize(int value) { this.validateExportSize = value; }
    public int getValidateExportInterval() { return validateExportInterval; }
    public void setValidateExportInterval(int value) { this.validateExportInterval = value; }
    /** The georeferencing service: item base URL, the media field holding the item id, editor and ingest URLs, organisation. */
    public String getGeoreferencerBaseUrl() { return georeferencerBaseUrl; }
    public void setGeoreferencerBaseUrl(String value) { this.georeferencerBaseUrl = value; }
    public String getGeoreferencerIdField() { return georeferencerIdField; }
    public void setGeoreferencerIdField(String value) { this.georeferencerIdField = value; }
    public String getGeoreferencerEditorUrl() { return georeferencerEditorUrl; }
    public void setGeoreferencerEditorUrl(String value) { this.georeferencerEditorUrl = value; }
    public String getGeoreferencerIngestUrl() { return georeferencerIngestUrl; }
    public void setGeoreferencerIngestUrl(String value) { this.georeferencerIngestUrl = value; }
    public String getGeoreferencerOrganizationShortName() { return georeferencerOrganizationShortName; }
    public void setGeoreferencerOrganizationShortName(String value) { this.georeferencerOrganizationShortName = value; }
    /** The address a media's relay (buy) button leads to, or null for no button; and its text. */
    public String getRelayButtonBaseUrl() { return relayButtonBaseUrl; }
    public void setRelayButtonBaseUrl(String value) { this.relayButtonBaseUrl = value; }
    public String getRelayButtonText() { return relayButtonText; }
    public void setRelayButtonText(String value) { this.relayButtonText = value; }
}
