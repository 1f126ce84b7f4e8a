/*
 * Wraps the InsightFacade so that IIIF lookups and generated IIIF JSON are kept in named Spring
 * caches. Each cache has an eviction method that empties it wholesale. Media and annotations are
 * fetched from the facade. Manifests, annotation lists and annotation pages are built from IIIF
 * model objects and serialized to pretty-printed JSON by an IiifObjectMapper. Callers fetch media
 * and annotations first, then pass them, with URLs and manifests, into the JSON builders. The only
 * mutable state is the injected facade and the manifest-cache switch read by the caching
 * condition.
 */
package com.selmevia.insight.web.iiif.cache;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.dao.exceptions.IIIFException;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.iiif.Anno;
import com.selmevia.insight.core.domain.iiif.AnnoPage;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.IiifUtils;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.web.iiif.IiifMapper;

import de.digitalcollections.iiif.model.ImageContent;
import de.digitalcollections.iiif.model.OtherContent;
import de.digitalcollections.iiif.model.PropertyValue;
import de.digitalcollections.iiif.model.enums.ViewingHint;
import de.digitalcollections.iiif.model.jackson.IiifObjectMapper;
import de.digitalcollections.iiif.model.search.ContentSearchService;
import de.digitalcollections.iiif.model.sharedcanvas.AnnotationList;
import de.digitalcollections.iiif.model.sharedcanvas.Canvas;
import de.digitalcollections.iiif.model.sharedcanvas.Manifest;
import de.digitalcollections.iiif.model.sharedcanvas.Sequence;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.UrlValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

@Service
public class CacheableIiifService implements CacheableIiifServiceInterface {

    protected static final Log logger = LogFactory.getLog(CacheableIiifService.class);

    /**
     * Defaults to true when the property is absent. The cache condition on constructManifestJson
     * reads it through isManifestCacheEnabled, so turning it off makes that method rebuild JSON on
     * every call without reading or storing entries.
     */
    @Value("${iiif.cache.manifest.enabled:true}")
    private boolean manifestCacheEnabled;

    @Autowired
    private InsightFacade insight;

    /**
     * Only identities whose scheme is http or https count as URLs. getMedia and getAnnotations
     * treat anything else as a plain media identity.
     */
    public static final String[] URL_SCHEMES = {"http", "https"};
    UrlValidator urlValidator = new UrlValidator(URL_SCHEMES);

    /**
     * The body is empty because CacheEvict does the work: it clears every entry of mediaCache when
     * the call passes through the Spring proxy.
     */
    @Override
    @CacheEvict(value = "mediaCache", allEntries = true)
    public void evictAllMediaCacheValues() {
    }

    /**
     * Entries are keyed by credential id, identity and the flag, and a null result is never
     * stored. Http(s) identities go to the facade's URI overload and others to its string
     * overload. A missing result, an ExternalMedia, a DataAccessException (reported as a
     * permission issue) and an unparseable URI all end as IIIFException. Media that is neither
     * external nor LunaMedia yields null, which the unless clause keeps out of the cache.
     */
    @Override
    @Cacheable(value = "mediaCache", unless = "#result == null", key = "{ #cred.id, #identity, #includeMediaFieldValues }")
    public LunaMedia getMedia(Credentials cred, String identity, boolean includeMediaFieldValues) {
        Media media = null;
        LunaMedia lunaMedia = null;
        try {
            includeMediaFieldValues = true;
            if (urlValidator.isValid(identity)) {
                media = this.insight.getMedia(cred, new URI(identity), includeMediaFieldValues);
            } else {
                media = this.insight.getMedia(cred, identity, includeMediaFieldValues);
            }

            if (media == null) {
                throw new IIIFException("Invalid Identifier");
            }

            if (media instanceof ExternalMedia) {
                throw new IIIFException("Invalid Media");
            }

            if (media instanceof LunaMedia) {
                lunaMedia = (LunaMedia) media;
            }
        } catch (DataAccessException e) {
            throw new IIIFException("Permission Issue");
        } catch (URISyntaxException e) {
            throw new IIIFException("Invalid Identifier");
        }

        return lunaMedia;
    }

    @Override
    @CacheEvict(value = "bufferedImageCache", allEntries = true)
    public void evictAllImageCacheValues() {
    }

