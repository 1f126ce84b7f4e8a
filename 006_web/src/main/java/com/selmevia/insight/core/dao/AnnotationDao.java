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
}
