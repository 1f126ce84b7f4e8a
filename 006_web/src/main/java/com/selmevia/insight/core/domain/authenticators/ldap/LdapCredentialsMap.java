package com.selmevia.insight.core.domain.authenticators.ldap;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a directory entry to the viewer's credentials: the n-th condition ("attribute=value", e.g.
 * "distinguishedName=OU=Users") gives the n-th mapped credentials id when the entry's distinguished
 * name contains the value (case ignored).
 */
public class LdapCredentialsMap {
    private List<String> ldapSearchFilters = new ArrayList<String>();
    private List<String> ldapSearchAttributes = new ArrayList<String>();
    private List<String> conditions = new ArrayList<String>();
    private List<String> mappedValues = new ArrayList<String>();

    /** The credentials id of the first matching condition, or null. */
    public Integer credentialsIdFor(String distinguishedName) {
        if (distinguishedName == null) {
            return null;
        }
        String dn = distinguishedName.toLowerCase();
        for (int i = 0; i < conditions.size() && i < mappedValues.size(); i++) {
            String condition = conditions.get(i).trim();
            int separator = condition.indexOf('=');
            String value = separator < 0 ? condition : condition.substring(separator + 1);
            if (!value.isEmpty() && dn.contains(value.toLowerCase())) {
                return Integer.valueOf(mappedValues.get(i).trim());
            }
        }
        return null;
    }

    public List<String> getLdapSearchFilters() { return ldapSearchFilters; }
    public void setLdapSearchFilters(List<String> ldapSearchFilters) { this.ldapSearchFilters = ldapSearchFilters; }
    public List<String> getLdapSearchAttributes() { return ldapSearchAttributes; }
    public void setLdapSearchAttributes(List<String> ldapSearchAttributes) { this.ldapSearchAttributes = ldapSearchAttributes; }
    public List<String> getConditions() { return conditions; }
    public void setConditions(List<String> conditions) { this.conditions = conditions; }
    public List<String> getMappedValues() { return mappedValues; }
    public void setMappedValues(List<String> mappedValues) { this.mappedValues = mappedValues; }
}
