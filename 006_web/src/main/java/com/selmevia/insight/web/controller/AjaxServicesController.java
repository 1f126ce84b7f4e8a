/*
 * Serves the JSON endpoints behind the web pages: alt text lookup, media search, viewer search
 * with facets, three annotation searches, media group listing and related-item counts. Every
 * lookup goes through the injected InsightFacade. Most search endpoints share doMediaSearch, which
 * reads the request, then either runs a criteria search, loads a media group, or lists the user's
 * external media, filling a meta map as it goes. Before each criteria search,
 * handleCommonSearchSetup adds facets, sort fields and media fields. The annotation endpoints
 * parse the query into criteria, split values into whitespace terms, and render through
 * getJsonListFromAnnotationResult. The bean name of fetchedContentView changes how results are
 * trimmed and sorted.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.MediaManifest;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.AnnotationResult;
import com.selmevia.insight.core.domain.search.AnnotationSearchFieldValue;
import com.selmevia.insight.core.domain.search.AnnotationSearchResult;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.SearchFieldValue;
import com.selmevia.insight.core.domain.search.SearchStringValue;
import com.selmevia.insight.core.domain.search.SearchValue;
import com.selmevia.insight.core.domain.search.W4SearchFieldValue;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult;
import com.selmevia.insight.core.search.facet.Facet;
import com.selmevia.insight.core.search.facet.FacetComparator;
import com.selmevia.insight.core.search.facet.Facets;
import com.selmevia.insight.core.search.facet.W4Facets;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaCollectionUtils;
import com.selmevia.insight.core.utils.MediaSearchUtils;
import com.selmevia.insight.core.utils.ParsingUtils;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.SimpleJsonView;
import com.selmevia.insight.web.utils.AltTextSupport;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.insight.web.utils.JwtDecoder;
import com.techempower.ReflectiveComparator;

import io.jsonwebtoken.Claims;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/*

*  WebController for AJAX services

 */

@Controller
public class AjaxServicesController {

    /**
     * Built once and shared by every handleAltText call. It serializes the alt text payload into
     * the string that the view writes out.
     */
    private static final ObjectMapper ALT_TEXT_JSON = new ObjectMapper();

    /**
     * The facade behind every search, media, group, facet and manifest lookup in this controller.
     */
    @Autowired
    protected InsightFacade insight;

    /**
     * Supplies the core library base URL that is passed along when external media are loaded, in
     * both the group path and the my-media path of doMediaSearch.
     */
    @Autowired
    private EditorLibraryUrls editorLibraryUrls;

    /**
     * Compared with fetchedContentView.getBeanName(). When the injected view has any other name,
     * handleMediaSearch keeps full data and handleCommonSearchSetup falls back to sorting by
     * _processedDateMilli.
     */
    protected final String FETCHED_CONTENT_VIEW = "fetchedContentView";

    /**
     * Renders the ModelAndView endpoints from the model keys "recurse", "object" and "meta", plus
     * extra keys such as "facets", "iiifUrl" and "relayButtonMap".
     */
    @Autowired
    private JsonView fetchedContentView;

    /**
     * Splits several fields and values in one related-item request. StringUtils.split treats this
     * string as a set of characters, so either ']' or '|' splits, and adjacent separators count as
     * one: "a]|b" gives ["a","b"]. handleRelatedItemFacets tests contains(SEPARATOR) on the whole
     * two-character string, so a field holding only '|' takes the single-field path.
     */
    protected final String SEPARATOR = "]|";

    /**
     * Chooses between mediaSearchByGroupAllCollections / mediaSearchResultByGroupAllCollections
     * and findMediaByGroupAllCollections in the group path of doMediaSearch. Nothing in this class
     * changes it from true.
     */
    protected boolean isLuna7 = true;

    protected final Log logger = LogFactory.getLog(getClass());


    /**
     * Resolves alt text for a comma-separated "ids" parameter and returns
     * {"altTextById":{id:text,...}}. Blank, malformed and repeated ids are skipped. At most 50
     * distinct valid ids are resolved: the 51st distinct id stops the loop before it is looked up.
     * A missing or blank parameter still yields the empty map.
     */
    @RequestMapping("/explore/altText")
    public ModelAndView handleAltText(HttpServletRequest request,
                                      HttpServletResponse response) throws ServletException, DataAccessException {

        // A LinkedHashMap, so entries come out in the order the ids were first requested.
        final Map<String, String> altTextById = new LinkedHashMap<>();
        final ModelAndView mv = new ModelAndView(new SimpleJsonView());
        final Map<String, Object> payload = new LinkedHashMap<>();

        // The payload holds a reference to the map, so the entries added below show up when it is
        // serialized.
        payload.put("altTextById", altTextById);

        final String ids = request.getParameter("ids");
        if (ids != null && ids.trim().length() > 0) {
            // With no authenticated entity, AltTextSupport.resolve is called with null
            // credentials.
            final Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
            final Credentials credentials = authenticable == null
                    ? null
                    : authenticable.getCredentials();

            // Does two jobs: it drops duplicates, and its size is the count checked against the
            // limit. Ids skipped earlier never enter it, so they don't use up the 50.
            final Set<String> seenIds = new LinkedHashSet<>();
            for (final String rawId : ids.split(",")) {
                final String id = rawId.trim();
                if (id.length() == 0 || !InsightCoreUtils.isValidLunaMediaIdFormat(id)) {
                    continue;
                }
                if (!seenIds.add(id)) {
                    continue;
                }
                // The check runs after the add. With 60 distinct valid ids, ids 1 to 50 are
                // resolved and the loop breaks when id 51 makes the size 51.
                if (seenIds.size() > 50) {
                    break;
                }

                // Ids for which resolve returns null are left out of the map, not written as null.
                final String altText = AltTextSupport.resolve(insight, credentials, id);
                if (altText != null) {
                    altTextById.put(id, altText);
                }
            }
        }

        try {
            mv.addObject("object", ALT_TEXT_JSON.writeValueAsString(payload)
                    .replace("<", "\\u003c")
                    .replace(">", "\\u003e")
                    .replace("&", "\\u0026"));
        } catch (Exception e) {
            logger.error("AjaxServicesController: unable to serialize alt text payload", e);
            // If serialization throws, the error is logged and the client still gets a well-formed
            // empty result.
            mv.addObject("object", "{\"altTextById\":{}}");
        }

        return mv;
    }

    /**
     * Runs the shared search with W4 filtering off and without all Solr fields, then trims or
     * enriches the results according to the view and the fullData flag. The results, the paging
     * meta and an optional IIIF manifest URL per item go back in the model.
     */
    @RequestMapping("/as/fetchMediaSearch/**")
    public ModelAndView handleMediaSearch(HttpServletRequest request,
                                          HttpServletResponse response) throws ServletException, DataAccessException {

        ModelAndView mv = new ModelAndView(fetchedContentView);
        List<MediaResult> toReturn = new ArrayList<>();
        HashMap<String, String> meta = new HashMap<>();

        // The list created above is replaced by the one doMediaSearch returns.
        toReturn = doMediaSearch(request, meta, mv, false, false, null);

        // The full-data branch runs when the view is not the default bean, or when fullData is
        // "true" in any case or exactly "1". In that branch, only a result list of five items or
        // fewer is reloaded through getMedia to fill urlSize3 and urlSize4; with six or more,
        // nothing is changed. Otherwise, results are slimmed down.
        if (!fetchedContentView.getBeanName().equals(FETCHED_CONTENT_VIEW) || (request.getParameter("fullData") != null
                && (request.getParameter("fullData").equalsIgnoreCase("true") || request.getParameter("fullData").equals("1")))) {
            if (toReturn.size() <= 5)
                for (int i = 0; i < toReturn.size(); i++) {
                    MediaResult mr = (MediaResult) toReturn.get(i);
                    // getMedia is called with true for each result, and only its two largest URL
                    // sizes are copied onto the search result.
                    Media m = insight.getMedia(SessionManager.getCredentials(request), mr.getIdentity(), true);
                    mr.setUrlSize3(m.getUrlSize3());
                    mr.setUrlSize4(m.getUrlSize4());
                }
        } else {
            for (MediaResult mr : toReturn) {
                // External media keep their field values and attributes; only indexed results are
                // stripped.
                if (!(mr instanceof ExternalMedia)) {
                    mr.removeFieldValues();
                    mr.trimAttributes();

                }
            }
        }

        // If requested, append the iiif manifest url
        if (ParameterManager.isIncludeIiifManifest(request)) {
            // For each result the manifest URL is context + "/iiif/m/" + identity + "/manifest".
            // With context "/ctx" and id "ABC" that gives "/ctx/iiif/m/ABC/manifest".
            String servletContextPath = ParameterManager.getWebAppServletContext(request);
            String iiifBaseUrl = servletContextPath + "/iiif/";
            for (MediaResult mr : toReturn) {
                mr.setIiifManifestUrl(iiifBaseUrl + "m/" + mr.getIdentity() + "/manifest");
            }
        }

        // recurse is 1 here but 0 in the viewer search and related-facet endpoints; the view reads
        // it to decide how deep to render.
        mv.addObject("recurse", 1);
        mv.addObject("object", toReturn);
        mv.addObject("meta", meta);
        return mv;
    }

