/*
 * Serves book-reader requests: reading a book's details from its source URL, showing a book, and
 * listing, paging or returning as JSON one thumbnail entry per page. Each handler loads the Media
 * through the injected InsightFacade with the session credentials. getBookThumbnails turns the
 * details map from BookInfoManager into ExternalMedia pages, taking image URLs from
 * ArchiveBookManager or LunaBookManager depending on the book's source URL.
 * constructNewMediaForBookPage builds a single page the same way, so handleAddPageToDefaultGroup
 * can save it and add it to the user's default group. The static bookTempFolder is filled on first
 * use and shared by every method that reads book details.
 */
package com.selmevia.insight.web.controller;

import com.talrabex.insight.server.util.ArchiveBookManager;
import com.talrabex.insight.server.util.LunaBookManager;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.BookInfoManager;
import com.selmevia.insight.web.PagedResults;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.servlet.view.JsonView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class provides features that will retrieve the book / media information
 * 
 * 
 */
@Controller
public class MediaBookController extends BaseController {

	/**
	 * JSON view for getBookDetails; it serializes whatever is stored under "object".
	 */
	@Autowired
	private JsonView getBookDetailsView;

	/**
	 * JSON view for handleFetchBookThumbnails, holding the reduced per-page maps.
	 */
	@Autowired
	private JsonView fetchBookThumbnailsView;

	/**
	 * Logical view names resolved by the view resolver for the page-rendering handlers.
	 */
	private static String bookView = "bookView";
	private static String bookPagesThumbnailView = "bookPagesThumbnailView";
	private static String actionTakeView = "actionTakeView";

	/**
	 * Static, so it is shared by every instance and request; it is set from a message lookup the
	 * first time any method needs it and reused from then on.
	 */
	private static String bookTempFolder = null;

	@Autowired
	private InsightFacade insight;

	protected Log log = LogFactory.getLog(this.getClass());

	/**
	 * This will get details for a particular book by given bookUrl
	 *
	 * @param request
	 *            http request object
	 * @return ModelAndView for Json view
	 * @throws ServletException
	 *             thrown upon servlet error
	 */
	@RequestMapping("/media/book/getDetails")
	public ModelAndView getBookDetails(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		// The view is returned even when nothing is added, so an empty or failed lookup still
		// produces a response, just without an "object" entry.
		ModelAndView mv = new ModelAndView(getBookDetailsView);
		Map bookDetails = null;
		String bookUrl = request.getParameter("bookUrl");
		if (StringUtils.isNotEmpty(bookUrl)) {
			// Lazy set-up of the shared processing folder; the same check appears in
			// getBookThumbnails and constructNewMediaForBookPage, so whichever runs first sets it.
			if (bookTempFolder == null) {
				bookTempFolder = WebMessageManager.getMessage(MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER, request);
			}
			try {
				// Any failure while reading details is logged and leaves bookDetails null, which
				// skips adding the model entries below.
				bookDetails = BookInfoManager.getBookDetails(bookUrl, bookTempFolder);
			}
			catch (Exception e) {
				log.error("getBookDetails", e);
			}

			// Only a successful lookup adds the "recurse" flag and the details map for the JSON
			// view.
			if (bookDetails != null) {
				mv.addObject("recurse", 1);
				mv.addObject("object", bookDetails);
			}
		}
		return mv;
	}

