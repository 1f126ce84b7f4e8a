package com.selmevia.insight.web.config;

import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.transcription.MediaFullTextRefreshClient;
import com.selmevia.insight.web.transcription.TranscriptionProjectionRepository;
import com.selmevia.insight.web.transcription.TranscriptionProjectionSchemaInitializer;
import com.selmevia.insight.web.transcription.TranscriptionProjectionService;

import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Wires the transcription full-text projection: ensures the projection schema exists and exposes
 * the repository, the LAS full-text refresh client, and the {@link TranscriptionProjectionService}.
 */
@Configuration
public class TranscriptionProjectionConfig {

    /** Data source the projection schema is initialized on. */
    @Autowired
    private DataSource dataSource;

    /** Ensures the projection schema exists once this configuration has been injected. */
    @PostConstruct
    public void initializeSchemaOnStartup() {
        // An exception from initialize propagates out of @PostConstruct and aborts context
        // startup.
        initializeSchema(dataSource);
    }

    /** Ensures the projection schema exists (package-visible). */
    void initializeSchema(DataSource ds) {
        new TranscriptionProjectionSchemaInitializer(ds).initialize();
    }

    /** Repository over the projection database. */
    @Bean
    public TranscriptionProjectionRepository transcriptionProjectionRepository(DataSource dataSource) {
        return new TranscriptionProjectionRepository(dataSource);
    }

    /** Client that asks LAS to refresh the media full text. */
    @Bean
    public MediaFullTextRefreshClient mediaFullTextRefreshClient(
            @Value("${transcription.index.las.base-url:}") String lasBaseUrl) {
        // An unset property gives an empty base URL rather than a startup failure.
        return new MediaFullTextRefreshClient(lasBaseUrl);
    }

    /**
     * The write-through service. Annotations are read through {@link InsightFacade#getAnnotations}.
     * The row count is bounded so a media item cannot be silently truncated into a half-built
     * projection.
     */
    @Bean
    public TranscriptionProjectionService transcriptionProjectionService(
            final InsightFacade insight,
            TranscriptionProjectionRepository repository,
            MediaFullTextRefreshClient mediaFullTextRefreshClient,
            @Qualifier("taskExecutor") Executor taskExecutor) {
        // One annotation source per service. It captures the injected facade, which is why that
        // parameter is final.
        TranscriptionProjectionService.AnnotationSource source =
                new TranscriptionProjectionService.AnnotationSource() {
                    @Override
                    public List<Annotation> currentAnnotations(String mediaId) {
                        // Asks for one row more than the cap, so a media item that is over the
                        // limit shows up as ANNOTATION_CAP + 1 rows.
                        List<Annotation> rows = insight.getAnnotations(
                                mediaId, -1, null, 0, ANNOTATION_CAP + 1);
                        // For example, 5000 rows pass and 5001 rows throw, so no projection is
                        // built from a partial list. A null result is passed through unchanged.
                        if (rows != null && rows.size() > ANNOTATION_CAP) {
                            throw new IllegalStateException("mediaId=" + mediaId
                                    + " has more than " + ANNOTATION_CAP
                                    + " annotations; refusing to build a truncated projection");
                        }
                        return rows;
                    }
                };
        return new TranscriptionProjectionService(
                source, repository, mediaFullTextRefreshClient, taskExecutor);
    }

    /** Upper bound on per-media annotations fetched for a projection build. */
    static final int ANNOTATION_CAP = 5000;
}
