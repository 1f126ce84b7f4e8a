<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.MediaGroup, com.selmevia.insight.core.domain.ExternalMedia" %>
<%-- A user's uploaded media (MediaUploadController /myMedia/manage): select media, then copy them to a
     group (actionType=copyTo, targetGroup), remove them (actionType=remove) or edit them (actionType=edit). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>My media</title></head>
<body>
<% if (request.getAttribute("alert") != null) { %><p class="alert"><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("alert"))) %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/servlet/myMedia/manage">
<ul>
<% for (Object item : (java.util.List<?>) request.getAttribute("media")) { ExternalMedia media = (ExternalMedia) item; %>
<li><label><input type="checkbox" name="selectedMedia" value="<%= media.getMediaId() %>"> <%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getDisplayTitle())) %></label></li>
<% } %>
</ul>
<select name="targetGroup">
<% for (Object item : (java.util.List<?>) request.getAttribute("myMediaGroups")) { MediaGroup group = (MediaGroup) item; %>
<option value="<%= group.getId() %>"><%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(group.getDisplayName())) %></option>
<% } %>
</select>
<button name="actionType" value="copyTo">Copy to group</button>
<button name="actionType" value="edit">Edit</button>
<button name="actionType" value="remove">Remove</button>
</form>
</body>
</html>
