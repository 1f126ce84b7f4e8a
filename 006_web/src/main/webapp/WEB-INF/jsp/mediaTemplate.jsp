<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The media template page of the detail page's viewer frame (luna:mediaTemplate, mediaTemplate=1): the
     template directory (tpath), page (view) and file type (ext) the viewer is chosen by, and the media
     (mediaId, for books). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Media</title></head>
<body>
<div id="mediaTemplate" data-tpath="<spring:escapeBody htmlEscape="true">${param.tpath}</spring:escapeBody>"
     data-view="<spring:escapeBody htmlEscape="true">${param.view}</spring:escapeBody>"
     data-ext="<spring:escapeBody htmlEscape="true">${param.ext}</spring:escapeBody>"
     data-media="<spring:escapeBody htmlEscape="true">${param.mediaId}</spring:escapeBody>"></div>
</body>
</html>
