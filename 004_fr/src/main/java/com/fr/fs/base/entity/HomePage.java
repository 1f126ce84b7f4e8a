package com.fr.fs.base.entity;

import com.fr.data.dao.DAOBean;

/**
 * A home page of the platform: its name, address and place in the list.
 */
public class HomePage extends DAOBean {

    private String name;
    private String url;
    private int sortindex;
    private String description;

    public HomePage() {
    }

    public HomePage(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSortindex() {
        return sortindex;
    }

    public void setSortindex(int sortindex) {
        this.sortindex = sortindex;
    }

    public String getDescription() {
        return description;
    }
}
