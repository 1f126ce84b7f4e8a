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
}
