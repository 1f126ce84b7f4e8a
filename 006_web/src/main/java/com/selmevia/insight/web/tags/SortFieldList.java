package com.selmevia.insight.web.tags;

import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.ParsingUtils;
import com.selmevia.insight.web.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.owasp.esapi.ESAPI;

/**
 * Encode multiple sort fields received in the url. Decode the received fields,
 * run them through the white list check and optionally encode the
 * fields for JS use.
 */
public class SortFieldList extends BaseURLTag {

	private static final long serialVersionUID = 1L;

	private String value;
	private boolean encodeForJs;

	public void setValue(String value) {
		this.value = value;
	}

	public void setEncodeForJs(boolean encodeForJs) {
		this.encodeForJs = encodeForJs;
	}

	@Override
	protected String constructUrl() {
		// A null value is treated as an empty string, so splitting and whitelist validation still
		// run and only decoding is skipped.
		String sort = (value == null) ? "" : value;
		try {
			if (!sort.isEmpty()) {
				// Decoding happens before the split, so an encoded comma such as "%2C" in the
				// value also separates fields.
				sort = URLDecoder.decode(sort, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
			throw new IllegalStateException(e);
		}
		List<String> fields = ParsingUtils.splitToArrayList(sort, ",");
		List<MediaCollection> collections = SessionManager.getCollectionsInContext(getRequest());
		String validated =  InsightCoreUtils.getValidatedSortFields(fields, collections);
		// JavaScript encoding is applied last, so the whitelist check sees the raw field names
		// rather than escaped ones.
		return (encodeForJs) ? ESAPI.encoder().encodeForJavaScript(validated) : validated;
	}

	@Override
	protected void resetFields() {
		// Clears state so a reused tag instance starts with no value and JavaScript encoding off.
		this.value = null;
		this.encodeForJs = false;
	}
}
