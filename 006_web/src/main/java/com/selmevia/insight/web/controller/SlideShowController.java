/*
 * Spring MVC controller that builds the slideshow pages for a media group, a search query, a
 * collection and a presentation, plus JSON batch responses that supply later pages of the same
 * slideshows. Each full-page handler checks the batch parameter first and hands off to its batch
 * variant when it is positive. The group and search paths fetch results through InsightFacade, cut
 * them to the first page, and pass them through getAndFilterMedia. That method drops items from
 * unavailable collections and rewrites field text before filling the model. Return URLs come from
 * the request only when isNavigableReturnUrl accepts them; otherwise a default page URL is built.
 * Fields hold only injected services, view names and the isLuna7 switch, so no per-request state
 * is kept on the controller.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.Presentation;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.Slide;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaSearchUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.tags.RenderComplexText;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.techempower.ReflectiveComparator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;

/**
 * Handlers read their inputs from the request through ParameterManager and from the session
 * through SessionManager, and never write to the controller's fields.
 */
@Controller
public class SlideShowController {

    /**
     * Default page size used by every handler when the request gives no batch size, both for the
     * first page of a full slideshow and for each batch.
     */
    private static final int MEDIA_GROUP_BATCH_SIZE = 20;
    /**
     * Count passed to findMedia by the search and collection slideshows, which always ask for
     * results starting at offset 0.
     */
    private static final int MAX_SEARCH_RESULTS = 2000;
    /**
     * Maximum word length handed to RenderComplexText when field values are rewritten in
     * renderComplextText.
     */
    private static final int SLIDE_SHOW_MAX_WORD_LENGTH = 27;

    @Autowired
    private InsightFacade insight;

    @Autowired
    private EditorLibraryUrls editorLibraryUrls;

    /**
     * Default view names; the setters below let configuration replace them.
     */
    private String slideShowView = "slideShowView";
    private String presentationSlideShowView = "presentationSlideShowView";

    /**
     * JSON view shared by all three batch handlers; the model keys they set ("object", "sr" and so
     * on) are what it receives.
     */
    @Autowired
    private JsonView slideShowBatchView;
    private String fetchPresentationView = "fetchPresentationView";

    /**
     * Chooses which facade call gathers a group's media in handleGroupSlideShow; it defaults to
     * true and is protected so subclasses can switch it.
     */
    protected boolean isLuna7 = true;

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    public void setSlideShowView(String slideShowView) {
        this.slideShowView = slideShowView;
    }

    public void setPresentationSlideShowView(String presentationSlideShowView) {
        this.presentationSlideShowView = presentationSlideShowView;
    }

    public void setFetchPresentationView(String fetchPresentationView) {
        this.fetchPresentationView = fetchPresentationView;
    }

    /**
     * Any positive batch parameter hands the request to handleGroupSlideShowBatch. Otherwise the
     * first page of the group is built, along with the id list of every allowed item. When the
     * group cannot be loaded, the bare slideShowView is returned with no model entries.
     */
    @RequestMapping("/slideshow/group/*")
    public ModelAndView handleGroupSlideShow(HttpServletRequest request,
                                             HttpServletResponse response)
            throws ServletException, DataAccessException, JSONException {
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        // -1 stands for an absent parameter, so only values above 0 select the batch response.
        int batch = ParameterManager.getBatch(request, -1);
        if (batch > 0) {
            return handleGroupSlideShowBatch(request, response);
        }

        ModelAndView mv = new ModelAndView(slideShowView);
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        User user = SessionManager.getUser(request);
        String password = SessionManager.getStoredMediaGroupPassword(request, mgid);
        // The password stored in the session for this group id is passed along. A null result
        // skips all model setup below.
        MediaGroup group = insight.getMediaGroup(mgid, user, password);
        if (group != null) {
            List<MediaResult> results = new ArrayList<>();
            // In both branches the group's media from all collections is narrowed by
            // filterForMediaType before anything else happens.
            if (isLuna7) {
                results = insight.filterForMediaType(insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request),
                        group));
            } else {
                results = insight.findMediaByGroupAllCollections(authenticable, group);
                results = insight.filterForMediaType(results);
            }

