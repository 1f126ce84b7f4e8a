<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<%-- Search of online image sources (OnlineMediaSearchController /user/onlineMediaSearch): a found
     image is kept in the viewer and added to the user's default group through
     /user/saveExternalObjectData (title, objectId, objectOwnerId, urlSize0-4, originatingUrl,
     copyright, desc). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Online media search</title></head>
<body>
<form method="get" action="${pageContext.request.contextPath}/servlet/user/onlineMediaSearch">
<label>Tag <input name="tag" value="<spring:escapeBody htmlEscape="true">${tag}</spring:escapeBody>"></label>
<label>Owner <input name="username" value="<spring:escapeBody htmlEscape="true">${username}</spring:escapeBody>"></label>
<button type="submit">Search</button>
</form>
<form:form modelAttribute="formBackingObject" method="post" action="${pageContext.request.contextPath}/servlet/user/saveExternalObjectData">
<label>Group <form:select path="defaultGroupId" items="${groups}" itemValue="id" itemLabel="displayName"/></label>
</form:form>
</body>
</html>
