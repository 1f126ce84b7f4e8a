/*
 * Relays chat requests from the browser to an upstream collection-chat service, in a signed-in and
 * a public variant, each as one JSON reply or a streamed body. The config endpoint hands out a
 * per-session CSRF token, and every chat call must echo it in a header before any scope or token
 * work runs. Each chat call resolves a collection scope and a subject (user id, credentials name
 * or id, or a per-session anonymous id). The codec then issues a token from the endpoint, subject,
 * scope and conversation ids, and the body is posted upstream with that token in a header. Scope
 * and argument errors become 422, while upstream failures, non-2xx answers and other runtime
 * errors become 502.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.collectionchat.CollectionChatAuthorizationService;
import com.selmevia.insight.web.collectionchat.CollectionChatDefaultScopeProvider;
import com.selmevia.insight.web.collectionchat.CollectionChatProperties;
import com.selmevia.insight.web.collectionchat.CollectionChatScopeException;
import com.selmevia.insight.web.collectionchat.CollectionChatServiceTokenCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
public class CollectionChatProxyController {
    /**
     * Session attribute holding the token created by config; validCsrf compares the request header
     * against it, so a session that never called config cannot pass any chat endpoint.
     */
    static final String CSRF_SESSION_KEY = "collection-chat.csrf";
    /**
     * Header the client must send on every chat POST, carrying the token it got from config.
     */
    static final String CSRF_HEADER = "X-Luna-Collection-Chat-CSRF";

    /**
     * Header that carries the codec-issued token on each upstream request.
     */
    static final String TOKEN_HEADER = "X-Internal-Secret";

    /**
     * Session attribute holding a random UUID, so an anonymous visitor keeps one subject value for
     * all public calls in the same session.
     */
    private static final String ANONYMOUS_SUBJECT_SESSION_KEY = "collection-chat.anonymous-subject";

    private final CollectionChatProperties properties;
    private final CollectionChatAuthorizationService authorization;
    private final CollectionChatDefaultScopeProvider publicScopeProvider;
    private final CollectionChatServiceTokenCodec codec;
    private final RestTemplate restTemplate;

    public CollectionChatProxyController(
            CollectionChatProperties properties,
            CollectionChatAuthorizationService authorization,
            CollectionChatDefaultScopeProvider publicScopeProvider,
            CollectionChatServiceTokenCodec codec,
            RestTemplate restTemplate) {
        this.properties = properties;
        this.authorization = authorization;
        this.publicScopeProvider = publicScopeProvider;
        this.codec = codec;
        this.restTemplate = restTemplate;
    }

    @GetMapping(value = "/collection-chat/api/config", produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<String> config(HttpServletRequest request) {
        // Private chat needs the feature enabled and a signed-in User, not just any authenticated
        // entity.
        boolean privateAvailable = properties.isEnabled()
                && SessionManager.getUser(request) != null;
        // Cases: enabled, no user, public off gives 403. Disabled and public off falls through to
        // the next check and gives 200 with both flags false. Public on always goes on to hand out
        // a token, even when the feature itself is disabled.
        if (properties.isEnabled() && !privateAvailable && !properties.isPublicDirectEnabled()) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .header("Cache-Control", "no-store, private")
                    .build();
        }
        if (!privateAvailable && !properties.isPublicDirectEnabled()) {
            return ResponseEntity.ok()
                    .header("Cache-Control", "no-store, private")
                    .body("{\"enabled\":false,\"publicEnabled\":false}");
        }

        // getSession() creates a session if none exists, so the token has somewhere to live and
        // later chat calls can find it.
        HttpSession session = request.getSession();
        Object existing = session.getAttribute(CSRF_SESSION_KEY);
        // A stored non-blank token is reused, so repeated config calls, for example from two tabs,
        // do not replace a token another page still holds.
        if (existing instanceof String && !((String) existing).trim().isEmpty()) {
            return ResponseEntity.ok()
                    .header("Cache-Control", "no-store, private")
                    .body("{\"enabled\":" + privateAvailable
                            + ",\"publicEnabled\":" + properties.isPublicDirectEnabled()
                            + ",\"csrf\":\"" + existing + "\"}");
        }

        String token = UUID.randomUUID().toString();
        session.setAttribute(CSRF_SESSION_KEY, token);
        return ResponseEntity.ok()
                .header("Cache-Control", "no-store, private")
                .body("{\"enabled\":" + privateAvailable
                        + ",\"publicEnabled\":" + properties.isPublicDirectEnabled()
                        + ",\"csrf\":\"" + token + "\"}");
    }

    /**
     * Conversation, turn and collection ids come as request headers, not in the body. The body is
     * passed upstream unchanged as a string.
     */
    @PostMapping(value = "/collection-chat/api/chat", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<String> sync(
            @RequestBody String body,
            @RequestHeader(value = "collectionIds", required = false) String collectionIds,
            @RequestHeader(value = "conversationId", required = false) String conversationId,
            @RequestHeader(value = "turnId", required = false) String turnId,
            @RequestHeader(value = CSRF_HEADER, required = false) String csrf,
            HttpServletRequest request) {
        return forward("sync", body, collectionIds, conversationId, turnId, csrf, request);
    }

    /**
     * Same inputs and checks as sync, but the upstream answer is piped back as it arrives instead
     * of being buffered.
     */
    @PostMapping(value = "/collection-chat/api/chat-stream", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<StreamingResponseBody> stream(
            @RequestBody String body,
            @RequestHeader(value = "collectionIds", required = false) String collectionIds,
            @RequestHeader(value = "conversationId", required = false) String conversationId,
            @RequestHeader(value = "turnId", required = false) String turnId,
            @RequestHeader(value = CSRF_HEADER, required = false) String csrf,
            HttpServletRequest request) {
        return forwardStream(body, collectionIds, conversationId, turnId, csrf, request);
    }

    /**
     * Reached without login; a signed-in user calling it still gets the scope from the
     * authorization service rather than the public default.
     */
    @PostMapping(value = "/collection-chat/public/chat", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<String> publicSync(
            @RequestBody String body,
            @RequestHeader(value = "collectionIds", required = false) String collectionIds,
            @RequestHeader(value = "conversationId", required = false) String conversationId,
            @RequestHeader(value = "turnId", required = false) String turnId,
            @RequestHeader(value = CSRF_HEADER, required = false) String csrf,
            HttpServletRequest request) {
        return forwardPublic("sync", body, collectionIds, conversationId, turnId, csrf, request);
    }

    /**
     * Streaming counterpart of publicSync, with the same scope and subject choice.
     */
    @PostMapping(value = "/collection-chat/public/chat-stream", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<StreamingResponseBody> publicStream(
            @RequestBody String body,
            @RequestHeader(value = "collectionIds", required = false) String collectionIds,
            @RequestHeader(value = "conversationId", required = false) String conversationId,
            @RequestHeader(value = "turnId", required = false) String turnId,
            @RequestHeader(value = CSRF_HEADER, required = false) String csrf,
            HttpServletRequest request) {
        return forwardPublicStream(body, collectionIds, conversationId, turnId, csrf, request);
    }

    /**
     * Checks run in a fixed order before any scope or token work: feature and authentication
     * (403), CSRF (403), then a non-blank conversationId (422).
     */
    private ResponseEntity<String> forward(String endpoint, String body, String requestedIds,
            String conversationId, String turnId, String csrf, HttpServletRequest request) {
        if (!properties.isEnabled() || !authenticated(request)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (!validCsrf(csrf, request.getSession())) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (conversationId == null || conversationId.trim().isEmpty()) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        try {
            // Turns the requested-ids header into the scope the caller may use. A
            // CollectionChatScopeException here ends in 422.
            List<String> effectiveScope = authorization.authorize(request, requestedIds);
            Subject subject = subject(SessionManager.getAuthenticatedEntity(request));
            // The endpoint name is both a token claim and the upstream path segment, so "sync"
            // posts to the base URL plus "/internal/collection-chat/sync".
            String token = codec.issue(endpoint, subject.type, subject.value,
                    effectiveScope, conversationId, turnId);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set(TOKEN_HEADER, token);
            headers.set("conversationId", conversationId);
            // A blank or missing turnId is left out of the upstream headers, while conversationId
            // is always sent.
            if (turnId != null && !turnId.trim().isEmpty()) {
                headers.set("turnId", turnId);
            }
            ResponseEntity<String> upstream = restTemplate.exchange(
                    properties.getUpstreamBaseUrl() + "/internal/collection-chat/" + endpoint,
                    HttpMethod.POST,
                    new HttpEntity<String>(body, headers),
                    String.class);
            // Depending on the RestTemplate's error handler, 4xx and 5xx answers may already throw
            // and land in the RestClientException branch; any non-2xx that returns normally is
            // mapped to 502 here.
            if (!upstream.getStatusCode().is2xxSuccessful()) {
                return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
            }
            // The upstream 2xx code is kept (201 stays 201), but no upstream headers are copied.
            return ResponseEntity.status(upstream.getStatusCode()).body(upstream.getBody());
        }
        catch (CollectionChatScopeException e) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IllegalArgumentException e) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (RestClientException e) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        catch (RuntimeException e) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
    }

    private ResponseEntity<String> forwardPublic(String endpoint, String body, String requestedIds,
            String conversationId, String turnId, String csrf, HttpServletRequest request) {
        if (!properties.isPublicDirectEnabled()) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        if (!validCsrf(csrf, request.getSession())) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (conversationId == null || conversationId.trim().isEmpty()) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        try {
            // Whether a User is in the session picks the scope source: authorize for signed-in
            // users, the public scope provider for everyone else.
            List<String> effectiveScope = SessionManager.getUser(request) != null
                    ? authorization.authorize(request, requestedIds)
                    : publicScopeProvider.resolveRequested(requestedIds);
            // Anonymous callers get the subject type "anonymous-session", valued with the
            // session-held UUID from anonymousSubjectValue.
            Subject subject = SessionManager.getUser(request) != null
                    ? subject(SessionManager.getAuthenticatedEntity(request))
                    : new Subject("anonymous-session", anonymousSubjectValue(request));
            String token = codec.issue(endpoint, subject.type, subject.value,
                    effectiveScope, conversationId, turnId);
            HttpHeaders headers = upstreamHeaders(token, conversationId, turnId);
            ResponseEntity<String> upstream = restTemplate.exchange(
                    properties.getUpstreamBaseUrl() + "/internal/collection-chat/" + endpoint,
                    HttpMethod.POST,
                    new HttpEntity<String>(body, headers),
                    String.class);
            if (!upstream.getStatusCode().is2xxSuccessful()) {
                return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
            }
            // Any upstream 2xx is answered as a plain 200 here, unlike forward, which keeps the
            // upstream code.
            return ResponseEntity.ok(upstream.getBody());
        }
        catch (CollectionChatScopeException e) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IllegalArgumentException e) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (RestClientException e) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        catch (RuntimeException e) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
    }

    /**
     * Builds the upstream header set used by the public paths. forward and forwardStream set the
     * same headers inline.
     */
    private HttpHeaders upstreamHeaders(String token, String conversationId, String turnId) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(TOKEN_HEADER, token);
        headers.set("conversationId", conversationId);
        if (turnId != null && !turnId.trim().isEmpty()) {
            headers.set("turnId", turnId);
        }
        return headers;
    }

    private ResponseEntity<StreamingResponseBody> forwardPublicStream(String body, String requestedIds,
            String conversationId, String turnId, String csrf, HttpServletRequest request) {
        if (!properties.isPublicDirectEnabled()) {
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        if (!validCsrf(csrf, request.getSession())) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (conversationId == null || conversationId.trim().isEmpty()) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        ClientHttpResponse upstream = null;
        try {
            List<String> effectiveScope = SessionManager.getUser(request) != null
                    ? authorization.authorize(request, requestedIds)
                    : publicScopeProvider.resolveRequested(requestedIds);
            Subject subject = SessionManager.getUser(request) != null
                    ? subject(SessionManager.getAuthenticatedEntity(request))
                    : new Subject("anonymous-session", anonymousSubjectValue(request));
            // The token endpoint is fixed to "stream" to match the upstream path below.
            String token = codec.issue("stream", subject.type, subject.value,
                    effectiveScope, conversationId, turnId);
            // Uses the request factory directly instead of exchange, so the upstream body can be
            // read incrementally rather than collected into a String.
            ClientHttpRequest upstreamRequest = restTemplate.getRequestFactory().createRequest(
                    URI.create(properties.getUpstreamBaseUrl() + "/internal/collection-chat/stream"),
                    HttpMethod.POST);
            // Headers are set before getBody, because a streaming request factory may send them
            // once the body is opened.
            upstreamRequest.getHeaders().putAll(upstreamHeaders(token, conversationId, turnId));
            upstreamRequest.getBody().write(body.getBytes(StandardCharsets.UTF_8));
            upstream = upstreamRequest.execute();
            // The raw numeric code is checked, so codes that HttpStatus does not know still yield
            // 502 instead of an exception.
            if (upstream.getRawStatusCode() < 200 || upstream.getRawStatusCode() >= 300) {
                closeQuietly(upstream);
                return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
            }
            HttpHeaders responseHeaders = new HttpHeaders();
            // Only the content type is passed through from upstream; other upstream headers are
            // dropped.
            MediaType contentType = upstream.getHeaders().getContentType();
            if (contentType != null) {
                responseHeaders.setContentType(contentType);
            }
            // upstream is reassigned above, so the lambda cannot capture it. This effectively
            // final copy is what the streaming body closes over.
            ClientHttpResponse response = upstream;
            // The response is not closed here; it is handed to the streaming body, which reads and
            // closes it after the controller method has returned.
            return new ResponseEntity<StreamingResponseBody>(output -> copyAndClose(response, output),
                    responseHeaders, HttpStatus.OK);
        }
        catch (CollectionChatScopeException e) {
            // upstream is still null unless the failure came after execute; closeQuietly accepts
            // null.
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IllegalArgumentException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IOException | RestClientException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        catch (RuntimeException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
    }

    /**
     * Private streaming path: the same checks and scope logic as forward, but it returns a body
     * that copies the upstream stream.
     */
    private ResponseEntity<StreamingResponseBody> forwardStream(String body, String requestedIds,
            String conversationId, String turnId, String csrf, HttpServletRequest request) {
        // Here a disabled feature or missing login answers 403, as in forward.
        if (!properties.isEnabled() || !authenticated(request)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (!validCsrf(csrf, request.getSession())) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        if (conversationId == null || conversationId.trim().isEmpty()) {
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }

        ClientHttpResponse upstream = null;
        try {
            // Scope and subject come only from the authenticated entity, with no anonymous
            // fallback as in the public paths.
            List<String> effectiveScope = authorization.authorize(request, requestedIds);
            Subject subject = subject(SessionManager.getAuthenticatedEntity(request));
            String token = codec.issue("stream", subject.type, subject.value,
                    effectiveScope, conversationId, turnId);
            ClientHttpRequest upstreamRequest = restTemplate.getRequestFactory().createRequest(
                    URI.create(properties.getUpstreamBaseUrl() + "/internal/collection-chat/stream"),
                    HttpMethod.POST);
            upstreamRequest.getHeaders().setContentType(MediaType.APPLICATION_JSON);
            upstreamRequest.getHeaders().set(TOKEN_HEADER, token);
            upstreamRequest.getHeaders().set("conversationId", conversationId);
            if (turnId != null && !turnId.trim().isEmpty()) {
                upstreamRequest.getHeaders().set("turnId", turnId);
            }
            upstreamRequest.getBody().write(body.getBytes(StandardCharsets.UTF_8));

            // From here the upstream connection is open and must be closed on every exit, either
            // in the branches below or by copyAndClose.
            upstream = upstreamRequest.execute();
            if (upstream.getRawStatusCode() < 200 || upstream.getRawStatusCode() >= 300) {
                closeQuietly(upstream);
                return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
            }

            HttpHeaders responseHeaders = new HttpHeaders();
            MediaType contentType = upstream.getHeaders().getContentType();
            if (contentType != null) {
                responseHeaders.setContentType(contentType);
            }

            // Effectively final copy for the lambda, for the same capture reason as in
            // forwardPublicStream.
            ClientHttpResponse response = upstream;
            StreamingResponseBody stream = output -> copyAndClose(response, output);
            return new ResponseEntity<StreamingResponseBody>(stream, responseHeaders, HttpStatus.OK);
        }
        catch (CollectionChatScopeException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IllegalArgumentException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).build();
        }
        catch (IOException | RestClientException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
        catch (RuntimeException e) {
            closeQuietly(upstream);
            return ResponseEntity.status(HttpStatus.BAD_GATEWAY).build();
        }
    }

    /**
     * Runs when the framework writes the streaming body. Each chunk of up to 8192 bytes is flushed
     * at once, so partial output reaches the client as soon as upstream produces it. The finally
     * closes the upstream response even when a write fails because the client went away.
     */
    private void copyAndClose(ClientHttpResponse response, OutputStream output) throws IOException {
        try {
            InputStream input = response.getBody();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                output.flush();
            }
        }
        finally {
            closeQuietly(response);
        }
    }

    /**
     * Accepts null so error branches can call it before execute has assigned a response. Only
     * RuntimeException from close is swallowed, so the status already chosen is still returned.
     */
    private void closeQuietly(ClientHttpResponse response) {
        if (response == null) {
            return;
        }
        try {
            response.close();
        }
        catch (RuntimeException ignored) {
        }
    }

    /**
     * Any authenticated entity counts, user or credentials, so credentials can use the private
     * chat endpoints even though config reports private chat only for a User.
     */
    private boolean authenticated(HttpServletRequest request) {
        return SessionManager.getAuthenticatedEntity(request) != null;
    }

    /**
     * Fails when no token is stored, when the header is missing, or when it differs in any way;
     * the match is exact, with no trimming or case folding.
     */
    private boolean validCsrf(String csrf, HttpSession session) {
        Object expected = session == null ? null : session.getAttribute(CSRF_SESSION_KEY);
        return expected instanceof String && ((String) expected).equals(csrf);
    }

    /**
     * getSession() creates a session if needed. The lock makes the read-then-set atomic, so
     * concurrent first calls on one session object agree on a single UUID.
     */
    private String anonymousSubjectValue(HttpServletRequest request) {
        HttpSession session = request.getSession();
        synchronized (session) {
            Object existing = session.getAttribute(ANONYMOUS_SUBJECT_SESSION_KEY);
            if (existing instanceof String && !((String) existing).trim().isEmpty()) {
                return (String) existing;
            }
            String value = UUID.randomUUID().toString();
            session.setAttribute(ANONYMOUS_SUBJECT_SESSION_KEY, value);
            return value;
        }
    }

    /**
     * Expects a non-null entity. A User maps to ("userId", id); otherwise a non-blank credentials
     * name, trimmed so "  svc " becomes "svc", and failing that the credentials id as text.
     */
    private Subject subject(Authenticable entity) {
        if (entity instanceof User) {
            return new Subject("userId", String.valueOf(entity.getId()));
        }
        Credentials credentials = entity.getCredentials();
        if (credentials != null && credentials.getName() != null && !credentials.getName().trim().isEmpty()) {
            return new Subject("credentials", credentials.getName().trim());
        }
        return new Subject("credentials", String.valueOf(entity.getCredentialsId()));
    }

    /**
     * Type and value pair passed to codec.issue to identify who the upstream token is for.
     */
    private static final class Subject {
        final String type;
        final String value;

        Subject(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }
}
