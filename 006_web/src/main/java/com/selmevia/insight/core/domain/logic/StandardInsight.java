package com.selmevia.insight.core.domain.logic;

import com.selmevia.insight.core.dao.AnnotationDao;
import com.selmevia.insight.core.dao.MediaDao;
import com.selmevia.insight.core.dao.MediaFieldDao;
import com.selmevia.insight.core.dao.jdbc.JdbcApplicationConfigurationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcCollectionDao;
import com.selmevia.insight.core.dao.jdbc.JdbcMediaGroupsDao;
import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.AnnotationHistory;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.IpRange;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.MediaManifest;
import com.selmevia.insight.core.domain.iiif.ChangeActivity;
import com.selmevia.insight.core.domain.iiif.ChangeCollection;
import com.selmevia.insight.core.domain.iiif.ChangeItem;
import com.selmevia.insight.core.domain.iiif.ChangeObject;
import com.selmevia.insight.core.domain.iiif.ChangePage;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.SearchFieldValue;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.search.facet.Facet;
import com.selmevia.insight.core.search.facet.FacetComparator;
import com.selmevia.insight.core.search.facet.W4Facets;
import com.selmevia.insight.core.dao.jdbc.JdbcMediaManifestDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.dao.jdbc.JdbcTinyUrlDao;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.TinyUrl;
import org.springframework.beans.factory.annotation.Qualifier;
import com.selmevia.inscribe.domain.SharedSchema;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;
import com.selmevia.insight.core.utils.AnnotationMapper;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.publisher.common.domain.PublisherAnnotation;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The facade over the relational store and the annotation index: users, collections and
 * annotations. Annotations are written to the store first and then indexed, each as a child
 * document, with one parent document per media gathering their text.
 */
public class StandardInsight implements InsightFacade {
    public static final String MAPKURATOR_OCR = "mapKurator:ocr";
    public static final String MAPKURATOR_POST_OCR = "mapKurator:post-ocr-correction";

    @Autowired(required = false)
    private AnnotationDao annotationDao;
    @Autowired(required = false)
    private SolrServerAnnotationDAO solrAnnotationDao;
    @Autowired(required = false)
    private JdbcAuthenticationDao authenticationDao;
    @Autowired(required = false)
    private JdbcCollectionDao mediaCollectionDao;
    @Autowired(required = false)
    private JdbcMediaGroupsDao mediaGroupsDao;
    @Autowired(required = false)
    private com.selmevia.insight.core.dao.jdbc.JdbcPresentationDao presentationDao;
    @Autowired(required = false)
    private JdbcApplicationConfigurationDao applicationConfigurationDao;
    @Autowired(required = false)
    private JdbcMediaManifestDao manifestDao;
    @Autowired(required = false)
    private JdbcTinyUrlDao tinyUrlDao;
    @Autowired(required = false)
    private com.selmevia.insight.core.dao.simplecache.SimplecacheUserActivityDao userActivityDao;
    /** The DAO of the object data tables (media found at online sources). */
    @Autowired(required = false)
    @Qualifier("jdbcBaseDao")
    private JdbcBaseDao objectDataDao;
    /** The media and media-field stores by name: legacy, lunaLibrary, distribution. */
    private LinkedHashMap<String, MediaDao> mediaDao = new LinkedHashMap<String, MediaDao>();
    private LinkedHashMap<String, MediaFieldDao> mediaFieldDao = new LinkedHashMap<String, MediaFieldDao>();

    /** Called by the container once the DAOs are set; nothing needs preparing yet. */
    public void initialize() {
    }

    @Override
    public User getUser(String username) {
        User user = authenticationDao.getUser(username);
        if (user != null && mediaCollectionDao != null) {
            user.setMediaCollections(collectionsOf(user.getCredentials()));
        }
        return user;
    }

    /** The collections of the category that the entity may see: its own, and public ones if allowed. */
    @Override
    public List<MediaCollection> getCollectionsByCategory(Authenticable entity, int categoryId) {
        Set<String> own = new HashSet<String>();
        if (entity != null && entity.getMediaCollections() != null) {
            for (MediaCollection collection : entity.getMediaCollections()) {
                own.add(collection.getId());
            }
        }
        Credentials credentials = entity == null ? null : entity.getCredentials();
        if (credentials != null) {
            own.addAll(credentials.getAuthorizedCollectionIds());
        }
        boolean publicAllowed = credentials != null && credentials.isPublicContentAllowed();
        List<MediaCollection> visible = new ArrayList<MediaCollection>();
        for (MediaCollection collection : mediaCollectionDao.getCollectionsByCategory(categoryId)) {
            if (own.contains(collection.getId()) || (publicAllowed && collection.isPublicCollection())) {
                visible.add(collection);
            }
        }
        return visible;
    }

    public List<MediaCollection> getMultipleMediaCollections(List<String> collectionIds) {
        return mediaCollectionDao.getMediaCollections(collectionIds);
    }

    public List<MediaCollection> getPublicMediaCollections() {
        return mediaCollectionDao.getPublicMediaCollections();
    }

    /**
     * Stores each annotation for the media under the source and user, indexes the stored ones as
     * child documents, and rebuilds the media's parent document when asked.
     */
    @Override
    public void saveAnnotationBatch(List<Annotation> annotations, String mediaId, User user,
            boolean updateParent, String source) {
        List<PublisherAnnotation> documents = new ArrayList<PublisherAnnotation>();
        for (Annotation annotation : annotations) {
            annotation.setMediaId(mediaId);
            annotation.setSource(source);
            if (user != null) {
                annotation.setUserId(user.getId());
            }
            annotationDao.saveAnnotation(annotation);
            documents.add(AnnotationMapper.createPublisherAnnotation(annotation));
        }
        solrAnnotationDao.save(documents);
        if (updateParent) {
            updateAnnotationParentDoc(mediaId);
        }
    }

    @Override
    public List<Annotation> findAnnotationsByIds(List<Integer> ids) {
        return annotationDao.findAnnotationsByIds(ids);
    }

    /** Writes the media's parent document from its stored annotations. */
    @Override
    public void updateAnnotationParentDoc(String mediaId) {
        updateAnnotationParentDoc(mediaId, annotationDao.findAnnotationsByMediaId(mediaId));
    }

    /** Writes the media's parent document from its stored annotations, read once by the caller. */
    private void updateAnnotationParentDoc(String mediaId, List<Annotation> annotations) {
        PublisherAnnotation parent = AnnotationMapper.createPublisherAnnotationParentDoc(mediaId, annotations);
        if (parent == null) {
            return;
        }
        addLegacyTextToParentDoc(parent, annotations);
        addMapKuratorValuesToParentDoc(parent, annotations);
        addUserCorrectionTextToParentDoc(parent, annotations);
        solrAnnotationDao.save(Collections.singletonList(parent));
    }

