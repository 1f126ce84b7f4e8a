/*
 * Builds a Solr client stack for Spring from luna.properties. The username and password become
 * credentials in a provider, which, with a five-minute request config, produces one HTTP client
 * carrying a PreemptiveAuthInterceptor. That client and one XML parser back three single-URL Solr
 * servers and one load-balanced server. Two PublisherSolrServerAdapter beans are then assembled: a
 * general one (login URL and shards) handed to the two DAO beans, and an annotation one (indexing
 * and load-balanced servers, commit window, retry count, URL list). Spring calls each adapter's
 * init only after this class has run all of its setters.
 */
package com.selmevia.insight.web.config;

import com.selmevia.insight.core.dao.lucene.SolrLunaMediaDAO;
import com.selmevia.publisher.common.dao.SolrMediaDAO;
import com.selmevia.publisher.common.http.PreemptiveAuthInterceptor;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.impl.LBHttpSolrServer;
import org.apache.solr.client.solrj.impl.XMLResponseParser;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:luna.properties")
public class SolrConfig {

    /**
     * Only written to by init, at debug level.
     */
    private static final Log LOG = LogFactory.getLog(SolrConfig.class);

    /**
     * Read twice: by solrCredentials for the HTTP client, and copied straight into both adapter
     * beans.
     */
    @Value("${solr.username}")
    private String solrUsername;

    @Value("${solr.password}")
    private String solrPassword;

    @Value("${commonsHttpSolrServer.serverUrl.1}")
    private String commonsSolrUrl;

    @Value("${annotationCommonsHttpSolrServer.serverUrl.1}")
    private String annotationCommonsSolrUrl;

    @Value("${annotationIndexingHttpSolrServer.serverUrl.1}")
    private String annotationIndexingSolrUrl;

    /**
     * Slot 1 falls back to a localhost URL, while slots 2–5 fall back to empty strings, so keys
     * that are left out are dropped by the blank filter in annoLBSearchHttpSolrServer.
     */
    @Value("${annoLBSearchHttpSolrServer.solrServerUrls.1:http://localhost:8181/las/solr4/annotation}")
    private String annoLBSearchUrl1;

    @Value("${annoLBSearchHttpSolrServer.solrServerUrls.2:}")
    private String annoLBSearchUrl2;

    @Value("${annoLBSearchHttpSolrServer.solrServerUrls.3:}")
    private String annoLBSearchUrl3;

    @Value("${annoLBSearchHttpSolrServer.solrServerUrls.4:}")
    private String annoLBSearchUrl4;

    @Value("${annoLBSearchHttpSolrServer.solrServerUrls.5:}")
    private String annoLBSearchUrl5;

    @Value("${annotationSolrServerAdapter.loginUrl}")
    private String annotationLoginUrl;

    /**
     * Injected as an int, so the property must parse as a whole number; it is passed unchanged to
     * the annotation adapter.
     */
    @Value("${annotationSolrServerAdapter.commitWithinMilli}")
    private int commitWithinMilli;

    @Value("${annotationSolrServerAdapter.retry}")
    private int retry;

    @Value("${annotationSolrServerAdapter.solrServerUrls.1:http://localhost:8181/las/solr4/annotation}")
    private String annotationSolrServerUrl1;

    @Value("${annotationSolrServerAdapter.solrServerUrls.2:}")
    private String annotationSolrServerUrl2;

    @Value("${annotationSolrServerAdapter.solrServerUrls.3:}")
    private String annotationSolrServerUrl3;

    @Value("${annotationSolrServerAdapter.solrServerUrls.4:}")
    private String annotationSolrServerUrl4;

    @Value("${annotationSolrServerAdapter.solrServerUrls.5:}")
    private String annotationSolrServerUrl5;

    @Value("${solrServerAdapter.loginUrl:http://localhost:8181/las/login.htm}")
    private String solrLoginUrl;

    /**
     * Kept as one comma-separated string; the adapter gets it without any splitting here.
     */
    @Value("${solrServerAdapter.shards:localhost:8181/las/solr4/private,localhost:8181/las/solr4/public}")
    private String solrShards;

