<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<%-- The signed-in user's settings (UserSettingsController /user/settings): names, default group,
     page and thumbnail sizes, default collections, helpful tips and (local users) the password. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:message code="userSettings.title" text="Settings"/></title></head>
<body>
<p class="error"><spring:escapeBody htmlEscape="true">${errors[0].code}</spring:escapeBody></p>
<form:form modelAttribute="formBackingObject" method="post" action="${pageContext.request.contextPath}/servlet/user/settings">
<input type="hidden" name="returnUrl" value="<spring:escapeBody htmlEscape="true">${returnUrl}</spring:escapeBody>">
<label>First name <form:input path="firstName"/></label>
<label>Last name <form:input path="lastName"/></label>
<label>Default group <form:select path="defaultGroupId" items="${userGroups}" itemValue="id" itemLabel="displayName"/></label>
<label>Page size <form:input path="defaultPageSize"/></label>
<label>Thumbnail size <form:input path="defaultThumbnailSize"/></label>
<fieldset>Default collections <form:checkboxes path="defaultCollectionIds" items="${formBackingObject.mediaCollections}" itemValue="id" itemLabel="collectionName"/></fieldset>
<fieldset>Helpful tips <% java.util.List<?> tips = (java.util.List<?>) request.getAttribute("tipsMessages");
  String shown = String.valueOf(((com.selmevia.insight.core.domain.User) request.getAttribute("formBackingObject")).getDisplayHelpfulTips());
  for (int i = 0; i < tips.size(); i++) { pageContext.setAttribute("tip", tips.get(i)); %>
<label><input type="checkbox" name="displayHelpfulTips" value="${tip}"<%= i < shown.length() && shown.charAt(i) == '1' ? " checked" : "" %>> <spring:message code="${tip}"/></label><% } %></fieldset>
<label>Password <input type="password" name="password"></label>
<label>Confirm <input type="password" name="passwordConfirm"></label>
<button type="submit">Save</button>
</form:form>
</body>
</html>
