<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%-- The reCAPTCHA v3 check page (RecaptchaPageProtectionController /verify): gets a token for the
     site key named in the script URL, posts it to the validation URL and follows the answer's
     redirectUrl. --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8"><title><spring:message code="recaptcha.title"/></title>
<script src="<spring:escapeBody htmlEscape="true">${recaptchaScriptUrl}</spring:escapeBody>"></script>
</head>
<body>
<p><spring:message code="recaptcha.checking"/></p>
<div id="recaptcha-settings" data-validation-url="<spring:escapeBody htmlEscape="true">${validationUrl}</spring:escapeBody>"
     data-redirect-url="<spring:escapeBody htmlEscape="true">${redirectUrl}</spring:escapeBody>"
     data-script-url="<spring:escapeBody htmlEscape="true">${recaptchaScriptUrl}</spring:escapeBody>"></div>
<script>
  var settings = document.getElementById('recaptcha-settings').dataset;
  var siteKey = new URL(settings.scriptUrl).searchParams.get('render');
  grecaptcha.ready(function () {
    grecaptcha.execute(siteKey, {action: 'verify'}).then(function (token) {
      fetch(settings.validationUrl, {method: 'POST', headers: {'Content-Type': 'application/json'},
          body: JSON.stringify({token: token, redirectUrl: settings.redirectUrl})})
        .then(function (r) { return r.json(); })
        .then(function (answer) { if (answer.redirectUrl) { window.location = answer.redirectUrl; } });
    });
  });
</script>
</body>
</html>