	/**
	 * This will display a particular Book (Book reader interface View)
	 * 
	 * @param request
	 *            , response
	 * @return mv
	 * @throws ServletException
	 * @throws IOException
	 */
	@RequestMapping("/media/book/showBook/**")
	public ModelAndView handleShowBook(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Media media = null;
		User user = SessionManager.getUser(request);
		ModelAndView mv = new ModelAndView(bookView);

		try {
			// The media id comes from the request and access is checked with the session's
			// credentials; the false flag is passed unchanged to the facade.
			media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), ParameterManager.getMediaId(request), false);
		}
		catch (DataAccessException e) {
			// A DataAccessException here is treated as no access: an anonymous visitor is
			// forwarded to the login page, and a logged-in user gets the privilege error message.
			if (user == null) {
				// If user not allowed to see the resource and also not logged
				// in, then lead them to login page
				String loginUrl = request.getServletPath() + WebMessageManager.getMessage(MessageManager.MessageKeys.LOGIN_URL, request);
				// Forwarding writes the response, so null is returned to keep Spring from
				// rendering a view on top of it.
				request.getRequestDispatcher(loginUrl).forward(request, response);
				return null;
			}
			else {
				// If that user has logged in with insufficient privilege lead
				// him to error page
				mv.addObject("errorMessage", WebMessageManager.getMessage(MessageManager.MessageKeys.COMMON_UNKNOW_OR_INSUFFICIENT_PRIVILEGE, request));
			}
		}
		// On the error path media is still null, so the view receives both the error message and a
		// null media.
		mv.addObject("media", media);
		return mv;
	}

	/**
	 * This will display a thumbnail view of all the pages for a book.
	 *
	 * @return ModelAndView for the view
	 */
	@RequestMapping("/media/book/showAllPagesThumbnail")
	public ModelAndView handleShowAllPagesThumbnailView(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		ModelAndView mv = null;
		MessageManager.MessageKeys errorMessageKey = null;
		Media media = null;
			mv = new ModelAndView(bookPagesThumbnailView);
			// The offset defaults to 0 when the request gives none; the page size must already be
			// in the session under "pgs".
			int offset = ParameterManager.getOffset(request, 0);
			int pageSize = ((Integer) request.getSession().getAttribute("pgs")).intValue();

			try {
				media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), ParameterManager.getMediaId(request), false);
			}
			catch (DataAccessException e) {
				// Same access handling as handleShowBook, except the logged-in case returns at
				// once with only the error message.
				if (SessionManager.getUser(request) == null) {
					String loginUrl = request.getServletPath() + WebMessageManager.getMessage(MessageManager.MessageKeys.LOGIN_URL, request);
					request.getRequestDispatcher(loginUrl).forward(request, response);
					return null;
				}
				else {
					mv.addObject("errorMessage", WebMessageManager.getMessage(MessageManager.MessageKeys.COMMON_UNKNOW_OR_INSUFFICIENT_PRIVILEGE, request));
					return mv;
				}
			}
			// Builds one thumbnail Media per page of the whole book, and only then does the
			// sublist below cut out the requested page.
			List results = getBookThumbnails(media, request);
			MediaSearchResult sr = new MediaSearchResult(results);
			PagedResults pagedResults = null;

			if (sr != null && !sr.isEmpty()) {
				pagedResults = new PagedResults(10, pageSize);
				// PagedResults is initialized with the full result set before slicing, so it sees
				// the total page count and not just the visible slice.
				pagedResults.initialize(request, sr);

				// The slice is bounded by the list size; for example offset 20 with pageSize 10 on
				// 25 pages gives items 20 to 24.
				List<MediaResult> resultSublist = results.subList(offset, Math.min((offset + pageSize), results.size()));
				sr = new MediaSearchResult(resultSublist);
			}
			else {
				// With no pages, pagedResults stays null and the unsliced, empty result is put in
				// the model next to a no-media error message.
				errorMessageKey = MessageManager.MessageKeys.NO_MEDIA_FOUND_ERROR;
			}

			mv.addObject("searchResult", sr);
			mv.addObject("media", media);
			mv.addObject("pagedResults", pagedResults);
			// These two fixed entries are passed to the view unchanged for every request.
			mv.addObject("thumbnailViewUrlKey", "link.view.all.url");
			mv.addObject("hideSort", true);
			if (errorMessageKey != null) {
				mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
			}
		return mv;
	}

	/**
	 * Adds a book page (as an external Media object) to the default group
	 *
	 * @param request
	 *            the http request naming the book and its page
	 *
	 * @return the action response view
	 */
	@RequestMapping("/media/book/addPageToDefaultGroup")
	public ModelAndView handleAddPageToDefaultGroup(HttpServletRequest request, HttpServletResponse response) {

		// The response starts as a failure, so it is only switched to success after the page has
		// been built, saved and grouped.
		SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(
																			MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request),
																			ActionResponse.Status.FAILED);
		Media media = null;

		try {
			// A default group id of zero or less means the user has no default group, and nothing
			// is saved.
			if (SessionManager.getUser(request).getDefaultGroupId() <= 0) {
				theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NO_DEFAULT_GROUP, request));
			}
			else {

				String mediaId = ParameterManager.getMediaId(request);

				// The true flag is passed unchanged to the facade, unlike the false used by the
				// viewing handlers.
				media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);

				// Create an external media out of our book page and emplace

				ExternalMedia bookPageMedia = constructNewMediaForBookPage(request, media);
				// The page must be saved first so that getIdentity returns the identity used to
				// add it to the group on the next step.
				insight.saveExternalObjectData(bookPageMedia);

				insight.addMediaToDefaultGroup(bookPageMedia.getIdentity().toString(), SessionManager.getUser(request));

				// Marks the default group as changed in the session, so session views of that
				// group can reflect the new member.
				SessionManager.setMediaGroupModifed(request, SessionManager.getUser(request).getDefaultGroupId());
				theResponse.setStatus(ActionResponse.Status.SUCCESS);
				theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_SUCCESSFULLY, request));
			}
		}
		catch (Exception e) {
			// Any exception in the steps above, whether from lookup, building, saving or grouping,
			// ends up with this no-save message and a log entry naming the page and book.
			theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NOSAVE_TODATABASE, request));
			log.error("Error while adding page " + request.getParameter("pageId") + " of book " + ParameterManager.getMediaId(request)
					+ " to the default media group", e);
		}

		// The same action view is returned on every path, with the response object holding the
		// status and message.
		ModelAndView mv = new ModelAndView(actionTakeView);
		mv.addObject("object", theResponse);
		return mv;
	}

	/**
	 * This will fetch list of book thumbnails for a particular book (Media)
	 * Object
	 * 
	 * @param request
	 * @return ModelAndView for Json view
	 * @throws ServletException
	 */
	@RequestMapping("/media/book/fetchBookPageImages")
	public ModelAndView handleFetchBookThumbnails(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		ModelAndView mv = null;
		Media media = null;

			// No try block here, so a DataAccessException from getMedia propagates to the
			// framework instead of being turned into a login or error page.
			mv = new ModelAndView(fetchBookThumbnailsView);
			media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), ParameterManager.getMediaId(request), false);

			List<Media> results = getBookThumbnails(media, request);

			List minimizedData = null;
			// When the thumbnails could not be built, minimizedData stays null and the JSON object
			// is null.
			if (results != null) {
				minimizedData = new ArrayList(results.size());

				for (int i = 0; i < results.size(); i++) {
					// Each page is reduced to just its title and its urlSize0 image URL, keeping
					// the JSON payload small.
					Map mediaData = new HashMap(2);
					mediaData.put("displayTitle", results.get(i).getDisplayTitle());
					mediaData.put("urlSize0", results.get(i).getUrlSize0());
					minimizedData.add(mediaData);
				}
			}
			mv.addObject("recurse", 1);
			mv.addObject("object", minimizedData);
		return mv;
	}

	/**
	 * Builds one thumbnail media object per page of the given book
	 * 
	 * @param media
	 * @param request
	 * @return bookPages, or null if the book details could not be read
	 */
	@SuppressWarnings("unchecked")
	private List<Media> getBookThumbnails(Media media, HttpServletRequest request) {
		Map<String, Object> bookDetails = null;
		List<Media> bookPages = null;
		// Base detail-page URL for the book; each page's index is appended, giving for example
		// ".../<identity>?page=3" for the fourth page.
		String bookDetailPageUrl = SessionManager.getDomain(request) + SessionManager.getApplicationContext(request) + WebMessageManager.getMessage(MessageManager.MessageKeys.VIEW_DETAIL_URL, request) + "/" + media.getIdentity() + "?page=";
		if (bookTempFolder == null) {
			bookTempFolder = WebMessageManager.getMessage(MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER, request);
		}

		try {
			// The media is cast to LunaMedia to reach its source URL, so callers must pass a
			// LunaMedia.
			bookDetails = BookInfoManager.getBookDetails(((LunaMedia) media).getUrlSource(), bookTempFolder);
		}
		catch (Exception e) {
			log.error("getBookThumbnails", e);
		}

		if (bookDetails != null) {
			// The details map holds counts and per-page values as strings; every list below is
			// indexed by page position i, from 0 up to totalLeafs minus 1.
			int totalPages = Integer.parseInt((String) bookDetails.get("totalLeafs"));
			bookPages = new ArrayList<Media>(totalPages);
			String imageUrlPrefix = (String) bookDetails.get("pageUrlPrefix");
			String imageZip = (String) bookDetails.get("zip");
			String imageFormat = (String) bookDetails.get("imageFormat");
			List<String> leafNumbers = (List<String>) bookDetails.get("leafNumbers");
			List<String> mappedPage = (List<String>) bookDetails.get("mappedPage");
			String subPrefix = (String) bookDetails.get("subPrefix");
			int leafNumber = 0;

			// The source URL decides which manager builds the image URLs; the archive branch works
			// with sizes 32, 16 and 8, while the other branch works with scales taken from the
			// page's dimensions.
			if (ArchiveBookManager.isArchiveMedia(((LunaMedia) media).getUrlSource())) {
				try {
					ArchiveBookManager archiveBookProcessor = new ArchiveBookManager();
					for (int i = 0; i < totalPages; i++) {
						Media currentPage = new ExternalMedia();
						leafNumber = Integer.parseInt(leafNumbers.get(i));
						// The page's position in the book is used as its media id, and also as the
						// page parameter of its detail URL.
						currentPage.setMediaId(i);
						currentPage.setUrlSize0(archiveBookProcessor.getImageUrlByLeafNumber(leafNumber, 32, imageUrlPrefix, imageZip, imageFormat, subPrefix));
						currentPage.setUrlSize1(archiveBookProcessor.getImageUrlByLeafNumber(leafNumber, 16, imageUrlPrefix, imageZip, imageFormat, subPrefix));
						currentPage.setUrlSize2(archiveBookProcessor.getImageUrlByLeafNumber(leafNumber, 8, imageUrlPrefix, imageZip, imageFormat, subPrefix));
						currentPage.setUrlSize3(bookDetailPageUrl + i);
						
						String displayTitle=String.valueOf(leafNumber);
						// For archive pages a non-empty mapped page label replaces the leaf
						// number; for example, leaf 12 with label "7" is shown as "  Page-7".
						if(mappedPage.get(i)!=null && mappedPage.get(i).length()>0)
							displayTitle=("  Page-"+mappedPage.get(i));
						
						currentPage.setDisplayTitle(displayTitle);
						currentPage.setMediaType(Media.MediaType.IMAGE.toString());

						bookPages.add(currentPage);
					}
				}
				catch (Exception e) {
					// The try wraps the whole loop, so an exception stops page building and
					// returns the pages made so far.
					log.error("Error while showing the thumbnail images of all the pages in the book " + media.getMediaId(), e);
				}
			}
			else {
				// Per-page widths and heights are only read for non-archive books, since the scale
				// depends on them.
				List<String> pageWidths = (List<String>) bookDetails.get("pageWidths");
				List<String> pageHeights = (List<String>) bookDetails.get("pageHeights");
				for (int i = 0; i < totalPages; i++) {
					// The scale starts at 5 for every page and may be lowered to 4 below.
					int scale = 5;

					leafNumber = Integer.parseInt(leafNumbers.get(i));

					Media currentPage = new ExternalMedia();
					currentPage.setMediaId(i);
					int width = Integer.parseInt(pageWidths.get(i));
					// Dividing by 2^5 = 32: width 1600 gives 50, more than 49, so scale 5 is kept;
					// 1200 by 1500 gives 37.5 and about 46.9, so scale 4 is used instead.
					int height = Integer.parseInt(pageHeights.get(i));
					// use one scale step less when the page is small at scale 5
					if ((width / Math.pow(2, scale) > 49.0) || (height / Math.pow(2, scale) > 49.0)) {

					}
					else {
						scale = 4;
					}

					// The three URLs use scale, scale minus 1 and scale minus 2, so a scale-4 page
					// gets URLs at 4, 3 and 2.
					currentPage.setUrlSize0(LunaBookManager.getImageUrlByLeafNumber(leafNumber, scale, imageUrlPrefix, imageZip, imageFormat, width, height));
					currentPage.setUrlSize1(LunaBookManager.getImageUrlByLeafNumber(leafNumber, scale - 1, imageUrlPrefix, imageZip, imageFormat, width, height));
					currentPage.setUrlSize2(LunaBookManager.getImageUrlByLeafNumber(leafNumber, scale - 2, imageUrlPrefix, imageZip, imageFormat, width, height));

					currentPage.setUrlSize3(bookDetailPageUrl + i);
					// Here the mapped label is added after the leaf number, so leaf 12 with label
					// "7" becomes "12  Page7".
					String displayTitle = String.valueOf(leafNumber);
					if (mappedPage.get(i) != null && mappedPage.get(i).length() > 0) {
						displayTitle += ("  Page" + mappedPage.get(i));
					}
					currentPage.setDisplayTitle(displayTitle);
					currentPage.setMediaType(Media.MediaType.IMAGE.toString());

					bookPages.add(currentPage);
				}
			}
		}
		// Null when the details could not be read; otherwise the list may be partly filled if the
		// archive loop stopped early.
		return bookPages;
	}

	/**
	 * Constructs new media for Book page
	 * 
	 * @param request
	 * @param media
	 * @return bookPageMedia
	 */
	public ExternalMedia constructNewMediaForBookPage(HttpServletRequest request, Media media) {

		User user = SessionManager.getUser(request);
		// The query string has its session parameter removed before pageId is read, so the page id
		// is taken from the remaining query parameters.
		String params = UrlUtils.removeJsessionParameter("?" + request.getQueryString());
		String pageId = UrlUtils.getParameter(params, "pageId");
		String mediaId = ParameterManager.getMediaId(request);
		ExternalMedia bookPageMedia = null;

		// Only books give a page media; for any other media the method returns null.
		if (media.isBook()) {
			// pageId is a position in the details lists, not the leaf number itself; the leaf
			// number is looked up at that position below.
			int leafIndex = Integer.parseInt(pageId);
			Map bookDetails = null;
			if (bookTempFolder == null) {
				bookTempFolder = WebMessageManager.getMessage(MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER, request);
			}
			try {
				bookDetails = BookInfoManager.getBookDetails(((LunaMedia) media).getUrlSource(), bookTempFolder);
			}
			catch (Exception e) {
				e.printStackTrace();
				log.error("get Book Details failed for media " + mediaId, e);
			}

			if (bookDetails != null) {
				bookPageMedia = new ExternalMedia();

				// A missing title is written back into the details map as an empty string so the
				// length check below can run.
				if (bookDetails.get("title") == null) {

					bookDetails.put("title", "");
				}
				// Titles longer than 80 characters are cut; a 100-character title keeps its first
				// 80.
				if (((String) bookDetails.get("title")).length() > 80) {
					bookPageMedia.setDisplayTitle(((String) bookDetails.get("title")).substring(0, 80));
				}
				else {
					bookPageMedia.setDisplayTitle((String) bookDetails.get("title"));
				}
				String imageUrlPrefix = (String) bookDetails.get("pageUrlPrefix");
				String imageZip = (String) bookDetails.get("zip");
				String imageFormat = (String) bookDetails.get("imageFormat");
				List leafNumbers = (List) bookDetails.get("leafNumbers");
				List mappedPage = (List) bookDetails.get("mappedPage");
				// pageNumber is the leaf number at position leafIndex, and it is the value passed
				// to the image URL builders.
				int pageNumber = Integer.parseInt((String) leafNumbers.get(leafIndex));
				String desc=String.valueOf(pageNumber);
				// The mapped label is appended only when the list exists and has a non-empty
				// entry; leaf 12 with label "7" gives the description "12  Page7".
				if(mappedPage!=null && mappedPage.get(leafIndex)!=null && ((String) mappedPage.get(leafIndex)).length()>0)
					desc+=("  Page"+(String) mappedPage.get(leafIndex));
				
				bookPageMedia.setDescription(desc);
				if (ArchiveBookManager.isArchiveMedia(((LunaMedia) media).getUrlSource())) {

					ArchiveBookManager archiveBookProcessor = new ArchiveBookManager();
					bookPageMedia.setMediaSource("Archive");

					String subPrefix = (String) bookDetails.get("subPrefix");

					// Archive pages get six URLs, with values 32, 16, 8, 4, 2 and 1 passed in turn
					// for urlSize0 to urlSize5.
					bookPageMedia.setUrlSize0(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 32, imageUrlPrefix, imageZip, imageFormat, subPrefix));
					bookPageMedia.setUrlSize1(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 16, imageUrlPrefix, imageZip, imageFormat, subPrefix));
					bookPageMedia.setUrlSize2(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 8, imageUrlPrefix, imageZip, imageFormat, subPrefix));
					bookPageMedia.setUrlSize3(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 4, imageUrlPrefix, imageZip, imageFormat, subPrefix));
					bookPageMedia.setUrlSize4(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 2, imageUrlPrefix, imageZip, imageFormat, subPrefix));
					bookPageMedia.setUrlSize5(archiveBookProcessor.getImageUrlByLeafNumber(pageNumber, 1, imageUrlPrefix, imageZip, imageFormat, subPrefix));

					bookPageMedia.setCopyright("Internet Archive Copyright");
				}
				else {
					// get the list of widths and heights of each of the pages
					List pageWidths = (List) bookDetails.get("pageWidths");
					List pageHeights = (List) bookDetails.get("pageHeights");

					bookPageMedia.setMediaSource("Luna");

					// Non-archive pages get six URLs at scales 5 down to 0, each using the width
					// and height stored at leafIndex.
					bookPageMedia.setUrlSize0(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 5, imageUrlPrefix, imageZip, imageFormat, Integer
							.parseInt((String) pageWidths.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));

					bookPageMedia.setUrlSize1(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 4, imageUrlPrefix, imageZip, imageFormat, Integer.parseInt((String) pageWidths
							.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));

					bookPageMedia.setUrlSize2(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 3, imageUrlPrefix, imageZip, imageFormat, Integer.parseInt((String) pageWidths
							.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));

					bookPageMedia.setUrlSize3(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 2, imageUrlPrefix, imageZip, imageFormat, Integer.parseInt((String) pageWidths
							.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));

					bookPageMedia.setUrlSize4(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 1, imageUrlPrefix, imageZip, imageFormat, Integer.parseInt((String) pageWidths
							.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));

					bookPageMedia.setUrlSize5(LunaBookManager.getImageUrlByLeafNumber(pageNumber, 0, imageUrlPrefix, imageZip, imageFormat, Integer.parseInt((String) pageWidths
							.get(leafIndex)), Integer.parseInt((String) pageHeights.get(leafIndex))));
				}

				// Links the new page back to its book and to the session user who created it.
				bookPageMedia.setObjectId((String) media.getIdentity());
				bookPageMedia.setObjectOwnerId(String.valueOf(user.getId()));

				// The same detail-page URL scheme used for thumbnails, ending with the requested
				// pageId.
				String originatingUrl = SessionManager.getDomain(request) + SessionManager.getApplicationContext(request) + WebMessageManager.getMessage(MessageManager.MessageKeys.VIEW_DETAIL_URL, request) + "/" + media.getIdentity() + "?page=" + pageId;

				bookPageMedia.setOriginatingUrl(originatingUrl);
				bookPageMedia.setMediaType(Media.MediaType.IMAGE.toString());
			}
		}
		return bookPageMedia;
	}

	public InsightFacade getInsight() {
		return insight;
	}

	/**
	 * This is a Spring-Injected Setter method for a variable named {@link #insight}.
	 * 
	 * @param insight
	 *            INSIGHT Domain Facade
	 */
	public void setInsight(InsightFacade insight) {
		this.insight = insight;
	}

}
