/*
 * Prints the tag's value as a URL after validation and encoding. The sort parameter is taken out,
 * URL-decoded, split at commas, checked against the collections in the session context and
 * appended again. The other parameters are then checked against the same collections. The result
 * is encoded for an HTML attribute or for JavaScript, depending on context.
 */
package com.selmevia.insight.web.tags;

import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.ParsingUtils;
import com.selmevia.insight.core.utils.UrlUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.utils.InsightWebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.owasp.esapi.ESAPI;

/**
 * Prints the given url with validated parameters, encoded for an html attribute
 * or for javascript.
 *
 */
public class EncodedURL extends BaseURLTag {
	private static final long serialVersionUID = 1L;
	private String value;
	/**
	 * Output context. Only "html" (the default) and "js" are accepted, in any case; any other
	 * value makes constructUrl throw.
	 */
	private String context = "html";
	
	public void setValue(final String value) {
		this.value = value;
	}
	
	public void setContext(final String context) {
		this.context = context;
	}
	
	@Override
	protected String constructUrl() {
		// A null value is treated as an empty URL, so the parameter helpers always get a string.
		String url = value == null ? "" : value;

		String sort = UrlUtils.getParameter(url, ParameterManager.ParamNames.sort.toString());
		// The raw sort is removed here so that only the validated sort fields are added back
		// further down.
		url = UrlUtils.stripParameter(url, ParameterManager.ParamNames.sort.toString());

		try {
			if (sort != null && !sort.isEmpty()) {
				sort = URLDecoder.decode(sort, "UTF-8");
			}
		} catch (final UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		// Parse out the sort fields.
		final List<String> fields = ParsingUtils.splitToArrayList(sort, ",");

		// Validate sort fields.
		final List<MediaCollection> collections = SessionManager.getCollectionsInContext(getRequest());
		sort = InsightCoreUtils.getValidatedSortFields(fields, collections);
		url = UrlUtils.appendParameter(url, ParameterManager.ParamNames.sort.toString(), sort);

		// Validate any other parameters
		url = InsightWebUtils.validateParameters(collections, url);
		
		if ("html".equalsIgnoreCase(context)) {
			return ESAPI.encoder().encodeForHTMLAttribute(url);
		} else if ("js".equalsIgnoreCase(context)) {
			return ESAPI.encoder().encodeForJavaScript(url);
		} else {
			throw new IllegalArgumentException("Unsupported URL output context: " + context);
		}
	}

	@Override
	protected void resetFields() {
		// BaseURLTag calls this after each print and on release, so a reused tag instance does not
		// carry value or context into its next use.
		value = null;
		context = "html";
	}
}
