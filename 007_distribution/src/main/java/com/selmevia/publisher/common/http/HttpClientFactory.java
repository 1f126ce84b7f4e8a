package com.selmevia.publisher.common.http;

import com.selmevia.insight.core.http.LunaHttpClient;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Makes a new media server client, with its own session, for each login.
 */
public class HttpClientFactory {
    private int timeout = 30000;

    public LunaHttpClient newInstance() {
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(timeout);
        requestFactory.setReadTimeout(timeout);
        return new LunaHttpClient(new RestTemplate(requestFactory));
    }

    public int getTimeout() {
        return timeout;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
