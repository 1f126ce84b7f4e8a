/*
 * Sends one bodyless POST per media id to a URL built from a configured base address, with bounded
 * connect and read timeouts, and reports the outcome only through logging. requestRefresh first
 * calls refreshUrl; a null result means the base or id is blank and no connection is opened.
 * Otherwise the response status decides between an info and a warn line, and the connection is
 * released in every path. Instances hold only immutable configuration, so one instance can serve
 * calls from several threads.
 */
package com.selmevia.insight.web.transcription;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fire-and-forget refresh notifier for media full-text reads.
 *
 * <p>Sends a POST to the media full-text endpoint for a media id.
 * Failure does not propagate to the caller; it is logged at ERROR.</p>
 */
public class MediaFullTextRefreshClient {
    private static final Log logger = LogFactory.getLog(MediaFullTextRefreshClient.class);

    private final String lasBaseUrl;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    public MediaFullTextRefreshClient(String lasBaseUrl) {
        // Defaults to a 2000 ms connect timeout and a 5000 ms read timeout.
        this(lasBaseUrl, 2000, 5000);
    }

    public MediaFullTextRefreshClient(String lasBaseUrl,
                                      int connectTimeoutMillis,
                                      int readTimeoutMillis) {
        this.lasBaseUrl = lasBaseUrl;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    String refreshUrl(String mediaId) {
        if (StringUtils.isBlank(lasBaseUrl) || StringUtils.isBlank(mediaId)) {
            return null;
        }
        return StringUtils.removeEnd(lasBaseUrl.trim(), "/")
                + "/publisher/media/record/" + mediaId.trim() + "/fulltext";
    }

    /**
     * The revision only appears in log lines; it is never sent in the request.
     */
    public void requestRefresh(String mediaId, long revision) {
        String url = refreshUrl(mediaId);
        if (url == null) {
            logger.debug("media full-text refresh disabled or mediaId blank; skipping");
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(connectTimeoutMillis);
            conn.setReadTimeout(readTimeoutMillis);
            conn.setDoOutput(false);
            // getResponseCode performs the request and returns HTTP error statuses as codes, so
            // only network-level failures reach the IOException branch.
            int status = conn.getResponseCode();
            // Only exactly 200 counts as accepted; for example, 204 is logged at warn.
            if (status == 200) {
                logger.info("media full-text refresh accepted mediaId=" + mediaId
                        + " revision=" + revision
                        + " operation=refreshRequest");
            } else {
                logger.warn("media full-text refresh returned " + status
                        + " mediaId=" + mediaId
                        + " revision=" + revision
                        + " operation=refreshRequest");
            }
        } catch (IOException e) {
            logger.error("media full-text refresh failed mediaId=" + mediaId
                    + " revision=" + revision
                    + " operation=refreshRequest", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