    /**
     * The media of that identity from the first media store holding it, with its collection; it is
     * marked permitted when the credentials authorize its collection, or the collection is public
     * and the credentials allow public content.
     */
    @Override
    public Media getMedia(Credentials credentials, String identity, boolean includeMediaFieldValues) {
        LunaMedia media = null;
        for (MediaDao dao : mediaDao.values()) {
            media = dao.getMedia(identity);
            if (media != null) {
                break;
            }
        }
        if (media == null) {
            return null;
        }
        String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(identity);
        List<MediaCollection> collections = collectionId == null || mediaCollectionDao == null
                ? Collections.<MediaCollection>emptyList()
                : mediaCollectionDao.getMediaCollections(Collections.singletonList(collectionId));
        MediaCollection collection = collections.isEmpty() ? null : collections.get(0);
        media.setCollection(collection);
        if (includeMediaFieldValues && collectionId != null && !mediaFieldDao.isEmpty()) {
            media.setFieldValues(mediaFieldDao.values().iterator().next().getMediaFieldValues(identity, collectionId));
        }
        media.setPermitted(credentials != null && (credentials.getAuthorizedCollectionIds().contains(collectionId)
                || (collection != null && collection.isPublicCollection() && credentials.isPublicContentAllowed())));
        return media;
    }

    /** The media a viewer URI names: the identity after "iiif/m/" (manifest or canvas URIs). */
    @Override
    public Media getMedia(Credentials credentials, URI uri, boolean includeMediaFieldValues) {
        String text = uri.toString();
        int start = text.indexOf("iiif/m/");
        if (start < 0) {
            return null;
        }
        start += "iiif/m/".length();
        int end = text.indexOf('/', start);
        return getMedia(credentials, end < 0 ? text.substring(start) : text.substring(start, end),
                includeMediaFieldValues);
    }

    /** Every stored annotation of the media (in the media group unless mgid is -1) is visible. */
    @Override
    public int getAnnotationCount(String mediaId, int mgid, User user) {
        return annotationDao.countAnnotations(mediaId, mgid);
    }

    @Override
    public List<Annotation> getAnnotations(String mediaId, int mgid, User user, Integer offset, Integer limit) {
        return annotationDao.findAnnotations(mediaId, mgid, offset, limit);
    }

    @Override
    public List<Annotation> getAnnotationsByUri(String uri, User user) {
        return annotationDao.findAnnotationsByUri(uri);
    }

    @Override
    public Map<Integer, String> getAllUsers() {
        return authenticationDao.getAllUsers();
    }

    @Override
    public User authenticate(String username, String password) {
        User user = authenticationDao.authenticate(username, password);
        if (user != null) {
            user.setMediaCollections(collectionsOf(user.getCredentials()));
        }
        return user;
    }

    @Override
    public Authenticable authenticate(String address) {
        IpRange range = authenticationDao.getIpRange(address);
        if (range != null) {
            range.setMediaCollections(collectionsOf(range.getCredentials()));
        }
        return range;
    }

    /** The collections the credentials authorize, then the public ones if they allow public content. */
    private List<MediaCollection> collectionsOf(Credentials credentials) {
        List<MediaCollection> collections = new ArrayList<MediaCollection>();
        if (credentials == null) {
            return collections;
        }
        Set<String> ids = new HashSet<String>();
        List<MediaCollection> candidates = new ArrayList<MediaCollection>(
                mediaCollectionDao.getMediaCollections(credentials.getAuthorizedCollectionIds()));
        if (credentials.isPublicContentAllowed()) {
            candidates.addAll(mediaCollectionDao.getPublicMediaCollections());
        }
        for (MediaCollection collection : candidates) {
            if (ids.add(collection.getId())) {
                collections.add(collection);
            }
        }
        return collections;
    }

    @Override
    public MediaCollection getMediaCollection(String collectionId) {
        List<MediaCollection> found = mediaCollectionDao.getMediaCollections(Collections.singletonList(collectionId));
        if (found.isEmpty()) {
            return null;
        }
        MediaCollection collection = found.get(0);
        if (collection instanceof SharedMediaCollection) {
            ((SharedMediaCollection) collection).setExtendedCollectionProperties(
                    mediaCollectionDao.getExtendedCollectionProperties(collectionId));
        }
        return collection;
    }

    @Override
    public Media getMedia(Credentials credentials, String identity) {
        return getMedia(credentials, identity, false);
    }

    @Override
    public MediaGroup getMediaGroup(int id, User user) {
        return viewable(mediaGroupsDao.getMediaGroup(id), user);
    }

    /** The group if the user owns it or it is public without a password (also a null group), else null. */
    private static MediaGroup viewable(MediaGroup group, User user) {
        if (group == null || (user != null && user.getId() == group.getUserId())
                || (group.isPubliclyViewable() && !group.isPasswordProtected())) {
            return group;
        }
        return null;
    }

    @Override
    public List<MediaGroup> getMediaGroups(User user) {
        return user == null ? new ArrayList<MediaGroup>() : mediaGroupsDao.getMediaGroups(user.getId());
    }

    /** The properties marked as default; empty ones (the default theme) when none is. */
    @Override
    public ExtendedCollectionProperties getDefaultExtendedCollectionProperties() {
        ExtendedCollectionProperties properties = mediaCollectionDao.getDefaultExtendedCollectionProperties();
        return properties != null ? properties : new ExtendedCollectionProperties();
    }

    /** Several collections in context share no one collection's look, so they take the default. */
    @Override
    public ExtendedCollectionProperties getAllCollectionsExtendedCollectionProperties() {
        return getDefaultExtendedCollectionProperties();
    }

    @Override
    public int saveAnnotation(Annotation annotation, User user) {
        return saveAnnotation(annotation, user, true, true);
    }

    @Override
    public int saveAnnotation(Annotation annotation, User user, boolean store, boolean updateParent) {
        if (store) {
            if (annotation.getId() > 0) {
                annotationDao.updateAnnotation(annotation);
            } else {
                annotationDao.saveAnnotation(annotation);
            }
        }
        solrAnnotationDao.save(Collections.singletonList(AnnotationMapper.createPublisherAnnotation(annotation)));
        if (updateParent) {
            updateAnnotationParentDoc(annotation.getMediaId());
        }
        return annotation.getId();
    }

    @Override
    public Annotation getAnnotation(int id, User user) {
        if (id <= 0) {
            return new Annotation();
        }
        List<Annotation> found = annotationDao.findAnnotationsByIds(Collections.singletonList(Integer.valueOf(id)));
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<Annotation> getAnnotations(String mediaId, int mgid, User user) {
        return getAnnotations(mediaId, mgid, user, null, null);
    }

    @Override
    public List<Annotation> getLegacyAnnotations(String mediaId) {
        List<Annotation> legacy = new ArrayList<Annotation>();
        for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
            if (annotation.getSource() == null || annotation.getSource().trim().isEmpty()) {
                legacy.add(annotation);
            }
        }
        return legacy;
    }

    /** Removes the stored annotation and its index document, then rebuilds its media's parent document. */
    @Override
    public void deleteAnnotation(Annotation annotation) {
        annotationDao.deleteAnnotation(annotation.getId());
        solrAnnotationDao.delete(AnnotationMapper.createPublisherAnnotation(annotation));
        updateAnnotationParentDoc(annotation.getMediaId());
    }

    @Override
    public void deleteAnnotationsByMediaIdFromSolr(String mediaId) {
        for (PublisherAnnotation document : solrAnnotationDao.findByMediaId(mediaId)) {
            solrAnnotationDao.delete(document);
        }
    }

