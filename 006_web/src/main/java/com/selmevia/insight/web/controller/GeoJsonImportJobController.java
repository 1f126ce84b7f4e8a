/*
 * Serves a JSON HTTP API for GeoJSON import jobs: profiles and limits, job creation, per-file
 * upload, inventory finalize, job lists, status, review pages, approval, follow-up actions and
 * report downloads. Every handler runs the same sequence: authorize, parse and check the request,
 * resolve the job service (503 when absent), call it, then turn the result into ordered maps that
 * are serialized to JSON. Service exceptions go through two parallel tables that give an HTTP
 * status and a stable error code, and the message text comes from a fixed table. This class does
 * not check the order of job steps; it forwards revision numbers and lets the service's exceptions
 * decide.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.geojson.GeoJsonJobService;
import com.selmevia.insight.web.geojson.GeoJsonJobStore;
import com.selmevia.security.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Handlers return JSON as a pre-serialized String inside a ResponseEntity, so the status,
 * Content-Type and Cache-Control header are all set by the json helper. The report handler is the
 * one exception: it writes straight to the servlet response.
 */
@Controller
@RequestMapping("/annotation/admin/geojson-import/api")
public class GeoJsonImportJobController {

    /**
     * Path prefix used by viewUrl to build links to job views, and to spot service URLs that
     * already carry it so it is not added twice.
     */
    private static final String FEATURE_BASE = "/annotation/admin/geojson-import";

    /**
     * Session attribute that holds the expected CSRF token; validCsrf compares it with the
     * CSRF_HEADER value on every mutating call.
     */
    private static final String CSRF_ATTRIBUTE = "geojson.csrf";

    /**
     * Request header a client must echo with the session token on POST calls; reads skip this
     * check.
     */
    private static final String CSRF_HEADER = "X-Luna-GeoJSON-CSRF";

    /**
     * Upper bound for JSON request bodies, 1024 * 1024 = 1048576 bytes, enforced both on the
     * declared Content-Length and on the bytes actually read.
     */
    private static final int MAX_JSON_BODY_BYTES = 1024 * 1024;

    /**
     * One shared ObjectMapper parses request trees and serializes every response map; it is never
     * reconfigured after creation, so concurrent requests can share it.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The service is resolved through an ObjectProvider on each request, so a missing or failing
     * bean turns into a 503 response instead of a failed controller.
     */
    private final ObjectProvider<GeoJsonJobService> serviceProvider;

