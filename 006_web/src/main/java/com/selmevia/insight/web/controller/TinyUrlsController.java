/*
 * Resolves short tokens under /s/ to stored targets, and creates new short tokens from posted URLs
 * or signed message tokens, storing and reading them through InsightFacade. handleTinyUrl tries
 * three readings of a stored value in order: a decodable JWT renders the chat results view, a URL
 * containing /detail/ with a known media item renders a share preview, and anything else becomes a
 * redirect. That redirect is rewritten through lunaversalPath when it carries a startUrl parameter
 * or is a compatible page. Creation prefers a posted message token, re-signed with a fresh expiry,
 * and otherwise validates and saves the mapped URL.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.TinyUrl;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.insight.web.utils.JwtDecoder;

import io.jsonwebtoken.Claims;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.routines.UrlValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * A controller to handle removal/creation of tiny urls.
 */
@Controller
public class TinyUrlsController extends BaseController {

    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * Integer site preference codes; handleTinyUrl parses the tinyUrl.sitePreference property into
     * such an int, and its fallback of 0 matches the full-site value.
     */
    public static final int LUNA_LITE_SITE_PREFRENCE_FULL = 0;
    public static final int LUNA_LITE_SITE_PREFRENCE_MOBILE = 1;
    public static final int LUNA_LITE_SITE_PREFRENCE_MIXED = 2;

    @Autowired private InsightFacade insight;
    @Autowired private EditorLibraryUrls editorLibraryUrls;
    @Autowired private JsonView fetchedContentView;

    /**
     * Raw property text, parsed again on every request, so a blank or non-numeric value quietly
     * means 0.
     */
    @Value("${tinyUrl.sitePreference}")
    private String sitePreference;

    /**
     * Context path used to rewrite redirect targets. When it is null, handleTinyUrl sets it from
     * the path of the first mapped URL that has a startUrl parameter. While it is still null, the
     * compatible-page rewrite is skipped.
     */
    @Value("${tinyUrl.lunaversalPath}")
    private String lunaversalPath;

