/*
 * Exposes an internal POST endpoint that checks a JSON request body and hands the collection id,
 * media id, source URL and page limit to AiBookPackageBuilder, returning the built package as
 * JSON. Input problems are answered with 400 and a one-entry "error" map, either before the
 * builder is called or when the builder throws IllegalArgumentException. Any other exception is
 * logged and turned into a 500 with a fixed message. The builder is field-injected, and the setter
 * lets it be wired by hand.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.web.service.AiBookPackageBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Internal endpoint that builds AI book packages for a media item.
 */
@RestController
@RequestMapping("/internal/ai")
public class AiBookPackageController {

    private static final Log log = LogFactory.getLog(AiBookPackageController.class);

    @Autowired
    private AiBookPackageBuilder builder;

    @PostMapping(value = "/book-package/{collectionId}/{mediaId}",
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> buildBookPackage(@PathVariable String collectionId,
                                              @PathVariable String mediaId,
                                              @RequestBody(required = false) BookPackageRequest requestBody) {
        // The body is optional at binding time so that a missing body reaches this check and gets
        // the JSON error map rather than the framework's own 400 response.
        if (requestBody == null || StringUtils.isBlank(requestBody.getBookSourceUrl())) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .body(Collections.singletonMap("error", "bookSourceUrl is required"));
        }

        // A null maxPages passes this check and goes to the builder as null; only zero or negative
        // values are rejected here.
        if (requestBody.getMaxPages() != null && requestBody.getMaxPages() <= 0) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .body(Collections.singletonMap("error", "maxPages must be positive"));
        }

        try {
            AiBookPackageBuilder.AiBookPackage bookPackage = builder.buildBookPackage(
                    collectionId,
                    mediaId,
                    requestBody.getBookSourceUrl(),
                    requestBody.getMaxPages());
            return ResponseEntity.ok(bookPackage);
        } catch (IllegalArgumentException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .body(Collections.singletonMap("error", e.getMessage()));
        } catch (Exception e) {
            // Other failures keep their details in the log only; the response body carries just
            // the generic message.
            log.error("Failed to build AI book package", e);
            Map<String, String> error = new LinkedHashMap<>();
            error.put("error", "Unable to build book package");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(error);
        }
    }

    /**
     * Request body holding the source URL, which is required, and an optional page limit.
     */
    public static class BookPackageRequest {
        private String bookSourceUrl;
        private Integer maxPages;

        public String getBookSourceUrl() {
            return bookSourceUrl;
        }

        public void setBookSourceUrl(String bookSourceUrl) {
            this.bookSourceUrl = bookSourceUrl;
        }

        public Integer getMaxPages() {
            return maxPages;
        }

        public void setMaxPages(Integer maxPages) {
            this.maxPages = maxPages;
        }
    }

    public void setBuilder(AiBookPackageBuilder builder) {
        this.builder = builder;
    }
}
