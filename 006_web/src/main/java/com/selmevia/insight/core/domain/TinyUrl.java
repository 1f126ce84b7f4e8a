package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** A short token standing for a long viewer address (or a message token). */
public class TinyUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private String mappedUrl;
    private Integer userId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getMappedUrl() { return mappedUrl; }
    public void setMappedUrl(String mappedUrl) { this.mappedUrl = mappedUrl; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
}
