package com.selmevia.insight.web.security;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.security.permission.PermissionManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.http.MediaType;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;

/** Fail-closed session, role, media-type, and size boundary for GeoJSON APIs. */
public final class GeoJsonUploadSecurityFilter implements Filter {

    private static final String CSRF_SESSION_KEY = "geojson.csrf";
    private static final String CSRF_HEADER = "X-Luna-GeoJSON-CSRF";
    private static final String UPLOAD_PREFIX =
            "/servlet/annotation/admin/geojson-import/api/jobs/";

    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest)
                || !(response instanceof HttpServletResponse)) {
            throw new ServletException("GeoJSON security filter requires an HTTP request");
        }
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String method = httpRequest.getMethod();
        String path = applicationPath(httpRequest);
        HttpSession session = httpRequest.getSession(false);
        Object authentication = session == null ? null
                : session.getAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY
                        .toString());
        if (!(authentication instanceof User)) {
            writeProblem(httpResponse, 401, "authentication_required");
            return;
        }
        Subject subject;
        try {
            subject = SecurityUtils.getSubject();
        } catch (RuntimeException ex) {
            subject = null;
        }
        if (subject == null || !subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            writeProblem(httpResponse, 403, "forbidden");
            return;
        }
        boolean mutation = isMutation(method);
        if (mutation && !validCsrf(session, httpRequest.getHeader(CSRF_HEADER))) {
            writeProblem(httpResponse, 403, "csrf_invalid");
            return;
        }
        boolean upload = isUploadRoute(method, path);
        String contentType = httpRequest.getHeader("Content-Type");
        if (isMultipart(contentType)) {
            if (!upload) {
                writeProblem(httpResponse, 415, "unsupported_media_type");
                return;
            }
        } else if (upload) {
            writeProblem(httpResponse, 415, "unsupported_media_type");
            return;
        } else if (mutation && !isJson(contentType)) {
            writeProblem(httpResponse, 415, "unsupported_media_type");
            return;
        }
        if (!upload) {
            chain.doFilter(request, response);
            return;
        }
        MultipartParseTracker tracker = new MultipartParseTracker();
        try {
            chain.doFilter(new MultipartTrackingRequest(httpRequest, tracker), response);
        } catch (MaxUploadSizeExceededException ex) {
            rewriteParserFailure(httpResponse, 413, "payload_too_large", ex);
        } catch (MultipartException ex) {
            if (tracker.belongsTo(ex)) {
                rewriteParserFailure(httpResponse, 400, "invalid_request", ex);
            } else {
                throw ex;
            }
        } catch (IllegalStateException ex) {
            if (tracker.belongsTo(ex)) {
                rewriteParserFailure(httpResponse, 400, "invalid_request", ex);
            } else {
                throw ex;
            }
        } catch (ServletException ex) {
            if (hasCause(ex, MaxUploadSizeExceededException.class)) {
                rewriteParserFailure(httpResponse, 413, "payload_too_large", ex);
            } else if (tracker.belongsTo(ex)) {
                rewriteParserFailure(httpResponse, 400, "invalid_request", ex);
            } else {
                throw ex;
            }
        }
    }

    @Override
    public void destroy() {
    }

    private static String applicationPath(HttpServletRequest request) {
        String uri = request.getRequestURI();
        String contextPath = request.getContextPath();
        if (uri == null) {
            return null;
        }
        if (contextPath != null && contextPath.length() > 0 && uri.startsWith(contextPath)) {
            return uri.substring(contextPath.length());
        }
        return uri;
    }

    private static boolean isMutation(String method) {
        return !"GET".equalsIgnoreCase(method)
                && !"HEAD".equalsIgnoreCase(method)
                && !"OPTIONS".equalsIgnoreCase(method);
    }

    private static boolean validCsrf(HttpSession session, String supplied) {
        Object expected = session == null ? null : session.getAttribute(CSRF_SESSION_KEY);
        if (!(expected instanceof String) || supplied == null
                || ((String) expected).trim().length() == 0 || supplied.trim().length() == 0) {
            return false;
        }
        byte[] expectedBytes = ((String) expected).getBytes(StandardCharsets.UTF_8);
        byte[] suppliedBytes = supplied.getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(expectedBytes, suppliedBytes);
    }

    private static boolean isUploadRoute(String method, String path) {
        if (!"POST".equalsIgnoreCase(method)
                || path == null
                || !path.startsWith(UPLOAD_PREFIX)) {
            return false;
        }
        String suffix = path.substring(UPLOAD_PREFIX.length());
        int marker = suffix.indexOf("/files/");
        if (marker <= 0 || marker != suffix.lastIndexOf("/files/")) {
            return false;
        }
        String jobId = suffix.substring(0, marker);
        String fileId = suffix.substring(marker + "/files/".length());
        return isPathSegment(jobId) && isPathSegment(fileId);
    }

    private static boolean isPathSegment(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            if (character == '/' || character == '\\' || character == ';' || character == '%'
                    || character == '?' || character == '#' || character == '\u0000') {
                return false;
            }
        }
        return true;
    }

    private static boolean isMultipart(String contentType) {
        if (contentType == null) {
            return false;
        }
        try {
            MediaType mediaType = MediaType.parseMediaType(contentType);
            return "multipart".equalsIgnoreCase(mediaType.getType())
                    && "form-data".equalsIgnoreCase(mediaType.getSubtype());
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    private static boolean isJson(String contentType) {
        if (contentType == null) {
            return false;
        }
        int semicolon = contentType.indexOf(';');
        String mediaType = semicolon < 0 ? contentType : contentType.substring(0, semicolon);
        return "application/json".equalsIgnoreCase(mediaType.trim());
    }

    private static boolean hasCause(Throwable throwable, Class<? extends Throwable> type) {
        Throwable current = throwable;
        while (current != null) {
            if (type.isInstance(current)) {
                return true;
            }
            current = current.getCause();
        }
        return false;
    }

    private static final class MultipartParseTracker {
        private Throwable failure;

        private void record(Throwable thrown) {
            if (failure == null) {
                failure = thrown;
            }
        }

        private boolean belongsTo(Throwable thrown) {
            if (failure == null || thrown == null) {
                return false;
            }
            Throwable current = thrown;
            while (current != null) {
                if (current == failure) {
                    return true;
                }
                current = current.getCause();
            }
            return false;
        }
    }

    private static final class MultipartTrackingRequest
            extends HttpServletRequestWrapper {
        private final MultipartParseTracker tracker;

        private MultipartTrackingRequest(HttpServletRequest request,
                MultipartParseTracker tracker) {
            super(request);
            this.tracker = tracker;
        }

        @Override
        public Part getPart(String name) throws IOException, ServletException {
            try {
                return super.getPart(name);
            } catch (IOException ex) {
                tracker.record(ex);
                throw ex;
            } catch (ServletException ex) {
                tracker.record(ex);
                throw ex;
            } catch (RuntimeException ex) {
                tracker.record(ex);
                throw ex;
            }
        }

        @Override
        public Collection<Part> getParts() throws IOException, ServletException {
            try {
                return super.getParts();
            } catch (IOException ex) {
                tracker.record(ex);
                throw ex;
            } catch (ServletException ex) {
                tracker.record(ex);
                throw ex;
            } catch (RuntimeException ex) {
                tracker.record(ex);
                throw ex;
            }
        }
    }

    private static void rewriteParserFailure(HttpServletResponse response, int status,
            String code, Throwable original) throws IOException, ServletException {
        if (response.isCommitted()) {
            rethrow(original);
            return;
        }
        response.reset();
        writeProblem(response, status, code);
    }

    private static void rethrow(Throwable throwable) throws IOException, ServletException {
        if (throwable instanceof IOException) {
            throw (IOException) throwable;
        }
        if (throwable instanceof ServletException) {
            throw (ServletException) throwable;
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        throw new ServletException(throwable);
    }

    private static void writeProblem(HttpServletResponse response, int status, String code)
            throws IOException {
        response.reset();
        response.setStatus(status);
        response.setContentType("application/json;charset=UTF-8");
        response.setHeader("Cache-Control", "no-store");
        String quote = String.valueOf('"');
        String body = "{" + quote + "error" + quote + ":{" + quote + "code" + quote
                + ":" + quote + code + quote + "," + quote + "message" + quote + ":"
                + quote + safeMessage(code) + quote + "}}";
        response.setContentLength(body.getBytes(StandardCharsets.UTF_8).length);
        response.getWriter().write(body);
        response.getWriter().flush();
    }

    private static String safeMessage(String code) {
        if ("authentication_required".equals(code)) {
            return "Authentication is required.";
        }
        if ("forbidden".equals(code)) {
            return "You are not allowed to use this API.";
        }
        if ("csrf_invalid".equals(code)) {
            return "The security token is invalid.";
        }
        if ("unsupported_media_type".equals(code)) {
            return "The request format is not supported.";
        }
        if ("payload_too_large".equals(code)) {
            return "The request is too large.";
        }
        if ("invalid_request".equals(code)) {
            return "The request could not be processed.";
        }
        if ("service_unavailable".equals(code)) {
            return "The service is temporarily unavailable.";
        }
        if ("disabled".equals(code)) {
            return "This feature is disabled.";
        }
        if ("invalid_configuration".equals(code)) {
            return "The feature is not configured.";
        }
        if ("method_not_allowed".equals(code)) {
            return "The request method is not allowed.";
        }
        return "The request could not be processed.";
    }
}
