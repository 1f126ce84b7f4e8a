/*
 * Setters wire the servers and settings, and init must run once after them. It requires the common
 * server and raises retry to at least 1. query adds the configured shards, and add, deleteById and
 * commit go through writer(). Every call passes through withRetry, which runs it up to retry times
 * and wraps the last failure in IllegalStateException.
 */
package com.selmevia.publisher.common.solr;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.impl.LBHttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;

/**
 * The Solr servers of one index: searches go to the load-balanced server when there is one,
 * else to the common server; writes go to the indexing server when there is one, else to the
 * common server. Each call is tried up to retry times.
 */
public class PublisherSolrServerAdapter {
    private static final Log logger = LogFactory.getLog(PublisherSolrServerAdapter.class);

    private HttpSolrServer commonsHttpSolrServer;
    private HttpSolrServer indexingSolrServer;
    private LBHttpSolrServer lBSearchSolrServer;
    /**
     * Held as a copy, and read only for its length in the init log message.
     */
    private String[] solrServerUrls = new String[0];
    private String username;
    private String password;
    private String loginUrl;
    private String shards;
    /**
     * At zero or below, documents are added with no commit window and become visible after
     * commit(). A value such as 5000 asks Solr to commit them within 5000 ms.
     */
    private int commitWithinMilli = -1;
    /**
     * The number of attempts per call, not extra tries: with 3, a call runs at most three times.
     */
    private int retry = 1;

    /** Checks the wiring once the setters have run. */
    public void init() {
        if (commonsHttpSolrServer == null) {
            throw new IllegalStateException("a common Solr server is required");
        }
        // A zero or negative retry would allow no attempts, so it is raised to 1.
        if (retry < 1) {
            retry = 1;
        }
        logger.info("Solr adapter for " + commonsHttpSolrServer.getBaseURL()
                + (lBSearchSolrServer == null ? "" : " with " + solrServerUrls.length + " search servers"));
    }

    public QueryResponse query(SolrQuery query) {
        // A blank shards value is ignored. Otherwise the trimmed list is set on the query,
        // replacing any shards parameter it already had.
        if (shards != null && shards.trim().length() > 0) {
            query.set("shards", shards.trim());
        }
        // Chosen once before retrying, so every attempt goes to the same server object.
        final SolrServer server = lBSearchSolrServer != null ? lBSearchSolrServer : commonsHttpSolrServer;
        return withRetry(new Call<QueryResponse>() {
            @Override
            public QueryResponse run() throws SolrServerException, IOException {
                return server.query(query);
            }
        });
    }

    public void add(final List<SolrInputDocument> documents) {
        withRetry(new Call<Object>() {
            @Override
            public Object run() throws SolrServerException, IOException {
                // The writer and the commit window are read again on each attempt.
                return commitWithinMilli > 0 ? writer().add(documents, commitWithinMilli) : writer().add(documents);
            }
        });
    }

    public void deleteById(final List<String> ids) {
        // A null or empty id list returns at once without contacting Solr.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        withRetry(new Call<Object>() {
            @Override
            public Object run() throws SolrServerException, IOException {
                return writer().deleteById(ids);
            }
        });
    }

    public void commit() {
        withRetry(new Call<Object>() {
            @Override
            public Object run() throws SolrServerException, IOException {
                return writer().commit();
            }
        });
    }

    private SolrServer writer() {
        return indexingSolrServer != null ? indexingSolrServer : commonsHttpSolrServer;
    }

    /**
     * Lets each operation share withRetry while still throwing Solr's checked exceptions.
     */
    private interface Call<T> {
        T run() throws SolrServerException, IOException;
    }

    /**
     * Catches checked and unchecked failures alike and logs each attempt with no pause between
     * them. With retry 2 and two failures, it logs attempts 1 and 2, then throws with the second
     * failure as the cause.
     */
    private <T> T withRetry(Call<T> call) {
        Exception last = null;
        // Math.max keeps one attempt even if init never ran and retry was set to 0.
        for (int attempt = 0; attempt < Math.max(1, retry); attempt++) {
            try {
                return call.run();
            } catch (SolrServerException | IOException | RuntimeException e) {
                last = e;
                logger.warn("Solr call failed, attempt " + (attempt + 1) + ": " + e.getMessage());
            }
        }
        throw new IllegalStateException("Solr call failed", last);
    }

    public void setCommonsHttpSolrServer(HttpSolrServer commonsHttpSolrServer) { this.commonsHttpSolrServer = commonsHttpSolrServer; }
    public void setIndexingSolrServer(HttpSolrServer indexingSolrServer) { this.indexingSolrServer = indexingSolrServer; }
    public void setlBSearchSolrServer(LBHttpSolrServer lBSearchSolrServer) { this.lBSearchSolrServer = lBSearchSolrServer; }
    /**
     * Null becomes an empty array, and the clone keeps later changes to the caller's array out of
     * this adapter.
     */
    public void setSolrServerUrls(String[] solrServerUrls) { this.solrServerUrls = solrServerUrls == null ? new String[0] : solrServerUrls.clone(); }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setLoginUrl(String loginUrl) { this.loginUrl = loginUrl; }
    public void setShards(String shards) { this.shards = shards; }
    public void setCommitWithinMilli(int commitWithinMilli) { this.commitWithinMilli = commitWithinMilli; }
    public void setRetry(int retry) { this.retry = retry; }
}
