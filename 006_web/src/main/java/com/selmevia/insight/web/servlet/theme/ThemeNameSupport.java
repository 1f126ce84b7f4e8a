/*
 * Turns a requested theme value into one of the installed theme names or the default. The request
 * is trimmed and lower-cased, then checked against names taken from servlet resource paths such as
 * "/themes/dark/". Those paths are stripped and normalized the same way. The default name is
 * always counted as installed, so it is the fallback for any unknown request.
 */
package com.selmevia.insight.web.servlet.theme;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Provides safe theme-name normalization for user-configurable theme values.
 */
public final class ThemeNameSupport {

    public static final String DEFAULT_THEME = "modern";

    private ThemeNameSupport() {
    }

    public static String resolveThemeName(final String requestedTheme, final Set<String> themeResourcePaths) {
        return resolveThemeName(null, requestedTheme, themeResourcePaths);
    }

    /**
     * A null or blank request keeps currentTheme if one is given, otherwise the default; the
     * two-argument overload passes null here, so it yields the default.
     */
    public static String resolveThemeName(final String currentTheme, final String requestedTheme, final Set<String> themeResourcePaths) {

        final String normalizedTheme = normalizeThemeName(requestedTheme);
        if (normalizedTheme == null) {
            return currentTheme != null ? currentTheme : DEFAULT_THEME;
        }

        final Set<String> installedThemeNames = extractInstalledThemeNames(themeResourcePaths);
        // Example: "  Dark " becomes "dark" and is returned only if a path like "/themes/dark/"
        // exists, otherwise "modern".
        return installedThemeNames.contains(normalizedTheme) ? normalizedTheme : DEFAULT_THEME;
    }

    /**
     * Unlike resolveThemeName, a null or blank request yields null, so callers can tell that no
     * theme was asked for.
     */
    public static String normalizeRenderedThemeName(final String requestedTheme, final Set<String> themeResourcePaths) {

        final String normalizedTheme = normalizeThemeName(requestedTheme);
        if (normalizedTheme == null) {
            return null;
        }

        return resolveThemeName(normalizedTheme, themeResourcePaths);
    }

    static Set<String> extractInstalledThemeNames(final Set<String> themeResourcePaths) {

        final LinkedHashSet<String> installedThemeNames = new LinkedHashSet<String>();
        // Added first so the default is accepted even when no paths are supplied.
        installedThemeNames.add(DEFAULT_THEME);

        if (themeResourcePaths == null) {
            return installedThemeNames;
        }

        for (final String resourcePath : themeResourcePaths) {
            final String candidateTheme = normalizeThemeName(stripThemeResourcePath(resourcePath));
            if (candidateTheme != null) {
                installedThemeNames.add(candidateTheme);
            }
        }

        return installedThemeNames;
    }

    private static String stripThemeResourcePath(final String resourcePath) {
        if (resourcePath == null) {
            return null;
        }

        String normalizedPath = resourcePath;
        // "/themes/dark/" becomes "dark"; paths outside "/themes/" keep their prefix and only lose
        // a trailing slash.
        if (normalizedPath.startsWith("/themes/")) {
            normalizedPath = normalizedPath.substring("/themes/".length());
        }

        if (normalizedPath.endsWith("/")) {
            normalizedPath = normalizedPath.substring(0, normalizedPath.length() - 1);
        }

        return normalizedPath;
    }

    private static String normalizeThemeName(final String themeName) {

        if (themeName == null) {
            return null;
        }

        // Locale.US keeps lower-casing independent of the server's default locale.
        final String normalizedTheme = themeName.trim().toLowerCase(Locale.US);

        return normalizedTheme.isEmpty() ? null : normalizedTheme;
    }
}
