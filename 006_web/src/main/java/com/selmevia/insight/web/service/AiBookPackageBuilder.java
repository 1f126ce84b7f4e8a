/*
 * Checks that the media belongs to the named collection and exists, then reads the book's page
 * details and copies them into an AiBookPackage with one Page per leaf, up to maxPages. Page i
 * takes the i-th leaf, width and height, and its image URL joins the details' URL prefix, zip, a
 * four-digit leaf and the image format. A wrong collection or unknown media throws
 * IllegalArgumentException, and a width or height that is not an integer throws
 * NumberFormatException.
 */
package com.selmevia.insight.web.service;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.web.BookInfoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

/**
 * Builds the package the AI service reads a book media from: the media's title and description
 * and, per page (at most maxPages), its leaf number, size and image URL, from the book's page
 * description at its source URL (read through BookInfoManager).
 */
@Service
public class AiBookPackageBuilder {
    /**
     * Used only for the media lookup; setInsight replaces it.
     */
    @Autowired
    private InsightFacade insight;

    /**
     * Supplies the processing folder handed to BookInfoManager, looked up in the current locale.
     */
    @Autowired
    private MessageSource messageSource;

    /** The package; IllegalArgumentException when the media is not one of that collection. */
    @SuppressWarnings("unchecked")
    public AiBookPackage buildBookPackage(String collectionId, String mediaId, String bookSourceUrl, Integer maxPages)
            throws IOException {
        // The collection check runs first, so a media of another collection fails before the
        // facade or the book source is touched.
        if (!collectionId.equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId))) {
            throw new IllegalArgumentException("media " + mediaId + " is not in collection " + collectionId);
        }
        Media media = insight.getMedia(null, mediaId);
        if (media == null) {
            throw new IllegalArgumentException("unknown media " + mediaId);
        }
        // With a null default, a missing message key gives a null folder rather than an exception
        // from the message source.
        Map<String, Object> details = BookInfoManager.getBookDetails(bookSourceUrl, messageSource.getMessage(
                MessageManager.MessageKeys.BOOK_ARCHIVE_PROCESSING_FOLDER.getCode(), null, null, LocaleContextHolder.getLocale()));
        // A value that is absent or not a list becomes empty; with no leaf numbers the package has
        // no pages and a total of zero.
        List<String> leafs = list(details.get("leafNumbers"));
        List<String> widths = list(details.get("pageWidths"));
        List<String> heights = list(details.get("pageHeights"));
        AiBookPackage bookPackage = new AiBookPackage();
        bookPackage.collectionId = collectionId;
        bookPackage.mediaId = mediaId;
        bookPackage.title = media.getDisplayTitle();
        bookPackage.description = media.getDescription();
        bookPackage.bookSourceUrl = bookSourceUrl;
        // Counts every leaf even when maxPages keeps fewer pages in the package.
        bookPackage.totalPages = leafs.size();
        // Ten leafs with maxPages 3 give three pages, a null maxPages keeps all ten, and a
        // negative one gives none.
        int count = maxPages == null ? leafs.size() : Math.min(maxPages.intValue(), leafs.size());
        for (int i = 0; i < count; i++) {
            // Padding with zeros and keeping the last four characters names the page image, so
            // leaf 7 becomes 0007 and leaf 12 becomes 0012.
            String leaf = ("000" + leafs.get(i));
            Page page = new Page();
            // The zero-based position in the list, not the leaf number.
            page.pageNumber = i;
            page.leafNumber = leafs.get(i);
            // A width or height list shorter than the leaf list leaves the later pages at 0.
            page.width = i < widths.size() ? Integer.parseInt(widths.get(i)) : 0;
            page.height = i < heights.size() ? Integer.parseInt(heights.get(i)) : 0;
            page.imageUrl = details.get("pageUrlPrefix") + "&zip=" + details.get("zip") + "&page="
                    + leaf.substring(leaf.length() - 4) + "." + details.get("imageFormat");
            bookPackage.pages.add(page);
        }
        return bookPackage;
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object value) {
        return value instanceof List ? (List<String>) value : Collections.<String>emptyList();
    }

    public void setInsight(InsightFacade insight) { this.insight = insight; }

    /** The package handed to the AI service as JSON. */
    public static class AiBookPackage {
        private String collectionId;
        private String mediaId;
        private String title;
        private String description;
        private String bookSourceUrl;
        private int totalPages;
        private final List<Page> pages = new ArrayList<Page>();

        public String getCollectionId() { return collectionId; }
        public String getMediaId() { return mediaId; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getBookSourceUrl() { return bookSourceUrl; }
        public int getTotalPages() { return totalPages; }
        public List<Page> getPages() { return pages; }
    }

    /** One page of the book. */
    public static class Page {
        private int pageNumber;
        private String leafNumber;
        private int width;
        private int height;
        private String imageUrl;

        public int getPageNumber() { return pageNumber; }
        public String getLeafNumber() { return leafNumber; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public String getImageUrl() { return imageUrl; }
    }
}
