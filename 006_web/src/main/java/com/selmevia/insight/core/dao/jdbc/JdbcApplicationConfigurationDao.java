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
        tableName("ApplicationConfiguration");
    }


    /** The configuration row (the lowest id); the defaults (reCAPTCHA off) when there is none. */
    public ApplicationConfiguration getApplicationConfiguration() {
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT RECAPTCHAV3ENABLED, RECAPTCHAV3SECRETKEY, "
                     + "RECAPTCHAV3SITEKEY, RECAPTCHAV3MINSCORE FROM " + tableName("ApplicationConfiguration") + " ORDER BY ID");
             ResultSet rs = statement.executeQuery()) {
            if (rs.next()) {
                configuration.setRecaptchaV3Enabled(rs.getBoolean(1));
                configuration.setRecaptchaV3SecretKey(rs.getString(2));
                configuration.setRecaptchaV3SiteKey(rs.getString(3));
                configuration.setRecaptchaV3MinScore(rs.getDouble(4));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the application configuration", e);
        }
        return configuration;
    }
}
