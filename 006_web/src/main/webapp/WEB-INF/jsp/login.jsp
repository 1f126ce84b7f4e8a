<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The sign-in form (LoginController); posts to /servlet/login. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:message code="login.title"/></title></head>
<body>
<h1><spring:message code="login.title"/></h1>
<% if (request.getAttribute("error") != null) { %>
<p class="error"><spring:message code="${error}"/></p>
<% } %>
<form method="post" action="${pageContext.request.contextPath}/servlet/login">
  <input type="hidden" name="returnUrl" value="<spring:escapeBody htmlEscape="true">${returnUrl}</spring:escapeBody>">
  <label><spring:message code="login.username"/> <input name="username" autocomplete="username"></label>
  <label><spring:message code="login.password"/> <input name="password" type="password" autocomplete="current-password"></label>
  <button type="submit"><spring:message code="login.submit"/></button>
</form>
</body>
</html>
