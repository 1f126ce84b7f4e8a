<%@ page contentType="application/rss+xml;charset=UTF-8" pageEncoding="UTF-8" %><?xml version="1.0" encoding="UTF-8"?>
<%@ page import="com.selmevia.insight.core.domain.search.MediaResult, com.selmevia.insight.core.domain.search.MediaSearchResult" %>
<%-- The results of a thumbnail page as RSS items (ThumbnailViewController, blankTemplate=true&mode=rss):
     each media's name, linked to its detail page. --%>
<%! private static String esc(Object o) { return o == null ? "" : org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% MediaSearchResult sr = request.getAttribute("searchResult") instanceof MediaSearchResult ? (MediaSearchResult) request.getAttribute("searchResult") : null;
   String site = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/servlet"; %>
<rss version="2.0"><channel>
<title><%= esc(request.getAttribute("title")) %></title>
<link><%= esc(site) %></link>
<description><%= esc(request.getAttribute("title")) %></description>
<% if (sr != null) { for (MediaResult result : sr.getResults()) { %>
<item><title><%= esc(result.getDisplayName() == null ? result.getIdentity() : result.getDisplayName()) %></title><link><%= esc(site + "/detail/" + result.getIdentity()) %></link><guid><%= esc(result.getIdentity()) %></guid></item>
<% } } %>
</channel></rss>
