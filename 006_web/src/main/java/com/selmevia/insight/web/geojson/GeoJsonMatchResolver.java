/*
 * Resolves an imported GeoJSON file to one or more media ids and their pixel size by querying a
 * remote search servlet and then a IIIF info.json endpoint. resolve tries a profile override
 * first, then a chain of search strategies, and hands the chosen ids to resolved, which fetches
 * dimensions for the first id. All HTTP goes through the injected Transport with getWithRetry's
 * backoff, and every wait goes through the injected Sleeper. The instance counts resolve calls
 * over its lifetime to pause every hundred files, and any failure yields null rather than an
 * exception.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.math.NumberUtils;

public final class GeoJsonMatchResolver {
    /**
     * Supplies the response body for a GET on the given URI; any IOException it throws is retried
     * by getWithRetry.
     */
    interface Transport {
        String get(URI uri) throws IOException;
    }

    /**
     * Both pacing and retry backoff wait through this, so the waiting can be swapped out.
     */
    interface Sleeper {
        void sleep(Duration duration) throws InterruptedException;
    }

    private static final int MAX_SEARCH_RESULTS = 10;
    /**
     * Backoff between attempts: four tries in all, waiting 1, 2 and 4 seconds after the first
     * three failures.
     */
    private static final Duration[] RETRY_DELAYS = {
            Duration.ofSeconds(1), Duration.ofSeconds(2), Duration.ofSeconds(4)
    };
    private static final Duration PACING_DELAY = Duration.ofSeconds(2);

    private final Transport transport;
    private final Sleeper sleeper;
    private final String collectionCode;
    private final String queryField;
    private final ObjectMapper json = new ObjectMapper();
    /**
     * Number of resolve calls made so far on this instance; pace reads and advances it.
     */
    private int discoveredFileCount;

    GeoJsonMatchResolver(Transport transport, Sleeper sleeper, String collectionCode, String queryField) {
        this.transport = transport;
        this.sleeper = sleeper;
        this.collectionCode = collectionCode;
        this.queryField = queryField;
    }

    /**
     * Returns null when nothing matches, when info.json lacks width or height, or when any call
     * fails, including a malformed search item after all retries.
     */
    GeoJsonImportModel.MatchResult resolve(Path relativeFile,
                                           String sha256,
                                           GeoJsonImportProfile profile) {
        try {
            pace();
            String name = FilenameUtils.getBaseName(relativeFile.toString());
            // Override keys use forward slashes, so a path like "a\\b.geojson" is looked up as
            // "a/b.geojson".
            String overridden = (String) profile.getOverrides().get(normalizedPath(relativeFile));
            if (overridden != null) {
                return resolved(Collections.singletonList(overridden), GeoJsonImportModel.MatchMethod.OVERRIDE, profile);
            }
            // Match order: digit numeric-dot first, then literal exact,
            // then shared-size0, then size0-basename fallback.
            String id = uniqueId(name, true, profile);
            GeoJsonImportModel.MatchMethod method = GeoJsonImportModel.MatchMethod.NUMERIC_DOT;
            if (id == null) {
                method = GeoJsonImportModel.MatchMethod.LITERAL;
                id = uniqueId(name, false, profile);
            }
            List<String> shared = null;
            if (id == null) {
                // Only tried when neither the dotted nor the literal query returned exactly one
                // result.
                shared = sharedSize0Ids(name, profile);
            }
            // A non-null shared list skips the basename fallback, even when it holds one id or
            // none.
            if (id == null && shared == null) {
                method = GeoJsonImportModel.MatchMethod.SIZE0_BASENAME;
                id = size0BasenameId(name, profile);
            }
            if (id != null && "null".equals(id)) {
                id = null;
            }
            // Several ids that all share one urlSize0 image are returned together; a shared list
            // of one id falls through with id still null and ends in a null result.
            if (shared != null && shared.size() > 1) {
                return resolved(shared, GeoJsonImportModel.MatchMethod.SHARED_SIZE0, profile);
            }
            if (id == null) {
                return null;
            }
            return resolved(Collections.singletonList(id), method, profile);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private void pace() throws InterruptedException {
        // Sleeps before the 101st, 201st and later calls: a count of 100 passes the check and then
        // becomes 101.
        if (discoveredFileCount != 0 && discoveredFileCount % 100 == 0) {
            sleeper.sleep(PACING_DELAY);
        }
        discoveredFileCount++;
    }

    private String uniqueId(String name, boolean numericDot, GeoJsonImportProfile profile) throws Exception {
        List<SearchResult> results = search(name, numericDot, profile);
        // Zero hits and several hits both count as no match.
        return results.size() == 1 ? results.get(0).id : null;
    }

    private List<String> sharedSize0Ids(String name, GeoJsonImportProfile profile) throws Exception {
        List<SearchResult> results = search(name, true, profile);
        // Duplicate image URLs collapse here; three hits with one urlSize0 give three ids, while
        // no hits give an empty set and thus null. Ids equal to "null" are dropped.
        Set<String> urls = new LinkedHashSet<>();
        List<String> ids = new ArrayList<>();
        for (SearchResult result : results) {
            urls.add(result.urlSize0);
            if (!"null".equals(result.id)) {
                ids.add(result.id);
            }
        }
        return urls.size() == 1 ? ids : null;
    }

    private String size0BasenameId(String name, GeoJsonImportProfile profile) throws Exception {
        List<SearchResult> results = search(name, true, profile);
        for (SearchResult result : results) {
            // Name "abc" matches a urlSize0 of ".../abc.jpg"; the first such result wins, and a
            // URL that fails to parse never matches.
            if (name.equals(urlBaseName(result.urlSize0))) {
                return result.id;
            }
        }
        return null;
    }

    private List<SearchResult> search(String name,
                                      boolean numericDot,
                                      GeoJsonImportProfile profile) throws Exception {
        String query = name;
        // Digit-only names of at least three digits get a dot before the last three digits, so
        // "12345" searches "12.345".
        // Other names are searched unchanged, so the first two strategies send the same query.
        if (numericDot && NumberUtils.isDigits(name) && name.length() >= 3) {
            // A name of exactly three digits, such as "123", becomes ".123".
            query = new StringBuffer(name).insert(name.length() - 3, '.').toString();
        }
        // The query is wrapped in double quotes and URL-encoded as a whole before being appended
        // after the field name.
        String q = URLEncoder.encode('"' + query + '"', StandardCharsets.UTF_8.name());
        URI uri = URI.create(profile.getTarget().getApplicationBaseUrl()
                + "/servlet/as/search?os=0&bs=" + MAX_SEARCH_RESULTS
                + "&excludeFacets=1&lc=" + collectionCode + "&q=" + queryField + "=" + q);
        JsonNode root = json.readTree(getWithRetry(uri));
        JsonNode results = root == null ? null : root.get("object");
        List<SearchResult> out = new ArrayList<>();
        if (results == null || !results.isArray()) {
            return out;
        }
        // The server is asked for at most ten results, and any extra entries are ignored here as
        // well.
        int count = Math.min(results.size(), MAX_SEARCH_RESULTS);
        for (int i = 0; i < count; i++) {
            JsonNode item = results.get(i);
            // One malformed entry fails the whole search instead of being skipped.
            if (item == null || !item.isObject() || !item.has("id") || !item.has("urlSize0")) {
                throw new IOException("invalid search result");
            }
            out.add(new SearchResult(item.get("id").asText(), item.get("urlSize0").asText()));
        }
        return out;
    }

    private GeoJsonImportModel.MatchResult resolved(List<String> ids,
                                                    GeoJsonImportModel.MatchMethod method,
                                                    GeoJsonImportProfile profile) throws Exception {
        // Width and height come from the first id only, even when several shared ids are returned.
        Dimension dimension = dimensions(ids.get(0), profile);
        if (dimension == null) {
            return null;
        }
        return new GeoJsonImportModel.MatchResult(ids, method, dimension.width, dimension.height);
    }

    private Dimension dimensions(String mediaId, GeoJsonImportProfile profile) throws Exception {
        // The media id is appended straight onto the IIIF base URL, so that base must already end
        // with its own separator.
        URI uri = URI.create(profile.getTarget().getIiifBaseUrl() + mediaId + "/info.json");
        JsonNode root = json.readTree(getWithRetry(uri));
        if (root == null || !root.has("width") || !root.has("height")) {
            return null;
        }
        return new Dimension(root.get("width").asInt(), root.get("height").asInt());
    }

    private String getWithRetry(URI uri) throws IOException, InterruptedException {
        IOException last = null;
        // attempt runs from 0 to 3: attempts 0 to 2 sleep RETRY_DELAYS[attempt] after a failure,
        // and attempt 3 breaks and rethrows the last IOException.
        for (int attempt = 0; attempt <= RETRY_DELAYS.length; attempt++) {
            try {
                return transport.get(uri);
            } catch (IOException e) {
                last = e;
                if (attempt == RETRY_DELAYS.length) {
                    break;
                }
                sleeper.sleep(RETRY_DELAYS[attempt]);
            }
        }
        throw last == null ? new IOException("unreachable") : last;
    }

    private static String normalizedPath(Path path) {
        // Also collapses repeated slashes, so "a//b" and "a/b" map to the same override key.
        return path.toString().replace('\\', '/').replaceAll("/+", "/");
    }

    private static String urlBaseName(String value) {
        try {
            // Yields the file name without directory or extension; any parse failure yields null.
            return FilenameUtils.getBaseName(new URI(value).getPath());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * One search hit: the media id and the URL of its size-0 image.
     */
    private static final class SearchResult {
        private final String id;
        private final String urlSize0;
        private SearchResult(String id, String urlSize0) {
            this.id = id;
            this.urlSize0 = urlSize0;
        }
    }

    private static final class Dimension {
        private final int width;
        private final int height;
        private Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
