<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.Media, com.selmevia.insight.core.domain.LunaMedia, com.selmevia.insight.core.domain.MediaFieldValue" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%@ taglib prefix="luna" uri="/WEB-INF/luna.tld" %>
<%-- The detail page of one media (DetailViewController /detail/{mediaId}; also the heritage and
     simple widget forms): title, description, field values, the media template page for the
     media's file type (luna:mediaTemplate), the image viewer reading the IIIF manifest, the way
     back (luna:encodedUrl), the user's groups to add the media to; an errorMessage instead when
     refused. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:escapeBody htmlEscape="true">${media.displayTitle}</spring:escapeBody></title></head>
<body>
<p class="error"><spring:escapeBody htmlEscape="true">${errorMessage}</spring:escapeBody></p>
<%
Media media = (Media) request.getAttribute("media");
if (media != null) {
%>
<h1><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getDisplayTitle())) %></h1>
<p class="description"><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getDescription())) %></p>
<dl>
<%  if (media instanceof LunaMedia) {
        for (MediaFieldValue value : ((LunaMedia) media).getFieldValues()) { %>
<dt><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(value.getField().getDisplayName())) %></dt>
<dd><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(value.getValue())) %></dd>
<%      }
    } %>
</dl>
<iframe id="mediaTemplate" src="<luna:mediaTemplate media="${media}" templateDirectory="default" supportedFileExtensions="jpg,jp2,png,tif,mp3,mp4,pdf" view="detail" sourceMediaGroupId="0" skipDomain="true"/>"></iframe>
<% if (request.getAttribute("previous") != null) { %><a class="back" href="<luna:encodedUrl value="${previous}"/>">Back</a><% } %>
<div id="viewer" data-viewer="${viewerType}" data-manifest="${pageContext.request.contextPath}/servlet/iiif/m/<%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getIdentity())) %>/manifest"></div>
<form method="post" action="${pageContext.request.contextPath}/servlet/detail/submit">
<input type="hidden" name="mid" value="<%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getIdentity())) %>">
<select name="mgid"><%
    java.util.List<?> groups = (java.util.List<?>) request.getAttribute("myGroups");
    for (Object item : groups == null ? java.util.Collections.emptyList() : groups) {
        com.selmevia.insight.core.domain.MediaGroup group = (com.selmevia.insight.core.domain.MediaGroup) item; %>
<option value="<%= group.getId() %>"><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(group.getDisplayName())) %></option><%
    } %></select>
<button type="submit">Add to group</button>
</form>
<% } %>
</body>
</html>
