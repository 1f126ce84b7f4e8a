/*
 * Serves two browse pages over every media item in the session's collections: a category page that
 * pages four facet lists separately, and a title page that merges the facets matching one letter
 * or the "Other" bucket into one sorted list split into named link ranges. Both handlers build a
 * find-all criteria, return the access-restriction view when one is given, search with the
 * configured offset and page size, and read the "index" facets as W4Facets. The title handler
 * falls back to the category handler for a null title and for any title longer than one character
 * other than "Other". namePages reads its range labels from the first and last values of each
 * slice, so its labels follow the order sortTotalFacets leaves the list in.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.search.facet.Facet;
import com.selmevia.insight.core.search.facet.FacetComparator;
import com.selmevia.insight.core.search.facet.Facets;
import com.selmevia.insight.core.search.facet.W4Facets;
import com.selmevia.insight.web.PagedResults;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.search.facet.FacetPagedResults;
import com.selmevia.insight.web.utils.InsightWebUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.lang.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class BrowseByCategoryController extends BaseController {

    @Autowired
    private InsightFacade insight;

    /**
     * View names put in the returned ModelAndView; loginView has no setter here and is only handed
     * to handleFacetsAccessRestriction.
     */
    private String browseByCategoryView = "browseByCategoryView";
    private String browseByTitleView = "browseByTitleView";
    private String loginView = "loginView";

    /**
     * Number of facets per title page, used both to build FacetPagedResults and as the slice width
     * in namePages.
     */
    @Value("${browseByCategory.titlePartitionSize:20}")
    private int titlePartitionSize = 20;

    /**
     * Search window passed to findMedia by both handlers; the property defaults match the field
     * initializers.
     */
    @Value("${browseByCategory.offset:1}")
    private int offset = 1;
    /**
     * pageSize also divides each of the four facet lists into category pages.
     */
    @Value("${browseByCategory.pageSize:50}")
    private int pageSize = 50;

    protected final Log logger = LogFactory.getLog(getClass());

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    public void setBrowseByCategoryView(String browseByCategoryView) {
        this.browseByCategoryView = browseByCategoryView;
    }

    public void setBrowseByTitleView(String browseByTitleView) {
        this.browseByTitleView = browseByTitleView;
    }

    /**
     * Parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException and the
     * previous size stays in place.
     */
    public void setTitlePartitionSize(String titlePartitionSize) {
        this.titlePartitionSize = Integer.valueOf(titlePartitionSize);
    }

    @RequestMapping("/browseByCategory")
    public ModelAndView handleBrowseByCategory(HttpServletRequest request, HttpServletResponse response) throws ServletException, DataAccessException, SQLException {

        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        searchCriteria.setAuthenticable(authenticable);

        // A non-null result is the view to show instead of the browse page, so the handler returns
        // it before any search runs.
        ModelAndView modelAndView = InsightWebUtils.handleFacetsAccessRestriction(request, authenticable, insight, loginView, logger);
        if (modelAndView != null) {
            return modelAndView;
        }

        MediaSearchResult sr = null;

        W4Facets facets = null;

        PagedResults pagedResults1 = null;
        PagedResults pagedResults2 = null;
        PagedResults pagedResults3 = null;
        PagedResults pagedResults4 = null;

        try {

            //If there are no search criteria pass in a find all
            searchCriteria.findAllMedia(SessionManager.getCollectionsInContext(request));
            // The field lookup uses the collection limit that findAllMedia sets, so it must come
            // after it; if findAllMedia throws, the error is only logged and the isEmpty check
            // below decides whether a search still runs.
            searchCriteria.setMediaFields(insight.getMediaFields(searchCriteria.getCollectionLimit()));

        } catch (InvalidSearchQuery query) {
            logger.error("Invalid find-all query for browse by category", query);
        }

        // When no search runs, every model object below stays null, so the view receives nulls.
        if (searchCriteria != null && !searchCriteria.isEmpty()) {

            sr = insight.findMedia(searchCriteria, offset, pageSize);

            if (sr != null && !sr.isEmpty()) {

                facets = (W4Facets)insight.getMediaFacets(sr, "index");

                // Page count per list is integer division plus one: 120 facets at pageSize 50 give
                // 120/50 + 1 = 3 pages, and 0 facets give 1 page.
                int maxWhoPages = facets.getWho().size() / pageSize + 1;
                int maxWhatPages = facets.getWhat().size() / pageSize + 1;
                int maxWherePages = facets.getWhere().size() / pageSize + 1;
                int maxWhenPages = facets.getWhen().size() / pageSize + 1;

                // Each list gets its own request parameter, os1 for who, os2 for what, os3 for
                // where and os4 for when, and initialize reads the request with that name.
                pagedResults1 = new PagedResults(maxWhoPages, pageSize);
                pagedResults1.setParameterName("os1");
                pagedResults1.initialize(request, facets.getWho().size());

                pagedResults2 = new PagedResults(maxWhatPages, pageSize);
                pagedResults2.setParameterName("os2");
                pagedResults2.initialize(request, facets.getWhat().size());

                pagedResults3 = new PagedResults(maxWherePages, pageSize);
                pagedResults3.setParameterName("os3");
                pagedResults3.initialize(request, facets.getWhere().size());

                pagedResults4 = new PagedResults(maxWhenPages, pageSize);
                pagedResults4.setParameterName("os4");
                pagedResults4.initialize(request, facets.getWhen().size());
            }
        }

        ModelAndView mv = new ModelAndView(browseByCategoryView);
        mv.addObject("searchResult", sr);
        mv.addObject("facets", facets);
        mv.addObject("pagedResults1", pagedResults1);
        mv.addObject("pagedResults2", pagedResults2);
        mv.addObject("pagedResults3", pagedResults3);
        mv.addObject("pagedResults4", pagedResults4);

        return mv;
    }

    @RequestMapping("/browseByTitle/*")
    public ModelAndView handleBrowseByTitle(HttpServletRequest request, HttpServletResponse response) throws ServletException, DataAccessException, SQLException {

        MediaSearchCriteria searchCriteria = new MediaSearchCriteria();

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        searchCriteria.setAuthenticable(authenticable);

        ModelAndView modelAndView = InsightWebUtils.handleFacetsAccessRestriction(request, authenticable, insight, loginView, logger);
        if (modelAndView != null) {
            return modelAndView;
        }

        MediaSearchResult sr = null;
        FacetPagedResults facetPagedResults = null;
        W4Facets facets = null;
        Facets sortedFacets = null;


        String title = null;


        title = ParameterManager.getTitle(request);

        // "Other" in any case, or a title of at most one character (empty included), selects the
        // title browse; null or any longer text goes to the category browse in the else branch.
        if (title != null && (title.equalsIgnoreCase("Other") || title.length() <= 1)) {
            try {

                searchCriteria.findAllMedia(SessionManager.getCollectionsInContext(request));
                searchCriteria.setMediaFields(insight.getMediaFields(searchCriteria.getCollectionLimit()));

            } catch (InvalidSearchQuery query) {
                logger.error("Invalid find-all query for browse by title", query);
            }

            if (searchCriteria != null && !searchCriteria.isEmpty()) {

                sr = insight.findMedia(searchCriteria, offset, pageSize);

                if (sr != null && !sr.isEmpty()) {

                    facets = (W4Facets)insight.getMediaFacets(sr, "index");

                    // Merges the matching facets of all four lists into one list sorted by value.
                    sortedFacets = sortTotalFacets(facets, title);

                    //If there are results then send them and make page links.

                    facetPagedResults = new FacetPagedResults(sortedFacets, titlePartitionSize);
                    facetPagedResults.setDisplayAllPages(true);

                    // The total passed is the merged facet count, so pages split facets rather
                    // than media items.
                    facetPagedResults.initialize(request, sortedFacets.getSize());
                    namePages(sortedFacets, facetPagedResults);
                }
            }

            ModelAndView mv = new ModelAndView(browseByTitleView);
            String addition = "1";

            if (facetPagedResults != null && facetPagedResults.getTotalNumberOfResults() > 0) {
                // Replaces the requested letter with the current page's range label, such as
                // "Pari-Parm".
                title = ((FacetPagedResults.FacetPage)(facetPagedResults.getPages().get(facetPagedResults.getCurrentPage()))).getDisplayName();
                // addition is "0" only on the first page and "1" otherwise, the same split
                // namePages adds to each later page's start index.
                if (((FacetPagedResults.FacetPage)(facetPagedResults.getPages().get(facetPagedResults.getCurrentPage()))).equals(facetPagedResults.getPages().get(0))) {
                    addition = "0";
                }
            }

            mv.addObject("title", title);
            mv.addObject("sortedFacets", sortedFacets);
            mv.addObject("facetsToDisplay", titlePartitionSize);
            mv.addObject("facetPagedResults", facetPagedResults);
            mv.addObject("titlePartitionSize", titlePartitionSize);
            mv.addObject("addition", addition);

            return mv;

        } else { // any other title falls back to the category browse

            return handleBrowseByCategory(request, response);
        }
    }

    /**
     * Walks what, who, where and when in that order; a facet is kept when its value starts with
     * the title ignoring case, or for "Other" when isOtherValue accepts its first character, and
     * an "Other" title also keeps values that start with "other". The result is sorted ascending
     * by value.
     */
    private Facets sortTotalFacets(W4Facets facets, String title) {
        Facets totalFacet = new Facets();

        Iterator<Facet> fIterWhat = (facets.getWhat()).iterator();
        Iterator<Facet> fIterWho = (facets.getWho()).iterator();
        Iterator<Facet> fIterWhere = (facets.getWhere()).iterator();
        Iterator<Facet> fIterWhen = (facets.getWhen()).iterator();

        Facet temp = null;
        // The loop count comes from size() while each element comes from the iterator, so each
        // list is walked once from start to end.
        for (int i = 0; i < facets.getWhat().size(); i++) {
            temp = fIterWhat.next();
            if (title.equalsIgnoreCase("Other") && isOtherValue(title, temp.getValue())) {
                totalFacet.add(temp);
            } else if (StringUtils.startsWithIgnoreCase(temp.getValue(), title)) {
                totalFacet.add(temp);
            }
        }
        for (int i = 0; i < facets.getWho().size(); i++) {
            temp = fIterWho.next();
            if (title.equalsIgnoreCase("Other") && isOtherValue(title, temp.getValue())) {
                totalFacet.add(temp);
            } else if (StringUtils.startsWithIgnoreCase(temp.getValue(), title)) {
                totalFacet.add(temp);
            }
        }
        for (int i = 0; i < facets.getWhere().size(); i++) {
            temp = fIterWhere.next();
            if (title.equalsIgnoreCase("Other") && isOtherValue(title, temp.getValue())) {
                totalFacet.add(temp);
            } else if (StringUtils.startsWithIgnoreCase(temp.getValue(), title)) {
                totalFacet.add(temp);
            }
        }
        for (int i = 0; i < facets.getWhen().size(); i++) {
            temp = fIterWhen.next();
            if (title.equalsIgnoreCase("Other") && isOtherValue(title, temp.getValue())) {
                totalFacet.add(temp);
            } else if (StringUtils.startsWithIgnoreCase(temp.getValue(), title)) {
                totalFacet.add(temp);
            }
        }
        totalFacet.sort(FacetComparator.Sort.BY_VALUE, FacetComparator.SortOrder.ASC);
        return totalFacet;
    }

    private boolean isOtherValue(String title, String value) {
        // Types 1 and 2 are Character.UPPERCASE_LETTER and LOWERCASE_LETTER; a value counts as
        // other when its first character is neither and getNumericValue is negative, meaning it
        // has no numeric value. '#' gives true, while '7' (numeric value 7) and 'é' (a lowercase
        // letter) give false. An empty value makes charAt throw StringIndexOutOfBoundsException.
        int x = Character.getType(value.charAt(0));

        if (!(x == 1 || x == 2) && Character.getNumericValue(value.charAt(0)) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Labels each page "start-end" from the facet values at its slice bounds, each cut to just
     * enough leading characters to tell the bounds apart.
     */
    private void namePages(Facets facets, FacetPagedResults pages) {

        int specificity = 1;
        int firstWordSpecificity = 1;
        String startRange = "";
        String endRange = "";
        int endIndex;
        int index;

        List<FacetPagedResults.FacetPage> fPage = pages.getPages();

        for (int i = 0; i < pages.getTotalNumberOfPages(); i++) {

            int addition = 0;

            if (i > 0) {
                addition =1;
            }

            // With titlePartitionSize 20 and 45 facets, page 0 spans indexes 0 to 20, page 1 spans
            // 21 to 40, and page 2 starts at 41 and ends at the last result, index 44.
            index = i * titlePartitionSize + addition;

            index = Math.min(index, facets.getFacets().size()-1);

            endIndex = i * titlePartitionSize + titlePartitionSize;
            endIndex = Math.min(endIndex, facets.getFacets().size()-1);


            logger.debug("namePages(..) index = " + index + ", endIndex = " + endIndex);

            // An empty facet list clamps both indexes to -1, so naming stops before get would
            // throw.
            if (index < 0 || endIndex < 0) {
                logger.debug("namePages(..) skips maming the page since index = " + index + ", endIndex = " + endIndex);
                break;
            }

            startRange = ((Facet) facets.getFacets().get(index)).getValue();

            // The last page's end comes from the total result count rather than endIndex.
            if (i == pages.getTotalNumberOfPages() - 1) {
                endRange = ((Facet) facets.getFacets().get(pages.getTotalNumberOfResults() - 1)).getValue();
            } else {
                endRange = ((Facet) facets.getFacets().get(endIndex)).getValue();
            }

            // A later page's start label reuses the previous page's end length, so it is cut as
            // short as that end; only page 0 sizes its start from its own bounds.
            if (i > 0) {
                firstWordSpecificity = specificity;
            }

            specificity = deriveLinkTitles(startRange, endRange);

            if (i == 0) {
                firstWordSpecificity = specificity;
            }


            // Clamping to each string's length keeps substring in range; for an empty value the
            // length becomes 0 and that half of the label is empty.
            firstWordSpecificity = Math.min(startRange.length(), firstWordSpecificity);
            specificity = Math.min(endRange.length(), specificity);

            startRange = startRange.substring(0, firstWordSpecificity);
            endRange = endRange.substring(0, specificity);

            fPage.get(i).setDisplayName(startRange + "-" + endRange);
        }
    }

    /**
     * used to determine naming strategy for the boundaries of the links
     * @param first first facet value
     * @param last last facet value
     * @return number of leading characters needed to tell the two values apart
     */
    private int deriveLinkTitles(String first, String last) {
        // Counts up to and including the first differing position: "Paris" and "Parma" first
        // differ at index 3, giving 4 ("Pari", "Parm"); when one is a prefix of the other, as
        // "Par" and "Paris", the shorter length 3 is returned, and with an empty string the loop
        // never runs and 1 is returned.
        int toReturn = 1;
        int i;

        //find the smaller of the two values
        if (first.length() > last.length()) {
            i = last.length();
        } else {
            i = first.length();
        }

        //compare first and last
        for (int j = 0; j < i; j++) {
            toReturn = j + 1;
            if (first.charAt(j) != last.charAt(j)) {
                break;
            }
        }

        return toReturn;
    }
}
