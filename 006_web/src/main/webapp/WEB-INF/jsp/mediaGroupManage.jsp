<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.MediaGroup, com.selmevia.insight.core.domain.search.MediaResult" %>
<%-- Manage or organize a media group (MediaGroupsController /user/groups/manage, /organize): its media in
     order; copy, move or remove the selected ones (actionType, targetGroup). --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% MediaGroup group = (MediaGroup) request.getAttribute("formBackingObject"); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><%= esc(group.getDisplayName()) %></title></head>
<body>
<h1><%= esc(group.getDisplayName()) %></h1>
<form method="post" action="<%= request.getContextPath() %>/servlet/user/groups/manage">
<input type="hidden" name="mgid" value="<%= group.getId() %>">
<ol>
<% for (Object item : (java.util.List<?>) request.getAttribute("media")) { MediaResult media = (MediaResult) item; %>
<li><label><input type="checkbox" name="selectedMedia" value="<%= esc(media.getIdentity()) %>"> <%= esc(media.getIdentity()) %></label></li>
<% } %>
</ol>
<select name="targetGroup">
<% for (Object item : (java.util.List<?>) request.getAttribute("myMediaGroups")) { MediaGroup target = (MediaGroup) item; %>
<option value="<%= target.getId() %>"><%= esc(target.getDisplayName()) %></option>
<% } %>
</select>
<button name="actionType" value="copyTo">Copy</button>
<button name="actionType" value="moveTo">Move</button>
<button name="actionType" value="remove">Remove</button>
</form>
</body>
</html>
