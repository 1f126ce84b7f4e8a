package com.selmevia.security.client;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

/** The HTTP request factory of the authentication web service client (Apache HttpClient, 3 minute timeouts). */
public class LunaClientHttpRequestFactory extends HttpComponentsClientHttpRequestFactory {

    public LunaClientHttpRequestFactory() {
        setConnectTimeout(180000);
        setReadTimeout(180000);
    }
}
