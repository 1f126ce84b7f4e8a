<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The page a tiny URL of a media detail page answers: Open Graph tags for link previews (title,
     description, image), then on to the detail page. --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta property="og:title" content="<spring:escapeBody htmlEscape="true">${ogTitle}</spring:escapeBody>">
<meta property="og:description" content="<spring:escapeBody htmlEscape="true">${ogDesc}</spring:escapeBody>">
<meta property="og:image" content="<spring:escapeBody htmlEscape="true">${ogImageUrl}</spring:escapeBody>">
<meta http-equiv="refresh" content="0;url=<spring:escapeBody htmlEscape="true">${viewUrl}</spring:escapeBody>">
<title><spring:escapeBody htmlEscape="true">${ogTitle}</spring:escapeBody></title>
</head>
<body><a href="<spring:escapeBody htmlEscape="true">${viewUrl}</spring:escapeBody>"><spring:escapeBody htmlEscape="true">${ogTitle}</spring:escapeBody></a></body>
</html>
