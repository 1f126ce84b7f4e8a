<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The page a tiny URL of a shared chat answer gives: posts its message token to the search of the
     media the answer names. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Luna</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="${pageContext.request.contextPath}/servlet/view/search">
<input type="hidden" name="message_token" value="<spring:escapeBody htmlEscape="true">${message_token}</spring:escapeBody>">
<noscript><button type="submit">Continue</button></noscript>
</form>
</body>
</html>
