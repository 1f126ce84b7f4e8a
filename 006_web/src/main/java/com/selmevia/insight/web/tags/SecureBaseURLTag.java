/*
 * Adds generateSecureUrl, which returns the given base URL unchanged.
 */
package com.selmevia.insight.web.tags;

public abstract class SecureBaseURLTag extends BaseURLTag {

	public String generateSecureUrl (String baseUrl) {
		 return baseUrl;
	}
 
}
