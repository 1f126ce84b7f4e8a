/*
 * Turns YAML profile text into an immutable GeoJsonImportProfile and rejects any document that
 * breaks its rules instead of filling gaps. load parses the text with SnakeYAML, checks every key
 * against fixed whitelists, then reads each field through small helpers. Each helper throws
 * IllegalArgumentException with a dotted path such as target.name. The nested TargetEnvironment
 * holds the expected connection and URL settings, and newSource combines the profile name with a
 * version supplied by the caller into a source label. The constructor is private, so every
 * instance has passed load's checks.
 */
package com.selmevia.insight.web.geojson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/** Parsed, immutable, secret-free GeoJSON import profile. */
public final class GeoJsonImportProfile {
    /**
     * One letter or digit followed by up to 63 letters, digits, dots, underscores or hyphens, so a
     * version is 1 to 64 characters long and cannot start with punctuation.
     */
    private static final Pattern VERSION = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]{0,63}");
    private static final String SOURCE_PREFIX = "mrm:geojson:";

    private final String name;
    private final TargetEnvironment target;
    private final String operationUser;
    private final List<String> initialPriorSources;
    private final List<String> protectedSources;
    private final boolean newCollectionApproved;
    private final String crs;
    private final double pixelTolerance;
    private final double geographicTolerance;
    /**
     * Maps each normalized relative file path to a media id, in the order the paths appear in the
     * YAML.
     */
    private final Map<String, String> overrides;

    private GeoJsonImportProfile(String name, TargetEnvironment target, String operationUser,
                                 List<String> initialPriorSources, List<String> protectedSources,
                                 boolean newCollectionApproved, String crs, double pixelTolerance,
                                 double geographicTolerance, Map<String, String> overrides) {
        this.name = name;
        this.target = target;
        this.operationUser = operationUser;
        this.initialPriorSources = immutableList(initialPriorSources);
        this.protectedSources = immutableList(protectedSources);
        this.newCollectionApproved = newCollectionApproved;
        this.crs = crs;
        this.pixelTolerance = pixelTolerance;
        this.geographicTolerance = geographicTolerance;
        this.overrides = immutableMap(overrides);
    }

    /**
     * Every failure, from malformed YAML to a broken field rule, surfaces as
     * IllegalArgumentException; a YAMLException is kept as the cause.
     */
    public static GeoJsonImportProfile load(String yamlText) {
        if (yamlText == null) {
            throw new IllegalArgumentException("profile YAML must not be null");
        }
        Object loaded;
        try {
            // SafeConstructor limits construction to standard YAML types such as maps, lists,
            // strings, numbers and booleans instead of arbitrary Java classes. Empty text loads as
            // null and fails the mapping check below.
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(yamlText);
        } catch (YAMLException e) {
            throw new IllegalArgumentException("invalid profile YAML: " + e.getMessage(), e);
        }
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("profile YAML must contain a mapping at the document root");
        }
        Map<?, ?> document = (Map<?, ?>) loaded;
        // Runs before any field is read, so an unknown or credential-shaped key is reported even
        // when required fields are also missing.
        validateTopLevelKeys(document);
        String name = requiredString(document, "name", "profile");
        TargetEnvironment target = parseTarget(document);
        String operationUser = requiredString(document, "operationUser", "profile");
        // Presence is checked on its own, so leaving the key out always fails, while an explicit
        // empty list can still pass when newCollectionApproved is true.
        if (!document.containsKey("initialPriorSources")) {
            throw new IllegalArgumentException("initialPriorSources must be explicitly provided");
        }
        List<String> initialPriorSources = stringList(document.get("initialPriorSources"), "initialPriorSources");
        boolean newCollectionApproved = booleanValue(document, "newCollectionApproved", false);
        // Exactly one case may hold: a non-empty list with approval false or absent, or an empty
        // list with approval true. An empty list without approval fails, and so does a non-empty
        // list with approval true.
        if (initialPriorSources.isEmpty() && !newCollectionApproved) {
            throw new IllegalArgumentException("empty initialPriorSources requires newCollectionApproved: true");
        }
        if (!initialPriorSources.isEmpty() && newCollectionApproved) {
            throw new IllegalArgumentException("newCollectionApproved: true contradicts non-empty initialPriorSources");
        }
        // Entries are compared as exact strings, and they are stored untrimmed, so a and a
        // followed by a space count as different.
        rejectDuplicates(initialPriorSources, "initialPriorSources");
        List<String> protectedSources = document.containsKey("protectedSources")
                ? stringList(document.get("protectedSources"), "protectedSources")
                : Collections.<String>emptyList();
        rejectDuplicates(protectedSources, "protectedSources");
        // A source may not be both a prior source and a protected source; when protectedSources is
        // absent, this check always passes.
        rejectOverlap(initialPriorSources, protectedSources);
        String crs = requiredString(document, "geographicCrs", "profile");
        // An absent key falls back to the default given here; a key that is present must hold a
        // positive finite number.
        double pixelTolerance = tolerance(document, "pixelSimplificationTolerance", 2.0d);
        double geographicTolerance = tolerance(document, "geographicSimplificationTolerance", 0.1d);
        Map<String, String> overrides = parseOverrides(document);
        return new GeoJsonImportProfile(name, target, operationUser, initialPriorSources, protectedSources,
                newCollectionApproved, crs, pixelTolerance, geographicTolerance, overrides);
    }

    public String getName() {
        return name;
    }

    public TargetEnvironment getTarget() {
        return target;
    }

    /**
     * One-line summary of where the import will point, built from the target's fields;
     * runtimeConfig and operationUser are left out.
     */
    public String getTargetBanner() {
        return "target=" + target.getName()
                + " jdbcHost=" + target.getExpectedJdbcHost()
                + " jdbcDatabase=" + target.getExpectedJdbcDatabase()
                + " solrHost=" + target.getExpectedSolrHost()
                + " annotationCore=" + target.getExpectedAnnotationCore()
                + " applicationBaseUrl=" + target.getApplicationBaseUrl()
                + " iiifBaseUrl=" + target.getIiifBaseUrl()
                + " collectionCode=" + target.getCollectionCode()
                + " queryField=" + target.getQueryField();
    }

    public String getOperationUser() {
        return operationUser;
    }

    public List<String> getInitialPriorSources() {
        return initialPriorSources;
    }

    public List<String> getProtectedSources() {
        return protectedSources;
    }

    public boolean isNewCollectionApproved() {
        return newCollectionApproved;
    }

    public String getCrs() {
        return crs;
    }

    public double getPixelTolerance() {
        return pixelTolerance;
    }

    public double getGeographicTolerance() {
        return geographicTolerance;
    }

    public Map<String, String> getOverrides() {
        return overrides;
    }

    /**
     * Checks the version first, then the name, and joins them after SOURCE_PREFIX: name maps with
     * version v2 gives mrm:geojson:maps:v2. The colon rule is enforced here and not in load, so a
     * profile whose name has a colon loads but throws on every call.
     */
    public String newSource(String version) {
        if (version == null || !VERSION.matcher(version).matches()) {
            throw new IllegalArgumentException("version must match " + VERSION.pattern());
        }
        if (name.indexOf(':') >= 0) {
            throw new IllegalArgumentException("profile name must not contain ':' because it is a source delimiter");
        }
        return SOURCE_PREFIX + name + ":" + version;
    }

    /**
     * Expected connection and URL settings for the target; only parseTarget builds one, after
     * every field has been confirmed non-blank.
     */
    public static final class TargetEnvironment {
        private final String name;
        private final String runtimeConfig;
        private final String applicationBaseUrl;
        private final String iiifBaseUrl;
        private final String expectedJdbcHost;
        private final String expectedJdbcDatabase;
        private final String expectedSolrHost;
        private final String expectedAnnotationCore;
        private final String collectionCode;
        private final String queryField;

        private TargetEnvironment(String name, String runtimeConfig, String applicationBaseUrl, String iiifBaseUrl,
                                  String expectedJdbcHost, String expectedJdbcDatabase, String expectedSolrHost,
                                  String expectedAnnotationCore, String collectionCode, String queryField) {
            this.name = name;
            this.runtimeConfig = runtimeConfig;
            this.applicationBaseUrl = applicationBaseUrl;
            this.iiifBaseUrl = iiifBaseUrl;
            this.expectedJdbcHost = expectedJdbcHost;
            this.expectedJdbcDatabase = expectedJdbcDatabase;
            this.expectedSolrHost = expectedSolrHost;
            this.expectedAnnotationCore = expectedAnnotationCore;
            this.collectionCode = collectionCode;
            this.queryField = queryField;
        }

        public String getName() {
            return name;
        }

        public String getRuntimeConfig() {
            return runtimeConfig;
        }

        public String getApplicationBaseUrl() {
            return applicationBaseUrl;
        }

        public String getIiifBaseUrl() {
            return iiifBaseUrl;
        }

        public String getExpectedJdbcHost() {
            return expectedJdbcHost;
        }

        public String getExpectedJdbcDatabase() {
            return expectedJdbcDatabase;
        }

        public String getExpectedSolrHost() {
            return expectedSolrHost;
        }

        public String getExpectedAnnotationCore() {
            return expectedAnnotationCore;
        }

        public String getCollectionCode() {
            return collectionCode;
        }

        public String getQueryField() {
            return queryField;
        }
    }

    /**
     * Requires a target mapping whose keys are all known. Eight fields only need to be non-blank
     * strings, while collectionCode and queryField also pass the character check in
     * rawSearchUrlField.
     */
    private static TargetEnvironment parseTarget(Map<?, ?> document) {
        if (!document.containsKey("target")) {
            throw new IllegalArgumentException("target must be provided");
        }
        Object rawTarget = document.get("target");
        if (!(rawTarget instanceof Map)) {
            throw new IllegalArgumentException("target must be a mapping");
        }
        Map<?, ?> values = (Map<?, ?>) rawTarget;
        validateTargetKeys(values);
        return new TargetEnvironment(
                requiredString(values, "name", "target"),
                requiredString(values, "runtimeConfig", "target"),
                requiredString(values, "applicationBaseUrl", "target"),
                requiredString(values, "iiifBaseUrl", "target"),
                requiredString(values, "expectedJdbcHost", "target"),
                requiredString(values, "expectedJdbcDatabase", "target"),
                requiredString(values, "expectedSolrHost", "target"),
                requiredString(values, "expectedAnnotationCore", "target"),
                rawSearchUrlField(values, "collectionCode"),
                rawSearchUrlField(values, "queryField"));
    }

    /**
     * A missing overrides key means no overrides. Otherwise each key is a relative path that is
     * normalized before use, and each value is a mapping with a required mediaId; an optional
     * reason is accepted but not stored.
     */
    private static Map<String, String> parseOverrides(Map<?, ?> document) {
        if (!document.containsKey("overrides")) {
            return Collections.emptyMap();
        }
        Object rawOverrides = document.get("overrides");
        if (!(rawOverrides instanceof Map)) {
            throw new IllegalArgumentException("overrides must be a mapping");
        }
        Map<?, ?> values = (Map<?, ?>) rawOverrides;
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("overrides contains an invalid relative path key");
            }
            String normalizedPath = normalizeOverridePath((String) entry.getKey());
            if (!(entry.getValue() instanceof Map)) {
                throw new IllegalArgumentException("override " + normalizedPath + " must be a mapping");
            }
            Map<?, ?> override = (Map<?, ?>) entry.getValue();
            validateOverrideKeys(override, normalizedPath);
            String mediaId = requiredString(override, "mediaId", "overrides." + normalizedPath);
            // Checked on the normalized form, so distinct raw keys such as a\b and a/b, which both
            // become a/b, are rejected.
            if (result.containsKey(normalizedPath)) {
                throw new IllegalArgumentException("duplicate override path after normalization: " + normalizedPath);
            }
            result.put(normalizedPath, mediaId);
        }
        return result;
    }

    /**
     * Turns backslashes into slashes and collapses runs of slashes, so dir\sub//f.geojson becomes
     * dir/sub/f.geojson. It then rejects a leading slash, a drive letter and colon that stand
     * alone or are followed by a slash (C: or C:/x), and any segment equal to .., as in a/../b.
     */
    private static String normalizeOverridePath(String path) {
        if (path.trim().isEmpty()) {
            throw new IllegalArgumentException("override path must not be blank");
        }
        String normalized = path.replace('\\', '/').replaceAll("/+", "/");
        if (normalized.startsWith("/") || normalized.matches("^[A-Za-z]:($|/.*)")) {
            throw new IllegalArgumentException("override path is absolute: " + path);
        }
        for (String segment : normalized.split("/", -1)) {
            if ("..".equals(segment)) {
                throw new IllegalArgumentException("override path contains .. segment: " + path);
            }
        }
        return normalized;
    }

    /**
     * YAML integers arrive as Integer or Long and are widened, so 3 is accepted as 3.0. Quoted
     * numbers are strings and are rejected, and so are zero, negatives, NaN and infinities.
     */
    private static double tolerance(Map<?, ?> document, String key, double defaultValue) {
        if (!document.containsKey(key)) {
            return defaultValue;
        }
        Object raw = document.get(key);
        if (!(raw instanceof Number)) {
            throw new IllegalArgumentException(key + " must be a finite number greater than zero");
        }
        double value = ((Number) raw).doubleValue();
        if (Double.isNaN(value) || Double.isInfinite(value) || value <= 0.0d) {
            throw new IllegalArgumentException(key + " must be a finite number greater than zero");
        }
        return value;
    }

    /**
     * Only a real YAML boolean is accepted; a quoted true loads as a String and is rejected, not
     * parsed.
     */
    private static boolean booleanValue(Map<?, ?> document, String key, boolean defaultValue) {
        if (!document.containsKey(key)) {
            return defaultValue;
        }
        Object value = document.get(key);
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException(key + " must be a boolean");
        }
        return ((Boolean) value).booleanValue();
    }

    /**
     * Builds a new list. A value that is not a list, an element that is not a string, and a blank
     * element all throw, and entries are kept untrimmed.
     */
    private static List<String> stringList(Object value, String path) {
        if (!(value instanceof List)) {
            throw new IllegalArgumentException(path + " must be a list of non-blank strings");
        }
        List<?> rawValues = (List<?>) value;
        List<String> result = new ArrayList<String>();
        for (Object raw : rawValues) {
            if (!(raw instanceof String) || ((String) raw).trim().isEmpty()) {
                throw new IllegalArgumentException(path + " must contain only non-blank strings");
            }
            result.add((String) raw);
        }
        return result;
    }

    /**
     * A key written with no value loads as null, so it fails the second check, not the first. trim
     * is used only for the blank test; the string is returned as written.
     */
    private static String requiredString(Map<?, ?> values, String key, String path) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException(path + "." + key + " is required");
        }
        Object value = values.get(key);
        if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
            throw new IllegalArgumentException(path + "." + key + " must be a non-blank string");
        }
        return (String) value;
    }

    /**
     * Rejects ampersand, equals sign, hash, percent sign and space, which all carry meaning in a
     * URL query; for example, a queryField of title=x fails.
     */
    private static String rawSearchUrlField(Map<?, ?> values, String key) {
        String value = requiredString(values, key, "target");
        if (value.indexOf('&') >= 0 || value.indexOf('=') >= 0 || value.indexOf('#') >= 0
                || value.indexOf('%') >= 0 || value.indexOf(' ') >= 0) {
            throw new IllegalArgumentException("target." + key + " contains a URL-breaking character");
        }
        return value;
    }

    /**
     * HashSet.add returns false for a repeat, so the first repeat found stops the load: the list
     * a, b, a fails on a.
     */
    private static void rejectDuplicates(List<String> values, String path) {
        Set<String> seen = new HashSet<String>();
        for (String value : values) {
            if (!seen.add(value)) {
                throw new IllegalArgumentException("duplicate entry in " + path + ": " + value);
            }
        }
    }

    private static void rejectOverlap(List<String> initialPriorSources, List<String> protectedSources) {
        Set<String> prior = new HashSet<String>(initialPriorSources);
        for (String value : protectedSources) {
            if (prior.contains(value)) {
                throw new IllegalArgumentException("overlap between initialPriorSources and protectedSources: " + value);
            }
        }
    }

    /**
     * A key that is not a string, such as the YAML integer 1, is treated as unknown and reported
     * through rejectUnknownKey.
     */
    private static void validateTopLevelKeys(Map<?, ?> document) {
        for (Object key : document.keySet()) {
            if (!(key instanceof String) || !isTopLevelKey((String) key)) {
                rejectUnknownKey(key, "profile");
            }
        }
    }

    private static void validateTargetKeys(Map<?, ?> target) {
        for (Object key : target.keySet()) {
            if (!(key instanceof String) || !isTargetKey((String) key)) {
                rejectUnknownKey(key, "target");
            }
        }
    }

    private static void validateOverrideKeys(Map<?, ?> override, String path) {
        for (Object key : override.keySet()) {
            // Only mediaId and reason are allowed inside each override entry.
            if (!(key instanceof String) || (!"mediaId".equals(key) && !"reason".equals(key))) {
                rejectUnknownKey(key, "overrides." + path);
            }
        }
    }

    /**
     * Whitelist used by validateTopLevelKeys; a new profile field needs its key added here, or
     * load will reject it.
     */
    private static boolean isTopLevelKey(String key) {
        return "name".equals(key) || "target".equals(key) || "initialPriorSources".equals(key)
                || "newCollectionApproved".equals(key) || "protectedSources".equals(key)
                || "operationUser".equals(key) || "geographicCrs".equals(key)
                || "pixelSimplificationTolerance".equals(key) || "geographicSimplificationTolerance".equals(key)
                || "overrides".equals(key);
    }

    /**
     * Whitelist used by validateTargetKeys; a target field missing from this list makes load
     * throw.
     */
    private static boolean isTargetKey(String key) {
        return "name".equals(key) || "runtimeConfig".equals(key) || "applicationBaseUrl".equals(key)
                || "iiifBaseUrl".equals(key) || "expectedJdbcHost".equals(key)
                || "expectedJdbcDatabase".equals(key) || "expectedSolrHost".equals(key)
                || "expectedAnnotationCore".equals(key) || "collectionCode".equals(key)
                || "queryField".equals(key);
    }

    /**
     * Always throws. Credential-shaped keys get their own message. Matching is on the whole key,
     * ignoring case, so Password is caught, while dbPassword gets the generic unknown-key message.
     */
    private static void rejectUnknownKey(Object key, String path) {
        String keyText = String.valueOf(key);
        if (key instanceof String && isCredentialShaped((String) key)) {
            throw new IllegalArgumentException("credential-shaped key '" + keyText + "' is forbidden; "
                    + "credentials belong in the protected runtime properties file at " + path);
        }
        throw new IllegalArgumentException("unknown key '" + keyText + "' at " + path);
    }

    private static boolean isCredentialShaped(String key) {
        return "password".equalsIgnoreCase(key) || "passwd".equalsIgnoreCase(key)
                || "secret".equalsIgnoreCase(key) || "token".equalsIgnoreCase(key)
                || "credential".equalsIgnoreCase(key) || "apikey".equalsIgnoreCase(key)
                || "api_key".equalsIgnoreCase(key) || "privatekey".equalsIgnoreCase(key)
                || "private_key".equalsIgnoreCase(key);
    }

    /**
     * Copies before wrapping, so the lists load built cannot change the profile afterwards.
     */
    private static <T> List<T> immutableList(List<T> values) {
        return Collections.unmodifiableList(new ArrayList<T>(values));
    }

    /**
     * The LinkedHashMap copy keeps the overrides in the order they were parsed.
     */
    private static <K, V> Map<K, V> immutableMap(Map<K, V> values) {
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(values));
    }
}
