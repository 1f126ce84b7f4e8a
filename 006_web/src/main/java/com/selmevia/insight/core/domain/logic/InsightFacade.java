package com.selmevia.insight.core.domain.logic;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.MediaManifest;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.TinyUrl;
import com.selmevia.insight.core.domain.iiif.ChangeCollection;
import com.selmevia.insight.core.domain.iiif.ChangePage;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.inscribe.domain.SharedSchema;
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
    /** The group to its owner, or to anyone when it is publicly viewable and not password-protected; else null. */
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

    /** The group as getMediaGroup(id, user), or a password-protected group when the password is its own. */
    MediaGroup getMediaGroup(int id, User user, String password);

    /** One page of the media the criteria find among the media stores. */
    MediaSearchResult findMedia(MediaSearchCriteria criteria, int offset, int pageSize);

    /** As findMedia, the results with the media's field values when the flag is set. */
    MediaSearchResult findMedia(MediaSearchCriteria criteria, int offset, int pageSize, boolean includeFieldValues);

    /** A page of the criteria's media in random order. */
    MediaSearchResult findMediaRandomized(MediaSearchCriteria criteria, int pageSize);

    /** The number of media in the collections. */
    int getMediaCount(List<MediaCollection> collections);

    /** The number of media the user uploaded. */
    int getExternalMediaCountByUser(int userId, String coreLibraryBaseUrl);

    /** One page of the media with an annotation holding the criteria's annotation terms. */
    MediaSearchResult findMediaByAnnotation(MediaSearchCriteria criteria, int offset, int pageSize, boolean parentDocument);

    /** As findMediaByAnnotation, as an annotation search result. */
    com.selmevia.insight.core.domain.search.AnnotationSearchResult findAnnotations(MediaSearchCriteria criteria, int offset, int pageSize);

    /** One page of the ids of the criteria's media with an annotation holding every term. */
    List<String> findMediaIdsByAnnotations(List<String> terms, int offset, int pageSize, MediaSearchCriteria criteria);

    /** The group's media (those of collections the entity may see), in the group's order. */
    MediaSearchResult mediaSearchResultByGroupAllCollections(Authenticable entity, MediaGroup group);

    /** The media of a search result as the entity's credentials see them. */
    List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity, boolean includeMediaFieldValues);

    /** As getMediaFromSearchResult, for at most max media. */
    List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity, int max,
            boolean includeMediaFieldValues);

    /** One page of the annotations of the criteria's media whose text holds every term and field value. */
    List<Annotation> getAnnotationsByCriteria(MediaSearchCriteria criteria, int offset, int pageSize);

    /** The stored annotations of these ids (none when ids is null). */
    List<Annotation> getAnnotations(List<Integer> ids, User user);

    List<MediaField> getMediaFields(List<MediaCollection> collections);

    List<MediaField> getMediaFields(MediaCollection collection);

    /** The field of that name among the collections' fields, or null. */
    MediaField getMediaField(List<MediaCollection> collections, String fieldName);

    /** Stores a shared search as a IIIF collection at iiifBaseUrl + "collection/s/{id}". */
    MediaManifest saveManifest(String iiifBaseUrl, String sourceUrl, int userId, String manifestData, String label,
            String description);

    /** As saveManifest without a description. */
    default MediaManifest saveManifest(String iiifBaseUrl, String sourceUrl, int userId, String manifestData, String label) {
        return saveManifest(iiifBaseUrl, sourceUrl, userId, manifestData, label, null);
    }

    MediaManifest getManifest(String id);

    /** Per media of the list, its annotations that hold the terms, grouped when every term is found in them; one page of those. */
    com.selmevia.insight.core.domain.search.AnnotationSearchResult findAnnotationGroupInMedia(List<String> terms,
            List<String> mediaIds, int offset, int pageSize, MediaSearchCriteria criteria);

    /** The media of the ids the entity may see, with their image addresses, in the ids' order. */
    MediaSearchResult mediaSearchByIds(Authenticable entity, List<String> mediaIds);

    /** The values of the collection's field that start with the prefix (ignoring case), with the number of media holding each. */
    com.selmevia.insight.core.search.facet.Facets getRelatedItemFacets(MediaCollection collection, String field, String prefix,
            Authenticable entity);

    /** The collection's shared schema (its fields), or null when there is no such collection. */
    SharedSchema getSharedSchema(String iiifBaseUrl, String collectionId);

    /** The collection's IIIF change-discovery collection, in pages of pageSize activities. */
    ChangeCollection getChangeCollection(String iiifBaseUrl, String collectionId, int pageSize);

    /** Page pageId (0 first) of the change activities of the collections' manifests. */
    ChangePage getChangePage(String iiifBaseUrl, List<String> collectionIds, int pageId, int pageSize);

    /** The token a shared address is known by (the same one each time for one address). */
    String saveTinyUrl(String mappedUrl, Integer userId);

    TinyUrl getTinyUrl(String token);

    void deleteTinyUrl(TinyUrl tinyUrl);

    /** Stores media found at an online source, giving it its identity. */
    void saveExternalObjectData(ExternalMedia media);

    /**
     * The stored online-source media of that number, its relative image URLs made absolute on the
     * core library's base URL, or null.
     */
    ExternalMedia getExternalMediaDetails(String mediaId, int userId, String coreLibraryBaseUrl, boolean includeFieldValues);

    /** The external media of those ids (unknown ones left out), in the order given. */
    List<ExternalMedia> getExternalMediaDetails(List<String> mediaIds, int userId, String coreLibraryBaseUrl, boolean includeFieldValues);

    /** The media the user uploaded (external media the user owns), at most count of them from offset (count -1: all). */
    List<ExternalMedia> getExternalMediaByUser(int userId, String coreLibraryBaseUrl, int count, int offset);

    /** Adds the external media (by id) to the user's group. */
    void addMediaToGroup(List<String> mediaIds, int groupId, User user, String coreLibraryBaseUrl);

    /** Stores the user's settings, its default collections and (when set) its password digest. */
    void saveUser(User user);

    /** Adds the media to the user's default group. */
    void addMediaToDefaultGroup(String mediaId, User user);

    /** The who/what/where/when facets of the result's media ("index": by value, else by count). */
    com.selmevia.insight.core.search.facet.W4Facets getMediaFacets(MediaSearchResult result, String sort);

    /** As getMediaFacets, at most limit values per type. */
    com.selmevia.insight.core.search.facet.W4Facets getMediaFacets(MediaSearchResult result, String sort, int limit);

    /** Per facet field (a pair of the field and its facets), the values the result's media hold, at most limit (all for -1). */
    List<org.apache.commons.lang3.tuple.Pair> getCustomFacets(MediaSearchResult result, String sort, int limit, List<MediaField> fields);

    com.selmevia.insight.core.domain.UserActivity getUserActivity(String address);

    com.selmevia.insight.core.domain.UserActivity getUserActivity(int userId);

    /** Records a high-resolution export (user null for visitors). */
    void saveUserActivity(User user, int resolution, long time, String address);

    /** The media's image URLs for export, largest first. */
    java.util.Vector<String> getExportUrls(Media media);

    boolean isPublicCollection(String collectionId);

    /** The media of that identity as a result the entity may see, or null. */
    com.selmevia.insight.core.domain.search.MediaResult findMedia(String mediaId, Authenticable entity);

    /** The media's value of the named field, or null. */
    String getFieldValueByMedia(Media media, String fieldName);

    /** True when the media has an annotation of that source. */
    boolean existsTranscriptionFor(String mediaId, String source);

    /** getMedia for an identity given as any object (its text). */
    Media getMedia(Credentials credentials, Object identity, boolean includeMediaFieldValues);

    /** The first count groups of all users. */
    List<MediaGroup> getMediaGroups(int count);

    /** The groups of all users. */
    List<MediaGroup> getAllMediaGroups();

    /** The number of groups of all users. */
    int getTotalMediaGroup();

    /** The groups found by the criteria: all of them when myGroups (the user's own), else only publicly viewable ones. */
    List<MediaGroup> getMediaGroups(com.selmevia.insight.core.domain.search.SearchCriteria criteria, boolean myGroups);

    /** Stores the group with its media in its order; a new group gets its id. */
    void saveMediaGroup(MediaGroup group);

    /** Removes the group. */
    void deleteMediaGroup(MediaGroup group);

    /** Removes the media from the group when the user owns it. */
    void removeMediaFromGroup(MediaGroup group, List<String> mediaIds, User user);

    /** Adds each media to the group when the user owns it. */
    void addMediaToGroup(List<String> mediaIds, int groupId, User user);

    /** Adds the media to the user's default group. */
    void addMediaToDefaultGroup(Media media, User user);

    /** The group's media the entity may see, in the group's order, without field values. */
    List<Media> getMediaForGroup(Authenticable entity, MediaGroup group);

    /** The group's media the entity may see, in the group's order. */
    List<Media> getMediaForGroup(Authenticable entity, MediaGroup group, boolean includeMediaFieldValues);

    /** The results of mediaSearchResultByGroupAllCollections. */
    List<com.selmevia.insight.core.domain.search.MediaResult> findMediaByGroupAllCollections(Authenticable entity, MediaGroup group);

    /** The collections of the group's media that the entity may not see. */
    List<MediaCollection> getUnavailableCollectionsForGroup(Authenticable entity, MediaGroup group);

    /** The export image addresses of a found image, smallest first. */
    java.util.Vector<String> getJpgExportUrlsFromLucene(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result);

    /** The export addresses of a found media, smallest first. */
    java.util.Vector<String> getExportUrls(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result);

    /** The presentation for its owner, else when public and not protected, or protected and the password is its own; else null. */
    com.selmevia.insight.core.domain.Presentation getPresentation(Authenticable entity, int id, String password);

    /** The collections of the presentation's slides that the entity may not see. */
    List<MediaCollection> getUnavailableCollectionsForPresentation(Authenticable entity,
            com.selmevia.insight.core.domain.Presentation presentation);

    /** The presentation's slides, in their order (only those whose media the entity may see when onlyPermitted). */
    List<com.selmevia.insight.core.domain.Slide> getSlides(Authenticable entity,
            com.selmevia.insight.core.domain.Presentation presentation, boolean onlyPermitted);

    /** The results that are images (those a slide show shows). */
    List<com.selmevia.insight.core.domain.search.MediaResult> filterForMediaType(MediaSearchResult result);

    /** The results that are images (those a slide show shows). */
    List<com.selmevia.insight.core.domain.search.MediaResult> filterForMediaType(
            List<com.selmevia.insight.core.domain.search.MediaResult> results);

    /** num of the group's media the entity may see from offset (all from offset when num is negative). */
    MediaSearchResult mediaSearchByGroupAllCollections(Authenticable entity, MediaGroup group, int offset, int num);

    /** The results of mediaSearchByGroupAllCollections. */
    List<com.selmevia.insight.core.domain.search.MediaResult> findMediaByGroupAllCollections(Authenticable entity,
            MediaGroup group, int offset, int num);

    /** getMediaFromSearchResult without field values. */
    List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity);

    /** Puts the result's field values in the order of its collection's fields. */
    void sortFieldsInMediaResult(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result);
}
