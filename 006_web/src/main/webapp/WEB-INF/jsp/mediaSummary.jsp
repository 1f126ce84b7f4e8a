<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List, com.selmevia.insight.core.domain.MediaFieldValue" %>
<%-- A media's summary (/view/mediaSummary?mediaId=M): its field values (object). --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<dl>
<% if (request.getAttribute("object") != null) { for (Object o : (List<?>) request.getAttribute("object")) { MediaFieldValue value = (MediaFieldValue) o; %>
<dt><%= esc(value.getField().getDisplayName()) %></dt><dd><%= esc(value.getValue()) %></dd>
<% } } %>
</dl>