    /**
     * Viewer API search. doMediaSearch runs with W4 filtering and all Solr fields, and hands back
     * its raw MediaSearchResult through the data map so that facets can be computed from it. Each
     * result gets a manifest URL and its field values sorted by display order, and relay buttons
     * are attached per media.
     */
    @RequestMapping("/as/search/**")
    public ModelAndView handleViewerApiSearch(HttpServletRequest request,
                                              HttpServletResponse response) throws ServletException, DataAccessException {
        ModelAndView mv = new ModelAndView(fetchedContentView);
        List<MediaResult> toReturn = new ArrayList<>();
        HashMap<String, String> meta = new HashMap<>();
        Facets facets = null;
        HashMap<String, Object> data = new HashMap<>();


        toReturn = doMediaSearch(request, meta, mv, true, true, data);
        // In the my-media path, and whenever no search ran, sr is null and no facets are computed.
        MediaSearchResult sr = (MediaSearchResult) data.get("mediaResult");

        // Facets are skipped when the request asks for it or when the result is empty. Otherwise
        // they are counted with "count" ordering and a limit of 10.
        boolean skipFacets = ParameterManager.isExcludeFacets(request);
        if (!skipFacets && sr != null && !sr.isEmpty()) {
            facets = insight.getMediaFacets(sr, "count", 10);
            if (facets != null && facets instanceof W4Facets) {
                // For each W4 type the request marks as show-all, that type's facets are re-sorted
                // by value in ascending order instead of by count.
                for (MediaField.W4Type type : MediaField.W4Type.values()) {
                    if (ParameterManager.isShowAll(request, type)) {
                        ((W4Facets) facets).sort(FacetComparator.Sort.BY_VALUE, FacetComparator.SortOrder.ASC, type);
                    }
                }
            }
        }

        String servletContextPath = ParameterManager.getWebAppServletContext(request);
        String iiifBaseUrl = servletContextPath + "/iiif/";

        for (MediaResult mr : toReturn) {
            // A result's own URI takes precedence. Only results without one get the generated
            // "/iiif/m/{id}/manifest" URL.
            mr.setIiifManifestUrl(mr.getUri() == null ? iiifBaseUrl + "m/" + mr.getIdentity() + "/manifest" : mr.getUri());
            // Sorts the live field value list in place by field display order; see
            // fieldValueDisplayOrderComparator.
            if (mr != null && mr.getFieldValues() != null)
                Collections.sort(mr.getFieldValues(), fieldValueDisplayOrderComparator);
        }

        Map<String, Map<String, String>> relayMapList = new HashMap<>();
        for (MediaResult msr : toReturn) {
            // Builds relay button data for each result, keyed by the identity as a string. Null
            // maps are left out, and the model key is set only when at least one media has
            // buttons.
            ApplicationConfiguration acp = insight.getApplicationConfiguration();
            String mediaId = String.valueOf(msr.getIdentity());
            Map<String, String> relayButtonMap = InsightWebUtils.constructRelayButton(acp, msr, insight, SessionManager.getAuthenticatedEntity(request).getCredentials());
            if (relayButtonMap != null) {
                relayMapList.put(mediaId, relayButtonMap);
            }
        }

        if (!relayMapList.isEmpty()) {
            mv.addObject("relayButtonMap", relayMapList);
        }


        mv.addObject("recurse", 0);
        mv.addObject("object", toReturn);
        mv.addObject("meta", meta);
        mv.addObject("facets", facets);
        // A fixed version number added to the model for the client.
        mv.addObject("version", 1);

        return mv;
    }

