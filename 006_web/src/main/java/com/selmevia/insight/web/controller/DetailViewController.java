/*
 * Serves a media detail page, a JSON add-to-group endpoint and a media export endpoint.
 * handleDetailView picks a view from theme, embedding and widget-format parameters.
 * populateModelAndView then loads the media through the InsightFacade and fills the model with
 * book URLs, annotations, transcription flags, export limits, search results, groups and viewer
 * choice. handleExportDetailView throttles large exports by IP, user or session. It then picks one
 * export URL by clamping the requested resolution index against the available URLs and the
 * per-collection maximum. Transcription flags combine a usable-transcription check with
 * restriction, extension and theme gates.
 */
package com.selmevia.insight.web.controller;

import com.talrabex.insight.server.util.ArchiveBookManager;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.dao.exceptions.InsufficientPermissionException;
import com.selmevia.insight.core.dao.http.AIServiceDAO;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.SharedLunaMedia;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.StructuredData;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.UserActivity;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationGroupResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneAnnotationResult;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.BookInfoManager;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.TranscriptionAnnotations;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.theme.ThemeNameSupport;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.MediaExportView;
import com.selmevia.insight.web.tags.TranscriptionRouting;
import com.selmevia.insight.web.utils.InsightWebUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;
import org.springframework.web.util.UriUtils;

/**
 * A spring-wired controller for the media detail view, for adding a media to a group and for exporting a media.
 */
@Controller
public class DetailViewController {

    /**
     * Source name passed to existsTranscriptionFor by both hasBookTranscription and
     * hasUsableTranscription, so book and image checks query the same transcription source.
     */
    private static final String BOOK_TRANSCRIPTION_SOURCE = "book_transcription";

    /**
     * Static logger used by the static theme and transcription-flag helpers, which have no access
     * to the instance log field.
     */
    private static final Log LOG = LogFactory.getLog(DetailViewController.class);

    /**
     * Instance logger used by the request handlers and populateModelAndView.
     */
    protected Log log = LogFactory.getLog(getClass());
    /**
     * The InsightFacade used by this DetailViewController to access the Luna Server.
     */
    @Autowired
    private InsightFacade insight;
    /**
     * Supplies the core library base URL that getExternalMediaDetails receives when external media
     * are loaded for both the detail page and export.
     */
    @Autowired
    private EditorLibraryUrls editorLibraryUrls;
    /**
     * The name of the default view for this DetailViewController to forward handled requests to.
     */
    private String detailView = "detailView";  //for classic view mode
    /**
     * JSON view that renders the "object" model entry set by handleDetailViewSubmit.
     */
    @Autowired
    private JsonView detailViewSubmit;
    /**
     * Default export view; it receives exportUrlList, mediaList, media and displayName when export
     * is allowed and URL selection succeeds.
     */
    @Autowired
    private MediaExportView mediaExportView;
    /**
     * Replaces whichever view was chosen only when the template is blank and widgetFormat is
     * exactly "simple".
     */
    private String simpleView = "simpleView"; //for simple widgetformat mode
    /**
     * Returned by export for session-validation failure, throttling and any failure while loading
     * or selecting URLs, each with its own "error" message.
     */
    private String accessErrorView = "accessErrorView";
    /**
     * Handed to handleAccessVerification so a fully restricted visitor can be sent to the login
     * view.
     */
    private String loginView = "loginView";

    /**
     * May be absent; populateModelAndView checks it for null before exposing the AI host address
     * and summary flag.
     */
    @Autowired
    private AIServiceDAO aiServiceDAO;