    /**
     * Reads the image at the URL and wraps it in an icon, cached per uri string. A malformed
     * string raises MalformedURLException, read failures raise IOException, and a call that throws
     * stores nothing.
     */
    @Override
    @Cacheable("bufferedImageCache")
    public ImageIcon getImageIconByUri(String uri) throws MalformedURLException, IOException {
        BufferedImage img = ImageIO.read(new URL(uri));
        ImageIcon ii = new ImageIcon(img);

        return ii;
    }

    @Override
    @CacheEvict(value = "annotationCache", allEntries = true)
    public void evictAllAnnotationCacheValues() {
    }

    /**
     * Cached under a key built from all five arguments. External http(s) URIs are looked up by
     * URI, ignoring mgid, offset and limit. Luna manifest or canvas URIs are cut down to their
     * media id and then follow the same path as a plain identity.
     */
    @Override
    @Cacheable("annotationCache")
    public List<Annotation> getAnnotations(String identity, int mgid, User user, Integer offset, Integer limit) {
        if (urlValidator.isValid(identity)) {
            if (!IiifUtils.isLunaManifest(identity) && !IiifUtils.isLunaCanvas(identity)) {
                return this.insight.getAnnotationsByUri(identity, user);
            } else {
                // extract the media id that follows "iiif/m/" in a Luna manifest or canvas URI
                int indexOfMediaId = identity.indexOf("iiif/m/") + 7;
                // Example: for a URI ending in iiif/m/ABC/manifest, the start index lands on A and
                // the next slash ends the id, giving ABC. A slash must follow the id; otherwise
                // indexOf returns -1 and substring throws.
                identity = identity.substring(indexOfMediaId, identity.indexOf("/", indexOfMediaId));
            }
        }

        return this.insight.getAnnotations(identity, mgid, user, offset, limit);
    }

    @Override
    @CacheEvict(value = "manifestCache", allEntries = true)
    public void evictAllManifestCacheValues() {
    }


