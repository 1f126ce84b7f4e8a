package com.selmevia.insight.core.domain.search;

/**
 * A media group search: text in the group's name or description, text in its owner's user name,
 * and whether password-protected ("locked") groups are included.
 */
public class SearchCriteria {
    private String searchText;
    private String userSearchText;
    private boolean includeLocked;

    public String getSearchText() { return searchText; }
    public void setSearchText(String searchText) { this.searchText = searchText; }
    public String getUserSearchText() { return userSearchText; }
    public void setUserSearchText(String userSearchText) { this.userSearchText = userSearchText; }
    public boolean isIncludeLocked() { return includeLocked; }
    public void setIncludeLocked(boolean includeLocked) { this.includeLocked = includeLocked; }
}