    /**
     * Used for setting the facade as a spring-injected interface to the Luna Core.
     *
     * @param insight
     */
    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }


    /**
     * Used for setting the name of the default detail view.
     *
     * @param view
     */
    public void setDetailView(String view) {
        this.detailView = view;
    }

    /**
     * Handles any path under /detail/; Spring prefers the more specific /detail/submit and
     * /detail/export mappings, so those never reach this method.
     */
    @RequestMapping("/detail/*")
    public ModelAndView handleDetailView(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        String viewName = detailView; //classic view mode
        String theme = ParameterManager.getTheme(request);
        String embedded = ParameterManager.getEmbedded(request);
        // The heritage view is used only when the trimmed theme equals "heritage" ignoring case,
        // the template is not blank and no embedded value is given; for example theme " Heritage "
        // alone gives detailViewHeritage, but adding embedded=true keeps detailView.
        if ("heritage".equalsIgnoreCase(StringUtils.trimToEmpty(theme)) && !ParameterManager.isBlankTemplate(request) &&
                StringUtils.isEmpty(StringUtils.trimToEmpty(embedded))) {
            viewName = "detailViewHeritage";  // using heritage theme tinted html for this request
        }

        // The view name can still be replaced by simpleView below, which then overrides the
        // heritage choice as well.
        ModelAndView mv = new ModelAndView(viewName);

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        String fullTextSearchChecked = "";
        String dateRangeSearchChecked = "";
        String annotSearchChecked = "";

        String fullTextSearch = ParameterManager.getFullTextSearch(request);
        String dateRangeSearch = ParameterManager.getDateRangeSearch(request);
        String annotSearch = ParameterManager.getAnnotationSearch(request);

        // Only fully restricted credentials go through access verification; a non-null result ends
        // the request before any media is loaded, while null lets it continue normally.
        if (authenticable.getCredentials().isFullyRestricted()) {
            final ModelAndView modelAndView = InsightWebUtils.handleAccessVerification(request, authenticable, insight, loginView, log);
            if (modelAndView != null) {
                return modelAndView;
            }
        }


        // At most one search option becomes "checked", with annotation search ahead of full text
        // and full text ahead of date range; each parameter counts only when its value equals its
        // own parameter name.
        if (ParameterManager.ParamNames.annotSearch.toString().equals(annotSearch)) {
            annotSearchChecked = "checked";
        } else {
            if (ParameterManager.ParamNames.fullTextSearch.toString().equals(fullTextSearch)) {
                fullTextSearchChecked = "checked";
            } else {
                if (ParameterManager.ParamNames.dateRangeSearch.toString().equals(dateRangeSearch)) {
                    dateRangeSearchChecked = "checked";
                }
            }
        }

        if ((ParameterManager.isBlankTemplate(request)) &&
                request.getParameter("widgetFormat") != null && request.getParameter("widgetFormat").equals("simple")) {
            // signal to the front end that the request intends a simple format.
            mv = new ModelAndView(simpleView); // this is just for simple widget format
        }

        log.debug(mv.getViewName());

        // populateModelAndView lets a DataAccessException escape only for an anonymous user, so
        // this catch is the anonymous path to the login page.
        try {
            populateModelAndView(request, response, mv);
        } catch (DataAccessException e) {
            // anonymous access to a media that is not viewable: send the user to the login page
            String loginUrl = request.getContextPath() + request.getServletPath()
                    + WebMessageManager.getMessage(MessageManager.MessageKeys.LOGIN_URL, request);
            // getRequestURL excludes the query string, so the returnUrl carries only the scheme,
            // host and path of the detail page.
            return new ModelAndView(new RedirectView(loginUrl + "?" + ParameterManager.ParamNames.returnUrl + "="
                    + request.getRequestURL()));
        }

        mv.addObject("fullTextSearchChecked", fullTextSearchChecked);

        return mv;
    }

    /** The media template page (link.media.template.url) the detail page's viewer frame loads. */
    @RequestMapping("/mediaTemplate")
    public ModelAndView handleMediaTemplate() {
        // Returns only a logical view name with an empty model; the configured view resolver
        // locates the template.
        return new ModelAndView("mediaTemplateView");
    }

    /**
     * Handles add to group request call from other places in the page
     *
     * @param request  servlet request object
     * @param response servlet response object
     * @return the SimpleActionResponse encoded in a JSON object
     * @throws javax.servlet.ServletException
     */
    @RequestMapping("/detail/submit")
    public ModelAndView handleDetailViewSubmit(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        // The response starts as FAILED with the generic message, so every path that does not
        // reach the success step reports failure.
        ModelAndView mv = new ModelAndView(detailViewSubmit);

        SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request), ActionResponse.Status.FAILED);

        // A missing group id defaults to -1; only a non-negative group id together with a media id
        // attempts the add.
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        String mid = ParameterManager.getMediaId(request);
        if (mgid > -1 && mid != null) {
            // generate personalized response object to send back to the client.
            try {
                // The session is marked as having a modified group, and the status becomes
                // SUCCESS, only when addMediaToGroup returns without throwing.
                insight.addMediaToGroup(mgid, mid, SessionManager.getUser(request));
                SessionManager.setMediaGroupModifed(request, mgid);
                theResponse.setStatus(ActionResponse.Status.SUCCESS);
                theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_SUCCESSFULLY, request));

            } catch (Exception e) {
                // The username is read null-safely for the log; the status stays FAILED while the
                // message switches to the could-not-save variant.
                log.error("Unable to add Media id=" + mid + " to Group id=" + mgid + " for Username=" + (SessionManager.getUser(request) == null ? null : SessionManager.getUser(request).getUsername()) + ".");
                theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NOSAVE_TOGROUP, request));
                log.error(e);
            }
        } else {
            // Missing or negative ids keep the generic failure message.
            theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request));
        }
        // add the action-response object to the model so JSON encoder sees it.
        mv.addObject("object", theResponse);

        // The JSON view serializes the response under the "object" key.
        return mv;
    }

    @RequestMapping("/detail/export")
    public ModelAndView handleExportDetailView(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Replaced by accessErrorView on validation or throttling failure, by a redirect for
        // books, or by the failure view when loading throws.
        ModelAndView mv = new ModelAndView(mediaExportView);
        String mediaId = ParameterManager.getMediaId(request);

        Boolean validateRequest = false;
        Boolean validateByIP = false;

        // Both flags come from the application configuration fetched on every export request,
        // before the media id is checked.
        ApplicationConfiguration acp = insight.getApplicationConfiguration();
        validateRequest = acp.isValidateRequestBeforeExport();
        validateByIP = acp.isValidateExportByIP();

        // A missing media id throws instead of returning an error view.
        if (mediaId == null) {
            throw new AuthenticationFailureException("Error: access is denied to export this group.");
        }

        // With request validation on, a request whose requested session id is invalid or absent is
        // refused with the validation-failure message before any throttling or media lookup.
        if (validateRequest && !request.isRequestedSessionIdValid()) {
            log.info("Not a valid export request!");
            log.info("Session is valid: " + request.isRequestedSessionIdValid());
            log.info("Requester's IP address: " + request.getRemoteAddr());
            log.info("Requested URL: " + request.getRequestURI().toString() + "?" + request.getQueryString().toString());

            mv = new ModelAndView(accessErrorView);
            mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.EXPORT_VALIDATION_FAILED, request));
            return mv;

        }
        // NumberUtils.toInt yields 0 for a missing or non-numeric parameter, so the lowest
        // resolution index is assumed.
        int selectedResolution = NumberUtils.toInt(ParameterManager.getExportResolutionSize(request));
        Authenticable a = SessionManager.getAuthenticatedEntity(request);

        // Throttling applies only when validation is on and the requested index reaches the
        // configured size; with a threshold of 3, a request for index 2 skips it and index 3 is
        // checked.
        if ((validateRequest && selectedResolution >= acp.getValidateExportSize())) {
            // The configured interval is multiplied by 1000 to get milliseconds; a value of 60
            // gives 60000.
            long exportInterval = acp.getValidateExportInterval() * 1000; // in millis
            boolean canExport = true;

            // Exactly one throttling key is used: the remote IP when IP validation is on and an
            // address is present, else the logged-in user's id, else the session's last
            // high-resolution timestamp.
            if (validateByIP && request.getRemoteAddr() != null && request.getRemoteAddr().length() > 0) {
                UserActivity userActivity = insight.getUserActivity(request.getRemoteAddr());
                // An export is allowed when there is no activity, no recorded time, or the elapsed
                // time is at least the interval; with 60000 ms, a previous export 30 s ago is
                // denied and one 60 s ago is allowed. Allowed exports record the current time
                // right away, keyed by IP, with the user attached only when the entity is a User.
                if (userActivity == null || userActivity.getLastExportTimeMilli() <= 0 || (System.currentTimeMillis() - userActivity.getLastExportTimeMilli()) >= exportInterval) {
                    // save this data
                    insight.saveUserActivity(a instanceof User ? (User) a : null, selectedResolution, System.currentTimeMillis(), request.getRemoteAddr());
                } else {
                    log.info("Export Denied: [" + mediaId + "] : by IP : " + userActivity.toString());
                    canExport = false;

                }

            } else if (a instanceof User) {
                User u = (User) a;
                // Activity is looked up by user id here, but the save still records the remote
                // address alongside the user.
                UserActivity userActivity = insight.getUserActivity(u.getId());
                if (userActivity == null || userActivity.getLastExportTimeMilli() <= 0 || (System.currentTimeMillis() - userActivity.getLastExportTimeMilli()) >= exportInterval) {
                    insight.saveUserActivity(u, selectedResolution, System.currentTimeMillis(), request.getRemoteAddr());
                } else {
                    log.info("Export Denied: [" + mediaId + "] : by user : " + userActivity.toString());
                    canExport = false;
                }

            } else if (SessionManager.getLastHighResDownloadTime(request) > 0 && (System.currentTimeMillis() - SessionManager.getLastHighResDownloadTime(request)) < exportInterval) {
                log.info("Export Denied: [" + mediaId + "] : by session : " + request.getRemoteAddr());
                canExport = false;
            } else {
                SessionManager.setLastHighResDownloadTime(request, System.currentTimeMillis());
            }

            // Every denied branch ends here with the export-limit message instead of the export
            // view.
            if (!canExport) {
                mv = new ModelAndView(accessErrorView);
                mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.EXPORT_LIMIT_EXCEEDED, request));
                return mv;
            }
        }

        // When the credentials forbid export, the export view is returned with an empty model.
        if (SessionManager.getCredentials(request).isExportAllowed()) {
            Media media = null;

            List<Media> mediaList = new ArrayList<Media>();
            List<String> exportUrlList = new ArrayList<String>();

            // Handle external mediaId
            // (Treat a LunaMediaId with no media id (i.e. "DEFAULT~0~0") as an external media)
            User user = SessionManager.getUser(request);
            // Loading follows the same external-versus-Luna rule as populateModelAndView, with
            // user id 0 standing in for an anonymous session.
            try {
                // A collection id of "DEFAULT~0~0" marks external media, and only the numeric
                // media part of the id is passed to the external lookup.
                if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
                    //it is an external media; get media details
                    media = insight.getExternalMediaDetails(String.valueOf(InsightCoreUtils.getMediaIdFromLunaMediaId(mediaId)), user == null ? 0 : user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), true);
                } else {
                    // it is an Luna media; getMedia and enforcing credentials
                    media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
                }
                mediaList.add(media);

                // The requested index is clamped to the last available URL; with 3 URLs a request
                // for 5 uses index 2.
                if (media instanceof ExternalMedia) {
                    Vector<String> exportUrls = null;
                    // The parameter is read again and gives the same index computed before
                    // throttling.
                    selectedResolution = NumberUtils.toInt(ParameterManager.getExportResolutionSize(request));

                    // External media in the DEFAULT collection export from their full image URL
                    // list, while other external media use the facade's export URLs; no
                    // per-collection maximum applies to either.
                    if (media.getIdentity().toString().startsWith("DEFAULT~0~0")) {
                        exportUrls = new Vector<String>(media.getFullImageUrls());
                    } else //all other external collectionIds have an export tag
                        exportUrls = insight.getExportUrls(media);
                    // authorized collections are not checked for external media
                    exportUrlList.add(exportUrls.get(selectedResolution > exportUrls.size() - 1 ? exportUrls.size() - 1 : selectedResolution));
                } else {
                    // Books bypass the export view and redirect to a PDF URL that BookInfoManager
                    // derives from the media's URL source and the configured archive processing
                    // folder.
                    if (media.getMediaType().equalsIgnoreCase("BOOK")) {
                        LunaMedia lunaMedia = (LunaMedia) media;
                        Map bookDetails = BookInfoManager.getBookDetails(lunaMedia.getUrlSource(), WebMessageManager.getMessage(MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER, request));
                        // Missing book details lead to a logged warning and the export-failed
                        // view.
                        if (bookDetails == null) {
                            log.warn("Unable to export book media id=" + mediaId + " because book details are unavailable for source=" + lunaMedia.getUrlSource());
                            return createExportFailureView(request);
                        }

                        String downloadBookUrl = (String) bookDetails.get("downloadBookUrl");
                        // A blank download URL also produces the export-failed view rather than a
                        // redirect.
                        if (StringUtils.isBlank(downloadBookUrl)) {
                            log.warn("Unable to export book media id=" + mediaId + " because no PDF download URL is available for source=" + lunaMedia.getUrlSource());
                            return createExportFailureView(request);
                        }

                        // The redirect sends the browser straight to the book's download URL.
                        return new ModelAndView(new RedirectView(downloadBookUrl));
                    } else {
                        //Check the max resolution
                        ArrayList maxRes = SessionManager.getCredentials(request).getMaxExportResolutions();
                        // The maximum-resolution list runs parallel to the authorized collection
                        // ids, so a collection's limit sits at the same index as its id.
                        ArrayList<String> authorizedCollections = SessionManager.getCredentials(request).getAuthorizedCollectionIds();
                        String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);

                        int maxAllowedResolution = 0; //index starts at 0 on the maxResoultion array
                        try {
                            // An unauthorized collection gives indexOf -1, so get throws; a
                            // non-numeric entry also throws, and both cases land in the catch.
                            maxAllowedResolution = Integer.valueOf(maxRes.get(authorizedCollections.indexOf(collectionId)).toString());
                        } catch (Exception e) {
                            //forcing public collections to use the 4th resolution by default
                            if(insight.isPublicCollection(collectionId)){
                                // Public collections fall back to index 4. For any other
                                // collection the value stays 0 after logging, which limits the
                                // selection below.
                                maxAllowedResolution = 4;
                            }else {
                                log.error("Unable to retrieve max export resolution for collection: " + collectionId);
                                log.error("skipping media: " + media.getIdentity());
                            }
                        }
                        selectedResolution = NumberUtils.toInt(ParameterManager.getExportResolutionSize(request));
                        // The export URLs are indexed from the smallest size upward, the same
                        // indexing used for the requested and allowed resolutions.
                        Vector<String> exportUrls = insight.getExportUrls(media);

                        // The URL is chosen from the media's export URLs. With 5 URLs (indices 0
                        // to 4) and an allowed maximum of 2: a request for 7 takes index 4, a
                        // request for 1 takes index 1, and a request for 3 is capped at index 2.
                        if (exportUrls.size() - 1 < selectedResolution) { //index starts at 0
                            //If the selected resolution is higher than the media max, then give the max possible for that media
                            exportUrlList.add(exportUrls.get(exportUrls.size() - 1));
                        } else if (selectedResolution <= maxAllowedResolution) {
                            exportUrlList.add(exportUrls.get(selectedResolution));
                        } else if (exportUrls.size() - 1 < maxAllowedResolution) { //index starts at 0
                            exportUrlList.add(exportUrls.get(exportUrls.size() - 1));
                        } else {
                            exportUrlList.add(exportUrls.get(maxAllowedResolution));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while loading or selecting URLs is logged with its stack trace and
                // turned into the export-failed view.
                log.error("Unable to export Media id=" + mediaId, e);
                e.printStackTrace();
                return createExportFailureView(request);
            }

            // These model keys are what mediaExportView reads; both lists hold exactly one entry
            // on this path.
            mv.addObject("exportUrlList", exportUrlList);
            mv.addObject("mediaList", mediaList);
            mv.addObject("media", media);

            // The display name comes from the loaded media so the export view can name the
            // download.
            mv.addObject("displayName", media.getDisplayName());
        }
        return mv;
    }

    /**
     * This method will take extract the required data from the request and pass it to the InsightFacade for processing.
     *
     * @param request  the HttpServletRequest that needs processed
     * @param response the HttpServletResponse to fill
     * @param mv       the ModelAndView to add to
     * @throws org.springframework.dao.DataAccessException when an anonymous user cannot access the media
     */
    private void populateModelAndView(HttpServletRequest request, HttpServletResponse response, ModelAndView mv) throws DataAccessException {
        // media stays null whenever loading fails, so every later media-dependent section is
        // skipped.
        Media media = null;
        User user = SessionManager.getUser(request);

        MediaGroup defaultGroup = null;

        // Stays 0 unless one of the external or Luna branches below computes it; the value is
        // published as maxExportResolution.
        int maxAllowedResolution = 0;

        String mediaId = ParameterManager.getMediaId(request);
        String viewerType = ParameterManager.getViewerType(request);
        String mediaManagerBookUrl = null;

        // The manifest path is built from the raw media id before loading, so it appears in the
        // model even when the media cannot be loaded.
        mv.addObject("mediaIIIFManifestUrl", "m/" + mediaId  + "/manifest");

        try {
            // Treat a LunaMediaId with no media id (i.e. "DEFAULT~0~0") as an external media
            if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
                //it is an external media; get media details
                media = insight.getExternalMediaDetails(String.valueOf(InsightCoreUtils.getMediaIdFromLunaMediaId(mediaId)), (user == null) ? 0 : user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), true);
            } else {
                // it is an Luna media; getMedia and enforcing credentials
                media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
            }
            // A null media or a media id of -1 is treated as a failed login; media is reset to
            // null first so the error handling sees no media.
            if (media == null || media.getMediaId() == -1) {
                media = null;
                throw new AuthenticationFailureException("Invalid Login");
            }

            //check if it's a book, if so get the source and set the url
            if (media != null && (media instanceof LunaMedia) && media.getMediaType().equalsIgnoreCase("BOOK")) {
                if (((LunaMedia) media).getUrlSource() == null) {
                    throw new InsufficientPermissionException(WebMessageManager.getMessage(MessageManager.MessageKeys.COMMON_UNKNOW_OR_INSUFFICIENT_PRIVILEGE, request));
                }
                StringBuffer bookUrl = new StringBuffer(((LunaMedia) media).getUrlSource());


                //remove the $$lunaThumbnail
                if (bookUrl.indexOf("$$lunaThumbnail") > -1) bookUrl.delete(bookUrl.indexOf("$$lunaThumbnail"), bookUrl.length());

                // Non-archive books keep this cleaned URL as mediaManagerBookUrl, captured before
                // any page or search fragment is added.
                if(!ArchiveBookManager.isArchiveMedia(bookUrl.toString())){
                    mediaManagerBookUrl = bookUrl.toString();
                }

                // Support book deep-linking. Will support only one page at a time.
                // Expects a single value for this request.
                if (request.getParameter("page") != null) {

                    // Archive books get the page through ArchiveBookManager. Other books switch to
                    // the size-3 URL plus "#page/n" and the page number, so page=12 appends
                    // "#page/n12" and a non-numeric page becomes 0.
                    if(ArchiveBookManager.isArchiveMedia(bookUrl.toString())){
                        bookUrl.replace(0,bookUrl.length(),
                                ArchiveBookManager.setPageInUrl(bookUrl.toString(),Integer.parseInt(request.getParameter("page"))));
                    }
                    else {
                        bookUrl.replace(0, bookUrl.length(), media.getUrlSize3().concat("#page/n" + NumberUtils.toInt(request.getParameter("page"))));
                    }
                }
                //get fullTextSearch param
                String fullTextSearch = ParameterManager.getFullTextSearch(request);
                if (StringUtils.isNotEmpty(fullTextSearch)) {
                    // if fulltextsearch group was selected and fulltext is in q:x format
                    if (ParameterManager.ParamNames.fullTextSearch.toString().equals(fullTextSearch)) {
                        //get and parse q value
                        String query = ParameterManager.getQvq(request);
                        // The q value is split on ';' and the first segment starting with "q:"
                        // supplies the term; for "a:x;q:river;b:y" the term is "river".
                        String[] searchCriteria = StringUtils.split(query, ";");

                        String searchTerm = null;
                        for (int j = 0; searchTerm == null && j < searchCriteria.length; j++) {
                            if (searchCriteria[j].indexOf("q:") == 0) {
                                searchTerm = searchCriteria[j].substring(2);
                            }
                        }

                        if (StringUtils.isNotEmpty(searchTerm)) {
                            // If a fragment already exists, "search/term/" goes right after '#',
                            // turning "#page/n12" into "#search/river/page/n12"; otherwise
                            // "#search/river" is appended. The result replaces the media's URL
                            // source.
                            if (bookUrl.indexOf("#") > -1) {
                                bookUrl.insert(bookUrl.indexOf("#") + 1, "search/" + searchTerm + "/");
                            } else {
                                bookUrl.append("#search/" + searchTerm);
                            }
                        }
                    }
                }
                ((LunaMedia) media).setUrlSource(bookUrl.toString());
            }
        } catch (DataAccessException e) {
            // Book media whose collection maximum resolution is below 5 get the exception message
            // shown on the page. Anonymous users get the exception rethrown for the login
            // redirect, and a logged-in user with no media sees the privilege message. Any other
            // case continues silently.
            Credentials c = SessionManager.getAuthenticatedEntity(request).getCredentials();
            //check if resolution policy is overriding the view restriction
            int maxResolution = c.retrieveMaxResolution(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId));
            if (media != null && media.getMediaType().equalsIgnoreCase("BOOK") && maxResolution < 5) {

                mv.addObject("errorMessage", e.getMessage());
            } else if (user == null) {  //if it's anonymous then rethrow the exception
                throw e;

            } else if (media == null) {
                mv.addObject("errorMessage", WebMessageManager.getMessage(MessageManager.MessageKeys.COMMON_UNKNOW_OR_INSUFFICIENT_PRIVILEGE, request));
            }
        }
        // Failures anywhere in this block are logged and swallowed, so the page still renders with
        // whatever model entries were already added.
        try {
            ApplicationConfiguration acp = insight.getApplicationConfiguration();

            if (media != null) {
                // values for the relay (buy) button, if any are configured for this media
                Map<String, String> relayButtonMap = InsightWebUtils.constructRelayButton(acp, media, mediaId, insight);
                if (relayButtonMap != null) {
                    mv.addObject("buyLinkBaseUrl", relayButtonMap.get("buyLinkBaseUrl"));
                    mv.addObject("buyLinkQueryString", relayButtonMap.get("buyLinkQueryString"));
                    mv.addObject("buyButtonCustomText", relayButtonMap.get("buyButtonCustomText"));
                }

            }

            // Georeferencer settings and annotation selection apply only to IMAGE media.
            if (media != null && media.getMediaType().equalsIgnoreCase("IMAGE")) {
                // Georeferencer configurations
                try {
                    String gfBaseUrl = acp.getGeoreferencerBaseUrl();
                    String gfIdField = acp.getGeoreferencerIdField();
                    String gfFieldValue = insight.getFieldValueByMedia(media, gfIdField);
                    // The item URL is the base URL followed by the field value, and is built only
                    // when both the base URL and the id field are configured.
                    String gfItemUrl = gfBaseUrl != null && gfIdField != null ? gfBaseUrl + gfFieldValue : null;
                    String gfEditorUrl = acp.getGeoreferencerEditorUrl();
                    String gfIngestUrl = acp.getGeoreferencerIngestUrl();
                    String gfOrgShortName = acp.getGeoreferencerOrganizationShortName();
                    // Every georeferencer value that is null is published as an empty string, so
                    // the view never receives null here.
                    mv.addObject("georeferencerItemUrl", Objects.toString(gfItemUrl,""));
                    mv.addObject("georeferencerCustomId", Objects.toString(gfFieldValue,""));
                    mv.addObject("georeferencerEditorUrl", Objects.toString(gfEditorUrl,""));
                    mv.addObject("georeferencerIngestUrl", Objects.toString(gfIngestUrl,""));
                    mv.addObject("georeferencerOrganizationShortName", Objects.toString(gfOrgShortName,""));

                } catch (Exception e) {
                    log.error(e);
                }

                // check if annotation param is there
                int annotId = ParameterManager.getAnnotationId(request, -1);
                // A single annotation id parameter takes precedence; the comma-separated
                // annotationIds parameter is read only when it is absent or negative.
                if (annotId < 0) {
                    // check if multi annot param is there
                    String annotIds = ParameterManager.getAnnotationIds(request);
                    // if there's at least one annot
                    if (annotIds != null) {
                        String[] aIds = StringUtils.split(annotIds, ',');
                        // if there's only one annot id then just set that as an id.
                        if (aIds.length == 1 && NumberUtils.isDigits(aIds[0])) {
                            annotId = NumberUtils.toInt(aIds[0]);
                        }
                        // if there are multiple annot's
                        else {
                            // populate the annotation group object to pass to the front end for display
                            LuceneAnnotationGroupResult grslt = new LuceneAnnotationGroupResult();
                            for (int i = 0; i < aIds.length; i++) {
                                if (NumberUtils.isDigits(aIds[i])) {
                                    // Non-digit ids and annotations not found are skipped, so the
                                    // group holds only resolvable annotations.
                                    Annotation anno = this.insight.getAnnotation(NumberUtils.toInt(aIds[i]), user);
                                    if (anno != null) {
                                        // one annot like in search result, so creating the same object.
                                        LuceneAnnotationResult rslt = new LuceneAnnotationResult();
                                        rslt.setValues(anno);
                                        grslt.addAnnotation(rslt);
                                    }
                                }
                            }
                            // setting the LuceneAnnotationGroupResult object here so that front end gets it.
                            mv.addObject("selectedAnnotationGroup", grslt);
                        }
                    }
                }
                // An annotation is published only when the id is positive and the annotation has
                // positive image height and width.
                if (annotId > 0) {
                    Annotation annot = this.insight.getAnnotation(annotId, user);
                    if (annot != null && annot.getImgHeight() > 0 && annot.getImgWidth() > 0) {
                        mv.addObject("annotation", annot);
                    }
                }
            }

            if ((media != null) && media.isBook()) {
                // The book check looks at no more than 200 annotations, starting from the first.
                mv.addObject("hasBookTranscription", hasBookTranscription(mediaId, user));
                if (mediaManagerBookUrl != null) {
                    mv.addObject("mediaManagerBookUrl", mediaManagerBookUrl);
                }
            }
            // All three flags default to false; only non-external image media compute real values.
            TranscriptionFlags transcriptionFlags = new TranscriptionFlags(false, false, false);
            if ((media != null) && media.isImage() && !(media instanceof ExternalMedia)) {
                transcriptionFlags = computeTranscriptionFlags(request, media, hasUsableTranscription(mediaId, user));
            }
            mv.addObject("hasTranscription", transcriptionFlags.hasTranscription);
            mv.addObject("transcriptionAvailable", transcriptionFlags.transcriptionAvailable);
            mv.addObject("transcriptionReaderEligible", transcriptionFlags.transcriptionReaderEligible);
            // The transcription flags are also published as request attributes.
            request.setAttribute("hasTranscription", transcriptionFlags.hasTranscription);
            request.setAttribute("transcriptionAvailable", transcriptionFlags.transcriptionAvailable);
            request.setAttribute("transcriptionReaderEligible", transcriptionFlags.transcriptionReaderEligible);
            // For external media the maximum index is the last full image URL; with 3 URLs it is
            // 2.
            if (media instanceof ExternalMedia) {
                //this is an external media
                List<String> urls = media.getFullImageUrls();
                maxAllowedResolution = urls.size() - 1;
                // dont' display the share IIIF link for external media
                mv.addObject("showShareIIIFLink", false);
            } else {
                if (media != null) {
                    //Compute the maxAllowedResolution now
                    //getExportUrls will give you all resolution; getExportUrl get it only for the specified resolution
                    try {
                        Vector<String> imageExportUrls = insight.getExportUrls(media);
                        Credentials cred = SessionManager.getAuthenticatedEntity(request).getCredentials();
                        // The credential's export limit for the collection is used. A negative
                        // limit on a public collection becomes 4, and the result is clamped to the
                        // last export URL index, so a limit of 6 with 4 URLs gives 3.
                        maxAllowedResolution = cred.retrieveMaxExportResolution(InsightCoreUtils.getCollectionIdFromLunaMediaId((String)media.getIdentity()));
                        if(insight.isPublicCollection(InsightCoreUtils.getCollectionIdFromLunaMediaId((String)media.getIdentity())) && maxAllowedResolution < 0){
                            //forcing public collections to use the 4th resolution by default
                            maxAllowedResolution = 4;
                        }
                        if(imageExportUrls.size()-1 < maxAllowedResolution){ // Have to be careful here to be sure maxRes and exportUrls are in sync
                            maxAllowedResolution = imageExportUrls.size()-1;
                        }
                    } catch (Exception e) {
                        // On failure maxAllowedResolution keeps whatever value it had reached
                        // before the exception.
                        log.error(e);
                    }
                }
                // Only non-external media get the share-IIIF link.
                mv.addObject("showShareIIIFLink", true);
            }

            // canonicalServerAddress for search fields.
            if (media != null) {
                // The search index's canonical server address is preferred. Otherwise the media
                // URI is cut just before the first occurrence of the application context, and that
                // context is added back.
                MediaResult mr = insight.findMedia(mediaId, SessionManager.getAuthenticatedEntity(request));
                if (mr != null && mr instanceof LuceneMediaResult && ((LuceneMediaResult) mr).getCanonicalServerAddress() != null) {
                    mv.addObject("canonicalServerAddress", ((LuceneMediaResult) mr).getCanonicalServerAddress());
                } else if (media.getUri() != null && StringUtils.contains(media.getUri(), WebMessageManager.getMessage(MessageManager.MessageKeys.APPLICATION_CONTEXT, request))) {
                    String cs = StringUtils.substringBefore(media.getUri(), WebMessageManager.getMessage(MessageManager.MessageKeys.APPLICATION_CONTEXT, request)) + WebMessageManager.getMessage(MessageManager.MessageKeys.APPLICATION_CONTEXT, request);
                    mv.addObject("canonicalServerAddress", cs);
                }
                if (media.getUri() != null) {
                    mv.addObject("uri", media.getUri());
                    media.setUri(media.getUri());
                }
            }

            Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
            // Collections in the session context override the authenticated entity's collections
            // when the context is non-empty.
            List<MediaCollection> lc = authenticable.getMediaCollections();
            if (SessionManager.getCollectionsInContext(request).size() > 0) {
                lc = SessionManager.getCollectionsInContext(request);
            }
            // The search runs only for a single collection, asks for exactly this media id and
            // keeps at most the first result, since offset is 0 and the count is 1.
            if (lc != null && lc.size() == 1) { //only do this if the search context is for one collection (search is faster)
                MediaSearchCriteria criteria = null;
                List<String> mediaIds = new ArrayList<String>();
                mediaIds.add(mediaId);

                criteria = new MediaSearchCriteria();
                criteria.findSpecificMedia(mediaIds, lc);
                criteria.setMediaFields(insight.getMediaFields(lc));
                criteria.setAuthenticable(user);

                MediaSearchResult msr = insight.findMedia(criteria, 0, 1);

                if (!msr.isEmpty()) {
                    // Publishes the matching search result under "result" when one is found.
                    mv.addObject("result", msr.getResults().get(0));
                }
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // Anonymous users get an empty group list and a null default group.
        List<MediaGroup> myGroups = new ArrayList<MediaGroup>();
        if (user != null) {
            myGroups = insight.getMediaGroups(user);
            defaultGroup = insight.getMediaGroup(user.getDefaultGroupId(), user);
        }

        String embed = ParameterManager.getEmbedded(request);
        // The referer is decoded, sanitized and checked against the collections in context before
        // it is exposed as "previous".
        String previous = request.getHeader("referer");
        if (StringUtils.isNotEmpty(previous)) {
            previous = UrlUtils.decodeAndSanitize(previous);
            previous = InsightWebUtils.validateParameters(SessionManager.getCollectionsInContext(request), previous);
        }

        // The export limit comes from whichever branch above ran, or stays 0.
        mv.addObject("maxExportResolution", maxAllowedResolution);
        mv.addObject("embedded", embed);
        mv.addObject("myGroups", myGroups);
        mv.addObject("user", user);
        mv.addObject("media", media);
        mv.addObject("isExternalMedia", media instanceof ExternalMedia);
        mv.addObject("defaultGroup", defaultGroup);
        mv.addObject("previous", previous);

        // tracking logo for shared media
        boolean isIiif3 = false;
       // Only shared Luna media get a tracking logo and the IIIF3 viewer check.
       if (media instanceof SharedLunaMedia) {
            String logo = ((SharedLunaMedia) media).getMiscInfo("iiifLogo");
            String title = "";
            String pagePath = "";
            String t = "";


            title = media.getDisplayTitle() != null ? media.getDisplayTitle() : "";
            // Commas are replaced because the tracking value below is comma-separated, and a title
            // containing commas would shift its fields.
            title = title.replace(",", "_");

            // The tracking value joins the timestamp, remote address, media identity, this page's
            // URL and the title when one exists.
            pagePath = request.getRequestURL().toString();
            // Logo tracking - pass value as encrypted param
            // Adding param t as a comma separated list of [ts],[ip],[mediaId],[pageDestination][,title]
            // Note: In case of details, pageDestination equal to the current url.
            t = System.currentTimeMillis() + "," + request.getRemoteAddr() + "," + media.getIdentity() + "," + pagePath + (title.length() > 0 ? "," + title : "");

            // encrypt the tracking value
            try {
                // If encryption fails, the value stays unencrypted but is still URL-encoded and
                // attached.
                t = PasswordEncryptUtils.encrypt(t, null, null);
            } catch (Exception e) {
                log.error(e);
            }
            try {
                t = UriUtils.encodeQueryParam(t, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                log.error(e);
            }
            // The tracking URL is published only when the shared media has an iiifLogo entry.
            if (logo != null) {
                mv.addObject("trackingLogo", logo + "?t=" + t);
            }

            // A collection whose standard name is iiif3 forces the mirador3 viewer whatever the
            // request asked for.
            MediaCollection smc = ((SharedLunaMedia) media).getCollection();

            //use mirador3 when mediaType is iiif3
            if (StringUtils.equalsIgnoreCase(smc.getStandardName(), "iiif3")) {
                isIiif3 = true;
            }
        }

        //use the viewer requested in request param
        if (StringUtils.equalsIgnoreCase(viewerType, "mirador") && !isIiif3) {
            // mirador is used only when requested and the media is not IIIF3; mirador3 is used
            // when requested or forced by IIIF3; otherwise no viewerType is set.
            mv.addObject("viewerType", "mirador");
        } else if (StringUtils.equalsIgnoreCase(viewerType, "mirador3") || isIiif3) {
            mv.addObject("viewerType", "mirador3");
        }
        if (media != null && media.getCollection() != null) {
            // Collection-level annotation editing is looked up per collection id only when the
            // media has a collection.
            mv.addObject("isCollectionLevelAnnotEdit", SessionManager.isCollectionLevelAnnotEdit(request, media.getCollection().getId()));
        }

        StructuredData structuredData = new StructuredData(media);
        // Structured data is published only for image media that have a content URL.
        if (structuredData != null && structuredData.getContentUrl() != null && media.getType() == Media.MediaType.IMAGE) {
            mv.addObject("structuredData", structuredData);
        }
        // expose the AI service settings to the view
        if (aiServiceDAO != null) {
            mv.addObject("lunaAiHostAddress", aiServiceDAO.getLunaAiHostAddress());
            // The summary flag is added only when it is true, so the view sees it as absent
            // otherwise.
            if(aiServiceDAO.isPrioritizedMediaSummary()){
                mv.addObject("prioritizedMediaSummary", aiServiceDAO.isPrioritizedMediaSummary());
            }
        }

    }

    /**
     * Checks first that the transcription source exists, then reads up to 200 annotations and
     * returns true on the first usable one; any exception is logged and yields false.
     */
    private boolean hasBookTranscription(String mediaId, User user) {
        try {
            if (!insight.existsTranscriptionFor(mediaId, BOOK_TRANSCRIPTION_SOURCE)) {
                return false;
            }
            List<Annotation> annotations = insight.getAnnotations(mediaId, -1, user, 0, 200);
            if (annotations == null) {
                return false;
            }
            for (Annotation annotation : annotations) {
                if (TranscriptionAnnotations.isUsableTranscription(annotation)) {
                    return true;
                }
            }
        } catch (Exception e) {
            log.warn("Unable to determine book transcription availability for mediaId=" + mediaId, e);
        }
        return false;
    }

    /**
     * Same two-stage check as hasBookTranscription but with the unpaged annotation lookup; used
     * for image media.
     */
    private boolean hasUsableTranscription(String mediaId, User user) {
        try {
            if (!insight.existsTranscriptionFor(mediaId, BOOK_TRANSCRIPTION_SOURCE)) {
                return false;
            }
            List<Annotation> annotations = insight.getAnnotations(mediaId, -1, user);
            if (annotations == null) {
                return false;
            }
            for (Annotation annotation : annotations) {
                if (TranscriptionAnnotations.isUsableTranscription(annotation)) {
                    return true;
                }
            }
        } catch (Exception e) {
            log.warn("Unable to determine usable transcription availability for mediaId=" + mediaId, e);
        }
        return false;
    }

    /**
     * Resolves the effective theme for the current request: an explicit theme request parameter wins, then the
     * per-session theme, then the theme in the media collection's ExtendedCollectionProperties, then "modern".
     */
    static String resolveActiveTheme(HttpServletRequest request, Media media) {
        // The installed theme paths may be null when the request or servlet context is
        // unavailable; every candidate is normalized against this same set.
        Set<String> installedThemePaths = themeResourcePaths(request);
        // An explicit ?theme= request parameter wins only when it names an installed theme.
        if (request != null) {
            // A null normalized result means the parameter is not usable, and the session theme is
            // tried next.
            String themeParam = ThemeNameSupport.normalizeRenderedThemeName(ParameterManager.getTheme(request),
                    installedThemePaths);
            if (themeParam != null) {
                return themeParam;
            }
            // Session read failures are swallowed so theme resolution can continue with the
            // collection.
            try {
                String sessionTheme = ThemeNameSupport.normalizeRenderedThemeName(SessionManager.getTheme(request),
                        installedThemePaths);
                if (sessionTheme != null) {
                    return sessionTheme;
                }
            } catch (Exception e) {
                // Ignore and fall through to the collection's theme.
                LOG.debug("Unable to read session theme while computing transcription flags", e);
            }
        }
        // Then the collection's theme, which lives in the collection's ExtendedCollectionProperties.
        if (media != null && media.getCollection() != null) {
            // The collection theme is consulted only when the collection has extended properties.
            ExtendedCollectionProperties ecp = media.getCollection().getExtendedCollectionProperties();
            if (ecp != null) {
                String collectionTheme = ThemeNameSupport.normalizeRenderedThemeName(ecp.getTheme(),
                        installedThemePaths);
                if (collectionTheme != null) {
                    return collectionTheme;
                }
            }
        }
        // Last resort: fall back to the standard/default theme.
        return "modern";
    }

    /**
     * Lists the servlet context's resource paths under "/themes"; returns null when the request or
     * context is missing or the lookup throws.
     */
    private static Set<String> themeResourcePaths(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        try {
            ServletContext servletContext = request.getServletContext();
            return servletContext == null ? null : servletContext.getResourcePaths("/themes");
        } catch (Exception e) {
            LOG.debug("Unable to enumerate installed themes while computing transcription flags", e);
            return null;
        }
    }

    /**
     * Result of {@link #computeTranscriptionFlags}: whether the media has a usable transcription at all,
     * whether that transcription is viewable here, and whether the reader is eligible to render inline.
     */
    static class TranscriptionFlags {
        /**
         * True when a usable transcription exists, whatever the gates decide.
         */
        final boolean hasTranscription;
        /**
         * True only when the transcription exists and the restriction, extension and theme gates
         * all pass.
         */
        final boolean transcriptionAvailable;
        /**
         * True only when the transcription is available and the request gave no viewerType
         * parameter.
         */
        final boolean transcriptionReaderEligible;

        TranscriptionFlags(boolean hasTranscription, boolean transcriptionAvailable, boolean transcriptionReaderEligible) {
            this.hasTranscription = hasTranscription;
            this.transcriptionAvailable = transcriptionAvailable;
            this.transcriptionReaderEligible = transcriptionReaderEligible;
        }
    }

    /**
     * Composes the transcription flags from already-known inputs.
     *
     * <ul>
     *   <li>{@code hasTranscription} = the media has a usable transcription.</li>
     *   <li>{@code transcriptionAvailable} = {@code hasTranscription} AND the media is not restricted AND the
     *       extension is a supported type AND the active theme is supported.</li>
     *   <li>{@code transcriptionReaderEligible} = {@code transcriptionAvailable} AND no viewerType request
     *       parameter was given.</li>
     * </ul>
     */
    static TranscriptionFlags computeTranscriptionFlags(HttpServletRequest request, Media media,
                                                        boolean hasTranscription) {
        // The extension is taken from the largest available URL, so the extension gate judges that
        // file.
        String mediaExtension = TranscriptionRouting.extensionOf(media.getLargestUrlAvailable());
        boolean transcriptionAvailable = hasTranscription
                && !TranscriptionRouting.isRestricted(media)
                && TranscriptionRouting.isSupportedExtension(mediaExtension)
                && TranscriptionRouting.isSupportedTheme(resolveActiveTheme(request, media));
        // When a media has a usable transcription but the extension gate suppresses it, say so.
        if (hasTranscription && !TranscriptionRouting.isSupportedExtension(mediaExtension) && LOG.isDebugEnabled()) {
            // Logged only at debug level, and only when a usable transcription exists but the
            // extension gate alone would block it.
            LOG.debug("transcriptionAvailable=false: extension gate rejected computed extension '"
                    + mediaExtension + "' for media with a usable transcription (mediaId=" + media.getMediaId() + ")");
        }
        // Any viewerType parameter, even an empty one, counts as explicit, because getParameter
        // returns a non-null empty string for it.
        boolean explicitViewerType = request.getParameter("viewerType") != null;
        boolean transcriptionReaderEligible = transcriptionAvailable && !explicitViewerType;
        return new TranscriptionFlags(hasTranscription, transcriptionAvailable, transcriptionReaderEligible);
    }

    public void setAiServiceDAO(AIServiceDAO aiServiceDAO) {
        this.aiServiceDAO = aiServiceDAO;
    }

    /**
     * Shared by the export paths that fail after loading starts: missing book details, a blank
     * book URL and any caught exception.
     */
    private ModelAndView createExportFailureView(HttpServletRequest request) {
        ModelAndView mv = new ModelAndView(accessErrorView);
        mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.EXPORT_FAILED, request));
        return mv;
    }
}
