package com.selmevia.insight.core.domain.annotation;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.StandardInsight;

import java.util.List;

/**
 * Imports annotations from up to eight annotation directories (and a media list directory) into
 * the store through the facade; the admin annotation endpoints set what to import and run it.
 */
public class AnnotationImporter {
    private StandardInsight insight;
    private String mediaListDirPath;
    private final String[] annotationDirPaths = new String[8];
    private List<?> lc;
    private boolean replace;
    private String source;
    private String sourceToDelete;
    private User user;

    public void setInsight(StandardInsight insight) { this.insight = insight; }
    public StandardInsight getInsight() { return insight; }
    public void setMediaListDirPath(String mediaListDirPath) { this.mediaListDirPath = mediaListDirPath; }
    public String getMediaListDirPath() { return mediaListDirPath; }
    public void setAnnotationDirPath1(String path) { annotationDirPaths[0] = path; }
    public void setAnnotationDirPath2(String path) { annotationDirPaths[1] = path; }
    public void setAnnotationDirPath3(String path) { annotationDirPaths[2] = path; }
    public void setAnnotationDirPath4(String path) { annotationDirPaths[3] = path; }
    public void setAnnotationDirPath5(String path) { annotationDirPaths[4] = path; }
    public void setAnnotationDirPath6(String path) { annotationDirPaths[5] = path; }
    public void setAnnotationDirPath7(String path) { annotationDirPaths[6] = path; }
    public void setAnnotationDirPath8(String path) { annotationDirPaths[7] = path; }
    public String[] getAnnotationDirPaths() { return annotationDirPaths.clone(); }
    public void setLc(List<?> lc) { this.lc = lc; }
    public void setReplace(boolean replace) { this.replace = replace; }
    public void setSource(String source) { this.source = source; }
    public void setSourceToDelete(String sourceToDelete) { this.sourceToDelete = sourceToDelete; }
    public void setUser(User user) { this.user = user; }
}