    /**
     * Passed to isLunaLiteCompatiblePage when deciding whether a plain URL gets the
     * site-preference rewrite; injected through setMessageSource.
     */
    protected MessageSource messageSource;

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    @RequestMapping("/s/**")
    public ModelAndView handleTinyUrl(HttpServletRequest request, HttpServletResponse response) throws ServletException, DataAccessException, SQLException {

        // An unknown token or a record without a target sends the browser back to the servlet
        // path, resolved relative to the context.
        TinyUrl tinyUrl = getTinyUrl(request);
        if (tinyUrl == null || tinyUrl.getMappedUrl() == null) {
            return new ModelAndView(new RedirectView(request.getServletPath(), true));
        }
        String mappedUrl = tinyUrl.getMappedUrl();

        // Any exception from decoding is taken to mean the value is not a token, and control falls
        // through to the URL handling below.
        try {
            JwtDecoder.decodeToken(mappedUrl);

            ModelAndView chatResultsForm = new ModelAndView("chatResultsFormView");
            chatResultsForm.addObject("message_token", mappedUrl);
            return chatResultsForm;
        } catch (Exception exception) {
            logger.info("This tinyurl is not a jjwt");
        }

        // When the collection part of the media id equals DEFAULT~0~0, details come from the
        // external core library by numeric media id and user id (0 with no logged-in user). Any
        // other id is looked up with the session credentials. A null media falls through to the
        // redirect.
        if(mappedUrl.contains("/detail/")) {
            User user = SessionManager.getUser(request);
            String mediaId = InsightWebUtils.getMediaIdFromUrl(mappedUrl);

            Media media = null;
            if("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
                media = insight.getExternalMediaDetails(String.valueOf(InsightCoreUtils.getMediaIdFromLunaMediaId(mediaId)), user == null ? 0 : user.getId(), editorLibraryUrls.getCoreLibraryBaseUrl(), true);
            } else {
                media = insight.getMedia(SessionManager.getAuthenticatedEntity(request).getCredentials(), mediaId, true);
            }

            if(media != null) {

                // Picks the largest preview size present, checking size 3, then 2, then 1, and
                // finally size 0 even if that is null; with only sizes 1 and 0 set, size 1 is
                // used.
                String previewUrl = media.getUrlSize3() != null ? media.getUrlSize3() : media.getUrlSize2() != null ? media.getUrlSize2() : media.getUrlSize1() != null ? media.getUrlSize1() : media.getUrlSize0();

                ModelAndView sharePreview = new ModelAndView("sharePreview");
                sharePreview.addObject("ogTitle", media.getDisplayTitle());
                sharePreview.addObject("ogDesc", media.getDescription());
                sharePreview.addObject("ogImageUrl", previewUrl);
                sharePreview.addObject("viewUrl", mappedUrl);
                return sharePreview;
            }
        }

        // A sitePreference of "2" gives 2, while blank text or "abc" leaves the default 0.
        int sitePref = 0;
        try {
            if(StringUtils.isNotBlank(sitePreference)) {
                sitePref = Integer.valueOf(sitePreference);
            }
        } catch (NumberFormatException nfe) {}




        if (isLunaLiteUrl(mappedUrl)) {
            if(lunaversalPath == null) {
                try {
                    URI uri = new URI(mappedUrl);
                    lunaversalPath = uri.getPath();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            // isLunaLiteUrl has already confirmed this parameter is non-empty. It is
            // percent-decoded before being turned into a luna URL and then adjusted for the site
            // preference.
            String startUrl = UrlUtils.getParameter(mappedUrl, ParameterManager.ParamNames.startUrl.toString());
            try {
                startUrl = URLDecoder.decode(startUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mappedUrl = InsightWebUtils.toLunaUrl(request, startUrl);
            mappedUrl = InsightWebUtils.getUrlBySitePreference(request, mappedUrl, lunaversalPath, sitePref);
        } else if(lunaversalPath!=null && InsightWebUtils.isLunaLiteCompatiblePage(mappedUrl, messageSource)){
            mappedUrl = InsightWebUtils.getUrlBySitePreference(request, mappedUrl, lunaversalPath, sitePref);
        }
        if (tinyUrl != null && tinyUrl.getMappedUrl() != null) {

            // Redirects to the possibly rewritten mappedUrl as given, not relative to the context.
            return new ModelAndView(new RedirectView(mappedUrl));
        } else {
            return new ModelAndView(new RedirectView(request.getServletPath(), true));
        }
    }

    /**
     * Responds with JSON holding the new token and status SUCCESS; when nothing was saved, the
     * token is the empty string but the status is unchanged.
     */
    @RequestMapping("/s/addTinyUrl/**")
    public ModelAndView handleAddTinyUrl(HttpServletRequest request, HttpServletResponse response) throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

        String token = addTinyUrl(request);

        SimpleActionResponse theResponse = new SimpleActionResponse(token, ActionResponse.Status.SUCCESS);
        mv.addObject("object", theResponse);

        return mv;
    }

    /**
     * Deletes the mapping named by the request token, if one exists, and answers with an empty
     * JSON view.
     */
    public ModelAndView handleRemoveTinyUrl(HttpServletRequest request, HttpServletResponse response) throws ServletException, DataAccessException, SQLException {
        ModelAndView mv = new ModelAndView(fetchedContentView);

        this.removeTinyUrl(request);

        return mv;
    }

    /**
     * Returns whatever the facade finds for the request token, possibly null.
     */
    private TinyUrl getTinyUrl(HttpServletRequest request) throws AuthenticationFailureException {
        String token = ParameterManager.getToken(request);
        TinyUrl tinyUrl = insight.getTinyUrl(token);

        return tinyUrl;
    }

    /**
     * Reads the mapped URL and posted message token from request parameters first. For a POST
     * missing either value, it reads the form-encoded body to fill the gap. Returns the saved
     * token, or "" when neither path saved anything.
     */
    private String addTinyUrl(HttpServletRequest request) throws AuthenticationFailureException {
        String mappedUrl = ParameterManager.getMappedUrl(request);
        String postedJjwt = ParameterManager.getMessageToken(request);
        if ("POST".equalsIgnoreCase(request.getMethod()) && (StringUtils.isEmpty(mappedUrl) || StringUtils.isEmpty(postedJjwt))) {
            Map<String, String> bodyParameters = extractPostBodyParameters(request);
            if (StringUtils.isEmpty(mappedUrl)) {
                mappedUrl = bodyParameters.get(ParameterManager.ParamNames.mappedUrl.toString());
            }
            if (StringUtils.isEmpty(postedJjwt)) {
                postedJjwt = bodyParameters.get(ParameterManager.ParamNames.message_token.toString());
            }
        }
        String token = "";

        // Re-signed copy of any message_token embedded in the mapped URL; null when the URL has
        // none or it does not decode.
        String messageToken = extractAndRecreateTokenFromUrl(mappedUrl);

        // A posted token that decodes is re-signed and saved on its own, taking precedence over
        // the URL. A decode failure is only logged, leaving the URL path to run.
        if (StringUtils.isNotEmpty(postedJjwt)) {

            try {
                JwtDecoder.decodeToken(postedJjwt);
                String newMessagetoken = recreateToken(postedJjwt);
                token = insight.saveTinyUrl(newMessagetoken, null);
            } catch (Exception e) {
                logger.error("Error in decoding token in constructUrl()");
            }
        }

        if (token == "" && mappedUrl != null) {
            String[] schemes = {"http","https"};

            UrlValidator urlValidator = new UrlValidator(schemes);
            boolean isValid = false;
            logger.debug("Generating tiny url before corrections: " + mappedUrl);

            if (urlValidator.isValid(mappedUrl)) {
                isValid = true;
            }
            else {
                try {
                    mappedUrl = URLDecoder.decode(mappedUrl, "UTF-8");
                    mappedUrl = UrlUtils.removeJsessionParameter(mappedUrl);
                    if (urlValidator.isValid(mappedUrl)) {
                        isValid = true;
                    }
                } catch (UnsupportedEncodingException ie) {
                    ie.printStackTrace();
                }
                logger.debug("Generating tiny url after corrections: " + mappedUrl);
            }

            logger.debug("mappedUrl is valid? " +isValid);

            // Swaps any message_token in the URL for the re-signed one, so the stored URL carries
            // the fresh expiry; this runs whether or not the URL is valid.
            if (messageToken != null)
            {
                mappedUrl = UrlUtils.stripParameter(mappedUrl, ParameterManager.ParamNames.message_token.toString());
                mappedUrl = UrlUtils.appendParameter(mappedUrl, ParameterManager.ParamNames.message_token.toString(), messageToken);
            }

            if (isValid) {
                // A 4100-character URL is stored as its first 4000 characters.
                token = insight.saveTinyUrl(mappedUrl.length() > 4000 ? mappedUrl.substring(0, 4000) : mappedUrl, null);
            }
        }
        return token;
    }

    private Map<String, String> extractPostBodyParameters(HttpServletRequest request) {
        Map<String, String> parameters = new HashMap<>();
        if (request == null) {
            return parameters;
        }

        StringBuilder requestBody = new StringBuilder();
        try (BufferedReader reader = request.getReader()) {
            String line;
            while ((line = reader.readLine()) != null) {
                requestBody.append(line);
            }
        } catch (IOException e) {
            logger.debug("Unable to read tiny-url POST request body", e);
            return parameters;
        }

        if (requestBody.length() == 0) {
            return parameters;
        }

        String[] pairs = requestBody.toString().split("&");
        for (String pair : pairs) {
            // The limit of 2 keeps any further '=' in the value, so "a=b=c" gives key "a" and
            // value "b=c".
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 0 || StringUtils.isEmpty(keyValue[0])) {
                continue;
            }

            try {
                String key = URLDecoder.decode(keyValue[0], "UTF-8");
                String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
                parameters.put(key, value);
            } catch (UnsupportedEncodingException e) {
                logger.debug("Unable to decode tiny-url POST request parameter", e);
            }
        }

        return parameters;
    }

    private String extractAndRecreateTokenFromUrl(String url) {
        String jjwt = UrlUtils.extractTokenFromUrl(url, ParameterManager.ParamNames.message_token.toString());
        return recreateToken(jjwt);
    }

    /**
     * Copies only the prompt, a and mid claims into a new payload and signs it with a new expiry,
     * dropping every other claim. It returns null for an empty input or for any decode or cast
     * failure.
     */
    private String recreateToken(String jjwt) {
        String prompt = null;
        String answer = null;
        if (StringUtils.isNotEmpty(jjwt)) {
            try {
                Claims claims = JwtDecoder.decodeToken(jjwt);
                prompt = (String) claims.get("prompt");
                answer = (String) claims.get("a");
                List mediaIdList = claims.get("mid",List.class);
                Map<String,Object> payload = new HashMap<>();
                payload.put("prompt",prompt); payload.put("a",answer); payload.put("mid",mediaIdList);
                // valid for ten years
                String newToken = JwtDecoder.generateToken(payload,315360000000L);
                logger.error("Old Token: "+jjwt);
                logger.error("New Token: "+newToken);
                return newToken;
            } catch (Exception e) {
                logger.error("Error in decoding token in recreateToken(): " + e.getMessage(), e);
                return null;
            }
        } else {
            logger.info("Message Token does not exist in url");
        }
        return null;
    }

    private void removeTinyUrl(HttpServletRequest request) throws AuthenticationFailureException {
        TinyUrl toRemove = getTinyUrl(request);

        if (toRemove != null) {
            insight.deleteTinyUrl(toRemove);
        }
    }

    /**
     * True only when the URL has a non-empty startUrl parameter.
     */
    private boolean isLunaLiteUrl(String url) {
        String startUrl = UrlUtils.getParameter(url, ParameterManager.ParamNames.startUrl.toString());

        if (startUrl != null && !startUrl.isEmpty()) {
            return true;
        }

        return false;

    }

    /**
     * Setter for spring-injector
     * @param sitePreference site preference.
     */
    public void setSitePreference(String sitePreference) {
        this.sitePreference = sitePreference;
    }

    /**
     * @param lunaversalPath context path to lunaversal (luna lite).
     */
    public void setLunaversalPath(String lunaversalPath) {
        this.lunaversalPath = lunaversalPath;
    }

    @Autowired
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }


}
