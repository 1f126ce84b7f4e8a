/*
 * Spring MVC controller for a media's annotations. It fetches and counts them, creates, edits and
 * removes them from request parameters, and handles create and remove calls from a client library
 * that posts an XML body under a Shiro run-as identity. It also offers super-admin index
 * maintenance. Creates and edits follow one path: read the parameters, check access in
 * validateAnnotationForEditing, add the media to the group if needed, then save twice. The second
 * save adds IIIF URIs. After that the full-text projection is refreshed and the IIIF caches are
 * purged. The injected facade, the per-thread Shiro subject and the injected importer are shared
 * by the handlers, and the importer must be configured through its setters before
 * importAnnotations runs.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.selmevia.inscribe.domain.AnnotationObj;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.annotation.AnnotationImporter;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaCollectionUtils;
import com.selmevia.insight.web.AnnotationDeleteSolrCleanup;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.TranscriptionAnnotations;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.iiif.IiifService;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.SimpleJsonView;
import com.selmevia.insight.web.transcription.TranscriptionProjectionService;
import com.selmevia.security.CredentialsPrincipalCollection;
import com.selmevia.security.permission.PermissionManager;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("deprecation")
@Controller
public class AnnotationsController extends BaseController {

    /**
     * Instance logger used by the handlers and by the projection refresh helper.
     */
    protected final Log logger = LogFactory.getLog(getClass());

    private static final String ANNOTATION_VIEW = "annotationView";
    private static final String CREATE_ANNOTATION_VIEW = "createAnnotationView";
    private static final String EDIT_ANNOTATION_VIEW = "editAnnotationView";

	/**
	 * View names kept as mutable fields so that configuration setters can override the defaults.
	 */
	private String powerpointAnnotationExportView = "powerpointAnnotationExportView";
	private String keynoteAnnotationExportView = "keynoteAnnotationExportView";
	private String annotationPasswordRequiredView = "annotationPasswordRequiredView";

	private String actionTakeView = "actionTakeView";

	@Autowired
	private InsightFacade insight;

	@Autowired
	private AnnotationDeleteSolrCleanup annotationDeleteSolrCleanup;

	/**
	 * Set only through setAnnotationSampleSize; no handler here reads it.
	 */
	private int annotationSampleSize;

	private String annotationView = ANNOTATION_VIEW;
    private String createAnnotationView = CREATE_ANNOTATION_VIEW;
    private String editAnnotationView = EDIT_ANNOTATION_VIEW;
    private String cloneAnnotationView = "cloneAnnotationView";
    private String openAnnotationView = "openAnnotationView";

    @Autowired
    private JsonView fetchedContentView;

    private String editAnnotationSuccessView = "editAnnotationSuccessView";

	private String submitCreateAnnotationSuccess = "submitCreateAnnotationSuccess";

	private String cloneAnnotationSuccessView = "cloneAnnotationSuccessView";

	private String totalAnnotationView = "totalAnnotationView";

	/**
	 * Raw map injected by setter; this class only stores it.
	 */
	private Map mapAnnotationAspectRatios;
    private String defaultAnnotationAspectRatio;

    @Autowired
    private IiifService iiifService;

    /**
     * Optional dependency, so the field may be null; refreshTranscriptionProjection checks for
     * this and skips the refresh with a warning.
     */
    @Autowired(required = false)
    private TranscriptionProjectionService transcriptionProjectionService;

    @Autowired
    private AnnotationImporter annotationImporter;

    public void setEditAnnotationSuccessView(String editAnnotationSuccessView) {
        this.editAnnotationSuccessView = editAnnotationSuccessView;
    }

    public void setEditAnnotationView(String editAnnotationView) {
        this.editAnnotationView = editAnnotationView;
    }

	public void setInsight(InsightFacade insight) {
		this.insight = insight;
	}

	public void setAnnotationsView(String annotationView) {
		this.annotationView = annotationView;
	}

	/**
	 * A projection refresh runs only for a confirmed write on a non-blank media id.
	 */
	static boolean shouldRefreshProjection(String mediaId, boolean writeConfirmed) {
	    // For example ("M1", true) gives true, while ("  ", true) or ("M1", false) gives false,
	    // because whitespace-only ids count as blank.
	    return writeConfirmed && StringUtils.isNotBlank(mediaId);
	}

	/**
	 * Refreshes the full-text projection for a media after a confirmed annotation
	 * write or delete. Failures are logged at ERROR and never propagate, so the
	 * annotation responses and status codes are unaffected.
	 */
	private void refreshTranscriptionProjection(String mediaId, boolean writeConfirmed) {
	    if (!shouldRefreshProjection(mediaId, writeConfirmed)) {
	        return;
	    }
	    // The service is wired with required = false, so a deployment without it still saves
	    // annotations and only logs a warning.
	    if (transcriptionProjectionService == null) {
	        logger.warn("transcriptionProjectionService unavailable; skipping full-text projection for " + mediaId);
	        return;
	    }
	    try {
	        transcriptionProjectionService.refreshFor(mediaId);
	    } catch (Exception e) {
	        logger.error("full-text projection refresh failed mediaId=" + mediaId + " operation=annotationWrite", e);
	    }
	}

	public void setCreateAnnotationView(String createAnnotationView) {
		this.createAnnotationView = createAnnotationView;
	}

	public void setAnnotationSampleSize(int annotationSampleSize) {
		this.annotationSampleSize = annotationSampleSize;
	}

	public void setTotalAnnotationView(String totalAnnotationView) {
		this.totalAnnotationView = totalAnnotationView;
	}

	public void setMapAnnotationAspectRatios(Map mapAnnotationAspectRatios) {
		this.mapAnnotationAspectRatios = mapAnnotationAspectRatios;
	}

	public void setDefaultAnnotationAspectRatio(String defaultAnnotationAspectRatio) {
		this.defaultAnnotationAspectRatio = defaultAnnotationAspectRatio;
	}
    /**
     * Returns every annotation the session user may see on the media; the media group id falls
     * back to -1 when the request has none.
     */
    @RequestMapping(value = "/annotation/fetchAnnotations/**")
    public ModelAndView handleAnnotations(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        User user = null;
        ModelAndView mv = new ModelAndView(fetchedContentView);

    	logger.debug("handleAnnotations(..)");

        List<Annotation> annotations = getAnnotations(request);

    	logger.debug("handleAnnotations(..) annotation size: " + annotations.size());

    	mv.addObject("object", annotations);

    	return mv;
    }

    @RequestMapping(value = "/annotation/fetchCount/**")
    public ModelAndView handleAnnotationCount(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        User user = null;
        ModelAndView mv = new ModelAndView(fetchedContentView);

        int lunaCount = getAnnotationCount(request);

        // The count travels as the response message string, for example 7 becomes "7" with status
        // SUCCESS.
        SimpleActionResponse theResponse = new SimpleActionResponse(Integer
                .toString(lunaCount), ActionResponse.Status.SUCCESS);
        mv.addObject("object", theResponse);

        return mv;
    }

    /**
     * Legacy read that filters by media id only; it takes no group and no user.
     */
    @RequestMapping(value = "/annotation/insight/fetchAnnotations/**")
    public ModelAndView handleLegacyAnnotations(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException {
        User user = null;
        ModelAndView mv = new ModelAndView(fetchedContentView);

        List<Annotation> annotations = getLegacyAnnotations(request);
        mv.addObject("object", annotations);

        return mv;
    }

    @RequestMapping(value = "/annotation/fetchAnnotation/**")
    public ModelAndView handleAnnotation(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        User user = null;
        ModelAndView mv = new ModelAndView(fetchedContentView);

    	List<Annotation> annotations = getAnnotations(request);
    	mv.addObject("object", annotations);

    	return mv;
    }


    @RequestMapping(value = "/annotation/editAnnotation/**")
    public ModelAndView handleEditAnnotation(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

    	// A negative annotation id means there is no existing record, so the request creates one;
    	// otherwise the existing record is updated and then read back.
    	int anttid = ParameterManager.getAnnotationId(request);
    	Annotation newAnnot = null;
    	if (anttid < 0) {
    		newAnnot = addAnnotation(request);

    		// If addAnnotation returns null, nothing is put in the model and the view renders
    		// without an "object" entry.
    		if (newAnnot != null) {
    			mv.addObject("object", newAnnot);
    		}
    	} else {
    		saveAnnotation(request);
   			// The annotation is reloaded after the save, so the response reflects what the facade
   			// stored, not the raw request parameters.
   			Annotation editedAnnot = getAnnotation(request);
   			mv.addObject("object", editedAnnot);
    	}

    	return mv;
    }

    @RequestMapping(value = "/annotation/addAnnotation/**")
    public ModelAndView handleAddAnnotation(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);
    	addAnnotation(request);
    	return mv;
    }

    /**
     * Client-library create: the XML body is mapped to an AnnotationObj, and the work runs as the
     * user named by the run-as parameter.
     */
    @RequestMapping(value = "/annotation/library/add")
    public ModelAndView handleAddAnnotationViaLibrary(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

    	String username = ParameterManager.getRunAsUsername(request);
    	AnnotationObj annot = null;
    	Annotation toReturn = null;

        try {
            String annotXml = IOUtils.toString(request.getReader());

        	XmlMapper xmlMapper = new XmlMapper();
        	// Unknown XML elements are ignored, so extra client fields do not make the parse fail.
        	xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    	    annot = xmlMapper.readValue(annotXml, AnnotationObj.class);
        } catch (IOException e) {
    	    logger.error("Unable to read annotation request body", e);
    	    response.setStatus(400);
    	    return null;
        } catch (Exception e) {
        	logger.error("Unable to unmarshal annotation", e);
        }

        Subject subject = SecurityUtils.getSubject();

        // All three conditions must hold: a parsed body, an authenticated caller and a non-blank
        // run-as username. If any fails, the whole block is skipped and toReturn stays null.
        if (annot != null && (subject.isAuthenticated() && StringUtils.isNotBlank(username))) {
        	User runAsUser = insight.getUser(username);

        	if (runAsUser == null) {
        		logger.error("handleAddAnnotationViaLibrary: run-as user not found in Luna");
        		response.setStatus(404);
        		return null;
        	}

            // Only super admins may act as another user; other callers get 403 before any run-as
            // starts.
            if (!subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
                logger.error("handleAddAnnotationViaLibrary: caller is not permitted to run as another user");
                response.setStatus(403);
                return null;
            }

            // Builds the run-as identity from the username, given twice, and the stored
            // credentials id of the target user.
            CredentialsPrincipalCollection credentialsPrincipalCollection = new CredentialsPrincipalCollection(username, username, runAsUser.getCredentialsId());
            subject.runAs(credentialsPrincipalCollection);
            // The finally block releases run-as on every exit path, including the early 404 and
            // 400 returns, so the subject does not stay impersonated.
            try {

            logger.debug("IsRunAs: " + subject.isRunAs());

            // If run-as did not take effect, the code falls back to the parameter-based create as
            // the caller itself.
            if (subject.isRunAs()) {
            	if (TranscriptionAnnotations.isTranscriptionRequest(annot.getSource(), annot.getType())) {
            		if (runAsUser == null) {
            			logger.error("handleAddAnnotationViaLibrary: run-as user not found in Luna — cannot save transcription");
            			response.setStatus(404);
            			return null;
            		}
            		// A transcription is keyed by its canvas, so a request without a canvas URI is
            		// rejected with 400.
            		if (StringUtils.isBlank(annot.getCanvasUri())) {
            			logger.error("handleAddAnnotationViaLibrary: canvasUri is required for TRANSCRIPTION type");
            			response.setStatus(400);
            			return null;
            		}
            		// A 'TRANSCRIPTION' type request is forced onto the canonical
            		// 'book_transcription' source regardless of what the client supplied.
            		String source = "book_transcription";
            		annot.setSource(source);
            		annot.setUserId(runAsUser.getId());

            		// One transcription per canvas: update the existing annotation on the
            		// canvas if there is one, otherwise save a new record.
            		Annotation existing = insight.findTranscriptionByCanvas(annot.getMediaId(), annot.getCanvasUri(),
            				"book_transcription");
            		if (existing != null) {
            			// Only the annotation text is replaced on the existing record; its
            			// position, owner and other fields stay as stored.
            			existing.setAnnotation(annot.getAnnotation());
            			insight.saveAnnotation(existing, runAsUser);
            			toReturn = existing;
            		} else {
                		Annotation a = new Annotation();
                		// Copies the client fields but excludes history, id, modifiedTimestamp and
                		// seqno, so the stored id comes from the save below rather than from the
                		// client.
                		BeanUtils.copyProperties(annot, a, new String[]{"history", "id", "modifiedTimestamp", "seqno"});
                		int id = insight.saveAnnotation(a, runAsUser);
                		a.setId(id);
                		toReturn = a;
            		}
            		// Cached IIIF output would otherwise still show the old transcription.
            		iiifService.purgeCaches();
            		// Refresh the full-text projection for this media.
            		refreshTranscriptionProjection(annot.getMediaId(), toReturn != null);
            	} else {
                	// The IIIF base URL is built from the servlet context, for example a context
                	// of "/app" gives "/app/iiif/".
                	String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";

            		// Selector and coordinates are passed as null and score as -1.0, so
            		// addAnnotation leaves all three unset. Group membership is checked for the
            		// run-as user, not for the caller.
            		toReturn = addAnnotation(annot.getMediaId(), annot.getxPos(),
            			annot.getyPos(), annot.getImgWidth(), annot.getImgHeight(),
            			annot.getfWidth(), annot.getfHeight(), annot.getAnnotation(),
            			annot.getColor(), annot.getMgid(), isMediaInGroup(annot.getMgid(), annot.getMediaId(), runAsUser), null, null, -1.0,
            			iiifBaseUrl, runAsUser);
            	}

            } else {
                toReturn = addAnnotation(request);
            }
            } finally {
                if (subject.isRunAs()) {
                    subject.releaseRunAs();
                }
            }
        }

        // Every path that reaches this line answers 200, even when the block above was skipped and
        // toReturn is null.
        response.setStatus(200);

        // The JSON is written straight to the response and null is returned, so Spring does not
        // resolve a view.
        SimpleJsonView view = new SimpleJsonView();
        view.renderJson(toReturn, request, response);
	    return null;
    }

    /**
     * Client library remove. Uses the same run-as auth as {@link #handleAddAnnotationViaLibrary};
     * only a transcription-typed request with a media id and canvas URI is honored, everything
     * else fails. The annotation is resolved by (mediaId, canvasUri, source); a client-supplied
     * annotation id is not used.
     */
    @RequestMapping(value = "/annotation/library/remove")
    public ModelAndView handleRemoveAnnotationViaLibrary(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

        String username = ParameterManager.getRunAsUsername(request);
        AnnotationObj annot = null;

        // Parse errors are only logged; annot stays null and the request falls into the
        // invalid-request branch below.
        try {
            String annotXml = IOUtils.toString(request.getReader());

            XmlMapper xmlMapper = new XmlMapper();
            xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            annot = xmlMapper.readValue(annotXml, AnnotationObj.class);
        } catch (IOException e) {
            logger.error("handleRemoveAnnotationViaLibrary: failed to parse request body", e);
        } catch (Exception e) {
            logger.error("handleRemoveAnnotationViaLibrary: unexpected error parsing body", e);
        }

        Subject subject = SecurityUtils.getSubject();

        SimpleActionResponse result;
        // Every condition is checked before any lookup: parsed body, authenticated super admin,
        // run-as username, transcription-typed request, non-blank media id and non-blank canvas
        // URI.
        if (annot != null && subject.isAuthenticated() && subject.hasRole(PermissionManager.getRoleSuperAdmin()) && StringUtils.isNotBlank(username)
                && TranscriptionAnnotations.isTranscriptionRequest(annot.getSource(), annot.getType())
                && StringUtils.isNotBlank(annot.getMediaId()) && StringUtils.isNotBlank(annot.getCanvasUri())) {
            User runAsUser = insight.getUser(username);
            if (runAsUser == null) {
                logger.error("handleRemoveAnnotationViaLibrary: run-as user not found in Luna");
                result = new SimpleActionResponse("run-as user not found", ActionResponse.Status.FAILED);
            } else {
                // Same run-as identity construction as the library add; the finally block below
                // always releases it.
                CredentialsPrincipalCollection cpc = new CredentialsPrincipalCollection(username, username, runAsUser.getCredentialsId());
                subject.runAs(cpc);
                try {

                if (subject.isRunAs()) {
                    try {
                        // Matched on mediaId + canvasUri + the transcription source.
                        int deleted = annotationDeleteSolrCleanup.deleteTranscriptionByCanvas(insight, annot.getMediaId(), annot.getCanvasUri(), "book_transcription");
                        // Caches are purged and the projection refreshed only when at least one
                        // record was removed.
                        if (deleted > 0) {
                            iiifService.purgeCaches();
                            // Refresh the projection after the transcription was removed.
                            refreshTranscriptionProjection(annot.getMediaId(), true);
                        } else {
                            logger.warn("handleRemoveAnnotationViaLibrary: no matching transcription to remove");
                        }
                        // The count is mapped to a SUCCESS or FAILED response by removeResult.
                        result = removeResult(deleted);
                    } catch (Exception e) {
                        logger.error("handleRemoveAnnotationViaLibrary: deletion failed", e);
                        result = new SimpleActionResponse("removal failed", ActionResponse.Status.FAILED);
                    }
                } else {
                    result = new SimpleActionResponse("runAs failed", ActionResponse.Status.FAILED);
                }
                } finally {
                    if (subject.isRunAs()) {
                        subject.releaseRunAs();
                    }
                }
            }
        } else {
            logger.warn("handleRemoveAnnotationViaLibrary: invalid or incomplete request");
            result = new SimpleActionResponse("invalid request", ActionResponse.Status.FAILED);
        }

        mv.addObject("object", result);
        return mv;
    }

    /** Maps a delete count to the library-remove response. */
    static SimpleActionResponse removeResult(int deletedCount) {
        // Only a positive count is a success: 1 gives SUCCESS with an empty message, while 0 or a
        // negative value gives FAILED with "no matching transcription".
        if (deletedCount > 0) {
            return new SimpleActionResponse("", ActionResponse.Status.SUCCESS);
        }
        return new SimpleActionResponse("no matching transcription", ActionResponse.Status.FAILED);
    }

    @RequestMapping(value = "/annotation/removeAnnotation/**")
    public ModelAndView handleRemoveAnnotation(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

        // Does nothing when the annotation id resolves to no annotation, and the response below is
        // still SUCCESS. Access exceptions thrown inside removeAnnotation do propagate.
        removeAnnotation(request);

	    SimpleActionResponse theResponse = new SimpleActionResponse("", ActionResponse.Status.SUCCESS);
        mv.addObject("object", theResponse);

        return mv;
    }

    @RequestMapping(value = "/annotation/rebuild")
    public ModelAndView handleRebuildAnnotIndex(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
        Subject subject = SecurityUtils.getSubject();
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    	int processedCount = 0;

        // Callers without the super-admin role skip the rebuild and receive a processed count of
        // 0.
        if (subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
    	    String param = request.getParameter("rebuildAll");
    	    // A missing parameter or "1" means a full rebuild; any other value, such as "0", gives
    	    // false.
    	    boolean rebuildAll = param == null || StringUtils.equals(param, "1");

        	List<MediaCollection> lc = null;
        	// With a collection limit, only the matching collections of the authenticated entity
        	// are rebuilt and their counts added up; without one, the whole index is rebuilt in a
        	// single call.
        	if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
    	    	lc = MediaCollectionUtils.getSelectedCollections(authenticable.getMediaCollections(),
    	    			ParameterManager.getLimitCollections(request));
        	}

        	if (lc != null) {
    	    	for (MediaCollection mc : lc) {
    	    		processedCount += insight.rebuildAnnotationIndex(mc.getId(), rebuildAll);
    	    	}
        	} else {
        		processedCount = insight.rebuildAnnotationIndex(rebuildAll);
        	}
        }

	    HashMap<String, String> data = new HashMap<String, String>();
        data.put("Number of annotations processed", String.valueOf(processedCount));
        SimpleJsonView view = new SimpleJsonView();
        view.renderJson(data, request, response);
	    return null;
    }

    @RequestMapping(value = "/annotation/parent/doc/rebuild")
    public ModelAndView handleRebuildParentDocs(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, DataAccessException, SQLException {
     Subject subject = SecurityUtils.getSubject();

     // The importer is checked for null before use; the response says "Finished" whether or not a
     // rebuild ran.
     if (subject.hasRole(PermissionManager.getRoleSuperAdmin()) && annotationImporter != null) {
    	 annotationImporter.rebuildParentDocs();
     }

	    HashMap<String, String> data = new HashMap<String, String>();
     data.put("Finished", "Finished");
     SimpleJsonView view = new SimpleJsonView();
     view.renderJson(data, request, response);
	 return null;
 }

    @RequestMapping(value = "/annotation/source/update")
    public ModelAndView updateAnnotationFieldInSolr(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	ModelAndView mv = new ModelAndView(new SimpleJsonView());

        Subject subject = SecurityUtils.getSubject();
        User user = SessionManager.getUser(request);
        JSONObject jsonObj = new JSONObject();

        // An anonymous session raises an exception, while a signed-in user without the role gets
        // an error JSON. The two cases are reported differently.
        if (user == null) {
        	throw new AuthenticationFailureException("Error: access is denied to update annotation field.");
        }

        if (!subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            jsonObj.put("Error", "Not authorized");
	        mv.addObject("object", jsonObj.toString());
		    return mv;
        }

        int total = 0;
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

        String source = ParameterManager.getSource(request);
        String sourceToDelete = ParameterManager.getSourceToDelete(request);

    	// Starts as an empty list; getSelectedCollections may return null, which the size check
    	// below also handles.
    	List<MediaCollection> lc = new ArrayList<MediaCollection>();
    	if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
	    	lc = MediaCollectionUtils.getSelectedCollections(authenticable.getMediaCollections(),
	    			ParameterManager.getLimitCollections(request));
    	}

    	// Only the first selected collection is processed, and without a collection limit nothing
    	// is replaced and the total stays 0.
    	if (lc != null && lc.size() > 0) {
        	total = insight.replaceSourceValuesInAnnotationIndex(lc.get(0).getId(), sourceToDelete, source);
    	}

        jsonObj.put("Number of annotations indexed", total);
        mv.addObject("object", jsonObj.toString());
	    return mv;
    }

    @RequestMapping(value = "/annotation/import")
    public ModelAndView importAnnotations(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	ModelAndView mv = new ModelAndView(new SimpleJsonView());

        Subject subject = SecurityUtils.getSubject();
        User user = SessionManager.getUser(request);
        JSONObject jsonObj = new JSONObject();

        if (user == null) {
        	throw new AuthenticationFailureException("Error: access is denied to import annotations.");
        }

        if (!subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            jsonObj.put("Error", "Not authorized");
	        mv.addObject("object", jsonObj.toString());
		    return mv;
        }

        int total = 0;
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

        String mode = ParameterManager.getMode(request);
        String source = ParameterManager.getSource(request);
        String sourceToDelete = ParameterManager.getSourceToDelete(request);

        // The mode must be "add" or "replace", compared without regard to case; anything else,
        // including a missing mode, returns an error before the importer is touched.
        if (!StringUtils.equalsIgnoreCase(mode, "add") && !StringUtils.equalsIgnoreCase(mode, "replace")) {
            jsonObj.put("Error", "Invalid parameters");
	        mv.addObject("object", jsonObj.toString());
		    return mv;
        }

    	List<MediaCollection> lc = new ArrayList<MediaCollection>();
    	if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
	    	lc = MediaCollectionUtils.getSelectedCollections(authenticable.getMediaCollections(),
	    			ParameterManager.getLimitCollections(request));
    	}

    	// The importer is configured through setters right before importAnnotations, and that call
    	// reads this state.
    	if (annotationImporter != null) {
    		annotationImporter.setLc(lc);
    		annotationImporter.setSource(source);
    		annotationImporter.setUser(user);

    		if (StringUtils.equalsIgnoreCase(mode, "add")) {
    			annotationImporter.setReplace(false);
    		} else {
    			annotationImporter.setReplace(true);
    		}

    		// A blank sourceToDelete is not passed on, so no setter is called for it on this
    		// request.
    		if (StringUtils.isNotBlank(sourceToDelete)) {
    			annotationImporter.setSourceToDelete(sourceToDelete);
    		}

        	total = annotationImporter.importAnnotations();

        	iiifService.purgeCaches();
    	}

    	jsonObj.put("Number of annotations indexed", total);
        mv.addObject("object", jsonObj.toString());
	    return mv;
    }

    @RequestMapping(value = "/annotation/reindex")
    public ModelAndView reindexAnnotations(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	ModelAndView mv = new ModelAndView(new SimpleJsonView());

        Subject subject = SecurityUtils.getSubject();
        String mediaId = ParameterManager.getMediaId(request);
        JSONObject jsonObj = new JSONObject();

        if (!subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            jsonObj.put("Error", "Not authorized");
	        mv.addObject("object", jsonObj.toString());
		    return mv;
        }

        Media media = null;
        // Media whose collection id, taken from the media id, equals this literal is never loaded,
        // so the request ends with "Unable to find media".
        if (!"DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
            try {
            	media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
            } catch (DataAccessException e) {
            	logger.error("Unable to load media", e);
            }
        }

        if (media == null) {
            jsonObj.put("Error", "Unable to find media");
	        mv.addObject("object", jsonObj.toString());
		    return mv;
        }

        User user = SessionManager.getUser(request);

        // The media's annotations are first removed from Solr, and then every stored annotation is
        // saved again so the index is rebuilt from the stored records.
        insight.deleteAnnotationsByMediaIdFromSolr(mediaId);
        iiifService.purgeCaches();

        // Group id -1 with the two numeric arguments 0 and 1000000 asks the facade for the media's
        // annotations visible to the session user.
        List<Annotation> annotations = insight.getAnnotations(mediaId, -1, user, Integer.valueOf(0), Integer.valueOf(1000000));

        int count = 0;

        if (annotations != null) {
        	for (Annotation annot : annotations) {
        		// Re-save each annotation of the media.
        		insight.saveAnnotation(annot, user, false, false);
        		count++;
        	}
        }

        // Updating the parent doc triggers solr indexing of the parent with the other fields
        insight.updateAnnotationParentDoc(mediaId);

        jsonObj.put("Number of annotations indexed", count);
        mv.addObject("object", jsonObj.toString());
	    return mv;
    }

	public void setActionTakeView(String actionTakeView) {
		this.actionTakeView = actionTakeView;
	}

	@RequestMapping(value = "/annotation/mode")
	public ModelAndView handleSetAnnotationEditMode(HttpServletRequest request, HttpServletResponse response) {
	    // Stores the requested edit mode in the session, then reads it back for the given
	    // collection. The response shows the effective mode and the matching title message.
	    boolean isCollectionLevel = ParameterManager.getCollectionLevelAnnotEdit(request);
	    String collectionId = ParameterManager.getLimitCollections(request);
	    SessionManager.setCollectionLevelAnnotEdit(request, isCollectionLevel);

	    HashMap<String, String> data = new HashMap<String, String>();
	    data.put("isCollectionLevelAnnotEdit", String.valueOf(SessionManager.isCollectionLevelAnnotEdit(request, collectionId)));
	    String altTag = WebMessageManager.getMessage(MessageManager.MessageKeys.PRIVATE_ANNOTATION_EDIT, request);
	    if (SessionManager.isCollectionLevelAnnotEdit(request, collectionId)) {
     	   	altTag = WebMessageManager.getMessage(MessageManager.MessageKeys.COLLECTION_LEVEL_ANNOTATION_EDIT, request);
        }
	    data.put("title", altTag);
	    SimpleJsonView view = new SimpleJsonView();
	    view.renderJson(data, request, response);

	    return null;
	}

    private List<Annotation> getAnnotations(HttpServletRequest request) throws AuthenticationFailureException {
        String mid = ParameterManager.getMediaId(request);
        // Defaults to -1 when no group is given; the edit and create paths use 0 instead, and
        // validateAnnotationForEditing handles -1 and 0 differently.
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        User user = SessionManager.getUser(request);

    	log.debug("getAnnotations(..): mid = " + mid + ", mgid = " + mgid);

        List<Annotation> annotations = insight.getAnnotations(mid, mgid, user);

        return annotations;
    }

    private int getAnnotationCount(HttpServletRequest request) {
        String mid = ParameterManager.getMediaId(request);
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        User user = SessionManager.getUser(request);

        int toReturn = insight.getAnnotationCount(mid, mgid, user);

        return toReturn;
    }

    private List<Annotation> getLegacyAnnotations(HttpServletRequest request)
    throws AuthenticationFailureException {
        String mid = ParameterManager.getMediaId(request);
        List<Annotation> annotations = insight.getLegacyAnnotations(mid);
        return annotations;
    }

    private int getLegacyAnnotationCount(HttpServletRequest request)
    throws AuthenticationFailureException {
        String mid = ParameterManager.getMediaId(request);
        List<Annotation> annotations = insight.getLegacyAnnotations(mid);
        // Counts by loading the full legacy list, so the result equals the size of what
        // getLegacyAnnotations would return.
        int toReturn = annotations.size();
        return toReturn;
    }

    private Annotation getAnnotation(HttpServletRequest request)
    throws AuthenticationFailureException {
        int anttid = ParameterManager.getAnnotationId(request);
        User user = SessionManager.getUser(request);
        Annotation annotation = insight.getAnnotation(anttid, user);
        return annotation;
    }

    /**
     * Updates an existing annotation from request parameters, checking access both on the lookup
     * and in validateAnnotationForEditing.
     */
    private void saveAnnotation(HttpServletRequest request) throws AuthenticationFailureException {
        Subject subject = SecurityUtils.getSubject();

        String mid = ParameterManager.getMediaId(request);
        int anttid = ParameterManager.getAnnotationId(request);
        int xpos = ParameterManager.getXPos(request);
        int ypos = ParameterManager.getYPos(request);
        int imgWidth = ParameterManager.getImgWidth(request);
        int imgHeight = ParameterManager.getImgHeight(request);
        String annotation = ParameterManager.getAnnotation(request);
        String color = ParameterManager.getColor(request);
        int mgid = ParameterManager.getMediaGroupId(request, 0);

        User user = SessionManager.getUser(request);

    	// A null result from the facade is treated as no access.
    	Annotation a = insight.getAnnotation(anttid, user);
        if (a == null) {
            throw new AuthenticationFailureException(
                    "Error: access is denied to edit this annotation.");
        }
        if (mid != null) a.setMediaId(mid);
        // The session user becomes owner when the record has no owner (id at or below 0) or when
        // the caller is a super admin.
        if ((user != null && a.getUserId() <= 0) || subject.hasRole(PermissionManager.getRoleSuperAdmin())) a.setUserId(user.getId());
        // The text changes only when the record belongs to the session user or the request gives
        // group id 0. Position, size, group and color change in every case.
        if (a.getUserId() == user.getId() || mgid == 0) a.setAnnotation(annotation);
        a.setImgHeight(imgHeight);
        a.setImgWidth(imgWidth);
        a.setxPos(xpos);
        a.setyPos(ypos);
        a.setMgid(mgid);
        a.setColor(color);

        a = validateAnnotationForEditing(user, a);

        // Uses the request-based membership check; the media is added only to a group the user
        // owns, and validateUserGroupForEditing throws otherwise.
        if (mgid > 0 && !isMediaInGroup(request)) {
            MediaGroup group = insight.getMediaGroup(mgid, user);
            group = validateUserGroupForEditing(user, group);
            insight.addMediaToGroup(group.getId(), mid, user);
        }

        // The first save returns the id that the URIs below need.
        int aid = insight.saveAnnotation(a, user);

        // Refresh the projection after a successful save; failures are handled in the helper.
        refreshTranscriptionProjection(a.getMediaId(),
                aid > 0 && TranscriptionAnnotations.isTranscription(a.getSource(), a.getType()));

        // Create target URI and save again
        a.setId(aid);

        String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";

        // For example a base "/app/iiif/", media "M1" and id 42 give "/app/iiif/M1/annotation/42".
        // The canvas URI below would be "/app/iiif/m/M1/canvas/c1".
        a.setAnnotationUri(iiifBaseUrl + a.getMediaId() + "/annotation/" + aid);

        if (mgid > 0) {
            a.setCollectionUri(iiifBaseUrl + "collection/g/" + mgid);
        }

        a.setCanvasUri(iiifBaseUrl + "m/" + mid + "/canvas/c1");
        // The second save stores the URIs; it runs after setId, so it writes to the same record.
        insight.saveAnnotation(a, user);

        // Second save in the same flow (sets URIs) — also refresh.
        refreshTranscriptionProjection(a.getMediaId(),
                TranscriptionAnnotations.isTranscription(a.getSource(), a.getType()));

        iiifService.purgeCaches();
    }

    private Annotation addAnnotation(HttpServletRequest request)
            throws AuthenticationFailureException {

    	String mid = ParameterManager.getMediaId(request);
        int xpos = ParameterManager.getXPos(request);
        int ypos = ParameterManager.getYPos(request);
        int imgWidth = ParameterManager.getImgWidth(request);
        int imgHeight = ParameterManager.getImgHeight(request);
        String annotation = ParameterManager.getAnnotation(request);
        String color = ParameterManager.getColor(request);
        int mgid = ParameterManager.getMediaGroupId(request, 0);

        User user = SessionManager.getUser(request);
        String iiifBaseUrl = ParameterManager.getWebAppServletContext(request) + "/iiif/";

        // For group ids at or below 0 the media counts as already in a group, so no group lookup
        // or add happens.
        boolean mediaInGroup = mgid > 0 ? isMediaInGroup(request) : true;

        return addAnnotation(mid, xpos, ypos, imgWidth, imgHeight, 0, 0, annotation, color, mgid, mediaInGroup, null, null, -1.0, iiifBaseUrl, user);
    }

    /**
     * Shared create path for the form and the client library. It builds a new Annotation, checks
     * access, links the media to the group when needed, then saves twice so the stored record
     * carries IIIF URIs that include its own id.
     */
    private Annotation addAnnotation(String mid, int xpos, int ypos, int imgWidth, int imgHeight,
            int fWidth, int fHeight, String annotation, String color, int mgid, boolean mediaInGroup,
            String selector, String geoCoord, double score, String iiifBaseUrl, User user)
            throws AuthenticationFailureException {

        Annotation a = new Annotation();

        if (mid != null) a.setMediaId(mid);
        // The owner is the given user; a null user leaves the owner unset and is then rejected by
        // validateAnnotationForEditing.
        if (user != null) a.setUserId(user.getId());

        a.setImgHeight(imgHeight);
        a.setImgWidth(imgWidth);
        a.setxPos(xpos);
        a.setyPos(ypos);
        a.setAnnotation(annotation);
        a.setMgid(mgid);
        a.setColor(color);

        // Zero or negative frame sizes leave the Annotation defaults untouched; the form path
        // always passes 0.
        if (fWidth > 0)
            a.setfWidth(fWidth);

        if (fHeight > 0)
            a.setfHeight(fHeight);

        if (selector != null) {
            a.setSelector(selector);
        }

        if (geoCoord != null) {
            a.setCoordinates(geoCoord);
        }

        // A negative score, such as the -1.0 both callers pass, leaves the score unset.
        if (score >= 0) {
            a.setScore(score);
        }

        // Access is checked before any group change or save, so a rejected request writes nothing.
        a = validateAnnotationForEditing(user, a);

        if (mgid > 0 && !mediaInGroup) {
            MediaGroup group = insight.getMediaGroup(mgid, user);
            group = validateUserGroupForEditing(user, group);
            insight.addMediaToGroup(group.getId(), mid, user);
        }

        int aid = insight.saveAnnotation(a, user);

        // Refresh the projection after a successful save; failures are handled in the helper.
        refreshTranscriptionProjection(a.getMediaId(),
                aid > 0 && TranscriptionAnnotations.isTranscription(a.getSource(), a.getType()));

        // Create target URI and save again
        a.setId(aid);

        a.setAnnotationUri(iiifBaseUrl + a.getMediaId() + "/annotation/" + aid);

        if (mgid > 0) {
            a.setCollectionUri(iiifBaseUrl + "collection/g/" + mgid);
        }

        a.setCanvasUri(iiifBaseUrl + "m/" + mid + "/canvas/c1");
        insight.saveAnnotation(a, user);

        // Second save in the same flow (sets URIs) — also refresh.
        refreshTranscriptionProjection(a.getMediaId(),
                TranscriptionAnnotations.isTranscription(a.getSource(), a.getType()));

        iiifService.purgeCaches();

        return a;
    }

	private void removeAnnotation(HttpServletRequest request) throws AuthenticationFailureException {
		User user = SessionManager.getUser(request);
		Annotation toRemove = getAnnotation(request);
		if (toRemove != null) {
			// Media id and transcription flag are read before the delete, so the refresh
			// afterwards does not rely on the removed record.
			final String removedMediaId = toRemove.getMediaId();
			final boolean wasTranscription = TranscriptionAnnotations.isTranscription(
					toRemove.getSource(), toRemove.getType());
			annotationDeleteSolrCleanup.delete(insight, toRemove);
			// Refresh the projection after the delete; failures are handled in the helper.
			refreshTranscriptionProjection(removedMediaId, wasTranscription);
		}
		// Caches are purged even when no annotation was found.
		iiifService.purgeCaches();
	}

    private boolean isMediaInGroup(HttpServletRequest request) throws AuthenticationFailureException {
        User user = SessionManager.getUser(request);
        // The group id defaults to -1 here; a missing or invisible group counts as not containing
        // the media.
        MediaGroup group = insight.getMediaGroup(ParameterManager.getMediaGroupId(request, -1), user);

        if (group == null) {
        	return false;
        }

        String mid = ParameterManager.getMediaId(request);

        List mediaIds = group.getMediaIds();
        // Membership is an exact match of the media id string against the group's id list.
        if (mediaIds != null && mediaIds.size() > 0 && mediaIds.contains(mid)) {
            return true;
        }

        return false;
    }

    /**
     * Same check as the request version but with explicit arguments, so the library path can check
     * on behalf of the run-as user.
     */
    private boolean isMediaInGroup(int mgid, String mid, User user) throws AuthenticationFailureException {
        MediaGroup group = insight.getMediaGroup(mgid, user);
        if (group == null) {
            return false;
        }
        List mediaIds = group.getMediaIds();
        return mediaIds != null && mediaIds.contains(mid);
    }

    private MediaGroup validateUserGroupForEditing(User user, MediaGroup group)
            throws AuthenticationFailureException {

        // Only the group's owner may add media to it; a null user or null group is also denied.
        if (user == null || group == null || (group.getUserId() != user.getId())) {
            throw new AuthenticationFailureException(
                    "Error: access is denied to edit this group.");
        }

        return group;
    }

	/**
	 * Returns the annotation unchanged when editing is allowed and throws otherwise. Super admins
	 * pass at once, the owner check applies to group id -1, and group id 0 goes through
	 * collection-level rules.
	 */
	public static Annotation validateAnnotationForEditing(User user, Annotation annot)
            throws AuthenticationFailureException {

		Subject subject = SecurityUtils.getSubject();

		if (user == null || annot == null) {
            throw new AuthenticationFailureException(
                    "Error: access is denied to edit this annotation.");
        }

        try {
        	System.out.println("isAuthenticated? " + subject.isAuthenticated());

            // An exception from the role check is printed and ignored, so the remaining checks
            // decide the outcome.
            if (subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
	           return annot;
            }


        } catch (Exception e) {
        	e.printStackTrace();
        }

        // Rejects a record owned by another user only when its group id is -1; records in a group,
        // or with no owner, go on to the later checks.
        if (user == null || annot == null || (annot != null && annot.getUserId() > 0
        		&& annot.getUserId() != user.getId() && annot.getMgid() == -1)) {
            throw new AuthenticationFailureException(
                    "Error: access is denied to edit this annotation.");
        }

        // A collectionannotation permission for the media's collection allows group-0 records
        // without the per-user lists below.
        if (subject.isPermitted("collectionannotation:" + InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId()))
                && annot != null && annot.getMgid() == 0) {
            return annot;
        }

        if (annot != null && annot.getMgid() == 0) {
        	// The two lists are parallel: the flag at an index belongs to the collection id at the
        	// same index.
        	ArrayList<Boolean> ae = user.getCredentials().getAnnotationEnabled();
        	ArrayList<String> ac = user.getCredentials().getAuthorizedCollectionIds();
        	String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(annot.getMediaId());

        	// For example ids [A, B] with flags [true, false]: collection B is at index 1 whose
        	// flag is false, so access is denied, and a collection missing from the ids is denied
        	// too. If either list or the collection id is null, the check is skipped.
        	if (ae != null && ac != null && collectionId != null
        			&& (ac.indexOf(collectionId) < 0 || !ae.get(ac.indexOf(collectionId)))) {
        		throw new AuthenticationFailureException(
                    "Error: access is denied to edit this collection annotation.");
        	}
        }

        return annot;
    }

    public void setIiifService(IiifService iiifService) {
        this.iiifService = iiifService;
    }

    public void setAnnotationImporter(AnnotationImporter annotationImporter) {
        this.annotationImporter = annotationImporter;
    }
}
