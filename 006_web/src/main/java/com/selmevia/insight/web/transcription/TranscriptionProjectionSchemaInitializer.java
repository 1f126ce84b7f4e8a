/*
 * Creates the projection table when it is absent; the repository builds every statement from
 * TABLE. Call initialize once before the repository is used. A failure is only logged, and later
 * repository calls then fail against the missing table.
 */
package com.selmevia.insight.web.transcription;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Idempotent schema setup for {@code IMAGE_TRANSCRIPTION_FULLTEXT_PROJECTION}.
 *
 * <p>Uses {@code CREATE TABLE IF NOT EXISTS} so it is safe to run repeatedly.
 * A SQL failure is logged but not rethrown.</p>
 */
public class TranscriptionProjectionSchemaInitializer {
    private static final Log logger = LogFactory.getLog(TranscriptionProjectionSchemaInitializer.class);

    public static final String TABLE = "IMAGE_TRANSCRIPTION_FULLTEXT_PROJECTION";

    /**
     * The media_id primary key gives the repository's ON DUPLICATE KEY upsert its match. Its
     * length of 191 utf8mb4 characters, at up to 4 bytes each, keeps the key within 764 bytes. The
     * active index serves the WHERE active = 1 scan, and the database maintains updated_at on each
     * update.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE + " (\n"
                    + "  media_id   VARCHAR(191) NOT NULL,\n"
                    + "  text       LONGTEXT     NOT NULL,\n"
                    + "  revision   BIGINT       NOT NULL DEFAULT 0,\n"
                    + "  active     TINYINT(1)   NOT NULL DEFAULT 0,\n"
                    + "  updated_at DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,\n"
                    + "  PRIMARY KEY (media_id),\n"
                    + "  KEY ix_itfp_active (active)\n"
                    + ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4";

    private final DataSource dataSource;

    public TranscriptionProjectionSchemaInitializer(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns normally even when creation fails, so the caller cannot tell from this call whether
     * the table exists.
     */
    public void initialize() {
        try (Connection c = dataSource.getConnection();
             Statement s = c.createStatement()) {
            s.execute(CREATE_TABLE);
            logger.info(TABLE + " schema verified");
        } catch (SQLException e) {
            logger.error("Could not initialize " + TABLE
                    + "; image transcription full-text projection is disabled", e);
        }
    }
}
