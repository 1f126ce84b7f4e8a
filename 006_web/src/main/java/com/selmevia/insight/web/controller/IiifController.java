/*
 * Serves IIIF requests for media held behind InsightFacade and IiifService: Image API pixel
 * requests and info.json, Presentation manifests, canvases and collections, annotation lists,
 * pages and search results, annotation create, update and delete, shared schemas and activity
 * streams. An image request is parsed into a selector and its media is looked up. A source URL and
 * reduction level are then chosen, and the image is either decoded and processed here or relayed
 * from the source. Image and info.json responses carry a SHA-256 ETag built from the request and a
 * media timestamp, so a matching If-None-Match ends with 304. Annotation writes resolve the target
 * media, set a media-group id (mgid) from the caller's collection rights, validate through
 * AnnotationsController, save, then refresh the full-text projection and purge the IiifService
 * caches in that order.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheStats;
import com.talrabex.insight.server.SimpleDate;
import com.talrabex.insight.server.mediacreation.IMediaBatchProfileResolution;
import com.talrabex.insight.server.security.MediaSecurityHandler;
import com.selmevia.inscribe.domain.SharedSchema;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.dao.exceptions.IIIFException;
import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.AnnotationHistory;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.MediaManifest;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.iiif.Anno;
import com.selmevia.insight.core.domain.iiif.AnnoPage;
import com.selmevia.insight.core.domain.iiif.ChangeCollection;
import com.selmevia.insight.core.domain.iiif.ChangePage;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.utils.AnnotationMapper;
import com.selmevia.insight.core.utils.IiifUtils;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaSearchUtils;
import com.selmevia.insight.core.utils.UnsafeSvgSelectorException;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.AnnotationDeleteSolrCleanup;
import com.selmevia.insight.web.BookInfoManager;
import com.selmevia.insight.web.PagedResults;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.TranscriptionAnnotations;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.iiif.IiifMapper;
import com.selmevia.insight.web.iiif.IiifService;
import com.selmevia.insight.web.servlet.view.IIIFErrorView;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.SimpleJsonView;
import com.selmevia.insight.web.servlet.view.SimpleXmlView;
import com.selmevia.insight.web.transcription.TranscriptionProjectionService;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.insight.web.utils.JwtDecoder;
import com.selmevia.insight.web.validator.IIIFImageApiValidator;

import de.digitalcollections.core.model.api.MimeType;
import de.digitalcollections.iiif.model.ImageContent;
import de.digitalcollections.iiif.model.Motivation;
import de.digitalcollections.iiif.model.OtherContent;
import de.digitalcollections.iiif.model.PropertyValue;
import de.digitalcollections.iiif.model.image.ImageApiProfile;
import de.digitalcollections.iiif.model.image.ImageApiSelector;
import de.digitalcollections.iiif.model.image.ImageService;
import de.digitalcollections.iiif.model.image.RegionRequest;
import de.digitalcollections.iiif.model.image.ResolvingException;
import de.digitalcollections.iiif.model.image.SizeRequest;
import de.digitalcollections.iiif.model.image.TileInfo;
import de.digitalcollections.iiif.model.jackson.IiifObjectMapper;
import de.digitalcollections.iiif.model.openannotation.SpecificResource;
import de.digitalcollections.iiif.model.search.SearchLayer;
import de.digitalcollections.iiif.model.sharedcanvas.AnnotationList;
import de.digitalcollections.iiif.model.sharedcanvas.Canvas;
import de.digitalcollections.iiif.model.sharedcanvas.Collection;
import de.digitalcollections.iiif.model.sharedcanvas.Manifest;
import de.digitalcollections.iiif.model.sharedcanvas.Resource;

import io.jsonwebtoken.Claims;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.util.UriUtils;

@Controller
public class IiifController
{

	protected Log log = LogFactory.getLog(this.getClass());
	
	
	/**
	 * Fallback page size for both activity-stream endpoints when iiif.activityPageSize is not
	 * positive; the request can still override it through ParameterManager.getPageSize.
	 */
	public static final int DEFAULT_ACTIVITY_PAGE_SIZE = 100;
	/**
	 * Fixed page size for both annotation search endpoints: it sets the search offset (page times
	 * 100), the startIndex of a page and the result count at which a next link is emitted.
	 */
	public static final int DEFAULT_SEARCH_RESULT_PAGE_SIZE = 100;
	/**
	 * Default tile width and height advertised in info.json, taken from the fifth entry of
	 * IMediaBatchProfileResolution.PIXEL_SIZES; setTileSize replaces it.
	 */
	public static final int DEFAULT_TILE_SIZE = IMediaBatchProfileResolution.PIXEL_SIZES[4];
	public static final int DEFAULT_ANNOTATION_PAGE_SIZE = 1000;
	public static final String WEB_ANNOTATION_PATH_PREFIX = "webannotation";
	
	
	@Autowired
	private InsightFacade insight;
	@Autowired
	private AnnotationDeleteSolrCleanup annotationDeleteSolrCleanup;
	@Autowired
	private IiifService iiifService;
	/**
	 * Optional bean: when none exists this stays null and refreshTranscriptionProjection logs a
	 * warning instead of refreshing.
	 */
	@Autowired(required = false)
	private TranscriptionProjectionService transcriptionProjectionService;

	/**
	 * Keeps the full-text projection of a media in step with its transcription annotations after a
	 * write. AnnotationsController.shouldRefreshProjection decides from the media id and
	 * writeConfirmed whether anything is done. Creates pass a successful save combined with
	 * TranscriptionAnnotations.isTranscription, updates the transcription test alone, and deletes
	 * the state captured before removal. By the time this runs the save has already happened, so
	 * failures are only logged and the request still gets its response.
	 */
	private void refreshTranscriptionProjection(String mediaId, boolean writeConfirmed)
	{
		if (!AnnotationsController.shouldRefreshProjection(mediaId, writeConfirmed)) {
			return;
		}
		if (transcriptionProjectionService == null) {
			log.warn("transcriptionProjectionService unavailable; skipping full-text projection for " + mediaId);
			return;
		}
		// An exception from the projection service stops here; the caller goes on to purge caches
		// and build its answer.
		try {
			transcriptionProjectionService.refreshFor(mediaId);
		} catch (Exception e) {
			log.error("full-text projection refresh failed mediaId=" + mediaId + " operation=annotationWrite", e);
		}
	}
	
	/**
	 * Marker searched for in the image request URI; the text after it is kept in uri for debug and
	 * error log messages.
	 */
	private static final String IIIF_URL_PREFIX = "luna/servlet/iiif/";
	private static final String SCHEMA_PATH = "/schema/";
	/**
	 * Configured activity-stream page size; the default -1, or any value not above zero, makes
	 * both activity endpoints fall back to DEFAULT_ACTIVITY_PAGE_SIZE.
	 */
	@Value("${iiif.activityPageSize:-1}")
	private int activityPageSize;
    /**
     * Page size of the IIIF 2 annotation list (/list/luna and its /p{n} pages), also handed to
     * IiifService.getAnnotationPageJson for the IIIF 3 annotation page.
     */
    @Value("${iiif.annotationPageSize:1000}")
    private int annotationPageSize = 1000;
    /**
     * Web Annotation body purpose passed to IiifMapper.toIiif3 for annotation pages, the v2 search
     * endpoint and update responses; creates and single-annotation reads pass null instead.
     */
    @Value("${iiif.bodyPurpose:transcribing}")
    private String bodyPurpose;
    
    /**
     * Passed unchanged as the folder argument of every BookInfoManager.getBookDetails call in this
     * class.
     */
    private static String bookTempFolder = null;
    
    /**
     * When true, pre-rendered sources whose resolution index is 4 or below are decoded and scaled
     * in this process instead of being relayed; SID sources are scaled locally whatever this
     * holds.
     */
    @Value("${iiif.scaleJpgLocally}")
    private boolean scaleJpgLocally = false;
    
    /**
     * Bounds for the deprecated credential media cache: at most 5000 entries, each dropped 6 hours
     * after it was written; the protected fields can be changed before initializeCache runs.
     */
    private static final int DEFAULT_CACHE_SIZE = 5000;
	private static final int DEFAULT_NUM_HOUR_EXPIRE = 6;
	protected int mediaCacheSize = DEFAULT_CACHE_SIZE;
	// Defaults to 6 hours
	protected int numHoursExpire = DEFAULT_NUM_HOUR_EXPIRE;
	// Allow recording of stats
	protected boolean recordStats = true;
	
	/**
	 * Keyed by credential id and media id joined with a colon, for example "42:m1"; null until the
	 * first getMedia call builds it.
	 */
	protected Cache<String, Media> credentialMediaCache = null;
	
	/**
	 * Bounding box used when an image request names no width or height (full, max or pct:): such
	 * requests are rewritten to the confined size "!N,N" with N equal to this value.
	 */
	@Value("${iiif.iiifFullMaxPixels}")
	private int iiifFullMaxPixels = IMediaBatchProfileResolution.PIXEL_SIZES[4];
	/**
	 * Tile width and height written into info.json.
	 */
	private int tileSize = DEFAULT_TILE_SIZE;
	
	/**
	 * Built on first use by getImageProfile and then reused for output-size resolution and the
	 * info.json profile.
	 */
	public ImageApiProfile supportedImageProfile = null;
	/**
	 * Supplies the institution name added to shared schemas; injected through setMessageSource.
	 */
	protected MessageSource messageSource;
	
 /**
  * Builds the Guava cache from mediaCacheSize and numHoursExpire, adding hit and miss counting
  * when recordStats is set. Calling it again replaces the cache, so earlier entries are dropped.
  */
 @Deprecated
 public synchronized void initializeCache(){
	 CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
		builder.maximumSize(mediaCacheSize)
		.expireAfterWrite(numHoursExpire,  TimeUnit.HOURS);
		if(recordStats){
			builder.recordStats();
		}
		credentialMediaCache =  builder.build();
 }
 
 /**
  * Logs the statistics when the total of hits and misses is a multiple of 100, e.g. at 100, 200 or
  * 300 lookups. With stats recording off both counts stay 0, and 0 % 100 is 0, so the line is then
  * logged on each call.
  */
 @Deprecated
 public void printCacheStats(){
	 if(credentialMediaCache != null){
			CacheStats stats = credentialMediaCache.stats();
			// Print stats out for debugging to track usage and adjust
			// parameters, every 100 hits or misses
			if((stats.hitCount() + stats.missCount()) % 100  == 0){
				log.info("IIIF Media Cache stats: " + stats);
			}
		}
 }
	/**
	 * Deprecated lookup that memoises insight.getMedia, called with false as its third argument,
	 * per credential and media id. It builds the cache on first use and logs statistics before
	 * looking up. Any failure, including one thrown by the loader inside the cache, is logged and
	 * turned into a null result, so callers must handle null media.
	 */
	@Deprecated
	private Media getMedia(final Credentials cred, final String mediaId) {
		if (this.credentialMediaCache == null) {
			initializeCache();
		}
		printCacheStats();
		try {
				String cacheMediaId = mediaId;

				return this.credentialMediaCache.get(cred.getId() + ":"
						+ cacheMediaId, new Callable<Media>() {
					@Override
					public Media call() throws Exception {
						
							return insight.getMedia(cred, mediaId, false);
						}
					
				});
			}
		
		catch (Exception e) {
			log.error("Cannot get media", e);
			return null;
		}
	}
	
	/* Images should be cached client-side */
	@RequestMapping({"/iiif/**/default.jpg", "/iiif/**/bitonal.jpg", "/iiif/**/gray.jpg", "/iiif/**/color.jpg","/iiif/**/default.png", "/iiif/**/bitonal.png", "/iiif/**/gray.png", "/iiif/**/color.png"})
	public void getMediaImage(HttpServletRequest request, HttpServletResponse response) 
	throws Exception
	{

		// Answers an Image API request of the form
		// {identifier}/{region}/{size}/{rotation}/{quality}.{format}. The request is parsed and
		// its size normalised, the media and its original dimensions are found, caching headers
		// and a possible 304 are settled, and a source URL with region, size and level parameters
		// is composed. The image is then either decoded and processed here or relayed through
		// IiifService.relayImage. startTime feeds the total-time debug line at the end.
		long startTime = System.currentTimeMillis();
		
		SizeRequest sizeReq = null;
		RegionRequest regReq = null;
		BigDecimal scaledPercentage = null;
		
		// Zero means the request did not name that side; it is filled in later from the aspect
		// ratio.
		int requestedWidth = 0;
		int requestedHeight = 0;
		// Index into IMediaBatchProfileResolution.PIXEL_SIZES of the pre-rendered source picked
		// for the request; set by the search loop below.
		int srcResolution = -1;
		// True when the size named neither width nor height, so the confined box replaces it and
		// the box may later shrink to the image or region.
		boolean isSizeFullOrPct = false;
		
		String uri = request.getRequestURI();
		Media media = null;
		String pageId = null;
		
		BufferedImage resultImg = null;
		
		/* Parses out the ImageAPI fields. */
		String size;
		String quality;
		String format;
		String rotation;
		String region;
		String identifier;
		try
		{
		    // A URI that is not a valid Image API path throws ResolvingException, which ends the
		    // request with 400 and the parse error in the IIIFError request attribute.
		    ImageApiSelector selector = ImageApiSelector.fromImageApiUri(new URI(uri));
		    sizeReq = selector.getSize();
			size = sizeReq.toString();
			quality = selector.getQuality().toString();
			format  = selector.getFormat().toString();
			rotation= selector.getRotation().toString();
			regReq = selector.getRegion();
			region = selector.getRegion().toString();
			identifier = selector.getIdentifier();
			scaledPercentage = sizeReq.getPercentage();
			// Full, max and percentage sizes carry no width or height; they become a confined box
			// of iiifFullMaxPixels on both sides. With 2000 configured, the size turns into
			// "!2000,2000" and both requested sides into 2000.
			if(sizeReq.getHeight() == null && sizeReq.getWidth() == null){
				isSizeFullOrPct = true;
				requestedWidth = iiifFullMaxPixels;
				requestedHeight = iiifFullMaxPixels;
				sizeReq = new SizeRequest(requestedWidth, requestedHeight, true);
				size = "!" + iiifFullMaxPixels + "," + iiifFullMaxPixels;
			} else {
				// Width-only and height-only sizes leave the other side at 0 for the aspect-ratio
				// fill below; "w,h" and "!w,h" set both.
				if(sizeReq.getHeight() == null){
					requestedWidth = sizeReq.getWidth();
					
				} else if(sizeReq.getWidth() == null){
					requestedHeight = sizeReq.getHeight();
				} else{
				    requestedWidth = sizeReq.getWidth();
				    requestedHeight = sizeReq.getHeight();
				}
			}
		}
		catch(ResolvingException re){
			log.error("Error in parsing IIIF image request: " + uri, re);
			request.setAttribute("IIIFError", re);
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		// Keeps the part after IIIF_URL_PREFIX for log messages; the identifier and parameters
		// above do not come from it. IiifService.imageApiValidate then checks the parsed region,
		// size, rotation, quality and format before any media lookup.
		uri = uri.substring(uri.indexOf(IIIF_URL_PREFIX) + IIIF_URL_PREFIX.length());
		log.debug("uri =   " +uri);

			//validate parameters
			IiifService.imageApiValidate(request, response, identifier,
					region, size, rotation, quality, format);
			
			//Get media
			String mediaId = null;
			// An identifier holding "page" addresses one page of a book: the text before the first
			// "page" is the media id and the text after it the page number, e.g. "m1page12" gives
			// media id "m1" and page "12".
			if(identifier.contains("page"))
			{
				pageId = identifier.substring(identifier.indexOf("page") + 4);
				mediaId = identifier.substring(0, identifier.indexOf("page"));
			}
			else {
				mediaId = identifier;
			}
			
			// Media is looked up only when the collection id derived from the media id is not
			// "DEFAULT~0~0"; otherwise media stays null. Media that IiifMapper.validateMediaImage
			// rejects ends the request with 404 and an IIIFException.
			if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
			{
				long startTime1 = System.currentTimeMillis();
				media = iiifService.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, false);
				if (!IiifMapper.validateMediaImage(media))
				{
					request.setAttribute("IIIFError",	"Invalid Identifier");
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
					throw new IIIFException("Invalid Identifier");
				}
			}
			
			log.debug("largest url " + ((LunaMedia) media).getLargestUrlAvailable());
			log.debug("max Height  " + ((LunaMedia) media).getMaxHeight());
			log.debug("max Width   " + ((LunaMedia) media).getMaxWidth());
			log.debug("largest res " + ((LunaMedia) media).getMaxLevel());
			
			String largestUrl = null;
			int width = 0;
			int height = 0;
			// The original dimensions start at the media's largest size. A reference URL replaces
			// them with the reference image's dimensions, and a numeric page with the book canvas
			// size. Region clipping and size resolution below work against these values.
			int originalWidth = ((LunaMedia) media).getMaxWidth();
			int originalHeight = ((LunaMedia) media).getMaxHeight();
			String finalMediaUrl = null;
			String refMediaUrl=null; 
			refMediaUrl = ((LunaMedia) media).getUrlRefMedia(); 
			if(refMediaUrl != null)
			{
				Dimension refDim = ((LunaMedia) media).getRefImageDim();
				originalWidth = (int) refDim.getWidth();
				originalHeight = (int) refDim.getHeight();
			}
			
			// NumberUtils.isNumber is false for a null page, so plain images skip the book canvas
			// lookup.
			if (NumberUtils.isNumber(pageId))
			{
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				Canvas canvas = IiifMapper.getBookCanvas(media, BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder), 
						NumberUtils.toInt(pageId), iiifBaseUrl);
				originalWidth = canvas.getWidth();
				originalHeight = canvas.getHeight();
			}
			
			// Derives the missing side from the original aspect ratio with integer division: a
			// width of 500 on a 2000 x 3000 original gives a height of 500 * 3000 / 2000 = 750.
			// The guards on the original sides keep a zero dimension out of the divisor.
			if (requestedHeight == 0 && originalWidth > 0)
			{
				requestedHeight = requestedWidth * originalHeight / originalWidth;
			}
			else if (requestedWidth == 0 && originalHeight > 0)
			{
				requestedWidth = requestedHeight * originalWidth / originalHeight;
			}
			
			// Stops at the first PIXEL_SIZES index whose size is not smaller than the longer
			// requested side; if every entry is smaller, srcResolution ends equal to
			// PIXEL_SIZES.length.
			for (srcResolution = 0; srcResolution <= IMediaBatchProfileResolution.PIXEL_SIZES.length - 1 &&
									IMediaBatchProfileResolution.PIXEL_SIZES[srcResolution] < Math.max(requestedHeight, requestedWidth); srcResolution++);
			
			// Find the requested region
			double regionWidth = 0;
			double regionHeight = 0;
			double regionX = 0;
			double regionY = 0;
			// Clips a region rectangle to the original image, e.g. x = 800 with width 400 on a
			// 1000-pixel-wide image keeps width 200, and rewrites region as integer "x,y,w,h". For
			// pct: regions the clip runs on the percentage values and all four are then converted
			// to pixels: pct:10,10,50,50 on 2000 x 1000 gives "200,100,1000,500".
			if (regReq.getRegion() != null)
			{
				Rectangle2D reg = regReq.getRegion();
				regionWidth = reg.getWidth();
				regionHeight = reg.getHeight();
				regionX = reg.getX();
				regionY = reg.getY();
				// Final region must be within the original image dimension
				regionWidth = Math.min(originalWidth - regionX, regionWidth);
				regionHeight = Math.min(originalHeight - regionY, regionHeight);
				region = (int) regionX + "," + (int) regionY + "," + (int) regionWidth + "," + (int) regionHeight;
				// Convert to pixels if the region is relative to the original image
				if (regReq.isRelative())
				{
					regionWidth = (originalWidth * regionWidth) / 100;
					regionHeight = (originalHeight * regionHeight) / 100;
					regionX = (originalWidth * regionX) / 100;
					regionY = (originalHeight * regionY) / 100;
					region = (int) regionX + "," + (int) regionY + "," + (int) regionWidth + "," + (int) regionHeight;
				}
			}

			// For confined sizes the box shrinks to the image when the scaled image is smaller on
			// either side. pct:50 gives a factor of 0.5, so a 1600 x 1200 image with a 2000 box
			// becomes "!800,600". A region shrinks it again to the region size times the same
			// factor when that is smaller. Because the size string was rewritten, validation runs
			// a second time.
			if(isSizeFullOrPct){
				// Verify if we can ignore the values provided in the size parameters as it is <= size for tiled images
				double scalePct = 1.0d;
				if(scaledPercentage != null){
					scalePct = (scalePct * scaledPercentage.doubleValue())/ 100.0d;
				}
				if( (originalWidth * scalePct <  iiifFullMaxPixels) || 
					 (originalHeight * scalePct <  iiifFullMaxPixels)){
					sizeReq =  new SizeRequest((int) (originalWidth*scalePct), (int) (originalHeight*scalePct), true);
					size = "!"+(int) (originalWidth*scalePct) + "," + (int) (originalHeight*scalePct);
				}
				
				if(regReq.getRegion() != null){
					// Resolving the region against the original size gives its pixel rectangle;
					// the smaller of that and the clipped values is kept.
					Rectangle rect = regReq.resolve(new Dimension(originalWidth, originalHeight));
					regionWidth = Math.min(rect.getWidth(), regionWidth);
					regionHeight = Math.min(rect.getHeight(), regionHeight);
					region = (int) regionX + "," + (int) regionY + "," + (int) regionWidth + "," + (int) regionHeight;
					// Change size only if width/height region is less than previous
					if(regionWidth * scalePct < sizeReq.getWidth() || regionHeight * scalePct < sizeReq.getHeight() ){
						sizeReq =  new SizeRequest((int) (regionWidth*scalePct), (int) (regionHeight*scalePct), true);
						size = "!"+(int) (regionWidth*scalePct) + "," + (int) (regionHeight*scalePct);
					}
				}

				// Revalidate to ensure values are within bounds
				IiifService.imageApiValidate(request, response, identifier,
						region, size, rotation, quality, format);
			}


			// Any format other than png is treated as jpg from here on, so the ETag, content type
			// and ImageIO writer see one of two values.
			format = StringUtils.equals(format, "png")? "png":"jpg";
			// The caching decision and ETag are settled before any source image is fetched, so a
			// client revalidating with a matching If-None-Match gets 304 without the image being
			// read, scaled or relayed. The ETag uses the rewritten region and size strings, so
			// requests that normalise to the same values share one tag.
			boolean isPrivateImageResponse = isPrivateImageResponse(media);
			String mediaUpdatedAt = resolveMediaUpdatedAtMarker(media);
			String imageEtag = buildImageVariantEtag(mediaId, pageId, region, size, rotation, quality, format, mediaUpdatedAt);
			applyImageCachingHeaders(response, isPrivateImageResponse, imageEtag);
			if (isIfNoneMatchSatisfied(request, imageEtag)) {
				response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
				return;
			}
			
			//the size requested based on the dimension of the region
			Dimension resultDim = null;
			//validate image dimension
			try {	
				// resultDim is the output size: the region is resolved against the original
				// dimensions and the size against that region under the profile from
				// getImageProfile. A size that cannot be resolved ends the request with 400 and a
				// closed output stream.
				Rectangle rect = regReq.resolve(new Dimension(originalWidth, originalHeight));				
				resultDim = sizeReq.resolve(new Dimension ((int) rect.getWidth(), (int)rect.getHeight()), getImageProfile());
			} catch (ResolvingException re) {
				log.error("Error in image dimension: " + uri, re);
				request.setAttribute("IIIFError", re);
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				response.getOutputStream().flush();
				response.getOutputStream().close();
				return;
			}
			
			
			try
			{
				// Repeats the media validity test, this time answering 400 instead of 404.
				if (!IiifMapper.validateMediaImage(media))
				{
					request.setAttribute("IIIFError",	"Invalid Identifier");
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					throw new IIIFException("Invalid Identifier");
				}
				
				// Book pages are addressed inside the book's zip. pageId indexes the leaf number,
				// width and height lists, and the leaf number is left-padded to four digits: "7"
				// becomes "0007" and "123" becomes "0123". The page size replaces originalWidth
				// and originalHeight, and a failure to fetch book details becomes a 400
				// IIIFException.
				if (media.getMediaType().equalsIgnoreCase("BOOK"))
				{
					Map<String, Object> bookDetails = null;
					try {
						bookDetails = BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder);
					} 
					catch (Exception e) {
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						throw new IIIFException("Invalid BOOK", new Exception("Failed to fetch book details"));
					}
					if (bookDetails != null)
					{
						List<String> pageWidths = (List<String>) bookDetails.get("pageWidths");
						List<String> pageHeights = (List<String>) bookDetails.get("pageHeights");
						List<String> leafNumbers = (List<String>) bookDetails.get("leafNumbers");
						String pageUrlPrefix = (String) bookDetails.get("pageUrlPrefix");
						String imageZipFile = (String) bookDetails.get("zip");
						String imageFormat = (String) bookDetails.get("imageFormat");
						
						// pageId must parse as an integer here; it is the index into the page
						// lists.
						int pageInt = Integer.parseInt(pageId);
						String leafNumberStr = "000" + leafNumbers.get(pageInt);
						largestUrl = pageUrlPrefix + "&zip=" + imageZipFile + "&page=" + leafNumberStr.substring(leafNumberStr.length() - 4) + "." + imageFormat;
						width = Integer.parseInt(pageWidths.get(pageInt));
						originalWidth = width;
						height = Integer.parseInt(pageHeights.get(pageInt));
						originalHeight = height;
					}
				}
				else
				{
					// Non-book sources prefer the reference image, then the media's source URL,
					// then the largest pre-rendered URL.
					if(refMediaUrl != null){
						largestUrl = refMediaUrl;
					}
					else{
						largestUrl = ((LunaMedia) media).getUrlSource();
						
						if(largestUrl == null){
							largestUrl = ((LunaMedia) media).getLargestUrlAvailable();
						}
					}
				}
				// Reduction level sent to the source; the SID and JP2 handling below divides sizes
				// by 2 to the power of this level.
				int level = 0;
				
				// Region crops and book pages are fetched from the source URL with explicit
				// coordinates; otherwise the else branch picks a pre-rendered URL for the chosen
				// resolution.
				if (largestUrl != null && (!region.equals("full") || media.getMediaType().equalsIgnoreCase("BOOK")))
				{
					if (!size.equals("full"))
					{
						String[] regionParams = null;
						if (!region.equals("full"))
						{
							// Width and height start as the region size; for a book with a full
							// region they keep the page size set above.
							regionParams = region.split(",");
							width = NumberUtils.toInt(regionParams[2], 0);
							height = NumberUtils.toInt(regionParams[3], 0);
						}
						// A leading "!" makes the width part fail to parse, so toInt yields 0 and
						// the ratio below comes from the height: "!800,600" gives resultWidth 0
						// and resultHeight 600.
						String[] sizeParams = size.split(",", 2);
						int resultWidth = NumberUtils.toInt(sizeParams[0], 0);
						int resultHeight = NumberUtils.toInt(sizeParams[1], 0);

						if ( resultHeight > 0 || resultWidth > 0)//else IIIF get details
						{
							// s is the integer downscale ratio of region to output. A
							// 4000-pixel-wide region requested at 500 gives s = 8 and level 3; a
							// ratio of 17 or more gives level 5.
							int s = (!size.equals("full")) ? ((resultWidth > 0) ? (width/resultWidth) : (height/resultHeight)): 0;
							if (s <= 1)
								level = 0;
							else if (s <= 2)
								level = 1;
							else if (s <= 4)
								level = 2;
							else if (s <= 8)
								level = 3;
							else if (s <= 16)
								level = 4;
							else 
								level = 5;
							
							// SID and JP2 sources are requested at the reduced level
							if (iiifService.isSidFile(largestUrl) || IiifService.isJp2(largestUrl))
							{
								// SID and JP2 sources take width and height at the reduced level,
								// e.g. 4000 at level 3 becomes 4000 / 8 = 500.
								width = (int)(width / Math.pow(2, level));
								height = (int)(height / Math.pow(2, level));
							}
							
							// Plain sources receive the region's top-left corner as x and y. SID
							// and JP2 sources receive the region centre in full-resolution
							// coordinates, rebuilt from the reduced size: x = 1000 with reduced
							// width 500 at level 3 gives 1000 + 250 * 8 = 3000.
							if (!region.equals("full"))
							{
								if (!iiifService.isSidFile(largestUrl) && !IiifService.isJp2(largestUrl))
								{
									largestUrl = UrlUtils.appendParameter(largestUrl, "x", regionParams[0]);
									largestUrl = UrlUtils.appendParameter(largestUrl, "y", regionParams[1]);
								}
								else {
									// SID and JP2 sources are addressed by the region centre
									int x = Integer.parseInt(regionParams[0]) + ((width / 2) * (int)Math.pow(2, level));
									int y = Integer.parseInt(regionParams[1]) + ((height / 2) * (int)Math.pow(2, level));
									
									largestUrl = UrlUtils.appendParameter(largestUrl, "x", x);
									largestUrl = UrlUtils.appendParameter(largestUrl, "y", y);
								}
							}
							
							largestUrl = UrlUtils.appendParameter(largestUrl, "width", width);
							largestUrl = UrlUtils.appendParameter(largestUrl, "height", height);
						}
					}
					// The level is appended in this branch even when it stays 0.
					finalMediaUrl = UrlUtils.appendParameter(largestUrl, "level", level);
				}
				else
				{
					// With a full region on a non-book, a sized request takes the pre-rendered URL
					// at srcResolution unless a reference image exists. Full sizes and missing
					// URLs fall back to the reference image or the largest available URL, and no
					// parameters are added.
					if (!size.equals("full"))
					{
						String[] sizeParams = size.split(",", 2);
						width = NumberUtils.toInt(sizeParams[0], 0);
						height = NumberUtils.toInt(sizeParams[1], 0);
						int dimension = (width > 0) ? width : height;
						
						if(!media.getMediaType().equalsIgnoreCase("BOOK") && refMediaUrl == null)
						{
						    largestUrl = ((LunaMedia) media).getUrl(srcResolution);
						}
					}
					
					if (largestUrl == null)
					{
						if(refMediaUrl != null){
							largestUrl = refMediaUrl;
						}
						else{
							largestUrl = ((LunaMedia) media).getLargestUrlAvailable();
						}
					}
					
					finalMediaUrl = largestUrl;
				}
				
				// If the chosen source URL is itself an Image API URL, the request is forwarded as
				// it came: the source's protocol and authority are joined with this request's own
				// URI path, and no crop or size parameters are added.
				boolean isUrlIiif = true;
				try
				{
					ImageApiSelector.fromImageApiUri(new URI(finalMediaUrl));
				} catch(ResolvingException re){
					isUrlIiif = false;
				}
				
				if (isUrlIiif)
				{
					URL url = new URL(finalMediaUrl);
					finalMediaUrl = url.getProtocol() + "://" + url.getAuthority() + request.getRequestURI();
				}
				else
				{
					// Other sources are told the output size through finalW and finalH from
					// resultDim. Non-SID sources also get the region's x and y, and its width and
					// height when the level is 0. A SID source on a non-book with a reference
					// image is replaced by the reference URL.
					int finalW = (int) resultDim.getWidth();
					int finalH = (int) resultDim.getHeight();
					if (!iiifService.isSidFile(largestUrl))
					{
						if (!region.equals("full"))
						{
							String[] regionParams = region.split(",");
							finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "x", regionParams[0]);
							finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "y", regionParams[1]);
							
							if (level == 0)
							{
								finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "width", regionParams[2]);
								finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "height", regionParams[3]);
							}
						}
						
						finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "finalW", finalW);
						finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "finalH", finalH);
					}
					else{
						if(!media.getMediaType().equalsIgnoreCase("BOOK") && refMediaUrl != null){
							finalMediaUrl = refMediaUrl;
						}
					}
					
					// Rotation is passed on to the source as a parameter when it is not "0"; it is
					// not applied locally.
					if (!rotation.equals("0"))
					{
						finalMediaUrl = UrlUtils.appendParameter(finalMediaUrl, "rotation", rotation);
					}
					
				try
				{
					// Local scaling needs a valid resolution index and either scaleJpgLocally with
					// an index of 4 or below, or a SID URL. A full or pct: request also needs the
					// pre-rendered size to differ from the output's longer side by more than 2
					// pixels, so 2000 against 1999 skips it. A failed read only logs, leaving
					// resultImg null so the image is relayed instead.
					log.debug("srcResolution: " + srcResolution + 
							  " scaleJpgLocally: " + scaleJpgLocally + 
							  " isSizeFullOrPct: " + isSizeFullOrPct + 
							  " finalW: " + finalW + " finalH: " + finalH);

					// scale the source image locally
					if (srcResolution >= 0 && (scaleJpgLocally && srcResolution <= 4 || iiifService.isSidFile(finalMediaUrl)) && (!isSizeFullOrPct ||
							Math.abs(IMediaBatchProfileResolution.PIXEL_SIZES[srcResolution] - Math.max(finalW, finalH)) > 2)) {
						
						long startTime3 = System.currentTimeMillis();
						try 
						{
							resultImg = ImageIO.read((new	URL(finalMediaUrl)));	
							resultImg = MediaSecurityHandler.getFasterScaledInstance(resultImg, finalW, finalH, true);
						}  catch (IOException ioe) 
						{
							log.error("Could not get image from: " + finalMediaUrl, ioe);
						}
						
						log.debug("Time elapse in read() and resize(): " + (System.currentTimeMillis() - startTime3) + "ms");
					}
					// apply the requested quality, or re-encode locally for png
					if(StringUtils.equals(format, "png")  || !StringUtils.equals(quality, "default")){
						// PNG output and any quality other than default need decoded pixels, so
						// the source is read here when local scaling has not already done so, and
						// changeQuality is applied.
						try {
							if(resultImg == null){
								resultImg = ImageIO.read((new URL(finalMediaUrl)));
							}
							resultImg = changeQuality(resultImg, quality);
							
						} catch(IOException ioe) {
							log.error("Could not get image from: " + finalMediaUrl, ioe);
						}
					}
			
			}
			catch (Exception re) {
				// Any exception in local processing, not only a dimension error, ends the request
				// with 400 and a closed stream.
				log.error("Error in image dimension: " + uri, re);
				request.setAttribute("IIIFError", re);
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				response.getOutputStream().flush();
				response.getOutputStream().close();
				
				return;
			}
				}

				log.debug("*******Media url = " + finalMediaUrl);
				// jpg maps to the image/jpeg content type; the Content-disposition filename is the
				// quality plus format, e.g. "gray.png".
				response.setContentType("image/" + (("jpg".equals(format)) ? "jpeg" : format));
				response.setHeader("Content-disposition", "filename=" + quality + "." + format + ";");
				
				// Without a locally processed image the source is streamed through
				// IiifService.relayImage with the width and height computed above; otherwise the
				// processed image is encoded with ImageIO and released.
				if(resultImg == null){
					iiifService.relayImage(finalMediaUrl, width, height, format, response); 
				} else{
					  try {
								ImageIO.write(resultImg, format, response.getOutputStream());
								response.setStatus(HttpStatus.OK.value());
						  } catch(IOException ioe) {
							 response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							 log.error("Could not return result image.", ioe);
					      }
						  resultImg.flush();
						  resultImg = null;
				}
									
				response.getOutputStream().flush();
				response.getOutputStream().close();
				
				log.debug("***** getMediaImage(): " + (System.currentTimeMillis() - startTime) + "ms");
			}
			catch (MalformedURLException e)
			{
				// URL construction failures and I/O errors outside the inner handlers end in 400
				// with the error logged.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				log.error("Error while retreiving IIIF image request", e);
			}
			catch (IOException e)
			{
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				log.error("Error while retreiving IIIF image request", e);
			}
	}

	/**
	 * Applies an Image API quality to a decoded image. gray runs a ColorConvertOp whose
	 * destination is the source image itself, so the input is converted in place. bitonal draws it
	 * onto a new one-bit image, while color, default and unknown qualities return it unchanged.
	 * Null input returns null, and a conversion failure is logged and the input returned.
	 */
	private BufferedImage changeQuality(BufferedImage master, String quality) {
		if(master == null){
			return null;
		}
		try {
			if("gray".equals(quality)){
				BufferedImage gray = master;
				ColorConvertOp op = 
		            new ColorConvertOp(
		                    ColorSpace.getInstance(ColorSpace.CS_GRAY), 
		                    null);
				op.filter(master, gray);
				return gray;
			} else  if("bitonal".equals(quality)){
				BufferedImage bitonal = new BufferedImage(master.getWidth(), master.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
				Graphics2D g2d = bitonal.createGraphics();
				g2d.drawImage(master, 0, 0, null);
				g2d.dispose();
				return bitonal;
			} else if("color".equals(quality)){
				return master;
			}
		} catch(Exception e){
			log.error("Cannot modify BufferedImage to: " + (quality == null? "" : quality), e);
		}
		return master;
	}

	/**
	 * Decides whether an image or info.json response may be cached publicly. Anything that is not
	 * LunaMedia, null included, is private. So is media with a non-empty permitted-user list, and
	 * media whose collection cannot be found or is not public.
	 */
	private boolean isPrivateImageResponse(Media media)
	{
		if (!(media instanceof LunaMedia)) {
			return true;
		}
		List<String> permittedUsers = ((LunaMedia) media).getPermittedUsers();
		if (permittedUsers != null && !permittedUsers.isEmpty()) {
			return true;
		}
		MediaCollection mc = insight.getMediaCollection(InsightCoreUtils.getCollectionIdFromLunaMediaId((String) media.getIdentity()));
		return mc == null || !mc.isPublicCollection();
	}

	/**
	 * Private responses may be kept 10 minutes by the client and vary on Cookie and Authorization.
	 * Public ones may be cached 30 days (2592000 seconds) and served stale for one more day while
	 * revalidating. The ETag is set in both cases.
	 */
	private void applyImageCachingHeaders(HttpServletResponse response, boolean isPrivateImageResponse, String etag)
	{
		if (isPrivateImageResponse) {
			response.setHeader("Cache-Control", "private, max-age=600");
			response.setHeader("Vary", "Cookie, Authorization");
		}
		else {
			response.setHeader("Cache-Control", "public, max-age=2592000, stale-while-revalidate=86400");
		}
		response.setHeader("ETag", etag);
	}

	/**
	 * Same policy as images, but public info.json documents are cached for one hour (3600
	 * seconds).
	 */
	private void applyInfoJsonCachingHeaders(HttpServletResponse response, boolean isPrivateResponse, String etag)
	{
		if (isPrivateResponse) {
			response.setHeader("Cache-Control", "private, max-age=600");
			response.setHeader("Vary", "Cookie, Authorization");
		}
		else {
			response.setHeader("Cache-Control", "public, max-age=3600");
		}
		response.setHeader("ETag", etag);
	}

	/**
	 * Implements If-None-Match matching. A blank header never matches and "*" matches. Otherwise
	 * each comma-separated tag is trimmed, stripped of a weak "W/" prefix and compared exactly
	 * with the quoted ETag: for the header W/"a1", "b2" and the ETag "b2" in quotes, the second
	 * candidate matches.
	 */
	private boolean isIfNoneMatchSatisfied(HttpServletRequest request, String etag)
	{
		String ifNoneMatch = request.getHeader("If-None-Match");
		if (StringUtils.isBlank(ifNoneMatch)) {
			return false;
		}
		if ("*".equals(StringUtils.trimToEmpty(ifNoneMatch))) {
			return true;
		}
		String[] candidates = StringUtils.split(ifNoneMatch, ",");
		if (candidates == null) {
			return false;
		}
		for (String candidate : candidates) {
			String normalizedCandidate = StringUtils.trimToEmpty(candidate);
			if (StringUtils.startsWith(normalizedCandidate, "W/")) {
				normalizedCandidate = StringUtils.trimToEmpty(normalizedCandidate.substring(2));
			}
			if (StringUtils.equals(normalizedCandidate, etag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds a change marker for the ETag by reflection on the runtime media class. The getter
	 * names are tried in order; the first one that exists, succeeds and yields a non-blank value
	 * wins, and missing methods or invocation failures are skipped. With none found, or for null
	 * media, the marker is "0", and the ETag then changes only with the request.
	 */
	private String resolveMediaUpdatedAtMarker(Media media)
	{
		if (media == null) {
			return "0";
		}
		String[] candidateMethodNames = {
			"getUpdatedtimestamp",
			"getUpdatedTimestamp",
			"getLastUpdated",
			"getLastModified",
			"getModifiedDate",
			"getModified",
			"getUpdated",
			"getCreatedtimestamp",
			"getCreatedTimestamp"
		};
		for (String methodName : candidateMethodNames) {
			try {
				Method method = media.getClass().getMethod(methodName);
				Object value = method.invoke(media);
				String marker = normalizeTimestampMarker(value);
				if (StringUtils.isNotBlank(marker)) {
					return marker;
				}
			}
			catch (Exception e) {
			}
		}
		return "0";
	}

	/**
	 * Normalises a getter result: a Date becomes its epoch milliseconds, a Number its long value,
	 * anything else its trimmed string form. Null gives an empty string, which the caller treats
	 * as no marker.
	 */
	private String normalizeTimestampMarker(Object value)
	{
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		if (value instanceof Number) {
			return String.valueOf(((Number) value).longValue());
		}
		return StringUtils.trimToEmpty(String.valueOf(value));
	}

	/**
	 * Joins the normalised request fields and the media marker with "|", null fields becoming
	 * empty, and returns the SHA-256 of that as a quoted strong ETag. For media m1, no page,
	 * region full, size "!2000,2000", rotation 0, quality default, format jpg and marker 0, the
	 * input is "m1||full|!2000,2000|0|default|jpg|0".
	 */
	private String buildImageVariantEtag(
		String mediaId,
		String pageId,
		String region,
		String size,
		String rotation,
		String quality,
		String format,
		String mediaUpdatedAt)
	{
		String rawEtagValue = StringUtils.defaultString(mediaId, "")
			+ "|" + StringUtils.defaultString(pageId, "")
			+ "|" + StringUtils.defaultString(region, "")
			+ "|" + StringUtils.defaultString(size, "")
			+ "|" + StringUtils.defaultString(rotation, "")
			+ "|" + StringUtils.defaultString(quality, "")
			+ "|" + StringUtils.defaultString(format, "")
			+ "|" + StringUtils.defaultString(mediaUpdatedAt, "0");
		return "\"" + sha256Hex(rawEtagValue) + "\"";
	}

	/**
	 * ETag input for info.json: media id, page number (-1 for non-book requests), advertised width
	 * and height, and the media marker, so a change of size or update time gives a new tag.
	 */
	private String buildInfoJsonEtag(String mediaId, int pageId, int width, int height, String mediaUpdatedAt)
	{
		String rawEtagValue = StringUtils.defaultString(mediaId, "")
			+ "|" + pageId
			+ "|" + width
			+ "|" + height
			+ "|" + StringUtils.defaultString(mediaUpdatedAt, "0");
		return "\"" + sha256Hex(rawEtagValue) + "\"";
	}

	/**
	 * Returns 64 lowercase hex characters, two per digest byte; SHA-256 is a required
	 * MessageDigest algorithm on the Java platform, so the IllegalStateException path is not
	 * expected in practice.
	 */
	private String sha256Hex(String value)
	{
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte each : bytes) {
				hex.append(String.format("%02x", each));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("SHA-256 is not available", e);
		}
	}

	/**
	 * Hands the URI named by the request's uri parameter to IiifService.processRequest, which
	 * writes JSON straight to the response with an open CORS header. A blank uri leaves the
	 * response empty, and URI or I/O errors are only printed.
	 */
	@RequestMapping("/iiif/json")
	public void getJson(HttpServletRequest request, HttpServletResponse response)
	{
		String uri = ParameterManager.getUri(request);
		
		if (StringUtils.isNotBlank(uri))
		{
			try
			{
				response.setCharacterEncoding("UTF-8");
				response.setContentType(MediaType.APPLICATION_JSON.toString());
				response.setHeader("Access-Control-Allow-Origin", "*");

				IiifService.processRequest(new URI(uri), response);
				
				response.getOutputStream().flush();
				response.getOutputStream().close();
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/* Info.json should be cached, since it's used for future image requests. Should be cached client-side. */
	@RequestMapping({"/iiif/{mediaId}/info.json", "/iiif/{mediaId}"})
	public ModelAndView getMediaInfoNew(@PathVariable String mediaId, HttpServletRequest request, HttpServletResponse response)
	throws IOException
	{					
				// Builds the Image API info.json for a media or one book page. The id is split on
				// "page" as for image requests, validated, and the media fetched with the caller's
				// credentials. A DataAccessException becomes "Permission Issue" and other failures
				// "Invalid Identifier". Dimensions, tiles and scale factors are derived next. The
				// ETag check may then end with 304 and a null view; otherwise profiles are added
				// and the ImageService is serialised.
				ModelAndView mv = new ModelAndView(new SimpleJsonView());
				
				int pageId = -1;
				
				if(mediaId.contains("page"))
				{
					// NumberUtils.toInt yields 0 for a non-numeric suffix, so "m1pagex" addresses
					// page 0.
					pageId = NumberUtils.toInt(mediaId.substring(mediaId.indexOf("page") + 4));
					mediaId = mediaId.substring(0, mediaId.indexOf("page"));	
				}
				
				// Validate identifier
				if(!IIIFImageApiValidator.validateIdentifer(mediaId) ){
					request.setAttribute("IIIFError",  "Invalid Identifier");
					throw new IIIFException("Invalid Identifier");
				}
				
								
				Media media = null;
				if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
				{
					try
					{
						media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
						log.debug("largest url " + ((LunaMedia) media).getLargestUrlAvailable());
					}
					catch (DataAccessException dae)
					{
						request.setAttribute("IIIFError", "Permission Issue");
						throw new IIIFException("Permission Issue");
					} 
					catch (Exception e)
					{
						request.setAttribute("IIIFError",  "Invalid Identifier");
						throw new IIIFException("Invalid Identifier");
					}
				}
				
				if (media != null && (media.isImage() || media.isBook()))
				{
					// The service id repeats the page suffix, so image requests built from it
					// reach the same page.
					ImageService mediaInfo = new ImageService(ParameterManager.getWebAppServletContext(request) + "/iiif/"
							+ mediaId + (pageId > -1? "page" + pageId : ""));
					
					int infoWidth = 0;
					int infoHeight = 0;
					
					// A single square tile of tileSize; its scale factors are added per media type
					// below.
					TileInfo tile = new TileInfo(tileSize);
					tile.setHeight(tileSize);
					if(media.getMediaType().equalsIgnoreCase("BOOK"))
					{
						// A book without a page suffix is rejected, since its dimensions are read
						// per page.
						if (pageId < 0)
						{
							request.setAttribute("IIIFError", "Invalid Identifier");
							throw new IIIFException("Invalid Identifier");
						}
						Map<String, Object> bookDetails = null;
						try
						{
							bookDetails = BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder);
						}
						catch (Exception e)
						{
							throw new IIIFException("Invalid BOOK", new Exception("Failed to fetch book details"));
						}
						if (bookDetails != null)
						{
							List<String> pageWidths = (List<String>) bookDetails.get("pageWidths");
							List<String> pageHeights = (List<String>) bookDetails.get("pageHeights");
							infoWidth = Integer.parseInt(pageWidths.get(pageId));
							infoHeight = Integer.parseInt(pageHeights.get(pageId));
							mediaInfo.setWidth(infoWidth);
							mediaInfo.setHeight(infoHeight);
							
							// Books advertise scale factors 1, 2, 4, 8, 16 and 32 on the one tile.
							tile.addScaleFactor(1, new Integer[]{2, 4, 8, 16, 32});
						}
					}
					else
					{
						infoHeight = ((LunaMedia)media).getMaxHeight();
						infoWidth = ((LunaMedia)media).getMaxWidth();
						
						mediaInfo.setHeight(infoHeight);
						mediaInfo.setWidth(infoWidth);

						// The level grows with the long side divided by 750. A 6000-pixel long
						// side gives 8.0 and level 3, so scale factors 1, 2, 4 and 8 are
						// advertised; more than 64 gives level 7.
						int longSide = Math.max(((LunaMedia)media).getMaxWidth(), ((LunaMedia)media).getMaxHeight());
						
						float scale = (float) longSide / 750;
						
						int level = 0;
						
						if (scale <= 1)
							level = 0;
						else if (scale <= 2)
							level = 1;
						else if (scale <= 4)
							level = 2;
						else if (scale <= 8)
							level = 3;
						else if (scale <= 16)
							level = 4;
						else if (scale <= 32)
							level = 5;
						else if (scale <= 64)
							level = 6;
						else
							level = 7;

						int[] scaleFactors = new int[level + 1];
						for (int i = 0; i <= level; i++) 
						{
							tile.addScaleFactor((int)(Math.pow(2,i)), new Integer[] {});
						}
					}
					
					// ETag from the media Id, page and dimensions plus the time the media was updated
					String infoEtag = buildInfoJsonEtag(mediaId, pageId, infoWidth, infoHeight, resolveMediaUpdatedAtMarker(media));
					// The ETag is checked before tiles and profiles are attached; a match returns
					// 304 with no view, so no JSON is written.
					applyInfoJsonCachingHeaders(response, isPrivateImageResponse(media), infoEtag);
					if (isIfNoneMatchSatisfied(request, infoEtag))
					{
						response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
						return null;
					}
					
					// set tiles
					List<TileInfo> tiles = new ArrayList<TileInfo>();
					tiles.add(tile);
					mediaInfo.setTiles(tiles);
					
					// set profile
				    mediaInfo.addProfile(ImageApiProfile.LEVEL_TWO.getIdentifier().toString());
				    // Besides the level-two profile URI, the profile from getImageProfile lists
				    // the qualities, formats and features this controller handles.
				    mediaInfo.addProfile(getImageProfile());
				 
					ObjectMapper iiifMapper = new IiifObjectMapper();
					// Null-valued properties are left out of the JSON.
					iiifMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
					
					mv.addObject("object", iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(mediaInfo));
					return mv;
				}
				
			    // Missing media and media that is neither image nor book end here.
			    request.setAttribute("IIIFError", "Invalid Identifier");
			    throw new IIIFException("Invalid Identifier");
	}

	private String repairImageProfile(ImageService mediaInfo)
	{
		ObjectMapper iiifMapper = new IiifObjectMapper();
		JSONObject jsonObj =new  JSONObject();
		try {
			String json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(mediaInfo);
			jsonObj = JSONObject.fromObject(json);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		 JSONObject profile = (JSONObject) jsonObj.remove("profile");
		 profile.remove("@context");
		 profile.remove("@id");
		 JSONArray  profs = new JSONArray();
		 profs.add(profile);
		 jsonObj.accumulate("profile", profs); 
		
		return jsonObj.toString();
	}
	
	/**
	 * Searches one page of media within the session's collections and stores the hit count on the
	 * given IIIF collection as a side effect. An offset smaller than the page size is treated as
	 * the first page, e.g. offset 3 with page size 5 becomes 0. The page size is capped at 250.
	 * Empty criteria or no hits return null.
	 */
	private List<Media> searchMedia(MediaSearchCriteria searchCriteria, HttpServletRequest request, Collection iiifCollection, int offset, int pageSize)
	{
			List<Media> mediaList = null;
			
			List<MediaCollection> mcs = SessionManager.getCollectionsInContext(request);
			
			MediaSearchResult sr;
			
			if(offset < pageSize){
				offset = 0;
			}
			
			if(pageSize > 250){
				pageSize = 250;
			}
			try
			{
				// InvalidSearchQuery is ignored here, leaving the criteria as the caller parsed
				// them.
				searchCriteria.findAllMedia(mcs);
			} 
			catch (InvalidSearchQuery e)
			{
			}
			sr = (searchCriteria == null  || searchCriteria.isEmpty()) ? null : insight.findMedia(searchCriteria, offset, pageSize);
			
			if (sr != null && !sr.isEmpty())
			{
				iiifCollection.setTotal((int)sr.getTotalNumberOfResults());
				mediaList = insight.getMediaFromSearchResult(sr, (Authenticable)SessionManager.getAuthenticatedEntity(request), true);
			}
		
			return mediaList;
	}

	/**
	 * Saves a search as a shareable manifest and answers with its URL. The query is parsed against
	 * the caller's collections; when it names no collection limit, the session's collections are
	 * appended as a LIMIT clause, e.g. "cats LIMIT:c1,c2,". The saved record also holds the base
	 * URL, source URL, user id, label and description. An invalid query answers a failed
	 * SimpleActionResponse instead.
	 */
	@RequestMapping({"/iiif/**/shareManifest","/iiif/view/all/**","/iiif/view/search/**"})
	public ModelAndView getMediaSearchManifestUrl(HttpServletRequest request,
			HttpServletResponse response) throws ServletException
	{
			response.setHeader("Access-Control-Allow-Origin", "*");
			ModelAndView mv = new ModelAndView(new JsonView());
			SimpleActionResponse theResponse = null;
			Authenticable authenticable = (Authenticable)SessionManager.getAuthenticatedEntity(request);
			String query = ParameterManager.getQuery(request);
			StringBuilder queryStr = null;
			MessageManager.MessageKeys errorMessageKey = null;
			
			MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
			searchCriteria.setAuthenticable(authenticable);
			if(query != null)
			{
				queryStr = new StringBuilder(query.trim());
			}
			else
			{
				queryStr = new StringBuilder();
			}
			
			try
			{
				searchCriteria.parse(query, authenticable.getMediaCollections(), false);
				if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit()))
				{
					List<MediaCollection> collectionList = SessionManager.getCollectionsInContext(request);
									
					if(CollectionUtils.isNotEmpty(collectionList))
					{
						queryStr.append(" LIMIT:");
						for(MediaCollection collection: collectionList)
							queryStr.append(collection.getId()).append(",");
					}
				}
				
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				String mappedUrl = ParameterManager.getMappedUrl(request);
				String label = ParameterManager.getLabel(request);
				String sourceUrl = InsightWebUtils.constructDecodedString(mappedUrl);
				String messageToken = UrlUtils.extractTokenFromUrl(sourceUrl, ParameterManager.ParamNames.message_token.toString());
				String description = null;
				
				// A message_token in the mapped URL is taken out of the stored source URL and
				// decoded as a JWT whose prompt, a and mid claims supply the label, description
				// and mid parameter. A decode failure is logged, and the label and description
				// keep their request values.
				if (messageToken != null) {
					sourceUrl = UrlUtils.stripParameter(sourceUrl, "message_token");
					try {
						Claims claims = JwtDecoder.decodeToken(messageToken);
						label = (String) claims.get("prompt");
						description = (String) claims.get("a");
						List midList = (List) claims.get("mid", List.class);
						
						// The mid claim list is joined with commas, e.g. ["m1","m2"] becomes
						// "m1,m2"; a missing or empty list adds an empty mid parameter.
						String mid = midList != null && midList.size() > 0 ? String.join(",", midList) : "";
						sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.mid.toString(), mid);
					} catch (Exception e) {
						log.error("Error in decoding token in constructUrl()", e);
					}
				}
				
				MediaManifest manifest = insight.saveManifest(iiifBaseUrl, sourceUrl, authenticable.getId(), queryStr.toString(), label, description);
				theResponse = new SimpleActionResponse(manifest.getManifestUrl(), ActionResponse.Status.SUCCESS);
				mv.addObject("object", theResponse);
				
				return mv;
			}
			catch (InvalidSearchQuery e)
			{
				// The error message key depends on whether the caller has any media collections.
				if(authenticable.getMediaCollections() != null)
				{
					errorMessageKey = MessageManager.MessageKeys.NO_MEDIA_COLLECTION_ERROR;
					
				}
				else
				{
					errorMessageKey = MessageManager.MessageKeys.INVALID_QUERY_ERROR;
				}
				
				theResponse = new SimpleActionResponse(WebMessageManager.getMessage(errorMessageKey, request), ActionResponse.Status.FAILED);
				mv.addObject("object", theResponse);
				return mv;
			}
	}

	/**
	 * Builds a IIIF collection listing manifests for the image and book media of a media group.
	 * The page size comes from the "pgs" session attribute. A page segment makes
	 * constructResourcePage slice the full manifest list. Without one, a group larger than one
	 * page answers only a link to page 0. A missing group answers an empty string.
	 */
	@RequestMapping({"/iiif/collection/g/{groupId}","/iiif/collection/g/{groupId}/{page}"})
	public ModelAndView getManifestViewGroup(@PathVariable("groupId") int mgid, @PathVariable (required = false) Integer page, HttpServletRequest request, HttpServletResponse response) 
	throws Exception
	{
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					String json = "";
					boolean isPageResource = false;
					boolean isPagingRequired = false;
					int pageOffset = -1  ;
					if (page != null)
					{
						isPageResource = true;
						pageOffset = page;
					}

					
					User user = SessionManager.getUser(request);
					MediaGroup group = insight.getMediaGroup(mgid, user, null);
					
					if (group != null)
					{
						int pageSize = (int)request.getSession().getAttribute("pgs");
							// The whole group result is fetched at once, the result count serving
							// as the limit, since paging happens on the built manifest list.
							MediaSearchResult sr = insight.mediaSearchResultByGroupAllCollections((Authenticable)SessionManager.getAuthenticatedEntity(request), group);
							
							List<Media> mediaList = null;
							
							if (sr != null && !sr.isEmpty())
							{
								mediaList = insight.getMediaFromSearchResult(sr, (Authenticable)SessionManager.getAuthenticatedEntity(request), (int)sr.getTotalNumberOfResults(), true);
							}
							
							String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
							
							Collection iiifCollection = new Collection(iiifBaseUrl + "collection/g/" + mgid, "Media Group - "+group.getDisplayName());
							String description = group.getDescription();
							if(description != null)
							{
								iiifCollection.setDescription(new PropertyValue(description));
							}
							
							String seeAlso = ParameterManager.getWebAppServletContext(request) + "/view/group/" + mgid;
							List<OtherContent> seeAlsoList = new ArrayList<OtherContent>();
							
							seeAlsoList.add(new OtherContent(seeAlso));
							iiifCollection.setSeeAlso(seeAlsoList);
							
							
							
							String mappedUrlDecoded = null;
							try {
								// The decoded mapped URL, when present, replaces the group view
								// link as the sole seeAlso entry.
								mappedUrlDecoded = URLDecoder.decode(ParameterManager.getMappedUrl(request),"UTF-8");
								if (StringUtils.isNotEmpty(mappedUrlDecoded)){
									seeAlsoList = new ArrayList<OtherContent>();
									seeAlsoList.add(new OtherContent(mappedUrlDecoded));
									iiifCollection.setSeeAlso(seeAlsoList);
								}
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}

							
							List<ImageContent> logos = new ArrayList<ImageContent>();
							logos.add(new ImageContent(ParameterManager.getWebAppDomain(request)+WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_LOGO_URL, request)));
							iiifCollection.setLogos(logos);
							List<Manifest> manifestList = new ArrayList<Manifest>();
							
							int n = (mediaList == null) ? 0 : mediaList.size();
							
							for (int i = 0; i < n; i ++)
							{
								// Only LunaMedia that is an image or a book becomes a manifest;
								// attribution is the collection name of the first such media.
								if (mediaList.get(i) instanceof LunaMedia && (((LunaMedia)mediaList.get(i)).isImage() || ((LunaMedia)mediaList.get(i)).isBook()))
								{
									String mediaTitle = ((LunaMedia)mediaList.get(i)).getDisplayTitle();
									Manifest manifest = new Manifest(iiifBaseUrl + "m/" + ((LunaMedia)mediaList.get(i)).getId() + "/manifest", StringUtils.isEmpty(mediaTitle) ? 
											WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_MEDIA_DEFAULT_TITLE, request) : mediaTitle);
									manifestList.add(manifest);							
	
									if (iiifCollection.getAttribution() == null)
										iiifCollection.setAttribution(new PropertyValue(((LunaMedia)mediaList.get(i)).getCollection().getCollectionName()));
								}
							}
							
							// total counts the manifests built, not the group's search hits, so
							// skipped media do not count.
							int total = (manifestList == null) ? 0 : manifestList.size();
							iiifCollection.setTotal(total);
							
							List<Resource> within = new ArrayList<Resource>();
							within.add(new Collection(iiifBaseUrl + "collection/g/" + mgid, "Media Group - "+group.getDisplayName()));
							
							if (total > pageSize)
								isPagingRequired = true;

							if (isPageResource)
							{
								iiifCollection = constructResourcePage(iiifBaseUrl + "collection/g/" + mgid + "/" + pageOffset, "Media Group - "+group.getDisplayName(), description,
														total, logos, seeAlsoList, pageOffset, pageSize, manifestList, true);
								iiifCollection.setWithin(within);
							}
							else if (isPagingRequired)
							{
								// The top-level answer for a multi-page group holds the first-page
								// link, total and start index but no manifests.
								iiifCollection.setFirst(new Collection(iiifBaseUrl + "collection/g/" + mgid + "/" + 0, "Media Group - "+group.getDisplayName()));
								iiifCollection.setTotal(total);
								iiifCollection.setStartIndex(0);
								iiifCollection.setWithin(within);
							}
							else
								iiifCollection.setManifests(manifestList);
	
							try
							{
								ObjectMapper iiifMapper = new IiifObjectMapper();
		
								json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifCollection);
							}
							catch (JsonProcessingException e)
							{
								e.printStackTrace();
				
							}	
							
					}
					
					mv.addObject("object", json);
			
					return mv;
	}
	
	/**
	 * Builds one page of a paged collection. Pages start at 0 and offset is pageNumber * pageSize;
	 * a next link is added when total exceeds offset + pageSize, its id replacing the last path
	 * segment. With id ".../g/7/2", page size 10 and total 35, offset is 20 and 35 > 30 adds
	 * ".../g/7/3". With offsetManifestList the list is sliced with clamped bounds, so page 4 of 35
	 * manifests is empty; otherwise it is used as already paged.
	 */
	private Collection constructResourcePage(String id, String label, String description, int total, 
																									List<ImageContent> logos, List<OtherContent> schemaList, 
																									int pageNumber, int pageSize, 
																									List<Manifest> manifests, boolean offsetManifestList)
	{
		// Null is returned for a null list, a negative page, a page size of 0 or less, or an empty
		// id.
		if ((manifests == null) || pageNumber < 0 || pageSize <= 0 || StringUtils.isEmpty(id))
			return null;
		
		int offset = pageNumber * pageSize;
		
		Collection collectionPage = new Collection(id, label + "; Page - " + pageNumber);
		
		if (total > (offset + pageSize))
			collectionPage.setNext(new Collection(StringUtils.substringBeforeLast(id, "/") + "/" + (pageNumber + 1), label + "; Page - " + (pageNumber + 1)));
		
		if (offsetManifestList)
			collectionPage.setManifests(manifests.subList(Math.min(offset, manifests.size()), Math.min(offset + pageSize, manifests.size())));
		else
			collectionPage.setManifests(manifests);
		
		collectionPage.setDescription(new PropertyValue(description));
		collectionPage.setTotal(total);
		collectionPage.setStartIndex(offset);
		
		return collectionPage;
	}

	/**
	 * Builds a paged IIIF collection from a saved search manifest. The stored source URL supplies
	 * the page size (pgs, default 5), the start page, facets and sort fields; the stored query
	 * supplies the criteria. The search runs for one page through searchMedia. A page segment
	 * returns that page as the search gave it; otherwise a result larger than one page answers a
	 * link to page 0. Unknown manifest ids answer an empty string.
	 */
	@RequestMapping({"/iiif/collection/s/{manifestId}","/iiif/collection/s/{manifestId}/{pageOffset}"})
	public ModelAndView getManifestCollection(@PathVariable String manifestId, @PathVariable (required=false) Integer pageOffset, HttpServletRequest request, HttpServletResponse response) 
	throws Exception
	{
		ModelAndView mv = new ModelAndView(new SimpleJsonView());
		String json = "";
		boolean isPageResource = false;
		boolean isPagingRequired = false;
		
		if (pageOffset != null)
			isPageResource = true;
		
		List<MediaCollection> mcs = SessionManager.getCollectionsInContext(request);
		Authenticable authenticable = (Authenticable)SessionManager.getAuthenticatedEntity(request);
		
		MediaManifest collectionManifest = insight.getManifest(manifestId);

		if (collectionManifest != null)
		{
			String mappedUrlDecoded = URLDecoder.decode(collectionManifest.getSourceUrl(),"UTF-8");
			// Spaces are re-encoded as %20 after decoding so the URL can be parsed for its
			// parameters.
			mappedUrlDecoded = StringUtils.replace(mappedUrlDecoded, " ", "%20");

			int pageSize =  NumberUtils.toInt(UrlUtils.getParameter(mappedUrlDecoded, "pgs"), 5);
			// Without a page segment the start page comes from the source URL's offset parameter,
			// default 0.
			if (pageOffset == null)
				pageOffset = NumberUtils.toInt(UrlUtils.getParameter(mappedUrlDecoded, PagedResults.PARAMETER_OFFSET), 0);
			
			String query = collectionManifest.getManifestData();
			MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
			searchCriteria.setAuthenticable(authenticable);
			if (query != null)
				query = query.trim();
			try
			{
				searchCriteria.parse(query, authenticable.getMediaCollections(), false);
				MediaSearchUtils.addFacetsToSeachCriteria(collectionManifest.getSourceUrl(), searchCriteria);
				
				String sortParams = UrlUtils.getParameter(mappedUrlDecoded, ParameterManager.ParamNames.sort.toString());
				
				if (StringUtils.isNotEmpty(sortParams))
				{
					String[] fieldNames = StringUtils.split(sortParams, ",");
					
					for (String fieldName: fieldNames)
					{
						if (StringUtils.isNotEmpty(fieldName))
						{
							// A "-" prefix marks a descending sort; setSortOrder(true) applies to
							// the criteria as a whole, not to one field.
							if (fieldName.startsWith("-"))
							{
								fieldName = fieldName.substring(1);
								searchCriteria.setSortOrder(true);
							}
							searchCriteria.addSortField(insight.getMediaField(searchCriteria.getCollectionLimit(), fieldName));
							if (!searchCriteria.getSortByRequest())
								searchCriteria.setSortByRequest(true);
						}
					}
				}
				
				// Criteria without a collection limit are confined to the session's collections,
				// and the limit is then written back to the session.
				if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit()))
					searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
				
				List<MediaField> fields = new ArrayList<MediaField>();
				// mcs was read before the session update above, so the fields come from the
				// collections in context on entry.
				for (MediaCollection mc: mcs)
				{
					fields.addAll(insight.getMediaFields(mc));
				}
				
				searchCriteria.setMediaFields(fields);
			
				SessionManager.setCollectionsInContext(request, searchCriteria.getCollectionLimit());
				
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				
				Collection iiifCollection = new Collection(iiifBaseUrl + "collection/s/" + manifestId + (pageOffset > 0 ? "/" + pageOffset : ""),
						                                     				StringUtils.isNotBlank(collectionManifest.getDisplayName()) ? collectionManifest.getDisplayName() : "Media Search");
				
				List<OtherContent> seeAlsoList = new ArrayList<OtherContent>();
				
				String seeAlso = collectionManifest.getSourceUrl();
				seeAlsoList.add(new OtherContent(seeAlso));
				iiifCollection.setSeeAlso(seeAlsoList); // for shared search
				
				List<ImageContent> logos = new ArrayList<ImageContent>();
				logos.add(new ImageContent(ParameterManager.getWebAppDomain(request)+WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_LOGO_URL, request)));
				iiifCollection.setLogos(logos);
				
				// The offset is page times page size, e.g. page 3 with size 5 gives 15.
				List<Media> mediaList = searchMedia(searchCriteria, request, iiifCollection, pageOffset * pageSize, pageSize);
				List<Manifest> manifestList = new ArrayList<Manifest>();
				
				if (mediaList != null && mediaList.size() > 0)
				{
					int n = mediaList.size();
					for (int i = 0; i < n; i ++)
					{
						LunaMedia lm = (LunaMedia)mediaList.get(i);
						if (mediaList.get(i) instanceof LunaMedia && (lm.isImage() || lm.isBook()))
						{
							String mediaTitle = lm.getDisplayTitle();
							Manifest manifest = new Manifest(lm.getUri() == null ? iiifBaseUrl + "m/" + lm.getId() + "/manifest" : lm.getUri(), StringUtils.isEmpty(mediaTitle) ? 
									WebMessageManager.getMessage(MessageManager.MessageKeys.IIIF_MEDIA_DEFAULT_TITLE, request) : mediaTitle);
							manifestList.add(manifest);						
						}
					}
					iiifCollection.setAttribution(new PropertyValue(((LunaMedia)mediaList.get(0)).getCollection().getCollectionName()));
				}
				
				// total is the hit count that searchMedia stored on the collection, or 0 when
				// nothing was found.
				int total = iiifCollection.getTotal() != null ? iiifCollection.getTotal() : 0;
				
				List<Resource> within = new ArrayList<Resource>();
				within.add(new Collection(iiifBaseUrl + "collection/s/" + manifestId));
				
				if (total > pageSize)
					isPagingRequired = true;

				if (isPageResource)
				{
					// false here, because manifestList already holds just this page.
					iiifCollection = constructResourcePage(iiifBaseUrl + "collection/s/" + manifestId + "/" + pageOffset, 
							StringUtils.isNotBlank(collectionManifest.getDisplayName()) ? collectionManifest.getDisplayName() : "Media Search",
							StringUtils.isNotBlank(collectionManifest.getDisplayName()) ? collectionManifest.getDisplayName() : "Media Search", 
								total, logos, seeAlsoList, pageOffset, pageSize, manifestList, false);
					iiifCollection.setWithin(within);
				}
				else if (isPagingRequired)
				{
					iiifCollection.setFirst(new Collection(iiifBaseUrl + "collection/s/" + manifestId + "/" + 0));
					iiifCollection.setTotal(total);
					iiifCollection.setStartIndex(0);
					iiifCollection.setWithin(within);
				}
				else
					iiifCollection.setManifests(manifestList);
				
				ObjectMapper iiifMapper = new IiifObjectMapper();

				json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifCollection);
			} 
			catch (JsonProcessingException e)
			{
				e.printStackTrace();				
			} 

		}
		mv.addObject("object", json);
		return mv;
	
	}

	/**
	 * Marks the response as not to be stored in any cache.
	 *
	 * @param response current response
	 */
	static void applyNoStoreHeaders(HttpServletResponse response)
	{
		if (response == null) {
			return;
		}
		response.setHeader("Cache-Control", "private, no-store, no-cache, must-revalidate");
		response.setHeader("Pragma", "no-cache");
		response.setHeader("Expires", "0");
	}

	/**
	 * Builds the IIIF 2 annotation list for a media, paged in steps of annotationPageSize with
	 * page numbers from 1. Each stored annotation is mapped against the media's manifest, and
	 * mapping failures are logged and skipped. Audio, video and misc media get an extra painting
	 * annotation pointing at their source. After serialisation, the source and type of each mapped
	 * annotation are written onto the matching JSON resource.
	 */
	@RequestMapping({"/iiif/m/{mediaId}/list/luna", "/iiif/m/{mediaId}/list/luna/p{pageNum}"})
	public ModelAndView getAnnotationList(@PathVariable String mediaId, @PathVariable(required=false) Integer pageNum, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			applyNoStoreHeaders(response);
			
			if (pageNum == null || pageNum < 1)
				pageNum = 1;
				
			Media media = null;
			
			if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
			{
				try
				{
					media = iiifService.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
				}
				catch (DataAccessException e)
				{
					request.setAttribute("IIIFError", "Permission Issue");
					throw new IIIFException("Permission Issue");
				}
			}
			
			if (media == null)
			{
				request.setAttribute("IIIFError",	"Invalid Identifier");
				throw new IIIFException("Invalid Identifier");
			}
			
			String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
			AnnotationList list = new AnnotationList(iiifBaseUrl + "m/" + mediaId + "/list/luna");
			
			User user = SessionManager.getUser(request);
			
			// Paging fields appear only when the count exceeds one page. With page size 1000 and
			// 2500 annotations, page 2 starts at 1000 and links to p3, while page 3 (3000 not
			// below 2500) has no next link.
			int total = insight.getAnnotationCount(mediaId, -1, user);
			if (total > annotationPageSize)
			{
				list.setStartIndex((pageNum - 1) * annotationPageSize);
				
				if (pageNum * annotationPageSize < total)
					list.setNext(new AnnotationList(list.getIdentifier().toString() + "/p" + (pageNum + 1)));
			}
			int offset = (pageNum - 1) * annotationPageSize;
			List<Annotation> annotations = iiifService.getAnnotations(mediaId, -1, user, offset, annotationPageSize);
			List<de.digitalcollections.iiif.model.openannotation.Annotation> iiifAnnotList = new ArrayList<de.digitalcollections.iiif.model.openannotation.Annotation>();
			List<Annotation> iiifMappedAnnotations = new ArrayList<Annotation>();
			
			if (annotations != null)
			{
			Manifest manifest = iiifService.constructManifest(request, mediaId);
			for (Annotation annot : annotations)
			{
				de.digitalcollections.iiif.model.openannotation.Annotation iiifAnnot = null;
				try
				{
					// iiifAnnotList and iiifMappedAnnotations grow together, so position i in one
					// matches position i in the other.
					iiifAnnot = IiifMapper.toIiif(annot, manifest, iiifBaseUrl, media);
					if (iiifAnnot != null)
					{
						iiifAnnotList.add(iiifAnnot);
						iiifMappedAnnotations.add(annot);
					}
				} catch(Exception e){
					log.error("Could not add annotation: "+ annot.getId() + " for media ID: " + mediaId + " to list", e);
				}
			}
			
			list.setResources(iiifAnnotList);
			}
			
			if(media instanceof LunaMedia)
			{
				
				// Painting annotations are appended after the mapped ones, so the positions used
				// by the JSON patch below stay aligned, and the Math.min bound keeps the patch
				// within the mapped list.
				if (media.isAudio() || media.isVideo())
				{
					de.digitalcollections.iiif.model.openannotation.Annotation a = new de.digitalcollections.iiif.model.openannotation.Annotation(Motivation.PAINTING);
					SpecificResource  thismedia = new SpecificResource (((LunaMedia)media).getUrlSource());
					a.setResource(thismedia);
					iiifAnnotList.add(a);
				}
				else if(media.isMisc()){
					
					de.digitalcollections.iiif.model.openannotation.Annotation a = new de.digitalcollections.iiif.model.openannotation.Annotation(Motivation.PAINTING);
					SpecificResource  thismedia =  new SpecificResource  (((LunaMedia)media).getUrlSource());
					a.setResource(thismedia);
					iiifAnnotList.add(a);
					
				}
				
			}
			
			try
			{
				ObjectMapper iiifMapper = new IiifObjectMapper();
				
				json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(list);

				// copy source and type of each mapped annotation onto its serialized resource
				if (StringUtils.isNotBlank(json) && iiifMappedAnnotations.size() > 0)
				{
					// Source and type are written into the serialised JSON by position; blank
					// values are left out.
					JSONObject jsonObj = JSONObject.fromObject(json);
					JSONArray resources = jsonObj.optJSONArray("resources");
					if (resources != null)
					{
						int count = Math.min(resources.size(), iiifMappedAnnotations.size());
						for (int i = 0; i < count; i++)
						{
							Object resourceObj = resources.get(i);
							if (resourceObj instanceof JSONObject)
							{
								JSONObject resource = (JSONObject) resourceObj;
								Annotation sourceAnnot = iiifMappedAnnotations.get(i);
								if (sourceAnnot != null && StringUtils.isNotBlank(sourceAnnot.getSource()))
								{
									resource.put("source", sourceAnnot.getSource());
								}
								if (sourceAnnot != null && StringUtils.isNotBlank(sourceAnnot.getType()))
								{
									resource.put("type", sourceAnnot.getType());
								}

							}
						}
						json = jsonObj.toString();
					}
				}
			}
			catch (JsonProcessingException e)
			{
				e.printStackTrace();
			}

			mv.addObject("object", json);
	// A CORS origin held in the cors.request.origin request attribute is copied into the model for
	// the view.
	Object corsOrigin = request.getAttribute("cors.request.origin");
	if (corsOrigin != null && corsOrigin instanceof String) {
		mv.addObject("cors.request.origin", (String) corsOrigin);
	}
			return mv;
	}

	/**
	 * Returns the IIIF 3 annotation page JSON that IiifService builds from the request with
	 * annotationPageSize and bodyPurpose. A failure is logged and answered with an empty JSON
	 * array. The response is no-store and carries the CORS origin attribute like the IIIF 2 list.
	 */
	@RequestMapping(path = {"/iiif/3/{mediaId}/annopage", "/iiif/3/{mediaId}/annopage/{pageId}"})
	public ModelAndView getAnnotationPage(@PathVariable String mediaId, @PathVariable(required = false) String pageId, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
		ModelAndView mv = new ModelAndView(new SimpleJsonView());
		applyNoStoreHeaders(response);
		int pageNum = 1;
		// A page id such as "p3" gives page 3; one that fails to parse falls back to page 1.
		if (pageId != null && pageId.startsWith("p"))
		{
			try
			{
				pageNum = Integer.parseInt(pageId.substring(1));
			}
			catch (NumberFormatException ignore)
			{
				pageNum = 1;
			}
		}

		String json;
		try
		{
			json = iiifService.getAnnotationPageJson(request, annotationPageSize, bodyPurpose);
		}
		catch (Exception e)
		{
			log.error("Could not get annotation list", e);
			json = "[]";
		}
		mv.addObject("object", json);
		Object corsOrigin = request.getAttribute("cors.request.origin");
		if (corsOrigin instanceof String)
		{
			mv.addObject("cors.request.origin", corsOrigin);
		}
		return mv;
	}
	

	/**
	 * Serves a media's IIIF manifest from IiifService.constructManifest with no-store headers. A
	 * request-scoped entity asking for media in a non-public collection needs credentials with a
	 * maximum resolution of 0 or more there, else it gets 403 and "{}". An IIIFException becomes a
	 * JSON error object with its message; other failures give "{}".
	 */
	@RequestMapping({"/iiif/m/{mediaId}/manifest","/iiif/m/{mediaId}/manifest.json", "/iiif/{mediaId}/manifest.json"})
	public ModelAndView getManifestMediaNew(@PathVariable String mediaId, HttpServletRequest request, HttpServletResponse response) 
	throws Exception
	{					
					long startTime1 = System.currentTimeMillis();
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					applyNoStoreHeaders(response);
					
					Authenticable crawler = SessionManager.getRequestScopedEntity(request);
					if (crawler != null) {
						String cid = InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
						if (StringUtils.isNotBlank(cid)) {
							MediaCollection mc = insight.getMediaCollection(cid);
							if (mc != null && !mc.isPublicCollection()) {
								if (crawler.getCredentials() == null || crawler.getCredentials().retrieveMaxResolution(mc.getId()) < 0) {
									response.setStatus(HttpServletResponse.SC_FORBIDDEN);
									mv.addObject("object", "{}");
									return mv;
								}
							}
						}
					}
					
					String url = URLDecoder.decode(request.getRequestURI(),"UTF-8");
					String json = "";
					try
					{
						Manifest manifest = iiifService.constructManifest(request, mediaId);
						ObjectMapper iiifMapper = new IiifObjectMapper();
						json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(manifest);
					} 
					catch (JsonProcessingException e)
					{
						log.error("Could not process Json", e);
						e.printStackTrace();
					} 
					catch(IIIFException ie){
						json = "{ \"error\": \"" +ie.getMessage()+ "\" }";	
								log.error("Error in creating manifest", ie);
					}
					catch (Exception e)
					{
						json = "{}";
						log.error("Error in creating manifest", e);
					}

					mv.addObject("object", json);
					return mv;
	}

	@RequestMapping({"/iiif/m/**/canvas/c*"})
	public ModelAndView getManifestCanvas(HttpServletRequest request, HttpServletResponse response) 
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			applyNoStoreHeaders(response);
			
			String url = URLDecoder.decode(request.getRequestURI(),"UTF-8");
			
			// The media id is the path segment after "iiif/m/", e.g. "/iiif/m/m1/canvas/c0" gives
			// "m1".
			int indexOfMediaId = url.indexOf("iiif/m/") + 7;
			String mediaId = url.substring(indexOfMediaId, url.indexOf("/", indexOfMediaId));
			Media media = null;
			
			if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
			{
				try
				{
					media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
				}
				catch (DataAccessException e)
				{
					request.setAttribute("IIIFError", "Permission Issue");
					throw new IIIFException("Permission Issue");
				}
			}
			
			// Books take their page from the text after the first "/page" following the media id
			// (0 when not numeric) and are built from book details; other images use
			// IiifMapper.getCanvas. Missing media and media that is neither image nor book end in
			// "Invalid Identifier".
			if (media != null && (media.isImage() || media.isBook()))
			{
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				Canvas canvas = null;
				
				if(media instanceof LunaMedia && media.getMediaType().equalsIgnoreCase("BOOK")){
			    	int indexOfPageId = url.indexOf("/page", indexOfMediaId) + 5;
			    	String page = url.substring(indexOfPageId);
			    	canvas = IiifMapper.getBookCanvas(media, BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder), NumberUtils.toInt(page, 0), iiifBaseUrl);
			     }
				else
				{
					canvas = IiifMapper.getCanvas(media, iiifBaseUrl);
				}
				
				try
				{
					ObjectMapper iiifMapper = new IiifObjectMapper();

					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(canvas);
				}
				catch (JsonProcessingException e)
				{
					e.printStackTrace();
	
				}
				mv.addObject("object", json);
				return mv;
			}
		    request.setAttribute("IIIFError", "Invalid Identifier");
		    throw new IIIFException("Invalid Identifier");
	}

	/**
	 * Maps unmatched URLs to a 404 rendered by IIIFErrorView with "Invalid Url".
	 */
	@ExceptionHandler (NoHandlerFoundException.class)
	  public ModelAndView handleNoHandlerFoundException(NoHandlerFoundException ex, HttpServletRequest request, HttpServletResponse response) throws ServletException {
			request.setAttribute("IIIFError",  "Invalid Url");
			response.setStatus(HttpStatus.NOT_FOUND.value());
			return new ModelAndView(new IIIFErrorView());
	  }
	
	/**
	 * Implements IIIF content search (v1) over one media's annotations. The criteria are limited
	 * to that media within the caller's collections, and a blank q returns an empty list.
	 * Parameters other than q and page are reported as ignored through a SearchLayer. Results come
	 * 100 per page and are each mapped against their own manifest. Source and type are then
	 * patched onto the JSON by position as in getAnnotationList.
	 */
	@RequestMapping(value="/iiif/services/{mediaId}/search")
	public ModelAndView searchAnnotations(@PathVariable String mediaId, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					String json = "";
					MessageManager.MessageKeys errorMessageKey = null;
					List<String> ignoredParam = new ArrayList<String>();
					applyNoStoreHeaders(response);
					
					String url = URLDecoder.decode(request.getRequestURI(),"UTF-8");
									
					String id = mediaId;

					String query = ParameterManager.getQuery(request);
					String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
					
					int pageNo = ParameterManager.getPage(request, 0);
					Authenticable authenticable = (Authenticable)SessionManager.getAuthenticatedEntity(request);
					User user = SessionManager.getUser(request);
					MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
					searchCriteria.setAuthenticable(authenticable);
					searchCriteria.setAnnotationSearch(true); // search annotations only
					try
					{
						// Restricting the criteria fails for media outside the caller's reach; any
						// failure is answered as "Permission Issue".
						searchCriteria.findSpecificMedia(new ArrayList<String>(Arrays.asList(id)), authenticable.getMediaCollections());
					}
					catch (Exception e)
					{
						request.setAttribute("IIIFError", "Permission Issue");
						throw new IIIFException("Permission Issue");
					}
					// The list id carries the URL-encoded query, so q=red sky gives
					// "?q=red%20sky", and the next link appends "&page=N".
					AnnotationList list= new AnnotationList(iiifBaseUrl + "services/"+ id + "/search" +(query == null ? "" : "?q=" + UriUtils.encodeQueryParam(query, "UTF-8")));
					
					// Page 2 gives startIndex 200 and a next link with page=3.
					int startIndex = pageNo * DEFAULT_SEARCH_RESULT_PAGE_SIZE;
					String next = list.getIdentifier().toString() + '&' + ParameterManager.ParamNames.page.toString() + '=' + (pageNo + 1);
					List<Annotation> mappedAnnotations = new ArrayList<Annotation>();
					
					if (StringUtils.isNotBlank(query))
					{
						Enumeration<String> paramMap = request.getParameterNames();
						while(paramMap.hasMoreElements())
						{
							String parameterName = paramMap.nextElement();
							if(!StringUtils.equals(parameterName, "q") && !StringUtils.equals(parameterName, ParameterManager.ParamNames.page.toString()))
							{
								ignoredParam.add(parameterName);
							}
						}
						
						try
						{
							searchCriteria.parse(query, authenticable.getMediaCollections(), false);
							List<MediaField> mediaFields = insight.getMediaFields(authenticable.getMediaCollections());
							searchCriteria.setMediaFields(mediaFields);
						}
						catch (InvalidSearchQuery e)
						{
							if(authenticable.getMediaCollections() != null)
							{
								errorMessageKey = MessageManager.MessageKeys.NO_MEDIA_COLLECTION_ERROR;
							
							}
							else
							{
								errorMessageKey = MessageManager.MessageKeys.INVALID_QUERY_ERROR;
							}
						}
						
						if (errorMessageKey != null)
						{
							request.setAttribute("IIIFError", WebMessageManager.getMessage(errorMessageKey, request));
							throw new IIIFException(WebMessageManager.getMessage(errorMessageKey, request));
						}
						List<Annotation> annotList = insight.getAnnotationsByCriteria(searchCriteria, (pageNo) * DEFAULT_SEARCH_RESULT_PAGE_SIZE, DEFAULT_SEARCH_RESULT_PAGE_SIZE);
						List<de.digitalcollections.iiif.model.openannotation.Annotation> iiifAnnotList = new ArrayList<de.digitalcollections.iiif.model.openannotation.Annotation>();
						
						if (annotList != null)
						{
							// The media is fetched with the user's credentials when someone is
							// logged in, else with the authenticated entity's.
							Media media = iiifService.getMedia(user == null ? authenticable.getCredentials() : user.getCredentials(), id, true);
							long startTime = System.currentTimeMillis();
							for (Annotation anno : annotList)
							{
							    long startTime1 = System.currentTimeMillis();

								Manifest m = null;
								try
								{
									// Each annotation's manifest is built from its own media id;
									// when that fails the mapping runs with a null manifest.
									m = iiifService.constructManifest(request, anno.getMediaId());
								}
								catch (Exception e)
								{
									log.error("Local manifest not available", e);
								}
								de.digitalcollections.iiif.model.openannotation.Annotation iiifAnnot = null;
								
								if (anno != null)
								{
									iiifAnnot = IiifMapper.toIiif(anno, m, iiifBaseUrl, media);
								}
								if (iiifAnnot != null)
								{
									iiifAnnotList.add(iiifAnnot);
									mappedAnnotations.add(anno);
								}
								log.debug("this annotation time: "+(System.currentTimeMillis()-startTime1)+"ms");
							}
							log.debug("Total time: "+(System.currentTimeMillis()-startTime)+"ms");

							list.setResources(iiifAnnotList);
							
							if(!ignoredParam.isEmpty())
							{
								List<Resource> within = new ArrayList<Resource>();
								SearchLayer sl = new SearchLayer();
								
								for(String p : ignoredParam)
								{
									sl.addIgnored(p);
								}
								((List) within).add(sl);
								list.setWithin(within);
							}
							
							// A full page of 100 is taken as a sign that more may follow, so
							// exactly 100 hits still link to a next page that may be empty.
							if (annotList.size() >= DEFAULT_SEARCH_RESULT_PAGE_SIZE)
							{
								list.setStartIndex(startIndex);
								list.setNext(new AnnotationList(next));
							}
						}
					}
					try
					{
						ObjectMapper iiifMapper = new IiifObjectMapper();
						
						json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(list);

						// copy source and type of each mapped annotation onto its serialized resource
						if (StringUtils.isNotBlank(json) && mappedAnnotations.size() > 0)
						{
							JSONObject jsonObj = JSONObject.fromObject(json);
							JSONArray resources = jsonObj.optJSONArray("resources");
							if (resources != null)
							{
								int count = Math.min(resources.size(), mappedAnnotations.size());
								for (int i = 0; i < count; i++)
								{
									Object resourceObj = resources.get(i);
									if (resourceObj instanceof JSONObject)
									{
										JSONObject resource = (JSONObject) resourceObj;
										Annotation sourceAnnot = mappedAnnotations.get(i);
										if (sourceAnnot != null && StringUtils.isNotBlank(sourceAnnot.getSource()))
										{
											resource.put("source", sourceAnnot.getSource());
										}
										if (sourceAnnot != null && StringUtils.isNotBlank(sourceAnnot.getType()))
										{
											resource.put("type", sourceAnnot.getType());
										}
									}
								}
								json = jsonObj.toString();
							}
						}
					} catch (JsonProcessingException e)
					{
						log.error("Error in processing JSON", e);
					}
					
					mv.addObject("object", json);
					return mv;
	}

	/**
	 * IIIF search that answers an AnnoPage of Web Annotations mapped through toIiif3 with
	 * bodyPurpose; criteria, offsets and the next link match searchAnnotations. Creator names are
	 * loaded once, and if that fails the map stays null while mapping continues. Annotations that
	 * fail to map are logged and skipped.
	 */
	@RequestMapping(value="/iiif/services/{mediaId}/2/search")
		public ModelAndView search2Annotations(@PathVariable String mediaId, HttpServletRequest request, HttpServletResponse response)
		throws Exception
		{
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					String json = "";
					MessageManager.MessageKeys errorMessageKey = null;
					List<String> ignoredParam = new ArrayList<String>();
					applyNoStoreHeaders(response);
					
					URLDecoder.decode(request.getRequestURI(),"UTF-8");
					
					String id = mediaId;
					String query = ParameterManager.getQuery(request);
					String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
					int pageNo = ParameterManager.getPage(request, 0);
					Authenticable authenticable = (Authenticable)SessionManager.getAuthenticatedEntity(request);
					User user = SessionManager.getUser(request);
					
					MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
					searchCriteria.setAuthenticable(authenticable);
					searchCriteria.setAnnotationSearch(true); // search annotations only
					
					try
					{
						searchCriteria.findSpecificMedia(new ArrayList<String>(Arrays.asList(id)), authenticable.getMediaCollections());
					}
					catch (Exception e)
					{
						request.setAttribute("IIIFError", "Permission Issue");
						throw new IIIFException("Permission Issue");
					}

					AnnoPage list= new AnnoPage(iiifBaseUrl + "services/"+ id + "/2/search" +(query == null ? "" : "?q=" + UriUtils.encodeQueryParam(query, "UTF-8")));
					
					int startIndex = pageNo * DEFAULT_SEARCH_RESULT_PAGE_SIZE;
					String nextUrl = list.getId().toString() + '&' + ParameterManager.ParamNames.page.toString() + '=' + (pageNo + 1);
					
					if (StringUtils.isNotBlank(query))
					{
						Enumeration<String> paramMap = request.getParameterNames();
						while(paramMap.hasMoreElements())
						{
							String parameterName = paramMap.nextElement();
							if(!StringUtils.equals(parameterName, "q") && !StringUtils.equals(parameterName, ParameterManager.ParamNames.page.toString()))
							{
								ignoredParam.add(parameterName);
							}
						}
						
						try
						{
							searchCriteria.parse(query, authenticable.getMediaCollections(), false);
							List<MediaField> mediaFields = insight.getMediaFields(authenticable.getMediaCollections());
							searchCriteria.setMediaFields(mediaFields);
						}
						catch (InvalidSearchQuery e)
						{
							if(authenticable.getMediaCollections() != null)
							{
								errorMessageKey = MessageManager.MessageKeys.NO_MEDIA_COLLECTION_ERROR;
							
							}
							else
							{
								errorMessageKey = MessageManager.MessageKeys.INVALID_QUERY_ERROR;
							}
						}
												
						if (errorMessageKey != null)
						{
							request.setAttribute("IIIFError", WebMessageManager.getMessage(errorMessageKey, request));
							throw new IIIFException(WebMessageManager.getMessage(errorMessageKey, request));
						}
						List<Annotation> annotList = insight.getAnnotationsByCriteria(searchCriteria, (pageNo) * DEFAULT_SEARCH_RESULT_PAGE_SIZE, DEFAULT_SEARCH_RESULT_PAGE_SIZE);
						List<Anno> annoList = new ArrayList<Anno>();
						
						if (annotList != null)
						{
							Media media = iiifService.getMedia(user == null ? authenticable.getCredentials() : user.getCredentials(), id, true);

							Map<Integer, String> userMap = null;
							try {
								userMap = insight.getAllUsers();
							} catch(Exception e){
								log.error("Could not load user names for annotation creators",e);
							}
							for (Annotation annot : annotList)
							{
								try {
										annoList.add(IiifMapper.toIiif3(annot, iiifBaseUrl, "", media, userMap, bodyPurpose));
								} catch(Exception e){
									log.error("Could not add annotation: "+ annot.getId() + " for media ID: "  + media.getIdentity() + " to list", e);
								}
							}
							
							list.setItems(annoList);
							if (annotList.size() >= DEFAULT_SEARCH_RESULT_PAGE_SIZE)
							{
								list.setStartIndex(startIndex);
								list.setNext(nextUrl);
							}
						}
					}
					try
					{
						ObjectMapper iiifMapper = new IiifObjectMapper();
						
						json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(list);
					} catch (JsonProcessingException e)
					{
						log.error("Error in processing JSON", e);
					}
					
					mv.addObject("object", json);
					return mv;
	}

	/**
	 * Returns Open Annotation JSON for a target from IiifService.getAnnotationListJson. For
	 * manifest or canvas URIs that IiifUtils recognises, the target is the media id segment after
	 * "iiif/m/"; other URIs are used as given. annotIds, a comma list such as "5,9", limits the
	 * result to those ids. Failures are logged and answer an empty string.
	 */
	@RequestMapping({"/iiif/annotation/oa/search"})
	public ModelAndView getOAAnnotations(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					String json = "";
					
					String uri = ParameterManager.getUri(request);
					// -1 when the request names no media group.
					int mgid  = ParameterManager.getMediaGroupId(request, -1);
					String annotIds  = request.getParameter("annotIds");
					
					
					int pageNum = ParameterManager.getPage(request, 1);
					String identity = null;
					
					if (IiifUtils.isLunaManifest(uri) || IiifUtils.isLunaCanvas(uri))
					{
						int indexOfMediaId = uri.indexOf("iiif/m/") + 7;
						identity = uri.substring(indexOfMediaId, uri.indexOf("/", indexOfMediaId));
					}
					else
					{
						identity = uri;
					}
					
					if (StringUtils.isNotBlank(identity))
					{
						List<Integer> filterByIds = null;
						
						if (StringUtils.isNotBlank(annotIds))
						{
							filterByIds = new ArrayList<Integer>();
							String[] ids = StringUtils.split(annotIds, ',');
							for (int i = 0; i < ids.length; i++)
								filterByIds.add(Integer.parseInt(ids[i]));
						}
						
						try
						{
							json = iiifService.getAnnotationListJson(request, identity, mgid, filterByIds);
						} 
						catch (Exception e)
						{
							log.error("Could not get annotation list", e);
						}
					
					}
					mv.addObject("object", json);
					return mv;
	}

	/**
	 * Returns Web Annotations for a target URI as a plain JSON array, taken from the annotations
	 * stored for the URI or, with annotIds, from those ids. Each annotation is mapped with its own
	 * media and the full user map, with no body purpose. A permission failure on one media fails
	 * the whole request.
	 */
	@RequestMapping({"/iiif/annotation/wa/search"})
	public ModelAndView getWAAnnotations(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
					ModelAndView mv = new ModelAndView(new SimpleJsonView());
					String json = "";
					
					User user = SessionManager.getUser(request);
					String uri = ParameterManager.getUri(request);
					String annotIds  = request.getParameter("annotIds");
					String identity = null;
					
					if (IiifUtils.isLunaManifest(uri) || IiifUtils.isLunaCanvas(uri))
					{
						int indexOfMediaId = uri.indexOf("iiif/m/") + 7;
						identity = uri.substring(indexOfMediaId, uri.indexOf("/", indexOfMediaId));
					}
					else
					{
						identity = uri;
					}
					
					List<Anno> webAnnoList = new ArrayList<Anno>();
					
					if (StringUtils.isNotBlank(identity))
					{
						List<Integer> filterByIds = null;
						
						if (StringUtils.isNotBlank(annotIds))
						{
							filterByIds = new ArrayList<Integer>();
							String[] ids = StringUtils.split(annotIds, ',');
							for (int i = 0; i < ids.length; i++)
								filterByIds.add(Integer.parseInt(ids[i]));
						}
						
						List<Annotation> annotList = filterByIds == null ? insight.getAnnotationsByUri(uri, user)
								: insight.getAnnotations(filterByIds, user);
						
						if (annotList != null)
						{
							String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
							Map<Integer, String> userMap = insight.getAllUsers();
							
							for (Annotation a : annotList)
							{
								String mediaId = a.getMediaId();
							
								Media media = null;
								if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
								{
									try
									{
										media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
									}
									catch (DataAccessException e)
									{
										request.setAttribute("IIIFError", "Permission Issue");
										throw new IIIFException("Permission Issue");
									}
								}
								
								Anno webAnno = IiifMapper.toIiif3(a, iiifBaseUrl, "", media, userMap, null);
								webAnnoList.add(webAnno);
							}
						}
						
						try
						{
						    // A plain Jackson ObjectMapper, not IiifObjectMapper, serialises the
						    // Web Annotation list.
						    ObjectMapper objMapper = new ObjectMapper();
							json = objMapper.writerWithDefaultPrettyPrinter().writeValueAsString(webAnnoList);
						} catch (JsonProcessingException e)
						{
							log.error("Error in processing JSON", e);
						}
					
					}
					mv.addObject("object", json);
					return mv;
	}

	/**
	 * Returns one annotation in Open Annotation form, mapped against its media's manifest. The id
	 * is read through ParameterManager.getAnnotationId rather than from the annotationId path
	 * variable; an unknown id answers an empty string.
	 */
	@RequestMapping({"/iiif/{mediaId}/annotation/{annotationId}"})
	public ModelAndView getOAAnnotation (@PathVariable String mediaId, @PathVariable int annotationId, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			int anttid = ParameterManager.getAnnotationId(request);
			User user = SessionManager.getUser(request);
			
			Annotation annot = insight.getAnnotation(anttid, user);
			if (annot != null)
			{
				try
				{
					String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
					Media media = null;
					if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
					{
						try
						{
							media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
						}
						catch (DataAccessException e)
						{
							request.setAttribute("IIIFError", "Permission Issue");
							throw new IIIFException("Permission Issue");
						}
					}
					
					Manifest manifest = iiifService.constructManifest(request, mediaId);

					de.digitalcollections.iiif.model.openannotation.Annotation iiifAnnot = IiifMapper.toIiif(annot, manifest, iiifBaseUrl, media);
					
					ObjectMapper iiifMapper = new IiifObjectMapper();
					
					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifAnnot);
				} 
				catch (JsonProcessingException e)
				{
					log.error("Error in processing JSON", e);
				}
			}
			mv.addObject("object", json);
			return mv;
	}

	/**
	 * Returns one annotation as a Web Annotation, mapped with the full user map and no body
	 * purpose and serialised with a plain ObjectMapper; an unknown id answers an empty string.
	 */
	@RequestMapping({"/iiif/{mediaId}/webannotation/{annotationId}"})
	public ModelAndView getWAAnnotation (@PathVariable String mediaId, @PathVariable int annotationId, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			int anttid = ParameterManager.getAnnotationId(request);
			User user = SessionManager.getUser(request);
			
			Annotation annot = insight.getAnnotation(anttid, user);
			if (annot != null)
			{
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				Media media = null;
				if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId)))
				{
					try
					{
						media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
					}
					catch (DataAccessException e)
					{
						request.setAttribute("IIIFError", "Permission Issue");
						throw new IIIFException("Permission Issue");
					}
				}
				Anno webAnno = IiifMapper.toIiif3(annot, iiifBaseUrl, "", media, insight.getAllUsers(), null);
				
				try
				{
				    ObjectMapper objMapper = new ObjectMapper();	
					json = objMapper.writerWithDefaultPrettyPrinter().writeValueAsString(webAnno);
				} 
				catch (JsonProcessingException e)
				{
					log.error("Error in processing JSON", e);
				}
			}
			mv.addObject("object", json);
			return mv;
	}
	
	/**
	 * Creates an annotation from a Web Annotation body and requires a logged-in user (401
	 * otherwise). The target media comes from a manifestUri or canvasUri not recognised as this
	 * service's own, or else from the mediaId parameter. An unsafe SVG selector gives 400. Image
	 * size and mgid are settled before saving; then the projection is refreshed, caches purged,
	 * and the annotation returned with its new id and URI.
	 */
	@RequestMapping({"/iiif/annotation/wa/create"})
	public ModelAndView createWAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			User user = SessionManager.getUser(request);
			
			if (user == null)
			{
				response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);	
				mv.addObject("object", "{}");
				return mv;
			}
			
			int mgid = ParameterManager.getMediaGroupId(request, -1);
			String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
			String payloadRequest = IOUtils.toString(request.getReader());
			
			Media media = null;
			
			// media is resolved from an external manifest or canvas URI, otherwise from the media id
			String manifestUri = request.getParameter("manifestUri");
			String canvasUri = request.getParameter("canvasUri");
			String mediaId = ParameterManager.getMediaId(request);
			
			if (manifestUri != null && ! IiifUtils.isLunaManifest(manifestUri))
			{
				media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(manifestUri), true);
			}
			else if (canvasUri != null && ! IiifUtils.isLunaCanvas(canvasUri))
			{
				media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(canvasUri), true);
			}
			else
			{
				try
				{
					media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
				}
				catch (DataAccessException e)
				{
					request.setAttribute("IIIFError", "Permission Issue");
					throw new IIIFException("Permission Issue");
				}
			}
			
			try
			{
				JSONObject jsonObj = JSONObject.fromObject(payloadRequest);	
				Annotation annot;
				try {
					// The media is handed to the mapper before the null check below.
					annot = AnnotationMapper.webAnnoToAnnotation(jsonObj, iiifBaseUrl, (LunaMedia)media, manifestUri, canvasUri);
				} catch (UnsafeSvgSelectorException e) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					mv.addObject("object", "{}");
					return mv;
				}
				annot.setUserId(user.getId());
				// A positive mgid from the request is kept; 0 or less leaves the decision to the
				// rights check below.
				if (mgid > 0)
					annot.setMgid(mgid);	
				
					if (media == null)
					{
						request.setAttribute("IIIFError", "Invalid Identifier");
						throw new IIIFException("Invalid Identifier");
					}
					if (media != null)
					{
						// Book page annotations record the page canvas size, the page number being
						// the text after the last "/page" of the canvas URI; other targets record
						// the media's largest size.
						if (media.isBook() && annot.getCanvasUri().contains("/page"))
						{
					    	String pageId = StringUtils.substringAfterLast(annot.getCanvasUri(), "/page");
	
					    	if(NumberUtils.isNumber(pageId))
					    	{
					    		Canvas canvas = IiifMapper.getBookCanvas(media, BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder), NumberUtils.toInt(pageId), iiifBaseUrl);
								annot.setImgHeight(canvas.getHeight());
								annot.setImgWidth(canvas.getWidth());
					    	}
						}
						else
						{
							annot.setImgHeight(((LunaMedia)media).getMaxHeight());
							annot.setImgWidth(((LunaMedia)media).getMaxWidth());
						}
					}
					
					
					boolean isCollectionLevelAnnotEdit = SessionManager.isCollectionLevelAnnotEdit(request, media.getCollection().getId());
				
					// Without a media group, mgid 0 is set when collection-level editing is on for
					// the collection and either the credentials enable annotation for it or the
					// subject holds its edit:entity, edit:media and collectionannotation
					// permissions; -1 is set otherwise. The credential lists are parallel: ids
					// ["c1","c2"], flags [false,true] and collection c2 give index 1, which is
					// true, so mgid becomes 0.
					if(annot.getMgid() <= 0)
					{
						Subject subject = SecurityUtils.getSubject();
						
						if (isCollectionLevelAnnotEdit) {
							ArrayList<Boolean> ae = user.getCredentials().getAnnotationEnabled();
							ArrayList<String> ac = user.getCredentials().getAuthorizedCollectionIds();
							String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId());
							
							if (ae != null && ac != null && collectionId != null && ac.size() == ae.size() && ac.contains(collectionId) && ae.get(ac.indexOf(collectionId))) {
								annot.setMgid(0);
								} else if (subject.isPermitted("edit:entity:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("edit:media:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("collectionannotation:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId()))) {
									annot.setMgid(0);
								} else {
									annot.setMgid(-1);
								}
						}
						else
							annot.setMgid(-1);
					}
					
					// The annotation returned by validateAnnotationForEditing, not the original,
					// is saved.
					annot = AnnotationsController.validateAnnotationForEditing(user, annot);
					// A positive id means the save succeeded; the projection refresh is requested
					// only then, and only for transcription annotations.
					int id = insight.saveAnnotation(annot, user, true, false);
					refreshTranscriptionProjection(
							annot.getMediaId(),
							id > 0 && TranscriptionAnnotations.isTranscription(annot.getSource(), annot.getType()));
	
					// Caches are purged after the save whether or not it returned an id.
					iiifService.purgeCaches();
					
					if(id > 0)
					{
						annot.setId(id);
						// The annotation URI is the base URL, media identity, "/annotation/" and
						// the id, e.g. ".../iiif/m1/annotation/57".
						annot.setAnnotationUri(iiifBaseUrl + media.getIdentity() + "/annotation/" + annot.getId());
					}
					
					Anno webAnno = IiifMapper.toIiif3(annot, iiifBaseUrl, "", media, insight.getAllUsers(), null);
	
					
					ObjectMapper iiifMapper = new IiifObjectMapper();
					
					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(webAnno);
					
			}
			catch (JsonProcessingException e)
			{
				log.error("Error in processing JSON", e);
			}
			
			mv.addObject("object", json);
			return mv;
	}
	
	/**
	 * Updates a stored annotation from a Web Annotation body. The payload is mapped twice: the
	 * default mapping supplies what is stored, and the second mapping's selector is put on the
	 * response after saving. The mgid is decided as on create, with the collectionannotation
	 * permission as the sole fallback. The stored annotation takes the payload's geometry and
	 * context and its text from the newest history entry, then is saved, re-projected and
	 * returned.
	 */
	@RequestMapping({"/iiif/annotation/wa/update"})
	public ModelAndView updateWAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			User user = SessionManager.getUser(request);
			
			if (user == null)
			{
				response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				mv.addObject("object", "{}");
				return mv;
			}
			
			String payloadRequest = IOUtils.toString(request.getReader());
			String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
			Media media = null;

			// media is resolved from an external manifest or canvas URI, otherwise from the media id
			String manifestUri = request.getParameter("manifestUri");
			String canvasUri = request.getParameter("canvasUri");
			String mediaId = ParameterManager.getMediaId(request);
			
			if (manifestUri != null && ! IiifUtils.isLunaManifest(manifestUri))
			{
				media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(manifestUri), true);
			}
			else if (canvasUri != null && ! IiifUtils.isLunaCanvas(canvasUri))
			{
				media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(canvasUri), true);
			}
			else
			{
				try
				{
					media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
				}
				catch (DataAccessException e)
				{
					request.setAttribute("IIIFError", "Permission Issue");
					throw new IIIFException("Permission Issue");
				}
			}

			try
			{
				JSONObject jsonObj = JSONObject.fromObject(payloadRequest);	
				Annotation updatedAnnot;
				Annotation unscaledAnnot;
				try {
					updatedAnnot = AnnotationMapper.webAnnoToAnnotation(jsonObj, iiifBaseUrl,  (LunaMedia)media, manifestUri, canvasUri);
					// The extra arguments (null, false) produce the selector that is sent back in
					// the response.
					unscaledAnnot = AnnotationMapper.webAnnoToAnnotation(jsonObj, iiifBaseUrl, (LunaMedia)media, manifestUri, canvasUri, null, false);	
				} catch (UnsafeSvgSelectorException e) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					mv.addObject("object", "{}");
					return mv;
				}
				
				// Ids of 0 or less, and ids with no stored annotation, leave the body as an empty
				// string.
				if (updatedAnnot.getId() > 0)
			    {
					boolean isCollectionLevelAnnotEdit = SessionManager.isCollectionLevelAnnotEdit(request, InsightCoreUtils.getCollectionIdFromLunaMediaId(updatedAnnot.getMediaId()));
					
					if(updatedAnnot.getMgid() <= 0)
					{
						Subject subject = SecurityUtils.getSubject();
						
						if (isCollectionLevelAnnotEdit) {
							ArrayList<Boolean> ae = user.getCredentials().getAnnotationEnabled();
							ArrayList<String> ac = user.getCredentials().getAuthorizedCollectionIds();
							String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(updatedAnnot.getMediaId());
							
							if (ae != null && ac != null && collectionId != null && ac.size() == ae.size() && ac.contains(collectionId) && ae.get(ac.indexOf(collectionId))) {
								updatedAnnot.setMgid(0);
							} else if (subject.isPermitted("collectionannotation:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(updatedAnnot.getMediaId()))) {
									updatedAnnot.setMgid(0);
								} else {
									updatedAnnot.setMgid(-1);
							}
						}
						else
							updatedAnnot.setMgid(-1);
				    }
					
					Annotation existingAnno = insight.getAnnotation(updatedAnnot.getId(), user);
					
		        if(existingAnno != null)
		        {
		        	// The stored annotation keeps its other fields; mgid, position, image and
		        	// frame sizes, selector, context URI and image coordinates come from the
		        	// payload.
		        	updatedAnnot.setId(existingAnno.getId());
			        existingAnno.setMgid(updatedAnnot.getMgid());
			        existingAnno.setxPos(updatedAnnot.getxPos());
			        existingAnno.setyPos(updatedAnnot.getyPos());
			        existingAnno.setImgWidth(updatedAnnot.getImgWidth());
			        existingAnno.setImgHeight(updatedAnnot.getImgHeight());
			        existingAnno.setfWidth(updatedAnnot.getfWidth());
			        existingAnno.setfHeight(updatedAnnot.getfHeight());
			        existingAnno.setSelector(updatedAnnot.getSelector());
			        existingAnno.setContextUri(updatedAnnot.getContextUri());
			        existingAnno.setImageCoordinates(updatedAnnot.getImageCoordinates());
			        // pick the most recently modified history entry
			        AnnotationHistory mostRecent = null;
			        // Picks the entry with the greatest modified timestamp, a tie keeping the
			        // earlier entry; an empty history leaves mostRecent null and the text
			        // unchanged.
			        for(AnnotationHistory hist : updatedAnnot.getHistory())
			        {
			        	if(mostRecent == null)
				        {
			        		mostRecent = hist;
				        }
			        	else
			        	{
			        		int cp = mostRecent.getModifiedTimestamp().compareTo(hist.getModifiedTimestamp());
			        		if( cp < 0 )
			        		{
			        			mostRecent = hist;
				        	}
				        }
				    }
					
			        if(mostRecent != null)
			        {
			        	existingAnno.setAnnotation(mostRecent.getValue());
			        	// An entry without a user (id below 1) is credited to the current user
			        	// with creator type "Person".
			        	if(mostRecent.getUserId() < 1)
			        	{
			        		mostRecent.setUserId(user.getId());
			        		mostRecent.setCreatorType("Person");
						}
					}
			        
			        // The newest entry is appended to the stored history when that history exists;
			        // otherwise the payload's whole history replaces it.
			        if(existingAnno.getHistory() != null && mostRecent != null)
			        {
				        existingAnno.getHistory().add(mostRecent);
					}
			        else
					{
				        existingAnno.setHistory(updatedAnnot.getHistory());
					}
		        SimpleDate now = new SimpleDate(new java.util.Date());
		        existingAnno.setModifiedTimestamp(now.toString());
		        
				existingAnno = AnnotationsController.validateAnnotationForEditing(user, existingAnno);
				insight.saveAnnotation(existingAnno, user, true, false);
				// Unlike create, the refresh is requested for a transcription update without
				// checking the save's result.
				refreshTranscriptionProjection(
						existingAnno.getMediaId(),
						TranscriptionAnnotations.isTranscription(existingAnno.getSource(), existingAnno.getType()));
			     
				iiifService.purgeCaches();
				
				// The selector swap happens after the save, so it shapes the response but not the
				// stored annotation.
				existingAnno.setSelector(unscaledAnnot.getSelector());
			     
				Anno webAnno = IiifMapper.toIiif3(existingAnno, iiifBaseUrl, "", media, insight.getAllUsers(), bodyPurpose);
		        
		        ObjectMapper iiifMapper = new IiifObjectMapper();
				
				json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(webAnno);
		        }
			    }
			}
			catch (JsonProcessingException e)
			{
				log.error("Error in processing JSON", e);
			}
			catch (AuthenticationFailureException ae)
			{
				// A failed authorisation answers with the exception message as the body.
				json = ae.getMessage();
				log.error("User is not authorized", ae);
			}
			mv.addObject("object", json);
			return mv;
	}
	
	@RequestMapping({"/iiif/annotation/wa/destroy"})
	public ModelAndView deleteWAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
		// Web Annotation deletes share the Open Annotation delete path.
		return deleteOAAnnotation(request, response);
	}
	
	/**
	 * Creates an annotation from an Open Annotation body through IiifMapper.jsonToAnnotation. When
	 * the annotation's manifest or canvas URI is not recognised as this service's own, the media
	 * comes from it and the annotation's media id becomes that media's identity; otherwise the
	 * annotation's media id is used. Size, mgid, validation, save, refresh and purge follow the
	 * Web Annotation create, and the response is mapped against the manifest with no media
	 * argument.
	 */
	@RequestMapping({"/iiif/annotation/oa/create"})
	public ModelAndView createOAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			User user = SessionManager.getUser(request);
			
			if (user == null)
			{
				response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);	
				mv.addObject("object", "{}");
				return mv;
			}
			
			int mgid = ParameterManager.getMediaGroupId(request, -1);
			String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
			String payloadRequest = IOUtils.toString(request.getReader());
			
			Media media = null;
			
			try
			{
				JSONObject jsonObj = JSONObject.fromObject(payloadRequest);	
				Annotation annot;
				try {
					annot = IiifMapper.jsonToAnnotation(jsonObj, iiifBaseUrl);
				} catch (UnsafeSvgSelectorException e) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					mv.addObject("object", "{}");
					return mv;
				}
				annot.setUserId(user.getId());
				if (mgid > 0)
					annot.setMgid(mgid);	
				
				if(annot.getManifestUri() != null && ! IiifUtils.isLunaManifest(annot.getManifestUri()))
				{
					media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(annot.getManifestUri()), true);
					annot.setMediaId((String)media.getIdentity());
				}
				else if(annot.getCanvasUri() != null && ! IiifUtils.isLunaCanvas(annot.getCanvasUri()))
				{
					media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), new URI(annot.getCanvasUri()), true);
					annot.setMediaId((String)media.getIdentity());
				}
				else
				{
					try
					{
						media = insight.getMedia((Credentials) SessionManager.getAuthenticatedEntity(request).getCredentials(), annot.getMediaId(), true);
					}
					catch (DataAccessException e)
					{
						request.setAttribute("IIIFError", "Permission Issue");
						throw new IIIFException("Permission Issue");
					}
				}
				
					if (media == null)
					{
						request.setAttribute("IIIFError", "Invalid Identifier");
						throw new IIIFException("Invalid Identifier");
					}
					if(media != null)
					{
						if (media.isBook() && annot.getCanvasUri().contains("/page"))
						{
							String pageId = StringUtils.substringAfterLast(annot.getCanvasUri(), "/page");
	
					    	if(NumberUtils.isNumber(pageId))
					    	{
					    		Canvas canvas = IiifMapper.getBookCanvas(media, BookInfoManager.getBookDetails(((LunaMedia)media).getUrlSource(), bookTempFolder), NumberUtils.toInt(pageId), iiifBaseUrl);
								annot.setImgHeight(canvas.getHeight());
								annot.setImgWidth(canvas.getWidth());
					    	}
						}
						else
						{
							annot.setImgHeight(((LunaMedia)media).getMaxHeight());
							annot.setImgWidth(((LunaMedia)media).getMaxWidth());
						}
					}
					
					boolean isCollectionLevelAnnotEdit = SessionManager.isCollectionLevelAnnotEdit(request, media.getCollection().getId());
				
					if(annot.getMgid() <= 0)
					{
						Subject subject = SecurityUtils.getSubject();
						
						if (isCollectionLevelAnnotEdit) {
							ArrayList<Boolean> ae = user.getCredentials().getAnnotationEnabled();
							ArrayList<String> ac = user.getCredentials().getAuthorizedCollectionIds();
							String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId());
							
							if (ae != null && ac != null && collectionId != null && ac.size() == ae.size() && ac.contains(collectionId) && ae.get(ac.indexOf(collectionId))) {
								annot.setMgid(0);
								} else if (subject.isPermitted("edit:entity:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("edit:media:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("collectionannotation:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId()))) {
									annot.setMgid(0);
								} else {
									annot.setMgid(-1);
								}
						}
						else
							annot.setMgid(-1);
					}
					
					annot = AnnotationsController.validateAnnotationForEditing(user, annot);
					// The two-argument save is used here, unlike the Web Annotation create.
					int id = insight.saveAnnotation(annot, user);
					refreshTranscriptionProjection(
							annot.getMediaId(),
							id > 0 && TranscriptionAnnotations.isTranscription(annot.getSource(), annot.getType()));
			
					iiifService.purgeCaches();
					
					if (id > 0)
					{
						annot.setId(id);
						annot.setAnnotationUri(iiifBaseUrl + media.getIdentity() + "/annotation/" + annot.getId());
					}
					
					Manifest manifest = iiifService.constructManifest(request, annot.getMediaId());
					de.digitalcollections.iiif.model.openannotation.Annotation iiifAnnot = IiifMapper.toIiif(annot, manifest, iiifBaseUrl, null);

					ObjectMapper iiifMapper = new IiifObjectMapper();
					
					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifAnnot);
			}
			catch (JsonProcessingException e)
			{
				log.error("Error in processing JSON", e);
			}
			
			mv.addObject("object", json);
			return mv;
	}

	
	/**
	 * Updates the text of a stored annotation from an Open Annotation body; apart from the text,
	 * only mgid is stored, decided from the payload's media id as on create. Ids of 0 or less
	 * answer an empty string and unknown ids 404.
	 */
	@RequestMapping({"/iiif/annotation/oa/update"})
	public ModelAndView updateOAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "";
			
			User user = SessionManager.getUser(request);
			
			if (user == null)
			{
				response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);	
				mv.addObject("object", "{}");
				return mv;
			}
			
			String payloadRequest = IOUtils.toString(request.getReader());
			
			try
			{
				JSONObject jsonObj = JSONObject.fromObject(payloadRequest);	
				String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
				Annotation annot;
				try {
					annot = IiifMapper.jsonToAnnotation(jsonObj, iiifBaseUrl);
				} catch (UnsafeSvgSelectorException e) {
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					mv.addObject("object", "{}");
					return mv;
				}
				
				if (annot.getId() > 0)
				{
					Annotation a = insight.getAnnotation(annot.getId(), user);
					if(a != null)
					{
						a.setAnnotation(annot.getAnnotation());
					}
					
					boolean isCollectionLevelAnnotEdit = SessionManager.isCollectionLevelAnnotEdit(request, InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId()));
					
					if(annot.getMgid() <= 0)
					{
						Subject subject = SecurityUtils.getSubject();
						
						if (isCollectionLevelAnnotEdit) {
							ArrayList<Boolean> ae = user.getCredentials().getAnnotationEnabled();
							ArrayList<String> ac = user.getCredentials().getAuthorizedCollectionIds();
							String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId());
							
							if (ae != null && ac != null && collectionId != null && ac.size() == ae.size() && ac.contains(collectionId) && ae.get(ac.indexOf(collectionId))) {
								annot.setMgid(0);
								} else if (subject.isPermitted("edit:entity:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("edit:media:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId())) &&
											subject.isPermitted("collectionannotation:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId()))) {
									annot.setMgid(0);
								} else {
									annot.setMgid(-1);
								}
						}
						else
							annot.setMgid(-1);
					}
					
					// The missing annotation is reported after the mgid decision, which runs on
					// the payload alone.
					if (a == null)
					{
						response.setStatus(HttpServletResponse.SC_NOT_FOUND);
						mv.addObject("object", "{}");
						return mv;
					}
					a.setMgid(annot.getMgid());
					a = AnnotationsController.validateAnnotationForEditing(user, a);
					insight.saveAnnotation(a, user);
					refreshTranscriptionProjection(
							a.getMediaId(),
							TranscriptionAnnotations.isTranscription(a.getSource(), a.getType()));
			
					iiifService.purgeCaches();
				
					
					Manifest manifest = iiifService.constructManifest(request, a.getMediaId());

					de.digitalcollections.iiif.model.openannotation.Annotation iiifAnnot = IiifMapper.toIiif(a, manifest, iiifBaseUrl, null);
					
					ObjectMapper iiifMapper = new IiifObjectMapper();
					
					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(iiifAnnot);
				}
			}
			catch (JsonProcessingException e)
			{
				log.error("Error in processing JSON", e);
			}
			catch (AuthenticationFailureException ae)
			{
				json = ae.getMessage();
				log.error("User is not authorized", ae);
			}
			mv.addObject("object", json);
			return mv;
	}
	
	/**
	 * Deletes the annotation whose id ends the uri parameter, so ".../annotation/57" deletes 57.
	 * The media id and transcription flag are captured before AnnotationDeleteSolrCleanup removes
	 * it, because the projection refresh needs them afterwards. A failure answers 400 with an
	 * error object. A later lookup that still finds the annotation answers status 304 and
	 * "Annotation not deleted"; an id never found answers "{}".
	 */
	@RequestMapping({"/iiif/annotation/oa/destroy"})
	public ModelAndView deleteOAAnnotation(HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			String json = "{}";
			String uri = ParameterManager.getUri(request);
			String annotId = uri.substring(uri.lastIndexOf('/') + 1);
			User user = SessionManager.getUser(request);
			
			if (user == null)
			{
				response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				mv.addObject("object", "{}");
				return mv;
			}
			
			try
			{
				Annotation annotation = insight.getAnnotation(Integer.valueOf(annotId), user);
				if (annotation != null) {
					annotation = AnnotationsController.validateAnnotationForEditing(user, annotation);
					String removedMediaId = annotation.getMediaId();
					boolean wasTranscription = TranscriptionAnnotations.isTranscription(annotation.getSource(), annotation.getType());
					annotationDeleteSolrCleanup.delete(insight, annotation);
					refreshTranscriptionProjection(removedMediaId, wasTranscription);
					iiifService.purgeCaches();
				}
			}
			catch (Exception e)
			{
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				JSONObject obj = new JSONObject();
				obj.put("Error", "Could not process request");
				json = obj.toString();
				log.error("Error in deleteOAAnnotation()", e);
			}
			// the annotation still being found means it was not deleted
			Annotation annotation = insight.getAnnotation(Integer.valueOf(annotId), user);
			if (annotation != null) {
				response.setStatus(304);
				JSONObject obj = new JSONObject();
				obj.put("Error", "Annotation not deleted");
				json = obj.toString();
			}
			mv.addObject("object", json);
			return mv;
	}

	/**
	 * Returns a collection's shared schema, as JSON through the view when ParameterManager.isJson
	 * holds, or as XML written straight to the response. The institution name from the message
	 * source is added when present; an unknown collection gives an empty view.
	 */
	@RequestMapping({"/iiif/schema/{cid}"})
	public ModelAndView getSchema (@PathVariable String cid, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
		boolean isJson = ParameterManager.isJson(request);
		ModelAndView mv = new ModelAndView(isJson ? new SimpleJsonView() : new SimpleXmlView());
		
		String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
		
		SharedSchema ss = insight.getSharedSchema(iiifBaseUrl, cid);
		String institutionName = messageSource.getMessage(MessageManager.MessageKeys.INSTITUTION_NAME.getValue(), null, null);
		if(ss != null && StringUtils.isNotBlank(institutionName))
			ss.addInstitution(institutionName);

		if (ss != null)
		{
			if (isJson)
			{
				mv.addObject("object", ss.toJSON());
			}
			else
			{
				response.setContentType(MimeType.MIME_APPLICATION_XML.toString());
				try {
					response.getWriter().write(ss.toXML());
				} catch (IOException e) {
					e.printStackTrace(); 
				}
			}
		}
		return mv;
	}
	
	/**
	 * Serves the activity-stream change collection of a collection. Shared collections are
	 * readable by any caller; others need a request-scoped entity whose credentials give a maximum
	 * resolution of 0 or more for it. Unknown collections answer 410, unreadable ones 410 for
	 * anonymous callers or 403 for a known entity, with "{}" in each case.
	 */
	@RequestMapping({"/iiif/activitystreams/{cid}"})
	public ModelAndView getCollection (@PathVariable String cid, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			
			int pageSize = ParameterManager.getPageSize(request, activityPageSize > 0 ? activityPageSize : DEFAULT_ACTIVITY_PAGE_SIZE);
			String json = "{}";
			MediaCollection mc = insight.getMediaCollection(cid);
			Authenticable crawler = SessionManager.getRequestScopedEntity(request);
			
			if (mc != null)
			{
				if (isActivityCollectionReadable(mc, crawler))
				{
					String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
					ChangeCollection cc = insight.getChangeCollection(iiifBaseUrl, cid, pageSize);
	
					try
					{
						ObjectMapper iiifMapper = new ObjectMapper();
						
						json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(cc);
					}
					catch (JsonProcessingException e)
					{
						log.error("Could not convert ChangeCollection to Json", e);
					}
				}
				else
				{
					response.setStatus(crawler == null ? HttpServletResponse.SC_GONE : HttpServletResponse.SC_FORBIDDEN);
				}
			}
			else
			{
				response.setStatus(HttpServletResponse.SC_GONE);
			}
			
			mv.addObject("object", json);
			return mv;
	}
	
	/**
	 * Serves one activity-stream page across the collections in the lc parameter, split on
	 * whitespace such as "c1 c2" and defaulting to the path's collection id. Every listed
	 * collection must exist and be readable. A missing one answers 410 before readability is
	 * considered, and an unreadable one 410 or 403 as in getCollection.
	 */
	@RequestMapping({"/iiif/activitystream/collection/{collectionId}/page/{pageId}"})
	public ModelAndView getCollectionPage (@PathVariable String collectionId, @PathVariable int pageId, HttpServletRequest request, HttpServletResponse response)
	throws Exception
	{							
			ModelAndView mv = new ModelAndView(new SimpleJsonView());
			int pageSize = ParameterManager.getPageSize(request, activityPageSize > 0 ? activityPageSize : DEFAULT_ACTIVITY_PAGE_SIZE);
			
			String lc = ParameterManager.getLimitCollections(request);
			String url = URLDecoder.decode(request.getRequestURI(),"UTF-8");
			
			try {
				if(StringUtils.isEmpty(lc))
				{
					lc = collectionId;
				}
			} catch(Exception e){
				log.error("Error in parsing page number!",e);
			}
			String[] lcArr = StringUtils.split(lc);
			String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";
			String json = "{}";
			Authenticable crawler = SessionManager.getRequestScopedEntity(request);
			// An lc value with no ids counts as missing and answers 410.
			boolean missingCollection = lcArr == null || lcArr.length == 0;
			boolean unreadableCollection = false;

			if (lcArr != null) {
				for (String lcId : lcArr) {
					MediaCollection mc = insight.getMediaCollection(lcId);
					if (mc == null) {
						missingCollection = true;
					}
					else if (!isActivityCollectionReadable(mc, crawler)) {
						unreadableCollection = true;
					}
				}
			}

			if (missingCollection)
			{
				response.setStatus(HttpServletResponse.SC_GONE);
			}
			else if (unreadableCollection)
			{
				response.setStatus(crawler == null ? HttpServletResponse.SC_GONE : HttpServletResponse.SC_FORBIDDEN);
			}
			else
			{
				ChangePage page = insight.getChangePage(iiifBaseUrl, Arrays.asList(lcArr), pageId, pageSize);

				try
				{
					ObjectMapper iiifMapper = new ObjectMapper();

					json = iiifMapper.writerWithDefaultPrettyPrinter().writeValueAsString(page);
				}
				catch (JsonProcessingException e)
				{
					log.error("Could not convert Page to Json", e);
				}
			}
			mv.addObject("object", json);
			return mv;
	}

	/**
	 * Readable when the collection is shared or the entity's credentials give a maximum resolution
	 * of 0 or more for it; a negative value denies access.
	 */
	private boolean isActivityCollectionReadable(MediaCollection mc, Authenticable crawler)
	{
		return mc.isShared() || (crawler != null && crawler.getCredentials() != null && crawler.getCredentials().retrieveMaxResolution(mc.getId()) >= 0);
	}
	
	@Autowired
	public InsightFacade getInsight()
	{
		return insight;
	}
	public void setInsight(InsightFacade insight)
	{
		this.insight = insight;
	}

	public void setActivityPageSize(int activityPageSize) {
		this.activityPageSize = activityPageSize;
	}
	
	/**
	 * Builds the image profile on first call and returns the same instance afterwards; the lock
	 * keeps concurrent first calls to one build. It lists default, color, bitonal and gray
	 * qualities, jpg and png formats, and region and size features, and is used both to resolve
	 * output sizes and in info.json.
	 */
	private synchronized ImageApiProfile getImageProfile(){
		
		if(supportedImageProfile == null){
		     supportedImageProfile = new ImageApiProfile();
			
			supportedImageProfile.addQuality(ImageApiProfile.Quality.DEFAULT);
			supportedImageProfile.addQuality(ImageApiProfile.Quality.COLOR);
			supportedImageProfile.addQuality(ImageApiProfile.Quality.BITONAL);
			supportedImageProfile.addQuality(ImageApiProfile.Quality.GRAY);
			
			supportedImageProfile.addFormat(ImageApiProfile.Format.JPG, ImageApiProfile.Format.PNG);
			
			supportedImageProfile.addFeature(ImageApiProfile.Feature.REGION_BY_PX, ImageApiProfile.Feature.SIZE_BY_W, ImageApiProfile.Feature.SIZE_BY_H,
					ImageApiProfile.Feature.SIZE_BY_WH, ImageApiProfile.Feature.ROTATION_BY_90S, ImageApiProfile.Feature.SIZE_BY_CONFINED_WH, ImageApiProfile.Feature.SIZE_BY_DISTORTED_WH,
					ImageApiProfile.Feature.SIZE_BY_PCT, ImageApiProfile.Feature.REGION_BY_PX,  ImageApiProfile.Feature.REGION_BY_PCT);
		}
		
		return supportedImageProfile;
	}
		
	/**
	 * Replaces the bounding box used for full, max and pct: image sizes.
	 */
	public void setIiifFullMaxPixels(int iiifFullMaxPixels) {
		this.iiifFullMaxPixels = iiifFullMaxPixels;
	}

	public void setIiifService(IiifService iiifService) {
		this.iiifService = iiifService;
	}

	public void setScaleJpgLocally(boolean scaleJpgLocally){
	        this.scaleJpgLocally = scaleJpgLocally; 
	}
		/**
		 * @param tileSize the tileSize to set
		 */
		public void setTileSize(int tileSize) {
			// Changes the tile width and height advertised by later info.json responses.
			this.tileSize = tileSize;
		}

		/**
		 * @param annotationPageSize the annotationPageSize to set
		 */
		public void setAnnotationPageSize(int annotationPageSize) {
			this.annotationPageSize = annotationPageSize;
		}
		
		/**
		 * @param bodyPurpose the bodyPurpose to set
		 */
		public void setBodyPurpose(String bodyPurpose) {
		    this.bodyPurpose = bodyPurpose;
		}
		@Autowired
		public void setMessageSource(MessageSource messageSource) {
			this.messageSource = messageSource;
		}
}