    /**
     * Finds annotations matching the query, restricted to the comma-separated media ids in the
     * mediaId parameter, and writes a JSON list straight to the response. It returns an empty list
     * when no ids are given or nothing matches. An InvalidSearchQuery from parsing propagates to
     * the caller.
     */
    @RequestMapping("/as/annotations")
    public void handleAnnotationSearch(HttpServletRequest request,
                                       HttpServletResponse response) throws ServletException, DataAccessException,
            InvalidSearchQuery {

        List<Object> toReturn = new ArrayList<>();

        String query = ParameterManager.getQuery(request);
        // Paging defaults to offset 0 and batch size 50 when the parameters are absent.
        int offset = ParameterManager.getOffset(request, 0);
        int batchSize = ParameterManager.getBatchSize(request, 50);
        String mediaIds = request.getParameter(ParameterManager.ParamNames.mediaId.toString());
        // The commons-lang split returns null for a null input, so a missing mediaId leaves mids
        // null and the search below is skipped.
        String[] mids = org.apache.commons.lang.StringUtils.split(mediaIds, ",");

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        searchCriteria.setAuthenticable(authenticable);
        searchCriteria.setAnnotationSearch(true);


        // With a query, the criteria is parsed as an annotation search. If the query sets no
        // collection limit, the session's collections are used, and the media fields for those
        // collections are attached.
        if (query != null) {
            query = query.trim();
            searchCriteria.parse(query, authenticable.getMediaCollections(), false);
            if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit())) {
                searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
            }
            List<MediaField> mediaFields = insight.getMediaFields(searchCriteria.getCollectionLimit());
            searchCriteria.setMediaFields(mediaFields);
        }

        // Each search value is split on whitespace into separate terms: a value "red dog" gives
        // ["red","dog"]. The term count then picks the search method.
        List<String> terms = new ArrayList<>();
        List<SearchFieldValue> searchFieldValues = searchCriteria.getSearchFieldValues();
        if (searchFieldValues != null) {
            for (SearchFieldValue annotFv : searchFieldValues) {
                List<SearchValue> svs = annotFv.getSearchValues();
                for (SearchValue sv : svs) {
                    terms.addAll(Arrays.asList(org.apache.commons.lang.StringUtils.split(sv.getValue())));
                }

            }
        }

        if (terms != null && mids != null) {
            AnnotationSearchResult asr = null;
            // Exactly one term: the criteria is narrowed to the listed media and searched with
            // findAnnotations. Zero or two or more terms: findAnnotationGroupInMedia gets the term
            // list and the media ids directly.
            if (terms.size() == 1) {
                searchCriteria.findSpecificMedia(Arrays.asList(mids), authenticable.getMediaCollections());
                asr = insight.findAnnotations(searchCriteria, offset, batchSize);
            } else {
                asr = insight.findAnnotationGroupInMedia(terms, Arrays.asList(mids), offset, batchSize, searchCriteria);

            }

            if (asr != null) {
                // getJsonListFromAnnotationResult returns null for an empty result; the null check
                // at render time turns that into an empty list.
                toReturn = getJsonListFromAnnotationResult(asr, request);
            }
        }

        SimpleJsonView view = new SimpleJsonView();
        view.renderJson(toReturn == null ? new ArrayList<>() : toReturn, request, response);
    }


    /**
     * For each requested media found in the index, returns display data, image sizes, a detail
     * URL, alt text and the annotations matching the query, in a map keyed by media identity.
     * Media with no matching annotations are left out. It needs both a non-blank query and
     * mediaId, otherwise it returns {}.
     */
    @RequestMapping("/as/media/annotations")
    public void handleMediaAnnotationSearch(HttpServletRequest request,
                                            HttpServletResponse response) throws ServletException, DataAccessException {


        Map<String, Object> mediaResultMap = new HashMap<>();

        String query = ParameterManager.getQuery(request);
        int offset = ParameterManager.getOffset(request, 0);
        int batchSize = ParameterManager.getBatchSize(request, 50);
        String mediaIds = request.getParameter(ParameterManager.ParamNames.mediaId.toString());
        String[] mids = org.apache.commons.lang.StringUtils.split(mediaIds, ",");

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);


        MediaSearchResult sr;
        if (StringUtils.isNotBlank(query) && mids != null) {
            // Loads the requested media in one call; only LuceneMediaResult entries are processed
            // below.
            sr = insight.mediaSearchByIds(authenticable, Arrays.asList(mids));

            if (sr != null && sr.getResults().size() > 0) {
                for (MediaResult mr : sr.getResults()) {
                    if (mr instanceof LuceneMediaResult) {
                        LuceneMediaResult lmr = (LuceneMediaResult) mr;

                        List<Object> mediaResultJson = new ArrayList<>();
                        Map<String, Object> mediaItem = new HashMap<>();
                        // String.valueOf turns a missing value into the text "null", so every key
                        // is always present as a string.
                        mediaItem.put("displayName", String.valueOf(lmr.getDisplayName()));
                        mediaItem.put("identity", String.valueOf(lmr.getIdentity()));
                        mediaItem.put("imageId", InsightCoreUtils.getMediaIdFromLunaMediaId((String) lmr.getIdentity()));
                        mediaItem.put("urlSize0", String.valueOf(lmr.getUrlSize0()));
                        mediaItem.put("urlSize1", String.valueOf(lmr.getUrlSize1()));
                        mediaItem.put("urlSize2", String.valueOf(lmr.getUrlSize2()));
                        mediaItem.put("urlSize3", String.valueOf(lmr.getUrlSize3()));
                        mediaItem.put("urlSize4", String.valueOf(lmr.getUrlSize4()));
                        // Heights and widths for sizes 0 to 4 come from the result's attribute map
                        // under the keys of the same name.
                        mediaItem.put("_luna_media_height_0", String.valueOf(lmr.getAttributes().get("_luna_media_height_0")));
                        mediaItem.put("_luna_media_height_1", String.valueOf(lmr.getAttributes().get("_luna_media_height_1")));
                        mediaItem.put("_luna_media_height_2", String.valueOf(lmr.getAttributes().get("_luna_media_height_2")));
                        mediaItem.put("_luna_media_height_3", String.valueOf(lmr.getAttributes().get("_luna_media_height_3")));
                        mediaItem.put("_luna_media_height_4", String.valueOf(lmr.getAttributes().get("_luna_media_height_4")));
                        mediaItem.put("_luna_media_width_0", String.valueOf(lmr.getAttributes().get("_luna_media_width_0")));
                        mediaItem.put("_luna_media_width_1", String.valueOf(lmr.getAttributes().get("_luna_media_width_1")));
                        mediaItem.put("_luna_media_width_2", String.valueOf(lmr.getAttributes().get("_luna_media_width_2")));
                        mediaItem.put("_luna_media_width_3", String.valueOf(lmr.getAttributes().get("_luna_media_width_3")));
                        mediaItem.put("_luna_media_width_4", String.valueOf(lmr.getAttributes().get("_luna_media_width_4")));

                        // Cuts the request URL at the start of the URI, which leaves scheme, host
                        // and port as the base for the detail URL.
                        String url = request.getRequestURL().substring(0,
                                request.getRequestURL().indexOf(request.getRequestURI()));
                        String detailUrl = InsightWebUtils.constructDetailUrl(url,
                                request.getContextPath() + request.getServletPath(),
                                WebMessageManager.getMessage(MessageManager.MessageKeys.VIEW_DETAIL_URL, request),
                                String.valueOf(lmr.getIdentity()),
                                lmr.getDisplayName(),
                                "");
                        mediaItem.put("detailUrl", detailUrl);

                        mediaResultJson.add(mediaItem);

                        // A fresh criteria is built and the query reparsed for every media item,
                        // so each item's annotation search is narrowed to that item alone. A parse
                        // error is printed and the loop goes on with whatever the criteria holds.
                        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
                        searchCriteria.setAuthenticable(authenticable);
                        searchCriteria.setAnnotationSearch(true);


                        if (query != null) {
                            query = query.trim();
                            try {
                                searchCriteria.parse(query, authenticable.getMediaCollections(), false);
                            } catch (InvalidSearchQuery e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit())) {
                                searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
                            }
                            List<MediaField> mediaFields = insight.getMediaFields(searchCriteria.getCollectionLimit());
                            searchCriteria.setMediaFields(mediaFields);
                        }

                        searchCriteria.setSpecificMediaIds(Arrays.asList(new String[]{String.valueOf(lmr.getIdentity())}));
                        List<SearchFieldValue> searchFieldValues = searchCriteria.getSearchFieldValues();
                        // Only the first parsed search field value supplies terms; later field
                        // values don't affect the term count.
                        SearchFieldValue fv = searchFieldValues.get(0);
                        List<String> terms = new ArrayList<>();
                        List<SearchValue> svs = fv.getSearchValues();
                        for (SearchValue sv : svs) {
                            terms.addAll(Arrays.asList(org.apache.commons.lang.StringUtils.split(sv.getValue())));
                        }


                        AnnotationSearchResult asr = null;

                        // One term searches this media with offset 0 and a batch of 100000,
                        // ignoring the request paging. Any other count uses
                        // findAnnotationGroupInMedia with the request's offset and batch size.
                        if (terms.size() == 1) {
                            asr = insight.findAnnotations(searchCriteria, 0, 100000);
                        } else {
                            asr = insight.findAnnotationGroupInMedia(terms, Arrays.asList(new String[]{String.valueOf(lmr.getIdentity())}), offset, batchSize, searchCriteria);
                        }

                        // Alt text is resolved and the item is added to the result map only after
                        // matching annotations are found.
                        if (asr != null && asr.getResults().size() > 0) {
                            List<Object> annotResultJson = getJsonListFromAnnotationResult(asr, request);
                            mediaItem.put("annotations", annotResultJson);
                            mediaItem.put("altText", AltTextSupport.resolve(insight, SessionManager.getCredentials(request), lmr.getIdentity()));
                            mediaResultMap.put(String.valueOf(lmr.getIdentity()), mediaItem);

                        }

                    }
                }


            }
        }

        SimpleJsonView view = new SimpleJsonView();
        view.renderJson(mediaResultMap, request, response);
    }


    /**
     * Answers a query that mixes catalog field conditions with annotation conditions. The catalog
     * conditions first find a page of media ids, then the annotation conditions search only within
     * those media. Mode "mediaIdOnly", or a term count other than one, returns matching media ids
     * instead of annotation objects. An empty catalog match returns [].
     */
    @RequestMapping("/as/catalog/annotations")
    public void handleCatalogAnnotationSearch(HttpServletRequest request,
                                              HttpServletResponse response) throws ServletException, DataAccessException,
            InvalidSearchQuery {

        List<Object> toReturn = new ArrayList<>();

        String query = ParameterManager.getQuery(request);
        int offset = ParameterManager.getOffset(request, 0);
        int batchSize = ParameterManager.getBatchSize(request, 50);
        String mediaIds = request.getParameter(ParameterManager.ParamNames.mediaId.toString());
        String mode = ParameterManager.getMode(request);
        // The mode is compared ignoring case, so "MEDIAIDONLY" also selects the id-only answer.
        boolean mediaIdOnly = StringUtils.equalsIgnoreCase(mode, "mediaIdOnly");
        StringUtils.split(mediaIds, ",");

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        searchCriteria.setAuthenticable(authenticable);
        searchCriteria.setAnnotationSearch(true);


        if (query != null) {
            query = query.trim();
            searchCriteria.parse(query, authenticable.getMediaCollections(), false);
            if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit())) {
                searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
            }
            List<MediaField> mediaFields = insight.getMediaFields(searchCriteria.getCollectionLimit());
            searchCriteria.setMediaFields(mediaFields);
        }

        List<SearchFieldValue> searchFieldValues = searchCriteria.getSearchFieldValues();
        List<SearchFieldValue> catalogSearchFvs = new ArrayList<>();
        List<SearchFieldValue> annotationSearchFvs = new ArrayList<>();
        String searchFieldName = "";

        // Annotation field values and values with a blank field count as annotation terms; every
        // other field value is a catalog condition.
        for (SearchFieldValue fv : searchFieldValues) {
            if (fv instanceof AnnotationSearchFieldValue || StringUtils.isBlank(fv.getField())) {
                annotationSearchFvs.add(fv);
            } else {
                catalogSearchFvs.add(fv);
            }
        }
        List<String> annoSearchTerms = new ArrayList<>();
        // All annotation values are split on whitespace into one flat term list; "red dog" and
        // "map" give three terms.
        if (annotationSearchFvs.size() > 0) {
            for (SearchFieldValue annotFv : annotationSearchFvs) {
                List<SearchValue> svs = annotFv.getSearchValues();
                searchFieldName = annotFv.getField();
                for (SearchValue sv : svs) {
                    annoSearchTerms.addAll(Arrays.asList(org.apache.commons.lang.StringUtils.split(sv.getValue())));
                }

            }
        }

        List<Object> specificMediaIds = new ArrayList<>();
        if (catalogSearchFvs.size() > 0) {
            // The catalog criteria is a serialized deep copy, so removing values from it leaves
            // searchCriteria untouched. SerializationUtils.clone needs the criteria and everything
            // it holds to be Serializable.
            MediaSearchCriteria catalogSearchCriteria = (MediaSearchCriteria) SerializationUtils.clone(searchCriteria);

            catalogSearchCriteria.setAnnotationSearch(false);

            // Only AnnotationSearchFieldValue entries are removed from the copy, so blank-field
            // plain values stay in the catalog search.
            for (Iterator<SearchFieldValue> csfvIter = catalogSearchCriteria.getSearchFieldValues().iterator();
                 csfvIter.hasNext(); ) {
                Object csfv = csfvIter.next();
                if (csfv instanceof AnnotationSearchFieldValue) {
                    csfvIter.remove();
                }
            }

            List<MediaField> mediaFields = insight.getMediaFields(catalogSearchCriteria.getCollectionLimit());
            catalogSearchCriteria.setMediaFields(mediaFields);
            // The catalog search is paged with the request's offset and batch size, so at most one
            // batch of ids (50 by default) limits the annotation search.
            MediaSearchResult catalogSearchResult = insight.findMedia(catalogSearchCriteria, offset, batchSize, false);

            if (catalogSearchResult.getResults() != null && catalogSearchResult.getResults().size() > 0) {

                for (MediaResult mr : catalogSearchResult.getResults()) {
                    specificMediaIds.add(mr.getIdentity());
                }
            }

            // The catalog conditions, and any blank-field plain values, are removed from the
            // original criteria, leaving only AnnotationSearchFieldValue entries for the
            // annotation search.
            for (Iterator<SearchFieldValue> annotFvIter = searchCriteria.getSearchFieldValues().iterator();
                 annotFvIter.hasNext(); ) {
                SearchFieldValue fv = annotFvIter.next();
                if (!(fv instanceof AnnotationSearchFieldValue)) {
                    annotFvIter.remove();
                }
            }

        }

        // When the catalog search found nothing, no media meets both, and the answer is empty.
        if (catalogSearchFvs.size() > 0 && specificMediaIds.isEmpty()) {
            new SimpleJsonView().renderJson(toReturn, request, response);
            return;
        }
        // The found ids are set only when a catalog search ran; with no catalog conditions the
        // annotation search spans the criteria's collections.
        if (specificMediaIds.size() > 0) {
            searchCriteria.setSpecificMediaIds(specificMediaIds);
        }

        // One term without mediaIdOnly returns full annotation objects from offset 0 with a batch
        // of 100000. Otherwise findMediaIdsByAnnotations returns media ids using the request
        // paging; mode=mediaIdOnly with one term still takes this id path.
        if (annoSearchTerms.size() == 1 && !mediaIdOnly) {
            AnnotationSearchResult asr = insight.findAnnotations(searchCriteria, 0, 100000);

            if (asr != null && !asr.isEmpty()) {
                toReturn = getJsonListFromAnnotationResult(asr, request);
            }
        } else {
            // Get the list of matching media ids.
            List<String> mediaIdResults = insight.findMediaIdsByAnnotations(annoSearchTerms, offset, batchSize, searchCriteria);
            // The id strings are copied into the Object list that the view renders.
            toReturn = new ArrayList<>(mediaIdResults);

        }
        SimpleJsonView view = new SimpleJsonView();
        view.renderJson(toReturn, request, response);
    }


    /**
     * Lists media groups as JSON: the current user's own groups first, then public groups, each
     * part sorted by display name. The response is written here, and returning null leaves Spring
     * with no view to render.
     */
    @RequestMapping("/as/groups/**")
    public ModelAndView handleMediaGroupSearch(HttpServletRequest request,
                                               HttpServletResponse response) throws ServletException, DataAccessException {

        List<Object> toReturn = new ArrayList<>();

        User user = SessionManager.getUser(request);

        // Load media groups and split them into the user's own groups and public ones.

        int allGroupsCount = 100;
        // Loads up to 300 groups (100 × 3), from which at most 100 public groups are kept.
        List<MediaGroup> allMediaGroups = insight.getMediaGroups(allGroupsCount * 3);

        List<MediaGroup> publicMediaGroups = new ArrayList<>();
        List<MediaGroup> privateMediaGroups = new ArrayList<>();

        // The owner check comes first, so a user's own public group is listed only once, in the
        // private part. Once 100 public groups are collected the loop stops, and any of the user's
        // groups later in the list are not reached.
        for (MediaGroup mg : allMediaGroups) {
            if (user != null && mg.getUserId() == user.getId()) {
                privateMediaGroups.add(mg);
            } else if (mg.isPubliclyViewable()) {
                publicMediaGroups.add(mg);
            }

            if (publicMediaGroups.size() == allGroupsCount) {
                break;
            }
        }

        // Both lists are ordered by the result of getDisplayName, read through reflection by
        // ReflectiveComparator.
        Collections.sort(privateMediaGroups, new ReflectiveComparator("getDisplayName", 2));
        Collections.sort(publicMediaGroups, new ReflectiveComparator("getDisplayName", 2));

        for (MediaGroup mg : privateMediaGroups) {
            // Each group is reduced to id, name, userId and username.
            Map<String, Object> g = new HashMap<>();
            g.put("id", mg.getId());
            g.put("name", mg.getDisplayName());
            g.put("userId", mg.getUserId());
            g.put("username", mg.getUsername());
            toReturn.add(g);
        }

        for (MediaGroup mg : publicMediaGroups) {
            Map<String, Object> g = new HashMap<>();
            g.put("id", mg.getId());
            g.put("name", mg.getDisplayName());
            g.put("userId", mg.getUserId());
            g.put("username", mg.getUsername());
            toReturn.add(g);
        }

        response.setStatus(200);
        SimpleJsonView view = new SimpleJsonView();

        view.renderJson(toReturn, request, response);
        return null;
    }

    /**
     * Returns the collections from mcs whose id or abbreviated name matches one of the
     * comma-separated tokens, ignoring case. The result follows the order of mcs, not of the
     * tokens. A collection matched by two tokens is added twice: "abc,ABC" against abbreviated
     * name "abc" adds it twice. A null argument gives an empty list.
     */
    protected List<MediaCollection> getSelectedCollections(List<MediaCollection> mcs, String identities) {
        List<MediaCollection> toReturn = new ArrayList<>();
        if (mcs != null && identities != null) {
            String[] ids = ParsingUtils.splitIgnoreCaseTrim(identities, ",");
            for (MediaCollection mc : mcs) {
                for (int i = 0; i < ids.length; i++) {
                    if (StringUtils.equalsIgnoreCase(ids[i], mc.getId()) || StringUtils.equalsIgnoreCase(ids[i], mc.getAbbreviatedName())) {
                        toReturn.add(mc);
                    }
                }
            }
        }
        return toReturn;
    }

    /**
     * Counts related items for a field/value pair. A single field returns the facets of the first
     * chosen collection whose value equals the prefix. Several fields joined by SEPARATOR run an
     * OR search and return one Facet carrying the total hit count. Both set meta "count".
     */
    @RequestMapping("/as/fetchRelatedItemFacets/**")
    public ModelAndView handleRelatedItemFacets(HttpServletRequest request,
                                                HttpServletResponse response) throws ServletException, DataAccessException {

        ModelAndView mv = new ModelAndView(fetchedContentView);
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        HashMap<String, String> meta = new HashMap<>();
        List<Facet> toReturn = new ArrayList<>();
        String field = ParameterManager.getMediaFieldName(request);
        Facets facets;        // Retrieve the prefix of this facet search from the request.
        String prefix = ParameterManager.getPrefix(request);

        // Collections come from the limitCollections parameter if it is non-empty, else from the
        // session context, else from all of the entity's collections. buildManifestUrl and
        // doMediaSearch use the same order of choice.
        List<MediaCollection> lc = authenticable.getMediaCollections();
        if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
            lc = getSelectedCollections(authenticable.getMediaCollections(), ParameterManager.getLimitCollections(request));
        } else if (SessionManager.getCollectionsInContext(request).size() > 0) {
            lc = SessionManager.getCollectionsInContext(request);
        }


        if (lc != null && lc.size() > 0) {
            // Only lc.get(0) is asked for facets. Facets are kept when their value equals the
            // prefix ignoring case, while meta "count" reports facets.getSize() for the whole
            // facet set, not just the kept ones.
            if (!field.contains(SEPARATOR)) {
                facets = insight.getRelatedItemFacets(lc.get(0), field, prefix, authenticable);
                List<Facet> fs = facets.getFacets();

                for (Facet f : fs) {
                    if (prefix.equalsIgnoreCase(f.getValue())) {
                        toReturn.add(f);
                    }
                }
                meta.put("count", String.valueOf(facets.getSize()));
            } else {
                // The search asks for one row from offset 0 just to read the total. If field and
                // value counts don't match, the parser returns null and the response is empty. The
                // long total is cast to int for the Facet.
                MediaSearchCriteria msc = relatedItemQueryParser(field, prefix, request);
                if (msc != null) {
                    MediaSearchResult sr = insight.findMedia(msc, 0, 1);
                    meta.put("count", String.valueOf(sr.getTotalNumberOfResults()));
                    toReturn.add(new Facet(null, prefix, (int) sr.getTotalNumberOfResults()));
                }
            }
        }
        mv.addObject("recurse", 0);
        mv.addObject("object", toReturn);
        mv.addObject("meta", meta);
        return mv;
    }

    /**
     * Adds request facets to the criteria, picks its sort, and attaches the media fields of its
     * collection limit; doMediaSearch calls it just before findMedia. With no sort parameter, a
     * non-default view sorts by _processedDateMilli with the sort order flag set, and the default
     * view with limitCollections present uses the default sort fields of the first chosen
     * collection. Any other case passes the sort parameter to addSortFieldsToSeachCriteria.
     */
    private MediaSearchCriteria handleCommonSearchSetup(HttpServletRequest request, MediaSearchCriteria msc) {

        List<MediaField> mediaFields = insight.getMediaFields(msc.getCollectionLimit());
        MediaSearchUtils.addFacetsToSeachCriteria(request, msc);

        if (!fetchedContentView.getBeanName().equals(FETCHED_CONTENT_VIEW) && (ParameterManager.getSort(request) == null || ParameterManager.getSort(request).equals(""))) {
            msc.setSortOrder(true);
            MediaSearchUtils.addSortFieldsToSeachCriteria("_processedDateMilli", msc, mediaFields);
        } else if ((ParameterManager.getSort(request) == null || ParameterManager.getSort(request).equals("")) && ParameterManager.getLimitCollections(request) != null) {
            Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
            // The fallback chain is: collections named by a non-empty limitCollections, then
            // session collections, then all of the entity's collections. With limitCollections
            // "abc" matching nothing, the session collections are used if present. Only when all
            // three are empty is the default sort skipped with a warning.
            List<MediaCollection> mcs = (authenticable != null && !CollectionUtils.isEmpty(authenticable.getMediaCollections())) ? authenticable.getMediaCollections() : new ArrayList<>();
            List<MediaCollection> collectionsInContext = SessionManager.getCollectionsInContext(request);
            String limitCollections = ParameterManager.getLimitCollections(request);
            // A non-null but empty limitCollections skips name matching and takes the session
            // collections directly.
            if (StringUtils.isNotEmpty(limitCollections)) {
                mcs = getSelectedCollections(mcs, limitCollections);
                if (CollectionUtils.isEmpty(mcs)) {
                    logger.warn("No collections matched limitCollections [" + limitCollections + "] for request " + request.getRequestURI());
                }
            } else if (CollectionUtils.isNotEmpty(collectionsInContext)) {
                mcs = collectionsInContext;
            }
            if (CollectionUtils.isEmpty(mcs)) {
                if (CollectionUtils.isNotEmpty(collectionsInContext)) {
                    mcs = collectionsInContext;
                } else if (authenticable != null && CollectionUtils.isNotEmpty(authenticable.getMediaCollections())) {
                    mcs = authenticable.getMediaCollections();
                }
            }
            if (CollectionUtils.isNotEmpty(mcs)) {
                msc.addSortField(mcs.get(0).getDefaultCollectionSortFields());
            } else {
                logger.warn("Skipping default collection sort because no collections are available for request " + request.getRequestURI());
            }

        } else {
            // Also reached with an empty sort when limitCollections is absent under the default
            // view, in which case the empty value goes to addSortFieldsToSeachCriteria.
            MediaSearchUtils.addSortFieldsToSeachCriteria(ParameterManager.getSort(request), msc, mediaFields);
        }

        // Set on every path, so the chosen sort fields apply to the search.
        msc.setSortByRequest(true);

        msc.setMediaFields(mediaFields);
        return msc;
    }

    /**
     * Turns SEPARATOR-joined fields and values into an OR query of field=value pairs. Fields
     * "creator]|subject" with values "Smith]|Maps" give "creator=Smith OR subject=Maps". It
     * returns null when either side is missing or the counts differ. A parse error is printed and
     * the criteria is returned anyway. The collection limit is always the session context and W4
     * filtering is off.
     */
    private MediaSearchCriteria relatedItemQueryParser(String paramField, String paramValue, HttpServletRequest request) {

        MediaSearchCriteria msc = new MediaSearchCriteria();
        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        msc.setAuthenticable(authenticable);

        // Retrieve all the relevant fields specified in this related items query.
        String[] fieldNames = StringUtils.split(paramField, SEPARATOR);

        // Retrieve all the relevant values specified in this related items query.
        String[] searchValues = StringUtils.split(paramValue, SEPARATOR);

        if (fieldNames == null || searchValues == null || fieldNames.length != searchValues.length) {
            return null;
        }

        String q = "";
        for (int i = 0; i < fieldNames.length; i++) {
            if (q.length() > 0) {
                q += " OR ";
            }
            q += fieldNames[i] + "=" + searchValues[i];
        }

        try {
            msc.parse(q, authenticable.getMediaCollections(), false);
        } catch (InvalidSearchQuery e) {
            e.printStackTrace();
        }
        msc.setCollectionLimit(SessionManager.getCollectionsInContext(request));
        msc.setMediaFields(insight.getMediaFields(msc.getCollectionLimit()));
        msc.setW4FilteredSearch(false);

        return msc;
    }

    /**
     * Returns a IIIF manifest URL for the current listing. A positive group id returns base +
     * "/iiif/collection/g/" + id without saving anything. Otherwise a source URL for "/view/all"
     * (no query) or "/view/search" is built with os, pgs, q, sort and cic parameters, and a query
     * string with a LIMIT suffix is saved through saveManifest. The saved manifest's URL is
     * returned, or null when nothing was saved.
     */
    private String buildManifestUrl(HttpServletRequest request) {
        final String baseUrl = ParameterManager.getWebAppServletContext(request);
        final String iiifBaseUrl = baseUrl + "/iiif/";

        StringBuilder queryStr = null;

        int offset = ParameterManager.getOffset(request, 0);
        // The batch size defaults to 10 here, matching the page size default in doMediaSearch.
        int batchSize = ParameterManager.getBatchSize(request, 10);
        String query = ParameterManager.getQuery(request);
        String sort = ParameterManager.getSort(request);
        int groupId = ParameterManager.getMediaGroupId(request, -1);
        if (groupId > 0) {
            return iiifBaseUrl + "collection/g/" + groupId;
        }

        String sourceUrl = baseUrl + "/view/" + (StringUtils.isEmpty(query) ? "all" : "search");
        sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.os.toString(), offset);
        sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.pgs.toString(), batchSize);
        sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.q.toString(), query);
        sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.sort.toString(), sort);


        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        List<MediaCollection> mcs = authenticable.getMediaCollections();
        if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
            mcs = getSelectedCollections(authenticable.getMediaCollections(), ParameterManager.getLimitCollections(request));
        } else if (SessionManager.getCollectionsInContext(request).size() > 0) {
            mcs = SessionManager.getCollectionsInContext(request);
        }


        String cic = "";
        // Joins the chosen collections' abbreviated names with commas: collections A and B give
        // "A,B".
        for (MediaCollection mc : mcs) {
            if (cic.length() != 0) {
                cic += ",";
            }
            cic += mc.getAbbreviatedName();
        }

        sourceUrl = UrlUtils.appendParameter(sourceUrl, ParameterManager.ParamNames.cic.toString(), cic);
        // A null query starts from an empty string. Query "dog" with collections A and B becomes
        // "dog LIMIT:A,B"; no query gives " LIMIT:A,B".
        if (query != null) {
            queryStr = new StringBuilder(query.trim());
        } else {
            queryStr = new StringBuilder();
        }

        if (StringUtils.isNotEmpty(cic)) {
            queryStr.append(" LIMIT:").append(cic);
        }

        MediaManifest manifest = insight.saveManifest(iiifBaseUrl, sourceUrl, authenticable.getId(), queryStr.toString(), null);
        return manifest == null ? null : manifest.getManifestUrl();
    }

    /**
     * Pages through a group's media ids, keeping only ids whose collection id selects exactly one
     * of the entity's collections. The offset counts kept ids only. With offset 2, page size 3 and
     * ids a, b, c, d, e, f where only b is not allowed, a and c are skipped and d, e, f are
     * returned.
     */
    private List<String> getMediaGroupItems(MediaGroup mediaGroup, int offset, int pageSize, Authenticable authenticable) {
        List<String> midList = mediaGroup.getMediaIds();
        List<String> toReturn = new ArrayList<>();
        List<MediaCollection> allowedCollections = authenticable.getMediaCollections();

        int thisOffset = 0;

        for (String mid : midList) {
            String cid = InsightCoreUtils.getCollectionIdFromLunaMediaId(mid);
            List<MediaCollection> mcs = MediaCollectionUtils.getSelectedCollections(allowedCollections, cid);
            if (mcs.size() != 1) {
                continue;
            }
            if (thisOffset < offset) {
                ++thisOffset;
                continue;
            }
            toReturn.add(mid);
            if (toReturn.size() == pageSize) {
                break;
            }
        }

        return toReturn;
    }

    /**
     * Runs one of three searches from the request parameters. The criteria search is used when the
     * query and a full date range are set, or the collection list is non-empty, or W4 values were
     * added, and only when there is no group and myMedia is off. The group path is used for a
     * positive group id, and the my-media path otherwise when myMedia is set. Group id 0 without
     * myMedia returns an empty list. Paging is written into meta, collections into the model, and,
     * when data is non-null, the raw result under "mediaResult".
     */
    private List<MediaResult> doMediaSearch(HttpServletRequest request,
                                            HashMap<String, String> meta, ModelAndView mv, boolean isW4FilteredSearch,
                                            boolean isIncludeAllSolrFields, HashMap<String, Object> data) {
        List<MediaResult> toReturn = new ArrayList<>();

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        MediaSearchResult sr = null;

        String query = ParameterManager.getQuery(request);
        int groupId = ParameterManager.getMediaGroupId(request, -1);
        int offset = ParameterManager.getOffset(request, 0);
        int pageSize = ParameterManager.getBatchSize(request, 10);
        // Boolean.parseBoolean is true only for "true" in any case; any other value turns off
        // random mode.
        boolean random = Boolean.parseBoolean(request.getParameter("random"));
        String res = ParameterManager.getResolutionSize(request);

        int categoryId = ParameterManager.getCategory(request);
        String dateRangeStart = null;
        String dateRangeEnd = null;
        dateRangeStart = ParameterManager.getDateRangeStart(request);
        dateRangeEnd = ParameterManager.getDateRangeEnd(request);
        String fullTextSearch = ParameterManager.getFullTextSearch(request);
        ParameterManager.getDateRangeSearch(request);
        String annotSearch = ParameterManager.getAnnotationSearch(request);
        dateRangeStart = ParameterManager.getDateRangeStart(request);
        dateRangeEnd = ParameterManager.getDateRangeEnd(request);
        String whoList = ParameterManager.getWho(request);
        String whatList = ParameterManager.getWhat(request);
        String whereList = ParameterManager.getWhere(request);
        String whenList = ParameterManager.getWhen(request);

        // Only resolution sizes 0, 1 and 2 are stored in the session; other numbers are ignored.
        if (res != null && Integer.valueOf(res) >= 0 && Integer.valueOf(res) <= 2) {
            SessionManager.setResolutionSize(request, Integer.valueOf(res));
        }
        // Paging meta is written up front, so the group and my-media paths report it even though
        // they don't write it again.
        meta.put("offset", Integer.toString(offset));
        meta.put("pageSize", Integer.toString(pageSize));
        meta.put("random", Boolean.toString(random));

        // Same collection choice as handleRelatedItemFacets, except that session collections are
        // used only when no group is requested.
        List<MediaCollection> lc = authenticable.getMediaCollections();
        if (ParameterManager.getLimitCollections(request) != null && ParameterManager.getLimitCollections(request).length() > 0) {
            lc = getSelectedCollections(authenticable.getMediaCollections(), ParameterManager.getLimitCollections(request));
        } else if (SessionManager.getCollectionsInContext(request).size() > 0 && groupId < 0) {
            lc = SessionManager.getCollectionsInContext(request);
        }
        mv.addObject("collections", lc);

        @SuppressWarnings("deprecation")
        boolean isMyMedia = Boolean.valueOf(request.getParameter("myMedia"));
        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
        searchCriteria.setAuthenticable(authenticable);
        String mid = ParameterManager.getMediaId(request);

        String jjwt = ParameterManager.getMessageToken(request);

        if (StringUtils.isNotBlank(whoList)) {
            // Splits on commas outside double quotes: a comma counts only when an even number of
            // quotes follow it to the end. Input "Smith, J",Doe gives "Smith, J" and Doe, and
            // unwrap strips the surrounding quotes. Limit -1 keeps trailing empties, so "a," also
            // adds an empty value. Each piece becomes an EQUALS/AND condition of this W4 type.
            String[] whos = whoList.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            for (String s : whos) {
                searchCriteria.add(new W4SearchFieldValue(MediaField.W4Type.WHO, new SearchStringValue(org.apache.commons.lang3.StringUtils.unwrap(s, "\"")), SearchFieldValue.Operator.EQUALS, SearchFieldValue.Condition.AND));
            }
        }
        if (StringUtils.isNotBlank(whatList)) {
            String[] whats = whatList.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            for (String s : whats) {
                searchCriteria.add(new W4SearchFieldValue(MediaField.W4Type.WHAT, new SearchStringValue(org.apache.commons.lang3.StringUtils.unwrap(s, "\"")), SearchFieldValue.Operator.EQUALS, SearchFieldValue.Condition.AND));
            }
        }
        if (StringUtils.isNotBlank(whereList)) {
            String[] wheres = whereList.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            for (String s : wheres) {
                searchCriteria.add(new W4SearchFieldValue(MediaField.W4Type.WHERE, new SearchStringValue(org.apache.commons.lang3.StringUtils.unwrap(s, "\"")), SearchFieldValue.Operator.EQUALS, SearchFieldValue.Condition.AND));
            }
        }
        if (StringUtils.isNotBlank(whenList)) {
            String[] whens = whenList.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            for (String s : whens) {
                searchCriteria.add(new W4SearchFieldValue(MediaField.W4Type.WHEN, new SearchStringValue(org.apache.commons.lang3.StringUtils.unwrap(s, "\"")), SearchFieldValue.Operator.EQUALS, SearchFieldValue.Condition.AND));
            }
        }

            String prompt = null;
            String answer = null;

            // A decoded token replaces mid with its "mid" claim list joined by commas. If decoding
            // fails or the claim is missing, the exception is caught and mid keeps the value from
            // the request.
            if (StringUtils.isNotEmpty(jjwt)) {
                try {
                    Claims claims = JwtDecoder.decodeToken(jjwt);
                    prompt = (String) claims.get("prompt");
                    answer = (String) claims.get("a");
                    List<String> midList = claims.get("mid", List.class);
                    mid = String.join(",", midList);
                }catch (Exception e){
                    System.out.println("Error in decoding token in constructUrl()");
                }

            }


        // && binds tighter than ||, so the condition reads (query and both dates) or collections
        // non-empty or W4 values present, and then requires no group and myMedia off. The W4
        // values added above make the getSearchFieldValues check true.
        if ((StringUtils.isNotEmpty(query) && StringUtils.isNotEmpty(dateRangeStart) && StringUtils.isNotEmpty(dateRangeEnd)|| (CollectionUtils.isNotEmpty(lc) || searchCriteria.getSearchFieldValues() != null)) && groupId < 0 && !isMyMedia) {
            try {

                // With a query or a full date range the query is parsed; otherwise the search is
                // either for the given media ids or for all media in the chosen collections.
                if (StringUtils.isNotEmpty(query)
                        || (StringUtils.isNotEmpty(dateRangeStart) && (StringUtils.isNotEmpty(dateRangeEnd)))) {

                    // handle category search
                    if (categoryId > 0) {
                        SessionManager.setCategoryId(request, categoryId);
                        List<MediaCollection> collInCategory = insight.getCollectionsByCategory(authenticable, categoryId);
                        String limit = "";
                        for (MediaCollection mc : collInCategory) {
                            if (StringUtils.isNotEmpty(limit)) {
                                limit += ",";
                            }
                            limit += mc.getId();

                        }
                        query = InsightCoreUtils.addLimitToQuery(query, limit);
                    }


                    // annotSearch and fullTextSearch apply only when the parameter equals the enum
                    // constant's name. With full text, a single term "dog" becomes
                    // "simpleSearchField|dog OR fullTextSearchField|dog". Otherwise a full date
                    // range replaces the query: "1900" and "1950" give
                    // "defaultDateField=1900...1950", even when a query was also sent.
                    if (ParameterManager.ParamNames.annotSearch.toString().equals(annotSearch)) {
                        searchCriteria.setAnnotationSearch(true);
                    } else if (ParameterManager.ParamNames.fullTextSearch.toString().equals(fullTextSearch)) {
                        List<String> terms = searchCriteria.parseTerms(query);
                        if (terms.size() == 1) {
                            query = "simpleSearchField|" + query + " OR fullTextSearchField|" + query;
                        }
                    } else if (StringUtils.isNotEmpty(dateRangeStart) && StringUtils.isNotEmpty(dateRangeEnd)) {
                        query = dateRangeStart + "..." + dateRangeEnd;
                        query = "defaultDateField=" + query.trim();
                    }

                    // The chosen collections, or else the session collections, become the limit,
                    // and that limit is stored back into the session so later requests start from
                    // it.
                    searchCriteria.parse(query, authenticable.getMediaCollections(), false);
                    if (CollectionUtils.isNotEmpty(lc)) {
                        searchCriteria.setCollectionLimit(lc);
                    } else {
                        searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
                    }
                    if (!isW4FilteredSearch) {
                        searchCriteria.setW4FilteredSearch(false);
                    }

                    SessionManager.setCollectionsInContext(request, searchCriteria.getCollectionLimit());
                } else {
                    if (mid != null && mid.length() > 0) {
                        // Figure out whether this is a single-item search or a multi-item search;
                        // and process accordingly.
                        ArrayList<String> mids = new ArrayList<String>();
                        // Everything from the first ':' on is dropped: "A,B:x" becomes "A,B". The
                        // whole comma-joined string must pass the format check; if it fails, an
                        // empty id list reaches findSpecificMedia.
                        if (mid.indexOf(":") != -1) {
                            mid = mid.substring(0, mid.indexOf(":"));
                        }
                        if (InsightCoreUtils.isValidLunaMediaIdFormat(mid)) {
                            List<String> midList = Arrays.asList((mid.split(",")))
                                    .stream()
                                    .map(String::trim)
                                    .filter(id -> !id.isEmpty())
                                    .collect(Collectors.toList());
                            mids.addAll(midList);
                        }
                        searchCriteria.findSpecificMedia(mids, lc);
                    } else {
                        searchCriteria.findAllMedia(lc);
                    }
                }

                // handleCommonSearchSetup must run before findMedia, because it supplies the sort
                // fields and media fields the search uses.
                searchCriteria = handleCommonSearchSetup(request, searchCriteria);

                // In random mode this first search runs from offset 0 and is used only for the
                // total count; the randomized search below supplies the items.
                sr = insight.findMedia(searchCriteria, random ? 0 : offset, pageSize, isIncludeAllSolrFields);
                long totalNumberOfResults = sr == null ? 0 : sr.getTotalNumberOfResults();
                meta.put("totalNumberOfResults", Long.toString(totalNumberOfResults));
                meta.put("searchDescription", searchCriteria.getDescription());

                meta.put("offset", Integer.toString(offset));
                meta.put("pageSize", Integer.toString(pageSize));
                meta.put("random", Boolean.toString(random));


                // Random results carry no iiifUrl; only the ordered search adds a manifest URL.
                if (random) {
                    sr = insight.findMediaRandomized(searchCriteria, pageSize);
                    if (sr != null) {
                        toReturn = sr.getResults();
                    }

                } else {
                    if (sr != null) {
                        for (Iterator<MediaResult> it = sr.getResults().iterator(); it.hasNext(); ) {
                            MediaResult m = it.next();
                            toReturn.add(m);

                        }
                    }

                    // Append manifest endpoint url for search pages
                    try {
                        // A failure in building the manifest is logged and the search results are
                        // still returned.
                        mv.addObject("iiifUrl", buildManifestUrl(request));
                    } catch (Exception e) {
                        logger.error("Error in building manifest", e);
                    }
                }
            } catch (InvalidSearchQuery query1) {
                // An unparsable query yields no results
            }
        } else if (groupId > 0) {
            // The group is loaded with the password stored in the session for this group, so a
            // protected group opens only after a password has been stored.
            User user = SessionManager.getUser(request);
            String password = SessionManager.getStoredMediaGroupPassword(request, groupId);

            // Find the group based on mediaGroupId
            MediaGroup mediaGroup = insight.getMediaGroup(groupId, user, password);

            if (mediaGroup != null) {
                List<String> mediaIds = new ArrayList<>();
                // Works on a copy, so removing ids below leaves the group's own list unchanged.
                mediaIds.addAll(mediaGroup.getMediaIds());

                // Drops ids outside the chosen collections; external and all-digit ids survive.
                removeUnallowedMedia(mediaIds, lc);

                meta.put("groupId", Integer.toString(groupId));
                meta.put("groupName", mediaGroup.getDisplayName());
                meta.put("groupDescription", mediaGroup.getDescription());

                List<MediaResult> results = null;
                // Random mode loads the whole group and fills pageSize slots by independent draws.
                // The total comes from sr, which is set only on the isLuna7 path.
                if (random) {
                    if (isLuna7) {
                        sr = insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup);
                        results = sr.getResults();
                    } else {
                        results = new ArrayList<>();
                        results.addAll(insight.findMediaByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup));
                    }
                    long totalNumberOfResults = sr.getTotalNumberOfResults();
                    meta.put("totalNumberOfResults", Long.toString(totalNumberOfResults));

                    for (int i = 0; i < pageSize && !results.isEmpty(); i++) {
                        // Each slot is an independent uniform pick, so the same item can appear
                        // more than once. With 40 loaded results, indices range from 0 to 39.
                        int num = (int) Math.floor(Math.random() * results.size());
                        toReturn.add(results.get(num));
                    }
                } else {
                    // Non-random paging runs only while the offset is inside the id list; an
                    // offset at or past the end leaves the result empty with no total in meta.
                    long total = -1;
                    if (offset < mediaIds.size()) {
                        if (isLuna7) {
                            // Loads every group item in one call (offset 0, size -1), prunes ids
                            // missing from the index, then keeps only results in the requested
                            // slice. With 25 ids, offset 20 and page size 10, the slice is ids 20
                            // to 24.
                            sr = insight.mediaSearchByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup, 0, -1);
                        } else {
                            results = new ArrayList<>();
                            results.addAll(insight.findMediaByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mediaGroup));
                            sr = new MediaSearchResult(results);
                        }
                        // Remove the media that are not found in the index
                        removeMediaNotInIndex(mediaIds, sr.getResults());
                        List<String> idList = mediaIds.subList(Math.min(offset, mediaIds.size()), Math.min(offset + pageSize, mediaIds.size()));
                        Iterator<MediaResult> ri = sr.getResults().iterator();
                        while (ri.hasNext()) {
                            MediaResult mediaResult = ri.next();
                            // Results are compared by the string form of their identity with the
                            // slice ids; the result order is left as returned.
                            if (!idList.contains(String.valueOf(mediaResult.getIdentity()))) {
                                ri.remove();
                            }

                        }
                        // The total is the search total; the meta line below falls back to the
                        // page length when it is not positive.
                        if (mediaGroup != null && mediaGroup.getMediaIds() != null) {
                            total = sr.getTotalNumberOfResults();
                        }
                        // Process ExternalMedia
                        List<String> myMediaIdList = null;
                        for (int i = 0, n = idList.size(); i < n; i++) {
                            String id = idList.get(i);
                            // Ids that are not numeric and whose collection id is "DEFAULT~0~0"
                            // are fetched separately as external media.
                            if (!NumberUtils.isNumber(id) && "DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))) {
                                if (myMediaIdList == null) {
                                    myMediaIdList = new ArrayList<>();
                                }
                                myMediaIdList.add(id);
                            }
                        }

                        if (myMediaIdList != null) {
                            if (sr == null) {
                                sr = new MediaSearchResult();
                            }
                            // Fetched with the user's id, or 0 with no user, and the editor core
                            // library base URL.
                            List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, user != null ? user.getId() : 0, editorLibraryUrls.getCoreLibraryBaseUrl(), true);

                            if (myMediaList != null) {
                                for (ExternalMedia media : myMediaList) {
                                    // Each external item is inserted at its position in the slice
                                    // when that position is within the current list, else
                                    // appended. Slice [x, E, y] with results [x, y] puts E at
                                    // index 1, giving [x, E, y].
                                    int mediaIndex = idList.indexOf(media.getObjectId().toString());
                                    if (mediaIndex < sr.getResults().size()) {
                                        sr.getResults().add(mediaIndex, media);
                                    } else {
                                        sr.getResults().add(media);
                                    }
                                }
                            }
                        }

                        toReturn = sr.getResults();
                        meta.put("totalNumberOfResults", total > 0 ? String.valueOf(total) : String.valueOf(toReturn.size()));
                    }

                }
                // In the group path buildManifestUrl returns the group collection URL, since
                // groupId is positive here.
                mv.addObject("iiifUrl", buildManifestUrl(request));
            }
        } else if (isMyMedia) {
            User user = SessionManager.getUser(request);
            if (user != null) {
                // Only a logged-in user gets results; page size and offset go straight to the
                // external media lookup.
                List<ExternalMedia> results = insight.getExternalMediaByUser(user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), pageSize, offset);
                toReturn.addAll(results);
            }
        }

        if (data != null) {
            // sr is null when no search ran, after an invalid query, or in the my-media path.
            data.put("mediaResult", sr);
        }

        return toReturn;
    }

    /**
     * Removes, in place, every id that is not external, not all digits and not in one of the given
     * collections. The list passed in is modified through its iterator.
     */
    private void removeUnallowedMedia(List<String> mediaIds, List<MediaCollection> mcs) {
        // The allowed media may not be in the solr index. Filter them out in the caller of this method
        for (Iterator<String> i = mediaIds.iterator(); i.hasNext(); ) {
            String mid = i.next();
            if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mid))) { // external media are ok
                continue;
            }
            // isDigits is false for an empty string, so an empty id goes on to the collection
            // check.
            if (NumberUtils.isDigits(mid)) {
                continue;
            }
            if (InsightWebUtils.isMediaInCollections(mid, mcs)) {
                continue;
            }
            i.remove();
        }
    }

    /**
     * Removes, in place, each id that has no matching result identity, keeping external and
     * all-digit ids. A null argument does nothing. Identities are compared as strings, so numeric
     * identities match their decimal text.
     */
    private void removeMediaNotInIndex(List<String> mediaIds, List<MediaResult> results) {
        if (mediaIds == null || results == null) {
            return;
        }
        List<String> resultIds = new ArrayList<>();
        Iterator<MediaResult> i = results.iterator();
        Iterator<String> j = mediaIds.iterator();

        while (i.hasNext()) {
            MediaResult r = i.next();
            resultIds.add(String.valueOf(r.getIdentity()));
        }

        while (j.hasNext()) {
            String mid = j.next();
            if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mid))) { // external media are ok
                continue;
            }
            if (NumberUtils.isDigits(mid)) {
                continue;
            }
            if (resultIds.contains(mid)) {
                continue;
            }
            j.remove();
        }
    }


    /**
     * Turns each annotation result into a map of strings: a detail URL, the display name under
     * both "title" and "annotation", the region as "xywh", its parts, the image size, the
     * annotation id and the centroid. Position 10,20 with size 30×40 gives xywh "10,20,30,40".
     * Null or empty input returns null, which callers check.
     */
    private List<Object> getJsonListFromAnnotationResult(AnnotationSearchResult asr, HttpServletRequest request) {
        if (asr != null && asr.getResults().size() > 0) {
            List<AnnotationResult> annotResults = asr.getResults();
            List<Object> annotResultJson = new ArrayList<>();
            for (AnnotationResult r : annotResults) {
                Map<String, String> item = new HashMap<>();
                // The base URL is the request URL cut before the URI, recomputed for each item.
                String url = request.getRequestURL().substring(0,
                        request.getRequestURL().indexOf(request.getRequestURI()));
                String detailUrl = InsightWebUtils.constructDetailUrl(url,
                        request.getContextPath() + request.getServletPath(),
                        WebMessageManager.getMessage(MessageManager.MessageKeys.VIEW_DETAIL_URL, request),
                        r.getMediaId(),
                        r.getDisplayName(),
                        "");
                item.put("detailUrl", detailUrl);
                item.put("title", r.getDisplayName());
                item.put("annotation", r.getDisplayName());
                item.put("xywh", r.getxPos() + "," + r.getyPos() + "," + r.getfWidth() + "," + r.getfHeight());
                item.put("mediaId", r.getMediaId());
                item.put("xPos", String.valueOf(r.getxPos()));
                item.put("yPos", String.valueOf(r.getyPos()));
                item.put("fWidth", String.valueOf(r.getfWidth()));
                item.put("fHeight", String.valueOf(r.getfHeight()));
                item.put("imgWidth", String.valueOf(r.getImgWidth()));
                item.put("imgHeight", String.valueOf(r.getImgHeight()));
                item.put("annotId", String.valueOf(r.getIdentity()));
                item.put("centroid", String.valueOf(r.getCentroid()));

                annotResultJson.add(item);
            }
            return annotResultJson;
        }
        return null;
    }


    /**
     * Orders field values by ascending field display order. Comparing with < and == avoids the
     * overflow a subtraction could hit. Elements must be MediaFieldValue with a non-null field.
     * Collections.sort is stable, so values with equal orders keep their original order.
     */
    private static Comparator fieldValueDisplayOrderComparator = new Comparator() {
        @Override
        public int compare(Object f1, Object f2) {
            int d1 = ((MediaFieldValue) f1).getField().getDisplayOrder();
            int d2 = ((MediaFieldValue) f2).getField().getDisplayOrder();
            return (d1 < d2 ? -1 : (d1 == d2 ? 0 : 1));
        }
    };
}
