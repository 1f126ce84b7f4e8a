package com.talrabex.insight.client.security.ldap;

/**
 * LDAP authentication of a username and password.
 */
public interface LDAPAuthenticationSearch
{
	/**
	 * Set the SSL Certificate Trust Store.
	 */
	public void setTrustStorePath(String trustStorePath);

	/**
	 * Run LDAP security on this username and password.
	 * @param foundDN if not null, the DN used to authenticate is appended to it
	 * @return true if the user authenticated
	 */
	public boolean authenticate(String usr, String pass, StringBuffer foundDN);
}
