package com.selmevia.insight.web.tags;

import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Pure routing decisions for the transcription reader. Every method here is a
 * static, stateless function over simple inputs.
 */
public final class TranscriptionRouting {

	/** Extension token of the transcription reader. */
	public static final String TRANSCRIPTION_EXTENSION = "bookReaderTranscription";
	/** Extension of restricted media; never routed into the transcription reader. */
	public static final String RESTRICTED_EXTENSION = "restricted";

	/** Theme tokens, compared in lower case, that support the transcription reader. */
	private static final Set<String> SUPPORTED_THEMES =
			Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("modern", "earth", "deepsea")));

	// Lower-case extensions without a dot.
	private static final Set<String> SUPPORTED_EXTENSIONS =
			Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("sid", "jpeg", "jpg", "jp2")));

	/**
	 * Not instantiable; all members are static.
	 */
	private TranscriptionRouting() {}

	/**
	 * True when the trimmed, lower-cased theme is one of the supported themes.
	 *
	 * @param rawThemeParam the raw theme value, possibly null.
	 */
	public static boolean isSupportedTheme(String rawThemeParam) {
		// A null or blank theme becomes "" and matches nothing; for example " Modern " matches
		// "modern".
		return SUPPORTED_THEMES.contains(StringUtils.lowerCase(StringUtils.trimToEmpty(rawThemeParam)));
	}

	/** True when the lower-case extension is in the supported set. */
	public static boolean isSupportedExtension(String extension) {
		// The set holds names without a dot, so ".jpg" does not match while " JPG " does.
		return SUPPORTED_EXTENSIONS.contains(StringUtils.lowerCase(StringUtils.trimToEmpty(extension)));
	}

	/**
	 * Route to the transcription reader when the caller declared the item eligible and the
	 * media is a non-external image with a supported, non-restricted extension.
	 *
	 * @param transcriptionReaderEligible whether the item may open in the transcription reader.
	 * @param currentExtension            extension of the media actually being displayed.
	 * @param isImage                     whether the media is an image.
	 * @param isExternalMedia             whether the media is external; external media is never routed.
	 */
	public static boolean shouldRouteToTranscriptionReader(boolean transcriptionReaderEligible,
			String currentExtension, boolean isImage, boolean isExternalMedia) {
		// Any one of these flags vetoes routing before the extension is looked at.
		if (!transcriptionReaderEligible || !isImage || isExternalMedia) {
			return false;
		}
		// This is an exact, case-sensitive comparison; extensionOf already returns lower case.
		if (RESTRICTED_EXTENSION.equals(currentExtension)) {
			return false;
		}
		return isSupportedExtension(currentExtension);
	}

	/**
	 * Best-effort file extension of a media URL: taken from the path, or else from the
	 * {@code mediafile} query parameter. Returns an empty string when none is found.
	 */
	public static String extensionOf(String url) {
		String value = StringUtils.trimToEmpty(url);
		if (value.length() == 0) {
			return "";
		}
		// The fragment is dropped first, so a '?' or '.' after '#' is never read as a query or an
		// extension.
		value = StringUtils.substringBefore(value, "#");
		int queryStart = value.indexOf('?');
		String path = (queryStart >= 0) ? value.substring(0, queryStart) : value;
		String extension = extensionFromPath(path);
		// The path extension wins; the query is read only when the path has none. For example
		// "/a/b.jpg?mediafile=x.tif" gives "jpg", and "/view?mediafile=x%2Fy.JP2" gives "jp2".
		if (extension.length() > 0 || queryStart < 0) {
			return extension;
		}

		String query = value.substring(queryStart + 1);
		for (String parameter : query.split("&")) {
			int equals = parameter.indexOf('=');
			String key = (equals >= 0) ? parameter.substring(0, equals) : parameter;
			// The key is decoded before comparing, and the first "mediafile" parameter wins, even
			// if it has no value.
			if ("mediafile".equals(decodeQueryComponent(key))) {
				String mediafile = (equals >= 0) ? parameter.substring(equals + 1) : "";
				return extensionFromPath(decodeQueryComponent(mediafile));
			}
		}
		return "";
	}

	private static String extensionFromPath(String path) {
		path = StringUtils.trimToEmpty(path);
		// Both slash kinds count as separators, so a Windows-style path in mediafile still yields
		// its file name.
		int lastSlash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		String name = (lastSlash >= 0) ? path.substring(lastSlash + 1) : path;
		int dot = name.lastIndexOf('.');
		// No dot or a trailing dot gives ""; for example "file." gives "", and ".hidden" gives
		// "hidden".
		if (dot < 0 || dot == name.length() - 1) {
			return "";
		}
		return StringUtils.lowerCase(StringUtils.trimToEmpty(name.substring(dot + 1)));
	}

	/**
	 * If decoding fails, for example on a malformed "%zz", the input is returned undecoded, so
	 * extraction never throws.
	 */
	private static String decodeQueryComponent(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/**
	 * True when the media's largest available URL is the restricted-thumbnail placeholder,
	 * or when a shared-collection media exposes no URL at all.
	 *
	 * @param media the media being considered; may be null, in which case this returns false.
	 */
	public static boolean isRestricted(Media media) {
		if (media == null) {
			return false;
		}
		String largest = media.getLargestUrlAvailable();
		// This is a suffix match, so any host or context path before the icon path counts.
		if (largest != null && largest.endsWith("/luna/images/luna-media-icons/restricted-thumbnail.gif")) {
			return true;
		}
		MediaCollection mc = media.getCollection();
		if (mc instanceof SharedMediaCollection) {
			// Only shared-collection media count as restricted when the URL is null or empty;
			// other collections do not.
			return largest == null || largest.isEmpty();
		}
		return false;
	}
}
