<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.search.facet.Facet, com.selmevia.insight.core.search.facet.W4Facets, com.selmevia.insight.web.PagedResults, java.util.List" %>
<%-- Browse by category (BrowseByCategoryController /browseByCategory): the who, what, where and when
     facets of the collections in context, each list paged by its own offset (os1 to os4); a facet
     links to the search of its field's whole value. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Browse by category</title></head>
<body>
<%
W4Facets facets = (W4Facets) request.getAttribute("facets");
if (facets != null) {
    Object[][] groups = {{"Who", facets.getWho(), request.getAttribute("pagedResults1")},
            {"What", facets.getWhat(), request.getAttribute("pagedResults2")},
            {"Where", facets.getWhere(), request.getAttribute("pagedResults3")},
            {"When", facets.getWhen(), request.getAttribute("pagedResults4")}};
    for (Object[] group : groups) {
        List<Facet> list = (List<Facet>) group[1];
        PagedResults paging = (PagedResults) group[2];
        int from = paging == null ? 0 : Math.min(paging.getOffset(), list.size());
        int to = paging == null ? list.size() : Math.min(list.size(), from + paging.getPageSize());
%>
<h2><%= group[0] %></h2>
<ul>
<%      for (Facet facet : list.subList(from, to)) { %>
<li><a href="<%= request.getContextPath() %>/servlet/view/search?q=<%= java.net.URLEncoder.encode(facet.getField() + "|\"" + facet.getValue() + "\"", "UTF-8") %>"><%= org.springframework.web.util.HtmlUtils.htmlEscape(facet.getValue()) %></a> (<%= facet.getCount() %>)</li>
<%      } %>
</ul>
<%
    }
}
%>
</body>
</html>
