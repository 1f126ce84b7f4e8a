package com.selmevia.insight.core.domain.logic;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.User;

import java.util.List;

/**
 * The viewer's single entry point to users, collections, media and annotations.
 */
public interface InsightFacade {
    User getUser(String username);

    List<MediaCollection> getCollectionsByCategory(Authenticable entity, int categoryId);

    void saveAnnotationBatch(List<Annotation> annotations, String mediaId, User user,
            boolean updateParent, String source);

    List<Annotation> findAnnotationsByIds(List<String> ids);

    void updateAnnotationParentDoc(String mediaId);
}
