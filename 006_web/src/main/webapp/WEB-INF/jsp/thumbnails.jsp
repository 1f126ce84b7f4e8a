<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List, org.apache.commons.lang3.tuple.Pair, com.selmevia.insight.core.domain.MediaField, com.selmevia.insight.core.domain.search.MediaResult, com.selmevia.insight.core.domain.search.MediaSearchResult, com.selmevia.insight.core.domain.search.AnnotationResult, com.selmevia.insight.core.domain.search.AnnotationSearchResult, com.selmevia.insight.core.search.facet.Facet, com.selmevia.insight.core.search.facet.W4Facets" %>
<%-- Result pages of ThumbnailViewController (all media, collection, search, group, my media, annotation
     search): the title, an error message, the media or annotations found (searchResult) or media ids (mediaIds), the
     who/what/where/when facets (facets) and the custom facets (customFacets: field and its facets). --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% MediaSearchResult sr = request.getAttribute("searchResult") instanceof MediaSearchResult ? (MediaSearchResult) request.getAttribute("searchResult") : null;
   AnnotationSearchResult asr = request.getAttribute("searchResult") instanceof AnnotationSearchResult ? (AnnotationSearchResult) request.getAttribute("searchResult") : null;
   W4Facets facets = request.getAttribute("facets") instanceof W4Facets ? (W4Facets) request.getAttribute("facets") : null;
   List<Pair> customFacets = (List<Pair>) request.getAttribute("customFacets"); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><%= esc(request.getAttribute("title")) %></title></head>
<body>
<h1><%= esc(request.getAttribute("title")) %></h1>
<% if (request.getAttribute("errorMessage") != null) { %><p class="error"><%= esc(request.getAttribute("errorMessage")) %></p><% } %>
<% if (sr != null) { %>
<p><%= sr.getTotalNumberOfResults() %> results</p>
<ol>
<% for (MediaResult result : sr.getResults()) { %>
<li data-id="<%= esc(result.getIdentity()) %>"><%= esc(result.getDisplayName() == null ? result.getIdentity() : result.getDisplayName()) %></li>
<% } %>
</ol>
<% } %>
<% if (asr != null) { %>
<ol>
<% for (AnnotationResult result : asr.getResults()) { %>
<li class="annotation" data-media="<%= esc(result.getMediaId()) %>"><%= esc(result.getDisplayName()) %></li>
<% } %>
</ol>
<% } %>
<% if (request.getAttribute("mediaIds") != null) { for (Object id : (List<?>) request.getAttribute("mediaIds")) { %>
<p data-id="<%= esc(id) %>"><%= esc(id) %></p>
<% } } %>
<% if (facets != null) { List<?>[] typed = {facets.getWho(), facets.getWhat(), facets.getWhere(), facets.getWhen()};
     String[] names = {"Who", "What", "Where", "When"};
     for (int t = 0; t < typed.length; t++) { if (!typed[t].isEmpty()) { %>
<h2><%= names[t] %></h2><ul>
<% for (Object f : typed[t]) { Facet facet = (Facet) f; %><li class="facet"><%= esc(facet.getValue()) %> (<%= facet.getCount() %>)</li><% } %>
</ul>
<% } } } %>
<% if (customFacets != null) { for (Pair pair : customFacets) { %>
<h2><%= esc(((MediaField) pair.getKey()).getDisplayName()) %></h2><ul>
<% for (Object f : (List<?>) pair.getValue()) { Facet facet = (Facet) f; %><li class="customFacet"><%= esc(facet.getValue()) %> (<%= facet.getCount() %>)</li><% } %>
</ul>
<% } } %>
</body>
</html>
