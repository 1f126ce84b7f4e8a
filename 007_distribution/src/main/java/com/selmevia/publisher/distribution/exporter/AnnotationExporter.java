/*
 * Sends annotations to the Luna server and removes them there, reusing the parent exporter's HTTP
 * client and login. The class keeps its own login URL and credentials. The parent's login() reads
 * them through the getters overridden here, so login() must run before export or remove, which
 * post through the client it creates. Both calls serialize the annotation to XML and name the
 * acting user in an X-Luna-Run-As header.
 */
package com.selmevia.publisher.distribution.exporter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.selmevia.insight.core.domain.Annotation;

import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;

@Component
public class AnnotationExporter extends LunaMediaCollectionExporter {
    /**
     * Login URL and credentials separate from the parent's collectionExporter properties; they
     * take effect because the getters below override the parent's.
     */
    @Value("${annotationExporter.loginURL}")
	private String loginURL;

    @Value("${annotationExporter.createUrl}")
    private String createUrl;

    /**
     * Unlike the other properties here, this one has a built-in default when
     * annotationExporter.removeUrl is not configured.
     */
    @Value("${annotationExporter.removeUrl:http://localhost:8181/luna/servlet/annotation/library/remove}")
    private String removeUrl;

    @Value("${annotationExporter.authUsername}")
	private String authUsername;

    @Value("${annotationExporter.authPassword}")
	private String authPassword;

    private final Log logger = LogFactory.getLog(getClass());

    /**
     * Returns the annotation parsed from the server's XML reply, or null when serialization or the
     * POST throws; the failure is only logged.
     */
    public Annotation export (Annotation annot, String runAsUsername) {
        Annotation p = null;
        try {
            XmlMapper xmlMapper = new XmlMapper();
            String xml = xmlMapper.writeValueAsString(annot);

            HttpHeaders headers = new HttpHeaders();
            headers.add("X-Luna-Run-As", runAsUsername);

            p = lunaHttpClient.postForXml(createUrl, xml, headers, Annotation.class);

        } catch (JsonProcessingException e) {
            logger.error("Cannot export annotation: serialization error");
        } catch (Exception e) {
            logger.error("Cannot export annotation");
        }
        return p;
    }

    public boolean remove (Annotation annot, String runAsUsername) {
        try {
            XmlMapper xmlMapper = new XmlMapper();
            String xml = xmlMapper.writeValueAsString(annot);

            HttpHeaders headers = new HttpHeaders();
            headers.add("X-Luna-Run-As", runAsUsername);

            // The reply is taken as plain text so it can be parsed as JSON below.
            String body = lunaHttpClient.postForXml(removeUrl, xml, headers, String.class);
            if (body == null) {
                return false;
            }
            JsonNode node = new ObjectMapper().readTree(body);
            // Success only when statusCode equals 1: {"statusCode":1} gives true, while 0 or a
            // missing field (read as -1) gives false. A null body or any exception also gives
            // false.
            return node.path("statusCode").asInt(-1) == 1;
        } catch (Exception e) {
            logger.error("Cannot remove annotation");
        }
        return false;
    }

	@Override
	public void deleteRecord(String lunaMediaId) {
        // find() accepts the ID shape anywhere in the string, so abc~1~2~3~4 is deleted and
        // abc~1~2~3 is not. Unlike the parent, a non-matching ID is logged at info, and client
        // errors are caught and logged rather than thrown.
        Matcher matcher = lunaMediaIdPattern.matcher(lunaMediaId);
        try {
            if (matcher.find()) lunaHttpClient.deleteRecord(mediaRecordURL, lunaMediaId);
            else logger.info("deleteRecord(..): did not delete the media. given media id = " + lunaMediaId);
        } catch (Exception e) {
            logger.error("Error deleting record", e);
        }
	}

	@Override
	public String getLoginURL() {
		return this.loginURL;
	}

    public String getCreateUrl() {
        return createUrl;
    }

    public String getRemoveUrl() { return removeUrl; }

    @Override
	public String getAuthUsername() {
		return authUsername;
	}

	@Override
	public String getAuthPassword() {
		return authPassword;
	}

	@Override
	public void setLoginURL(String loginURL) {
		this.loginURL = loginURL;
	}

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public void setRemoveUrl(String removeUrl) { this.removeUrl = removeUrl; }

    @Override
	public void setAuthUsername(String authUsername) {
		this.authUsername = authUsername;
	}

	@Override
	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

}
