package com.selmevia.insight.core.dao;

import com.selmevia.insight.core.domain.Annotation;

import java.util.List;

/** The stored annotations of media and their history. */
public interface AnnotationDao {

    /** Inserts the annotation and its history; the new id is set on the annotation. */
    void saveAnnotation(Annotation annotation);

    /** The annotations with these ids, in id order, each with its history. */
    List<Annotation> findAnnotationsByIds(List<Integer> ids);

    /** The annotations of one media, in id order, each with its history. */
    List<Annotation> findAnnotationsByMediaId(String mediaId);

    /** The annotations of one media in one media group (any group for -1), in id order, from offset, at most limit. */
    List<Annotation> findAnnotations(String mediaId, int mgid, Integer offset, Integer limit);

    int countAnnotations(String mediaId, int mgid);

    /** The annotations made on a canvas or manifest given by its URI. */
    List<Annotation> findAnnotationsByUri(String uri);

    /** Writes the annotation's fields over the stored row of its id. */
    void updateAnnotation(Annotation annotation);

    /** Removes the annotation of that id with its history. */
    void deleteAnnotation(int id);

    /** The annotations of a media on a canvas from a source, in id order. */
    List<Annotation> findAnnotationsByCanvas(String mediaId, String canvasUri, String source);

    /** The ids of the media that have annotations whose media id starts with the prefix (all for ""). */
    List<String> findMediaIds(String mediaIdPrefix);

    /** Gives the annotations of the media ids starting with the prefix that carry one source another; the count changed. */
    int replaceSource(String mediaIdPrefix, String oldSource, String newSource);
}