    /**
     * Goes through the cache only while isManifestCacheEnabled() is true, and never stores null.
     * The key omits the media object itself, so a given mediaId must always arrive with the same
     * media. It includes the authenticable's id, so each user gets a separate entry; the
     * annotation list links depend on that user's annotation count.
     */
    @Override
    @Cacheable(value = "manifestCache", condition = "#root.target.isManifestCacheEnabled()",
            unless = "#result == null",
            key = "{#mediaId, #domain, #logoUrl, #context, #iiifBaseUrl, #mediaDefaultTitle, #mappedUrl, #authenticable.id, #bookTempFolder_}")
    public String constructManifestJson(Media media, String mediaId, String domain,
                                        String logoUrl, String context, String iiifBaseUrl,
                                        String mediaDefaultTitle, String mappedUrl, Authenticable authenticable, String bookTempFolder_) throws Exception {
        Manifest mediaManifest = new Manifest(iiifBaseUrl + "m/" + mediaId + "/manifest",
                StringUtils.isEmpty(media.getDisplayTitle()) ? mediaDefaultTitle : media.getDisplayTitle());

        if (media instanceof LunaMedia) {
            mediaManifest.setAttribution(new PropertyValue(media.getCollection().getCollectionName()));
        }

        // related starts with the media's detail page, and the book branch later appends the book
        // URL to this same list.
        List<OtherContent> otherContentList = new ArrayList<>();
        otherContentList.add(new OtherContent(context + "/detail/" + media.getIdentity()));
        mediaManifest.setRelated(otherContentList);

        String mappedUrlDecoded = null;
        try {
            // mappedUrl must not be null: decode would throw NullPointerException, which this
            // catch does not handle. seeAlso gets a fresh list so it does not share the related
            // list.
            mappedUrlDecoded = URLDecoder.decode(mappedUrl, "UTF-8");
            if (StringUtils.isNotEmpty(mappedUrlDecoded)) {
                otherContentList = new ArrayList<OtherContent>();
                otherContentList.add(new OtherContent(mappedUrlDecoded));
                mediaManifest.setSeeAlso(otherContentList);
            }
        } catch (UnsupportedEncodingException e1) {
            logger.error(e1);
        }


        List<Sequence> sequenceList = new ArrayList<>();
        // The sequence has no id of its own.
        Sequence sequence = new Sequence(null);
        List<Canvas> canvasList = null;

        // LunaMedia books get one canvas per page from IiifMapper and a PAGED hint. Every other
        // media, including non-Luna books, gets a single canvas.
        if (media instanceof LunaMedia && media.getMediaType().equalsIgnoreCase("BOOK")) {
            canvasList = IiifMapper.getBookManifestNew(media, iiifBaseUrl, bookTempFolder_);
            List<ViewingHint> hints = new ArrayList<>();
            hints.add(ViewingHint.PAGED);
            sequence.setViewingHints(hints);

            OtherContent bookUrl = new OtherContent(media.getUrlSize3());
            mediaManifest.addRelated(bookUrl);

            // One annotation list reference, shared by all page canvases, is attached when the
            // user has any annotations; the user is null for non-User authenticables. A failed
            // count is only logged, leaving the book manifest without list links.
            try {
                User u = (authenticable instanceof User) ? (User) authenticable : null;
                int annotationCount = insight.getAnnotationCount(mediaId, -1, u);
                if (annotationCount > 0) {
                    AnnotationList listRef = new AnnotationList(iiifBaseUrl + "m/" + mediaId + "/list/luna");

                    for (Canvas canvas : canvasList) {
                        canvas.addOtherContent(listRef);
                    }
                }
            } catch (Exception e) {
                logger.warn("Could not attach annotation list for book " + mediaId + ": " + e.getMessage());
            }

        } else {
            canvasList = new ArrayList<Canvas>();

            // The list link is added when any annotation exists, and always for audio, video and
            // misc media. If getCanvas fails, the sequence is empty. If the count fails after the
            // canvas was added, the canvas stays but has no list link.
            try {
                Canvas canvas = IiifMapper.getCanvas(media, iiifBaseUrl);
                canvasList.add(canvas);

                int annotationCount = this.insight.getAnnotationCount(mediaId, -1, ((authenticable instanceof User) ? (User) authenticable : null));

                if (annotationCount > 0 || media.isAudio() || media.isMisc() || media.isVideo()) {
                    AnnotationList other = new AnnotationList(iiifBaseUrl + "m/" + mediaId + "/list/luna");
                    canvas.addOtherContent(other);
                }
            } catch (Exception e) {
                logger.error("Could not create canvas!", e);
            }
        }
        sequence.setCanvases(canvasList);
        sequenceList.add(sequence);

        mediaManifest.setSequences(sequenceList);

        List<ImageContent> logos = new ArrayList<ImageContent>();
        logos.add(new ImageContent(logoUrl));
        mediaManifest.setLogos(logos);


        // Advertises the content search endpoint iiifBaseUrl + "services/" + mediaId + "/search"
        // for every media type.
        ContentSearchService searchService = new ContentSearchService(iiifBaseUrl + "services/" + mediaId + "/search");
        mediaManifest.addService(searchService);


        // This string is what the cache stores, so changes to the manifest layout only show after
        // evictAllManifestCacheValues or with caching off.
        ObjectMapper iiifMapper = new IiifObjectMapper();
        long startTime = System.currentTimeMillis();
        String json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(mediaManifest);
        System.out.println("[mrm] constructManifestJson() writeValueAsString() " + (System.currentTimeMillis() - startTime) + "ms");

        return json;
    }

    @Override
    @CacheEvict(value = "annotationListCache", allEntries = true)
    public void evictAllAnnotationListCacheValues() {
    }

    /**
     * The default cache key combines all twelve arguments, including the annotation list, the
     * manifest map and the user. Annotations filtered out by filterByIds, or whose media id has no
     * manifest in the map, are dropped. If annotations or media is null, the result is an empty
     * JSON array.
     */
    @Override
    @Cacheable("annotationListCache")
    public String getAnnotationListJson(List<Annotation> annotations, Media media, Map<String, Manifest> mediaIdManifestMap,
                                        List<Integer> filterByIds, String iiifBaseUrl, String domain,
                                        String logoUrl, String context, String mappedUrl,
                                        String mediaDefaultTitle, String bookTempFolder, User user) throws Exception {
        String json = null;

        List<de.digitalcollections.iiif.model.openannotation.Annotation> iiifAnnotList = new ArrayList<>();
        if (annotations != null && media != null) {
            long startTime1 = System.currentTimeMillis();
            for (Annotation annot : annotations) {
                if (filterByIds != null && !filterByIds.contains(annot.getId())) {
                    continue;
                }

                Manifest manifest = mediaIdManifestMap.get(annot.getMediaId());
                if (manifest != null) {
                    iiifAnnotList.add(IiifMapper.toIiif(annot, manifest, iiifBaseUrl, media));
                }
            }
            System.out.println("[mrm] IiifMapper.toIiif() " + (System.currentTimeMillis() - startTime1) + "ms");
        }

        ObjectMapper iiifMapper = new IiifObjectMapper();
        long startTime = System.currentTimeMillis();
        json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifAnnotList);
        System.out.println("[mrm] getAnnotationListJson() writeValueAsString() " + (System.currentTimeMillis() - startTime) + "ms");

