package com.selmevia.insight.core.utils;

import com.selmevia.insight.core.domain.Media;

import java.util.Arrays;
import java.util.Locale;

/** The file extensions of media addresses, as the media templates choose their viewer by them. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The lower-case extension of the file an address or name ends in (query and fragment left out), or "". */
    public static String getFileExtension(Object file) {
        String name = file == null ? "" : String.valueOf(file);
        for (char stop : new char[] {'?', '#'}) {
            int at = name.indexOf(stop);
            name = at < 0 ? name : name.substring(0, at);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /** The address's extension when it is among the supported ones (comma-separated), else the default. */
    public static String getMediaFileExtensionFromUrl(String url, String supportedFileExtensions, String defaultFileExtension) {
        String extension = getFileExtension(url);
        if (!extension.isEmpty() && supportedFileExtensions != null
                && Arrays.asList(supportedFileExtensions.toLowerCase(Locale.ENGLISH).split("\\s*,\\s*")).contains(extension)) {
            return extension;
        }
        return defaultFileExtension;
    }

    /** The extension of the media's first image address (largest first) that is supported, else the default. */
    public static String getMediaFileExtensionFromUrl(Media media, String supportedFileExtensions, String defaultFileExtension) {
        for (String url : media.getFullImageUrls()) {
            String extension = getMediaFileExtensionFromUrl(url, supportedFileExtensions, null);
            if (extension != null) {
                return extension;
            }
        }
        return defaultFileExtension;
    }
}
