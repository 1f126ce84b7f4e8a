<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- The page shown when the signed-in entity may not use a page. --%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Access</title></head>
<body><p class="error">You may not use this page.</p></body></html>