        return json;
    }

    @Override
    @CacheEvict(value = "annotationPageCache", allEntries = true)
    public void evictAllAnnotationPageCacheValues() {
    }

    @Override
    public String getAnnotationPageJson(List<Anno> annotations, Media media, String iiifBaseUrl, String pageNumStr, int startIndex, String nextUrl)
            throws Exception {
        String json = null;

        AnnoPage list = new AnnoPage(iiifBaseUrl + "3/" + ((media == null) ? "" : media.getIdentity()) + "/annopage" + ((pageNumStr == null) ? "" : "/p" + pageNumStr));
        list.setStartIndex(startIndex);

        if (nextUrl != null) {
            list.setNext(nextUrl);
        }

        List<Anno> iiifAnnotList = new ArrayList<>();
        if (annotations != null && media != null) {
            for (Anno annot : annotations) {
                iiifAnnotList.add(annot);
            }
            list.setItems(iiifAnnotList);
        }


        ObjectMapper iiifMapper = new IiifObjectMapper();
        long startTime = System.currentTimeMillis();
        json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(list);
        System.out.println("[mrm] getAnnotationPageJson() writeValueAsString() " + (System.currentTimeMillis() - startTime) + "ms");

        return json;
    }


    /**
     * Fetches every annotation for mediaId with no offset or limit, skips those outside
     * filterByIds and maps the rest through IiifMapper.
     */
    @Deprecated
    @Override
    public String getAnnotationListJson_old(String mediaId, int mgid, List<Integer> filterByIds, String iiifBaseUrl, String domain,
                                            String logoUrl, String context, String mappedUrl, String mediaDefaultTitle, String bookTempFolder,
                                            Credentials cred, User user) throws Exception {
        String json = null;

        List<de.digitalcollections.iiif.model.openannotation.Annotation> iiifAnnotList = new ArrayList<>();
        List<Annotation> annotations = this.getAnnotations(mediaId, mgid, user, null, null);
        if (annotations != null) {
            Media media = null;
            // Media stays null when the collection id parsed from mediaId equals this literal, and
            // toIiif then receives null media.
            if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
                media = this.getMedia(cred, mediaId, true);
            }

            Map<String, Manifest> mediaIdManifestMap = new HashMap<>();
            for (Annotation annot : annotations) {
                if (filterByIds != null && !filterByIds.contains(annot.getId())) {
                    continue;
                }

                Manifest manifest = null;
                if (!mediaIdManifestMap.containsKey(annot.getMediaId())) {
                    mediaIdManifestMap.put(annot.getMediaId(), manifest);
                } else {
                    manifest = mediaIdManifestMap.get(annot.getMediaId());
                }

                iiifAnnotList.add(IiifMapper.toIiif(annot, manifest, iiifBaseUrl, media));
            }
        }

        ObjectMapper iiifMapper = new IiifObjectMapper();
        json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifAnnotList);

        return json;
    }


    private static String encodeToString(BufferedImage image, String type) {
        String imageString = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            ImageIO.write(image, type, bos);
            byte[] imageBytes = bos.toByteArray();

            imageString = Base64.getEncoder().encodeToString(imageBytes);

            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageString;
    }

    private static BufferedImage decodeToImage(String imageString) {
        BufferedImage image = null;
        byte[] imageByte;
        try {
            imageByte = Base64.getDecoder().decode(imageString);
            ByteArrayInputStream bis = new ByteArrayInputStream(imageByte);
            image = ImageIO.read(bis);
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * Replaces the autowired facade that every lookup in this class goes through.
     */
    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    /**
     * Public because the manifest cache condition calls it on the target bean through SpEL.
     */
    public boolean isManifestCacheEnabled() {
        return manifestCacheEnabled;
    }

    public void setManifestCacheEnabled(boolean manifestCacheEnabled) {
        this.manifestCacheEnabled = manifestCacheEnabled;
    }

}