    @Override
    public Annotation findTranscriptionByCanvas(String mediaId, String canvasUri, String source) {
        List<Annotation> found = annotationDao.findAnnotationsByCanvas(mediaId, canvasUri, source);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public int deleteTranscriptionByCanvas(String mediaId, String canvasUri, String source) {
        List<Annotation> found = annotationDao.findAnnotationsByCanvas(mediaId, canvasUri, source);
        for (Annotation annotation : found) {
            annotationDao.deleteAnnotation(annotation.getId());
            solrAnnotationDao.delete(AnnotationMapper.createPublisherAnnotation(annotation));
        }
        updateAnnotationParentDoc(mediaId);
        return found.size();
    }

    @Override
    public int rebuildAnnotationIndex(boolean rebuildAll) {
        return rebuildAnnotationIndex("", rebuildAll);
    }

    @Override
    public int rebuildAnnotationIndex(String collectionId, boolean rebuildAll) {
        List<String> mediaIds = annotationDao.findMediaIds(collectionPrefix(collectionId));
        for (String mediaId : mediaIds) {
            reindexMedia(mediaId, rebuildAll);
        }
        return mediaIds.size();
    }

    @Override
    public int replaceSourceValuesInAnnotationIndex(String collectionId, String oldSource, String newSource) {
        String prefix = collectionPrefix(collectionId);
        int changed = annotationDao.replaceSource(prefix, oldSource, newSource);
        if (changed > 0) {
            for (String mediaId : annotationDao.findMediaIds(prefix)) {
                reindexMedia(mediaId, true);
            }
        }
        return changed;
    }

    private void reindexMedia(String mediaId, boolean dropFirst) {
        if (dropFirst) {
            deleteAnnotationsByMediaIdFromSolr(mediaId);
        }
        List<Annotation> annotations = annotationDao.findAnnotationsByMediaId(mediaId);
        List<PublisherAnnotation> documents = new ArrayList<PublisherAnnotation>();
        for (Annotation annotation : annotations) {
            documents.add(AnnotationMapper.createPublisherAnnotation(annotation));
        }
        solrAnnotationDao.save(documents);
        updateAnnotationParentDoc(mediaId, annotations);
    }

    /** The media id prefix of a collection's media ("A~B~C~"), "" for all. */
    private static String collectionPrefix(String collectionId) {
        return collectionId == null || collectionId.isEmpty() ? "" : collectionId + "~";
    }

    @Override
    public void addMediaToGroup(int groupId, String mediaId, User user) {
        MediaGroup group = getMediaGroup(groupId, user);
        if (group != null && user != null && group.getUserId() == user.getId() && !group.getMediaIds().contains(mediaId)) {
            mediaGroupsDao.addMedia(groupId, mediaId);
        }
    }

    @Override
    public ApplicationConfiguration getApplicationConfiguration() {
        return applicationConfigurationDao.getApplicationConfiguration();
    }

    /** The text of the media's annotations that carry no source (written before sources existed). */
    public void addLegacyTextToParentDoc(PublisherAnnotation parent, String mediaId) {
        addLegacyTextToParentDoc(parent, annotationDao.findAnnotationsByMediaId(mediaId));
    }

    private void addLegacyTextToParentDoc(PublisherAnnotation parent, List<Annotation> annotations) {
        for (Annotation annotation : annotations) {
            if (annotation.getSource() == null) {
                parent.addField("_parent_legacyText", annotation.getAnnotation());
            }
        }
    }

    /** The OCR and post-OCR values the map-text recognizer recorded in the annotations' history. */
    public void addMapKuratorValuesToParentDoc(PublisherAnnotation parent, String mediaId) {
        addMapKuratorValuesToParentDoc(parent, annotationDao.findAnnotationsByMediaId(mediaId));
    }

    private void addMapKuratorValuesToParentDoc(PublisherAnnotation parent, List<Annotation> annotations) {
        for (AnnotationHistory history : history(annotations)) {
            if (MAPKURATOR_OCR.equals(history.getCreatorName())) {
                parent.addField("_parent_ocrText", history.getValue());
            } else if (MAPKURATOR_POST_OCR.equals(history.getCreatorName())) {
                parent.addField("_parent_postOcrText", history.getValue());
            }
        }
    }

    /** The values people entered as corrections, from the annotations' history. */
    public void addUserCorrectionTextToParentDoc(PublisherAnnotation parent, String mediaId) {
        addUserCorrectionTextToParentDoc(parent, annotationDao.findAnnotationsByMediaId(mediaId));
    }

    private void addUserCorrectionTextToParentDoc(PublisherAnnotation parent, List<Annotation> annotations) {
        for (AnnotationHistory history : history(annotations)) {
            if ("Person".equals(history.getCreatorType())) {
                parent.addField("_parent_userCorrectionText", history.getValue());
            }
        }
    }

    private List<AnnotationHistory> history(List<Annotation> annotations) {
        List<AnnotationHistory> all = new ArrayList<AnnotationHistory>();
        for (Annotation annotation : annotations) {
            if (annotation.getHistory() != null) {
                all.addAll(annotation.getHistory());
            }
        }
        return all;
    }

    @Override
    public MediaGroup getMediaGroup(int id, User user, String password) {
        MediaGroup group = mediaGroupsDao.getMediaGroup(id);
        if (group != null && group.isPasswordProtected() && password != null
                && group.getPassword().equalsIgnoreCase(PasswordEncryptUtils.digest(password))) {
            return group;
        }
        return viewable(group, user);
    }

    /** As findMedia below, without field values. */
    @Override
    public MediaSearchResult findMedia(MediaSearchCriteria criteria, int offset, int pageSize) {
        return findMedia(criteria, offset, pageSize, false);
    }

    /**
     * Searches the first media store (in the criteria's media, else its collections) by title and description,
     * from the 0-based offset; the results carry the media's image addresses and, when asked for, its field values.
     */
    @Override
    public MediaSearchResult findMedia(MediaSearchCriteria criteria, int offset, int pageSize, boolean includeFieldValues) {
        MediaDao dao = mediaDao.values().iterator().next();
        List<String> collectionIds = new ArrayList<String>();
        for (MediaCollection collection : criteria.getCollectionLimit()) {
            collectionIds.add(collection.getId());
        }
        List<com.selmevia.insight.core.domain.search.FieldSearchValue> fieldValues =
                new ArrayList<com.selmevia.insight.core.domain.search.FieldSearchValue>();
        for (SearchFieldValue value : criteria.getSearchFieldValues()) {
            if (value instanceof com.selmevia.insight.core.domain.search.FieldSearchValue) {
                fieldValues.add((com.selmevia.insight.core.domain.search.FieldSearchValue) value);
            }
        }
        int[] total = new int[1];
        MediaSearchResult result = new com.selmevia.insight.core.domain.search.lucene.LuceneMediaSearchResult(
                results(dao.findMedia(collectionIds, criteria.getSpecificMediaIds(), criteria.getTerms(), fieldValues,
                        offset, pageSize, total)));
        for (com.selmevia.insight.core.domain.search.MediaResult found : result.getResults()) {
            Media media = getMedia((Credentials) null, String.valueOf(found.getIdentity()), includeFieldValues);
            if (media != null) {
                describe((com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult) found, media);
                found.getFieldValues().addAll(media.getFieldValues());
            }
        }
        result.setTotalNumberOfResults(total[0]);
        return result;
    }

    /** A page of the criteria's media in random order. */
    @Override
    public MediaSearchResult findMediaRandomized(MediaSearchCriteria criteria, int pageSize) {
        MediaSearchResult all = findMedia(criteria, 0, Integer.MAX_VALUE);
        List<com.selmevia.insight.core.domain.search.MediaResult> results =
                new ArrayList<com.selmevia.insight.core.domain.search.MediaResult>(all.getResults());
        Collections.shuffle(results);
        MediaSearchResult result = new com.selmevia.insight.core.domain.search.lucene.LuceneMediaSearchResult(
                results.subList(0, Math.min(pageSize, results.size())));
        result.setTotalNumberOfResults(all.getTotalNumberOfResults());
        return result;
    }

    /** The number of media in the collections. */
    @Override
    public int getMediaCount(List<MediaCollection> collections) {
        List<String> collectionIds = new ArrayList<String>();
        for (MediaCollection collection : collections == null ? new ArrayList<MediaCollection>() : collections) {
            collectionIds.add(collection.getId());
        }
        int[] total = new int[1];
        mediaDao.values().iterator().next().findMedia(collectionIds, null, new ArrayList<String>(), 0, 0, total);
        return total[0];
    }

    @Override
    public int getExternalMediaCountByUser(int userId, String coreLibraryBaseUrl) {
        return objectDataDao.getExternalMediaIdsByOwner(String.valueOf(userId)).size();
    }

    /**
     * The ids of the criteria's media (its specific media, else those of its collections) having an
     * annotation whose text holds every term, in id order.
     */
    private List<String> annotatedMediaIds(List<String> terms, MediaSearchCriteria criteria) {
        List<String> candidates = new ArrayList<String>(criteria.getSpecificMediaIds());
        if (candidates.isEmpty()) {
            for (MediaCollection collection : criteria.getCollectionLimit()) {
                candidates.addAll(annotationDao.findMediaIds(collectionPrefix(collection.getId())));
            }
        }
        List<String> found = new ArrayList<String>();
        for (String mediaId : candidates) {
            for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
                if (holdsAll(annotation, terms)) {
                    found.add(mediaId);
                    break;
                }
            }
        }
        return found;
    }

