/*
 * Reads the platform's home pages through the shared HomePageDAO and turns them into a JSON list
 * ordered by sort index. It also moves one page in that order by writing a new sort index back
 * through the same DAO.
 */
package com.fr.fs.control;

import com.fr.fs.base.entity.HomePage;
import com.fr.fs.dao.HomePageDAO;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The platform's home pages, in their order.
 */
public class HomePageControl {

    private static final HomePageControl INSTANCE = new HomePageControl();

    public static HomePageControl getInstance() {
        return INSTANCE;
    }

    /**
     * The home pages by sort index, each as {id, value, text, url, sortindex, description}.
     */
    public JSONArray getAllHomePageSortedInfo() throws Exception {
        // Copied into a new list so that sorting does not reorder the list the DAO returned.
        List<HomePage> pages = new ArrayList<HomePage>(HomePageDAO.getInstance().findAll());
        // Sorts ascending by sort index, and List.sort is stable, so pages with equal indexes keep
        // the DAO's order.
        pages.sort(Comparator.comparingInt(HomePage::getSortindex));
        JSONArray ja = new JSONArray();
        for (HomePage page : pages) {
            JSONObject jo = new JSONObject();
            jo.put("id", page.getId());
            // The id is written twice, so the client can use either id or value as the key.
            jo.put("value", page.getId());
            jo.put("text", page.getName());
            jo.put("url", page.getUrl());
            jo.put("sortindex", page.getSortindex());
            // A missing description becomes an empty string, so every object carries the key.
            jo.put("description", page.getDescription() == null ? "" : page.getDescription());
            ja.put(jo);
        }
        return ja;
    }

    /**
     * Gives the home page its place in the order.
     */
    public void sortHomePage(long id, int sortIndex) throws Exception {
        HomePage page = HomePageDAO.getInstance().findByID(id);
        // An unknown id fails before anything is written.
        if (page == null) {
            throw new IllegalArgumentException("no home page " + id);
        }
        // Only this page's index changes and the others keep theirs, so two pages can end up with
        // the same index.
        page.setSortindex(sortIndex);
        HomePageDAO.getInstance().saveOrUpdate(page);
    }
}
