<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.MediaGroup" %>
<%-- Media groups (MediaGroupsController /groups, /groups/search, /groups/all): the public groups
     (publicMediaGroups, or allMediaGroups), the user's own (myMediaGroups) and the search forms. --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% String ctx = request.getContextPath() + "/servlet"; %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Media groups</title></head>
<body>
<form action="<%= ctx %>/groups/search"><input name="searchText"> <input name="userSearchText">
<label><input type="checkbox" name="includeLocked"> locked</label> <button>Search</button></form>
<% for (String list : new String[] {"publicMediaGroups", "allMediaGroups", "myMediaGroups"}) {
     java.util.List<?> groups = (java.util.List<?>) request.getAttribute(list);
     if (groups == null) { continue; } %>
<h2><%= list %></h2>
<ul>
<% for (Object item : groups) { MediaGroup group = (MediaGroup) item; %>
<li><a href="<%= ctx %>/user/groups/manage?mgid=<%= group.getId() %>"><%= esc(group.getDisplayName()) %></a></li>
<% } %>
</ul>
<% } %>
<% if (request.getAttribute("totalGroupCount") != null) { %><p>Groups: <%= request.getAttribute("totalGroupCount") %></p><% } %>
</body>
</html>