    /** Whether the annotation's text and OCR text together hold every term (ignoring case). */
    private static boolean holdsAll(Annotation annotation, List<String> terms) {
        String text = (org.apache.commons.lang3.StringUtils.defaultString(annotation.getAnnotation()) + " "
                + org.apache.commons.lang3.StringUtils.defaultString(annotation.getOcrText())).toLowerCase();
        boolean all = true;
        for (String term : terms) {
            all &= text.contains(term.toLowerCase());
        }
        return all;
    }

    /** The annotation search's terms: the values of its annotation field values. */
    private static List<String> annotationTerms(MediaSearchCriteria criteria) {
        List<String> terms = new ArrayList<String>();
        for (SearchFieldValue value : criteria.getSearchFieldValues()) {
            if (value instanceof com.selmevia.insight.core.domain.search.AnnotationSearchFieldValue) {
                for (com.selmevia.insight.core.domain.search.SearchValue searchValue : value.getSearchValues()) {
                    terms.add(searchValue.getValue());
                }
            }
        }
        return terms;
    }

    @Override
    public List<String> findMediaIdsByAnnotations(List<String> terms, int offset, int pageSize, MediaSearchCriteria criteria) {
        return page(annotatedMediaIds(terms, criteria), offset, pageSize);
    }

    /** The items from the offset (0 when negative), at most size of them. */
    private static <T> List<T> page(List<T> items, int offset, int size) {
        int from = Math.min(items.size(), Math.max(0, offset));
        return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** One page of the media having an annotation that holds the criteria's annotation terms. */
    @Override
    public MediaSearchResult findMediaByAnnotation(MediaSearchCriteria criteria, int offset, int pageSize, boolean parentDocument) {
        List<String> ids = annotatedMediaIds(annotationTerms(criteria), criteria);
        MediaSearchResult result = new com.selmevia.insight.core.domain.search.lucene.LuceneMediaSearchResult(
                results(page(ids, offset, pageSize)));
        result.setTotalNumberOfResults(ids.size());
        return result;
    }

    /** The media's annotations whose text holds the term (ignoring case). */
    private List<Annotation> annotationsHolding(String mediaId, String term) {
        List<Annotation> found = new ArrayList<Annotation>();
        for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
            if (holdsAll(annotation, Collections.singletonList(term))) {
                found.add(annotation);
            }
        }
        return found;
    }

