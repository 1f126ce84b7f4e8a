<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.Media, com.selmevia.insight.core.domain.search.MediaResult, com.selmevia.insight.core.domain.search.MediaSearchResult" %>
<%-- Slide show of a group's or a search's images (SlideShowController /slideshow/group/*?mgid=G,
     /slideshow/search/**?q=Q): the first batch (sr), the number of media (maxNumMedia), the way back (returnUrl);
     further batches come as JSON with batch=1&offset=N&idList=... --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% MediaSearchResult sr = (MediaSearchResult) request.getAttribute("sr"); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><%= esc(request.getAttribute("title") == null ? "Slide show" : request.getAttribute("title")) %></title></head>
<body>
<p><a href="<%= esc(request.getAttribute("returnUrl")) %>">Back</a> (<%= request.getAttribute("maxNumMedia") %> media)</p>
<ol>
<% if (sr != null) { for (MediaResult result : sr.getResults()) { Media media = result instanceof Media ? (Media) result : null; %>
<li data-id="<%= esc(result.getIdentity()) %>"><% if (media != null) { %><img src="<%= esc(media.getLargestUrlAvailable()) %>" alt="<%= esc(media.getDisplayTitle()) %>"> <%= esc(media.getDisplayTitle()) %><% } else { %><%= esc(result.getIdentity()) %><% } %></li>
<% } } %>
</ol>
</body>
</html>
