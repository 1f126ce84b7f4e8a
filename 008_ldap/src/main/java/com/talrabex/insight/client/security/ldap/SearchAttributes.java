package com.talrabex.insight.client.security.ldap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

/**
 * One LDAP search step: a filter, the attribute names whose values fill the filter's {n}
 * arguments (or the security principal's), and the attribute values known to this step.
 * A new entry knows only userAttribute=username; a search adds the attributes of the entries
 * it found, and each entry's DN under the name "dn".
 */
public class SearchAttributes
{
	/**
	 * An entry without a filter that only knows userAttribute=username.
	 */
	public SearchAttributes(String userAttribute, String userName)
	{
		this(userAttribute, userName, null, null);
	}

	/**
	 * @param attributes comma separated attribute names whose values are the filter arguments
	 */
	public SearchAttributes(String userAttribute, String userName, String searchFilter, String attributes)
	{
		this.searchFilter = searchFilter;
		this.searchAttributes = attributes;
		addValue(userAttribute, userName);
	}

	public String getSearchFilter()
	{
		return (searchFilter);
	}

	public String getSearchAttributes()
	{
		return (searchAttributes);
	}

	/**
	 * Get the first value of each named attribute, in order; null where an attribute has no value.
	 * @param attributes comma separated attribute names
	 * @return the values, usable as MessageFormat or search filter arguments
	 */
	public Object[] values(String attributes)
	{
		if (attributes == null)
			return (new Object[0]);

		String[] names = attributes.split(",");
		Object[] ret = new Object[names.length];
		for (int i = 0; i < names.length; i++)
		{
			List found = (List)attributeValues.get(names[i].trim());
			ret[i] = (found == null || found.isEmpty()) ? null : found.get(0);
		}
		return (ret);
	}

	/**
	 * Add the attribute values of every entry a search found to the values known before.
	 * @param results the search results
	 * @param baseDN the base the search ran under, completing the entries' relative names
	 */
	public void populateAttributeValues(NamingEnumeration results, String baseDN)
		throws NamingException
	{
		while (results.hasMore())
		{
			SearchResult result = (SearchResult)results.next();
			String dn = result.getName();
			if (result.isRelative())
				dn = dn.length() == 0 ? baseDN : dn + "," + baseDN;
			addValue("dn", dn);

			NamingEnumeration attrs = result.getAttributes().getAll();
			while (attrs.hasMore())
			{
				Attribute attr = (Attribute)attrs.next();
				for (int i = 0; i < attr.size(); i++)
					addValue(attr.getID(), attr.get(i));
			}
		}
	}

	protected void addValue(String attribute, Object value)
	{
		List list = (List)attributeValues.get(attribute);
		if (list == null)
		{
			list = new ArrayList();
			attributeValues.put(attribute, list);
		}
		list.add(value);
	}

	public String toString()
	{
		return ("SearchAttributes: filter = " + searchFilter + ", attributes = " + searchAttributes + ", values = " + attributeValues);
	}

	protected String searchFilter;

	protected String searchAttributes;

	/** attribute name (any case) to the List of its values **/
	protected Map attributeValues = new TreeMap(String.CASE_INSENSITIVE_ORDER);
}