    /** One page of the annotations (of the criteria's media) holding the criteria's annotation terms. */
    @Override
    public com.selmevia.insight.core.domain.search.AnnotationSearchResult findAnnotations(MediaSearchCriteria criteria,
            int offset, int pageSize) {
        List<String> terms = annotationTerms(criteria);
        List<com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult> found =
                new ArrayList<com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult>();
        for (String mediaId : annotatedMediaIds(terms, criteria)) {
            for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
                if (!holdsAll(annotation, terms)) {
                    continue;
                }
                com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult one =
                        new com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult();
                one.setValues(annotation);
                found.add(one);
            }
        }
        com.selmevia.insight.core.domain.search.AnnotationSearchResult result =
                new com.selmevia.insight.core.domain.search.AnnotationSearchResult(page(found, offset, pageSize));
        result.setTotalNumberOfResults(found.size());
        return result;
    }

    @Override
    public com.selmevia.insight.core.domain.search.AnnotationSearchResult findAnnotationGroupInMedia(List<String> terms,
            List<String> mediaIds, int offset, int pageSize, MediaSearchCriteria criteria) {
        List<com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult> groups =
                new ArrayList<com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult>();
        for (String mediaId : mediaIds) {
            com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult group =
                    new com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult();
            boolean every = true;
            for (String term : terms) {
                List<Annotation> holding = annotationsHolding(mediaId, term);
                every &= !holding.isEmpty();
                for (Annotation annotation : holding) {
                    com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult one =
                            new com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult();
                    one.setValues(annotation);
                    group.addAnnotation(one);
                }
            }
            if (every && !group.getAnnotations().isEmpty()) {
                groups.add(group);
            }
        }
        com.selmevia.insight.core.domain.search.AnnotationSearchResult result =
                new com.selmevia.insight.core.domain.search.AnnotationSearchResult(page(groups, offset, pageSize));
        result.setTotalNumberOfResults(groups.size());
        return result;
    }

    @Override
    public MediaSearchResult mediaSearchByIds(Authenticable entity, List<String> mediaIds) {
        List<com.selmevia.insight.core.domain.search.MediaResult> found = new ArrayList<com.selmevia.insight.core.domain.search.MediaResult>();
        for (String mediaId : mediaIds) {
            Media media = getMedia(entity == null ? null : entity.getCredentials(), mediaId, true);
            if (media instanceof LunaMedia) {
                com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result =
                        new com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult();
                result.setIdentity(media.getIdentity());
                describe(result, media);
                result.getFieldValues().addAll(((LunaMedia) media).getFieldValues());
                found.add(result);
            }
        }
        MediaSearchResult result = new com.selmevia.insight.core.domain.search.lucene.LuceneMediaSearchResult(found);
        result.setTotalNumberOfResults(found.size());
        return result;
    }

    @Override
    public com.selmevia.insight.core.search.facet.Facets getRelatedItemFacets(MediaCollection collection, String field,
            String prefix, Authenticable entity) {
        MediaSearchCriteria criteria = new MediaSearchCriteria();
        criteria.setCollectionLimit(new ArrayList<MediaCollection>(Collections.singletonList(collection)));
        criteria.add(new com.selmevia.insight.core.domain.search.FieldSearchValue(field, prefix,
                com.selmevia.insight.core.domain.search.SearchFieldValue.Condition.AND));
        com.selmevia.insight.core.search.facet.Facets facets = new com.selmevia.insight.core.search.facet.Facets();
        MediaField mediaField = getMediaField(criteria.getCollectionLimit(), field);
        if (mediaField != null) {
            for (Object pair : getCustomFacets(findMedia(criteria, 0, Integer.MAX_VALUE), "index", -1,
                    Collections.singletonList(mediaField))) {
                for (Object facet : (List<?>) ((org.apache.commons.lang3.tuple.Pair) pair).getValue()) {
                    if (((Facet) facet).getValue().toLowerCase().startsWith(String.valueOf(prefix).toLowerCase())) {
                        facets.add((Facet) facet);
                    }
                }
            }
        }
        return facets;
    }

    @Override
    public MediaSearchResult mediaSearchResultByGroupAllCollections(Authenticable entity, MediaGroup group) {
        List<String> ids = new ArrayList<String>();
        for (String mediaId : group.getMediaIds()) {
            String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
            for (MediaCollection collection : entity == null ? new ArrayList<MediaCollection>() : entity.getMediaCollections()) {
                if (collection.getId().equals(collectionId)) {
                    ids.add(mediaId);
                    break;
                }
            }
        }
        MediaSearchResult result = new MediaSearchResult(results(ids));
        for (com.selmevia.insight.core.domain.search.MediaResult found : result.getResults()) {
            Media media = getMedia(entity.getCredentials(), found.getIdentity(), false);
            if (media != null) {
                describe((com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult) found, media);
            }
        }
        result.setTotalNumberOfResults(ids.size());
        return result;
    }

    /** The media's display name, type and image addresses on its result. */
    private static void describe(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result, Media media) {
        result.setDisplayName(media.getDisplayName());
        result.setMediaType(media.getMediaType());
        String[] urls = {media.getUrlSize0(), media.getUrlSize1(), media.getUrlSize2(), media.getUrlSize3(), media.getUrlSize4()};
        for (int level = 0; level < urls.length; level++) {
            result.setUrlSize(level, urls[level]);
        }
    }

    /** The identities as index results. */
    private static List<com.selmevia.insight.core.domain.search.MediaResult> results(List<String> identities) {
        List<com.selmevia.insight.core.domain.search.MediaResult> results = new ArrayList<com.selmevia.insight.core.domain.search.MediaResult>();
        for (String identity : identities) {
            com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result =
                    new com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult();
            result.setIdentity(identity);
            results.add(result);
        }
        return results;
    }

    @Override
    public List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity,
            boolean includeMediaFieldValues) {
        return getMediaFromSearchResult(result, entity, result.getResults().size(), includeMediaFieldValues);
    }

    @Override
    public List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity, int max,
            boolean includeMediaFieldValues) {
        List<Media> media = new ArrayList<Media>();
        for (com.selmevia.insight.core.domain.search.MediaResult item : result.getResults()) {
            if (media.size() >= max) {
                break;
            }
            String identity = String.valueOf(item.getIdentity());
            Media found = getMedia(entity == null ? null : entity.getCredentials(), identity, includeMediaFieldValues);
            if (found != null) {
                media.add(found);
            }
        }
        return media;
    }

    @Override
    public List<Annotation> getAnnotationsByCriteria(MediaSearchCriteria criteria, int offset, int pageSize) {
        List<String> words = new ArrayList<String>(criteria.getTerms());
        for (SearchFieldValue value : criteria.getSearchFieldValues()) {
            for (com.selmevia.insight.core.domain.search.SearchValue searchValue : value.getSearchValues()) {
                words.add(searchValue.getValue());
            }
        }
        List<Annotation> found = new ArrayList<Annotation>();
        for (String mediaId : criteria.getSpecificMediaIds()) {
            for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
                if (holdsAll(annotation, words)) {
                    found.add(annotation);
                }
            }
        }
        return page(found, offset, pageSize);
    }

    @Override
    public List<Annotation> getAnnotations(List<Integer> ids, User user) {
        return ids == null ? new ArrayList<Annotation>() : annotationDao.findAnnotationsByIds(ids);
    }

    @Override
    public List<MediaField> getMediaFields(List<MediaCollection> collections) {
        List<String> ids = new ArrayList<String>();
        for (MediaCollection collection : collections == null ? new ArrayList<MediaCollection>() : collections) {
            ids.add(collection.getId());
        }
        return mediaFieldDao.isEmpty() ? new ArrayList<MediaField>() : mediaFieldDao.values().iterator().next().getMediaFields(ids);
    }

    @Override
    public List<MediaField> getMediaFields(MediaCollection collection) {
        return getMediaFields(Collections.singletonList(collection));
    }

    @Override
    public MediaField getMediaField(List<MediaCollection> collections, String fieldName) {
        for (MediaField field : getMediaFields(collections)) {
            if (field.getFieldName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public MediaManifest saveManifest(String iiifBaseUrl, String sourceUrl, int userId, String manifestData,
            String label, String description) {
        return manifestDao.saveManifest(iiifBaseUrl, sourceUrl, userId, manifestData, label, description);
    }

    @Override
    public MediaManifest getManifest(String id) {
        return manifestDao.getManifest(id);
    }

    @Override
    public SharedSchema getSharedSchema(String iiifBaseUrl, String collectionId) {
        MediaCollection collection = getMediaCollection(collectionId);
        if (collection == null) {
            return null;
        }
        SharedSchema schema = new SharedSchema(iiifBaseUrl + "schema/" + collectionId, collection.getCollectionName());
        for (MediaField field : getMediaFields(collection)) {
            schema.addField(field.getFieldName(), field.getDisplayName());
        }
        return schema;
    }

    @Override
    public ChangeCollection getChangeCollection(String iiifBaseUrl, String collectionId, int pageSize) {
        int[] total = new int[1];
        mediaDao.values().iterator().next().findMedia(Collections.singletonList(collectionId), null,
                Collections.<String>emptyList(), 0, 0, total);
        ChangeCollection collection = new ChangeCollection();
        collection.setId(iiifBaseUrl + "activitystreams/" + collectionId);
        collection.setTotalItems(total[0]);
        int pages = Math.max(1, (total[0] + pageSize - 1) / pageSize);
        collection.setFirst(new ChangeItem(changePageId(iiifBaseUrl, collectionId, 0), "OrderedCollectionPage"));
        collection.setLast(new ChangeItem(changePageId(iiifBaseUrl, collectionId, pages - 1), "OrderedCollectionPage"));
        return collection;
    }

    /** Each media of the collections is one "Update" of its manifest, in identity order. */
    @Override
    public ChangePage getChangePage(String iiifBaseUrl, List<String> collectionIds, int pageId, int pageSize) {
        int[] total = new int[1];
        List<String> ids = mediaDao.values().iterator().next().findMedia(collectionIds, null,
                Collections.<String>emptyList(), pageId * pageSize, pageSize, total);
        String first = collectionIds.get(0);
        ChangePage page = new ChangePage();
        page.setId(changePageId(iiifBaseUrl, first, pageId));
        page.setPartOf(new ChangeItem(iiifBaseUrl + "activitystreams/" + first, "OrderedCollection"));
        page.setStartIndex(pageId * pageSize);
        if (pageId > 0) {
            page.setPrev(new ChangeItem(changePageId(iiifBaseUrl, first, pageId - 1), "OrderedCollectionPage"));
        }
        if ((pageId + 1) * pageSize < total[0]) {
            page.setNext(new ChangeItem(changePageId(iiifBaseUrl, first, pageId + 1), "OrderedCollectionPage"));
        }
        for (String id : ids) {
            page.getOrderedItems().add(new ChangeActivity("Update", new ChangeObject(iiifBaseUrl + "m/" + id + "/manifest", "Manifest")));
        }
        return page;
    }

    private static String changePageId(String iiifBaseUrl, String collectionId, int pageId) {
        return iiifBaseUrl + "activitystream/collection/" + collectionId + "/page/" + pageId;
    }

    @Override
    public String saveTinyUrl(String mappedUrl, Integer userId) {
        return tinyUrlDao.saveTinyUrl(mappedUrl, userId);
    }

    @Override
    public TinyUrl getTinyUrl(String token) {
        return token == null ? null : tinyUrlDao.getTinyUrl(token);
    }

    @Override
    public void deleteTinyUrl(TinyUrl tinyUrl) {
        tinyUrlDao.deleteTinyUrl(tinyUrl);
    }

    @Override
    public void saveExternalObjectData(ExternalMedia media) {
        objectDataDao.saveExternalMedia(media);
    }

    @Override
    public ExternalMedia getExternalMediaDetails(String mediaId, int userId, String coreLibraryBaseUrl,
            boolean includeFieldValues) {
        int id;
        try {
            id = Integer.parseInt(mediaId);
        } catch (NumberFormatException e) {
            return null;
        }
        ExternalMedia media = objectDataDao.getExternalMedia(id);
        if (media != null && coreLibraryBaseUrl != null && !coreLibraryBaseUrl.isEmpty()) {
            media.setUrlSize0(absolute(coreLibraryBaseUrl, media.getUrlSize0()));
            media.setUrlSize1(absolute(coreLibraryBaseUrl, media.getUrlSize1()));
            media.setUrlSize2(absolute(coreLibraryBaseUrl, media.getUrlSize2()));
            media.setUrlSize3(absolute(coreLibraryBaseUrl, media.getUrlSize3()));
            media.setUrlSize4(absolute(coreLibraryBaseUrl, media.getUrlSize4()));
        }
        return media;
    }

    @Override
    public List<ExternalMedia> getExternalMediaDetails(List<String> mediaIds, int userId, String coreLibraryBaseUrl,
            boolean includeFieldValues) {
        List<ExternalMedia> list = new ArrayList<ExternalMedia>();
        for (String mediaId : mediaIds) {
            ExternalMedia media = getExternalMediaDetails(mediaId, userId, coreLibraryBaseUrl, includeFieldValues);
            if (media != null) {
                list.add(media);
            }
        }
        return list;
    }

    @Override
    public List<ExternalMedia> getExternalMediaByUser(int userId, String coreLibraryBaseUrl, int count, int offset) {
        List<String> ids = new ArrayList<String>();
        for (Integer id : objectDataDao.getExternalMediaIdsByOwner(String.valueOf(userId))) {
            ids.add(String.valueOf(id));
        }
        ids = ids.subList(Math.min(offset, ids.size()), count < 0 ? ids.size() : Math.min(offset + count, ids.size()));
        return getExternalMediaDetails(ids, userId, coreLibraryBaseUrl, false);
    }

    @Override
    public void addMediaToGroup(List<String> mediaIds, int groupId, User user, String coreLibraryBaseUrl) {
        for (String mediaId : mediaIds) {
            addMediaToGroup(groupId, mediaId.contains("~") ? mediaId : "DEFAULT~0~0~" + mediaId, user);
        }
    }

    private static String absolute(String base, String url) {
        if (url == null || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return url;
        }
        return base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }

    @Override
    public void saveUser(User user) {
        authenticationDao.saveUser(user);
    }

    @Override
    public void addMediaToDefaultGroup(String mediaId, User user) {
        if (getMediaGroup(user.getDefaultGroupId(), user) == null) {
            throw new IllegalStateException("user " + user.getUsername() + " has no default group");
        }
        addMediaToGroup(user.getDefaultGroupId(), mediaId, user);
    }

    /**
     * The facets of the result's media: per who/what/where/when field, each value with the number
     * of media holding it; sort "index" orders them by value, any other by count (most first).
     */
    @Override
    public W4Facets getMediaFacets(MediaSearchResult result, String sort, int limit) {
        W4Facets facets = getMediaFacets(result, sort);
        for (List<Facet> typed : java.util.Arrays.asList(facets.getWho(), facets.getWhat(), facets.getWhere(), facets.getWhen())) {
            while (limit >= 0 && typed.size() > limit) {
                typed.remove(typed.size() - 1);
            }
        }
        return facets;
    }

    /**
     * Per facet field, the values the result's media hold in it with the number of media holding
     * each ("index": by value, else by count), at most limit (all for -1); fields without values are left out.
     */
    @Override
    public List<org.apache.commons.lang3.tuple.Pair> getCustomFacets(MediaSearchResult result, String sort, int limit,
            List<MediaField> fields) {
        List<Media> media = getMediaFromSearchResult(result, null, true);
        List<org.apache.commons.lang3.tuple.Pair> customFacets = new ArrayList<org.apache.commons.lang3.tuple.Pair>();
        for (MediaField field : fields) {
            com.selmevia.insight.core.search.facet.Facets facets = new com.selmevia.insight.core.search.facet.Facets();
            Map<String, Facet> found = new LinkedHashMap<String, Facet>();
            for (Media one : media) {
                Set<String> seen = new HashSet<String>();
                for (MediaFieldValue value : ((LunaMedia) one).getFieldValues()) {
                    String text = value.getValue() == null ? null : String.valueOf(value.getValue());
                    if (text == null || !field.getFieldName().equals(value.getField().getFieldName()) || !seen.add(text)) {
                        continue;
                    }
                    Facet facet = found.get(text);
                    if (facet == null) {
                        found.put(text, new Facet(value.getValue(), field.getFieldName(), 1));
                    } else {
                        facet.setCount(facet.getCount() + 1);
                    }
                }
            }
            for (Facet facet : found.values()) {
                facets.add(facet);
            }
            facets.sort("index".equals(sort) ? FacetComparator.Sort.BY_VALUE : FacetComparator.Sort.BY_COUNT,
                    "index".equals(sort) ? FacetComparator.SortOrder.ASC : FacetComparator.SortOrder.DESC);
            List<Facet> values = new ArrayList<Facet>(facets.getFacets());
            if (!values.isEmpty()) {
                customFacets.add(org.apache.commons.lang3.tuple.Pair.of(field,
                        limit < 0 ? values : values.subList(0, Math.min(limit, values.size()))));
            }
        }
        return customFacets;
    }

    @Override
    public W4Facets getMediaFacets(MediaSearchResult result, String sort) {
        Map<String, Facet> found = new LinkedHashMap<String, Facet>();
        Map<String, MediaField.W4Type> types = new LinkedHashMap<String, MediaField.W4Type>();
        for (Media media : getMediaFromSearchResult(result, null, true)) {
            Set<String> seen = new HashSet<String>();
            for (MediaFieldValue value : ((LunaMedia) media).getFieldValues()) {
                MediaField.W4Type type = value.getField().getW4Type();
                String key = type + "\u0000" + value.getField().getFieldName() + "\u0000" + value.getValue();
                if (type == null || value.getValue() == null || !seen.add(key)) {
                    continue;
                }
                Facet facet = found.get(key);
                if (facet == null) {
                    found.put(key, new Facet(value.getValue(), value.getField().getFieldName(), 1));
                    types.put(key, type);
                } else {
                    facet.setCount(facet.getCount() + 1);
                }
            }
        }
        W4Facets facets = new W4Facets();
        for (Map.Entry<String, Facet> entry : found.entrySet()) {
            facets.add(entry.getValue(), types.get(entry.getKey()));
        }
        FacetComparator.Sort by = "index".equals(sort) ? FacetComparator.Sort.BY_VALUE : FacetComparator.Sort.BY_COUNT;
        FacetComparator.SortOrder order = "index".equals(sort) ? FacetComparator.SortOrder.ASC : FacetComparator.SortOrder.DESC;
        for (MediaField.W4Type type : MediaField.W4Type.values()) {
            facets.sort(by, order, type);
        }
        facets.sort(by, order);
        return facets;
    }

    @Override
    public com.selmevia.insight.core.domain.UserActivity getUserActivity(String address) {
        return userActivityDao.getUserActivity(address);
    }

    @Override
    public com.selmevia.insight.core.domain.UserActivity getUserActivity(int userId) {
        return userActivityDao.getUserActivity(userId);
    }

    @Override
    public void saveUserActivity(User user, int resolution, long time, String address) {
        userActivityDao.saveUserActivity(new com.selmevia.insight.core.domain.UserActivity(
                user == null ? 0 : user.getId(), address, resolution, time));
    }

    @Override
    public java.util.Vector<String> getExportUrls(Media media) {
        return new java.util.Vector<String>(media.getFullImageUrls());
    }

    @Override
    public boolean isPublicCollection(String collectionId) {
        MediaCollection collection = getMediaCollection(collectionId);
        return collection != null && collection.isPublicCollection();
    }

    /** The viewer's own media are served here, so the result names no other site. */
    @Override
    public com.selmevia.insight.core.domain.search.MediaResult findMedia(String mediaId, Authenticable entity) {
        Media media = getMedia(entity == null ? null : entity.getCredentials(), mediaId, true);
        if (media == null) {
            return null;
        }
        com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result =
                new com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult();
        result.setIdentity(media.getIdentity());
        result.setDisplayName(media.getDisplayName());
        result.getFieldValues().addAll(media.getFieldValues());
        return result;
    }

    @Override
    public String getFieldValueByMedia(Media media, String fieldName) {
        if (fieldName == null || !(media instanceof LunaMedia)) {
            return null;
        }
        for (MediaFieldValue value : ((LunaMedia) media).getFieldValues()) {
            if (fieldName.equals(value.getField().getFieldName())) {
                return (String) value.getValue();
            }
        }
        return null;
    }

    @Override
    public boolean existsTranscriptionFor(String mediaId, String source) {
        for (Annotation annotation : annotationDao.findAnnotationsByMediaId(mediaId)) {
            if (source.equals(annotation.getSource())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Media getMedia(Credentials credentials, Object identity, boolean includeMediaFieldValues) {
        return getMedia(credentials, String.valueOf(identity), includeMediaFieldValues);
    }

    public void setManifestDao(JdbcMediaManifestDao manifestDao) { this.manifestDao = manifestDao; }
    public void setAnnotationDao(AnnotationDao annotationDao) { this.annotationDao = annotationDao; }
    public void setSolrAnnotationDao(SolrServerAnnotationDAO solrAnnotationDao) { this.solrAnnotationDao = solrAnnotationDao; }
    public void setAuthenticationDao(JdbcAuthenticationDao authenticationDao) { this.authenticationDao = authenticationDao; }
    public void setMediaCollectionDao(JdbcCollectionDao mediaCollectionDao) { this.mediaCollectionDao = mediaCollectionDao; }
    @Override
    public List<MediaGroup> getMediaGroups(int count) {
        return mediaGroupsDao.getMediaGroups(count, false);
    }

    @Override
    public List<MediaGroup> getAllMediaGroups() {
        return mediaGroupsDao.getMediaGroups(0, true);
    }

    @Override
    public int getTotalMediaGroup() {
        return mediaGroupsDao.getTotalMediaGroups();
    }

    @Override
    public List<MediaGroup> getMediaGroups(com.selmevia.insight.core.domain.search.SearchCriteria criteria, boolean myGroups) {
        List<MediaGroup> found = new ArrayList<MediaGroup>();
        for (MediaGroup group : mediaGroupsDao.searchMediaGroups(criteria.getSearchText(), criteria.getUserSearchText(),
                criteria.isIncludeLocked())) {
            if (myGroups || group.isPubliclyViewable()) {
                found.add(group);
            }
        }
        return found;
    }

    @Override
    public void saveMediaGroup(MediaGroup group) {
        mediaGroupsDao.saveMediaGroup(group);
    }

    @Override
    public void deleteMediaGroup(MediaGroup group) {
        mediaGroupsDao.deleteMediaGroup(group.getId());
    }

    @Override
    public void removeMediaFromGroup(MediaGroup group, List<String> mediaIds, User user) {
        if (group != null && user != null && group.getUserId() == user.getId() && group.getMediaIds().removeAll(mediaIds)) {
            mediaGroupsDao.saveMediaGroup(group);
        }
    }

    @Override
    public void addMediaToGroup(List<String> mediaIds, int groupId, User user) {
        for (String mediaId : mediaIds) {
            addMediaToGroup(groupId, mediaId, user);
        }
    }

    @Override
    public void addMediaToDefaultGroup(Media media, User user) {
        addMediaToDefaultGroup(String.valueOf(media.getIdentity()), user);
    }

    @Override
    public List<Media> getMediaForGroup(Authenticable entity, MediaGroup group) {
        return getMediaForGroup(entity, group, false);
    }

    @Override
    public List<Media> getMediaForGroup(Authenticable entity, MediaGroup group, boolean includeMediaFieldValues) {
        return new ArrayList<Media>(getMediaFromSearchResult(mediaSearchResultByGroupAllCollections(entity, group),
                entity, includeMediaFieldValues));
    }

    @Override
    public List<com.selmevia.insight.core.domain.search.MediaResult> findMediaByGroupAllCollections(Authenticable entity,
            MediaGroup group) {
        return mediaSearchResultByGroupAllCollections(entity, group).getResults();
    }

    @Override
    public List<MediaCollection> getUnavailableCollectionsForGroup(Authenticable entity, MediaGroup group) {
        List<String> visible = new ArrayList<String>();
        for (MediaCollection collection : entity == null ? new ArrayList<MediaCollection>() : entity.getMediaCollections()) {
            visible.add(collection.getId());
        }
        List<String> unavailable = new ArrayList<String>();
        for (String mediaId : group == null ? new ArrayList<String>() : group.getMediaIds()) {
            String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
            if (collectionId != null && !visible.contains(collectionId) && !unavailable.contains(collectionId)
                    && !"DEFAULT~0~0".equals(collectionId)) {
                unavailable.add(collectionId);
            }
        }
        return unavailable.isEmpty() || mediaCollectionDao == null ? new ArrayList<MediaCollection>()
                : mediaCollectionDao.getMediaCollections(unavailable);
    }

    @Override
    public java.util.Vector<String> getJpgExportUrlsFromLucene(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result) {
        return getExportUrls(result);
    }

    @Override
    public java.util.Vector<String> getExportUrls(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result) {
        Media media = getMedia((Credentials) null, result.getIdentity(), false);
        return media == null ? new java.util.Vector<String>() : getExportUrls(media);
    }

    @Override
    public com.selmevia.insight.core.domain.Presentation getPresentation(Authenticable entity, int id, String password) {
        com.selmevia.insight.core.domain.Presentation presentation = presentationDao.getPresentation(id);
        if (presentation == null || (entity instanceof User && ((User) entity).getId() == presentation.getUserId())
                || (presentation.isPubliclyViewable() && !presentation.isPasswordProtected())
                || (presentation.isPasswordProtected() && password != null
                        && presentation.getPassword().equalsIgnoreCase(PasswordEncryptUtils.digest(password)))) {
            return presentation;
        }
        return null;
    }

    @Override
    public List<MediaCollection> getUnavailableCollectionsForPresentation(Authenticable entity,
            com.selmevia.insight.core.domain.Presentation presentation) {
        return unavailableCollections(entity, presentationDao.getSlides(presentation.getId()));
    }

    /** The collections of the slides' media that the entity may not see. */
    private List<MediaCollection> unavailableCollections(Authenticable entity,
            List<com.selmevia.insight.core.domain.Slide> slides) {
        MediaGroup group = new MediaGroup();
        for (com.selmevia.insight.core.domain.Slide slide : slides) {
            group.getMediaIds().add(slide.getMediaId());
        }
        return getUnavailableCollectionsForGroup(entity, group);
    }

    @Override
    public List<com.selmevia.insight.core.domain.Slide> getSlides(Authenticable entity,
            com.selmevia.insight.core.domain.Presentation presentation, boolean onlyPermitted) {
        List<com.selmevia.insight.core.domain.Slide> slides = presentationDao.getSlides(presentation.getId());
        if (onlyPermitted) {
            List<MediaCollection> unavailable = unavailableCollections(entity, slides);
            for (java.util.Iterator<com.selmevia.insight.core.domain.Slide> i = slides.iterator(); i.hasNext();) {
                String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(i.next().getMediaId());
                for (MediaCollection collection : unavailable) {
                    if (collection.getId().equals(collectionId)) {
                        i.remove();
                        break;
                    }
                }
            }
        }
        return slides;
    }

    @Override
    public List<com.selmevia.insight.core.domain.search.MediaResult> filterForMediaType(MediaSearchResult result) {
        return filterForMediaType(result == null ? new ArrayList<com.selmevia.insight.core.domain.search.MediaResult>()
                : result.getResults());
    }

    @Override
    public List<com.selmevia.insight.core.domain.search.MediaResult> filterForMediaType(
            List<com.selmevia.insight.core.domain.search.MediaResult> results) {
        List<com.selmevia.insight.core.domain.search.MediaResult> images =
                new ArrayList<com.selmevia.insight.core.domain.search.MediaResult>();
        for (com.selmevia.insight.core.domain.search.MediaResult result : results) {
            String type = result instanceof Media ? ((Media) result).getMediaType()
                    : result instanceof com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult
                            ? ((com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult) result).getMediaType() : null;
            if (type == null) {
                Media media = getMedia((Credentials) null, result.getIdentity(), false);
                type = media == null ? null : media.getMediaType();
            }
            if ("IMAGE".equalsIgnoreCase(type)) {
                images.add(result);
            }
        }
        return images;
    }

    @Override
    public MediaSearchResult mediaSearchByGroupAllCollections(Authenticable entity, MediaGroup group, int offset, int num) {
        List<com.selmevia.insight.core.domain.search.MediaResult> all =
                mediaSearchResultByGroupAllCollections(entity, group).getResults();
        MediaSearchResult result = new MediaSearchResult(page(all, offset, num < 0 ? all.size() : num));
        result.setTotalNumberOfResults(all.size());
        return result;
    }

    @Override
    public List<com.selmevia.insight.core.domain.search.MediaResult> findMediaByGroupAllCollections(Authenticable entity,
            MediaGroup group, int offset, int num) {
        return mediaSearchByGroupAllCollections(entity, group, offset, num).getResults();
    }

    @Override
    public List<Media> getMediaFromSearchResult(MediaSearchResult result, Authenticable entity) {
        return getMediaFromSearchResult(result, entity, false);
    }

    @Override
    public void sortFieldsInMediaResult(com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult result) {
        String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(String.valueOf(result.getIdentity()));
        MediaCollection collection = collectionId == null ? null : getMediaCollection(collectionId);
        if (collection == null) {
            return;
        }
        final List<String> order = new ArrayList<String>();
        for (MediaField field : getMediaFields(collection)) {
            order.add(field.getFieldName());
        }
        result.getFieldValues().sort(java.util.Comparator.comparingInt((MediaFieldValue value) -> {
            int index = value.getField() == null ? -1 : order.indexOf(value.getField().getFieldName());
            return index < 0 ? Integer.MAX_VALUE : index;
        }));
    }

    public void setPresentationDao(com.selmevia.insight.core.dao.jdbc.JdbcPresentationDao presentationDao) {
        this.presentationDao = presentationDao;
    }

    public void setMediaGroupsDao(JdbcMediaGroupsDao mediaGroupsDao) { this.mediaGroupsDao = mediaGroupsDao; }
    public void setMediaDao(LinkedHashMap<String, MediaDao> mediaDao) { this.mediaDao = mediaDao; }
    public void setMediaFieldDao(LinkedHashMap<String, MediaFieldDao> mediaFieldDao) { this.mediaFieldDao = mediaFieldDao; }
}