            // External "My Media" items are put into the results at their positions in the group's
            // id list. This happens before filtering, so they are counted and appear in the id
            // list.
            addGroupExternalMediaToResults(request, group.getMediaIds(), results);
            int offset = 0;
            // Check for page size override via request
            int testSize = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);
            // Page size is the smaller of the result count and the requested batch size. For
            // example, 35 results and a size of 20 give 20, while 8 results give 8. It is computed
            // before filtering, so the copy loop below also checks the list size.
            int num = results.size() <= testSize ? results.size() : testSize;

            List<MediaResult> reducedResults = new ArrayList<>();
            // The list is wrapped so filterMediaByAllowedCollection can drop entries through the
            // result object.
            MediaSearchResult sr = new MediaSearchResult(results);

            // Looked up once and passed on to getAndFilterMedia so the lookup is not repeated for
            // this request.
            List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForGroup(authenticable,
                    group);

            // Filtering runs before the id list is built, so completeIdList and maxNumMedia cover
            // only items the user may see.
            filterMediaByAllowedCollection(sr, unallowedCollections);

            // Each entry is a String. Identities already in valid media id format are kept as they
            // are, and any other identity is converted with toString. Entries keep the order of
            // the filtered results.
            ArrayList<Object> idList = new ArrayList<Object>();
            results = sr.getResults();
            for (int i = 0; i < results.size(); i++) {
                Object identity = null;
                if (results.get(i).getIdentity() instanceof String &&
                        InsightWebUtils.isValidLunaMediaIdFormat((String) results.get(i).getIdentity())) {
                    identity = results.get(i).getIdentity();

                } else {
                    identity = (Object) (results.get(i).getIdentity().toString());
                }
                // Adding at index i equals appending, because the list grows by one on each pass.
                idList.add(i, identity);
            }
            results = sr.getResults();
            if (results.size() > 0) {
                // offset is always 0 here, so this copies the first num filtered results. If
                // filtering left 15 of 20 expected items, only 15 are copied.
                for (int i = offset; (i < offset + num) && (i < results.size()); i++) {
                    reducedResults.add(i, results.get(i));
                }
            }
            // Get a full media version of the partial set returned by the results of
            // the search
            for (int i = 0; i < reducedResults.size(); i++) {
                // Each page entry is swapped for the full Media record. When none is returned, the
                // partial search result stays in place.
                Media m = insight.getMedia(authenticable.getCredentials(), reducedResults.get(i).getIdentity(), true);
                if (m != null) {
                    reducedResults.set(i, m);
                }
            }

            // The filter runs again inside getAndFilterMedia, this time on the full Media objects,
            // which are checked by their own collection.
            mv = getAndFilterMedia(request, user, new MediaSearchResult(reducedResults), group,
                    unallowedCollections,
                    slideShowView);
            String embed = ParameterManager.getEmbedded(request);
            mv.addObject("embedded", embed);

            // Pass the ?return=, or generate it
            String appContext = SessionManager.getApplicationContext(request);
            String domain = request.getRequestURL().substring(0,
                    request.getRequestURL().indexOf(request.getRequestURI()));
            // A usable return parameter wins; otherwise the groups page URL is built from the
            // domain, the application context and the GROUPS_PAGE message text.
            String retUrl = isNavigableReturnUrl(ParameterManager.getReturnUrl(request)) ? ParameterManager
                    .getReturnUrl(request)
                    : InsightWebUtils.constructMediaGroupsUrl(domain, appContext,
                    WebMessageManager.getMessage(MessageManager.MessageKeys.GROUPS_PAGE, null,
                            request));
            mv.addObject("returnUrl", retUrl);
            // Also stored as a request attribute under the returnUrl parameter name, so code
            // reading request attributes sees the chosen URL rather than the raw parameter.
            request.setAttribute(ParameterManager.ParamNames.returnUrl.toString(), retUrl);

            // Set the id list and size
            mv.addObject("completeIdList", idList);
            // The total after filtering, not the page size, so the view knows how many items the
            // slideshow holds in all.
            mv.addObject("maxNumMedia", results.size());
        }
        return mv;
    }

    /**
     * Gets the and filter media.
     *
     * @param request  the request
     * @param user     the user
     * @param sr       the sr
     * @param group    the group
     * @param view     the view name or view
     * @return the and filter media
     */
    private ModelAndView getAndFilterMedia(
            HttpServletRequest request,
            User user,
            MediaSearchResult sr,
            MediaGroup group,
            Object view) {
        // Looks up the unavailable collections for the given group, then delegates to the overload
        // that takes them directly.
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForGroup(authenticable,
                group);
        return getAndFilterMedia(request, user, sr, group, unallowedCollections, view);
    }

    /**
     * Gets the and filter media.
     *
     * @param request                the request
     * @param user                   the user
     * @param sr                     the sr
     * @param group                  the group
     * @param unallowedCollections   the unallowed collections
     * @param view                   the view name or view
     * @return the and filter media
     */
    private ModelAndView getAndFilterMedia(
            HttpServletRequest request,
            User user,
            MediaSearchResult sr,
            MediaGroup group,
            List<MediaCollection> unallowedCollections,
            Object view) {
        // A ModelAndView is used as given and a View is wrapped. Any other value is cast to a
        // String view name.
        ModelAndView mv = (view instanceof ModelAndView) ? (ModelAndView) view
                : view instanceof View ? new ModelAndView((View) view) : new ModelAndView((String) view);

        // Removal comes before rendering so dropped items are never rendered. Both steps change
        // the result objects in place.
        filterMediaByAllowedCollection(sr, unallowedCollections);

        // Render any text linebreaks so they display as html
        renderComplextText(sr);

        @SuppressWarnings("unused")
        List<MediaResult> mediaResults = null;
        // Only group slideshows get a title and group entry; search and batch calls without a
        // group leave them out.
        if (group != null) {
            mv.addObject("title", group.getDisplayName());
            mv.addObject("group", group);
        }
        // The same result object is exposed as both "sr" and "object". "recurse" is set to 2, as
        // in handleFetchSlidesForSlideShow.
        mv.addObject("sr", sr);
        mv.addObject("object", sr);
        mv.addObject("recurse", 2);
        mv.addObject("unavailableCollections", unallowedCollections);
        return mv;
    }

    /**
     * Handle group slide show batch.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    public ModelAndView handleGroupSlideShowBatch(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, DataAccessException {
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        User user = SessionManager.getUser(request);
        String password = SessionManager.getStoredMediaGroupPassword(request, mgid);
        MediaGroup group = insight.getMediaGroup(mgid, user, password);

        // The comma-separated idList parameter is split and each piece kept verbatim; for example,
        // "a,b,c" gives three ids.
        String ids = request.getParameter("idList");
        ArrayList<String> idList = new ArrayList<String>();
        for (String s : ids.split(",")) {
            idList.add(s);
        }

        int offset = ParameterManager.getOffset(request, 0);
        int num = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);

        // A throwaway group holding only the requested ids lets the facade search exactly those
        // ids, paged by offset and num.
        MediaGroup temp = new MediaGroup();
        temp.setMediaIds(idList);
        @SuppressWarnings("unused")
        List<MediaResult> results = new ArrayList<MediaResult>();
        MediaSearchResult sr = insight.mediaSearchByGroupAllCollections(authenticable, temp, offset, num);

        // re-add our external media to the mediaSearchResults.
        if (num < 0) {
            num = group.getMediaIds().size();
        }
        List<String> mids = new ArrayList<String>(group.getMediaIds());
        // The page's slice of the group's own id list runs from offset to offset + num, capped at
        // the list size. For example, with 45 ids, offset 40 and num 20, it covers ids 40 to 44,
        // so external media positions line up with this page's results.
        List<String> partialIdList = mids.subList(offset, Math.min(num + offset, group.getMediaIds().size()));
        addGroupExternalMediaToResults(request, partialIdList, sr.getResults());

        // Get a full media version of the results
        List<MediaResult> fullResults = new ArrayList<MediaResult>(sr.getResults().size());
        // Each result is replaced by its full Media record when one exists; otherwise the partial
        // result is kept, so the list length never changes.
        for (int i = 0; i < sr.getResults().size(); i++) {
            Media m = insight.getMedia(authenticable.getCredentials(),
                    ((MediaResult) sr.getResults().get(i)).getIdentity(), true);
            if (m != null) {
                fullResults.add(m);
            } else {
                fullResults.add((MediaResult) sr.getResults().get(i));
            }
        }
        sr = new MediaSearchResult(fullResults);
        // This overload looks up the unavailable collections for the group again before filtering.
        ModelAndView mv = getAndFilterMedia(request, user, sr, group, slideShowBatchView);

        return mv;
    }

    /**
     * Handle search slide show.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    @RequestMapping("/slideshow/search/**")
    public ModelAndView handleSearchSlideShow(HttpServletRequest request,
                                              HttpServletResponse response)
            throws ServletException, DataAccessException, JSONException {
        // Defer to the batch viewer if requested
        int batch = ParameterManager.getBatch(request, -1);
        if (batch > 0) {
            return handleSearchSlideShowBatch(request, response);
        }

        ModelAndView mv = new ModelAndView(slideShowView);
        String query = ParameterManager.getQuery(request);
        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        searchCriteria.setAuthenticable(authenticable);
        try {
            // The query is parsed against the collections in the session context, then media
            // fields for the collection limit and facets from the request are applied in that
            // order.
            searchCriteria.parse(query, SessionManager.getCollectionsInContext(request));
            searchCriteria.setMediaFields(insight.getMediaFields(searchCriteria.getCollectionLimit()));
            MediaSearchUtils.addFacetsToSeachCriteria(request, searchCriteria);
        } catch (InvalidSearchQuery e) {
            // An invalid query is ignored
        }
        // Sort fields from the request are added even when parsing failed part way.
        addSortFieldsToSeachCriteria(request, searchCriteria, searchCriteria.getMediaFields());

        MediaSearchResult sr = null;
        // An empty criteria object skips findMedia and yields an empty result.
        if (searchCriteria != null && !searchCriteria.isEmpty()) {
            sr = insight.findMedia(searchCriteria, 0, MAX_SEARCH_RESULTS);
        } else {
            sr = new MediaSearchResult(new ArrayList<MediaResult>());
        }

        int batchSize = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);

        User user = SessionManager.getUser(request);

        List<MediaResult> reducedResults = new ArrayList<>();
        List<MediaResult> results = sr.getResults();
        // Results are narrowed by media type. maxNumMedia later reports this count, which is taken
        // before the collection filter runs.
        results = insight.filterForMediaType(sr);
        // Copies at most batchSize leading results; fewer results copy them all.
        for (int i = 0; i < batchSize && i < results.size(); i++) {
            reducedResults.add(i, results.get(i));
        }
        sr = new MediaSearchResult(reducedResults);

        // With no group, the first overload is used for the unavailable-collection lookup.
        mv = getAndFilterMedia(request, user, sr, null, slideShowView);

        // Pass the ?return=, or generate it
        String appContext = SessionManager.getApplicationContext(request);
        String domain = request.getRequestURL().substring(0, request.getRequestURL().indexOf(request.getRequestURI()));
        // A usable return parameter wins; otherwise the browse-all URL is built from the
        // VIEW_ALL_URL message text.
        String retUrl = isNavigableReturnUrl(ParameterManager.getReturnUrl(request)) ? ParameterManager
                .getReturnUrl(request) : InsightWebUtils.constructBrowseAllUrl(domain, appContext,
                WebMessageManager.getMessage(MessageManager.MessageKeys.VIEW_ALL_URL, null, request));
        mv.addObject("returnUrl", retUrl);
        request.setAttribute(ParameterManager.ParamNames.returnUrl.toString(), retUrl);

        // Set the size
        mv.addObject("maxNumMedia", results.size());

        return mv;
    }

    /**
     * Handle search slide show batch.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    public ModelAndView handleSearchSlideShowBatch(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, DataAccessException {
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        User user = SessionManager.getUser(request);

        int offset = ParameterManager.getOffset(request, 0);
        int num = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);

        String ids = request.getParameter("idList");
        ArrayList<String> idList = new ArrayList<String>();
        for (String s : ids.split(",")) {
            idList.add(s);
        }

        MediaGroup temp = new MediaGroup();
        temp.setMediaIds(idList);
        List<MediaResult> results = new ArrayList<MediaResult>();
        // The four-argument facade call applies offset and num to the ids held by the throwaway
        // group.
        results = insight.findMediaByGroupAllCollections(authenticable, temp, offset, num);
        MediaSearchResult sr = new MediaSearchResult(results);
        ModelAndView mv = getAndFilterMedia(request, user, sr, null, slideShowBatchView);
        return mv;
    }

    /**
     * Handle collection slide show.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    @RequestMapping("/slideshow/collection/**")
    public ModelAndView handleCollectionSlideShow(HttpServletRequest request,
                                                  HttpServletResponse response)
            throws ServletException, DataAccessException, JSONException {
        // Defer to the batch viewer if requested
        int batch = ParameterManager.getBatch(request, -1);
        if (batch > 0) {
            return handleCollectionSlideShowBatch(request, response);
        }

        ModelAndView mv = new ModelAndView(slideShowView);
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        MediaCollection mc = ParameterManager.getMediaCollection(request);
        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        searchCriteria.setAuthenticable(authenticable);
        try {
            // Sets the criteria to match all media in the requested collection.
            searchCriteria.findAllMedia(mc);
            searchCriteria.setMediaFields(insight.getMediaFields(searchCriteria.getCollectionLimit()));
        } catch (InvalidSearchQuery query) {
            // An invalid query is ignored
        }

        MediaSearchResult sr = null;
        if (searchCriteria != null && !searchCriteria.isEmpty()) {
            sr = insight.findMedia(searchCriteria, 0, MAX_SEARCH_RESULTS);
        } else {
            sr = new MediaSearchResult(new ArrayList<MediaResult>());
        }

        // If batch size is specified, use it instead of MEDIA_GROUP_BATCH_SIZE
        int batchSize = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);

        // At most batchSize items are turned into Media for the first page.
        List<Media> media = insight.getMediaFromSearchResult(sr, authenticable, batchSize, false);

        mv.addObject("mediaCollection", mc);
        mv.addObject("title", mc.getCollectionName());
        mv.addObject("media", media);
        // Reports the full result count so the view knows how many items exist beyond this page.
        mv.addObject("maxNumMedia", sr.getResults().size());
        return mv;
    }

    /**
     * Handle collection slide show batch.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    public ModelAndView handleCollectionSlideShowBatch(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, DataAccessException {
        ModelAndView mv = new ModelAndView(slideShowBatchView);
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        MediaCollection mc = ParameterManager.getMediaCollection(request);
        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        searchCriteria.setAuthenticable(authenticable);
        try {
            searchCriteria.findAllMedia(mc);
            searchCriteria.setMediaFields(insight.getMediaFields(searchCriteria.getCollectionLimit()));
        } catch (InvalidSearchQuery query) {
            // An invalid query is ignored
        }

        MediaSearchResult sr = null;
        if (searchCriteria != null && !searchCriteria.isEmpty()) {
            int offset = ParameterManager.getOffset(request, 0);
            int num = ParameterManager.getBatchSize(request, MEDIA_GROUP_BATCH_SIZE);
            sr = insight.findMedia(searchCriteria, offset, num);
        } else {
            sr = new MediaSearchResult(new ArrayList<MediaResult>());
        }
        List<Media> media = insight.getMediaFromSearchResult(sr, authenticable);
        mv.addObject("object", media);
        return mv;
    }

    /**
     * Handle presentation slide show.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws ServletException  the servlet exception
     * @throws DataAccessException the data access exception
     */
    @RequestMapping("/playback/presentation/*")
    public ModelAndView handlePresentationSlideShow(HttpServletRequest request,
                                                    HttpServletResponse response)
            throws ServletException, DataAccessException, JSONException {
        ModelAndView mv = new ModelAndView(presentationSlideShowView);
        int pid = ParameterManager.getPresentationId(request, -1);

        String password = SessionManager.getStoredPresentationPassword(request, pid);
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        Presentation presentation = insight.getPresentation(authenticable, pid, password);
        if (presentation != null) {
            // Collections the user cannot reach in this presentation are passed to the view as
            // unavailableCollections.
            List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForPresentation(
                    authenticable,
                    presentation);
            String embed = ParameterManager.getEmbedded(request);
            mv.addObject("title", presentation.getDisplayName());
            mv.addObject("presentation", presentation);
            // The presentation is exposed under both "presentation" and "media". This handler puts
            // no slides in the model; handleFetchSlidesForSlideShow is the handler here that
            // returns them.
            mv.addObject("media", presentation);
            mv.addObject("slides", null);
            mv.addObject("embedded", embed);
            mv.addObject("unavailableCollections", unallowedCollections);

            // Pass the ?return=, or generate it
            String appContext = SessionManager.getApplicationContext(request);
            String domain = request.getRequestURL().substring(0,
                    request.getRequestURL().indexOf(request.getRequestURI()));

            // A usable return parameter wins; otherwise the presentations page URL is built from
            // the PRESENTATIONS_PAGE message text.
            String retUrl = isNavigableReturnUrl(ParameterManager.getReturnUrl(request)) ? ParameterManager
                    .getReturnUrl(request)
                    : InsightWebUtils.constructPresentationsUrl(domain, appContext,
                    WebMessageManager.getMessage(MessageManager.MessageKeys.PRESENTATIONS_PAGE, null,
                            request));
            mv.addObject("returnUrl", retUrl);
            request.setAttribute(ParameterManager.ParamNames.returnUrl.toString(), retUrl);
        }
        return mv;
    }

    /**
     * Handle fetch slides for slide show.
     *
     * @param request  the request
     * @param response the response
     * @return the model and view
     * @throws Exception
     *           the exception
     */
    @RequestMapping("/slideshow/fetchSlides")
    public ModelAndView handleFetchSlidesForSlideShow(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ModelAndView mv = new ModelAndView(fetchPresentationView);

        // The failure response is set first and stays in the model unless a presentation is found
        // below.
        ActionResponse theResponse = new SimpleActionResponse(
                WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request),
                ActionResponse.Status.FAILED);

        mv.addObject("object", theResponse);

        int presentationId = ParameterManager.getPresentationId(request, -1);
        String password = SessionManager.getStoredPresentationPassword(request, presentationId);
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        Presentation p = insight.getPresentation(authenticable, presentationId, password);

        // When the stored lookup gives nothing, the working presentation kept in the session is
        // used instead.
        if (p == null) {
            p = SessionManager.getWorkingPresentation(request);
        }

        if (p != null) {
            List<Slide> slides = insight.getSlides(authenticable, p, false);
            // Slides are sorted through the getDisplayOrder accessor, so list order follows
            // display order rather than the order the facade returned.
            Collections.sort(slides, new ReflectiveComparator("getDisplayOrder", 2));
            mv.addObject("recurse", 2);
            mv.addObject("object", slides);
        }
        return mv;
    }

    /**
     * Whether the given return url is non-blank and either relative or an http(s) url.
     *
     * @param url the requested return url
     * @return true if the url can be used as the return url
     */
    private static boolean isNavigableReturnUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        try {
            String scheme = new URI(url.trim()).getScheme();
            return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Add the values entered in the "sort" parameter into the {@link MediaSearchCriteria} object to be
     * sorted
     *
     * @param request the http request
     * @param searchCriteria the {@link MediaSearchCriteria} to be used for the search
     * @param mediaFields the media fields returned from the search
     */
    private void addSortFieldsToSeachCriteria(HttpServletRequest request, MediaSearchCriteria searchCriteria,
                                              Collection<MediaField> mediaFields) {
        // Add any sort fields passed in from the request
        if (ParameterManager.getSort(request) != null) {
            String[] fieldNames = StringUtils.split(ParameterManager.getSort(request), ",");
            for (String fieldName : fieldNames) {
                if (StringUtils.isNotEmpty(fieldName)) {
                    searchCriteria.addSortField(insight.getMediaField(searchCriteria.getCollectionLimit(), fieldName));
                }
            }
        }
    }

    /**
     * Secondary security
     *
     * @param sr the {@link MediaSearchResult} object to be filtered
     * @param unallowedCollections the list of unallowed collections
     */
    private void filterMediaByAllowedCollection(MediaSearchResult sr, List<MediaCollection> unallowedCollections) {
        List srList = sr.getResults();
        for (int m = 0; m < srList.size(); m++) {
            if (srList.get(m).getClass() == LuceneMediaResult.class) {
                LuceneMediaResult lmr = (LuceneMediaResult) srList.get(m);
                lmr.trimAttributes();
                List fieldsToRemove = new ArrayList();
                // Make sure to remove processed date
                fieldsToRemove.add("_processedDate");
                fieldsToRemove.add("_processedDateMilli");
                fieldsToRemove.add("canonicalServerAddress");
                lmr.removeFieldValues(fieldsToRemove);
                insight.sortFieldsInMediaResult(lmr);
                MediaCollection tempColl = insight.getMediaCollection(
                        InsightWebUtils.getCollectionIdFromLunaMediaId(lmr.getId().toString()));
                if (unallowedCollections.contains(tempColl)) {
                    sr.getResults().remove(lmr);
                    // The index steps back after a removal so the element that moves into this
                    // slot is checked next. For example, with [A unallowed, B], m goes from 0 to
                    // -1, then the loop moves it back to 0 and B is checked.
                    m--;
                }
            } else if (srList.get(m).getClass() == LunaMedia.class) {
                LunaMedia lm = (LunaMedia) srList.get(m);
                MediaCollection tempColl = lm.getCollection();
                if (unallowedCollections.contains(tempColl)) {
                    sr.getResults().remove(lm);
                    m--;
                }
            } else if (srList.get(m).getClass() == ExternalMedia.class) {
                ExternalMedia media = (ExternalMedia) srList.get(m);
                if (!media.getMediaType().equalsIgnoreCase("Image")) {
                    sr.getResults().remove(media);
                    m--;
                }
            }
        }
    }

    /**
     * Render any text linebreaks so they display as html
     *
     * @param sr
     *          the search results
     */
    private void renderComplextText(MediaSearchResult sr) {
        if (sr == null) {
            return;
        }
        List<MediaResult> mrs = sr.getResults();
        for (MediaResult mr : mrs) {
            List<MediaFieldValue> mfvs = mr.getFieldValues();
            if (mfvs != null) {
                for (MediaFieldValue mfv : mfvs) {
                    Object obj = mfv.getValue();
                    String value = StringUtils.EMPTY;
                    if (obj instanceof String) {
                        value = (String) mfv.getValue();
                    } else if (obj instanceof List) {
                        value = StringUtils.join((List) mfv.getValue(), ";");
                    }

                    // A new renderer is made for each value, so no settings carry over between
                    // fields.
                    RenderComplexText rct = new RenderComplexText();
                    rct.setMaxWordLength(SLIDE_SHOW_MAX_WORD_LENGTH);
                    rct.setValue(value);
                    value = rct.getRenderedText();
                    mfv.setValue(value);
                }
            }
        }
    }

    /**
     * Adds the group external media to results.
     *
     * @param request
     *          the request
     * @param idList
     *          the id list
     * @param results
     *          the results
     */
    private void addGroupExternalMediaToResults(HttpServletRequest request, List<String> idList,
                                                List<MediaResult> results) {
        User user = SessionManager.getUser(request);
        List<String> myMediaIdList = null;
        if (results == null) {
            results = new ArrayList<MediaResult>();
        }
        int n = idList.size();
        for (int i = 0; i < n; i++) {
            String id = idList.get(i);
            if (NumberUtils.isNumber(id)) {
                // Numeric media ids are not external media; skip them.
                continue;
            }
            // Only ids whose collection part equals "DEFAULT~0~0" are gathered; every other
            // non-numeric id is left for the regular search results.
            if ("DEFAULT~0~0".equals(
                    InsightCoreUtils.getCollectionIdFromLunaMediaId(id))) {
                // A "My Media" type.
                if (myMediaIdList == null) {
                    myMediaIdList = new ArrayList<String>();
                }
                myMediaIdList.add(id);
            }
        }
        if (myMediaIdList != null) {
            List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList,
                    (user == null) ? 0 : user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), true);
            if (!CollectionUtils.isEmpty(myMediaList)) {
                for (ExternalMedia media : myMediaList) {
                    // Items are placed in the order the facade returns them, so earlier insertions
                    // shift later positions. For example, with idList [x, my1, y] and results [X,
                    // Y], my1 has index 1, which is below 2, giving [X, my1, Y]; an index at or
                    // past the end appends instead.
                    int mediaIndex = idList.indexOf(media.getObjectId().toString());
                    // Keep the media at its position in the id list where possible
                    if (mediaIndex < results.size()) {
                        results.add(mediaIndex, media);
                    } else {
                        results.add(media);
                    }
                }
            }
        }
    }
}
