package com.selmevia.insight.core.dao.legacy;

import com.selmevia.insight.core.dao.MediaDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.domain.LunaMedia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The media of a media store in the relational database (LUNAMEDIA; columns carry the property names). */
public class LegacyMediaDao extends JdbcBaseDao implements MediaDao {

    @Override
    public LunaMedia getMedia(String identity) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT MEDIAID, IDENTITY, DISPLAYTITLE, "
                     + "DESCRIPTION, MEDIATYPE, MAXWIDTH, MAXHEIGHT, URLSOURCE, URLREFMEDIA, URLSIZE3 FROM "
                     + tableName("LunaMedia") + " WHERE IDENTITY = ?")) {
            statement.setString(1, identity);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                LunaMedia media = new LunaMedia();
                media.setMediaId(rs.getInt(1));
                media.setIdentity(rs.getString(2));
                media.setDisplayTitle(rs.getString(3));
                media.setDescription(rs.getString(4));
                media.setMediaType(rs.getString(5));
                media.setMaxWidth(rs.getInt(6));
                media.setMaxHeight(rs.getInt(7));
                media.setUrlSource(rs.getString(8));
                media.setUrlRefMedia(rs.getString(9));
                media.setUrlSize3(rs.getString(10));
                return media;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read media " + identity, e);
        }
    }
}
