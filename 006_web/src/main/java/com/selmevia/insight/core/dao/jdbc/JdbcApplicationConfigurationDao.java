/*
 * Loads the application settings from one table into an ApplicationConfiguration. These cover
 * reCAPTCHA v3 keys and threshold, SSL, export validation, the georeferencer and the relay button.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.ApplicationConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The application configuration rows (APPLICATIONCONFIGURATION). */
public class JdbcApplicationConfigurationDao extends JdbcBaseDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // The returned name is not kept; getApplicationConfiguration resolves it again for its
        // query.
        tableName("ApplicationConfiguration");
    }


    /** The configuration row (the lowest id); the defaults (reCAPTCHA off) when there is none. */
    public ApplicationConfiguration getApplicationConfiguration() {
        // Created first so that its own defaults are what callers get when the table has no rows.
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT RECAPTCHAV3ENABLED, RECAPTCHAV3SECRETKEY, "
                     + "RECAPTCHAV3SITEKEY, RECAPTCHAV3MINSCORE, SSLENABLED, VALIDATEREQUESTBEFOREEXPORT, VALIDATEEXPORTBYIP, "
                     + "VALIDATEEXPORTSIZE, VALIDATEEXPORTINTERVAL, GEOREFERENCERBASEURL, GEOREFERENCERIDFIELD, "
                     + "GEOREFERENCEREDITORURL, GEOREFERENCERINGESTURL, GEOREFERENCERORGANIZATIONSHORTNAME, RELAYBUTTONBASEURL, RELAYBUTTONTEXT FROM " + tableName("ApplicationConfiguration") + " ORDER BY ID");
             ResultSet rs = statement.executeQuery()) {
            // Only the first row in id order is read, and any further rows are ignored. Values are
            // read by position, so each setter's index must match the SELECT list.
            if (rs.next()) {
                configuration.setRecaptchaV3Enabled(rs.getBoolean(1));
                configuration.setRecaptchaV3SecretKey(rs.getString(2));
                configuration.setRecaptchaV3SiteKey(rs.getString(3));
                configuration.setRecaptchaV3MinScore(rs.getDouble(4));
                configuration.setSslEnabled(rs.getBoolean(5));
                configuration.setValidateRequestBeforeExport(rs.getBoolean(6));
                configuration.setValidateExportByIP(rs.getBoolean(7));
                configuration.setValidateExportSize(rs.getInt(8));
                configuration.setValidateExportInterval(rs.getInt(9));
                configuration.setGeoreferencerBaseUrl(rs.getString(10));
                configuration.setGeoreferencerIdField(rs.getString(11));
                configuration.setGeoreferencerEditorUrl(rs.getString(12));
                configuration.setGeoreferencerIngestUrl(rs.getString(13));
                configuration.setGeoreferencerOrganizationShortName(rs.getString(14));
                configuration.setRelayButtonBaseUrl(rs.getString(15));
                configuration.setRelayButtonText(rs.getString(16));
            }
        } catch (SQLException e) {
            // A database failure is thrown rather than answered with defaults.
            throw new IllegalStateException("could not read the application configuration", e);
        }
        return configuration;
    }
}
