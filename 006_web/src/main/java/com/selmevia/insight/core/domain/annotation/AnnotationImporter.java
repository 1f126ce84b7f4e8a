package com.selmevia.insight.core.domain.annotation;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.core.utils.InsightCoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Imports annotations from up to eight annotation directories into the store through the facade;
 * the admin annotation endpoints set what to import and run it. Each file "<media id>.json" holds
 * a JSON array of annotations of that media. They are stored under the import's source and user;
 * with replace, the media's annotations of that source (or of sourceToDelete when set) go first.
 * The limit collections (lc), when any, restrict the import to their media.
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

    private static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Imports every annotation file of the directories; the number of annotations stored. */
    public int importAnnotations() throws IOException {
        Set<String> collections = new HashSet<String>();
        if (lc != null) {
            for (Object collection : lc) {
                collections.add(((MediaCollection) collection).getId());
            }
        }
        int total = 0;
        for (String path : annotationDirPaths) {
            File[] files = path == null || path.trim().isEmpty() ? null
                    : new File(path.trim()).listFiles((dir, name) -> name.endsWith(".json"));
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                String mediaId = file.getName().substring(0, file.getName().length() - ".json".length());
                if (!collections.isEmpty() && !collections.contains(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
                    continue;
                }
                List<Annotation> annotations = new ArrayList<Annotation>(
                        Arrays.asList(JSON.readValue(file, Annotation[].class)));
                if (replace) {
                    String replaced = sourceToDelete != null ? sourceToDelete : source;
                    for (Annotation old : insight.getAnnotations(mediaId, -1, null)) {
                        if (replaced != null && replaced.equals(old.getSource())) {
                            insight.deleteAnnotation(old);
                        }
                    }
                }
                for (Annotation annotation : annotations) {
                    annotation.setId(0);
                }
                insight.saveAnnotationBatch(annotations, mediaId, user, true, source);
                total += annotations.size();
            }
        }
        return total;
    }

    /** Rebuilds the parent index document of every annotated media. */
    public void rebuildParentDocs() {
        insight.rebuildAnnotationIndex(false);
    }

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
