/*
 * Puts a reCAPTCHA v3 check in front of pages. GET /verify renders a view carrying the API script
 * URL, a validation URL and a redirect target. POST /validate sends the client's token and the
 * secret key to the siteverify API and compares the returned score with a minimum. It stores the
 * score and a verified flag in the session and answers with JSON. The API host is fixed at
 * construction to one of two domains, and keys and minimum score are loaded from the facade's
 * application configuration before each handler. Redirect targets returned to the client are
 * restricted to relative paths or same-host http(s) URLs, otherwise the context root.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.SessionManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class RecaptchaPageProtectionController extends BaseController {

    protected final Log logger = LogFactory.getLog(getClass());

    @Autowired
    private InsightFacade insight;

    private String siteKey;
    private String secretKey;    
    /**
     * Default threshold that stays in force only when initialize cannot load configuration because
     * the facade is null.
     */
    private double minScore = 0.5;
    private boolean enabled;
    /**
     * Each handler calls initialize while this flag is false.
     */
    private boolean initialized = false;

    private static final String RECAPTCHA_VIEW = "recaptchaView";
    
    private final ObjectMapper objectMapper = new ObjectMapper();

    private static final String GOOGLE_RECAPTCHA_DOMAIN = "www.google.com";
    private static final String RECAPTCHA_NET_DOMAIN = "www.recaptcha.net";
    private static final String RECAPTCHA_PATH = "/recaptcha";

    private final String recaptchaV3Domain;

    @Autowired
    public RecaptchaPageProtectionController(@Value("${recaptcha.v3.domain:www.google.com}") String recaptchaV3Domain) {
      if (!GOOGLE_RECAPTCHA_DOMAIN.equals(recaptchaV3Domain) && !RECAPTCHA_NET_DOMAIN.equals(recaptchaV3Domain)) {
        throw new IllegalArgumentException("Unsupported reCAPTCHA domain: " + recaptchaV3Domain);
      }
      this.recaptchaV3Domain = recaptchaV3Domain;
    }

    String recaptchaVerificationUrl() {
      return recaptchaBaseUrl() + "/api/siteverify";
    }

    private String recaptchaBaseUrl() {
      return "https://" + recaptchaV3Domain + RECAPTCHA_PATH;
    }

    /**
     * Null stays null. A URL with no scheme and no authority, such as "/app/page", is returned
     * unchanged, but "//other.host/x" has an authority and is not. An absolute http or https URL
     * is kept only if its host matches the request's server name, ignoring case. Anything else,
     * including unparseable input, becomes the context path plus "/", e.g. "/app/".
     */
    private String localRedirectUrl(String redirectUrl, HttpServletRequest request) {
      if (redirectUrl == null) {
        return null;
      }
      try {
        URI uri = new URI(redirectUrl);
        String scheme = uri.getScheme();
        if (scheme == null && uri.getRawAuthority() == null) {
          return redirectUrl;
        }
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
            && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName())) {
          return redirectUrl;
        }
      } catch (URISyntaxException e) {
        logger.debug("unparseable redirectUrl: " + redirectUrl);
      }
      return request.getContextPath() + "/";
    }

    private void initialize() {
      // Without a facade the fields keep their current values: null keys, enabled false and the
      // last minScore.
      if(insight != null){
        ApplicationConfiguration config = insight.getApplicationConfiguration();
        this.enabled = config.isRecaptchaV3Enabled(); 
        this.secretKey = config.getRecaptchaV3SecretKey();
        this.siteKey = config.getRecaptchaV3SiteKey();
        this.minScore = config.getRecaptchaV3MinScore();

      }
    }


    @GetMapping("/verify")
    public ModelAndView recaptchaPage(@RequestParam("redirectUrl") String redirectUrl, HttpServletRequest request) {

        logger.debug("in verify(): ");
        if(!initialized){
          initialize();
        }

        // build the validationUrl
        String validationUrl = request.getContextPath() + request.getServletPath() + "/validate";

        ModelAndView modelAndView = new ModelAndView(RECAPTCHA_VIEW);

        // Pass data to the view
        modelAndView.addObject("redirectUrl", localRedirectUrl(redirectUrl, request));
        modelAndView.addObject("validationUrl", validationUrl);
        // A null siteKey produces "api.js?render=" with an empty value instead of the text "null".
        modelAndView.addObject("recaptchaScriptUrl", recaptchaBaseUrl() + "/api.js?render=" + (siteKey == null ? "" : siteKey) );

        logger.debug("redirectUrl: " + request.getRemoteAddr() + ": " + redirectUrl);
        logger.debug("validationUrl: " + request.getRemoteAddr() + ": " + validationUrl);
        logger.debug("siteKey: " + (siteKey == null ? "" : siteKey) );  
        // Only the secret's length is logged, never its value.
        logger.debug("secretKey.length: " + (secretKey == null ? "null" : secretKey.length()) );  

        return modelAndView;
    }

    @PostMapping("/validate")
    @ResponseBody
    public ResponseEntity<String> validateRecaptcha(@RequestBody Map<String, String> requestBody, HttpServletRequest request) {

        logger.debug("in validateRecaptcha(): ");

        if(!initialized){
          initialize();
        }

        // A body without "token" gives null, which String.valueOf below sends as the text "null".
        String token = requestBody.get("token");
        logger.debug("token : " + token);
        Map<String, Object> responseMap = new HashMap<>();

        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            // Create a POST request to the reCAPTCHA verification endpoint
            HttpPost httpPost = new HttpPost(recaptchaVerificationUrl());

            // Set the request body parameters
            String postData = "secret=" + URLEncoder.encode(String.valueOf(this.secretKey), "UTF-8")
                    + "&response=" + URLEncoder.encode(String.valueOf(token), "UTF-8");
            logger.debug("postData : secret=[hidden]&response=" + token);            
            httpPost.setEntity(new StringEntity(postData));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            // Execute the request and get the response
            CloseableHttpResponse httpResponse = httpClient.execute(httpPost);
            String jsonResponse = EntityUtils.toString(httpResponse.getEntity());

            logger.debug("jsonResponse : " + jsonResponse);            

            // Parse the JSON response from reCAPTCHA
            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, Object> recaptchaResponse = objectMapper.readValue(jsonResponse, Map.class);

            // Get the 'success' value
            boolean success = (Boolean) recaptchaResponse.get("success");
            // A missing score counts as 0.0, which fails any positive minimum such as 0.5.
            double score = recaptchaResponse.get("score") != null ? (Double) recaptchaResponse.get("score") : 0.0; // Get score if present


            // Return the result as a JSON response
            responseMap.put("success", success);
            responseMap.put("score", score);


            // Store score in session
            SessionManager.setScore(request, score);

            // Both checks must pass, e.g. success true with score 0.4 against minScore 0.5 is
            // rejected.
            if (success && score >= this.minScore) {
                // Mark the session as verified
                SessionManager.setVerified(request, true);

                // Add redirectUrl to response
                responseMap.put("redirectUrl", localRedirectUrl(requestBody.get("redirectUrl"), request));
            } else {
                logger.debug("Verification failed for IP: " + request.getRemoteAddr() + " success? " + success);  
                SessionManager.setVerified(request, false);
                responseMap.put("message", "Verification failed.");
            }
        } catch (Exception e) {
            // A network, parse or cast failure reports success false with the exception text and
            // leaves the session's verified flag unchanged.
            responseMap.put("success", false);
            responseMap.put("message", "Error occurred: " + e.getMessage());
        }

        // Manually set the response headers and return the JSON response
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.add("Content-Type", "application/json");

        // serialize json
        String jsonResponse = "{}"; // default to empty JSON

        try {
            // Uses the instance mapper; if serialization fails, the body stays "{}".
            jsonResponse = objectMapper.writeValueAsString(responseMap);
        } catch ( JsonProcessingException e) {
            e.printStackTrace();
        }

        // The status is always 200, so clients must read the body's success field to learn the
        // outcome.
        return new ResponseEntity<>(jsonResponse, headers, HttpStatus.OK);
    }

    /**
     * Set the InsightFacade.
     * 
     * @param insight
     */
    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

}
