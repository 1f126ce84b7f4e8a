/*
 * Serves the "my media" pages and JSON endpoints for uploading, listing, editing and deleting a
 * user's externally hosted media. An upload ticket is obtained by first creating a batch on the
 * editor library with a GET, then registering that batch with the media processor; the returned
 * ticket id is stored in MediaUploadTicketManager so that later polls can return the media ids
 * gathered for it. Updates and deletes are never posted blindly: the requested ids are first
 * checked against the editor library's getMyMedia lookup, and only when every id is owned by the
 * user is a form POST sent. The instance fields mediaProcessorUrl and mediaManagerUrl are filled
 * inside request handlers and then read by helper methods, so the handler must set
 * mediaProcessorUrl before the private ticket helper builds its URL.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.media.upload.UploadTicket;
import com.selmevia.insight.web.MediaUploadTicketManager;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.view.JsonView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Each /myMedia handler reads the user and credentials from SessionManager; the page handlers fall
 * back to accessErrorView with the MYMEDIA_ACCESS_ERROR message, while the JSON handlers return a
 * FAILED SimpleActionResponse or a view with no object.
 */
@Controller
public class MediaUploadController extends BaseController {

    /**
     * Upper bound on the mediaCount parameter accepted by readMediaUpdateEntries: a count of 1000
     * is read, a count of 1001 is rejected before any entry is parsed.
     */
    static final int MAX_MY_MEDIA_UPDATE_COUNT = 1000;

    /**
     * Holds the edited fields of one media item, read from the request's indexed parameters. Only
     * mediaId is validated; the other fields stay null when their parameter is absent, and
     * appendFormField later sends such a null as an empty value.
     */
    static final class MediaUpdateEntry {

        final String mediaId;
        final String title;
        final String description;
        final String copyright;
        final String tag;

        MediaUpdateEntry(String mediaId, String title, String description, String copyright, String tag) {
            this.mediaId = mediaId;
            this.title = title;
            this.description = description;
            this.copyright = copyright;
            this.tag = tag;
        }
    }

    private static final String mediaEditView = "mediaEditView";
    private static final String manageMyMediaView = "manageMyMediaView";

    @Autowired
    private JsonView getMediaUploadTicketView;

    @Autowired
    private JsonView updateMediaView;

    @Autowired
    private JsonView getUploadedMediaView;

    private static final String accessErrorView = "accessErrorView";
    private static final String mediaUploadView = "mediaUploadView";
    private static final String mediaUploadNoFlashView = "mediaUploadNoFlashView";

    @Autowired
    private InsightFacade insight;

    @Autowired
    private EditorLibraryUrls editorLibraryUrls;

    // duration sent to the media processor when registering an upload ticket
    private final int mediaUploadDuration = 10;

    /**
     * Starts empty and is overwritten by the uploadTicket handler on every ticket request with the
     * base URL plus "/processMedia". It is an instance field, so all requests served by this
     * controller instance share the value.
     */
    private String mediaProcessorUrl = "";

    /**
     * Read from the mediaProcessor.registerSecret property, defaulting to an empty string when the
     * property is missing; a blank value means no service token header is sent with the register
     * call.
     */
    @Value("${mediaProcessor.registerSecret:}")
    private String mediaProcessorRegisterSecret;

    /**
     * Filled on the first "remove" action from the MYMEDIA_MANAGER_URL message while it still
     * holds its initial value, and used by deleteUploadedMediaFiles as the POST target.
     */
    private String mediaManagerUrl = "";

    /**
     * Returns JSON built from a SimpleActionResponse. On success the status is SUCCESS and the
     * message carries the ticket id itself; a missing user, upload not allowed, empty supported
     * formats, a null ticket or any exception all leave the initial FAILED response.
     */
    @RequestMapping("/myMedia/uploadTicket")
    public ModelAndView getMediaUploadTicket(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        ModelAndView mv = new ModelAndView(getMediaUploadTicketView);
        String mediaUploadTicketId = null;
        SimpleActionResponse theResponse = new SimpleActionResponse("My media upload tkt failed", ActionResponse.Status.FAILED);
        try {
            User u = (User) SessionManager.getAuthenticatedEntity(request);
            if (null != u) {
                if (SessionManager.getCredentials(request).isUploadAllowed() && StringUtils.isNotEmpty(SessionManager.getCredentials(request).getSupportedUploadFormats())) {

                    // Must run before the private helper below, which builds its register URL from
                    // this field rather than from a parameter.
                    mediaProcessorUrl = WebMessageManager.getMessage(MessageManager.MessageKeys.MEDIAPROCESSOR_BASE_URL, request).concat("/processMedia");
                    // Formats are lowercased before they are sent, so "JPG;PNG" reaches the media
                    // processor as "jpg;png".
                    mediaUploadTicketId = getMediaUploadTicket(u.getId(), SessionManager.getCredentials(request).getSupportedUploadFormats().toLowerCase(), request);
                    log.info("MediaUploadTicketId = " + mediaUploadTicketId);
                    if (null != mediaUploadTicketId) {
                        // The ticket is recorded together with the user id; handleGetUploadedMedia
                        // later compares that id with the session user before returning the
                        // ticket's media ids.
                        MediaUploadTicketManager.addUploadTicket(mediaUploadTicketId, u.getId(), 600000L, null);
                        theResponse.setStatus(ActionResponse.Status.SUCCESS);
                        theResponse.setMessage(mediaUploadTicketId);
                    }
                }
            }
        } catch (DataAccessException e) {
            log.error("getMediaUploadTicket", e);
        } catch (Exception e) {
            log.error("getMediaUploadTicket", e);
        }
        mv.addObject("recurse", 0);
        mv.addObject("object", theResponse);
        return mv;
    }

