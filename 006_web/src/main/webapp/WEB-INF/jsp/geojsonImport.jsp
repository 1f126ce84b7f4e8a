<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The GeoJSON import page (GeoJsonImportPageController): hands the page's settings (CSRF token
     and header, API and page addresses, profiles, limits, job id) to scripts as JSON; the JSON is
     already escaped for a script element. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><spring:message code="geojson.title"/></title></head>
<body>
<h1><spring:message code="geojson.title"/></h1>
<noscript><spring:message code="geojson.script.required"/></noscript>
<script type="application/json" id="geojson-import-bootstrap">${bootstrapJson}</script>
</body>
</html>
