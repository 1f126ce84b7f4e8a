<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.selmevia.insight.core.domain.Presentation" %>
<%-- Playback of a presentation (SlideShowController /playback/presentation/*?pid=P): its name and the way
     back; the slides come as JSON from /slideshow/fetchSlides?pid=P. --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% Presentation presentation = (Presentation) request.getAttribute("presentation"); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Presentation</title></head>
<body>
<% if (presentation == null) { %><p>The presentation is unknown or you may not see it.</p><% } else { %>
<h1><%= esc(presentation.getDisplayName()) %></h1>
<p><a href="<%= esc(request.getAttribute("returnUrl")) %>">Back</a></p>
<div id="slides" data-src="<%= request.getContextPath() %>/servlet/slideshow/fetchSlides?pid=<%= presentation.getId() %>"></div>
<% } %>
</body>
</html>
