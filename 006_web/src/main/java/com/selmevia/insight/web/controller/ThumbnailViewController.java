/*
 * Serves the thumbnail-style pages through @RequestMapping handlers: browse all, one collection, a
 * search (catalog, full text, date range or annotation, optionally shaped by a decoded token), a
 * media group, the user's own uploads, plus small list, summary and export views. Most handlers
 * build a MediaSearchCriteria from request parameters and session state and run access checks
 * through InsightWebUtils. They then pass it to constructThumbnailModelAndView or
 * constructAnnotationView, which query the InsightFacade, page the results with PagedResults and
 * fill the model. populateModelView adds the title, per-collection metadata and the user's groups,
 * and checkForAlternateParentView can swap any view for its RSS or simple widget form.
 * SessionManager state is both read and written here (collections in context, page size,
 * annotation layout, encoded request URI), so one request's handler sets the defaults seen by the
 * next.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager.MessageKeys;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.dao.http.AIServiceDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.AnnotationSearchFieldValue;
import com.selmevia.insight.core.domain.search.AnnotationSearchResult;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.Result;
import com.selmevia.insight.core.domain.search.SearchFieldValue;
import com.selmevia.insight.core.domain.search.SearchValue;
import com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaSearchResult;
import com.selmevia.insight.core.search.facet.FacetComparator;
import com.selmevia.insight.core.search.facet.Facets;
import com.selmevia.insight.core.search.facet.W4Facets;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaSearchUtils;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.PagedResults;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.utils.AltTextSupport;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.insight.web.utils.JwtDecoder;

import io.jsonwebtoken.Claims;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.util.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Controller
public class ThumbnailViewController  {

  protected Log log = LogFactory.getLog(getClass());

  /**
   * Not injected by annotation; it stays null unless setMessageSource is called, and when non-null
   * it is copied onto the criteria built in handleSearchView and onto the cloned catalog criteria
   * in constructAnnotationView.
   */
  protected MessageSource messageSource;

  /**
   * The view names below are defaults that the matching setters can replace;
   * checkForAlternateParentView can still turn any of them into rssView or simpleView for a
   * blank-template request.
   */
  private String thumbnailView = "thumbnailView";

  private String groupThumbnailView = "groupThumbnailView";

  private String searchThumbnailView = "searchThumbnailView";

  private String collectionThumbnailView = "collectionThumbnailView";

  private String mediaSummaryView = "mediaSummaryView";

  private String mediaExportView = "mediaExportView";

  private String fetchMediaView = "fetchMediaView";

  private String myMediaThumbnailView = "myMediaThumbnailView";

  private String rssView = "rssView";

  private String simpleView = "simpleView";

  private String loginView = "loginView";

  private String annotationFragmentView = "annotationFragmentView";

  private String annotationMarkerView = "annotationMarkerView";

  @Value("${thumbnailView.maximumExportedMedia}")
  private int maximumExportedMedia = 200;

  /**
   * Passed as the page-window size to every PagedResults built in this class.
   */
  @Value("${thumbnailView.maximumNumberOfPages}")
  private int maximumNumberOfPages = 5;

  /**
   * Upper bound on the page size in the thumbnail, group and annotation views; a larger stored
   * page size is cut down to this value.
   */
  @Value("${thumbnailView.maximumItemsPerPage}")
  private int maximumItemsPerPage = 250;

  /**
   * Facet count limit used by loadW4Facets whenever no W4 type asks for Show All.
   */
  @Value("${thumbnailView.facetLimit:100}")
  private int facetLimit = 100;

  @Autowired
  private InsightFacade insight;

  @Autowired
  private EditorLibraryUrls editorLibraryUrls;
  
  protected boolean isLuna7 = true;

  /**
   * Passed through unchanged to findMediaByAnnotation in the annotation marker view.
   */
  @Value("${thumbnailView.useAnnoParentMediaDoc}")
  protected boolean useAnnoParentMediaDoc = false;

  /**
   * Sort parameter value that makes constructThumbnailModelAndView call findMediaRandomized
   * instead of findMedia.
   */
  private static final String RANDOM = "_random";

  /**
   * When non-null, constructThumbnailModelAndView copies its AI host address into the model as
   * lunaAiHostAddress.
   */
  @Autowired
  private AIServiceDAO aiServiceDAO;

  /**
   * Runs the facet query for a result set. Facets for every W4 type come from one getMediaFacets
   * call, so Show All on any single type lifts the facetLimit cap for all of them. Afterwards only
   * the types that asked for Show All are re-sorted ascending by value, while the others keep the
   * order produced for the "count" sort.
   */
  Facets loadW4Facets(MediaSearchResult sr, HttpServletRequest request) {

    Facets facets;

    // If Show All was requested, ensure that the radio buttons get all of the
    // associated facets. Otherwise, limit what the facet logic returns, in
    // order to reduce the execution time.
    boolean showAll = false;
    for (MediaField.W4Type type : MediaField.W4Type.values()) {
      if (ParameterManager.isShowAll(request, type)) {
        showAll = true;
        break;
      }
    }

    if (showAll) {
      facets = insight.getMediaFacets(sr, "count");
    } else {
      facets = insight.getMediaFacets(sr, "count", facetLimit);
    }

    // Now sort the W4 facets, if Show All was requested.
    if ((facets != null) && (facets instanceof W4Facets)) {
      for (MediaField.W4Type type : MediaField.W4Type.values()) {
        if (ParameterManager.isShowAll(request, type)) {
          ((W4Facets) facets).sort(FacetComparator.Sort.BY_VALUE, FacetComparator.SortOrder.ASC, type);
        }
      }
    }

    return facets;
  }

  
  /**
   * Browses every media item of the collections in session context. The criteria starts as
   * find-all over those collections and is then narrowed by a parsed query and by the request's
   * facet selections. Access is checked twice: full restriction before any search, W4 facet
   * restriction after the facets are added. Either check may return its own model and view in
   * place of the page.
   */
  @RequestMapping("/view/all/**")
  public ModelAndView handleViewAll(HttpServletRequest request, HttpServletResponse response) throws ServletException {

    String title = null;
    MessageKeys errorMessageKey = null;

    title = WebMessageManager.getMessage(MessageKeys.BROWSE_ALL_TITLE, request);
    MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    searchCriteria.setAuthenticable(authenticable);

    // verify user access, prompt credentials if necessary
    if (authenticable.getCredentials().isFullyRestricted()) {
      // A null return means access is granted and the handler goes on; any non-null result
      // replaces the whole page, usually with the login view passed in.
      ModelAndView modelAndView = InsightWebUtils.handleAccessVerification(request, authenticable, insight, loginView,
          log);
      if (modelAndView != null) {
        return modelAndView;
      }
    }

    try {
      // Get the collections in contexts and add the media fields to them
      List<MediaCollection> mcs = SessionManager.getCollectionsInContext(request);
      for (MediaCollection mc : mcs) {
        mc.setMediaFields(insight.getMediaFields(mc));
        log.debug("Collection in context: " + (mc == null ? "null" : mc.getId()));
      }
      log.debug("mcs count: " + (mcs == null ? "null" : mcs.size()));

      searchCriteria.findAllMedia(mcs);
    } catch (InvalidSearchQuery query) {
      // Do Nothing.
    }

    try {
      String query = ParameterManager.getQuery(request);
      // Only a non-blank query is parsed, and it is parsed against the collections the
      // authenticated entity may access, not only those in session context.
      if (StringUtil.isNotBlank(query)) {
        searchCriteria.parse(query, authenticable.getMediaCollections(), false);
      }
      List<MediaCollection> lc = searchCriteria.getCollectionLimit();
      // With exactly one collection in the limit its fields are loaded right away; in every other
      // case fields for the whole limit list are loaded only if parsing left the criteria without
      // any.
      if (lc != null && lc.size() == 1) {
        searchCriteria.setMediaFields(insight.getMediaFields(lc));
      }
      if (searchCriteria.getMediaFields() == null) {
        List<MediaField> mediaFields = insight.getMediaFields(lc);
        searchCriteria.setMediaFields(mediaFields);
      }
      searchCriteria.parseCustomFacetValues();
    } catch (InvalidSearchQuery e) {
      log.error("Invalid search query", e);
    }

    // Request facet selections are added before the W4 restriction check below, which reads them
    // through isW4FilteredSearch.
    MediaSearchUtils.addFacetsToSeachCriteria(request, searchCriteria);

    // verify facet access, prompt credentials if necessary
    if (searchCriteria.isW4FilteredSearch()) {
      ModelAndView modelAndView = InsightWebUtils.handleFacetsAccessRestriction(request, authenticable, insight,
          loginView, log);
      if (modelAndView != null) {
        return modelAndView;
      }
    }

    // The two-argument overload chooses thumbnailView, or the annotation fragment view for
    // annotation criteria, and runs the search and paging; populateModelView then adds the "Browse
    // all" title.
    ModelAndView mv = constructThumbnailModelAndView(searchCriteria, request, response);
    populateModelView(mv, title, request);
    mv.addObject("thumbnailViewUrlKey", "link.view.all.url");
    mv.addObject("viewAll", true);
    mv.addObject("showShareIIIFLink", true);

    if (errorMessageKey != null) {
      mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
    }
    return mv;
  }

  // This method is used to check whether the views should show alternate forms
  // of those views.
  public String checkForAlternateParentView(HttpServletRequest request, String mode, HttpServletResponse response) {
    // this if statement tests the request to see if the user has submitted the
    // blank template URL.. If they have then we can display a different form of
    // the view based on parameter values in the URL
    if (ParameterManager.isBlankTemplate(request)) {
      // Only a blank-template request is switched. mode=rss takes precedence over
      // widgetFormat=simple and also sets the Atom content type on the response. Any other
      // parameters, or a request that is not a blank template, return the given mode unchanged.
      // Callers sometimes pass back a name this method already chose; with the same parameters the
      // second call returns the same name.
      if (request.getParameter("mode") != null && request.getParameter("mode").equals("rss")) {
        // set the response mode to be xml and return the rss view
        response.setContentType("application/atom+xml");
        return rssView;
      }
      if (request.getParameter("widgetFormat") != null && request.getParameter("widgetFormat").equals("simple")) {
        return simpleView;
      }
    }

    return mode;
  }

  /**
   * Browses one collection named by the request. A null collection stops the request with
   * AuthenticationFailureException before any search runs. On success the collection becomes the
   * only collection in session context, which later searches use as their default limit and
   * populateModelView uses for per-collection metadata.
   */
  @RequestMapping("/view/collection/**")
  public ModelAndView handleViewCollection(HttpServletRequest request, HttpServletResponse response)
      throws ServletException {
    MessageKeys errorMessageKey = null;

    MediaCollection mc = ParameterManager.getMediaCollection(request);
    if (mc == null) {
      throw new AuthenticationFailureException("Error: access is denied to view this collection.");
    }
    String title = "";

    MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    searchCriteria.setAuthenticable(authenticable);
    try {
      searchCriteria.findAllMedia(mc);
      // If findAllMedia throws, the title stays empty and the collection is not stored in context,
      // yet the page is still built with the collection's name and the unchanged criteria.
      title = mc.getCollectionName();

      // keep collection in context;
      SessionManager.setCollectionsInContext(request, mc);

    } catch (InvalidSearchQuery query) {
      // Do Nothing.
    }

    // adding params to the view
    ModelAndView mv = constructThumbnailModelAndView(checkForAlternateParentView(request, collectionThumbnailView,
        response), searchCriteria, request, response);
    populateModelView(mv, title, request);
    mv.addObject("mediaCollection", mc);
    mv.addObject("collectionName", mc.getAbbreviatedName());
    mv.addObject("thumbnailViewUrlKey", "link.view.collection.url");

    if (errorMessageKey != null) {
      mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));

    }
    return mv;
  }

  /**
   * Returns the summary field values of one media item under "object", with "recurse" 4 for the
   * view. A DataAccessException from findMedia leaves the model with neither key, so the view
   * renders an empty summary.
   */
  @RequestMapping("/view/mediaSummary")
  public ModelAndView handleMediaSummary(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, mediaSummaryView, response));
    try { 
      String mediaId = ParameterManager.getMediaId(request);
      MediaResult mr = insight.findMedia(mediaId, SessionManager.getAuthenticatedEntity(request));

      List<MediaFieldValue> list = mr.getSummaryFieldValues();

      mv.addObject("recurse", 4);
      mv.addObject("object", list);

    } catch (DataAccessException e) {
      // We got an error in the search, creating empty model
    }
    return mv;
  }

  /**
   * Stores the state of a collapsible container in session and answers with the media summary view
   * name, subject to the usual alternate-view switch. ccType defaults to "2", and any value other
   * than "2" or "3" (case ignored) changes nothing.
   */
  @RequestMapping("/view/collapseState")
  public ModelAndView handleSetCollapsibleContainerState(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, mediaSummaryView, response));

    String ccType = request.getParameter("ccType");
    String ccState = request.getParameter("ccState");

    if (ccType == null) {
      // assume two states
      ccType = "2";
    }

    // On the two-state branch ccState is never read: the first call stores 1 and later calls write
    // the stored value back as an int.
    if (ccType.equalsIgnoreCase("2")) {
      Object currState = SessionManager.getCollapseStateForTwoState(request);
      if (currState == null) {
        SessionManager.setCollapseStateForTwoState(request, 1);
      } else {
        SessionManager.setCollapseStateForTwoState(request, Integer.parseInt(currState.toString()));
      }
    } else if (ccType.equalsIgnoreCase("3")) {
      // On the three-state branch the first call stores 1 whatever ccState holds; later calls
      // store ccState, which Integer.parseInt requires to be a decimal integer.
      Object currState = SessionManager.getCollapseStateForThreeState(request);
      if (currState == null) {
        SessionManager.setCollapseStateForThreeState(request, 1);
      } else {
        SessionManager.setCollapseStateForThreeState(request, Integer.parseInt(ccState));
      }
    }

    return mv;
  }

  /**
   * Searches with the request's query and three mode switches, tested in a fixed order
   * (annotation, then full text, then date range), so only the first match applies. A message
   * token can restrict the search to given media ids and supply a prompt and answer, shown as
   * title and subheader. The collection limit falls back to the collections in session context and
   * is then saved back there. Annotation searches go to constructAnnotationView; all others go to
   * constructThumbnailModelAndView.
   */
  @RequestMapping("/view/search/**")
  public ModelAndView handleSearchView(HttpServletRequest request, HttpServletResponse response) throws ServletException {

    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

    MessageKeys errorMessageKey = null;

    String query = ParameterManager.getQuery(request);
    String fullTextSearchChecked = "";
    String dateRangeSearchChecked = "";
    String annotSearchChecked = "";
    String dateRangeStart = null;
    String dateRangeEnd = null;

    String fullTextSearch = ParameterManager.getFullTextSearch(request);
    String dateRangeSearch = ParameterManager.getDateRangeSearch(request);
    String annotSearch = ParameterManager.getAnnotationSearch(request);
    MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
    searchCriteria.setAuthenticable(authenticable);

    // Claims read from the token are "prompt", "a" (the answer), "mid" (media ids to restrict to)
    // and "sources" (citation ids passed to the view). Any exception while decoding or reading is
    // logged and the search goes on without the restriction, but claims read before the failure
    // keep their values.
    String jjwt = ParameterManager.getMessageToken(request);
    String prompt = null;
    String answer = null;

    List citationIdList = null;
    if (StringUtils.isNotEmpty(jjwt)) {
      try {
        Claims claims = JwtDecoder.decodeToken(jjwt);
        log.info("Decoded payload:" + claims);
        prompt = (String) claims.get("prompt");
        answer = (String) claims.get("a");
        List mediaIdList = claims.get("mid", List.class);
        citationIdList = claims.get("sources", List.class);

        // An empty "mid" list leaves the criteria unrestricted, so the search covers the whole
        // query result.
        if(!mediaIdList.isEmpty()) {
          searchCriteria.setSpecificMediaIds(mediaIdList);
        }
      } catch (Exception e) {
        log.error("Unable to decode jwt!", e);
        log.error("failed jjwt: " + jjwt);
      }
    }

    // set the message source if it is available
    if (messageSource != null) {
      searchCriteria.setMessageSource(messageSource);
    }

    // Trimming happens before the mode branches below, so the full-text term count and the parser
    // both see the trimmed text.
    if (query != null) {
      query = query.trim();
    }

    // verify user access, prompt credentials if necessary
    if (authenticable.getCredentials().isFullyRestricted()) {
      ModelAndView modelAndView = InsightWebUtils.handleAccessVerification(request, authenticable, insight, loginView,
          log);
      if (modelAndView != null) {
        return modelAndView;
      }
    }

    ModelAndView mv = null;

    // Annotation mode only flags the criteria; the query is parsed unchanged, and
    // constructAnnotationView later splits its values into catalog and annotation parts.
    if (ParameterManager.ParamNames.annotSearch.toString().equals(annotSearch)) {
      annotSearchChecked = "checked";
      searchCriteria.setAnnotationSearch(true);
    } else if (ParameterManager.ParamNames.fullTextSearch.toString().equals(fullTextSearch)) {
      fullTextSearchChecked = "checked";

      // search the catalog data and the full text for a single term
      List<String> terms = searchCriteria.parseTerms(query);

      if (terms.size() == 1) {
        query = InsightCoreUtils.createCatalogDataFullTextQuery(query);
        query = "simpleSearchField|" + query + " OR fullTextSearchField|" + query;
      }
    } else if (ParameterManager.ParamNames.dateRangeSearch.toString().equals(dateRangeSearch)) {
      dateRangeSearchChecked = "checked";

      // The typed query is discarded and replaced by a range on the default date field; with start
      // 1900 and end 1950 the query becomes defaultDateField=1900...1950.
      dateRangeStart = ParameterManager.getDateRangeStart(request);
      dateRangeEnd = ParameterManager.getDateRangeEnd(request);
      query = dateRangeStart + "..." + dateRangeEnd;
      query = "defaultDateField=" + query.trim();
    }
    try {

      // If parsing names no collection, the limit falls back to the collections in session
      // context. The resulting limit is written back to the session at the end of this try, so
      // later browse and search requests inherit it. An InvalidSearchQuery skips that write-back
      // as well as the media-field and custom-facet setup, yet the search below still runs.
      searchCriteria.parse(query, authenticable.getMediaCollections(), false);
      if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit())) {
        searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
      }

      List<MediaCollection> lc = searchCriteria.getCollectionLimit();
      if (lc != null && lc.size() == 1) {
        searchCriteria.setMediaFields(insight.getMediaFields(lc));
      }
      if (searchCriteria.getMediaFields() == null) {
        List<MediaField> mediaFields = insight.getMediaFields(lc);
        searchCriteria.setMediaFields(mediaFields);
      }
      searchCriteria.parseCustomFacetValues();

      // keep the collection limit in context
      SessionManager.setCollectionsInContext(request, searchCriteria.getCollectionLimit());

    } catch (InvalidSearchQuery e) {
      if (authenticable.getMediaCollections() != null) {
        // Invalid query and no collection specified
        errorMessageKey = MessageKeys.NO_MEDIA_COLLECTION_ERROR;

      } else {
        // Invalid query
        errorMessageKey = MessageKeys.INVALID_QUERY_ERROR;
      }
    }

    MediaSearchUtils.addFacetsToSeachCriteria(request, searchCriteria);

    // verify facet access, prompt credentials if necessary
    if (searchCriteria.isW4FilteredSearch()) {
      ModelAndView modelAndView = InsightWebUtils.handleFacetsAccessRestriction(request, authenticable, insight,
          loginView, log);
      if (modelAndView != null) {
        return modelAndView;
      }
    }

    // The annotation layout choice persists in session. Only 0 or 1 from the request replaces the
    // stored choice, and any other value keeps the earlier one. A stored 1 selects the marker
    // view; any other stored value selects the fragment view.
    if (searchCriteria.isAnnotationSearch()) {
      // we are doing an annotation search...
      // what is the annotation view (if any)
      int requestedView = ParameterManager.getAnnotView(request);
      if (requestedView == 0 || requestedView == 1) {
        SessionManager.setAnnotView(request, requestedView);
      }

      if (SessionManager.getAnnotView(request) == 1) {
        // we want annotation view 1
        mv = constructAnnotationView(annotationMarkerView, searchCriteria, request, response);
      } else {
        // default view
        mv = constructAnnotationView(annotationFragmentView, searchCriteria, request, response);
      }
    } else {
      // this not an annotation search... proceed as normal
      mv = constructThumbnailModelAndView(searchCriteria.isAnnotationSearch() ? annotationFragmentView
              : checkForAlternateParentView(request, searchThumbnailView, response), searchCriteria, request, response);
    }

    // populateModelView puts the criteria description under "title"; the token block below may
    // overwrite that same key with the prompt.
    populateModelView(mv, searchCriteria.getDescription(), request);

    mv.addObject("thumbnailViewUrlKey", "link.view.search.url");
    mv.addObject("fullTextSearchChecked", fullTextSearchChecked);
    mv.addObject("annotSearchChecked", annotSearchChecked);
    mv.addObject("dateRangeSearchChecked", dateRangeSearchChecked);
    mv.addObject("showShareIIIFLink", true);
    // The range bounds are only non-null in date-range mode, so other searches add neither key.
    if (dateRangeStart != null) {
      mv.addObject("dateRangeStart", dateRangeStart);
    }
    if (dateRangeEnd != null) {
      mv.addObject("dateRangeEnd", dateRangeEnd);
    }

    if (errorMessageKey != null) {
      mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
    }

    // The answer is HTML-escaped first, so only the markup added here reaches the page.
    // Header-like lines made of hash or star runs become "text:<br>", doubled colons collapse and
    // blank lines become <br><br>. For example, the line "## Results ##" fails the first pattern,
    // which needs a colon, and matches the second, giving "Results:<br>". Both prompt and answer
    // must be non-blank, otherwise neither is shown.
    if (StringUtils.isNotBlank(prompt) && StringUtils.isNotBlank(answer)) {
      answer = StringEscapeUtils.escapeHtml(answer)
          .replaceAll(
              "(?m)^([#*]{2,})\\s*(.+?):\\s*\\1\\s*$",   // header lines with a colon inside strings of hashes or stars
              "$2:<br>")
          .replaceAll(
              "(?m)^([#*]{2,})\\s*(.+?)\\s*\\1\\s*$",    // header lines wrapped in strings of hashes or stars
              "$2:<br>")
          .replaceAll(
              "(?m)^([#*]{2,})\\s*(?!.*\\1)(.+?)(?<!:)\\s*$",    // header lines without a colon, opened but not closed by hashes or stars
              "$2:<br>")
          .replaceAll(
              "([#*]{2,})([^\\r\\n]*?)(:)\\1",                  // handle cases where both start and end have '#' or '*'
              "$2$3")
          .replaceAll(
              "\\*\\*(.*?)\\*\\*\\s*:",                         // convert headers surrounded by *
              "$1:")
          .replaceAll(
              ":{2,}",                                          // collapse multiple colons into a single colon
              ":")
          .replace("\n\n", "<br><br>");                         // replace double line feeds with html breaks

      // The prompt is decoded and sanitized by UrlUtils before it replaces the description title,
      // and the original token is echoed back to the view as messageToken.
      mv.addObject("title", UrlUtils.decodeAndSanitize(prompt));
      mv.addObject("subheader", answer);
      if (StringUtils.isNotEmpty(jjwt)) {
        mv.addObject("messageToken", jjwt);
      }

    }

    // Citation ids are added whenever the token supplied them, even if the prompt or answer was
    // blank.
    if (citationIdList != null) {
      mv.addObject("sources", citationIdList);
    }

    return mv;

  }

  /**
   * Fills the model keys shared by the pages. Meta keywords, meta description, thumbnail facet
   * label and related item fields are added only when exactly one collection is in session
   * context, looked up by that collection's id. The user's groups, the user and the default group
   * (found by getDefaultGroupId) are added only when the authenticated entity is a User, not some
   * other Authenticable.
   */
  public void populateModelView(ModelAndView mv, String title, HttpServletRequest request) {
    ApplicationConfiguration acp = insight.getApplicationConfiguration();
    mv.addObject("title", title);

    List<MediaCollection> collections = SessionManager.getCollectionsInContext(request);
    if (collections != null && collections.size() == 1) {
      String key = collections.get(0).getId();

      mv.addObject("metaKeywords", acp.getMetaKeywords(key));
      mv.addObject("metaDescription", acp.getMetaDescription(key));
      mv.addObject("thumbnailFacetLabel", acp.getThumbnailFacetLabel(key));

      mv.addObject("relatedItemFields", collections.get(0).getRelatedItemMediaFields());
    }
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    if (authenticable instanceof User) {
      User user = (User) authenticable;

      List<MediaGroup> myGroups = new ArrayList<MediaGroup>();
      myGroups = insight.getMediaGroups(user);
      MediaGroup defaultGroup = insight.getMediaGroup(user.getDefaultGroupId(), user);
      mv.addObject("myGroups", myGroups);
      mv.addObject("user", user);
      mv.addObject("defaultGroup", defaultGroup);
    }
  }

  private String formatQuery(String query) {
    String toReturn = "";

    String[] qList = StringUtils.split(query);
    boolean withinQuote = false;
    for (int i = 0; i < qList.length; i++) {
      if (qList[i].contains("\"")) {
        withinQuote = !withinQuote;
      }

      if (!withinQuote) {
        if (i + 1 < qList.length
            && !(qList[i + 1].trim().equalsIgnoreCase("and") || qList[i].trim().equalsIgnoreCase("or"))) {
          toReturn = toReturn + qList[i] + " ";
          if (!qList[i].equalsIgnoreCase("and") && !qList[i + 1].trim().equalsIgnoreCase("or")) {
            toReturn += " and ";
          }
        } else {
          toReturn += " " + qList[i] + " ";
        }
      } else {
        toReturn += " " + qList[i] + " ";
      }
    }

    return toReturn;
  }

  /**
   * Exports up to maximumExportedMedia items of a search, starting at the first result, and only
   * for an authenticated entity whose credentials allow export. The query is parsed against the
   * collections in session context, not all accessible ones. Facets are added only if parsing
   * succeeds, and an empty criteria leaves mediaList out of the model, so the view gets no list at
   * all.
   */
  @RequestMapping("/view/search/export/**")
  public ModelAndView handleExportSearchMedia(HttpServletRequest request, HttpServletResponse response)
      throws ServletException {

    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, mediaExportView, response));
    ArrayList<Media> media = new ArrayList<Media>();
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    if ((authenticable != null) && (authenticable.getCredentials().isExportAllowed())) {

      String query = ParameterManager.getQuery(request);
      MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
      searchCriteria.setAuthenticable(authenticable);
      try {
        searchCriteria.parse(query, SessionManager.getCollectionsInContext(request));
        MediaSearchUtils.addFacetsToSeachCriteria(request, searchCriteria);
      } catch (InvalidSearchQuery e) {
        // do nothing
      }

      if (!searchCriteria.isEmpty()) {
        MediaSearchResult sr = insight.findMedia(searchCriteria, 0, maximumExportedMedia);

        media.addAll(insight.getMediaFromSearchResult(sr, authenticable));

        mv.addObject("mediaList", media);
        mv.addObject("displayName", "search results");
      }
    }

    return mv;
  }

  /**
   * The group view sets hideSort because the items are always shown in the order of the group's
   * own id list, not by a sort parameter.
   */
  @RequestMapping("/view/group/**")
  public ModelAndView handleViewGroup(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    ModelAndView mv = this.constructGroupThumbnailModelAndView(request, response);
    mv.addObject("thumbnailViewUrlKey", "link.view.all.url");
    mv.addObject("hideSort", true);
    return mv;
  }

  /**
   * Shows one group's media in the group's own order. The group is loaded with any password stored
   * in session for it, and its items are searched across all collections. Items from collections
   * this entity may not see are dropped, the user's own uploads are merged in at their group
   * positions, and everything is reordered by the group's id list. One page is then cut out and
   * the highest export resolution computed. A null group or an empty result sets an error key, and
   * the page then gets the default groups title.
   */
  private ModelAndView constructGroupThumbnailModelAndView(HttpServletRequest request, HttpServletResponse response) {

    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, groupThumbnailView, response));
    String title = null;
    MessageKeys errorMessageKey = null;
    User user = SessionManager.getUser(request);

    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    int groupId = ParameterManager.getMediaGroupId(request, -1);
    String password = SessionManager.getStoredMediaGroupPassword(request, groupId);
    MediaGroup mediaGroup = insight.getMediaGroup(groupId, user, password);
    // no group found for the given id
    if (mediaGroup == null) {
      errorMessageKey = MessageKeys.GROUP_NOT_FOUND;
    } else {

      int offset = ParameterManager.getOffset(request, -1);
      // Page size comes from the session attribute "pgs", which must be set since it is unboxed
      // from Integer, and is capped at maximumItemsPerPage. Any offset below the page size,
      // including the default -1, becomes 0: with a page size of 50 an offset of 30 turns into 0
      // and an offset of 50 stays.
      int pageSize = Math.min((Integer) request.getSession().getAttribute("pgs"), maximumItemsPerPage);
      if (offset < pageSize) {
        offset = 0;
      }

      // Media fields cover every collection the entity can access. facets is only ever assigned
      // null on this path, so the view always receives null facets for a group.
      List<MediaField> mediaFields = insight.getMediaFields(authenticable.getMediaCollections());
      Facets facets = null;

      PagedResults pagedResults = null;
      MediaSearchResult sr = null;
      if (isLuna7) {
        sr = insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup);
      } else {
        List<MediaResult> results = new ArrayList<MediaResult>();
        if (isLuna7) {
          sr = insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup);
        } else {
          results.addAll(insight.findMediaByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup));
          sr = new MediaSearchResult(results);
        }
      }
      List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForGroup(authenticable, mediaGroup);
      
      //check if any item has access error , then skip them          	  
      List srList = null;
      if(sr != null) {
    	  srList = sr.getResults();
      } else {
    	  srList = new ArrayList();
      }
      
      // Each item's collection is derived from its id (the object id for ExternalMedia), and the
      // item is removed from the results when that collection is in the unallowed list. Nothing is
      // removed when the list is null or empty.
      if ((unallowedCollections != null) && (!unallowedCollections.isEmpty())) {
        for (int m=0;m<srList.size();m++) {
          if(srList.get(m).getClass()!=ExternalMedia.class){
            LuceneMediaResult lmr = (LuceneMediaResult) srList.get(m);
            MediaCollection tempColl = insight.getMediaCollection(InsightWebUtils.getCollectionIdFromLunaMediaId(lmr.getId().toString()));
            if(unallowedCollections.contains(tempColl)){
              sr.getResults().remove(lmr);
              m--;
            }
          }else if(srList.get(m).getClass()==ExternalMedia.class){
        	ExternalMedia em = (ExternalMedia)srList.get(m);
              MediaCollection tempColl = insight.getMediaCollection(InsightWebUtils.getCollectionIdFromLunaMediaId(em.getObjectId()));
              if(unallowedCollections.contains(tempColl)){
                sr.getResults().remove(em);
                m--;
              }          
          }
        }
      }

        // Handle and normalize user's my media if exists
        List<String> myMediaIdList = null;
        // An id counts as the user's own upload when it is not numeric and its collection part
        // equals DEFAULT~0~0. Only such ids are fetched through getExternalMediaDetails, and the
        // list stays null when the group has none.
        for (int i = 0, n = mediaGroup.getMediaIds().size(); i < n; i++) {
          String id = (String) mediaGroup.getMediaIds().get(i);
          if (!NumberUtils.isNumber(id)
              && "DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))) {
            if (myMediaIdList == null) {
              myMediaIdList = new ArrayList<String>();
            }
            myMediaIdList.add(id);
          }
        }
        if (myMediaIdList != null) {
          // With no signed-in user the user id 0 is sent; the core library base URL tells the
          // facade where the uploads are held.
          List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList,
                  user != null ? user.getId() : 0, editorLibraryUrls.getCoreLibraryBaseUrl(), true);
          if (!CollectionUtils.isEmpty(myMediaList)) {
            if (sr == null) {
              sr = new MediaSearchResult(new ArrayList<MediaResult>());
            }
            for (ExternalMedia media : myMediaList) {
              // keep only the custom field values that are not alt text fields
              Iterator<MediaFieldValue> iterMfvs = media.getFieldValues().iterator();
              while (iterMfvs.hasNext()) {
                MediaFieldValue mfv = iterMfvs.next();
                if (mfv.getField().getFieldGrp() != MediaField.fieldGroupType.MEDIA_CUSTOM || AltTextSupport.isAltTextField(mfv.getField())) {
                  iterMfvs.remove();
                }
              }
              // The upload is inserted at its index in the group's id list when that index is
              // inside the current results, otherwise it is appended. For group ids [a, m, b] and
              // results [a, b], m has index 1 and lands between a and b. The reorder below settles
              // the final order in any case.
              int mediaIndex = mediaGroup.getMediaIds().indexOf(media.getObjectId().toString());
              if (mediaIndex < sr.getSize()) {
                sr.getResults().add(mediaIndex, media);
              } else {
                sr.add(media);
              }
            }
            // The total is reset to the merged size, since uploads were added outside the search.
            sr.setTotalNumberOfResults(sr.getSize());
          }
        }

        // reorder result as per groups
        Map<String, MediaResult> idToResultMap = new HashMap<String, MediaResult>();
        List<MediaResult> sortedResult = new ArrayList<MediaResult>();
        if (sr != null) {
          for (MediaResult mr : sr.getResults()) {
            idToResultMap.put(String.valueOf(mr.getIdentity()), mr);
          }
        }
        for (Object id : mediaGroup.getMediaIds()) {
          if (idToResultMap.containsKey(String.valueOf(id))) {
            sortedResult.add(idToResultMap.get(String.valueOf(id)));
          }
        }
        sr = new MediaSearchResult(sortedResult);
        
        if (sr == null || sr.isEmpty()) {
          errorMessageKey = MessageKeys.GROUP_NO_MEDIA_FOUND_ERROR;
        } else {

          // Since we retrieved media from all collections, from now on it is usual
          // search: we should use overall sr as search results instead of simple media list.
          pagedResults = new PagedResults(maximumNumberOfPages, pageSize);
          pagedResults.initialize(request, sr);
          
          //this is to move the offset for the results being displayed
          if (sr != null) {
            List<MediaResult> results = sr.getResults();
            // Only one page is kept. For example, 120 results, a page size of 50 and an offset of
            // 100 keep items 100 to 119. An offset past the result count starts from the first item.
            if (offset >= results.size()) {
              offset = 0;
            }
            List<MediaResult> resultSublist = results.subList(offset, Math.min(offset + pageSize, results.size()));
            sr = new MediaSearchResult(resultSublist);
            // The page holds only its slice, so the full count is set explicitly for the view's
            // totals.
            sr.setTotalNumberOfResults(results.size());
          }
          
        }

        // maximum allowed export resolution over all results
        int maxAllowedResolution = -1; 
        for (int m=0;m<srList.size();m++) {
          int currentAllowedResolution = 0;
          if(srList.get(m).getClass()==ExternalMedia.class) {
            ExternalMedia em = (ExternalMedia)srList.get(m);
            List<String> urls = em.getFullImageUrls();
            currentAllowedResolution = urls.size()-1;
            if(!em.getMediaType().equalsIgnoreCase("IMAGE")){
              currentAllowedResolution = -1;
            }
          }else{
            //calculating MaximumResolutionAllowed from credentials
            Vector<String> imageExportUrls = insight.getJpgExportUrlsFromLucene((LuceneMediaResult) srList.get(m));
            Credentials cred = SessionManager.getAuthenticatedEntity(request).getCredentials();
            currentAllowedResolution = cred.retrieveMaxExportResolution(InsightCoreUtils.getCollectionIdFromLunaMediaId((String) ((LuceneMediaResult) srList.get(m)).getIdentity()));
            
            if(imageExportUrls.size()-1<currentAllowedResolution) {
              currentAllowedResolution = imageExportUrls.size()-1;
            }
            String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(((LuceneMediaResult)srList.get(m)).getId().toString());
            if(currentAllowedResolution<0 && insight.isPublicCollection(collectionId)){
              currentAllowedResolution = 4;
            }
            
            if(!((LuceneMediaResult)srList.get(m)).getMediaType().equalsIgnoreCase("IMAGE")){
              currentAllowedResolution = -1;
            }
          }
          if(maxAllowedResolution<currentAllowedResolution) {
            maxAllowedResolution = currentAllowedResolution;
          }
        }
        if(maxAllowedResolution>4) {
          maxAllowedResolution = 4;
        }

        // The group title is built from the GROUPS_TITLE message with the group's display name
        // inserted.
        title = WebMessageManager.getMessage(MessageKeys.GROUPS_TITLE, mediaGroup.getDisplayName(), request);

        String embed = ParameterManager.getEmbedded(request);

        mv.addObject("searchResult", sr);
        mv.addObject("altTextById", AltTextSupport.resolveAll(sr == null ? null : sr.getResults()));
        mv.addObject("facets", facets);
        mv.addObject("mediaFields", mediaFields);
        populateModelView(mv, title, request);
        mv.addObject("pagedResults", pagedResults);
        mv.addObject("group", mediaGroup);
        mv.addObject("embedded", embed);
        mv.addObject("unavailableCollections", unallowedCollections);
        mv.addObject("maxExportResolution", maxAllowedResolution);
        // The IIIF manifest path is relative and keyed by group id, e.g. collection/g/12 for group
        // 12.
        mv.addObject("mediaIIIFManifestUrl", "collection/g/" + groupId);
        mv.addObject("showShareIIIFLink", true);

      }

      // On an error populateModelView runs again, so the default groups title replaces the group
      // title whenever the group existed but had no media.
      if (errorMessageKey != null) {
        title = WebMessageManager.getMessage(MessageKeys.GROUPS_DEFAULT_TITLE, request);
        populateModelView(mv, title, request);
        mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
      }
    
    // The request URI is recorded in session on both the success and the error path.
    SessionManager.setEncodedRequestUri(request);

    return mv;
  }

  /**
   * Returns a group's items as a plain list under "object", with "recurse" 2, for a signed-in
   * user; anonymous requests get an empty list. A group id below 1 means the user's default group.
   * Unlike the group page, items keep search order with the user's uploads inserted at their group
   * positions, and nothing is reordered or paged. The chosen group id is recorded in session
   * through setTrackMediaGroupForModification.
   */
  @RequestMapping("/view/group/fetchImages")
  public ModelAndView handleFetchGroupImages(HttpServletRequest request, HttpServletResponse response)
      throws ServletException {

    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, fetchMediaView, response));
    ArrayList<MediaResult> mediaresults = new ArrayList<MediaResult>();
    User user = SessionManager.getUser(request);

    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    MediaSearchResult msr;
    if (user != null) {
      int mgid = ParameterManager.getMediaGroupId(request, -1);
      if (mgid < 1) {
        mgid = user.getDefaultGroupId();
      }

      MediaGroup mediaGroup = insight.getMediaGroup(mgid, user);
      // An unknown group answers with the same empty list shape rather than an error.
      if (mediaGroup == null) {
        mv.addObject("recurse", 2);
        mv.addObject("object", mediaresults);
        return mv;
      }

      msr = insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup);
      if (msr != null) {
        mediaresults.addAll(msr.getResults());
      }

      // Handle and normalize user's my media if exists
      List<String> myMediaIdList = null;
      for (int i = 0, n = mediaGroup.getMediaIds().size(); i < n; i++) {
        String id = (String) mediaGroup.getMediaIds().get(i);
        if (!NumberUtils.isNumber(id)
            && "DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))) {
          if (myMediaIdList == null) {
            myMediaIdList = new ArrayList<String>();
          }
          myMediaIdList.add(id);
        }
      }
      if (myMediaIdList != null) {
        List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, user.getId(),
               editorLibraryUrls.getCoreLibraryBaseUrl(), false);
        if (myMediaList != null) {
          for (ExternalMedia media : myMediaList) {
            int mediaIndex = mediaGroup.getMediaIds().indexOf(media.getObjectId().toString());
            if (mediaIndex < mediaresults.size()) {
              mediaresults.add(mediaIndex, media);
            } else {
              mediaresults.add(media);
            }
          }
        }
      }
      List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForGroup(authenticable, mediaGroup);
      
      //check if item is not available for user and remove it from the list
      List<MediaResult> srList = mediaresults;
      // srList and mediaresults are the same list, so after a removal i steps back and the element
      // that moved into slot i is checked next. ExternalMedia items are never removed here, and
      // nothing is removed when unallowedCollections is null.
      for (int i=0;i<srList.size();i++) {
        if(srList.get(i).getClass()!=ExternalMedia.class){
          MediaResult lmr = srList.get(i);
          MediaCollection tempColl = insight.getMediaCollection(InsightWebUtils.getCollectionIdFromLunaMediaId(lmr.getIdentity().toString()));
          if(unallowedCollections != null && unallowedCollections.contains(tempColl)){
            mediaresults.remove(lmr);
            i--;
          }
        }
      }
      
      SessionManager.setTrackMediaGroupForModification(request, mgid);
    }

    mv.addObject("recurse", 2);
    mv.addObject("object", mediaresults);

    return mv;
  }

  /**
   * Chooses the view from the criteria: annotation criteria get the annotation fragment view, all
   * others the thumbnail view or its alternate form.
   */
  private ModelAndView constructThumbnailModelAndView(MediaSearchCriteria searchCriteria, HttpServletRequest request,
      HttpServletResponse response) {

    return constructThumbnailModelAndView(searchCriteria.isAnnotationSearch() ? annotationFragmentView
            : checkForAlternateParentView(request, thumbnailView, response), searchCriteria, request, response);
  }

  /**
   * constructs the thumbnail model and view for a search result.
   * 
   * @param view
   *          The view to display (thumbnailView, searchThumbnailView, collectionThumbnailView).
   * @param searchCriteria
   *          The search criteria used to construct the model and view
   * @param request
   *          The request object
   * @return a model and view containing the appropriate data to the view
   */
  private ModelAndView constructThumbnailModelAndView(String view, MediaSearchCriteria searchCriteria,
      HttpServletRequest request, HttpServletResponse response) {

    // Offset defaults to 0, and any offset below the page size collapses to 0, as in the group
    // view. The page size is the one stored in session, or DEFAULT_PAGE_SIZE when none is stored,
    // capped at maximumItemsPerPage.
    int offset = ParameterManager.getOffset(request, 0);
    Integer pgsValue = SessionManager.getPageSize(request);
    int pageSize = pgsValue == null ? SessionManager.DEFAULT_PAGE_SIZE : pgsValue;
    String sort = ParameterManager.getSort(request);

    if (offset < pageSize) {
      offset = 0;
    }
    if (pageSize > maximumItemsPerPage) {
      pageSize = maximumItemsPerPage;
    }

    // Request facets and sort fields are added to the criteria here, before the search, so
    // findMedia applies both; the fields loaded for the collection limit are also set on the
    // criteria just below.
    List<MediaField> mediaFields = insight.getMediaFields(searchCriteria.getCollectionLimit());
    MediaSearchUtils.addFacetsToSeachCriteria(request, searchCriteria);
    addSortFieldsToSeachCriteria(request, searchCriteria, mediaFields);

    MediaSearchResult sr = null;
    Facets facets = null;
    List<Pair> cFacetList = null;
    PagedResults pagedResults = null;
    MessageKeys errorMessageKey = null;

    if ((searchCriteria != null) && (!searchCriteria.isEmpty())) {
      searchCriteria.setMediaFields(mediaFields);
      // The random sort fetches pageSize random items and ignores the offset.
      if (StringUtils.equals(sort, RANDOM)) {
        sr = insight.findMediaRandomized(searchCriteria, pageSize);
      } else {
        if (searchCriteria.isAnnotationSearch()) {
          sr = insight.findMedia(searchCriteria, offset, pageSize);
        } else {
          sr = insight.findMedia(searchCriteria, offset, pageSize);
        }
      } // end else random thumbnails

      // Check to see if the query wants to show the first result
      // as a detailView
      if (ParameterManager.showFirstDetail(request) && (sr != null) && !sr.isEmpty()) {
        // If so, we want to suck up the first result in the array
        // (unless, of course, there isn't one)
        MediaResult mediaResult = sr.getResults().get(0);
        mediaResult.getIdentity();
        // Scheme, host and port are taken as the request URL up to where the request URI begins.
        // The detail URL is built from them, the context and servlet path, the detail URL message
        // pattern, and the first result's id and display name. The redirect is not
        // context-relative and bypasses facets, paging and the rest of the model.
        String domain = request.getRequestURL().substring(0, request.getRequestURL().indexOf(request.getRequestURI()));

        String url = InsightWebUtils.constructDetailUrl(domain, request.getContextPath() + request.getServletPath(),
            WebMessageManager.getMessage(MessageKeys.VIEW_DETAIL_URL, request), mediaResult.getIdentity().toString(),
            mediaResult.getDisplayName(), "");

        return new ModelAndView(new RedirectView(url, false));
      }

      if (sr == null || sr.isEmpty()) {
        errorMessageKey = MessageKeys.NO_MEDIA_FOUND_ERROR;
      } else {
        long startTime = System.currentTimeMillis();

        // A facet failure is only logged; the page still renders its results with null facets.
        try {
          facets = loadW4Facets(sr, request);
        } catch (Exception e) {
          log.error("Could not generate facets", e);
        }
        log.debug("getMediaFacets(..) time: " + (System.currentTimeMillis() - startTime));

        pagedResults = new PagedResults(maximumNumberOfPages, pageSize);
        pagedResults.initialize(request, sr);
        // Custom facet counts are fetched, with limit -1, only when exactly one collection limits
        // the search. The collection's facet fields are used only if the criteria holds no fields
        // of its own; otherwise the criteria's fields marked as facet fields are used. Nothing is
        // fetched when no facet field is found.
        List<MediaCollection> mcs = searchCriteria.getCollectionLimit();
        if (mcs != null && mcs.size() == 1) {
          MediaCollection mc = mcs.get(0);

          List<MediaField> fmfs = mc.getFacetMediaFields();
          if (fmfs == null || searchCriteria.getMediaFields() != null) {
            fmfs = new ArrayList<MediaField>();
            for (MediaField mf : searchCriteria.getMediaFields()) {
              if (mf.isFacetField()) {
                fmfs.add(mf);
              }
            }
          }

          if (fmfs.size() > 0) {
            cFacetList = insight.getCustomFacets(sr, "count", -1, fmfs);
          }
        }
      }
    }

    // adding params to the view
    String embed = ParameterManager.getEmbedded(request);

    log.debug("constructThumbnailModelAndView(..): view = " + view);
    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, view, response));
    mv.addObject("searchResult", sr);
    mv.addObject("altTextById", AltTextSupport.resolveAll(sr == null ? null : sr.getResults()));
    mv.addObject("facets", facets);
    mv.addObject("pagedResults", pagedResults);
    mv.addObject("mediaFields", mediaFields);
    mv.addObject("embedded", embed);
    mv.addObject("totalMediaCount", insight.getMediaCount(searchCriteria.getCollectionLimit()));
    if (searchCriteria.getCfFieldValues() != null) {
      mv.addObject("customFacetsInUse", searchCriteria.getCfFieldValues());
    }
    // Custom facets whose field is already used as a filter are moved to the front and the rest
    // follow in their original order. For facets [creator, date] with date in use, the list
    // becomes [date, creator].
    if (cFacetList != null) {
      if (searchCriteria.getCfFieldValues() != null && searchCriteria.getCfFieldValues().size() > 0) {
        List<Pair> removeList = new ArrayList<Pair>();
        List<Pair> availableList = new ArrayList<Pair>();
        for (Pair cf : cFacetList) {
          for (SearchFieldValue sfv : searchCriteria.getCfFieldValues()) {
            if (StringUtils.equals(sfv.getField(), ((MediaField) cf.getKey()).getFieldName())) {
              removeList.add(cf);
            }
          }
          if (!removeList.contains(cf)) {
            availableList.add(cf);
          }
        }
        List<Pair> newFacetList = new ArrayList<Pair>();
        newFacetList.addAll(removeList);
        newFacetList.addAll(availableList);
        mv.addObject("customFacets", newFacetList);
      } else {
        mv.addObject("customFacets", cFacetList);
      }
    }

    // The canonical server address is only offered for a single collection in context, and only
    // taken from the first result when that result is a LuceneMediaResult that has one.
    List<MediaCollection> mcs = SessionManager.getCollectionsInContext(request);
    if (mcs != null && (mcs.size() == 1)) {
      if (sr != null && sr instanceof LuceneMediaSearchResult && ((LuceneMediaSearchResult) sr).getSize() > 0) {
        if (((LuceneMediaSearchResult) sr).getResults().get(0) instanceof LuceneMediaResult) {
          if (((LuceneMediaResult) ((LuceneMediaSearchResult) sr).getResults().get(0)).getCanonicalServerAddress() != null) {
            mv.addObject("canonicalServerAddress",
                ((LuceneMediaResult) ((LuceneMediaSearchResult) sr).getResults().get(0)).getCanonicalServerAddress());
          }
        }
      }
    }

    if (errorMessageKey != null) {
      mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
    }

    SessionManager.setEncodedRequestUri(request);

    if (aiServiceDAO != null) {
      mv.addObject("lunaAiHostAddress", aiServiceDAO.getLunaAiHostAddress());
    }

    return mv;
  }

  /**
   * Runs an annotation search, optionally pre-filtered by catalog terms. Search values are split
   * into annotation values (AnnotationSearchFieldValue or a blank field name) and catalog values.
   * Catalog values run first on a serialized clone of the criteria, and the ids they find become
   * the specific media ids that restrict the annotation search. The marker view and the fragment
   * view use different facade calls, and each handles a single annotation term differently from
   * several.
   */
  private ModelAndView constructAnnotationView(String view, MediaSearchCriteria searchCriteria,
      HttpServletRequest request, HttpServletResponse response) {

    ModelAndView mv = new ModelAndView(checkForAlternateParentView(request, view, response));
    // parsedQuery captures the criteria before this method strips catalog values from it and adds
    // the specific media ids.
    mv.addObject("parsedQuery", searchCriteria.toString());

    MessageKeys errorMessageKey = null;
    int offset = ParameterManager.getOffset(request, 0);
    int pageSize = SessionManager.getPageSize(request);
    ParameterManager.getSort(request);
    // Same offset rule as the thumbnail view: an offset below the page size becomes 0.
    if (offset < pageSize) {
      offset = 0;
    }
    if (pageSize > maximumItemsPerPage) {
      pageSize = maximumItemsPerPage;
    }

    MediaSearchResult sr;
    List<Annotation> annotList = null;

    List<Object> specificMediaIds = new ArrayList<Object>();

    if ((searchCriteria != null) && (!searchCriteria.isEmpty())) {
      PagedResults pagedResults = null;

      // get search field values
      List<SearchFieldValue> searchFieldValues = searchCriteria.getSearchFieldValues();
      List<SearchFieldValue> catalogSearchFvs = new ArrayList<SearchFieldValue>();
      List<SearchFieldValue> annotationSearchFvs = new ArrayList<SearchFieldValue>();
      String searchFieldName = "";

      for (SearchFieldValue fv : searchFieldValues) {
        if (fv instanceof AnnotationSearchFieldValue || StringUtils.isBlank(fv.getField())) {
          annotationSearchFvs.add(fv);
        } else {
          catalogSearchFvs.add(fv);
        }
      }
      
      // extract search terms from the annotation search fvs
      List<String> annoSearchTerms = new ArrayList<String>();
      // Every value of every annotation field is split on whitespace into terms, so the values
      // "red ship" and "sail" give three terms. searchFieldName ends up as the field of the last
      // annotation value.
      if (annotationSearchFvs.size() > 0) {
        for (SearchFieldValue annotFv : annotationSearchFvs) {
          List<SearchValue> svs = annotFv.getSearchValues();
          searchFieldName = annotFv.getField();
          for (SearchValue sv : svs) {
            annoSearchTerms.addAll(Arrays.asList(StringUtils.split(sv.getValue())));
          }
        }
      }

      String catalogSearchDescription = null;
      boolean doAnnotationSearch = true;
      boolean incompleteResultSet = false;

      if (catalogSearchFvs.size() > 0) {
        // SerializationUtils.clone makes a deep copy, so removing values from the clone leaves the
        // original criteria's list untouched, and the reverse holds further down.
        MediaSearchCriteria catalogSearchCriteria = (MediaSearchCriteria) SerializationUtils.clone(searchCriteria);

        if (messageSource != null) {
          catalogSearchCriteria.setMessageSource(messageSource);
        }

        catalogSearchCriteria.setAnnotationSearch(false);

        // eliminate the annotation search values from the cloned search criteria
        Iterator<SearchFieldValue> csfvIter = catalogSearchCriteria.getSearchFieldValues().iterator();
        while (csfvIter.hasNext()) {
          Object csfv = csfvIter.next();
          if (csfv instanceof AnnotationSearchFieldValue) {
            csfvIter.remove();
          }
        }

        // Initializing media fields and adding fields to search criteria
        List<MediaField> mediaFields = insight.getMediaFields(catalogSearchCriteria.getCollectionLimit());
        addSortFieldsToSeachCriteria(request, catalogSearchCriteria, mediaFields);
        catalogSearchCriteria.setMediaFields(mediaFields);

        // Only the first 2000 catalog hits can narrow the annotation search. When the total is
        // larger, incompleteResultSet also suppresses paging and the no-media error further down,
        // and the view is told through the incompleteResultSet, completeResultSetCount,
        // catalogSearchPageSize and catalogSearchOffset keys.
        int CATALOG_SEARCH_PAGE_SIZE = 2000;
        int catalogSearchOffset = 0;

        MediaSearchResult catalogSearchResult = insight.findMedia(catalogSearchCriteria, catalogSearchOffset,
            CATALOG_SEARCH_PAGE_SIZE, false);

        mv.addObject("completeResultSetCount", catalogSearchResult.getTotalNumberOfResults());
        mv.addObject("catalogSearchPageSize", CATALOG_SEARCH_PAGE_SIZE);
        mv.addObject("catalogSearchOffset", catalogSearchOffset);

        // check to see whether the catalog search resulted in an incomplete
        // result set. if so... do not set the "pagedResults" for the model and view
        // and inform user...

        if (catalogSearchResult.getTotalNumberOfResults() > CATALOG_SEARCH_PAGE_SIZE) {
          // the result set was incomplete
          incompleteResultSet = true;
          mv.addObject("incompleteResultSet", true);
        }

        // get all the media ids for the results from the catalog search
        if (catalogSearchResult.getResults() != null && catalogSearchResult.getResults().size() > 0) {
          for (MediaResult mr : catalogSearchResult.getResults()) {
            specificMediaIds.add(mr.getIdentity());
          }
        } else {
          // we need this logic because you can only set a search criteria object
          // specific Ids if they are actually specific ids.
          doAnnotationSearch = false;
        }

        // remove all non-annotation search fvs from the original, non-cloned, search criteria
        Iterator<SearchFieldValue> annotFvIter = searchCriteria.getSearchFieldValues().iterator();
        while (annotFvIter.hasNext()) {
          SearchFieldValue fv = annotFvIter.next();
          if (!(fv instanceof AnnotationSearchFieldValue)) {
            annotFvIter.remove();
          }
        }

        // The catalog part's description is saved here and appended to the annotation description
        // at the end of this method.
        catalogSearchDescription = catalogSearchCriteria.getDescription(false);

      }

      // Specific ids are set only when the catalog search found media. When it found none,
      // doAnnotationSearch is false, neither branch below runs, and the model gets no results and
      // no error key.
      if (specificMediaIds.size() > 0) {
        searchCriteria.setSpecificMediaIds(specificMediaIds);
      }

      if (doAnnotationSearch && StringUtils.equals(view, annotationMarkerView)) {
        if (annoSearchTerms.size() == 1) {

          // The marker view asks for media by annotation for this page; useAnnoParentMediaDoc is
          // passed through unchanged.
          sr = insight.findMediaByAnnotation(searchCriteria, offset, pageSize, useAnnoParentMediaDoc);

          if (sr != null && sr.getResults() != null) {

            // build up list of media ids from annotations
            List<String> specificIds = new ArrayList<String>();
            // Only LuceneMediaResult ids are collected; findSpecificMedia then narrows the
            // criteria to the media on this page, so the annotation lookup that follows is keyed
            // to them.
            for (Result result : sr.getResults()) {
              if (result instanceof LuceneMediaResult) {
                LuceneMediaResult lmr = (LuceneMediaResult) result;
                specificIds.add((String) lmr.getId());
              }
            }

            try {
              searchCriteria.findSpecificMedia(specificIds, searchCriteria.getCollectionLimit());
            } catch (InvalidSearchQuery e) {
              log.error("Error in findSpecificMedia(..)", e);
            }

            // get annotations for each media
            annotList = insight.getAnnotationsByCriteria(searchCriteria, 0, pageSize * 100000);

            // add to map by media id
            Map<String, List<Annotation>> mediaIdAnnotMap = new HashMap<String, List<Annotation>>();
            // Annotations are grouped by media id, keeping their returned order within each group.
            for (Annotation a : annotList) {
              if (!mediaIdAnnotMap.containsKey(a.getMediaId())) {
                mediaIdAnnotMap.put(a.getMediaId(), new ArrayList<Annotation>());
              }
              List<Annotation> thisList = mediaIdAnnotMap.get(a.getMediaId());
              thisList.add(a);
              mediaIdAnnotMap.put(a.getMediaId(), thisList);
            }

            mv.addObject("mediaIdAnnotations", mediaIdAnnotMap);

            mv.addObject("searchResult", sr);

            // only add pagedResults if the result set is complete
            if (!incompleteResultSet) {
              pagedResults = new PagedResults(maximumNumberOfPages, pageSize);
              pagedResults.initialize(request, sr);
              mv.addObject("pagedResults", pagedResults);
            }

          } else {
            if (!incompleteResultSet) {
              errorMessageKey = MessageKeys.NO_MEDIA_FOUND_ERROR;
            }
          }

          // The single term is escaped for JavaScript before trimming, as it is written into page
          // script.
          mv.addObject("terms", StringUtils.trim(StringEscapeUtils.escapeJavaScript(annoSearchTerms.get(0))));

        } else {

          // Several terms are joined with leading spaces and trimmed later: ["red", "ship"] gives
          // " red ship", shown as "red ship". The media ids for all terms come from
          // findMediaIdsByAnnotations at this offset and page size, and the view receives
          // isMultiTerm.
          StringBuilder builder = new StringBuilder();
          for (String t : annoSearchTerms) {
            builder.append(" ").append(t);
          }
          String text = builder.toString();
          List<String> mediaIds = insight.findMediaIdsByAnnotations(annoSearchTerms, offset, pageSize, searchCriteria);
          if (mediaIds != null && !mediaIds.isEmpty()) {
            mv.addObject("mediaIds", mediaIds);
          } else if (!incompleteResultSet) {
            errorMessageKey = MessageKeys.NO_MEDIA_FOUND_ERROR;
          }
          mv.addObject("terms", StringUtils.trim(StringEscapeUtils.escapeJavaScript(text)));
          mv.addObject("isMultiTerm", true);
        }

        if (StringUtils.isNotBlank(searchFieldName)) {
          mv.addObject("searchFieldName", searchFieldName);
        }

      } else if (doAnnotationSearch) {

        if (annoSearchTerms.size() == 1) {
          // The fragment view with one term pages annotation results; isMultiTerm is still set
          // when the first result is a LuceneAnnotationGroupResult.
          AnnotationSearchResult asr = insight.findAnnotations(searchCriteria, offset, pageSize);

          if (asr != null && !asr.isEmpty()) {
            if (!incompleteResultSet) {
              pagedResults = new PagedResults(maximumNumberOfPages, pageSize);
              pagedResults.initialize(request, asr);
              mv.addObject("pagedResults", pagedResults);
            }

            mv.addObject("searchResult", asr);
          } else {
            if (!incompleteResultSet) {
              errorMessageKey = MessageKeys.NO_MEDIA_FOUND_ERROR;
            }
          }

          if (asr != null && asr.getResults() != null && asr.getResults().size() > 0
              && asr.getResults().get(0) instanceof LuceneAnnotationGroupResult) {
            mv.addObject("isMultiTerm", true);
          }
          mv.addObject("terms", StringUtils.trim(StringEscapeUtils.escapeJavaScript(annoSearchTerms.get(0))));

        } else {

          StringBuilder builder = new StringBuilder();
          for (String t : annoSearchTerms) {
            builder.append(" ").append(t);
          }
          String text = builder.toString();
          List<String> mediaIds = insight.findMediaIdsByAnnotations(annoSearchTerms, offset, pageSize, searchCriteria);
          if (mediaIds != null && !mediaIds.isEmpty()) {
            mv.addObject("mediaIds", mediaIds);
          } else if (!incompleteResultSet) {
            errorMessageKey = MessageKeys.NO_MEDIA_FOUND_ERROR;
          }
          mv.addObject("terms", StringUtils.trim(StringEscapeUtils.escapeJavaScript(text)));
          mv.addObject("isMultiTerm", true);
        }
        if (StringUtils.isNotBlank(searchFieldName)) {
          mv.addObject("searchFieldName", searchFieldName);
        }

      }
    
      // The final description reads as the annotation description, then " AND ", then the catalog
      // description.
      if (StringUtils.isNotBlank(catalogSearchDescription)) {
        searchCriteria.setDescription(searchCriteria.getDescription() + " AND " + catalogSearchDescription);
      }

    }

    SessionManager.setEncodedRequestUri(request);

    if (errorMessageKey != null) {
      mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
    }
    return mv;
  }

  /**
   * Sort fields come from the sort parameter, split on commas, with empty entries skipped. A
   * leading "-" on any entry calls setSortOrder(true) for the whole criteria, so "-date,title"
   * adds the date and title fields and sets that order once. With no sort parameter and exactly
   * one collection in session context, that collection's default sort fields are used instead.
   */
  private void addSortFieldsToSeachCriteria(HttpServletRequest request, MediaSearchCriteria searchCriteria,
      Collection<MediaField> mediaFields) {
    if (ParameterManager.getSort(request) != null) {

      // multiple sort fields are allowed, delimited by commas
      String[] fieldNames = StringUtils.split(ParameterManager.getSort(request), ",");

      for (String fieldName : fieldNames) {
        if (StringUtils.isNotEmpty(fieldName)) {
          // the sort field param can begin with a '-', indicate sort of that
          // type desc.
          if (fieldName.startsWith("-")) {
            fieldName = fieldName.substring(1);
            searchCriteria.setSortOrder(true);
          }
          // Each field is looked up by name within the criteria's collection limit, and the
          // criteria is marked as sorted by request after the first field.
          searchCriteria.addSortField(insight.getMediaField(searchCriteria.getCollectionLimit(), fieldName));

          if (!searchCriteria.getSortByRequest()) {
            searchCriteria.setSortByRequest(true);
          }

        }
      }

    } else {
      // This branch requires the session collection list to be non-null, since size() is called on
      // it directly.
      if ((SessionManager.getCollectionsInContext(request).size() == 1)
          && SessionManager.getCollectionsInContext(request).get(0) != null) {
        // use the default collection sort types:
        searchCriteria.addSortField((SessionManager.getCollectionsInContext(request).get(0)).getDefaultCollectionSortFields());
      }
    }
  }

  /**
   * Shows the signed-in user's own uploads, one page at a time, for credentials that allow upload;
   * any other request gets accessErrorView with the access error message. Only the requested page
   * is fetched, but the total is set to the user's full upload count, so PagedResults can cover
   * every page.
   */
  @RequestMapping("/view/myMedia")
  public ModelAndView handleMyMediaView(HttpServletRequest request, HttpServletResponse response) throws ServletException {

    ModelAndView mv = null;
    String title = null;
    MessageKeys errorMessageKey = null;
    User user = SessionManager.getUser(request);
    if (user != null && (SessionManager.getCredentials(request).isUploadAllowed())) {
      mv = new ModelAndView(myMediaThumbnailView);

      // Offset defaults to -1 and is reset to 0 only when it reaches past the upload count; page
      // size comes from the session attribute "pgs", which must be set since it is unboxed.
      int offset = ParameterManager.getOffset(request, -1);

      int pageSize = (Integer) request.getSession().getAttribute("pgs");

      PagedResults pagedResults = null;
      List<MediaResult> results = new ArrayList<MediaResult>();
      String coreLibraryBaseUrl = editorLibraryUrls.getCoreLibraryBaseUrl();
      int mediaCount = insight.getExternalMediaCountByUser(user.getId(), coreLibraryBaseUrl);
       
      if (mediaCount > 0) {
        
        if (offset >= mediaCount) {
          offset = 0;
        }
        results.addAll(insight.getExternalMediaByUser(user.getId(), coreLibraryBaseUrl,  
           pageSize, offset));
      }

      MediaSearchResult sr = new MediaSearchResult(results);
      sr.setTotalNumberOfResults(mediaCount);
      // An empty page, including a user with no uploads, gets the MYMEDIA_NO_MEDIA_FOUND_ERROR
      // message and no pagedResults.
      if (sr == null || sr.isEmpty()) {
        errorMessageKey = MessageKeys.MYMEDIA_NO_MEDIA_FOUND_ERROR;
      } else {

        pagedResults = new PagedResults(maximumNumberOfPages, pageSize);
        pagedResults.initialize(request, sr);
        results = sr.getResults();
        sr = new MediaSearchResult(results);
        
      }

      title = WebMessageManager.getMessage(MessageKeys.MYMEDIA_TITLE, request);

      mv.addObject("searchResult", sr);
      populateModelView(mv, title, request);
      mv.addObject("pagedResults", pagedResults);
      mv.addObject("thumbnailViewUrlKey", "link.view.all.url");
      mv.addObject("hideThumbnailLink", true);
      mv.addObject("hideShareThisLink", true);
      mv.addObject("hideSort", true);
      if (errorMessageKey != null) {
        mv.addObject("errorMessage", WebMessageManager.getMessage(errorMessageKey, request));
      }
    } else {
      mv = new ModelAndView("accessErrorView");
      mv.addObject("error", WebMessageManager.getMessage(MessageKeys.MYMEDIA_ACCESS_ERROR, request));
      
    }
    SessionManager.setEncodedRequestUri(request);
    return mv;
  }

  @Autowired
  public void setInsight(InsightFacade insight) {
    this.insight = insight;
  }

  // getters and setters for the spring container to call
  public void setThumbnailView(String view) {
    thumbnailView = view;
  }

  public void setMaximumNumberOfPages(int maximumNumberOfPages) {
    this.maximumNumberOfPages = maximumNumberOfPages;
  }

  public void setGroupThumbnailView(String groupThumbnailView) {
    this.groupThumbnailView = groupThumbnailView;
  }

  public void setSearchThumbnailView(String searchThumbnailView) {
    this.searchThumbnailView = searchThumbnailView;
  }

  public void setCollectionThumbnailView(String collectionThumbnailView) {
    this.collectionThumbnailView = collectionThumbnailView;
  }

  public void setMediaExportView(String mediaExportView) {
    this.mediaExportView = mediaExportView;
  }

  public void setMaximumExportedMedia(int maximumExportedMedia) {
    this.maximumExportedMedia = maximumExportedMedia;
  }

  public void setMaximumItemsPerPage(int maximumItemsPerPage) {
    this.maximumItemsPerPage = maximumItemsPerPage;
  }

  public String getFetchMediaView() {
    return fetchMediaView;
  }

  public void setFetchMediaView(String fetchMediaView) {
    this.fetchMediaView = fetchMediaView;
  }

  /**
   * @param useAnnoParentMediaDoc
   *          the useAnnoParentMediaDoc to set
   */
  public void setUseAnnoParentMediaDoc(boolean useAnnoParentMediaDoc) {
    this.useAnnoParentMediaDoc = useAnnoParentMediaDoc;
  }
  
  public void setMessageSource(MessageSource messageSource) {
    this.messageSource = messageSource;
  }

  public void setAiServiceDAO(AIServiceDAO aiServiceDAO) {
    this.aiServiceDAO = aiServiceDAO;
  }


}
