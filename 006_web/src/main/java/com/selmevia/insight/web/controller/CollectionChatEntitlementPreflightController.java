/*
 * Answers an internal JSON POST telling which collection ids a chat session is entitled to. Checks
 * run in a fixed order: the feature flag, a session id already bound to the request as an
 * attribute, a size-capped JSON object body, a sessionId that must equal the bound one, and an
 * optional requestedIds array joined into a comma string; only then is SessionEntitlementLookup
 * called. Rejections return a status with no body, apart from 401 and 500, which carry a small
 * JSON error, and every response sets Cache-Control no-store.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selmevia.insight.web.collectionchat.CollectionChatProperties;
import com.selmevia.insight.web.collectionchat.CollectionChatScopeException;
import com.selmevia.insight.web.collectionchat.SessionEntitlementLookup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/internal/collection-chat")
public class CollectionChatEntitlementPreflightController {
    /**
     * Cap on the UTF-8 byte length, so 3,000 three-byte characters (9,000 bytes) are rejected
     * despite being under 8192 characters.
     */
    private static final int MAX_BODY_BYTES = 8192;

    private final SessionEntitlementLookup lookup;
    private final CollectionChatProperties properties;
    private final ObjectMapper json = new ObjectMapper();

    public CollectionChatEntitlementPreflightController(
            SessionEntitlementLookup lookup, CollectionChatProperties properties) {
        this.lookup = lookup;
        this.properties = properties;
    }

    @PostMapping(
        value = "/entitlements",
        consumes = MediaType.APPLICATION_JSON_VALUE,
        produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<String> entitlements(@RequestBody String body, HttpServletRequest request) {
        // When preflight is disabled the answer is 404 before the request or body is read.
        if (!properties.isEntitlementPreflightEnabled()) {
            return response(HttpStatus.NOT_FOUND, null);
        }
        Object boundSessionId = request.getAttribute("collectionChat.preflight.sessionId");
        // A missing or non-String bound id is a server-side fault and gives 500, not a client
        // error.
        if (!(boundSessionId instanceof String)) return internalError();

        JsonNode root = parseBody(body);
        if (root == null) return response(HttpStatus.BAD_REQUEST, null);

        JsonNode sessionIdNode = root.get("sessionId");
        if (sessionIdNode == null || !sessionIdNode.isTextual() || blank(sessionIdNode.asText())) {
            return response(HttpStatus.BAD_REQUEST, null);
        }
        String sessionId = sessionIdNode.asText();
        // A body naming any session other than the bound one gets 401 with a Bearer challenge, so
        // the lookup only runs for the bound session.
        if (!sessionId.equals(boundSessionId)) return unauthorized();

        RequestedIds requested = requestedIds(root.get("requestedIds"));
        // A non-null status means requestedIds was rejected; csv is then null and not used.
        if (requested.status != null) return response(requested.status, null);

        try {
            Optional<List<String>> entitled = lookup.entitledCollectionIds(sessionId, requested.csv);
            // An empty Optional becomes 404; a scope exception gives 422 and an
            // IllegalStateException 500, while other runtime exceptions propagate.
            if (!entitled.isPresent()) return response(HttpStatus.NOT_FOUND, null);
            return response(HttpStatus.OK, successBody(entitled.get()));
        } catch (CollectionChatScopeException e) {
            return response(HttpStatus.UNPROCESSABLE_ENTITY, null);
        } catch (IllegalStateException e) {
            return internalError();
        }
    }

    private JsonNode parseBody(String body) {
        // Null, oversized, unparsable or non-object bodies all return null, which the caller turns
        // into 400.
        if (body == null || body.getBytes(StandardCharsets.UTF_8).length > MAX_BODY_BYTES) return null;
        try {
            JsonNode root = json.readTree(body);
            return root != null && root.isObject() ? root : null;
        } catch (IOException ignored) {
            return null;
        }
    }

    private RequestedIds requestedIds(JsonNode requestedIds) {
        // Absent, JSON null and [] all give a null csv with no status, so the lookup receives null
        // rather than an empty string.
        if (requestedIds == null || requestedIds.isNull()) return new RequestedIds(null, null);
        if (requestedIds.isArray() && requestedIds.size() == 0) return new RequestedIds(null, null);
        if (!requestedIds.isArray()) return new RequestedIds(null, HttpStatus.BAD_REQUEST);
        // More than 100 entries or a non-string entry gives 422, while a non-array or an id
        // containing a comma gives 400, since ids are joined with commas and an inner comma would
        // split one id in two; ["a","b"] becomes "a,b".
        if (requestedIds.size() > 100) {
            return new RequestedIds(null, HttpStatus.UNPROCESSABLE_ENTITY);
        }

        List<String> ids = new ArrayList<String>(requestedIds.size());
        for (JsonNode id : requestedIds) {
            if (!id.isTextual()) return new RequestedIds(null, HttpStatus.UNPROCESSABLE_ENTITY);
            String value = id.asText();
            if (value.indexOf(',') >= 0) return new RequestedIds(null, HttpStatus.BAD_REQUEST);
            ids.add(value);
        }
        return new RequestedIds(join(ids), null);
    }

    /**
     * Builds {"valid":true,"scope":[...]} with ids in the order the lookup returned them.
     */
    private String successBody(List<String> scope) {
        ObjectNode root = json.createObjectNode();
        root.put("valid", true);
        ArrayNode values = root.putArray("scope");
        for (String id : scope) values.add(id);
        return root.toString();
    }

    private String join(List<String> values) {
        StringBuilder csv = new StringBuilder();
        for (String value : values) {
            if (csv.length() > 0) csv.append(',');
            csv.append(value);
        }
        return csv.toString();
    }

    private boolean blank(String value) {
        return value == null || value.trim().length() == 0;
    }

    private ResponseEntity<String> internalError() {
        return response(HttpStatus.INTERNAL_SERVER_ERROR, "{\"error\":\"Internal Server Error\"}");
    }

    private ResponseEntity<String> unauthorized() {
        HttpHeaders headers = new HttpHeaders();
        headers.setCacheControl("no-store");
        headers.set(HttpHeaders.WWW_AUTHENTICATE, "Bearer realm=\"collection-chat\"");
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new ResponseEntity<String>("{\"error\":\"Unauthorized\"}", headers, HttpStatus.UNAUTHORIZED);
    }

    private ResponseEntity<String> response(HttpStatus status, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setCacheControl("no-store");
        // Content-Type is set only when there is a body, so bodiless statuses carry none.
        if (body != null) headers.setContentType(MediaType.APPLICATION_JSON);
        return new ResponseEntity<String>(body, headers, status);
    }

    /**
     * Holds either the joined ids or a rejection status; a null status means csv is usable, null
     * included for no requested ids.
     */
    private static class RequestedIds {
        private final String csv;
        private final HttpStatus status;

        RequestedIds(String csv, HttpStatus status) {
            this.csv = csv;
            this.status = status;
        }
    }
}
