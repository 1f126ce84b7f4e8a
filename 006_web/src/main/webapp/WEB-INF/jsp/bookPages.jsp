<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.Media" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- Thumbnails of a book's pages (MediaBookController /media/book/showAllPagesThumbnail): one link
     per page of the current result page (searchResult), with the paging (pagedResults). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:escapeBody htmlEscape="true">${media.displayTitle}</spring:escapeBody></title></head>
<body>
<p class="error"><spring:escapeBody htmlEscape="true">${errorMessage}</spring:escapeBody></p>
<ul class="pages">
<%
com.selmevia.insight.core.domain.search.MediaSearchResult result =
        (com.selmevia.insight.core.domain.search.MediaSearchResult) request.getAttribute("searchResult");
if (result != null) {
    for (Object item : result.getResults()) {
        Media bookPage = (Media) item;
%>
<li><a href="<%= org.springframework.web.util.HtmlUtils.htmlEscape(bookPage.getUrlSize3()) %>"><img src="<%= org.springframework.web.util.HtmlUtils.htmlEscape(bookPage.getUrlSize0()) %>" alt=""><%= org.springframework.web.util.HtmlUtils.htmlEscape(bookPage.getDisplayTitle()) %></a></li>
<%
    }
}
%>
</ul>
<p class="paging">${pagedResults.currentPage} / ${pagedResults.pageCount}</p>
</body>
</html>
