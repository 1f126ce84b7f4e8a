<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- Uploading media (MediaUploadController /myMedia/uploadMedia): the formats the credentials allow; a ticket
     from /myMedia/uploadTicket lets the media processor take the files, and /myMedia/getUploadedMediaList?ticketId=T
     lists the media inscribed under it. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Upload media</title></head>
<body>
<ul class="formats">
<% for (String format : (String[]) request.getAttribute("supportedMediaFormats")) { %>
<li><%= org.springframework.web.util.HtmlUtils.htmlEscape(format) %></li>
<% } %>
</ul>
<p><a href="<%= request.getContextPath() %>/servlet/myMedia/uploadTicket">Get an upload ticket</a></p>
</body>
</html>
