package com.selmevia.insight.core.domain.logic;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.User;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The viewer's single entry point to users, collections, media and annotations.
 */
public interface InsightFacade {
    User getUser(String username);

    List<MediaCollection> getCollectionsByCategory(Authenticable entity, int categoryId);

    void saveAnnotationBatch(List<Annotation> annotations, String mediaId, User user,
            boolean updateParent, String source);

    List<Annotation> findAnnotationsByIds(List<Integer> ids);

    void updateAnnotationParentDoc(String mediaId);

    Media getMedia(Credentials credentials, String identity, boolean includeMediaFieldValues);

    Media getMedia(Credentials credentials, URI uri, boolean includeMediaFieldValues);

    int getAnnotationCount(String mediaId, int mgid, User user);

    List<Annotation> getAnnotations(String mediaId, int mgid, User user, Integer offset, Integer limit);

    List<Annotation> getAnnotationsByUri(String uri, User user);

    Map<Integer, String> getAllUsers();

    /** The user signed in by name and password with the collections its credentials open, or null. */
    User authenticate(String username, String password);

    /** The address range (an Authenticable) signing in a client address, or null. */
    Authenticable authenticate(String address);

    MediaCollection getMediaCollection(String collectionId);

    Media getMedia(Credentials credentials, String identity);

    /** The group of that id if the user owns it or it is publicly viewable, else null. */
    MediaGroup getMediaGroup(int id, User user);

    List<MediaGroup> getMediaGroups(User user);

    ExtendedCollectionProperties getDefaultExtendedCollectionProperties();

    ExtendedCollectionProperties getAllCollectionsExtendedCollectionProperties();

    /** Stores (new or changed) and indexes the annotation, rebuilding its media's parent document; its id. */
    int saveAnnotation(Annotation annotation, User user);

    /** Indexes the annotation, storing it first when store is set and rebuilding the parent when asked; its id. */
    int saveAnnotation(Annotation annotation, User user, boolean store, boolean updateParent);

    /** The stored annotation of that id, a new one for id 0 or below, or null when there is none. */
    Annotation getAnnotation(int id, User user);

    List<Annotation> getAnnotations(String mediaId, int mgid, User user);

    /** The media's annotations from before sources existed (no source). */
    List<Annotation> getLegacyAnnotations(String mediaId);

    void deleteAnnotation(Annotation annotation);

    void deleteAnnotationsByMediaIdFromSolr(String mediaId);

    Annotation findTranscriptionByCanvas(String mediaId, String canvasUri, String source);

    int deleteTranscriptionByCanvas(String mediaId, String canvasUri, String source);

    /** Re-indexes the annotations of every annotated media (dropping the media's index documents first when rebuildAll); the media count. */
    int rebuildAnnotationIndex(boolean rebuildAll);

    /** As rebuildAnnotationIndex(boolean), for the media of one collection. */
    int rebuildAnnotationIndex(String collectionId, boolean rebuildAll);

    /** Gives the collection's annotations of one source another and re-indexes their media; the count changed. */
    int replaceSourceValuesInAnnotationIndex(String collectionId, String oldSource, String newSource);

    void addMediaToGroup(int groupId, String mediaId, User user);

    ApplicationConfiguration getApplicationConfiguration();
}
