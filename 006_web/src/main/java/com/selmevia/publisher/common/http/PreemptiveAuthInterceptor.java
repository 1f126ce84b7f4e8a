package com.selmevia.publisher.common.http;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.HttpContext;

/**
 * Sends basic authentication with the first request instead of waiting for a challenge, using the
 * credentials the client's provider holds for the target host.
 */
public class PreemptiveAuthInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException {
        HttpClientContext clientContext = HttpClientContext.adapt(context);
        AuthState authState = clientContext.getTargetAuthState();
        if (authState == null || authState.getAuthScheme() != null) {
            return;
        }
        CredentialsProvider provider = clientContext.getCredentialsProvider();
        HttpHost target = clientContext.getTargetHost();
        if (provider == null || target == null) {
            return;
        }
        Credentials credentials = provider.getCredentials(new AuthScope(target.getHostName(), target.getPort()));
        // No user name configured means the server takes anonymous requests.
        if (credentials != null && credentials.getUserPrincipal() != null
                && credentials.getUserPrincipal().getName() != null
                && !credentials.getUserPrincipal().getName().isEmpty()) {
            authState.update(new BasicScheme(), credentials);
        }
    }
}
