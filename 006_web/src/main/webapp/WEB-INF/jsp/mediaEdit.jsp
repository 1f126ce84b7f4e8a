<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.ExternalMedia" %>
<%-- Editing uploaded media (MediaUploadController /myMedia/showEdit): posts mediaCount and, per media i,
     mediaId{i}, title{i}, description{i}, copyright{i}, tag{i} to /myMedia/update. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Edit my media</title></head>
<body>
<% java.util.List<?> list = (java.util.List<?>) request.getAttribute("media"); %>
<form method="post" action="<%= request.getContextPath() %>/servlet/myMedia/update">
<input type="hidden" name="mediaCount" value="<%= list.size() %>">
<% for (int i = 0; i < list.size(); i++) { ExternalMedia media = (ExternalMedia) list.get(i); %>
<fieldset>
<input type="hidden" name="mediaId<%= i %>" value="<%= media.getMediaId() %>">
<label>Title <input name="title<%= i %>" value="<%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getDisplayTitle())) %>"></label>
<label>Description <input name="description<%= i %>" value="<%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getDescription())) %>"></label>
<label>Copyright <input name="copyright<%= i %>" value="<%= org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(media.getCopyright())) %>"></label>
<label>Tag <input name="tag<%= i %>"></label>
</fieldset>
<% } %>
<button type="submit">Save</button>
</form>
</body>
</html>