    /**
     * Makes two remote calls in order: createBatch on the editor library, then the register
     * command on the media processor. It returns the body of the register response as the ticket
     * id, or null when the batch response lacks batchId or collectionId or when any step throws.
     */
    private String getMediaUploadTicket(long userId, String supportedUploadFormats, HttpServletRequest request) {
        String ticketId = null;
        try {

            JSONObject batchResponse = createBatch(userId, request);

            // Both keys must be present; otherwise no register call is made and null is returned.
            if (batchResponse != null && batchResponse.has("batchId") && batchResponse.has("collectionId")) {
                String batchId = batchResponse.getString("batchId");
                String collectionId = batchResponse.getString("collectionId");
                // The same encoded parameters are used twice: appended to the query string of the
                // register URL and written again as the request body below.
                String ticketParams = getRegisterTicketParams(mediaUploadDuration, String.valueOf(userId), batchId, collectionId, supportedUploadFormats);
                String finalUrl = mediaProcessorUrl + "?cmd=register&" + ticketParams;
                log.debug("final media processor getTicketurl = --" + finalUrl + "--");
                System.out.println("final media processor getTicketurl = --" + finalUrl + "--");
                URL destUrl = new URL(finalUrl);
                URLConnection theUrlConnection = destUrl.openConnection();
                // Requesting output makes the connection send a body; with an HTTP URL, asking for
                // the output stream turns the default GET into a POST.
                theUrlConnection.setDoOutput(true);
                theUrlConnection.setDoInput(true);
                theUrlConnection.setUseCaches(false);
                theUrlConnection.setRequestProperty("Content-Language", "en-US");
                // The header is sent only for a non-blank secret, and surrounding whitespace from
                // the property is trimmed first.
                if (StringUtils.isNotBlank(mediaProcessorRegisterSecret)) {
                    theUrlConnection.setRequestProperty("X-Luna-Service-Token", mediaProcessorRegisterSecret.trim());
                }

                // Send request
                DataOutputStream wr = new DataOutputStream(theUrlConnection.getOutputStream());
                // writeBytes keeps only the low byte of each char, which loses nothing here
                // because URLEncoder output is plain ASCII.
                wr.writeBytes(ticketParams);
                wr.flush();
                wr.close();

                InputStream is = theUrlConnection.getInputStream();
                try {
                    // The body may come back either as plain UTF-8 text or as a serialized Java
                    // string; the reader below handles both forms.
                    ticketId = readUtf8OrSerializedString(is);
                    System.out.println("result: " + ticketId);
                } finally {
                    is.close();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            log.error("getMediaUploadTicket", exc);
            // Any failure in batch creation, encoding or either HTTP call yields null, which the
            // caller reports as a FAILED response.
            ticketId = null;
        }
        return ticketId;
    }

    /**
     * Helper method used to return a String with all the get parameters (with values separated by a "&") used for registration to media processor
     *
     * @param duration
     * @param userId
     * @param batchId
     * @param collectionId
     * @param supportedUploadFormats
     * @return a String
     * @throws IOException
     */
    private String getRegisterTicketParams(int duration, String userId, String batchId, String collectionId, String supportedUploadFormats) throws IOException {
        // Every pair starts with "&", so the result itself begins with "&"; for duration 10 and
        // userId 42 it starts "&duration=10&userId=42&batchId=...". If UTF-8 encoding were
        // rejected, the pairs built so far are still returned.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("&duration=" + URLEncoder.encode(String.valueOf(duration), "UTF-8"));
            sb.append("&userId=" + URLEncoder.encode(userId, "UTF-8"));
            sb.append("&batchId=" + URLEncoder.encode(batchId, "UTF-8"));
            // lunaUrl is the editor library URL with "/myMediaUpload" appended, encoded as a
            // single parameter value.
            sb.append("&lunaUrl=" + URLEncoder.encode(editorLibraryUrls.getEditorLibraryUrl()
                    + "/myMediaUpload", "UTF-8"));
            sb.append("&collectionId=" + URLEncoder.encode(collectionId, "UTF-8"));
            sb.append("&supportedFormats=" + URLEncoder.encode(supportedUploadFormats, "UTF-8"));
            log.info("registration ticket param = " + sb.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            log.error("getRegisterTicketParams:", e);
        }
        return sb.toString();
    }

    /**
     * Checks only the session credentials, not the user: upload must be allowed and the supported
     * formats non-empty. The parameter flash=0 selects the no-flash view; any other value, or
     * none, keeps mediaUploadView.
     */
    @RequestMapping("/myMedia/uploadMedia")
    public ModelAndView loadMediaUpload(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        ModelAndView mv = null;
        if (SessionManager.getCredentials(request).isUploadAllowed() && StringUtils.isNotEmpty(SessionManager.getCredentials(request).getSupportedUploadFormats())) {
            mv = new ModelAndView(mediaUploadView);
            // StringUtils.split treats adjacent separators as one and drops empty tokens, so
            // "JPG;;png" becomes ["jpg", "png"].
            String[] supportedMediaFormats = StringUtils.split(SessionManager.getCredentials(request).getSupportedUploadFormats().toLowerCase(), ";");
            String showFlash = request.getParameter("flash");
            if (showFlash != null) {
                if (showFlash.equals("0")) {
                    mv = new ModelAndView(mediaUploadNoFlashView);
                }
            }
            mv.addObject("hideShareThisLink", true);
            mv.addObject("supportedMediaFormats", supportedMediaFormats);
        } else {
            mv = new ModelAndView(accessErrorView);
            mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_ACCESS_ERROR, request));
        }
        return mv;
    }

