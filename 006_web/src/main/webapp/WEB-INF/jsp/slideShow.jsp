<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List, com.selmevia.insight.core.domain.Media, com.selmevia.insight.core.domain.search.MediaResult, com.selmevia.insight.core.domain.search.MediaSearchResult, com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult" %>
<%-- Slide show of a group's, a search's or a collection's images (SlideShowController /slideshow/group/*?mgid=G,
     /slideshow/search/**?q=Q, /slideshow/collection/**?cid=C): the first batch (sr, or media for a collection), the
     number of media (maxNumMedia), the way back (returnUrl, when the controller gives one);
     further batches come as JSON with batch=1&os=N&idList=... --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); }
    /** The largest image a media, or a result that carries its image addresses, holds; null when none. */
    private static String image(MediaResult result) {
        if (result instanceof Media) return ((Media) result).getLargestUrlAvailable();
        if (result instanceof LuceneMediaResult) { LuceneMediaResult found = (LuceneMediaResult) result;
            for (String url : new String[] {found.getUrlSize4(), found.getUrlSize3(), found.getUrlSize2(), found.getUrlSize1(), found.getUrlSize0()}) {
                if (url != null) return url;
            } }
        return null;
    } %>
<% MediaSearchResult sr = (MediaSearchResult) request.getAttribute("sr");
   List<? extends MediaResult> slides = sr != null ? sr.getResults() : (List<Media>) request.getAttribute("media"); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><%= esc(request.getAttribute("title") == null ? "Slide show" : request.getAttribute("title")) %></title></head>
<body>
<p><% if (request.getAttribute("returnUrl") != null) { %><a href="<%= esc(request.getAttribute("returnUrl")) %>">Back</a> <% } %>(<%= request.getAttribute("maxNumMedia") %> media)</p>
<ol>
<% if (slides != null) { for (MediaResult result : slides) {
       String name = String.valueOf(result.getDisplayName() == null ? result.getIdentity() : result.getDisplayName());
       String url = image(result); %>
<li data-id="<%= esc(result.getIdentity()) %>"><% if (url != null) { %><img src="<%= esc(url) %>" alt="<%= esc(name) %>"> <% } %><%= esc(name) %></li>
<% } } %>
</ol>
</body>
</html>
