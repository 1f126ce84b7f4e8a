<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.search.facet.Facet, com.selmevia.insight.web.search.facet.FacetPagedResults" %>
<%-- Browse by title (BrowseByCategoryController /browseByTitle/{letter or Other}): the facet values
     starting with the letter, in pages named by their ranges ("Aa-Ab"); ?page=N opens page N. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("title"))) %></title></head>
<body>
<%
FacetPagedResults paging = (FacetPagedResults) request.getAttribute("facetPagedResults");
if (paging != null) {
%>
<ol class="pages">
<%  for (int i = 0; i < paging.getTotalNumberOfPages(); i++) { %>
<li><a href="?page=<%= i %>"><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(paging.getPages().get(i).getDisplayName())) %></a></li>
<%  } %>
</ol>
<ul>
<%  for (Object item : paging.getCurrentFacets()) { Facet facet = (Facet) item; %>
<li><a href="<%= request.getContextPath() %>/servlet/view/search?q=<%= java.net.URLEncoder.encode(facet.getValue(), "UTF-8") %>"><%= org.springframework.web.util.HtmlUtils.htmlEscape(facet.getValue()) %></a> (<%= facet.getCount() %>)</li>
<%  } %>
</ul>
<% } %>
</body>
</html>