    @PostConstruct
    public void init() {
        LOG.debug("SolrConfig initialized");
    }

    @Bean
    public XMLResponseParser solrXmlResponseParser() {
        return new XMLResponseParser();
    }

    @Bean
    public UsernamePasswordCredentials solrCredentials() {
        return new UsernamePasswordCredentials(solrUsername, solrPassword);
    }

    /**
     * The creds parameter is filled with the solrCredentials bean. AuthScope.ANY offers those
     * credentials to every host, port and realm the client talks to.
     */
    @Bean
    public BasicCredentialsProvider credentialProvider(UsernamePasswordCredentials creds) {
        BasicCredentialsProvider provider = new BasicCredentialsProvider();
        provider.setCredentials(AuthScope.ANY, creds);
        return provider;
    }

    @Bean
    public RequestConfig requestConfig() {
        // Both the socket and connect timeouts are 300000 ms, which is five minutes, and every
        // Solr bean built on this client inherits them.
        return RequestConfig.custom().setSocketTimeout(300000).setConnectTimeout(300000).build();
    }

    @Bean
    public CloseableHttpClient preemptBasicAuthHttpClient(BasicCredentialsProvider provider, RequestConfig config) {
        // The one client built here is shared by all four Solr server beans.
        // Shared-connection-manager mode keeps the pool open if one user closes the client.
        // addInterceptorFirst puts the interceptor at the head of the request chain.
        return HttpClientBuilder.create()
                                .setDefaultRequestConfig(config)
                                .setDefaultCredentialsProvider(provider)
                                .setConnectionManagerShared(true)
                                .addInterceptorFirst(new PreemptiveAuthInterceptor())
                                .build();
    }

    /**
     * Three HttpSolrServer beans exist, so callers that ask for this type must match a bean name,
     * as solrServerAdapter does with its parameter name.
     */
    @Bean
    public HttpSolrServer commonsHttpSolrServer(CloseableHttpClient preemptBasicAuthHttpClient,
                                                XMLResponseParser parser) {
        return new HttpSolrServer(commonsSolrUrl, preemptBasicAuthHttpClient, parser);
    }

    @Bean
    public HttpSolrServer annotationCommonsHttpSolrServer(CloseableHttpClient preemptBasicAuthHttpClient,
                                                           XMLResponseParser parser) {
        return new HttpSolrServer(annotationCommonsSolrUrl, preemptBasicAuthHttpClient, parser);
    }

    @Bean
    public HttpSolrServer annotationIndexingHttpSolrServer(CloseableHttpClient preemptBasicAuthHttpClient,
                                                           XMLResponseParser parser) {
        return new HttpSolrServer(annotationIndexingSolrUrl, preemptBasicAuthHttpClient, parser);
    }

    @Bean
    public LBHttpSolrServer annoLBSearchHttpSolrServer(CloseableHttpClient preemptBasicAuthHttpClient,
                                                       XMLResponseParser parser) throws Exception {
        // Keeps slot order and skips null or whitespace-only entries. For example, slot 1 at its
        // default, slot 2 set to a single space and slot 3 set to a URL give a two-element array:
        // the default, then slot 3.
        List<String> urls = new ArrayList<>();
        if (annoLBSearchUrl1 != null && !annoLBSearchUrl1.trim().isEmpty()) {
            urls.add(annoLBSearchUrl1);
        }
        if (annoLBSearchUrl2 != null && !annoLBSearchUrl2.trim().isEmpty()) {
            urls.add(annoLBSearchUrl2);
        }
        if (annoLBSearchUrl3 != null && !annoLBSearchUrl3.trim().isEmpty()) {
            urls.add(annoLBSearchUrl3);
        }
        if (annoLBSearchUrl4 != null && !annoLBSearchUrl4.trim().isEmpty()) {
            urls.add(annoLBSearchUrl4);
        }
        if (annoLBSearchUrl5 != null && !annoLBSearchUrl5.trim().isEmpty()) {
            urls.add(annoLBSearchUrl5);
        }
        // If all five slots are blank, an empty array is passed, and how that behaves depends on
        // LBHttpSolrServer.
        return new LBHttpSolrServer(preemptBasicAuthHttpClient, parser, urls.toArray(new String[0]));
    }

