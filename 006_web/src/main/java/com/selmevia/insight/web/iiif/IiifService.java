/*
 * Answers IIIF requests for manifests, annotation lists, IIIF 3 annotation pages and images.
 * Lookups and JSON building go to the injected caching service, while this class supplies the
 * values taken from the HTTP request: domain, servlet context, mapped URL, localized messages and
 * the signed-in user. For missing or external media, constructManifest records "IIIFError" on the
 * request and throws. The two annotation methods instead log any failure and return "[]".
 * relayImage picks one of two paths from the cache flags: it decodes and re-encodes a cached copy,
 * or streams the upstream bytes unchanged.
 */
package com.selmevia.insight.web.iiif;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.IIIFException;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.iiif.Anno;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.iiif.cache.CacheableIiifServiceInterface;
import com.selmevia.insight.web.validator.IIIFImageApiValidator;

import de.digitalcollections.iiif.model.jackson.IiifObjectMapper;
import de.digitalcollections.iiif.model.sharedcanvas.Manifest;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.RestTemplate;

public class IiifService {

    protected static final Log logger = LogFactory.getLog(IiifService.class);

    /**
     * Pixel bound for small-image caching; with the default of 200, both the width and the height
     * must be 199 or less.
     */
    private static final int DEFAULT_SMALL_IMAGE_LENGTH = 200;

    @Autowired
    private CacheableIiifServiceInterface cacheableIiifService;
    /**
     * Stays null until constructManifest first resolves it from the message bundle, then is reused
     * by every later call; getAnnotationListJson passes whatever value it holds at that moment.
     */
    private String bookTempFolder = null;

    @Autowired
    private InsightFacade insight;

    /**
     * Only consulted by relayImage when cacheAllImages is false.
     */
    @Value("${iiifService.cacheSmallImages:false}")
    private boolean cacheSmallImages;

    /**
     * When true, relayImage serves every image through the image cache, whatever its size.
     */
    @Value("${iiifService.cacheAllImages:false}")
    private boolean cacheAllImages;

    private int smallImageLength = DEFAULT_SMALL_IMAGE_LENGTH;

    /**
     * isSidFile lowercases the URL but not this marker, so a marker containing uppercase letters
     * never matches.
     */
    @Value("${iiifService.sidUrlMarker:image_jpeg.pl}")
    private String sidUrlMarker;

    public LunaMedia getMedia(Credentials cred, String mediaId, boolean includeMediaFieldValues ) {
        return this.cacheableIiifService.getMedia( cred, mediaId, includeMediaFieldValues);
    }

    public Manifest constructManifest(HttpServletRequest request, String mediaId) throws Exception {
        Media media = null;

        // For the collection ID "DEFAULT~0~0" no lookup is made, so media stays null and the
        // invalid-identifier branch below is taken.
        if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
            media = getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
        }

        // The "IIIFError" attribute keeps the reason on the request for whatever handles the
        // thrown IIIFException.
        if (media == null) {
            request.setAttribute("IIIFError", "Invalid Identifier");
            throw new IIIFException("Invalid Identifier");
        }

        if (media instanceof ExternalMedia) {
            request.setAttribute("IIIFError", "Invalid Media");
            throw  new IIIFException("Invalid Media");
        }

