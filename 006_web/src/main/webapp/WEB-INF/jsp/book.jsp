<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The book reader page of a book media (MediaBookController /media/book/showBook): the pages are
     read from /media/book/fetchBookPageImages?mediaId=...; an errorMessage is shown instead when
     the media may not be seen. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:escapeBody htmlEscape="true">${media.displayTitle}</spring:escapeBody></title></head>
<body>
<p class="error"><spring:escapeBody htmlEscape="true">${errorMessage}</spring:escapeBody></p>
<h1><spring:escapeBody htmlEscape="true">${media.displayTitle}</spring:escapeBody></h1>
<div id="book" data-pages-url="${pageContext.request.contextPath}/servlet/media/book/fetchBookPageImages?mediaId=<spring:escapeBody htmlEscape="true">${media.identity}</spring:escapeBody>"></div>
</body>
</html>