    /**
     * Dispatches on actionType: "copyTo" adds the selected media to a group, "remove" deletes them
     * through the editor library, and "edit" hands over to the edit page. A missing or unknown
     * actionType just renders the manage page, which lists the user's media groups and uploaded
     * media.
     */
    @RequestMapping("/myMedia/manage")
    public ModelAndView handleManageMyMedia(HttpServletRequest request, HttpServletResponse response) throws Exception {
        User user = SessionManager.getUser(request);
        String actionType = request.getParameter("actionType");
        String alert = null;
        ModelAndView mv = null;
        if (user != null && SessionManager.getCredentials(request).isUploadAllowed()) {
            if (actionType != null) {
                if (actionType.equals("copyTo")) {
                    ArrayList<String> selectedMediaIds = null;
                    if (request.getParameterValues("selectedMedia") != null) {
                        // The parameter array is copied into a mutable ArrayList of its own.
                        selectedMediaIds = new ArrayList<String>(Arrays.asList(request.getParameterValues("selectedMedia")));
                    }
                    if (selectedMediaIds != null) {
                        // -1 is the default passed to ParameterManager when targetGroup is
                        // missing.
                        int targetGroup = ParameterManager.getIntId(request, ParameterManager.ParamNames.targetGroup, -1);
                        insight.addMediaToGroup(selectedMediaIds, targetGroup, user, editorLibraryUrls.getCoreLibraryBaseUrl());
                    }
                    // The alert key is set even when no media were selected and nothing was
                    // copied.
                    alert = "mediaGroups.manage.copyToAlert";
                } else if (actionType.equals("remove")) {
                    if (mediaManagerUrl == "") {
                        mediaManagerUrl = WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_MANAGER_URL, request);
                    }
                    List<String> selectedMediaIds = new ArrayList<String>();
                    if (request.getParameterValues("selectedMedia") != null) {
                        selectedMediaIds = new ArrayList<String>(Arrays.asList(request.getParameterValues("selectedMedia")));
                    }
                    // A failed delete, whether from an invalid id, an ownership mismatch or an
                    // HTTP error, is only logged; the page still renders with the media list
                    // freshly loaded from insight.
                    try {
                        sendInscribeDeleteRequest(selectedMediaIds, String.valueOf(user.getId()), request);
                    } catch (Exception e) {
                        log.warn("Failed to remove uploaded media for user " + user.getId(), e);
                    }
                } else if (actionType.equals("edit")) {
                    // Returns the edit view directly, so none of the manage-page model below is
                    // built.
                    return handleShowMyMediaUpdate(request, response);
                }
            }
            mv = new ModelAndView(manageMyMediaView);
            mv.addObject("myMediaGroups", insight.getMediaGroups(user));
            if (alert != null) {
                mv.addObject("alert", alert);
            }
            // The media list is copied into a new list before it is placed in the model.
            List<MediaResult> results = new ArrayList<MediaResult>();
            results.addAll(insight.getExternalMediaByUser(user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), -1, 0));
            mv.addObject("media", results);
            mv.addObject("hideShareThisLink", true);
        } else {
            mv = new ModelAndView(accessErrorView);
            mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_ACCESS_ERROR, request));
        }
        return mv;
    }

    /**
     * Handler method for updating details of user uploaded media
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping("/myMedia/update")
    public ModelAndView handleUpdateMyMedia(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Reports SUCCESS only when submitMediaUpdates returns true. Invalid input, failed
        // ownership lookups and failed POSTs all throw into the catch below and leave the FAILED
        // message.
        ModelAndView mv = new ModelAndView(updateMediaView);

        User user = SessionManager.getUser(request);
        SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_UPDATED_FAILED, request), ActionResponse.Status.FAILED);
        try {
            if (user != null && SessionManager.getCredentials(request) != null && SessionManager.getCredentials(request).isUploadAllowed()) {
                // A non-numeric mediaCount throws NumberFormatException, a subclass of
                // IllegalArgumentException, so it ends in the same catch as the explicit
                // validation errors.
                List<MediaUpdateEntry> entries = readMediaUpdateEntries(request);
                if (submitMediaUpdates(String.valueOf(user.getId()), entries, request)) {
                    theResponse.setStatus(ActionResponse.Status.SUCCESS);
                    theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_UPDATED_SUCCESSFULLY, request));
                }
            }
        } catch (Exception e) {
            log.warn("Failed to update uploaded media details", e);
        }
        mv.addObject("recurse", 0);
        mv.addObject("object", theResponse);
        return mv;
    }

    /**
     * Handler method which loads the media the user selected for editing and shows the page where the details can be edited
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping("/myMedia/showEdit")
    public ModelAndView handleShowMyMediaUpdate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Loads the details of the selected media ids from insight, or of an empty id list when
        // none are selected, and renders them in mediaEditView. The user must be present and
        // upload must be allowed.
        ModelAndView mv = null;
        User user = SessionManager.getUser(request);
        if (user != null && SessionManager.getCredentials(request).isUploadAllowed()) {
            mv = new ModelAndView(mediaEditView);
            List<String> selectedMediaIds = new ArrayList<String>();
            if (request.getParameterValues("selectedMedia") != null) {
                selectedMediaIds = new ArrayList<String>(Arrays.asList(request.getParameterValues("selectedMedia")));
            }
            List<ExternalMedia> mediaList = insight.getExternalMediaDetails(selectedMediaIds, user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), false);
            mv.addObject("media", mediaList);
            mv.addObject("recurse", 2);
            mv.addObject("hideShareThisLink", true);
        } else {
            mv = new ModelAndView(accessErrorView);
            mv.addObject("error", WebMessageManager.getMessage(MessageManager.MessageKeys.MYMEDIA_ACCESS_ERROR, request));
        }
        return mv;
    }

    /**
     * Handler used to poll for uploaded media ids which have been successfully inscribed. The ids are returned in json format so that if any new media files have been
     * successfully uploaded and inscribed, the pane can be refreshed to list them
     *
     * @param request
     * @param response
     * @return A ModelAndView object
     * @throws Exception
     */
    @RequestMapping("/myMedia/getUploadedMediaList")
    public ModelAndView handleGetUploadedMedia(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Returns the ticket's media ids only when the ticket exists and belongs to the session
        // user; in every other case the view is returned without an "object" entry, and any
        // exception is printed rather than rethrown.
        ModelAndView mv = new ModelAndView(getUploadedMediaView);
        User user = SessionManager.getUser(request);
        try {
            String ticketId = request.getParameter("ticketId");
            if (ticketId != null) {
                UploadTicket uploadTicket = MediaUploadTicketManager.getUploadTicket(ticketId);
                // The ticket owner must equal the session user, so one user's ticket id never
                // yields media ids to another user.
                if (uploadTicket != null && uploadTicket.getUserId() == user.getId()) {
                    mv.addObject("object", uploadTicket.getMediaIds());
                    mv.addObject("recurse", 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mv;
    }

    /**
     * Method used to delete list of external media items provided as part of a call to the delete method of the MediaManager Servlet
     *
     * @param mediaList
     * @return true if request successfully executed and false otherwise
     */
    private boolean deleteMyMediaFiles(List<ExternalMedia> mediaList) {
        // Collects the nine size URLs of every media item, skipping blank ones, cuts each down to
        // the value of its mediafile parameter, and passes the result to deleteUploadedMediaFiles.
        List<String> mediaUrls = new ArrayList<String>();
        for (ExternalMedia media : mediaList) {
            if (StringUtils.isNotBlank(media.getUrlSize0())) {
                mediaUrls.add(media.getUrlSize0());
            }
            if (StringUtils.isNotBlank(media.getUrlSize1())) {
                mediaUrls.add(media.getUrlSize1());
            }
            if (StringUtils.isNotBlank(media.getUrlSize2())) {
                mediaUrls.add(media.getUrlSize2());
            }
            if (StringUtils.isNotBlank(media.getUrlSize3())) {
                mediaUrls.add(media.getUrlSize3());
            }
            if (StringUtils.isNotBlank(media.getUrlSize4())) {
                mediaUrls.add(media.getUrlSize4());
            }
            if (StringUtils.isNotBlank(media.getUrlSize5())) {
                mediaUrls.add(media.getUrlSize5());
            }
            if (StringUtils.isNotBlank(media.getUrlSize6())) {
                mediaUrls.add(media.getUrlSize6());
            }
            if (StringUtils.isNotBlank(media.getUrlSize7())) {
                mediaUrls.add(media.getUrlSize7());
            }
            if (StringUtils.isNotBlank(media.getUrlSize8())) {
                mediaUrls.add(media.getUrlSize8());
            }
        }
        for (int i = 0; i < mediaUrls.size(); i++) {
            // reduce each url to the value of its mediafile parameter
            String fileUrl = mediaUrls.get(i);
            String urlSubstring = "mediafile=";
            if (fileUrl != null) {
                int substringIndex = fileUrl.indexOf(urlSubstring);
                if (substringIndex > -1) {
                    String relativeUrl = fileUrl.substring(substringIndex + urlSubstring.length());
                    substringIndex = relativeUrl.indexOf("&");
                    if (substringIndex > -1) {
                        relativeUrl = relativeUrl.substring(0, substringIndex);
                    }
                    mediaUrls.set(i, relativeUrl);
                }
            }
        }
        return deleteUploadedMediaFiles(mediaUrls, "");
    }

    /**
     * Method used to post a delete request to the Media Manager Servlet
     *
     * @param relativeUrls list of relative urls of the files which are to be deleted
     * @param securityKey the security key to be used
     * @return true if the delete request has been sent, or there was nothing to delete
     */
    protected boolean deleteUploadedMediaFiles(List relativeUrls, String securityKey) {
        // A null or empty list returns true without contacting the server.
        if ((relativeUrls == null) || (relativeUrls.size() == 0)) {
            return true;
        }

        // Files are sent as numbered fields, deletefile0, deletefile1 and so on, in list order.
        StringBuffer streamSend = new StringBuffer("cmd=deletemedia");

        for (int i = 0; i < relativeUrls.size(); i++) {
            // The one-argument URLEncoder.encode uses the platform default charset; "a/b c.jpg"
            // becomes "a%2Fb+c.jpg".
            streamSend.append("&deletefile" + i + "=" + URLEncoder.encode((String) relativeUrls.get(i)));
        }
        streamSend.append("&mediasecuritykey=" + URLEncoder.encode(securityKey));

        DataOutputStream postFormFile = null;
        try {
            // Send out post stream to destination
            URL destUrl = new URL(mediaManagerUrl);
            HttpURLConnection theUrlConnection = (HttpURLConnection) destUrl.openConnection();

            theUrlConnection.setDoOutput(true);
            theUrlConnection.setDoInput(true);
            theUrlConnection.setUseCaches(false);
            theUrlConnection.setRequestMethod("POST");
            theUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            log.debug("Before DataOutputStream");
            postFormFile = new DataOutputStream(theUrlConnection.getOutputStream());

            // Write stream for post form file.
            postFormFile.write(streamSend.toString().getBytes());
            log.debug("Data Stream\n" + streamSend.toString());

            postFormFile.flush();
            postFormFile.close();

            // Get the response from the upload site.
            InputStream responseFromDestUrl = theUrlConnection.getInputStream();

            // The body is never read; opening the input stream is what waits for the reply, and
            // for an HTTP error status getInputStream throws, which leads to the false return
            // below.
            responseFromDestUrl.close();
            log.debug("After https stream close");
        } catch (Exception e) {
            log.error("Exception in deleteUploadedMediaFiles(): \n", e);
            return false;
        } finally {
            // The stream is closed again here in case an exception came before the close above;
            // errors from this second close are ignored.
            try {
                if (postFormFile != null) {
                    postFormFile.flush();
                    postFormFile.close();
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Sends a GET to the editor library's createBatch endpoint carrying the incoming request's
     * cookies. The trimmed body must be non-blank and start with "{", otherwise an
     * IllegalStateException is thrown; other I/O or JSON errors also propagate to the caller.
     */
    private JSONObject createBatch(long userId, HttpServletRequest request) throws Exception {
        JSONObject responseObject = null;
        try {
            URL destUrl = new URL(editorLibraryUrls.getEditorLibraryUrl() + "/createBatch?userId=" + userId);

            HttpURLConnection theUrlConnection = (HttpURLConnection) destUrl.openConnection();
            theUrlConnection.setDoInput(true);
            theUrlConnection.setUseCaches(false);
            theUrlConnection.setRequestMethod("GET");
            theUrlConnection.setRequestProperty("Accept", "application/json,text/plain,*/*");
            applyRequestCookies(theUrlConnection, request);

            // Get the response from the site
            InputStream responseStream = theUrlConnection.getInputStream();
            String responseObjectStr;
            try {
                responseObjectStr = readCreateBatchResponseBody(responseStream);
            } finally {
                responseStream.close();
            }
            if (StringUtils.isBlank(responseObjectStr)) {
                throw new IllegalStateException("Empty createBatch response");
            }
            String trimmedResponse = responseObjectStr.trim();
            if (!trimmedResponse.startsWith("{")) {
                // At most the first 120 characters of the rejected body are put into the exception
                // message.
                String preview = trimmedResponse.substring(0, Math.min(trimmedResponse.length(), 120));
                throw new IllegalStateException("createBatch returned non-JSON payload: " + preview);
            }
            responseObject = new JSONObject(trimmedResponse);

        } catch (MalformedURLException exc) {
            // A malformed URL is logged and rethrown, so the caller still sees the failure.
            exc.printStackTrace();
            log.error("getMediaUploadTicket", exc);
            throw exc;
        }

        return responseObject;
    }

    /**
     * Copies the incoming request's cookies into one Cookie header as name=value pairs joined by
     * ';' with no space, so cookies A=1 and B=2 become "A=1;B=2". Null cookies and blank names are
     * skipped, and no header is set when nothing remains.
     */
    private void applyRequestCookies(URLConnection theUrlConnection, HttpServletRequest request) {
        if (request == null) {
            return;
        }

        Cookie[] cookies = request.getCookies();
        if (cookies == null || cookies.length == 0) {
            return;
        }

        StringBuilder cookieString = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (cookie == null || StringUtils.isBlank(cookie.getName())) {
                continue;
            }
            if (cookieString.length() > 0) {
                cookieString.append(';');
            }
            cookieString.append(cookie.getName())
                        .append('=')
                        .append(cookie.getValue());
        }

        if (cookieString.length() > 0) {
            theUrlConnection.setRequestProperty("Cookie", cookieString.toString());
        }
    }

    /**
     * Kept as a separate step for createBatch but decodes exactly like the ticket response.
     */
    private String readCreateBatchResponseBody(InputStream responseStream) throws Exception {
        return readUtf8OrSerializedString(responseStream);
    }

    private String readUtf8OrSerializedString(InputStream responseStream) throws IOException {
        // The whole body is buffered in memory, read in 4096-byte chunks, before any decoding.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = responseStream.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }

        byte[] bytes = output.toByteArray();
        // Java serialization stream header followed by a TC_STRING marker
        if (bytes.length >= 7
                && (bytes[0] & 0xff) == 0xac
                && (bytes[1] & 0xff) == 0xed
                && bytes[2] == 0x00
                && bytes[3] == 0x05
                && bytes[4] == 0x74) {
            DataInputStream serializedString = new DataInputStream(new ByteArrayInputStream(bytes));
            // readInt skips bytes 0 to 3 and readByte skips byte 4; readUTF then reads a two-byte
            // big-endian length followed by that many bytes of modified UTF-8. For the marker
            // followed by 00 03 61 62 63 the result is "abc", and a length larger than the
            // remaining bytes throws EOFException.
            serializedString.readInt();
            serializedString.readByte();
            return serializedString.readUTF();
        }

        // Any other body, including an empty one, is decoded as UTF-8, so an empty body gives an
        // empty string.
        return new String(bytes, "UTF-8");
    }

    /**
     * Method used to submit a delete request for the user's uploaded media to the editor library
     *
     * @param mediaIdList
     * @param userId
     * @param request
     * @throws Exception
     */
    void sendInscribeDeleteRequest(List<String> mediaIdList, String userId, HttpServletRequest request) throws Exception {
        // A null or empty list returns without any remote call.
        if (mediaIdList == null || mediaIdList.isEmpty()) {
            return;
        }

        // Invalid ids abort the whole delete with IllegalArgumentException before any request is
        // sent.
        List<String> mediaIds = normalizeDeleteMediaIds(mediaIdList);
        Set<String> ownedIds = lookupOwnedMediaIds(userId, mediaIds);
        // Every requested id must appear in the ownership lookup; a single unowned id throws and
        // nothing is deleted.
        if (!ownedIds.containsAll(mediaIds)) {
            throw new IOException("Editor owner lookup did not return every requested media id");
        }

        // mediaId is repeated once per id, so userId 7 with ids 12 and 34 gives
        // "userId=7&mediaId=12&mediaId=34".
        StringBuilder body = new StringBuilder();
        appendFormField(body, "userId", userId);
        for (String mediaId : mediaIds) {
            appendFormField(body, "mediaId", mediaId);
        }
        // sendFormRequest throws for any non-2xx status, which handleManageMyMedia catches and
        // logs.
        sendFormRequest(editorLibraryUrls.getEditorLibraryUrl() + "/deleteMyMedia", body.toString(), "delete");
    }

    /**
     * Keeps the input order and any duplicates. Ids with the "DEFAULT~0~0" prefix are converted
     * through InsightCoreUtils first; every result must then consist only of digits, so "123"
     * passes while "12a", null, or a converted negative value such as "-5" throws.
     */
    private static List<String> normalizeDeleteMediaIds(List<String> mediaIdList) {
        List<String> mediaIds = new ArrayList<String>(mediaIdList.size());
        for (String mediaId : mediaIdList) {
            String normalized = mediaId;
            if (normalized != null && normalized.startsWith("DEFAULT~0~0")) {
                normalized = String.valueOf(InsightCoreUtils.getMediaIdFromLunaMediaId(normalized));
            }
            if (normalized == null || !normalized.matches("[0-9]+")) {
                throw new IllegalArgumentException("Invalid media id");
            }
            mediaIds.add(normalized);
        }
        return mediaIds;
    }

    static List<MediaUpdateEntry> readMediaUpdateEntries(HttpServletRequest request) {
        String countValue = request.getParameter("mediaCount");
        if (StringUtils.isEmpty(countValue)) {
            throw new IllegalArgumentException("Missing mediaCount");
        }
        int count = Integer.parseInt(countValue);
        if (count < 0 || count > MAX_MY_MEDIA_UPDATE_COUNT) {
            throw new IllegalArgumentException("Invalid mediaCount");
        }
        List<MediaUpdateEntry> entries = new ArrayList<MediaUpdateEntry>(count);
        for (int i = 0; i < count; i++) {
            String mediaId = request.getParameter("mediaId" + i);
            if (StringUtils.isEmpty(mediaId) || !mediaId.matches("[0-9]+")) {
                throw new IllegalArgumentException("Invalid media id");
            }
            try {
                // The parse acts only as a range check: "2147483648" is all digits but overflows
                // int and is rejected. The string is stored unchanged, so leading zeros are kept.
                Integer.parseInt(mediaId);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid media id");
            }
            entries.add(new MediaUpdateEntry(mediaId,
                                             request.getParameter("title" + i),
                                             request.getParameter("description" + i),
                                             request.getParameter("copyright" + i),
                                             request.getParameter("tag" + i)));
        }
        return entries;
    }

    static String buildEditMyMediaBody(String userId, List<MediaUpdateEntry> entries) throws Exception {
        StringBuilder body = new StringBuilder();
        appendFormField(body, "userId", userId);
        for (int i = 0; i < entries.size(); i++) {
            MediaUpdateEntry entry = entries.get(i);
            appendFormField(body, "mediaId" + i, entry.mediaId);
            appendFormField(body, "title" + i, entry.title);
            appendFormField(body, "description" + i, entry.description);
            appendFormField(body, "copyright" + i, entry.copyright);
            appendFormField(body, "tag" + i, entry.tag);
        }
        return body.toString();
    }

    /**
     * The separator is added only when the builder already holds a field, so the first field has
     * no leading "&". Names and values are UTF-8 form-encoded, and a null value is sent as an
     * empty one.
     */
    private static void appendFormField(StringBuilder body, String name, String value) throws Exception {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(name, "UTF-8"))
            .append('=')
            .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }

    boolean submitMediaUpdates(String userId, List<MediaUpdateEntry> entries, HttpServletRequest request) throws Exception {
        // An empty entry list returns false, so the handler keeps its FAILED response and nothing
        // is sent.
        if (entries.isEmpty()) {
            return false;
        }

        List<String> mediaIds = new ArrayList<String>(entries.size());
        for (MediaUpdateEntry entry : entries) {
            mediaIds.add(entry.mediaId);
        }
        // Ownership is looked up once for all ids. A single unowned id rejects the whole batch
        // before anything is sent; a failure in the POST itself throws instead of returning false.
        Set<String> ownedIds = lookupOwnedMediaIds(userId, mediaIds);
        for (MediaUpdateEntry entry : entries) {
            if (!ownedIds.contains(entry.mediaId)) {
                log.warn("Rejected uploaded media update for media not owned by user " + userId);
                return false;
            }
        }

        sendInscribeUpdateRequest(userId, entries, request);
        return true;
    }

    Set<String> lookupOwnedMediaIds(String userId, List<String> mediaIds) throws Exception {
        Set<String> ids = new HashSet<String>();
        // Ids are checked in chunks of 100, one GET per chunk: 250 ids give three requests of 100,
        // 100 and 50, each with pageSize equal to its chunk size. An empty list makes no request
        // and returns an empty set.
        for (int start = 0; start < mediaIds.size(); start += 100) {
            // subList is only a view of the caller's list, and it is only read here.
            List<String> chunk = mediaIds.subList(start, Math.min(start + 100, mediaIds.size()));
            StringBuilder query = new StringBuilder(editorLibraryUrls.getEditorLibraryUrl())
                    .append("/getMyMedia?userId=")
                    .append(URLEncoder.encode(userId, "UTF-8"))
                    .append("&pageSize=")
                    .append(chunk.size());
            for (String mediaId : chunk) {
                query.append("&mediaId=").append(URLEncoder.encode(mediaId, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            connection.setRequestMethod("GET");
            // Connecting may take at most 5 seconds and each read at most 10 seconds before a
            // timeout exception ends the lookup.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try {
                int status = connection.getResponseCode();
                // Any non-2xx status throws, so a failed lookup aborts the whole update or delete
                // instead of counting as "not owned".
                if (status < 200 || status >= 300) {
                    throw new IOException("Owner lookup failed with HTTP " + status);
                }
                // The body must be a JSON array, otherwise the JSONArray constructor throws;
                // readResponse always closes the stream.
                collectOwnedMediaIds(new JSONArray(readResponse(connection.getInputStream())), ids);
            } finally {
                connection.disconnect();
            }
        }
        return ids;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void collectOwnedMediaIds(Object value, Set<String> ids) throws Exception {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectOwnedMediaIds(array.get(i), ids);
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Object mediaId = object.opt("mediaId");
            if (mediaId != null && mediaId != JSONObject.NULL) {
                ids.add(String.valueOf(mediaId));
            }
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                collectOwnedMediaIds(object.get(String.valueOf(keys.next())), ids);
            }
        }
    }

    void sendInscribeUpdateRequest(String userId, List<MediaUpdateEntry> entries, HttpServletRequest request) throws Exception {
        // Posts the indexed body from buildEditMyMediaBody to the editor library's editMyMedia
        // endpoint; a non-2xx reply throws with "update" in the message.
        sendFormRequest(editorLibraryUrls.getEditorLibraryUrl() + "/editMyMedia",
                        buildEditMyMediaBody(userId, entries),
                        "update");
    }

    /**
     * Sends a form POST and turns any non-2xx reply into an IOException naming the operation, for
     * example "Editor media delete failed with HTTP 500".
     */
    private void sendFormRequest(String targetUrl, String formBody, String operation) throws Exception {
        // The body is encoded once up front because fixed-length streaming needs the exact byte
        // count before anything is written.
        byte[] body = formBody.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(targetUrl).openConnection();
        connection.setRequestMethod("POST");
        // Redirects are not followed, so a 3xx reply falls outside 200 to 299 and is reported as a
        // failure.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The declared length must equal the bytes written; writing fewer or more makes the
        // request fail.
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream output = connection.getOutputStream();
            try {
                output.write(body);
                output.flush();
            } finally {
                output.close();
            }
            int status = connection.getResponseCode();
            // On an error status the body is read from getErrorStream, which may return null,
            // hence the check below.
            InputStream input = status >= 200 && status < 300
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            if (input != null) {
                // The body is drained and closed but not inspected; only the status decides
                // success.
                readResponse(input);
            }
            if (status < 200 || status >= 300) {
                throw new IOException("Editor media " + operation + " failed with HTTP " + status);
            }
        } finally {
            // The connection is disconnected even when writing or reading throws.
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream in 4096-byte chunks, decodes it as UTF-8, and closes the input even
     * when reading fails.
     */
    private static String readResponse(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            return new String(output.toByteArray(), "UTF-8");
        } finally {
            input.close();
        }
    }

    /**
     * Replaces the injected facade used by the manage and edit handlers.
     */
    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

}
