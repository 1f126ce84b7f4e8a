package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named set of rights: the collections it authorizes, whether public content is visible, and
 * what may be exported, uploaded or annotated.
 */
public class Credentials implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private ArrayList<String> authorizedCollectionIds = new ArrayList<String>();
    private boolean publicContentAllowed;
    private boolean fullyRestricted;
    private boolean exportAllowed;
    private boolean uploadAllowed;
    private ArrayList<Boolean> annotationEnabled = new ArrayList<Boolean>();
    private String supportedUploadFormats;
    private ArrayList<Integer> maxResolutions = new ArrayList<Integer>();
    private ArrayList<Integer> maxExportResolutions = new ArrayList<Integer>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public ArrayList<String> getAuthorizedCollectionIds() { return authorizedCollectionIds; }

    public void setAuthorizedCollectionIds(ArrayList<String> authorizedCollectionIds) {
        this.authorizedCollectionIds = authorizedCollectionIds == null
                ? new ArrayList<String>() : authorizedCollectionIds;
    }

    public boolean isPublicContentAllowed() { return publicContentAllowed; }
    public void setPublicContentAllowed(boolean publicContentAllowed) { this.publicContentAllowed = publicContentAllowed; }
    public boolean isFullyRestricted() { return fullyRestricted; }
    public void setFullyRestricted(boolean fullyRestricted) { this.fullyRestricted = fullyRestricted; }
    public boolean isExportAllowed() { return exportAllowed; }
    public void setExportAllowed(boolean exportAllowed) { this.exportAllowed = exportAllowed; }
    public boolean isUploadAllowed() { return uploadAllowed; }
    public void setUploadAllowed(boolean uploadAllowed) { this.uploadAllowed = uploadAllowed; }
    /** Per authorized collection (same order as the ids), whether annotating it is enabled. */
    public ArrayList<Boolean> getAnnotationEnabled() { return annotationEnabled; }
    public void setAnnotationEnabled(ArrayList<Boolean> annotationEnabled) { this.annotationEnabled = annotationEnabled; }
    public String getSupportedUploadFormats() { return supportedUploadFormats; }
    public void setSupportedUploadFormats(String supportedUploadFormats) { this.supportedUploadFormats = supportedUploadFormats; }
    /** Per authorized collection (same order as the ids), the highest resolution level it may be seen at. */
    public ArrayList<Integer> getMaxResolutions() { return maxResolutions; }
    public void setMaxResolutions(ArrayList<Integer> maxResolutions) {
        this.maxResolutions = maxResolutions == null ? new ArrayList<Integer>() : maxResolutions;
    }

    /** The highest resolution level the collection may be seen at, or -1 when it is not authorized. */
    public int retrieveMaxResolution(String collectionId) {
        int index = authorizedCollectionIds.indexOf(collectionId);
        if (index < 0) {
            return -1;
        }
        return index < maxResolutions.size() ? maxResolutions.get(index).intValue() : 4;
    }

    /** Per authorized collection (same order as the ids), the highest resolution level it may be exported at. */
    public ArrayList<Integer> getMaxExportResolutions() { return maxExportResolutions; }
    public void setMaxExportResolutions(ArrayList<Integer> maxExportResolutions) {
        this.maxExportResolutions = maxExportResolutions == null ? new ArrayList<Integer>() : maxExportResolutions;
    }

    /** The highest export resolution level of the collection, or -1 when it is not authorized or not exportable. */
    public int retrieveMaxExportResolution(String collectionId) {
        int index = authorizedCollectionIds.indexOf(collectionId);
        return index < 0 || index >= maxExportResolutions.size() ? -1 : maxExportResolutions.get(index).intValue();
    }
}