        // With a context of "/app", iiifBaseUrl becomes "/app/iiif/"; the logo URL is the domain
        // joined to a localized path.
        String domain = ParameterManager.getWebAppDomain(request);
        String logoUrl = domain + WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_LOGO_URL, request);
        String context = ParameterManager.getWebAppServletContext(request);
        String iiifBaseUrl = context + "/iiif/";

        String mappedUrl = ParameterManager.getMappedUrl(request);

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        String mediaDefaultTitle = WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_MEDIA_DEFAULT_TITLE, request);

        // The folder is resolved from the first request that gets here and kept for the life of
        // this service.
        if (bookTempFolder == null) {
            bookTempFolder = WebMessageManager.getMessage(MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER, request);
        }

        String manifestJson = cacheableIiifService.constructManifestJson(media, mediaId, domain, logoUrl, context, iiifBaseUrl, mediaDefaultTitle, mappedUrl, authenticable,
                                                                         bookTempFolder);

        // The caching service returns the manifest as JSON, and the IIIF library's mapper turns it
        // into its Manifest model.
        ObjectMapper iiifMapper = new IiifObjectMapper();
        Manifest mediaManifest;
        mediaManifest =  iiifMapper.readValue(manifestJson, Manifest.class);

        return mediaManifest;
    }


    public String getAnnotationListJson(HttpServletRequest request, String identity, int mgid, List<Integer> filterByIds) {
        // Builds an annotation list for one media identity. It loads the annotations and the
        // media, builds one manifest per distinct annotation media ID, then has the caching
        // service render the JSON; if any step throws, "[]" is returned.
        long startTime = System.currentTimeMillis();
        String iiifAnnotList = "[]";

        Credentials cred = SessionManager.getAuthenticatedEntity(request).getCredentials();

        String domain = ParameterManager.getWebAppDomain(request);
        String logoUrl = domain + WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_LOGO_URL, request);
        String context = ParameterManager.getWebAppServletContext(request);
        String iiifBaseUrl = context + "/iiif/";

        String mappedUrl = ParameterManager.getMappedUrl(request);
        User user = SessionManager.getUser(request);

        String mediaDefaultTitle = WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_MEDIA_DEFAULT_TITLE, request);

        try {
            long startTime2 = System.currentTimeMillis();
            // No offset or limit is passed, unlike the paged IIIF 3 variant.
            List<Annotation> annotations = cacheableIiifService.getAnnotations(identity, mgid, user, null, null);
            System.out.println("cacheableIiifService.getAnnotations(): " + (System.currentTimeMillis() - startTime2) + "ms");

            // if the media lookup fails, retry with the identity stripped of its last path segment
            long startTime3 = System.currentTimeMillis();
            Media media = null;
            try {
                media = cacheableIiifService.getMedia( cred, identity, true);
            } catch (Exception e) {
                // Fallback example: "abc/def/3" is retried as "abc/def"; an identity without a
                // slash is retried unchanged. The trimmed value replaces identity for the manifest
                // and the list JSON.
                int lastSlash = identity.lastIndexOf('/');

                String newUrl;
                if (lastSlash > -1) {
                    newUrl = identity.substring(0, lastSlash);
                } else {
                    newUrl = identity;
                }
                media = cacheableIiifService.getMedia(cred, newUrl, true);
                identity = newUrl;
            }
            System.out.println("cacheableIiifService.getMedia(): " + (System.currentTimeMillis() - startTime3) + "ms");

            Map<String, Manifest> mediaIdManifestMap = new HashMap<>();
            Manifest manifest = null;
            if (annotations != null && media != null) {
                long startTime1 = System.currentTimeMillis();

                // Nulls are removed first so that getMediaId is never called on a null entry.
                annotations.removeIf(Objects::isNull);

                // The map memoizes by annotation media ID, so five annotations spread over two
                // media IDs build two manifests; each manifest is built from identity.
                for (Annotation annot : annotations) {
			if (annot == null) continue;
                    if (!mediaIdManifestMap.containsKey(annot.getMediaId())) {
                        System.out.println("[mrm] cache missed! " + annot.getMediaId());
                        manifest = constructManifest(request, identity);
                        mediaIdManifestMap.put(annot.getMediaId(), manifest);
                    } else {
                        manifest = mediaIdManifestMap.get(annot.getMediaId());
                    }
                }

                System.out.println("[mrm] Construct Manifests loop: " + (System.currentTimeMillis() - startTime1) + "ms count: " + annotations.size());
            }

            long startTime4 = System.currentTimeMillis();
            // This runs even when annotations or media were null, in which case the manifest map
            // is empty.
            iiifAnnotList = cacheableIiifService.getAnnotationListJson(annotations, media, mediaIdManifestMap, filterByIds, iiifBaseUrl, domain, logoUrl,
                                                                   context, mappedUrl, mediaDefaultTitle, bookTempFolder, user);

            System.out.println("cacheableIiifService.getAnnotationListJson(): " + (System.currentTimeMillis() - startTime4) + "ms");
        } catch (Exception e) {
            logger.error("Error in getting annotations", e);
        }

        logger.trace("getAnnotationList(): " + (System.currentTimeMillis() - startTime) + "ms");

        return iiifAnnotList;
    }

    /**
     * Get annotation page content for a IIIF 3.0 page
     */
    public String getAnnotationPageJson(HttpServletRequest request, int annotationPageSize, String bodyPurpose) {
        // Parses the media ID and page number from the decoded URI.
        // "/ctx/iiif/3/abc123/annopage/p2" gives mediaId "abc123" and page 2. If decoding throws,
        // url stays "".
        long startTime = System.currentTimeMillis();
        String iiifAnnotList = "[]";

        String url = "";
        try {
            url = URLDecoder.decode(request.getRequestURI(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        int indexOfMediaId = url.indexOf("iiif/3/") + "iiif/3/".length();
        String mediaId = url.substring(indexOfMediaId, url.indexOf("/", indexOfMediaId));

        // With no "annopage/p" the page defaults to 1; text like "px" makes toInt return 0, which
        // the clamp below raises to 1.
        String pageNumStr = url.indexOf("annopage/p") > 0 ? url.substring(url.indexOf("annopage/p") + "annopage/p".length()) : null;

        int pageNum = pageNumStr == null ? 1 : NumberUtils.toInt(pageNumStr);
        if (pageNum < 1) {
            pageNum = 1;
        }

        Media media = null;
        try {
            long startTime3 = System.currentTimeMillis();
            media = cacheableIiifService.getMedia( SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);

            System.out.println("cacheableIiifService.getMedia(): " + (System.currentTimeMillis() - startTime3)  + "ms");
            if (media == null) {
                request.setAttribute("IIIFError", "Invalid Identifier");
                throw new IIIFException("Invalid Identifier");
            }

            String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";

            User user = SessionManager.getUser(request);

            // Example with 25 annotations and a page size of 10: page 2 gives startIndex 10 and,
            // since 20 < 25, a next URL ending "annopage/p3". Page 3 gives no next URL because 30
            // is not below 25. When the total fits in one page, startIndex stays 0 and there is no
            // next link.
            int total = insight.getAnnotationCount(mediaId, -1, user);
            int startIndex = 0;
            String nextUrl = null;
            if (total > annotationPageSize) {
                startIndex = (pageNum - 1) * annotationPageSize;

                if (pageNum * annotationPageSize < total) {
                    nextUrl = iiifBaseUrl + "3/" + mediaId + "/" + "annopage" + "/p" + (pageNum + 1);
                }
            }

            // The fetch offset is computed for every page, even when the total fits on one page.
            int offset = (pageNum - 1) * annotationPageSize;
            long startTime2 = System.currentTimeMillis();
            List<Annotation> annotations = cacheableIiifService.getAnnotations(mediaId, -1, user, offset, annotationPageSize);
            System.out.println("cacheableIiifService.getAnnotations(): " + (System.currentTimeMillis() - startTime2) + "ms");

            List<Anno> annoList = new ArrayList<>();

            if (annotations != null && media != null) {
                long startTime1 = System.currentTimeMillis();
                // If loading users fails, the map stays null and mapping goes ahead with it.
                Map<Integer, String> userMap = null;

                try {
                    userMap = insight.getAllUsers();
                } catch (Exception e) {
                    logger.error("Could not load user names for annotation creators", e);
                }

                // Failures are caught per annotation, so one annotation that cannot be mapped is
                // logged and skipped instead of losing the whole page.
                for (Annotation annot : annotations) {
                    try {
                        annoList.add(IiifMapper.toIiif3(annot, iiifBaseUrl, "",
                                media, userMap, bodyPurpose));
                    } catch (Exception e) {
                        logger.error("Could not add annotation: " + annot.getId() + " for media ID: " + media.getIdentity() + " to list", e);
                    }
                }

                System.out.println("[mrm] IiifMapper.toIiif3 " + (System.currentTimeMillis() - startTime1) + "ms");
            }

            long startTime4 = System.currentTimeMillis();
            // pageNumStr is passed as it was parsed and is null when the URI has no page segment.
            iiifAnnotList = cacheableIiifService.getAnnotationPageJson(annoList, media, iiifBaseUrl, pageNumStr, startIndex, nextUrl);
            System.out.println("cacheableIiifService.getAnnotationPageJson(): " + (System.currentTimeMillis() - startTime4) + "ms");
        } catch (Exception e) {
            logger.error("Error in getting annotation page", e);
        }

        logger.trace("getAnnotationPage(): " + (System.currentTimeMillis() - startTime) + "ms");

        return iiifAnnotList;
    }

    public List<Annotation> getAnnotations(String mid, int mgid, User user, Integer offset, Integer limit) {
        return this.cacheableIiifService.getAnnotations(mid, mgid, user, offset, limit);
    }

    /**
     * Returns null for a null URI or a failed download; relayImage turns that null into an
     * IOException.
     */
    public BufferedImage getImageByUri(String uri) {
        if (uri != null) {
            try {
                // The caching service hands back an ImageIcon, which is redrawn into a
                // BufferedImage so ImageIO can encode it.
                ImageIcon imgIcon = this.cacheableIiifService.getImageIconByUri(uri);
                long startTime = System.currentTimeMillis();
                BufferedImage bf = imageToBufferedImage(imgIcon.getImage());
                logger.trace("Imagecon to bf: " + (System.currentTimeMillis() - startTime) + "ms");
                return bf;
            } catch (MalformedURLException e) {
                logger.error("Could not download uri " + uri, e);
                return null;
            } catch (IOException e) {
                logger.error("Could not download uri " + uri, e);
                return null;
            }
        } else {
            return null;
        }
    }

	public void relayImage(String finalMediaUrl, int width, int height, String format, HttpServletResponse response) throws IOException, URISyntaxException {
		boolean isCached = false;

		// Caching all images takes priority. Otherwise, with small-image caching and the default
		// length of 200, a 199x150 request is cached while a 200x150 request is streamed.
		if (isCacheAllImages()) {
			isCached = true;
		} else if (isCacheSmallImages()) {
			isCached = (width < this.smallImageLength && height < this.smallImageLength);
		}

		long startTime3 = System.currentTimeMillis();
		if (isCached) {
			// A blank URL on the cached path is only logged, so nothing is written to the
			// response.
			if (!StringUtils.isBlank(finalMediaUrl)) {
				BufferedImage resultImg = getImageByUri(finalMediaUrl);

				if (resultImg == null) {
					throw new IOException("Could not load image. Uri: " + finalMediaUrl);
				}
				// The cached image is re-encoded in the requested format instead of sending the
				// original bytes.
				ImageIO.write(resultImg, format, response.getOutputStream());
				logger.trace(" relayImage( cached ): " + (System.currentTimeMillis() - startTime3) + "ms");
			} else {
				logger.error("finalMediaUrl is blank. Uri: " + finalMediaUrl);
			}
		} else {
			startTime3 = System.currentTimeMillis();
			// The non-cached path streams the upstream bytes untouched; a malformed URL fails here
			// with URISyntaxException before any request is made.
			processRequest(new URI(finalMediaUrl), response);
			logger.trace(" relayImage( not cached ): " + (System.currentTimeMillis() - startTime3) + "ms");
		}
	}

    /**
     * Converts a given Image into a BufferedImage
     *
     * @param im The Image to be converted
     * @return The converted BufferedImage
     */
    public static BufferedImage imageToBufferedImage(Image im) {
        // TYPE_INT_RGB has no alpha, and a new raster starts at zero, so transparent areas of the
        // source come out black.
        BufferedImage bi = new BufferedImage(
                im.getWidth(null), im.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics bg = bi.getGraphics();
        bg.drawImage(im, 0, 0, null);
        bg.dispose();
        return bi;
    }

    /**
     * Proxies a GET to the given URI. The status is set to 200 before the upstream call, the
     * request callback adds nothing to the request, and the extractor copies the upstream body
     * straight into the servlet output and returns null.
     */
    public static void processRequest(URI uri, HttpServletResponse response) {
        RestTemplate restTemplate = new RestTemplate();

        response.setStatus(HttpStatus.OK.value());

        restTemplate.execute(uri, HttpMethod.GET,
            (ClientHttpRequest requestCallback) -> {

            },

            (ClientHttpResponse responseExtractor) -> {
                IOUtils.copy(responseExtractor.getBody(), response.getOutputStream());
                return null;
            }
        );
    }

    /**
     * Validates the IIIF Image API parameters, setting a 400 status and the error attribute on failure.
     */
    public static void imageApiValidate(HttpServletRequest request, HttpServletResponse response,
                                         String identifier, String region, String size, String rotation,
                                         String quality, String format) {
        // Both failure paths set 400 and "IIIFError". A validator IIIFException is rethrown with
        // its own message, while any other exception is wrapped as "Unknown Error"; because
        // IIIFException is thrown without a throws clause, it is unchecked.
        try {
            IIIFImageApiValidator.validate(identifier, region, size, rotation, quality, format);
        } catch (IIIFException e1) {
            request.setAttribute("IIIFError", e1.getMessage());
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST); // 400
            throw e1;
        } catch (Exception e2) {
            request.setAttribute("IIIFError", "Unknown Error");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST); // 400
            throw new IIIFException("Unknown Error", e2);
        }
    }

    public boolean isSidFile(String url) {
        // A blank URL or a blank marker counts as not a SID file.
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(this.sidUrlMarker)) {
            return url.toLowerCase().indexOf(this.sidUrlMarker) > -1;
        } else {
            return false;
        }
    }

    /**
     * Clears all IIIF related caches.
     */
    public void purgeCaches() {
        // Evicts the annotation, annotation-list, image, manifest, media and annotation-page
        // caches.
        this.cacheableIiifService.evictAllAnnotationCacheValues();
        this.cacheableIiifService.evictAllAnnotationListCacheValues();
        this.cacheableIiifService.evictAllImageCacheValues();
        this.cacheableIiifService.evictAllManifestCacheValues();
        this.cacheableIiifService.evictAllMediaCacheValues();
        this.cacheableIiifService.evictAllAnnotationPageCacheValues();
    }

    /**
     * Case-insensitive match anywhere in the string, so "IMG.JP2?x=1" counts; a null URL gives
     * false.
     */
    public static boolean isJp2(String url) {
        return StringUtils.containsIgnoreCase(url, ".jp2");
    }

    /**
     * Checks whether the credentials' id is among the media's permitted users; permitted if either is missing
     * or the media has no permitted user list.
     */
    protected boolean isImagePermitted(LunaMedia media, Credentials cred) {
        // Trace: with permitted users ["12","40"], credentials with id 40 match "40" and pass, id
        // 7 is refused, and an empty list refuses everyone.
        if (media == null || cred == null) {
            return true;
        }

        List<String> permittedUsers = media.getPermittedUsers();
        if (permittedUsers != null) {
            return ArrayUtils.contains(permittedUsers.toArray(), String.valueOf(cred.getId()));
        }

        return true;
    }

    public void setCacheableIiifService(CacheableIiifServiceInterface cacheableIiifService) {
        this.cacheableIiifService = cacheableIiifService;
    }

    /**
     * Setting this ahead of time makes constructManifest skip the message-bundle lookup, because
     * it only resolves the folder while it is null.
     */
    public void setBookTempFolder(String bookTempFolder) {
        this.bookTempFolder = bookTempFolder;
    }

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    public boolean isCacheSmallImages() {
        return this.cacheSmallImages;
    }

    public void setCacheSmallImages(boolean cacheSmallImages) {
        this.cacheSmallImages = cacheSmallImages;
    }

    public boolean isCacheAllImages() {
        return this.cacheAllImages;
    }

    public void setCacheAllImages(boolean cacheAllImages) {
        this.cacheAllImages = cacheAllImages;
    }


    /**
     * Changes the bound used by relayImage for small-image caching.
     */
    public void setSmallImageLength(int smallImageLength) {
        this.smallImageLength = smallImageLength;
    }

    public void setSidUrlMarker(String sidUrlMarker) {
        this.sidUrlMarker = sidUrlMarker;
    }
}
