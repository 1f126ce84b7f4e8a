<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- The password page of a protected media group (/groups/passwordRequest?mgid=G&returnUrl=U) or presentation
     (?pid=P&returnUrl=U): posts the password as mediaGroupPassword (presentationPassword) back to the page
     asked for (U, an address on this site), where MediaGroupPasswordRequiredInterceptor
     (PresentationPasswordRequiredInterceptor) keeps it in the session. --%>
<%! private static String esc(Object o) { return org.springframework.web.util.HtmlUtils.htmlEscape(String.valueOf(o)); } %>
<% String returnUrl = request.getParameter("returnUrl");
   if (returnUrl == null || !returnUrl.startsWith("/") || returnUrl.startsWith("//") || returnUrl.contains("\\")) {
       returnUrl = request.getContextPath() + "/servlet/groups";
   } %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Password required</title></head>
<body>
<% if (request.getParameter("failed") != null) { %><p class="error">The password is not correct.</p><% } %>
<form method="post" action="<%= esc(returnUrl) %>">
<label>Password <input type="password" name="<%= request.getParameter("pid") != null ? "presentationPassword" : "mediaGroupPassword" %>"></label>
<button>Open</button>
</form>
</body>
</html>