    /**
     * Spring calls the adapter's init after this method returns, so every setter below has already
     * run by then.
     */
    @Bean(initMethod = "init")
    public PublisherSolrServerAdapter solrServerAdapter(HttpSolrServer commonsHttpSolrServer) {
        PublisherSolrServerAdapter adapter = new PublisherSolrServerAdapter();
        adapter.setUsername(solrUsername);
        adapter.setPassword(solrPassword);
        adapter.setCommonsHttpSolrServer(commonsHttpSolrServer);
        adapter.setLoginUrl(solrLoginUrl);
        adapter.setShards(solrShards);
        return adapter;
    }

    /**
     * The solrServerAdapter parameter name selects the general adapter rather than
     * annotationSolrServerAdapter.
     */
    @Bean
    public SolrLunaMediaDAO solrLunaMediaDAO(PublisherSolrServerAdapter solrServerAdapter,
                                             @Value("${solrLunaMediaDAO.useStrFieldForExactMatch}") boolean useStr) {
        SolrLunaMediaDAO dao = new SolrLunaMediaDAO();
        dao.setSolrServerAdapter(solrServerAdapter);
        dao.setUseStrFieldForExactMatch(useStr);
        return dao;
    }

    @Bean
    public SolrMediaDAO solrMediaDAO(PublisherSolrServerAdapter solrServerAdapter,
                                     @Value("${solrMediaDAO.facetCacheEnabled}") boolean facetCacheEnabled) {
        SolrMediaDAO dao = new SolrMediaDAO();
        dao.setSolrServerAdapter(solrServerAdapter);
        dao.setFacetCacheEnabled(facetCacheEnabled);
        return dao;
    }

    /**
     * Each parameter name matches the bean defined above, because two other HttpSolrServer beans
     * would also fit by type.
     */
    @Bean(initMethod = "init")
    public PublisherSolrServerAdapter annotationSolrServerAdapter(
            HttpSolrServer annotationCommonsHttpSolrServer,
            HttpSolrServer annotationIndexingHttpSolrServer,
            LBHttpSolrServer annoLBSearchHttpSolrServer) {

        PublisherSolrServerAdapter adapter = new PublisherSolrServerAdapter();
        adapter.setUsername(solrUsername);
        adapter.setPassword(solrPassword);
        adapter.setCommonsHttpSolrServer(annotationCommonsHttpSolrServer);
        adapter.setIndexingSolrServer(annotationIndexingHttpSolrServer);
        adapter.setlBSearchSolrServer(annoLBSearchHttpSolrServer);
        adapter.setLoginUrl(annotationLoginUrl);
        adapter.setCommitWithinMilli(commitWithinMilli);
        adapter.setRetry(retry);

        // Uses the same order-keeping blank filter as annoLBSearchHttpSolrServer, but reads from
        // the annotationSolrServerAdapter.solrServerUrls keys.
        List<String> urls = new ArrayList<>();
        if (annotationSolrServerUrl1 != null && !annotationSolrServerUrl1.trim().isEmpty()) {
            urls.add(annotationSolrServerUrl1);
        }
        if (annotationSolrServerUrl2 != null && !annotationSolrServerUrl2.trim().isEmpty()) {
            urls.add(annotationSolrServerUrl2);
        }
        if (annotationSolrServerUrl3 != null && !annotationSolrServerUrl3.trim().isEmpty()) {
            urls.add(annotationSolrServerUrl3);
        }
        if (annotationSolrServerUrl4 != null && !annotationSolrServerUrl4.trim().isEmpty()) {
            urls.add(annotationSolrServerUrl4);
        }
        if (annotationSolrServerUrl5 != null && !annotationSolrServerUrl5.trim().isEmpty()) {
            urls.add(annotationSolrServerUrl5);
        }

        // This is the last setter before the init method, so init sees the full list, which may be
        // empty if every slot is blank.
        adapter.setSolrServerUrls(urls.toArray(new String[0]));

        return adapter;
    }

}
