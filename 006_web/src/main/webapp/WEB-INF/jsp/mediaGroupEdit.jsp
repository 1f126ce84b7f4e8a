<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.MediaGroup" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- Create, edit or clone a media group (MediaGroupsController /user/groups/create, /properties, /clone);
     posts to /user/groups/properties/submit. --%>
<%! private static String esc(Object o) { return o == null ? "" : org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% MediaGroup group = request.getAttribute("formBackingObject") instanceof MediaGroup
       ? (MediaGroup) request.getAttribute("formBackingObject") : new MediaGroup(); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Media group</title></head>
<body>
<% if (request.getAttribute("errors") != null) { for (Object error : (java.util.List<?>) request.getAttribute("errors")) { pageContext.setAttribute("error", error); %>
<p class="errors"><spring:message message="${error}" htmlEscape="true"/></p><% } } %>
<form method="post" action="<%= request.getContextPath() %>/servlet/user/groups/properties/submit">
<% if (group.getId() > 0) { %><input type="hidden" name="mgid" value="<%= group.getId() %>"><% } %>
<% if (request.getAttribute("cloneGroup") != null) { %><input type="hidden" name="cloneGroup" value="true"><% } %>
<input type="hidden" name="returnUrl" value="<%= esc(request.getAttribute("returnUrl")) %>">
<label>Name <input name="displayName" value="<%= esc(group.getDisplayName()) %>"></label>
<label>Description <textarea name="description"><%= esc(group.getDescription()) %></textarea></label>
<label><input type="checkbox" name="publiclyViewable" value="true"<%= group.isPubliclyViewable() ? " checked" : "" %>> public</label>
<input type="hidden" name="_publiclyViewable" value="on">
<label><input type="checkbox" name="defaultMediaGroup" value="<%= group.getId() > 0 ? String.valueOf(group.getId()) : "" %>"> default group</label>
<button>Save</button>
</form>
</body>
</html>
