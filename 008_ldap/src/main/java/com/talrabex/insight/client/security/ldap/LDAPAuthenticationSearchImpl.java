package com.talrabex.insight.client.security.ldap;

import com.talrabex.insight.server.Debug;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.Rdn;

public class LDAPAuthenticationSearchImpl
	implements LDAPAuthenticationSearch
{
	/**
	 * Default Constructor.
	 */
	public LDAPAuthenticationSearchImpl()
	{
		super();
		
		// The pattern is compiled once per instance and reused by createDomainName.
		domianNamePattern = Pattern.compile("\\s*(DC|O|dc|o)\\s*=\\s*([a-zA-Z0-9\\-.]+)");
	}



	/*
	 * Getters/Setters
	 */
	/**
	 * Get the List of LDAP Security Principals to use.
	 * @return List of LDAPSecurityPrincipal Strings to use 
	 */
	public List getLdapSecurityPrincipalList()
	{
		return (ldapSecurityPrincipalList);
	}

	/**
	 * Set the List of LDAP Security Principals to use.
	 * @param ldapSecurityPrincipalList the ldapSecurityPrincipalList to set
	 */
	public void setLdapSecurityPrincipalList(List ldapSecurityPrincipalList)
	{
		this.ldapSecurityPrincipalList = ldapSecurityPrincipalList;
	}

	/**
	 * Set the LDAP search filters to use.
	 * Matches order of filters and LDAP Attributes to search.
	 */
	public void setLdapSearchFilters(List ldapSearchFilters)
	{
		this.ldapSearchFilters = ldapSearchFilters;
	}

	/**
	 * Get the LDAP search filters to use.
	 * Matches order of filters and LDAP Attributes to search.
	 * @return the LDAP search filters
	 */
	public List getLdapSearchFilters()
	{
		return (ldapSearchFilters);
	}

	/**
	 * Set the list of LDAP Attributes to search.
	 * Matches order of filters and LDAP Attributes to search.
	 */
	public void setLdapSearchAttributes(List ldapAttributes)
	{
		this.ldapAttributes = ldapAttributes;
	}

	/**
	 * Get the list of LDAP Attributes to search.
	 * Matches order of filters and LDAP Attributes to search.
	 * @return the LDAP Attributes to search
	 */
	public List getLdapSearchAttributes()
	{
		return (ldapAttributes);
	}

	/**
	 * Set the LDAP User Attribute.
	 */
	public void setLdapUserAttribute(String ldapUserAttribute)
	{
		this.ldapUserAttribute = ldapUserAttribute;
	}
	/**
	 * Get the LDAP User Attribute.
	 * @return LDAP User Attribute
	 */
	public String getLdapUserAttribute()
	{
		return (ldapUserAttribute);
	}

	/**
	 * Get the URL used to perform LDAP queries.
	 * @return LDAP URL
	 */
	public String getLdapURL()
	{
		return (ldapURL);
	}

	/**
	 * Set the URL used to perform LDAP queries.
	 */
	public void setLdapURL(String ldapURL)
	{
		this.ldapURL = ldapURL;
	}

	/**
	 * Get the Base DN configured.
	 * @return Base DN 
	 */
	public String getBaseDN()
	{
		return (baseDN);
	}
	
	/**
	 * Get the SSL indicator.
	 * @return boolean indicating if SSL is configured. 
	 */
	public Boolean getLoginSSL()
	{
		return (loginSSL);
	}
	/**
	 * Set the SSL indicator.
	 */
	public void setLoginSSL(Boolean value)
	{
		loginSSL = value;
	}
	/**
	 * Set the Base DN.
	 * The format of the Base DN must look something like this: 
	 * o=Example,dc=example
	 * @param baseDN
	 */
	public void setBaseDN(String baseDN)
	{
		this.baseDN = baseDN;
	}


	/**
	 * Get the LDAP Security Principal format to use during authentication.
	 *   This is a format String specifying the LDAP Security Principal to use during authentication. The
	 *   attribute values resulting from the searches are used as the format arguments.
	 *   Typically looks something like the following: cn={0},ou=People<br>
	 * @return the ldapSecurityPrincipal
	 */
	public String getLdapSecurityPrincipal()
	{
		return ldapSecurityPrincipal;
	}

	/**
	 * Set the LDAP Security Principal format to use during authentication.
	 *   This is a format String specifying the LDAP Security Principal to use during authentication. The
	 *   attribute values resulting from the searches are used as the format arguments.
	 * @param ldapSecurityPrincipal the ldapSecurityPrincipal to set
	 */
	public void setLdapSecurityPrincipal(String ldapSecurityPrincipal)
	{
		this.ldapSecurityPrincipal = ldapSecurityPrincipal;
	}

	/**
	 * Get the list of ordered attribute values to use for formatting the {@link #ldapSecurityPrincipal}.
	 * @return the ldapSecurityPrincipalAttributes
	 */
	public String getLdapSecurityPrincipalAttributes()
	{
		return ldapSecurityPrincipalAttributes;
	}

	/**
	 * Set the list of ordered attribute values to use for formatting the {@link #ldapSecurityPrincipal}.
	 * @param ldapSecurityPrincipalAttributes the ldapSecurityPrincipalAttributes to set
	 */
	public void setLdapSecurityPrincipalAttributes(String ldapSecurityPrincipalAttributes)
	{
		this.ldapSecurityPrincipalAttributes = ldapSecurityPrincipalAttributes;
	}
	
	/**
	 * Set the SSL Certificate Trust Store.
	 */
	@Override
	public void setTrustStorePath(String trustStorePath)
	{
		this.trustStorePath = trustStorePath;
	}

	/**
	 * Get the SSL Certificate Trust Store. 
	 * @return the trust store path
	 */
	public String getTrustStorePath()
	{
	    return trustStorePath;
	}
	
	
	/*
	 * Methods
	 */
	/**
	 * Add an LDAP Search Filter (ldapSearchFilter) and the matching LDAP Attribute (ldapSearchAttribute).
	 * The order of filters and attributes is important as they are processed in order. The searches result 
	 * in additional LDAP Attributes (and values) associated with filtered LDAP entries (typically one).
	 * @param searchFilter 
	 * @param ldapSearchAttribute
	 * @return boolean 
	 */
	public boolean addFilter(String searchFilter, String ldapSearchAttribute)
	{
		boolean ret;

		if (ldapSearchFilters == null)
			ldapSearchFilters = new ArrayList();

		debugOut("addFilter(..): ldapSearchFilter = " + searchFilter + ", ldapSearchAttribute = " + ldapSearchAttribute);

		ret = ldapSearchFilters.add(searchFilter); // only execute if add returns true
		if (ret)
		{
			// The attribute list is kept parallel to the filter list, because an attribute is
			// added only when its filter was.
			if (ldapAttributes == null)
				ldapAttributes = new ArrayList();
			ret = ldapAttributes.add(ldapSearchAttribute);
		}

		return (ret);
	}

	/**
	 * Add a new SearchAttributes entry built from the user attribute, the username, a filter and its attributes.
	 * 
	 * The order of these is important as they are processed in order. The searches result in additional
	 *   LDAP Attributes and values associated with filtered LDAP entries.
	 *  
	 * @param attributesList
	 *   List of <SearchAttributes> to add the new SearchAttributes to.
	 * @param userNameSecurityPrincipal
	 *   the username as supplied by the client
	 * @param filter
	 *   the filter to search on; substitution of previously discovered attribute values is specified
	 *   just as with MessageFormat.
	 * @param attributes
	 *   the attributes whose values are used for the filter arguments
	 * @return true if the entry was added
	 */
	protected boolean addSearchAttributes(List attributesList, String userNameSecurityPrincipal, String filter, String attributes)
	{
		return (addSearchAttributes(attributesList, new SearchAttributes(ldapUserAttribute, userNameSecurityPrincipal, filter, attributes)));
	}

	/**
	 * Add LDAP filters and attributes to a list.
	 * 
	 * *Refer to {@link #addSearchAttributes(List, String, String, String)} for details on what resultant
	 *   values should look like.
	 * @param filterList {@link #addSearchAttributes(List, String, String, String)} 
	 * @param attributesList {@link #addSearchAttributes(List, String, String, String)}
	 */
	protected void addFilters(List attributesList, String userName, List filterList, List ldapAttributeList)
	{
		Object filter;
		Object ldapAttribute;

		if (filterList == null || ldapAttributeList == null)
			return; // nothing to do
		
		// When there are more filters than attributes, nothing is added at all. Extra attributes
		// are ignored.
		if (filterList.size() > ldapAttributeList.size())
		{
			debugOut("Error: LDAP Filters / attributes inconsistent", 3);
			return;
		}

		for (int i = 0; i < filterList.size(); i++)
		{
			filter = filterList.get(i);
			ldapAttribute = ldapAttributeList.get(i);
			
			// Skipping a null pair shifts every later entry down one index, which changes which
			// entry feeds the next search.
			if (filter == null || ldapAttribute == null)
				continue; // skip invalid cases

			// Entries must be Strings, or these casts throw ClassCastException.
			addSearchAttributes(attributesList, userName, (String)filter, (String)ldapAttribute); 
		}
	}

	/**
	 * Add LDAP search attributes.
	 * @param searchAttributesList
	 * @param searchAttributes
	 * @return true if <param>searchAttribute</param> was added
	 */
	public boolean addSearchAttributes(List searchAttributesList, SearchAttributes searchAttributes)
	{
		return (searchAttributesList.add(searchAttributes));
	}

	/**
	 * Set if we are talking to and authenticating with an Active Directory.
	 */
	public void setActiveDirectory(boolean ad)
	{
		activeDirectory = ad;
	}

	/**
	 * Check if we authenticate with an Active Directory.
	 * @return true if we are talking to an Active Directory
	 */
	public boolean getActiveDirectory()
	{
		return (activeDirectory);
	}

	/**
	 * Get the last attributes accumulated within the array. Note, that this requires the attributes to 
	 * exist.
	 * @param searchAttributesList
	 * @return LdapSearchAttributes
	 */
	protected SearchAttributes getLastSearchAttributes(List searchAttributesList)
	{
		// if we have {0}, {1}, then we want the SearchAttributes associated with {1}
		int ret = searchAttributesList.size() - 1; // N - 1: last
		// for the case where the list is empty
		if (ret < 0)
			ret = 0;

		// The index is size - 1. With three entries it is 2, and with none it is clamped to
		// 0. An empty list makes get(0) throw IndexOutOfBoundsException.
		debugOut("getLastSearchAttributes(..) index = " + ret);
		
		Object obj = null;
		if (searchAttributesList != null)
			obj = searchAttributesList.get(ret);
		
		debugOut("getLastSearchAttributes(..): obj = " + obj);
		
		return (obj == null ? null : (SearchAttributes)obj);
	}

	/**
	 * Get the list of SearchAttributes to search with.
	 * @param searchAttributesList
	 * @return List of SearchAttributes objects to search with
	 */
	protected List getSearchAttributesList(List searchAttributesList)
	{
		return searchAttributesList;
	}

	/**
	 * Perform necessary searches to gather attributes and values using the identified "filter" and attributes to follow on
	 *   each of the preceding searches to swap out {n} with appropriate previously discovered attribute values.
	 * @param searchAttributesList
	 * @param ldapSearchContextEnv 
	 * @throws Exception
	 */
	protected void precedingSearches(List searchAttributesList, Hashtable ldapSearchContextEnv)
		throws Exception
	{
		debugOut("precedingSearches(..)");

		InitialDirContext ctx = null;
		try
		{
			ctx = new InitialDirContext(ldapSearchContextEnv);
			NamingEnumeration enu;
			
			SearchControls searchControls = new SearchControls();
			searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			SearchAttributes currSearchAttributes;
			Object[] searchArgs, tempArgs;
			for (int i = 0; i < searchAttributesList.size(); i++)
			{
				currSearchAttributes = (SearchAttributes)searchAttributesList.get(i);
				// An entry without a filter runs no search but stays in the list, so the entry
				// after it still reads its values.
				if (currSearchAttributes.getSearchFilter() == null)
					continue; // this is typically {0}

				// Entry 0 takes its arguments from its own values, and every later entry i takes
				// them from entry i-1, so each search feeds the next. With three entries, search 2
				// uses the values that search 1 found.
				if (i == 0)
					tempArgs = currSearchAttributes.values(currSearchAttributes.getSearchAttributes());
				else
					tempArgs = ((SearchAttributes)searchAttributesList.get(i-1)).values(currSearchAttributes.getSearchAttributes());
				searchArgs = tempArgs;
	
				debugOut("precedingSearches(..): LdapSearchFilter_ " + i + " = " + currSearchAttributes.getSearchFilter());
				// The arguments go to search separately from the filter, so JNDI puts them into
				// the {n} placeholders with filter escaping rather than as plain text.
				enu = ctx.search(baseDN, currSearchAttributes.getSearchFilter(), searchArgs, searchControls);
				// Populates attributes associated with this filter into the associated searchAttributesList[i]
				currSearchAttributes.populateAttributeValues(enu, baseDN);
			}
		}
		finally
		{
			if (ctx != null)
				ctx.close();
		}
	}

	/**
	 * Bind using the user's DN and the user-supplied password - the credential.
	 * Note: method does not return boolean, because if fails, will throw exception.
	 * @param searchAttributesList
	 * @param ldapSearchContextEnv 
	 * @param ldapMode true if the security principal is already set in the environment
	 * @throws Exception
	 */
	protected void searchWithCredential(List searchAttributesList, Hashtable ldapSearchContextEnv, boolean ldapMode)
		throws Exception
	{
		debugOut("searchWithCredential(..): Security Settings: \nldapUserAttribute = " + ldapUserAttribute + ", ldapURL = " + ldapURL + ", loginSSL = " + 
			loginSSL.toString() + ", baseDN = " + baseDN + ", ldapSecurityPrincipal = " + ldapSecurityPrincipal + 
				", ldapSecurityPrincipalAttributes = " + ldapSecurityPrincipalAttributes);


		if (ldapSecurityPrincipal != null && ldapSecurityPrincipalAttributes != null)
		{
			InitialDirContext ctx = null;
			// Takes entry size - 1; see getLastSearchAttributes.
			SearchAttributes searchAttribs = getLastSearchAttributes(searchAttributesList);
			
			try
			{
				String userName;
				// The pattern "cn={0},ou=People" with the value "jdoe" gives the principal
				// "cn=jdoe,ou=People".
				userName = MessageFormat.format(ldapSecurityPrincipal,
					searchAttribs.values(ldapSecurityPrincipalAttributes));
				debugOut("searchWithCredential(..): bound with principal = " + userName);
				
				// In Active Directory mode the user@domain principal set by initEnvForLogin is
				// kept.
				if (!ldapMode)
				{
					ldapSearchContextEnv.put(Context.SECURITY_PRINCIPAL, userName);
				}

				// Success is shown only by the context opening. Any failed bind surfaces as an
				// exception to loginWithSearch.
				ctx = new InitialDirContext(ldapSearchContextEnv);
				debugOut("searchWithCredential(..): login sueccessful");
			}
			catch (AuthenticationException ae)
			{
				debugOut("Checks the ldapAuthenticationSearch properties of the configuration.", 3);
				throw ae;
			}
			finally
			{
				if (ctx != null)
					ctx.close();
			}
		}
		else
		{
			debugOut("searchWithCredential(..): ldapSecurityPrincipal or ldapSecurityPrincipalAttributes not specified in the config.");
		}
	}

	/**
	 * Attempts to login with a particular principal format.
	 * @param ldapEnv
	 * @param principal pattern to test... e.g.: cn={0},ou=People
	 * @param username
	 * @param fullDNFound if not null, set to the DN used to successfully authenticate
	 * @return true if succeeded
	 */
	protected boolean loginWithPrincipal(Hashtable ldapEnv, String principal, String username,
		StringBuffer fullDNFound)
	{
		InitialDirContext ctx = null;
		boolean ret = false;
		// Rdn.escapeValue escapes DN special characters in the username before it fills the
		// pattern, so the name stays one attribute value: "Smith, J" becomes "Smith\, J".
		// MessageFormat treats apostrophes in the pattern as quotes, so a literal apostrophe there
		// must be doubled.
		String userName = MessageFormat.format(principal, Rdn.escapeValue(username));

		try
		{
			debugOut("searchWithCredential(..): bound with principal = " + userName);

			// The same ldapEnv is reused for every principal in the list, so each attempt
			// overwrites the principal from the one before.
			ldapEnv.put(Context.SECURITY_PRINCIPAL, userName);

			ctx = new InitialDirContext(ldapEnv);

			// The DN is appended only after a successful bind. The buffer is appended to, not
			// cleared.
			if (fullDNFound != null)
				fullDNFound.append(userName);

			ret = true;
			debugOut("loginWithPrincipal(..): login sueccessful");
		}
		catch (Exception ex)
		{
			// Any failure, whether a wrong password or an unreachable server, gives false instead
			// of an exception.
			debugOut("loginWithPrincipal(..): could not login with: " + userName, 3);
			debugOut("loginWithPrincipal(..): exception = " + ex.getClass().getName() + ", message = " + ex.getMessage(), 3);
		}
		finally
		{
			try
			{
				if (ctx != null)
					ctx.close();
			}
			catch (Exception ex)
			{
			}
		}

		return (ret);
	}

	/**
	 * Attempts to login using the configured principal format list.
	 * @param username
	 * @param password
	 * @param fullDNFound if not null, set to the DN used to successfully authenticate
	 * @return true if succeeded
	 */
	protected boolean loginWithPrincipalList(String username, String password, StringBuffer fullDNFound)
	{
		String principal;
		boolean ret = false;
		Hashtable ldapEnv = new Hashtable();

		// One environment, built without the Active Directory principal, serves every attempt in
		// the list.
		initEnvForLogin(username, password, false, ldapEnv);

		debugOut("loginWithPrincipalList(..): attempting " + ldapSecurityPrincipalList.size()
			+ " configured principal(s)");

		// The first principal that binds wins and null entries are skipped. An empty list returns
		// false. The list must be non-null, which authenticate checks before calling.
		for (int i = 0; i < ldapSecurityPrincipalList.size(); i++)
		{
			Object pObj = ldapSecurityPrincipalList.get(i);

			if (pObj != null)
			{
				principal = pObj.toString();

				debugOut("loginWithPrincipalList(..): trying principal index " + i);
				ret = loginWithPrincipal(ldapEnv, principal, username, fullDNFound);
				if (ret)
				{
					debugOut("loginWithPrincipalList(..): authenticated with principal index " + i);

					break; // auth'ed with good one
				}

				debugOut("loginWithPrincipalList(..): principal index " + i
					+ " did not authenticate");
			}
			else
			{
				debugOut("loginWithPrincipalList(..): principal index " + i
					+ " is null; skipping");
			}
		}

		debugOut("loginWithPrincipalList(..): returning " + ret);
		return (ret);
	}

	/**
	 * Check the trust store and set the system trust store if it is set.
	 */
	protected void checkTrustStorePath()
	{
		// This sets a JVM-wide system property, so it reaches every SSL connection in the process
		// that relies on the default trust store, not only LDAP. A null or empty path leaves the
		// property as it is.
		if(trustStorePath != null && trustStorePath.length() > 0)
			System.setProperty("javax.net.ssl.trustStore", trustStorePath);
	}
	
	/**
	 * Fill the list of SearchAttributes from the configured filters and attributes, or with a
	 * single entry for the user attribute if there are none.
	 */
	protected void populateSearchConditions(List searchAttributesList, String username)
	{
		if (ldapSearchFilters != null && ldapSearchFilters.size() > 0)
		{
			addFilters(searchAttributesList, username, ldapSearchFilters, ldapAttributes);
		}

		// The fallback entry uses only the user attribute and the username. It also applies when
		// every configured pair was skipped or when filters outnumber attributes.
		if (searchAttributesList.size() == 0)
		{
			addSearchAttributes(searchAttributesList, new SearchAttributes(ldapUserAttribute, username));
		}
	}

	/**
	 * Run LDAP security on this username and password.
	 */
	public boolean authenticate(String usr, String pass, StringBuffer foundDN)
	{
		boolean authRet = false;

		debugOut("authenticate(..)");

		// The trust store must be in place before any context opens an SSL connection.
		checkTrustStorePath();

		debugOut("authenticate(..): start. username = " + usr + ", passwordProvided = "
			+ (pass != null && pass.length() > 0)
			+ ", dnBufferProvided = " + (foundDN != null));
		debugOut("authenticate(..): config. ldapURL = " + ldapURL + ", baseDN = " + baseDN
			+ ", loginSSL = " + loginSSL + ", activeDirectory = " + activeDirectory
			+ ", ldapSearchFilters.size = " + listSize(ldapSearchFilters)
			+ ", ldapAttributes.size = " + listSize(ldapAttributes)
			+ ", ldapSecurityPrincipalList.size = " + listSize(ldapSecurityPrincipalList)
			+ ", ldapSecurityPrincipalConfigured = " + (ldapSecurityPrincipal != null)
			+ ", ldapSecurityPrincipalAttributesConfigured = " + (ldapSecurityPrincipalAttributes != null));

		// Empty input is rejected before any bind. An LDAP simple bind with an empty password is
		// an unauthenticated bind, which a server can accept without checking any password.
		if( usr != null && usr.length() != 0 && pass != null && pass.length() != 0 )
		{
			boolean ad = false;
			
			if (activeDirectory)
			{
				debugOut("authenticate(..): activeDirectory is true; attempting Active Directory bind");
				ad = loginActiveDirectory(usr, pass);
				debugOut("authenticate(..): Active Directory bind result = " + ad);
			}
			else
			{
				debugOut("authenticate(..): activeDirectory is false; skipping Active Directory bind");
			}
			
			// Because the branches form an else-if chain, a successful Active Directory bind with
			// filters configured goes on to the searches and does not try the principal list.
			if (ad)
			{
				if( ldapSearchFilters == null || ldapSearchFilters.size() == 0 )
				{
					debugOut("authenticate(..): Active Directory bind succeeded and no search filters are configured; returning true");
					authRet = true;
				}
				else
				{
					debugOut("authenticate(..): Active Directory bind succeeded and search filters are configured; attempting LDAP search filters");
					authRet = loginWithSearch(usr, pass, ad);
				}
			}
			else if (ldapSecurityPrincipalList != null && ldapSecurityPrincipalList.size() > 0)
			{
				debugOut("authenticate(..): attempting authentication with configured principal list");
				authRet = loginWithPrincipalList(usr, pass, foundDN);
			}
			else if(ldapSearchFilters != null && ldapSearchFilters.size() != 0)
			{
				debugOut("authenticate(..): attempting authentication with LDAP search filters");
				// ad is always false at this point, so this path never puts the Active Directory
				// principal into the environment.
				authRet = loginWithSearch(usr, pass, ad);
			}
			else
			{
				debugOut("authenticate(..): returning false because Active Directory bind failed, no principal list is configured, and no search filters are configured", 3);
				authRet = false;
			}

			debugOut("authenticate(..): returning " + authRet);

			return(authRet);
		}

		debugOut("authenticate(..): returning false because username or password is empty", 3);

		return(false);
	}

	/**
	 * Use preferred debug level for LDAP-based information.
	 */
	public static void debugOut(String msg)
	{
		debugOut(msg, 2);
	}

	/**
	 * Use preferred debug level for LDAP-based information.
	 */
	public static void debugOut(String msg, int level)
	{
		String tmp = "LDAPAuthenticationSearchImpl: " + msg;
		
		// A message above the current debug level goes to standard output instead of being
		// dropped, so every message is printed somewhere.
		if (Debug.getDebugLevel() >= level)
			Debug.debugOut(tmp, level);
		else
			System.out.println(tmp);
	}
	
	protected static int listSize(List list)
	{
		// A null list counts as 0 in the log output.
		return(list == null ? 0 : list.size());
	}

	// create the environment for either loginActiveDirectory
	// or loginWithPrincipal.
	// activeDirectory is set to true for loginActiveDirectory,
	// false for other cases.
	protected void initEnvForLogin(String username, String password, boolean activeDirectory, Hashtable ldapEnv)
	{

		debugOut("initEnvForLogin(..): username = " + username + ", activeDirectory = "
			+ activeDirectory + ", loginSSL = " + loginSSL + ", ldapURL = " + ldapURL
			+ ", passwordProvided = " + (password != null && password.length() > 0));

		ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		// loginSSL must be set before any login, because a null value makes equals throw
		// NullPointerException here.
		if(loginSSL.equals(Boolean.TRUE))
			ldapEnv.put(Context.SECURITY_PROTOCOL, "ssl");

		ldapEnv.put(Context.PROVIDER_URL, ldapURL);

		if (activeDirectory)
		{
			// Only the Active Directory path sets the principal here. The other callers set it
			// later, once per attempt.
			prepareActiveDirectoryEnv(ldapEnv, username, password);
		}

		// The user's password is always the credential, whichever principal is used.
		ldapEnv.put(Context.SECURITY_CREDENTIALS, password);

		// follow referrals returned by the LDAP server
		ldapEnv.put(Context.REFERRAL, "follow");
	}

	/**
	 * Run LDAP security on this username and password as supplied by caller.
	 * This happens in two parts - first: preceding searches discover
	 * additional attribute values for the configured search filters. The resulting SearchAttributes
	 * are then used to format the security principal, which is bound with the user-supplied password.
	 * @param authAlreadyVerified true = the environment is prepared for Active Directory
	 * @return true if authentication succeeded
	 */
	protected boolean loginWithSearch(String username, String password, boolean authAlreadyVerified)
	{
		debugOut("loginWithSearch(..): start. activeDirectory = " + authAlreadyVerified);

		boolean authRet = false;
		Hashtable ldapEnv = new Hashtable();
		List searchAttributesList = new ArrayList();

		populateSearchConditions(searchAttributesList, username);

		debugOut("loginWithSearch(..): searchAttributesList.size = " + searchAttributesList.size());

		initEnvForLogin(username, password, authAlreadyVerified, ldapEnv);

		try
		{
			// Both steps share one environment, and the searches run before searchWithCredential
			// adds the principal to it.
			precedingSearches(searchAttributesList, ldapEnv);
			searchWithCredential(searchAttributesList, ldapEnv, authAlreadyVerified);

			authRet = true; // reached only if no exception was thrown
		}
		catch (Exception ex)
		{
			debugOut("loginWithSearch(..): returning false because exception = " + ex.getClass().getName() + ", message = " + ex.getMessage(), 3);
			// Any exception, including a failed preceding search, maps to false.
			authRet = false;

			ex.printStackTrace();
		}

		debugOut("loginWithSearch(..): returning " + authRet);

		return (authRet);
	}

	/**
	 * Prepare the LDAP Environment Hashtable for Active Directory
	 * @param ldapEnv
	 */
	protected void prepareActiveDirectoryEnv(
		Hashtable ldapEnv, String userName, String password)
	{
		createDomainName();

		String secPrin = userName + '@' + domainNameForActiveDirectory;

		debugOut("prepareActiveDirectoryEnv(..): principalName = " + secPrin);

		ldapEnv.put(Context.SECURITY_PRINCIPAL, secPrin);
	}

	/**
	 * Set the Domain Name for Active Directory from the configuration Base DN.
	 */
	protected void createDomainName()
	{
		// The Active Directory logon looks like username@domain_name; the domain name
		// is built once from the DC/O components of the Base DN.
		synchronized (this)
		{
			// The name is built once per instance under the instance lock, so later changes to
			// baseDN do not change it.
			if (domainNameForActiveDirectory == null)
			{
				if (baseDN == null)
					System.out.println("Error: baseDN is not specified.");
				// Each DC or O component adds its value, joined with dots in order, so
				// "o=Example,dc=example" gives "Example.example". Only all-upper or all-lower keys
				// match, and other components such as OU are passed over. A value stops at the
				// first character that is not a letter, digit, hyphen or dot.
				Matcher m = domianNamePattern.matcher(baseDN);
				while (m.find())
				{
					if(m.group(1) != null && m.group(2) != null) // needed when string contains other DN components
					{
						if ( domainNameForActiveDirectory != null && domainNameForActiveDirectory.length() > 0)
							domainNameForActiveDirectory += "." + m.group(2).trim();
						else
							domainNameForActiveDirectory = m.group(2).trim();
					}
					else
						System.out.println("Error: incorrect baseDN = " + baseDN);
				}
			}
		}
		debugOut("Domain name: " + domainNameForActiveDirectory);
	}

	/** the domain name for active directory **/
	protected String domainNameForActiveDirectory = null;

	/**
	 * Attempts to bind to the Active Directory with the username and password.
	 * @return true if the bind succeeded
	 */
	protected boolean loginActiveDirectory(String userName, String password)
	{
		boolean ret = false;
		Hashtable ldapEnv = new Hashtable();

		initEnvForLogin(userName, password, true, ldapEnv);	

		DirContext context = null;
		try
		{
			context = new InitialDirContext(ldapEnv);
			ret = true;
			// activeDirectory is already true whenever authenticate calls this method.
			activeDirectory = true;
			debugOut("loginActiveDirectory(..): authenticated with Active Directory");
		}
		catch (NamingException ne)
		{
			// user was not authenticated (fall through)
			debugOut("Could not bind to Active Directory for user:  " + userName);
			debugOut("loginActiveDirectory(..): NamingException = " + ne.getClass().getName()
				+ ", message = " + ne.getMessage(), 3);
			ne.printStackTrace();
			ret = false;
		}
		catch (Exception ex)
		{
			// user was not authenticated (fall through)
			debugOut("Could not authenticate with Active Directory for user:  " + userName);
			debugOut("loginActiveDirectory(..): exception = " + ex.getClass().getName() + ", message = " + ex.getMessage(), 3);
			ex.printStackTrace();
			ret = false;
		}
		finally
		{
			try
			{
				if (context != null)
					context.close();
			}
			catch (Exception ex2)
			{
				debugOut("loginActiveDirectory(..): exception while closing context = " + ex2.getClass().getName() + ", message = " + ex2.getMessage(), 3);
				ex2.printStackTrace();
			}
		}

		debugOut("loginActiveDirectory(..): returning " + ret);

		return (ret);
	}

	/**
	 * Set to the list of Security Principals to attempt (in order) for authentication.
	 */
	protected List ldapSecurityPrincipalList = null;

	/** Matches (in order) the filter sent to the LDAPSearcher to look for the user attribute **/
	protected List ldapSearchFilters = null;

	/** Matches (in order) the attribute that may be used in either the next
	 * filter, or the final SecurityPrincipal **/
	protected List ldapAttributes = null;

	/** The user attribute to search on by default - ex: uid, username, cn**/
	protected String ldapUserAttribute = "insightUser";

	/** The URL of the directory used for login **/
	protected String ldapURL = null;

	/** The base DN to search and explore to find all available users for the Login entity **/
	protected String baseDN = null;
	/** Flag to indicate if the LDAP server is to be connected over an SSL port. **/
	protected Boolean loginSSL = null;

	/**
	 * The LDAP Security Principal format to use during authentication.
	 * <br>
	 * This is a format String specifying the LDAP Security Principal to use during authentication. The
	 * attribute values resulting from the searches are used as the format arguments.
	 * <br>
	 * Typically looks something like the following: cn={0},ou=People.
	 */
	protected String ldapSecurityPrincipal = null;
	
	
	/**
	 * The list of ordered attribute values to use for formatting the {@link #ldapSecurityPrincipal}.
	 */
	protected String ldapSecurityPrincipalAttributes = null;
	
	/**
	 * The path to the SSL Certificate Trust Store
	 */
	protected String trustStorePath = null;
	
	/** compiled Pattern of the domain name components of the Base DN, like: DC=example,DC=local **/
	protected Pattern domianNamePattern = null;
	
	/**
	 * If true, we are authenticating with an Active Directory domain.
	 * */
	protected boolean activeDirectory = false;
}