    /**
     * Stores the provider only; nothing is looked up until a handler calls service().
     */
    public GeoJsonImportJobController(ObjectProvider<GeoJsonJobService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Returns whether import is enabled, the profile options and the size limits the browser
     * should apply before it creates a job.
     */
    @RequestMapping(value = "/profiles", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> profiles(HttpServletRequest request) {
        // A null result from authorize means access is granted; any other value is the finished
        // error response and is returned as is.
        ResponseEntity<String> denied = authorize(request, false);
        if (denied != null) {
            return denied;
        }
        // The service is resolved only after authorization, so unauthenticated callers get 401 or
        // 403 even when the service bean is missing.
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        // ServiceException subclasses keep their mapped status and code, while any other failure
        // becomes a generic 500 so internal details do not reach the client.
        try {
            return json(200, profileBody(service.browserBootstrap()));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Creates a job from a JSON description of the files it will hold; the files themselves are
     * sent later, one by one, through the upload endpoint.
     */
    @RequestMapping(value = "/jobs", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> create(HttpServletRequest request) {
        // Passing true makes authorize also require a valid CSRF header.
        ResponseEntity<String> denied = authorize(request, true);
        if (denied != null) {
            return denied;
        }
        // Body reading has its own exception type so that a wrong media type (415) or an oversized
        // body (413) keeps its status, while other read failures become 400.
        final String body;
        try {
            body = readJsonBody(request);
        } catch (RequestBodyException error) {
            return problem(error.getStatus(), error.getCode());
        } catch (IOException error) {
            return problem(400, "invalid_request");
        }

        // Any parse problem, whether malformed JSON, a non-object root or a field of the wrong
        // type, collapses to one 400 invalid_request.
        final GeoJsonJobService.CreateRequest create;
        try {
            create = parseCreate(body);
        } catch (Exception error) {
            return problem(400, "invalid_request");
        }
        // Parsing happens before the service lookup, so a bad body returns 400 even when the
        // service is down.
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // The bootstrap is fetched again here so the file-count limit is checked against the
            // current configuration before anything is submitted.
            GeoJsonJobService.BrowserBootstrap bootstrap = service.browserBootstrap();
            // For example, five file specs against a maxFiles of 4 gives 422 validation_failed,
            // and submit is never called.
            if (filesExceedMax(create, bootstrap)) {
                return problem(422, "validation_failed");
            }
            // The actor is the session user's name; authorize already ensured a user exists, so it
            // is normally not null here.
            GeoJsonJobService.SubmissionResult result = service.submit(create, actor(request));
            // A replayed submission, where the service saw this request before, answers 200 with
            // the existing job, while a new job answers 201.
            int status = result.isReplayed() ? 200 : 201;
            return json(status, submissionBody(request, result));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Receives one file of a job as the multipart part named "file" and streams it to the service
     * with its declared content type; the job id and file id come from the path.
     */
    @RequestMapping(value = "/jobs/{jobId}/files/{fileId}", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> upload(HttpServletRequest request,
                                                       @PathVariable("jobId") String rawJobId,
                                                       @PathVariable("fileId") String fileId,
                                                       @RequestPart(value = "file", required = false)
                                                       MultipartFile file) {
        // Upload bodies are multipart and are never passed through readJsonBody, so the 1 MiB JSON
        // limit does not apply; size limits are left to the service.
        ResponseEntity<String> denied = authorize(request, true);
        if (denied != null) {
            return denied;
        }
        // Job id parsing comes after authorization so that unauthenticated probes never learn
        // whether an id is well formed.
        long jobId;
        try {
            jobId = parseJobId(rawJobId);
        } catch (IllegalArgumentException error) {
            return problem(400, "invalid_request");
        }
        // The part is optional in the mapping so that a missing part yields this API's JSON 400
        // rather than the framework's own error.
        if (file == null) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        // Try-with-resources closes the upload stream once the service returns or throws.
        try (InputStream input = file.getInputStream()) {
            // The file id is passed through unchanged; checking it against the job is left to the
            // service, which reports an unknown one as FileNotFoundException (404).
            GeoJsonJobService.UploadReceipt receipt = service.receive(new GeoJsonJobService.ReceiveRequest(
                    jobId, fileId, input, file.getContentType()));
            return json(200, uploadBody(receipt));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Closes the job's file inventory at a given revision; the body must be a JSON object with an
     * integer "revision".
     */
    @RequestMapping(value = "/jobs/{jobId}/finalize", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> finalizeJob(HttpServletRequest request,
                                                            @PathVariable("jobId") String rawJobId) {
        // The body is read before the job id is parsed, so a wrong Content-Type gives 415 even
        // when the path id is also bad.
        ResponseEntity<String> denied = authorize(request, true);
        if (denied != null) {
            return denied;
        }
        final String body;
        try {
            body = readJsonBody(request);
        } catch (RequestBodyException error) {
            return problem(error.getStatus(), error.getCode());
        } catch (IOException error) {
            return problem(400, "invalid_request");
        }
        final long jobId;
        final int revision;
        // Job id, JSON shape and revision are checked in one block, so any of them failing gives
        // the same 400.
        try {
            jobId = parseJobId(rawJobId);
            JsonNode root = parseObject(body);
            // The revision lets the service reject a finalize based on an out-of-date view, which
            // maps to 409 stale_revision.
            revision = requiredInt(root, "revision");
        } catch (Exception error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // Finalize always answers 202 with the job status; this path has no replay
            // distinction.
            return json(202, statusBody(request, service.finalizeInventory(jobId, revision)));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Lists jobs page by page; a missing or blank page parameter means page 0.
     */
    @RequestMapping(value = "/jobs", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> list(HttpServletRequest request,
                                                     @RequestParam(value = "page", required = false)
                                                     String rawPage) {
        ResponseEntity<String> denied = authorize(request, false);
        if (denied != null) {
            return denied;
        }
        final int page;
        try {
            // Only negative or non-numeric pages are rejected here; there is no upper bound, so a
            // page past the end is left to the service.
            page = parsePage(rawPage);
        } catch (IllegalArgumentException error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        // listBody copes with a null page and null entries, giving an empty jobs list with page
        // and total of 0.
        try {
            return json(200, listBody(request, service.listJobs(page)));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Returns the status view of one job, including counts, phase and the actions the caller may
     * request next.
     */
    @RequestMapping(value = "/jobs/{jobId}", method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> status(HttpServletRequest request,
                                                       @PathVariable("jobId") String rawJobId) {
        ResponseEntity<String> denied = authorize(request, false);
        if (denied != null) {
            return denied;
        }
        final long jobId;
        try {
            jobId = parseJobId(rawJobId);
        } catch (IllegalArgumentException error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // statusBody dereferences the view, so a null view from the service falls into the
            // generic 500 branch.
            return json(200, statusBody(request, service.statusView(jobId)));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Returns one page of the pre-approval review: per-file results, issues, targets and the
     * consent hash the client must send back to approve.
     */
    @RequestMapping(value = "/jobs/{jobId}/review", method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> review(HttpServletRequest request,
                                                       @PathVariable("jobId") String rawJobId,
                                                       @RequestParam(value = "page", required = false)
                                                       String rawPage) {
        ResponseEntity<String> denied = authorize(request, false);
        if (denied != null) {
            return denied;
        }
        final long jobId;
        final int page;
        // Both values share one catch, so a bad job id and a bad page give the same 400.
        try {
            jobId = parseJobId(rawJobId);
            page = parsePage(rawPage);
        } catch (IllegalArgumentException error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // reviewBody keeps file paths to their base names and swaps issue text for fixed
            // messages before anything is sent.
            return json(200, reviewBody(service.review(jobId, page)));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Approves a reviewed job; the body carries the revision and, optionally, the consentHash
     * shown on the review page.
     */
    @RequestMapping(value = "/jobs/{jobId}/approve", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> approve(HttpServletRequest request,
                                                        @PathVariable("jobId") String rawJobId) {
        ResponseEntity<String> denied = authorize(request, true);
        if (denied != null) {
            return denied;
        }
        final String body;
        try {
            body = readJsonBody(request);
        } catch (RequestBodyException error) {
            return problem(error.getStatus(), error.getCode());
        } catch (IOException error) {
            return problem(400, "invalid_request");
        }
        final long jobId;
        final int revision;
        final String consentHash;
        try {
            // Here the body is parsed before the job id, but the two failures share one catch, so
            // the order does not change the response.
            final JsonNode root = parseObject(body);
            jobId = parseJobId(rawJobId);
            revision = requiredInt(root, "revision");
            // The consent hash is optional at this layer; a missing or mismatching one is left to
            // the service, which can answer 409 stale_approval.
            consentHash = optionalText(root, "consentHash");
        } catch (Exception error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // Approval records the acting user so the service can attribute it.
            GeoJsonJobService.ApprovalResult result = service.approve(
                    jobId, revision, consentHash, actor(request));
            // A replayed approval returns 200 with the current status; a first approval returns
            // 202 because the work continues after the response.
            int status = result.isReplayed() ? 200 : 202;
            return json(status, statusBody(request, result.getStatus()));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Requests a named follow-up action on a job; which action names are valid for the current
     * phase is decided by the service, and the status view lists them as allowedActions.
     */
    @RequestMapping(value = "/jobs/{jobId}/actions", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<String> action(HttpServletRequest request,
                                                       @PathVariable("jobId") String rawJobId) {
        ResponseEntity<String> denied = authorize(request, true);
        if (denied != null) {
            return denied;
        }
        final String body;
        try {
            body = readJsonBody(request);
        } catch (RequestBodyException error) {
            return problem(error.getStatus(), error.getCode());
        } catch (IOException error) {
            return problem(400, "invalid_request");
        }
        final long jobId;
        final String requestId;
        final int revision;
        final String action;
        try {
            final JsonNode root = parseObject(body);
            jobId = parseJobId(rawJobId);
            // The requestId is forwarded for the service's replay handling; it may be null, and
            // the controller adds no default.
            requestId = optionalText(root, "requestId");
            revision = requiredInt(root, "revision");
            // A missing action is passed on as null; only a non-text action is rejected here.
            action = optionalText(root, "action");
        } catch (Exception error) {
            return problem(400, "invalid_request");
        }
        GeoJsonJobService service = service();
        if (service == null) {
            return problem(503, "service_unavailable");
        }
        try {
            // The service gets the request id, expected revision, action name and actor; a stale
            // revision or an action not allowed in the current phase comes back as a 409
            // exception.
            GeoJsonJobService.ActionResult result = service.action(
                    jobId, requestId, revision, action, actor(request));
            // As with approval, 200 marks a replayed request and 202 a newly accepted one.
            int status = result.isReplayed() ? 200 : 202;
            return json(status, statusBody(request, result.getStatus()));
        } catch (GeoJsonJobService.ServiceException error) {
            return serviceProblem(error);
        } catch (Exception error) {
            return problem(500, "internal_error");
        }
    }

    /**
     * Streams one of four report kinds as a file download. It writes to the raw servlet response
     * because the body is not JSON and may be large.
     */
    @RequestMapping(value = "/jobs/{jobId}/reports/{kind}", method = RequestMethod.GET)
    public @ResponseBody void report(HttpServletRequest request,
                                     HttpServletResponse response,
                                     @PathVariable("jobId") String rawJobId,
                                     @PathVariable("kind") String kind) {
        // authorize still builds a ResponseEntity; its status and body are copied into the raw
        // response so the error format matches the other endpoints.
        ResponseEntity<String> denied = authorize(request, false);
        if (denied != null) {
            writeJson(response, denied.getStatusCodeValue(), denied.getBody());
            return;
        }
        // A HEAD request would otherwise reach this GET mapping, and is rejected with 405 before
        // any report is opened.
        if ("HEAD".equalsIgnoreCase(request.getMethod())) {
            writeProblem(response, 405, "method_not_allowed");
            return;
        }
        // Only "exceptions", "sourceAudit", "targets" and "summary" are accepted; the exact,
        // case-sensitive match also means the filename and content type below are always from the
        // fixed tables.
        GeoJsonJobService.ReportKind reportKind = reportKind(kind);
        if (reportKind == null) {
            writeProblem(response, 400, "invalid_request");
            return;
        }
        final long jobId;
        try {
            jobId = parseJobId(rawJobId);
        } catch (IllegalArgumentException error) {
            writeProblem(response, 400, "invalid_request");
            return;
        }
        GeoJsonJobService service = service();
        if (service == null) {
            writeProblem(response, 503, "service_unavailable");
            return;
        }
        // Filename and content type are worked out before the service call, so nothing that comes
        // from the service is ever placed in the Content-Disposition header.
        String filename = reportFilename(kind);
        String contentType = reportContentType(kind);
        // Tracks whether any bytes were written; after that point the status line can no longer be
        // changed, so errors must not try to write a JSON body.
        boolean streamingStarted = false;
        // Try-with-resources closes the attachment, and with it the report stream, on every exit;
        // a null attachment is skipped by the language's close step.
        try (GeoJsonJobService.ReportAttachment attachment = service.report(jobId, reportKind)) {
            // A service that returns nothing to stream is answered as 409 report_unavailable, the
            // same response as a thrown ReportUnavailableException.
            if (attachment == null || attachment.getInputStream() == null) {
                writeProblem(response, 409, "report_unavailable");
                return;
            }
            // Headers go on before the first body write; once the output is committed they can no
            // longer be added.
            response.setHeader("Cache-Control", "no-store");
            response.setContentType(contentType);
            response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
            // Content-Length is sent only when the service knows it; otherwise the container
            // chooses how to frame the body.
            if (attachment.getContentLength() != null) {
                response.setHeader("Content-Length", String.valueOf(attachment.getContentLength()));
            }
            InputStream input = attachment.getInputStream();
            java.io.OutputStream output = response.getOutputStream();
            // Copies the stream in chunks of 8192 bytes, so the report is never held fully in
            // memory.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                // The flag is set before the write, so a failure inside the very first write
                // already counts as started and no JSON error is mixed into the download.
                streamingStarted = true;
                output.write(buffer, 0, count);
            }
            output.flush();
        } catch (GeoJsonJobService.ServiceException error) {
            // Before streaming starts, a service error maps to its usual status and JSON body;
            // writeJson still checks isCommitted as a second guard.
            if (!streamingStarted) {
                writeJson(response, serviceStatus(error), serviceErrorJson(error));
            }
        } catch (IOException | RuntimeException error) {
            if (!streamingStarted) {
                writeProblem(response, 500, "internal_error");
            }
        }
    }

    /**
     * Checks run in a fixed order: no session user gives 401, then a mutation with a bad CSRF
     * token gives 403 csrf_invalid, then only the super-admin role passes. Returning null signals
     * success to every caller.
     */
    private ResponseEntity<String> authorize(HttpServletRequest request, boolean mutation) {
        // The session user is checked first, so an anonymous caller gets 401 rather than a CSRF or
        // role error.
        User user = SessionManager.getUser(request);
        if (user == null) {
            return problem(401, "authentication_required");
        }
        if (mutation && !validCsrf(request)) {
            return problem(403, "csrf_invalid");
        }
        // A security subject that cannot be resolved, which shows up as a RuntimeException, is
        // treated as forbidden rather than as a server error.
        try {
            Subject subject = SecurityUtils.getSubject();
            // Only the super-admin role grants access; any other role, or a null subject, falls
            // through to 403.
            if (subject != null && subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
                return null;
            }
        } catch (RuntimeException unavailable) {
            return problem(403, "forbidden");
        }
        return problem(403, "forbidden");
    }

    /**
     * Compares the session's expected token with the header value; both must be present and
     * non-blank, and the compare does not stop at the first differing byte.
     */
    private static boolean validCsrf(HttpServletRequest request) {
        // getSession(false) does not create a session, so a request without one always fails the
        // check.
        HttpSession session = request.getSession(false);
        Object expectedValue = session == null ? null : session.getAttribute(CSRF_ATTRIBUTE);
        String supplied = request.getHeader(CSRF_HEADER);
        // A session value that is not a String counts the same as a missing one.
        if (!(expectedValue instanceof String) || supplied == null) {
            return false;
        }
        String expected = (String) expectedValue;
        // A token made only of whitespace is rejected on either side, so two blank values can
        // never match.
        if (expected.trim().length() == 0 || supplied.trim().length() == 0) {
            return false;
        }
        // Both sides are turned into UTF-8 bytes; the values are not trimmed, so surrounding
        // spaces must match exactly.
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                supplied.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null instead of throwing whenever the provider is missing, has no bean, or fails
     * while creating it; every handler turns null into 503.
     */
    private GeoJsonJobService service() {
        if (serviceProvider == null) {
            return null;
        }
        try {
            return serviceProvider.getIfAvailable();
        } catch (RuntimeException unavailable) {
            return null;
        }
    }

    /**
     * Reads the session user a second time to get the name passed to the service as the actor;
     * null when there is no user.
     */
    private static String actor(HttpServletRequest request) {
        User user = SessionManager.getUser(request);
        return user == null ? null : user.getUsername();
    }

    /**
     * Reads the body as text after checking that the media type is application/json and that the
     * size is at most MAX_JSON_BODY_BYTES. Any charset parameter is honoured, and UTF-8 is used
     * when there is none.
     */
    private static String readJsonBody(HttpServletRequest request)
            throws IOException, RequestBodyException {
        String contentType = request.getContentType();
        MediaType mediaType;
        try {
            // A Content-Type that cannot be parsed is reported as 415, the same as a non-JSON
            // type.
            mediaType = MediaType.parseMediaType(contentType);
        } catch (IllegalArgumentException invalid) {
            throw new RequestBodyException(415, "unsupported_media_type");
        }
        // Only type and subtype are compared, so "application/json; charset=UTF-16" is accepted
        // and its charset is used below.
        if (!MediaType.APPLICATION_JSON.equalsTypeAndSubtype(mediaType)) {
            throw new RequestBodyException(415, "unsupported_media_type");
        }
        // The declared length is -1 when unknown, which passes this check; the counted read loop
        // below still enforces the limit.
        long declaredLength = request.getContentLengthLong();
        if (declaredLength > MAX_JSON_BODY_BYTES) {
            throw new RequestBodyException(413, "payload_too_large");
        }
        Charset charset = mediaType.getCharset();
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        // The starting capacity is the smaller of the limit and 8192; the buffer grows only as far
        // as the body needs.
        ByteArrayOutputStream body =
                new ByteArrayOutputStream(Math.min(MAX_JSON_BODY_BYTES, 8192));
        ServletInputStream input = request.getInputStream();
        byte[] buffer = new byte[8192];
        int total = 0;
        while (true) {
            // Each read asks for at most one byte beyond what the limit still allows, so an
            // oversized body is caught with the fewest extra bytes. For example, with total at
            // 1048570 the read asks for 7 bytes; if all 7 arrive, total becomes 1048577 and the
            // 413 is thrown.
            int count = input.read(buffer, 0,
                    Math.min(buffer.length, MAX_JSON_BODY_BYTES - total + 1));
            if (count == -1) {
                break;
            }
            // A zero-byte read is neither end of stream nor data, so the loop simply reads again.
            if (count == 0) {
                continue;
            }
            total += count;
            // A body of exactly 1048576 bytes passes: the next read asks for 1 byte, gets -1, and
            // the loop ends.
            if (total > MAX_JSON_BODY_BYTES) {
                throw new RequestBodyException(413, "payload_too_large");
            }
            body.write(buffer, 0, count);
        }
        return new String(body.toByteArray(), charset);
    }

    /**
     * Checks only the file count against the profile limits; byte-size limits are not checked
     * here.
     */
    private static boolean filesExceedMax(GeoJsonJobService.CreateRequest create,
                                          GeoJsonJobService.BrowserBootstrap bootstrap) {
        // When import is disabled, limits are missing or no files were given, the check passes and
        // the decision is left to the service.
        if (create == null || create.getFiles() == null
                || bootstrap == null
                || !bootstrap.isEnabled()
                || bootstrap.getLimits() == null) {
            return false;
        }
        // The count includes the null entries that parseCreate keeps for non-object items, so they
        // still count toward maxFiles.
        return create.getFiles().size() > bootstrap.getLimits().getMaxFiles();
    }

    /**
     * Checked exception carrying an HTTP status and an error code for body-reading failures, so
     * each caller can answer with exactly that status without the generic 400 mapping.
     */
    private static final class RequestBodyException extends Exception {
        private static final long serialVersionUID = 1L;

        private final int status;
        private final String code;

        private RequestBodyException(int status, String code) {
            this.status = status;
            this.code = code;
        }

        private int getStatus() {
            return status;
        }

        private String getCode() {
            return code;
        }
    }

    /**
     * Builds the create request from a JSON object. requestId, profileId and delivery are optional
     * text, and "files" may be missing, null or an array of {name, size} objects.
     */
    private static GeoJsonJobService.CreateRequest parseCreate(String body) throws IOException {
        JsonNode root = parseObject(body);
        String requestId = optionalText(root, "requestId");
        String profileId = optionalText(root, "profileId");
        String delivery = optionalText(root, "delivery");
        // A missing or JSON-null "files" leaves the list null rather than empty; filesExceedMax
        // then skips its check.
        JsonNode fileNodes = root.get("files");
        List<GeoJsonJobStore.FileSpec> files = null;
        // Any other non-array value, such as a string or an object, throws and becomes 400.
        if (fileNodes != null && !fileNodes.isNull()) {
            if (!fileNodes.isArray()) {
                throw new IllegalArgumentException("files must be an array");
            }
            files = new ArrayList<>();
            for (JsonNode fileNode : fileNodes) {
                // Non-object entries are kept as null placeholders so positions and count match
                // the client's array; for example [{"name":"a","size":5}, 3] gives two specs, the
                // second null.
                if (fileNode == null || !fileNode.isObject()) {
                    files.add(null);
                    continue;
                }
                String name = optionalText(fileNode, "name");
                // A missing or null size becomes 0, and a fractional size such as 1.5 is rejected.
                long size = optionalLong(fileNode, "size");
                files.add(new GeoJsonJobStore.FileSpec(name, size));
            }
        }
        return new GeoJsonJobService.CreateRequest(requestId, profileId, delivery, files);
    }

    /**
     * Parses the body and insists on a JSON object at the root; arrays, scalars or a null tree all
     * throw and become 400.
     */
    private static JsonNode parseObject(String body) throws IOException {
        JsonNode root = JSON.readTree(body);
        if (root == null || !root.isObject()) {
            throw new IllegalArgumentException("request must be an object");
        }
        return root;
    }

    /**
     * Returns the field's text, or null when the field is missing or JSON null; any other type,
     * such as the number 5, throws rather than being turned into text.
     */
    private static String optionalText(JsonNode root, String field) {
        JsonNode value = root.get(field);
        if (value == null || value.isNull()) {
            return null;
        }
        if (!value.isTextual()) {
            throw new IllegalArgumentException(field + " must be text");
        }
        return value.textValue();
    }

    /**
     * Returns 0 for a missing or null field; otherwise the value must be an integral JSON number
     * that fits in a long.
     */
    private static long optionalLong(JsonNode root, String field) {
        JsonNode value = root.get(field);
        if (value == null || value.isNull()) {
            return 0L;
        }
        if (!value.isIntegralNumber() || !value.canConvertToLong()) {
            throw new IllegalArgumentException(field + " must be an integer");
        }
        return value.longValue();
    }

    /**
     * The field must be present and be an integral number within int range; for example 2.0, "2"
     * and 3000000000 are all rejected.
     */
    private static int requiredInt(JsonNode root, String field) {
        JsonNode value = root.get(field);
        if (value == null || value.isNull() || !value.isIntegralNumber()
                || !value.canConvertToInt()) {
            throw new IllegalArgumentException(field + " must be an integer");
        }
        return value.intValue();
    }

    /**
     * Accepts only a positive decimal long; "0", "-3" and "abc" are rejected.
     */
    private static long parseJobId(String rawJobId) {
        // Trim is used only for the blank check; " 12" still reaches parseLong with its space and
        // fails as malformed.
        if (rawJobId == null || rawJobId.trim().length() == 0) {
            throw new IllegalArgumentException("job id is required");
        }
        try {
            // NumberFormatException is turned into IllegalArgumentException, so callers need only
            // one catch.
            long jobId = Long.parseLong(rawJobId);
            if (jobId <= 0L) {
                throw new IllegalArgumentException("job id is malformed");
            }
            return jobId;
        } catch (NumberFormatException malformed) {
            throw new IllegalArgumentException("job id is malformed");
        }
    }

    /**
     * A missing or blank page means 0; a negative or non-integer page throws
     * IllegalArgumentException.
     */
    private static int parsePage(String rawPage) {
        if (rawPage == null || rawPage.trim().length() == 0) {
            return 0;
        }
        try {
            int page = Integer.parseInt(rawPage);
            // This exception is thrown inside the try but is not a NumberFormatException, so it
            // passes the catch unchanged and keeps its own message.
            if (page < 0) {
                throw new IllegalArgumentException("page is negative");
            }
            return page;
        } catch (NumberFormatException malformed) {
            throw new IllegalArgumentException("page is malformed");
        }
    }

    /**
     * Maps the path segment to a report kind, or returns null for anything else, including case
     * variants such as "Summary".
     */
    private static GeoJsonJobService.ReportKind reportKind(String value) {
        if ("exceptions".equals(value)) {
            return GeoJsonJobService.ReportKind.EXCEPTIONS;
        }
        if ("sourceAudit".equals(value)) {
            return GeoJsonJobService.ReportKind.SOURCE_AUDIT;
        }
        if ("targets".equals(value)) {
            return GeoJsonJobService.ReportKind.TARGETS;
        }
        if ("summary".equals(value)) {
            return GeoJsonJobService.ReportKind.SUMMARY;
        }
        return null;
    }

    /**
     * Falls back to the summary filename for any other value; report calls it only after
     * reportKind has accepted the value, so the fallback is reached only for "summary".
     */
    private static String reportFilename(String value) {
        if ("exceptions".equals(value)) {
            return "exceptions.csv";
        }
        if ("sourceAudit".equals(value)) {
            return "source-audit.csv";
        }
        if ("targets".equals(value)) {
            return "targets.ndjson";
        }
        return "run-summary.json";
    }

    /**
     * The two CSV reports share text/csv, "targets" is newline-delimited JSON, and the summary is
     * served as application/json.
     */
    private static String reportContentType(String value) {
        if ("exceptions".equals(value) || "sourceAudit".equals(value)) {
            return "text/csv";
        }
        if ("targets".equals(value)) {
            return "application/x-ndjson";
        }
        return MediaType.APPLICATION_JSON_VALUE;
    }

    /**
     * Builds {enabled, profiles, limits}. When import is disabled the profile list is empty and
     * every limit is zero, so clients see no usable profiles.
     */
    private static Map<String, Object> profileBody(GeoJsonJobService.BrowserBootstrap bootstrap) {
        // Enabled needs both a bootstrap and its enabled flag; a null bootstrap counts as
        // disabled.
        boolean enabled = bootstrap != null && bootstrap.isEnabled();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("enabled", enabled);
        List<Map<String, Object>> profiles = new ArrayList<>();
        // Profiles are listed only when enabled; null options are skipped, and only id and label
        // are exposed.
        if (enabled && bootstrap.getProfiles() != null) {
            for (GeoJsonJobService.ProfileOption option : bootstrap.getProfiles()) {
                if (option == null) {
                    continue;
                }
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("id", option.getId());
                profile.put("label", option.getLabel());
                profiles.add(profile);
            }
        }
        result.put("profiles", profiles);
        // Missing limits on an enabled bootstrap are also reported as zeros, which keeps the
        // limits object always present.
        GeoJsonJobService.Limits limits = enabled && bootstrap.getLimits() != null
                ? bootstrap.getLimits()
                : new GeoJsonJobService.Limits(0L, 0L, 0);
        Map<String, Object> limitValues = new LinkedHashMap<>();
        limitValues.put("maxFileBytes", limits.getMaxFileBytes());
        limitValues.put("maxDeliveryBytes", limits.getMaxDeliveryBytes());
        limitValues.put("maxFiles", limits.getMaxFiles());
        result.put("limits", limitValues);
        return result;
    }

    /**
     * Builds the create response: job id, revision, one entry per file receipt with its file id,
     * name, size and state, the view link, and the replay flag.
     */
    private static Map<String, Object> submissionBody(HttpServletRequest request,
                                                      GeoJsonJobService.SubmissionResult result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("jobId", result.getJobId());
        body.put("revision", result.getRevision());
        List<Map<String, Object>> files = new ArrayList<>();
        if (result.getFiles() != null) {
            for (GeoJsonJobService.FileReceipt receipt : result.getFiles()) {
                if (receipt == null) {
                    continue;
                }
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("fileId", receipt.getFileId());
                file.put("name", receipt.getName());
                file.put("size", receipt.getSize());
                file.put("state", receipt.getState());
                files.add(file);
            }
        }
        body.put("files", files);
        // The view link is rebuilt against this request's context path, so it works wherever the
        // application is deployed.
        body.put("viewUrl", viewUrl(request, result.getViewUrl(), result.getJobId()));
        body.put("replayed", result.isReplayed());
        return body;
    }

    /**
     * Reports the upload outcome for one file: its id, new state and stored size; a null receipt
     * falls into the generic 500 branch.
     */
    private static Map<String, Object> uploadBody(GeoJsonJobService.UploadReceipt receipt) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("fileId", receipt.getFileId());
        body.put("state", receipt.getState());
        body.put("size", receipt.getSize());
        return body;
    }

    /**
     * Builds the job list page; null entries are skipped and each job gets its own view link.
     */
    private static Map<String, Object> listBody(HttpServletRequest request,
                                                GeoJsonJobService.JobPage page) {
        Map<String, Object> body = new LinkedHashMap<>();
        List<Map<String, Object>> jobs = new ArrayList<>();
        if (page != null && page.getJobs() != null) {
            for (GeoJsonJobService.JobSummary summary : page.getJobs()) {
                if (summary == null) {
                    continue;
                }
                Map<String, Object> job = new LinkedHashMap<>();
                job.put("jobId", summary.getJobId());
                job.put("profileLabel", summary.getProfileLabel());
                job.put("delivery", summary.getDelivery());
                job.put("phase", summary.getPhase());
                job.put("updatedAt", summary.getUpdatedAt());
                job.put("viewUrl", viewUrl(request, summary.getViewUrl(), summary.getJobId()));
                jobs.add(job);
            }
        }
        body.put("jobs", jobs);
        // page and total fall back to 0 when the service gave no page, so the response shape stays
        // the same.
        body.put("page", page == null ? 0 : page.getPage());
        body.put("total", page == null ? 0 : page.getTotal());
        return body;
    }

    /**
     * Serializes a job status view in a fixed key order; the same shape is returned by status,
     * finalize, approve and action.
     */
    private static Map<String, Object> statusBody(HttpServletRequest request,
                                                  GeoJsonJobService.StatusView status) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("jobId", status.getJobId());
        body.put("profileLabel", status.getProfileLabel());
        body.put("delivery", status.getDelivery());
        body.put("owner", status.getOwner());
        body.put("revision", status.getRevision());
        body.put("phase", status.getPhase());
        body.put("counts", countsBody(status.getCounts()));
        body.put("refreshStatus", status.getRefreshStatus());
        body.put("reportStatus", status.getReportStatus());
        body.put("verificationStatus", status.getVerificationStatus());
        body.put("updatedAt", status.getUpdatedAt());
        body.put("heartbeatAt", status.getHeartbeatAt());
        // Null allowed actions become an empty list, so clients can always iterate over the field.
        body.put("allowedActions", status.getAllowedActions() == null
                ? Collections.<String>emptyList()
                : status.getAllowedActions());
        // The job id doubles as the fallback for the view link when the service gives no URL.
        body.put("viewUrl", viewUrl(request, status.getViewUrl(), status.getJobId()));
        return body;
    }

    /**
     * Each of the ten counters is emitted as a number only when counts exist and are marked known;
     * otherwise every counter is JSON null, so "unknown" is never shown as zero.
     */
    private static Map<String, Object> countsBody(GeoJsonJobService.StatusCounts counts) {
        Map<String, Object> body = new LinkedHashMap<>();
        // The inline null guard stops the getter from being called on a null counts object before
        // countValue decides.
        body.put("filesTotal", countValue(counts, counts == null ? 0 : counts.getFilesTotal()));
        body.put("filesReady", countValue(counts, counts == null ? 0 : counts.getFilesReady()));
        body.put("filesInvalid", countValue(counts, counts == null ? 0 : counts.getFilesInvalid()));
        body.put("filesNeedsMapping", countValue(counts, counts == null ? 0 : counts.getFilesNeedsMapping()));
        body.put("filesMissing", countValue(counts, counts == null ? 0 : counts.getFilesMissing()));
        body.put("itemsTotal", countValue(counts, counts == null ? 0 : counts.getItemsTotal()));
        body.put("itemsProcessed", countValue(counts, counts == null ? 0 : counts.getItemsProcessed()));
        body.put("itemsImported", countValue(counts, counts == null ? 0 : counts.getItemsImported()));
        body.put("itemsFailed", countValue(counts, counts == null ? 0 : counts.getItemsFailed()));
        body.put("itemsRefused", countValue(counts, counts == null ? 0 : counts.getItemsRefused()));
        return body;
    }

    /**
     * Boxes the value when the counts are known, else returns null; for example a known count of 3
     * gives 3, while an unknown one gives null whatever was passed.
     */
    private static Object countValue(GeoJsonJobService.StatusCounts counts, int value) {
        return counts != null && counts.isKnown() ? Integer.valueOf(value) : null;
    }

    /**
     * Serializes a review page: revision, consent hash, counts, replacement settings, files and
     * paging. The consent hash is what approve expects back.
     */
    private static Map<String, Object> reviewBody(GeoJsonJobService.ReviewPage review) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("revision", review.getRevision());
        body.put("consentHash", review.getConsentHash());
        body.put("counts", reviewCountsBody(review.getCounts()));
        body.put("replacement", replacementBody(review.getReplacement()));
        body.put("files", reviewFiles(review.getFiles()));
        body.put("page", review.getPage());
        body.put("total", review.getTotal());
        return body;
    }

    /**
     * Unlike countsBody, a null here gives a null "counts" object and there is no "known" flag to
     * check.
     */
    private static Map<String, Object> reviewCountsBody(GeoJsonJobService.ReviewCounts counts) {
        if (counts == null) {
            return null;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("filesTotal", counts.getFilesTotal());
        body.put("filesReady", counts.getFilesReady());
        body.put("filesInvalid", counts.getFilesInvalid());
        body.put("filesNeedsMapping", counts.getFilesNeedsMapping());
        body.put("filesMissing", counts.getFilesMissing());
        body.put("itemsTotal", counts.getItemsTotal());
        body.put("itemsReady", counts.getItemsReady());
        return body;
    }

    /**
     * Exposes the replacement settings of the job; null stays null in the output.
     */
    private static Map<String, Object> replacementBody(GeoJsonJobService.Replacement replacement) {
        if (replacement == null) {
            return null;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("newSource", replacement.getNewSource());
        body.put("effectiveReplacementSources", replacement.getEffectiveReplacementSources());
        body.put("strict", replacement.isStrict());
        return body;
    }

    /**
     * Converts review files into maps that carry only the listed fields. Issue paths are cut to
     * base names and issue messages come from a fixed table, so server paths and raw service text
     * are not passed on.
     */
    private static List<Map<String, Object>> reviewFiles(
            List<GeoJsonJobService.ReviewFile> values) {
        List<Map<String, Object>> files = new ArrayList<>();
        if (values == null) {
            return files;
        }
        for (GeoJsonJobService.ReviewFile value : values) {
            if (value == null) {
                continue;
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileId", value.getFileId());
            file.put("name", value.getName());
            file.put("size", value.getSize());
            file.put("serverSha256", value.getServerSha256());
            file.put("status", value.getStatus());
            List<Map<String, Object>> issues = new ArrayList<>();
            if (value.getIssues() != null) {
                for (GeoJsonJobService.ReviewIssue issue : value.getIssues()) {
                    if (issue == null) {
                        continue;
                    }
                    Map<String, Object> safeIssue = new LinkedHashMap<>();
                    // Only the last path segment is kept; for example "in/batch\\roads.geojson"
                    // becomes "roads.geojson".
                    safeIssue.put("relativePath", basename(issue.getRelativePath()));
                    safeIssue.put("featureIndex", issue.getFeatureIndex());
                    safeIssue.put("code", issue.getCode());
                    // The message is chosen from the issue code alone; any text the service
                    // attached to the issue is not copied.
                    safeIssue.put("message", safeReviewMessage(issue.getCode()));
                    issues.add(safeIssue);
                }
            }
            file.put("issues", issues);
            List<Map<String, Object>> targets = new ArrayList<>();
            if (value.getTargets() != null) {
                for (GeoJsonJobService.ReviewTarget target : value.getTargets()) {
                    if (target == null) {
                        continue;
                    }
                    Map<String, Object> safeTarget = new LinkedHashMap<>();
                    safeTarget.put("mediaId", target.getMediaId());
                    safeTarget.put("width", target.getWidth());
                    safeTarget.put("height", target.getHeight());
                    safeTarget.put("expectedAnnotationCount",
                            target.getExpectedAnnotationCount());
                    safeTarget.put("ready", target.isReady());
                    targets.add(safeTarget);
                }
            }
            file.put("targets", targets);
            files.add(file);
        }
        return files;
    }

    /**
     * Returns the part after the last '/' or '\\', whichever comes later; a value without
     * separators is returned unchanged.
     */
    private static String basename(String value) {
        if (value == null) {
            return null;
        }
        // Both separators are checked so that Windows-style and Unix-style paths are cut the same
        // way.
        int slash = Math.max(value.lastIndexOf('/'), value.lastIndexOf('\\'));
        return slash < 0 ? value : value.substring(slash + 1);
    }

    /**
     * Maps a review issue code to fixed user-facing text; unknown or null codes get a generic
     * validation message.
     */
    private static String safeReviewMessage(String code) {
        if ("INVALID_ARGUMENT".equals(code)) {
            return "The file could not be processed.";
        }
        if ("FILE_TOO_LARGE".equals(code)) {
            return "The file exceeds the configured size limit.";
        }
        if ("UNPARSEABLE".equals(code)) {
            return "The file could not be parsed as GeoJSON.";
        }
        if ("INVALID_GEOJSON".equals(code)) {
            return "The file is not valid GeoJSON.";
        }
        if ("CRS_MISMATCH".equals(code)) {
            return "The file uses an unsupported coordinate reference system.";
        }
        if ("INVALID_FEATURE".equals(code)) {
            return "The file contains an invalid feature.";
        }
        if ("BAD_GEOMETRY".equals(code) || "INVALID_GEOMETRY".equals(code)) {
            return "The file contains invalid geometry.";
        }
        if ("INVALID_PROPERTIES".equals(code)) {
            return "The file contains invalid properties.";
        }
        if ("INVALID_SCORE".equals(code)) {
            return "The file contains an invalid score.";
        }
        if ("INVALID_TEXT".equals(code)) {
            return "The file contains invalid annotation text.";
        }
        if ("INVALID_GEOGRAPHIC_COORDINATE".equals(code)) {
            return "The file contains an invalid geographic coordinate.";
        }
        if ("VERSION_CONFLICT".equals(code)) {
            return "The file changed after it was checked.";
        }
        if ("DUPLICATE_TARGET".equals(code)) {
            return "The file is mapped to a duplicate target.";
        }
        if ("NEEDS_MAPPING".equals(code)) {
            return "The file needs a media mapping.";
        }
        if ("MISSING_FROM_DELIVERY".equals(code)) {
            return "The file is missing from the delivery.";
        }
        return "The file has a validation issue.";
    }

    /**
     * Builds an absolute path under this request's context, always as context + "/servlet" +
     * FEATURE_BASE + path. For example, with context "/app", no service URL and job 7 the result
     * is "/app/servlet/annotation/admin/geojson-import/jobs/7/view".
     */
    private static String viewUrl(HttpServletRequest request, String serviceUrl, long jobId) {
        String context = request.getContextPath();
        if (context == null) {
            context = "";
        }
        // A blank service URL is replaced with the default view path for the job.
        String path = serviceUrl;
        if (path == null || path.trim().length() == 0) {
            path = "/jobs/" + jobId + "/view";
        } else {
            path = path.trim();
            // A service URL that already starts with the feature base only gets the context and
            // "/servlet" added, which avoids a doubled prefix.
            if (path.startsWith(FEATURE_BASE)) {
                return context + "/servlet" + path;
            }
            // A relative value such as "jobs/7/view" gets a leading slash so it joins the base
            // cleanly.
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return context + "/servlet" + FEATURE_BASE + path;
    }

    /**
     * Turns a service exception into the standard JSON error response.
     */
    private static ResponseEntity<String> serviceProblem(GeoJsonJobService.ServiceException error) {
        return problem(serviceStatus(error), serviceCode(error));
    }

    /**
     * Maps service exception types to HTTP statuses; it must stay in step with serviceCode, which
     * uses the same type checks to pick the code.
     */
    private static int serviceStatus(GeoJsonJobService.ServiceException error) {
        if (error instanceof GeoJsonJobService.AuthenticationRequiredException) {
            return 401;
        }
        if (error instanceof GeoJsonJobService.ForbiddenException) {
            return 403;
        }
        if (error instanceof GeoJsonJobService.JobNotFoundException
                || error instanceof GeoJsonJobService.FileNotFoundException) {
            return 404;
        }
        // Every conflict-style outcome (stale data, bad transitions, frozen or incomplete
        // inventory, unavailable review or report) shares 409; clients tell them apart by the
        // code.
        if (error instanceof GeoJsonJobService.ConflictException
                || error instanceof GeoJsonJobService.IdempotencyConflictException
                || error instanceof GeoJsonJobService.StaleRevisionException
                || error instanceof GeoJsonJobService.StaleApprovalException
                || error instanceof GeoJsonJobService.IllegalTransitionException
                || error instanceof GeoJsonJobService.InventoryFrozenException
                || error instanceof GeoJsonJobService.IncompleteInventoryException
                || error instanceof GeoJsonJobService.ReviewUnavailableException
                || error instanceof GeoJsonJobService.ReportUnavailableException) {
            return 409;
        }
        if (error instanceof GeoJsonJobService.ValidationException) {
            return 422;
        }
        if (error instanceof GeoJsonJobService.PayloadTooLargeException) {
            return 413;
        }
        if (error instanceof GeoJsonJobService.CapacityExceededException) {
            return 429;
        }
        if (error instanceof GeoJsonJobService.InvalidRequestException) {
            return 400;
        }
        if (error instanceof GeoJsonJobService.ServiceUnavailableException) {
            return 503;
        }
        // Any other ServiceException type becomes 500, which pairs with serviceCode's
        // "internal_error".
        return 500;
    }

    /**
     * Gives the machine-readable code for a service exception; each code here also has an entry in
     * safeErrorMessage.
     */
    private static String serviceCode(GeoJsonJobService.ServiceException error) {
        if (error instanceof GeoJsonJobService.AuthenticationRequiredException) {
            return "authentication_required";
        }
        if (error instanceof GeoJsonJobService.ForbiddenException) {
            return "forbidden";
        }
        if (error instanceof GeoJsonJobService.JobNotFoundException) {
            return "job_not_found";
        }
        if (error instanceof GeoJsonJobService.FileNotFoundException) {
            return "file_not_found";
        }
        if (error instanceof GeoJsonJobService.ConflictException) {
            return "conflict";
        }
        if (error instanceof GeoJsonJobService.IdempotencyConflictException) {
            return "idempotency_conflict";
        }
        if (error instanceof GeoJsonJobService.StaleRevisionException) {
            return "stale_revision";
        }
        if (error instanceof GeoJsonJobService.StaleApprovalException) {
            return "stale_approval";
        }
        if (error instanceof GeoJsonJobService.IllegalTransitionException) {
            return "illegal_transition";
        }
        if (error instanceof GeoJsonJobService.InventoryFrozenException) {
            return "inventory_frozen";
        }
        if (error instanceof GeoJsonJobService.IncompleteInventoryException) {
            return "incomplete_inventory";
        }
        if (error instanceof GeoJsonJobService.ReviewUnavailableException) {
            return "review_unavailable";
        }
        if (error instanceof GeoJsonJobService.ReportUnavailableException) {
            return "report_unavailable";
        }
        if (error instanceof GeoJsonJobService.ValidationException) {
            return "validation_failed";
        }
        if (error instanceof GeoJsonJobService.PayloadTooLargeException) {
            return "payload_too_large";
        }
        if (error instanceof GeoJsonJobService.CapacityExceededException) {
            return "capacity_exceeded";
        }
        if (error instanceof GeoJsonJobService.InvalidRequestException) {
            return "invalid_request";
        }
        if (error instanceof GeoJsonJobService.ServiceUnavailableException) {
            return "service_unavailable";
        }
        return "internal_error";
    }

    /**
     * Used only by the report handler, which must write its error body itself because it has no
     * ResponseEntity.
     */
    private static String serviceErrorJson(GeoJsonJobService.ServiceException error) {
        return problemJson(serviceStatus(error), serviceCode(error));
    }

    /**
     * All error responses share the {"error":{"code","message"}} shape built by problemMap.
     */
    private static ResponseEntity<String> problem(int status, String code) {
        return json(status, problemMap(code));
    }

    /**
     * Serializes the body and wraps it with a JSON Content-Type and no-store caching.
     * HttpStatus.valueOf needs a known status code, which every caller here supplies.
     */
    private static ResponseEntity<String> json(int status, Object body) {
        String serialized;
        try {
            serialized = JSON.writeValueAsString(body);
        } catch (Exception error) {
            // If serialization fails, the response becomes a 500 internal_error, so a broken body
            // never leaks half-written output.
            status = 500;
            serialized = problemJson(status, "internal_error");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // no-store keeps job data and error details out of browser and proxy caches.
        headers.set("Cache-Control", "no-store");
        return new ResponseEntity<>(serialized, headers, HttpStatus.valueOf(status));
    }

    /**
     * Builds the nested error map; the message always comes from safeErrorMessage, so only fixed
     * text reaches the client.
     */
    private static Map<String, Object> problemMap(String code) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", safeErrorMessage(code));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        return body;
    }

    /**
     * Returns the error body as a string; if serialization fails, a fixed internal_error document
     * is returned so callers always have a body to write.
     */
    private static String problemJson(int status, String code) {
        try {
            return JSON.writeValueAsString(problemMap(code));
        } catch (Exception error) {
            // The fallback is a literal with the same shape as problemMap's output.
            return "{\"error\":{\"code\":\"internal_error\","
                    + "\"message\":\"The request could not be completed.\"}}";
        }
    }

    /**
     * Maps error codes to fixed messages; codes not listed, such as "invalid_request", get the
     * generic "The request is invalid."
     */
    private static String safeErrorMessage(String code) {
        if ("authentication_required".equals(code)) {
            return "Authentication is required.";
        }
        if ("forbidden".equals(code)) {
            return "Access is forbidden.";
        }
        if ("csrf_invalid".equals(code)) {
            return "The security token is invalid.";
        }
        if ("job_not_found".equals(code)) {
            return "The requested job was not found.";
        }
        if ("file_not_found".equals(code)) {
            return "The requested file was not found.";
        }
        if ("conflict".equals(code)) {
            return "The request conflicts with the current job.";
        }
        if ("idempotency_conflict".equals(code)) {
            return "The request was already used with different data.";
        }
        if ("stale_revision".equals(code)) {
            return "The job has changed; reload and try again.";
        }
        if ("stale_approval".equals(code)) {
            return "The approval is stale; review again.";
        }
        if ("illegal_transition".equals(code)) {
            return "The requested transition is not available.";
        }
        if ("inventory_frozen".equals(code)) {
            return "The file inventory is already finalized.";
        }
        if ("incomplete_inventory".equals(code)) {
            return "The file inventory is incomplete.";
        }
        if ("review_unavailable".equals(code)) {
            return "Review is not available for this job.";
        }
        if ("report_unavailable".equals(code)) {
            return "The report is not available.";
        }
        if ("unsupported_media_type".equals(code)) {
            return "The request media type is not supported.";
        }
        if ("method_not_allowed".equals(code)) {
            return "The requested method is not allowed.";
        }
        if ("validation_failed".equals(code)) {
            return "The request failed validation.";
        }
        if ("payload_too_large".equals(code)) {
            return "The upload exceeds the configured limit.";
        }
        if ("capacity_exceeded".equals(code)) {
            return "The import queue is full; try again later.";
        }
        if ("service_unavailable".equals(code)) {
            return "The import service is unavailable.";
        }
        return "The request is invalid.";
    }

    /**
     * Writes a standard JSON error straight to the servlet response; used by the report endpoint.
     */
    private static void writeProblem(HttpServletResponse response, int status, String code) {
        writeJson(response, status, problemJson(status, code));
    }

    /**
     * Writes a JSON body with the given status, unless the response is already committed. Every
     * failure is swallowed, because by then there is no other channel to report it.
     */
    private static void writeJson(HttpServletResponse response, int status, String body) {
        try {
            // Once committed, status and headers are already sent, so writing an error would only
            // corrupt the download.
            if (response.isCommitted()) {
                return;
            }
            // reset drops buffered body bytes that have not been sent yet, so the JSON error
            // does not follow a partial report. Headers set earlier are cleared as well, and the
            // ones that matter are set again below.
            response.reset();
            response.setStatus(status);
            response.setContentType(MediaType.APPLICATION_JSON_VALUE);
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.setHeader("Cache-Control", "no-store");
            // Uses the byte stream rather than a writer, matching the report path, which already
            // called getOutputStream on this response.
            final OutputStream output = response.getOutputStream();
            output.write(body.getBytes(StandardCharsets.UTF_8));
            // Flushing commits the error response now rather than leaving it to the container.
            output.flush();
        } catch (Exception suppressed) {
            // Failures while writing the error response are ignored.
        }
    }
}
