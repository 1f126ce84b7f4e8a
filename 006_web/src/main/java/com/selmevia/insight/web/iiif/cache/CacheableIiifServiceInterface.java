/*
 * Declares the caching IIIF service as pairs of an eviction method that empties a named cache and
 * a lookup or JSON builder whose results that cache holds. Media, images and annotations are
 * returned as objects. Manifests, annotation lists and annotation pages are returned as serialized
 * JSON strings.
 */
package com.selmevia.insight.web.iiif.cache;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.iiif.Anno;

import de.digitalcollections.iiif.model.sharedcanvas.Manifest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public interface CacheableIiifServiceInterface {
    /**
     * Clears mediaCache through the CacheEvict on the implementation, since none is declared here.
     */
    public void evictAllMediaCacheValues();

    /**
     * A null media is not cached. The key is credential id, identity and the flag, so the same
     * identity is cached separately per credential.
     */
    @Cacheable(value = "mediaCache", unless = "#result == null",
            key = "{ #cred.id, #identity, #includeMediaFieldValues }")
    public LunaMedia getMedia(Credentials cred, String identity, boolean includeMediaFieldValues);

    @CacheEvict(value = "bufferedImageCache", allEntries = true)
    public void evictAllImageCacheValues();

    @Cacheable("bufferedImageCache")
    public ImageIcon getImageIconByUri(String uri) throws MalformedURLException, IOException;

    @CacheEvict(value = "annotationCache", allEntries = true)
    public void evictAllAnnotationCacheValues();

    /**
     * The default key is built from all five arguments, so each offset and limit pair gets its own
     * entry.
     */
    @Cacheable("annotationCache")
    public List<Annotation> getAnnotations(String identity, int mgid, User user, Integer offset, Integer limit);

    @CacheEvict(value = "manifestCache", allEntries = true)
    public void evictAllManifestCacheValues();


    /**
     * The implementation adds a condition on isManifestCacheEnabled(). The key lists the same nine
     * values and leaves out the media object.
     */
    @Cacheable(value = "manifestCache",
            unless = "#result == null",
            key = "{#mediaId, #domain, #logoUrl, #context, #iiifBaseUrl, #mediaDefaultTitle, #mappedUrl, #authenticable.id, #bookTempFolder_ }")
    public String constructManifestJson(Media media, String mediaId, String domain, String logoUrl,
                                        String context, String iiifBaseUrl, String mediaDefaultTitle,
                                        String mappedUrl, Authenticable authenticable, String bookTempFolder_) throws Exception;

    @CacheEvict(value = "annotationListCache", allEntries = true)
    public void evictAllAnnotationListCacheValues();

    /**
     * The default key combines all twelve arguments, including the manifest map and the user.
     */
    @Cacheable("annotationListCache")
    public String getAnnotationListJson(List<Annotation> annotations, Media media, Map<String, Manifest> mediaIdManifestMap,
                                        List<Integer> filterByIds, String iiifBaseUrl, String domain,
                                        String logoUrl, String context, String mappedUrl,
                                        String mediaDefaultTitle, String bookTempFolder, User user) throws Exception;

    @CacheEvict(value = "annotationPageCache", allEntries = true)
    public void evictAllAnnotationPageCacheValues();

    /**
     * No cache annotation, so page JSON is built on every call.
     */
    public String getAnnotationPageJson(List<Anno> annotations, Media media, String iiifBaseUrl, String pageNumStr, int startIndex, String nextUrl)
            throws Exception;

    @Deprecated
    public String getAnnotationListJson_old(String mediaId, int mgid, List<Integer> filterByIds, String iiifBaseUrl, String domain,
                                            String logoUrl, String context, String mappedUrl, String mediaDefaultTitle, String bookTempFolder,
                                            Credentials cred, User user) throws Exception;


}
