/*
 * Turns a query string into search criteria. parse splits the query into plain terms, field values
 * and a LIMIT of collection ids, which it resolves against the collections passed in. findAllMedia
 * and findSpecificMedia instead widen the search to whole collections or narrow it to listed
 * media. parseCustomFacetValues and isW4FilteredSearch match field values against mediaFields, so
 * setMediaFields must be called before them, and setAnnotationSearch must be called before parse.
 * A query that leaves nothing to search in throws InvalidSearchQuery.
 */
package com.selmevia.insight.core.domain.search;

import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.utils.InsightCoreUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What a media or annotation search looks for: free-text terms, field values, specific media,
 * the collections it is limited to ("LIMIT:id1,id2" in the query) and the sort fields.
 */
public class MediaSearchCriteria implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Prefix of the token naming collection ids, as in LIMIT:c1,c2; parse reads it as a limit, and
     * parseTerms leaves it out.
     */
    private static final String LIMIT = "LIMIT:";

    private transient Authenticable authenticable;
    private transient org.springframework.context.MessageSource messageSource;
    private List<SearchFieldValue> cfFieldValues = new ArrayList<SearchFieldValue>();
    private String description;
    /**
     * Null until setW4FilteredSearch is called; while it is null, isW4FilteredSearch works the
     * answer out from the field values.
     */
    private Boolean w4FilteredSearch;
    private final List<String> terms = new ArrayList<String>();
    /**
     * parse clears terms but only appends here, so field values from an earlier parse, add or
     * addAll stay.
     */
    private final List<SearchFieldValue> searchFieldValues = new ArrayList<SearchFieldValue>();
    /**
     * Empty means no limit chosen yet; no setter or method here leaves it null.
     */
    private List<MediaCollection> collectionLimit = new ArrayList<MediaCollection>();
    private List<String> specificMediaIds = new ArrayList<String>();
    private List<MediaField> mediaFields = new ArrayList<MediaField>();
    private final List<MediaField> sortFields = new ArrayList<MediaField>();
    /**
     * Set by findAllMedia; makes isEmpty false even with no terms, field values or media.
     */
    private boolean allMedia;
    private boolean annotationSearch;
    private boolean sortOrder;
    private boolean sortByRequest;

    /**
     * Reads the query's terms and its LIMIT among the collections the searcher may see (all of them
     * without a LIMIT); a query with no collections to search, or a LIMIT naming none of them, is refused.
     */
    public void parse(String query, List<MediaCollection> collections) {
        // The three-argument parse sets collectionLimit only when it reads a LIMIT; otherwise an
        // earlier limit stays, and with none the search spans every collection given.
        parse(query, collections, false);
        if (collectionLimit.isEmpty()) {
            collectionLimit = new ArrayList<MediaCollection>(collections);
        }
    }

    /** All media of the collection; a missing collection is refused. */
    public void findAllMedia(MediaCollection collection) {
        // Unlike the list form, this clears the terms and replaces any limit already read; field
        // values are kept.
        if (collection == null) {
            throw new InvalidSearchQuery("no media collection to search");
        }
        terms.clear();
        // Copied because Collections.singletonList is fixed-size; the copy can be changed like the
        // lists built on the other paths.
        collectionLimit = new ArrayList<MediaCollection>(java.util.Collections.singletonList(collection));
        allMedia = true;
    }

    /**
     * With exact set, every field value read gets EQUALS, whether it is quoted or not.
     */
    public void parse(String query, List<MediaCollection> collections, boolean exact) {
        if (collections == null || collections.isEmpty()) {
            throw new InvalidSearchQuery("no media collection to search");
        }
        terms.clear();
        // Stays null without a LIMIT token, leaving the current limit alone; an empty list, as
        // from LIMIT: alone, matches nothing and is refused below.
        List<String> limitIds = null;
        // The condition joins only the next field value and then goes back to AND: a|x OR b|y c|z
        // gives a|x AND, b|y OR, c|z AND. Annotation values neither use nor reset it.
        SearchFieldValue.Condition condition = SearchFieldValue.Condition.AND;
        // Spaces within double quotes do not split, so field|"Lisbon Harbour" stays one token.
        for (String token : (query == null ? "" : query.trim()).split("\\s+(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            // bar > 0 needs a field name before the bar, so |x is not read as a field value here.
            int bar = token.indexOf('|');
            int equals = token.indexOf('=');
            if ("OR".equals(token)) {
                condition = SearchFieldValue.Condition.OR;
            } else if (bar > 0 || (equals > 0 && (token.contains(SearchValue.RANGE) || token.startsWith("\"", equals + 1)))) {
                // A token with = is a field value only when its value is a range or quoted, as in
                // date=1900...1950; plain a=b becomes a term. When both signs appear the bar wins,
                // so a=b|c reads as field a=b with value c.
                int at = bar > 0 ? bar : equals;
                // A quoted value (field|"v" or field="v") is the field's whole value, not a part of it.
                searchFieldValues.add(new FieldSearchValue(token.substring(0, at), token.substring(at + 1).replace("\"", ""),
                        exact || token.startsWith("\"", at + 1) ? SearchFieldValue.Operator.EQUALS : null, condition));
                condition = SearchFieldValue.Condition.AND;
            } else if (annotationSearch && !token.isEmpty() && !token.startsWith(LIMIT)) {
                // Reached only in an annotation search, for tokens not read as field values; each
                // becomes annotation text instead of a term.
                AnnotationSearchFieldValue value = new AnnotationSearchFieldValue();
                value.parse(token);
                searchFieldValues.add(value);
            } else if (token.startsWith(LIMIT)) {
                // A later LIMIT token replaces an earlier one; empty ids, as in LIMIT:a,,b, are
                // skipped.
                limitIds = new ArrayList<String>();
                for (String id : token.substring(LIMIT.length()).split(",")) {
                    if (!id.isEmpty()) {
                        limitIds.add(id);
                    }
                }
            } else if (!token.isEmpty()) {
                terms.add(token);
            }
        }
        if (limitIds != null) {
            collectionLimit = new ArrayList<MediaCollection>();
            // Kept in the order of collections, and ids naming no given collection are dropped:
            // LIMIT:a,zz with collections a and b keeps only a.
            for (MediaCollection collection : collections) {
                if (limitIds.contains(collection.getId())) {
                    collectionLimit.add(collection);
                }
            }
            if (collectionLimit.isEmpty()) {
                throw new InvalidSearchQuery("none of the collections " + limitIds + " may be searched");
            }
        }
    }

    /** Searches every media of the collections (those of the LIMIT when one was read). */
    public void findAllMedia(List<MediaCollection> collections) {
        // A limit already read or set is kept and the collections argument is then ignored.
        if (collectionLimit.isEmpty()) {
            if (collections == null || collections.isEmpty()) {
                throw new InvalidSearchQuery("no media collection to search");
            }
            collectionLimit = new ArrayList<MediaCollection>(collections);
        }
        allMedia = true;
    }

    /** Searches only these media; refused when none lies in the collections given. */
    public void findSpecificMedia(List<String> mediaIds, List<MediaCollection> collections) {
        // An id is kept, in its place, when InsightCoreUtils finds its collection id among those
        // given; the result replaces any earlier specific ids.
        List<String> ids = new ArrayList<String>();
        for (String mediaId : mediaIds) {
            String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
            for (MediaCollection collection : collections == null ? new ArrayList<MediaCollection>() : collections) {
                if (collection.getId().equals(collectionId)) {
                    ids.add(mediaId);
                    break;
                }
            }
        }
        if (ids.isEmpty()) {
            throw new InvalidSearchQuery("the media " + mediaIds + " may not be searched");
        }
        specificMediaIds = ids;
    }

    /** True when nothing would be searched: no terms, field values, media or whole collections. */
    public boolean isEmpty() {
        // A collection limit alone does not count, so a query holding only LIMIT:a is empty.
        return terms.isEmpty() && searchFieldValues.isEmpty() && specificMediaIds.isEmpty() && !allMedia;
    }

    public void addAll(Collection<? extends SearchFieldValue> values) { searchFieldValues.addAll(values); }
    public List<SearchFieldValue> getSearchFieldValues() { return searchFieldValues; }
    public List<String> getTerms() { return terms; }

    /** The query's terms, its LIMIT term left out. */
    public List<String> parseTerms(String query) {
        List<String> found = new ArrayList<String>();
        // Splits on plain whitespace, unlike parse, so a|"x y" OR b gives a|"x, y", OR and b.
        for (String token : (query == null ? "" : query.trim()).split("\\s+")) {
            if (!token.isEmpty() && !token.startsWith(LIMIT)) {
                found.add(token);
            }
        }
        return found;
    }
    public void addSortField(MediaField field) {
        if (field != null) {
            sortFields.add(field);
        }
    }
    public List<MediaField> getSortFields() { return sortFields; }
    public Authenticable getAuthenticable() { return authenticable; }
    public void setAuthenticable(Authenticable authenticable) { this.authenticable = authenticable; }
    public List<MediaCollection> getCollectionLimit() { return collectionLimit; }
    public void setCollectionLimit(List<MediaCollection> collectionLimit) {
        // A non-null list is stored as it is, so the caller's later changes show through.
        this.collectionLimit = collectionLimit == null ? new ArrayList<MediaCollection>() : collectionLimit;
    }
    public List<String> getSpecificMediaIds() { return specificMediaIds; }
    public void setSpecificMediaIds(List<?> specificMediaIds) {
        this.specificMediaIds = new ArrayList<String>();
        for (Object id : specificMediaIds == null ? new ArrayList<Object>() : specificMediaIds) {
            this.specificMediaIds.add(String.valueOf(id));
        }
    }

    /** The field values of the query whose field is a facet field of the media fields. */
    public void parseCustomFacetValues() {
        // Rebuilt on each call. Field names match ignoring case, and the break adds each value
        // once, even when several facet fields share its name.
        cfFieldValues = new ArrayList<SearchFieldValue>();
        for (SearchFieldValue value : searchFieldValues) {
            for (MediaField field : mediaFields == null ? new ArrayList<MediaField>() : mediaFields) {
                if (field.isFacetField() && field.getFieldName().equalsIgnoreCase(value.getField())) {
                    cfFieldValues.add(value);
                    break;
                }
            }
        }
    }
    public List<SearchFieldValue> getCfFieldValues() { return cfFieldValues; }

    /** True when a field value searches a who/what/where/when field (unless set otherwise). */
    public boolean isW4FilteredSearch() {
        if (w4FilteredSearch != null) {
            return w4FilteredSearch;
        }
        for (SearchFieldValue value : searchFieldValues) {
            // A W4SearchFieldValue always counts; any other value counts when its field name
            // matches, ignoring case, a media field with a W4 type.
            if (value instanceof W4SearchFieldValue) {
                return true;
            }
            for (MediaField field : mediaFields == null ? new ArrayList<MediaField>() : mediaFields) {
                if (field.getW4Type() != null && field.getFieldName().equalsIgnoreCase(value.getField())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setW4FilteredSearch(boolean w4FilteredSearch) { this.w4FilteredSearch = w4FilteredSearch; }

    public void add(SearchFieldValue value) { searchFieldValues.add(value); }

    public String getDescription() { return getDescription(true); }

    /** The query as read: terms and field values (with AND/OR), then the collections searched when asked for. */
    public String getDescription(boolean withCollections) {
        // A set description is returned as is, whatever withCollections asks.
        if (description != null) {
            return description;
        }
        // Separators are added only once the text is non-empty. Example: term harbour, a|x, then
        // OR b|y, limited to collection Maps, gives "harbour AND a|x OR b|y in Maps".
        StringBuilder text = new StringBuilder(String.join(" ", terms));
        for (SearchFieldValue value : searchFieldValues) {
            if (text.length() > 0) {
                text.append(value instanceof FieldSearchValue && ((FieldSearchValue) value).getCondition()
                        == SearchFieldValue.Condition.OR ? " OR " : " AND ");
            }
            text.append(value.getField()).append('|').append(value.getSearchValues().isEmpty() ? ""
                    : value.getSearchValues().get(0).getValue());
        }
        if (withCollections && collectionLimit != null && !collectionLimit.isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (MediaCollection collection : collectionLimit) {
                names.add(collection.getCollectionName());
            }
            text.append(" in ").append(String.join(", ", names));
        }
        return text.toString().trim();
    }
    public void setDescription(String description) { this.description = description; }
    public void setMessageSource(org.springframework.context.MessageSource messageSource) { this.messageSource = messageSource; }

    @Override
    public String toString() { return getDescription(false); }
    public List<MediaField> getMediaFields() { return mediaFields; }
    public void setMediaFields(List<MediaField> mediaFields) { this.mediaFields = mediaFields; }
    public boolean isAnnotationSearch() { return annotationSearch; }
    public void setAnnotationSearch(boolean annotationSearch) { this.annotationSearch = annotationSearch; }
    /** True for descending order. */
    public boolean isSortOrder() { return sortOrder; }
    public void setSortOrder(boolean sortOrder) { this.sortOrder = sortOrder; }
    public boolean getSortByRequest() { return sortByRequest; }
    public void setSortByRequest(boolean sortByRequest) { this.sortByRequest = sortByRequest; }
}
