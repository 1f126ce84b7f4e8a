/*
 * Reads a presentation and its slides from two tables named through the metadata, each read on its
 * own connection. `getPresentation` maps six columns or returns null. `getSlides` returns the
 * slides of a presentation sorted by display order, with ties broken by id, and an empty list when
 * there are none. The two reads are independent: a presentation is returned without its slides.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.Presentation;
import com.selmevia.insight.core.domain.Slide;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The presentations (PRESENTATIONS) and their slides (SLIDES). */
public class JdbcPresentationDao extends JdbcBaseDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // Only the presentation table is checked here; the slide table is resolved on each
        // `getSlides` call, so missing slide metadata shows up there.
        tableName("Presentation");
    }

    /** The presentation with that id, or null. */
    public Presentation getPresentation(int id) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERID, DISPLAYNAME, DESCRIPTION,"
                     + " PUBLICLYVIEWABLE, PASSWORD FROM " + tableName("Presentation") + " WHERE ID = ?")) {
            statement.setInt(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    // An unknown id gives null rather than an exception.
                    return null;
                }
                Presentation presentation = new Presentation();
                presentation.setId(rs.getInt(1));
                presentation.setUserId(rs.getInt(2));
                presentation.setDisplayName(rs.getString(3));
                presentation.setDescription(rs.getString(4));
                presentation.setPubliclyViewable(rs.getBoolean(5));
                presentation.setPassword(rs.getString(6));
                return presentation;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read presentation " + id, e);
        }
    }

    /** The slides of the presentation, in their order. */
    public List<Slide> getSlides(int presentationId) {
        List<Slide> slides = new ArrayList<Slide>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, MEDIAID, DISPLAYORDER, CAPTION FROM "
                     + tableName("Slide") + " WHERE PRESENTATIONID = ? ORDER BY DISPLAYORDER, ID")) {
            statement.setInt(1, presentationId);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    Slide slide = new Slide();
                    slide.setId(rs.getInt(1));
                    // The presentation id comes from the argument rather than from a selected
                    // column.
                    slide.setPresentationId(presentationId);
                    slide.setMediaId(rs.getString(2));
                    slide.setDisplayOrder(rs.getInt(3));
                    slide.setCaption(rs.getString(4));
                    slides.add(slide);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the slides of presentation " + presentationId, e);
        }
        return slides;
    }
}
