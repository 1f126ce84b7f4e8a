/*
 * Answers a IIIF search request for one media item with an annotation list of transcription hits.
 * getSearch builds the item's manifest through IiifService and converts it to a JSONObject. When
 * the trimmed query has at least two characters, it runs an annotation full-text search limited to
 * that media id. Each usable transcription becomes a paired hit and resource entry. The search's
 * media fields come from the session entity's collections, or else from the collection derived
 * from the media id. Failures never propagate: the "object" model entry for SimpleJsonView holds
 * either an error object or "{}".
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.dao.exceptions.IIIFException;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.AnnotationSearchFieldValue;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.TranscriptionAnnotations;
import com.selmevia.insight.web.iiif.IiifService;
import com.selmevia.insight.web.servlet.view.SimpleJsonView;

import de.digitalcollections.iiif.model.jackson.IiifObjectMapper;
import de.digitalcollections.iiif.model.sharedcanvas.Manifest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class IiifSearchController {

	private static final Log log = LogFactory.getLog(IiifSearchController.class);
	/**
	 * Only the first page of results is fetched (offset 0, size 100), and no further pages are
	 * requested.
	 */
	private static final int DEFAULT_SEARCH_RESULT_PAGE_SIZE = 100;

	@Autowired
	private IiifService iiifService;

	@Autowired
	private InsightFacade insight;

	@RequestMapping("/iiif/search/{mediaId}")
	public ModelAndView getSearch(@PathVariable String mediaId, HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		ModelAndView mv = new ModelAndView(new SimpleJsonView());
		String q = request.getParameter("q");
		// The headers are applied before any work, so error payloads are also marked no-store.
		IiifController.applyNoStoreHeaders(response);
		String json;
		try {
			// The manifest is built even for short queries, so a media id that cannot be resolved
			// gives an error payload whatever q is. Its canvases are later used as a fallback
			// target.
			final Manifest manifest = iiifService.constructManifest(request, mediaId);
			final ObjectMapper mapper = new IiifObjectMapper();
			final JSONObject manifestJson = JSONObject.fromObject(mapper.writeValueAsString(manifest));
			// A null q trims to "". A query " a " trims to "a" with length 1, so no search runs
			// and the response has empty hits and resources.
			final List<Annotation> annotations = StringUtils.trimToEmpty(q).length() < 2
					? Collections.<Annotation>emptyList()
					: searchBookTranscriptions(request, mediaId, q);
			json = toSearchResponse(mediaId, q, annotations, manifestJson).toString();
		} catch (IIIFException ie) {
			JSONObject error = new JSONObject();
			error.put("error", StringUtils.trimToEmpty(ie.getMessage()));
			json = error.toString();
			log.error("Error in creating iiif search payload", ie);
		} catch (Exception e) {
			json = "{}";
			log.error("Error in creating iiif search payload", e);
		}
		mv.addObject("object", json);

		return mv;
	}

	private List<Annotation> searchBookTranscriptions(HttpServletRequest request, String mediaId, String q) throws Exception {
		// The entity may be null for an anonymous request; mediaFieldsForSearch then falls back to
		// the media's own collection.
		Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
		MediaSearchCriteria criteria = new MediaSearchCriteria();
		criteria.setAuthenticable(authenticable);
		criteria.setAnnotationSearch(true);
		criteria.setMediaFields(mediaFieldsForSearch(authenticable, mediaId));

		AnnotationSearchFieldValue fieldValue = new AnnotationSearchFieldValue();
		// Builds the criterion from a "field|text" string: the all-text annotation field plus the
		// trimmed query.
		fieldValue.parse(AnnotationSearchFieldValue.ANNOTATION_ALL_TEXT + "|" + StringUtils.trimToEmpty(q));
		criteria.addAll(Collections.singletonList(fieldValue));
		criteria.setSpecificMediaIds(Collections.singletonList(mediaId));

		List<Annotation> results = insight.getAnnotationsByCriteria(criteria, 0, DEFAULT_SEARCH_RESULT_PAGE_SIZE);
		// A null result is normalized so toSearchResponse can iterate without a check.
		return results == null ? Collections.<Annotation>emptyList() : results;
	}

	private List<MediaField> mediaFieldsForSearch(Authenticable authenticable, String mediaId) {
		// The caller's own collections take priority when it has any.
		if (authenticable != null && authenticable.getMediaCollections() != null
				&& !authenticable.getMediaCollections().isEmpty()) {
			return insight.getMediaFields(authenticable.getMediaCollections());
		}

		List<MediaCollection> collections = new ArrayList<MediaCollection>();
		MediaCollection collection = insight.getMediaCollection(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId));
		// If the derived collection is not found, getMediaFields is called with an empty list.
		if (collection != null) {
			collections.add(collection);
		}
		return insight.getMediaFields(collections);
	}

	private JSONObject toSearchResponse(String mediaId, String query, List<Annotation> annotations, JSONObject manifest)
			throws Exception {
		JSONObject root = new JSONObject();
		root.put("@context", "http://iiif.io/api/search/1/context.json");
		// The id is relative and the query is URL-encoded, so "old map" gives
		// "iiif/search/ID?q=old+map".
		root.put("@id", "iiif/search/" + mediaId + "?q=" + URLEncoder.encode(StringUtils.trimToEmpty(query), "UTF-8"));
		root.put("@type", "sc:AnnotationList");

		JSONArray hits = new JSONArray();
		JSONArray resources = new JSONArray();
		int matchIndex = 0;
		for (Annotation annotation : annotations) {
			// Non-transcription annotations returned by the search are dropped here, so hits can
			// be fewer than results.
			if (annotation == null || !TranscriptionAnnotations.isTranscription(annotation.getSource(), annotation.getType())) {
				continue;
			}
			// OCR text is preferred; the annotation body is used when OCR text is blank.
			String text = StringUtils.isNotBlank(annotation.getOcrText()) ? annotation.getOcrText()
					: annotation.getAnnotation();
			String canvasId = StringUtils.isNotBlank(annotation.getCanvasUri()) ? annotation.getCanvasUri()
					: firstCanvasId(manifest);
			// An entry needs both text and a canvas; otherwise it is skipped and consumes no match
			// index.
			if (StringUtils.isBlank(text) || StringUtils.isBlank(canvasId)) {
				continue;
			}

			// Ids run contiguously as #match-0, #match-1 over emitted entries, and the hit and its
			// resource share the same id.
			String matchId = "#match-" + matchIndex++;
			JSONObject hit = new JSONObject();
			hit.put("@type", "search:Hit");
			hit.put("annotations", JSONArray.fromObject(Collections.singletonList(matchId)));
			hit.put("match", text);
			hits.add(hit);

			JSONObject resource = new JSONObject();
			resource.put("@type", "cnt:ContentAsText");
			resource.put("chars", text);

			JSONObject annot = new JSONObject();
			annot.put("@id", matchId);
			annot.put("@type", "oa:Annotation");
			annot.put("motivation", "sc:painting");
			annot.put("resource", resource);
			annot.put("on", target(canvasId, annotation));
			annot.put("lunaAnnotationId", annotation.getId());
			annot.put("source", StringUtils.trimToEmpty(annotation.getSource()));
			resources.add(annot);
		}

		root.put("hits", hits);
		root.put("resources", resources);
		return root;
	}

	private String target(String canvasId, Annotation annotation) {
		// A region fragment is added only when width and height are both positive, e.g. x 10, y
		// 20, w 300, h 40 gives canvas#xywh=10,20,300,40. Otherwise the whole canvas is targeted.
		if (annotation.getfWidth() > 0 && annotation.getfHeight() > 0) {
			return canvasId + "#xywh=" + annotation.getxPos() + "," + annotation.getyPos() + ","
					+ annotation.getfWidth() + "," + annotation.getfHeight();
		}
		return canvasId;
	}

	private String firstCanvasId(JSONObject manifest) {
		if (manifest == null) {
			return null;
		}
		JSONArray sequences = manifest.optJSONArray("sequences");
		if (sequences == null || sequences.isEmpty()) {
			return null;
		}
		JSONObject sequence = sequences.getJSONObject(0);
		JSONArray canvases = sequence.optJSONArray("canvases");
		if (canvases == null || canvases.isEmpty()) {
			return null;
		}
		return canvases.getJSONObject(0).optString("@id");
	}

}
