/*
 * Reads and writes annotations of media, along with the history entries attached to each, over
 * JDBC from the configured data source. Every read goes through query, which selects the matching
 * annotation rows in id order. It then attaches their history in a second, chunked lookup on the
 * same connection. Writes bind an annotation's values in the fixed order of COLUMNS, and
 * setColumns and read must keep in step with that order. Saves and updates run in inTransaction,
 * so an annotation and its history are committed or rolled back together.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.dao.AnnotationDao;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.AnnotationHistory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Annotations in the ANNOTATIONS table and their history in ANNOTATIONHISTORY (table names from
 * the Annotation and AnnotationHistory metadata; columns carry the property names).
 */
public class JdbcAnnotationDao extends JdbcBaseDao implements AnnotationDao {
    /**
     * Order matters: setColumns binds values by position in this order, the INSERT has one
     * placeholder per name (25), and the UPDATE builds its "NAME = ?" pairs from this list.
     */
    private static final String COLUMNS = "MEDIAID, MGID, USERID, SEQNO, ANNOTATION, TYPE, SOURCE, COLOR, "
            + "COORDINATES, IMAGECOORDINATES, SELECTOR, OCRTEXT, ANNOTATIONURI, CANVASURI, MANIFESTURI, "
            + "CONTEXTURI, COLLECTIONURI, MODIFIEDTIMESTAMP, XPOS, YPOS, FWIDTH, FHEIGHT, IMGWIDTH, IMGHEIGHT, SCORE";
    private static final String HISTORY_COLUMNS =
            "ANNOTATIONID, USERID, VALUE, MODIFIEDTIMESTAMP, PURPOSE, CREATORNAME, CREATORTYPE";
    /**
     * Largest number of ids bound in one IN list; longer lists are split, so 250 ids take three
     * statements of 100, 100 and 50.
     */
    private static final int ID_CHUNK = 100;

    /**
     * Set by initialize; the accessor methods at the end call initialize while it is still null,
     * so using the DAO before initialize also works.
     */
    private String annotationTable;
    private String historyTable;

    /** Resolves the two table names from the metadata. */
    public void initialize() {
        annotationTable = tableName("Annotation");
        historyTable = tableName("AnnotationHistory");
    }

    @Override
    public void saveAnnotation(Annotation annotation) {
        try (Connection connection = requireDataSource().getConnection()) {
            // The annotation insert and its history insert share one transaction, so the history
            // rows can use the generated id and a failure in either undoes both.
            inTransaction(connection, () -> insert(connection, annotation));
        } catch (SQLException e) {
            throw new IllegalStateException("could not save annotation for media " + annotation.getMediaId(), e);
        }
    }

    @Override
    public void updateAnnotation(Annotation a) {
        // The SET clause comes from COLUMNS: each comma becomes " = ?," and a final " = ?" closes
        // the last name, giving "MEDIAID = ?, MGID = ?, ..., SCORE = ?"; with 25 columns the id is
        // parameter 26.
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("UPDATE " + annotationTable() + " SET "
                     + COLUMNS.replace(",", " = ?,") + " = ? WHERE ID = ?");
             PreparedStatement history = connection.prepareStatement("DELETE FROM " + historyTable() + " WHERE ANNOTATIONID = ?")) {
            inTransaction(connection, () -> {
                int count = setColumns(statement, a);
                statement.setInt(count + 1, a.getId());
                statement.executeUpdate();
                // the history as the annotation holds it now: the stored entries and those added since
                if (a.getHistory() != null) {
                    history.setInt(1, a.getId());
                    history.executeUpdate();
                    insertHistory(connection, a);
                }
            });
        } catch (SQLException e) {
            throw new IllegalStateException("could not update annotation " + a.getId(), e);
        }
    }

    /**
     * Lets a lambda body throw SQLException, which Runnable does not allow.
     */
    private interface SqlWork {
        void run() throws SQLException;
    }

    /** Runs the work in one transaction on the connection; its auto-commit mode is restored after. */
    private static void inTransaction(Connection connection, SqlWork work) throws SQLException {
        // Remembered so the connection is handed back in the mode it came in, whether the work
        // commits or fails.
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try {
            work.run();
            connection.commit();
        } catch (SQLException | RuntimeException e) {
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(autoCommit);
        }
    }

    @Override
    public void deleteAnnotation(int id) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement history = connection.prepareStatement("DELETE FROM " + historyTable() + " WHERE ANNOTATIONID = ?");
             PreparedStatement annotation = connection.prepareStatement("DELETE FROM " + annotationTable() + " WHERE ID = ?")) {
            // History rows are removed before the annotation row they point to through
            // ANNOTATIONID.
            history.setInt(1, id);
            history.executeUpdate();
            annotation.setInt(1, id);
            annotation.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not delete annotation " + id, e);
        }
    }

    @Override
    public List<Annotation> findAnnotationsByCanvas(String mediaId, String canvasUri, String source) {
        return query("MEDIAID = ? AND CANVASURI = ? AND SOURCE = ?",
                java.util.Arrays.<Object>asList(mediaId, canvasUri, source));
    }

    @Override
    public List<String> findMediaIds(String mediaIdPrefix) {
        List<String> ids = new ArrayList<String>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT DISTINCT MEDIAID FROM " + annotationTable()
                     + " WHERE MEDIAID LIKE ? ORDER BY MEDIAID")) {
            // Matched against the LIKE pattern that likePrefix builds from the prefix; DISTINCT
            // and ORDER BY give each media id once, sorted.
            statement.setString(1, likePrefix(mediaIdPrefix));
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the annotated media", e);
        }
        return ids;
    }

    @Override
    public int replaceSource(String mediaIdPrefix, String oldSource, String newSource) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("UPDATE " + annotationTable()
                     + " SET SOURCE = ? WHERE MEDIAID LIKE ? AND SOURCE = ?")) {
            statement.setString(1, newSource);
            statement.setString(2, likePrefix(mediaIdPrefix));
            statement.setString(3, oldSource);
            // The update count is the number of annotations moved from oldSource to newSource
            // under that prefix.
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not replace annotation source " + oldSource, e);
        }
    }

    /** Sets the annotation's COLUMNS values as the statement's first parameters; returns how many. */
    private static int setColumns(PreparedStatement statement, Annotation a) throws SQLException {
        // Must stay in COLUMNS order, because element i is bound to parameter i + 1.
        Object[] values = {a.getMediaId(), a.getMgid(), a.getUserId(), a.getSeqno(), a.getAnnotation(),
            a.getType(), a.getSource(), a.getColor(), a.getCoordinates(), a.getImageCoordinates(),
            a.getSelector(), a.getOcrText(), a.getAnnotationUri(), a.getCanvasUri(), a.getManifestUri(),
            a.getContextUri(), a.getCollectionUri(), a.getModifiedTimestamp(), a.getxPos(), a.getyPos(),
            a.getfWidth(), a.getfHeight(), a.getImgWidth(), a.getImgHeight(), a.getScore()};
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        // Returned so callers can bind trailing parameters after these, as updateAnnotation does
        // with the id.
        return values.length;
    }

    private void insert(Connection connection, Annotation a) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + annotationTable()
                + " (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                Statement.RETURN_GENERATED_KEYS)) {
            // The driver's generated key gives the new ID, which is written back into the
            // annotation before its history is inserted under it.
            setColumns(statement, a);
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                if (!keys.next()) {
                    // Throwing here makes inTransaction roll back the inserted row.
                    throw new SQLException("no id generated for the annotation");
                }
                a.setId(keys.getInt(1));
            }
        }
        if (a.getHistory() != null) {
            insertHistory(connection, a);
        }
    }

    private void insertHistory(Connection connection, Annotation a) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + historyTable()
                + " (" + HISTORY_COLUMNS + ") VALUES (?,?,?,?,?,?,?)")) {
            for (AnnotationHistory history : a.getHistory()) {
                // Each entry is stored under the annotation's own id, so a new annotation's
                // entries get the id just generated.
                statement.setInt(1, a.getId());
                statement.setInt(2, history.getUserId());
                statement.setString(3, history.getValue());
                statement.setString(4, history.getModifiedTimestamp());
                statement.setString(5, history.getPurpose());
                statement.setString(6, history.getCreatorName());
                statement.setString(7, history.getCreatorType());
                // Entries are batched and sent together by executeBatch.
                statement.addBatch();
            }
            statement.executeBatch();
        }
    }

    @Override
    public List<Annotation> findAnnotationsByIds(List<Integer> ids) {
        List<Annotation> found = new ArrayList<Annotation>();
        // A null or empty list returns an empty list without opening a connection.
        if (ids == null || ids.isEmpty()) {
            return found;
        }
        for (int from = 0; from < ids.size(); from += ID_CHUNK) {
            List<Integer> chunk = ids.subList(from, Math.min(ids.size(), from + ID_CHUNK));
            found.addAll(query("ID IN (" + placeholders(chunk.size()) + ")", new ArrayList<Object>(chunk)));
        }
        // Each chunk comes back in id order, but the chunks follow the caller's order of ids, so
        // the combined list is sorted by id again.
        Collections.sort(found, (left, right) -> Integer.compare(left.getId(), right.getId()));
        return found;
    }

    @Override
    public List<Annotation> findAnnotationsByMediaId(String mediaId) {
        return query("MEDIAID = ?", Collections.<Object>singletonList(mediaId));
    }

    @Override
    public List<Annotation> findAnnotations(String mediaId, int mgid, Integer offset, Integer limit) {
        // A negative mgid means every group of the media; otherwise only that group is read.
        List<Annotation> all = mgid < 0 ? findAnnotationsByMediaId(mediaId)
                : query("MEDIAID = ? AND MGID = ?", java.util.Arrays.<Object>asList(mediaId, mgid));
        // Paging happens in memory after the full read. With 12 annotations, offset 5 and limit
        // 10: from = 5 and to = min(12, 15) = 12, so 7 are returned. A negative offset counts as
        // 0, and an offset past the end gives an empty list.
        int from = Math.min(all.size(), offset == null ? 0 : Math.max(0, offset.intValue()));
        int to = limit == null ? all.size() : Math.min(all.size(), from + Math.max(0, limit.intValue()));
        // Copied so the result is not a view backed by the full list.
        return new ArrayList<Annotation>(all.subList(from, to));
    }

    @Override
    public int countAnnotations(String mediaId, int mgid) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM " + annotationTable()
                     + " WHERE MEDIAID = ?" + (mgid < 0 ? "" : " AND MGID = ?"))) {
            statement.setString(1, mediaId);
            if (mgid >= 0) {
                statement.setInt(2, mgid);
            }
            try (ResultSet rs = statement.executeQuery()) {
                // COUNT(*) yields one row; the 0 covers a result with none.
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not count annotations of " + mediaId, e);
        }
    }

    @Override
    public List<Annotation> findAnnotationsByUri(String uri) {
        // The same uri is bound to both placeholders, matching annotations on that canvas or in
        // that manifest.
        return query("CANVASURI = ? OR MANIFESTURI = ?", java.util.Arrays.<Object>asList(uri, uri));
    }

    /**
     * where is appended to the SQL as given; its ? placeholders are bound from parameters in
     * order.
     */
    private List<Annotation> query(String where, List<Object> parameters) {
        // Keyed by id so history rows can be routed to their annotation; insertion order keeps the
        // ORDER BY ID order.
        Map<Integer, Annotation> byId = new LinkedHashMap<Integer, Annotation>();
        try (Connection connection = requireDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT ID, " + COLUMNS + " FROM "
                    + annotationTable() + " WHERE " + where + " ORDER BY ID")) {
                for (int i = 0; i < parameters.size(); i++) {
                    statement.setObject(i + 1, parameters.get(i));
                }
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        Annotation a = read(rs);
                        byId.put(a.getId(), a);
                    }
                }
            }
            // With no annotations there is no history to read, so no empty IN list is built.
            if (!byId.isEmpty()) {
                readHistory(connection, byId);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read annotations", e);
        }
        return new ArrayList<Annotation>(byId.values());
    }

    private void readHistory(Connection connection, Map<Integer, Annotation> byId) throws SQLException {
        // The ids come from the map itself, so every history row's ANNOTATIONID finds its
        // annotation in byId.
        List<Integer> ids = new ArrayList<Integer>(byId.keySet());
        for (int from = 0; from < ids.size(); from += ID_CHUNK) {
            List<Integer> chunk = ids.subList(from, Math.min(ids.size(), from + ID_CHUNK));
            try (PreparedStatement statement = connection.prepareStatement("SELECT " + HISTORY_COLUMNS + " FROM "
                    + historyTable() + " WHERE ANNOTATIONID IN (" + placeholders(chunk.size()) + ") ORDER BY ID")) {
                for (int i = 0; i < chunk.size(); i++) {
                    statement.setInt(i + 1, chunk.get(i));
                }
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // The first five values follow HISTORY_COLUMNS order; creator name and
                        // type are set separately.
                        AnnotationHistory history = new AnnotationHistory(rs.getInt(1), rs.getInt(2),
                                rs.getString(3), rs.getString(4), rs.getString(5));
                        history.setCreatorName(rs.getString(6));
                        history.setCreatorType(rs.getString(7));
                        // ORDER BY ID on the history table adds entries to each annotation in the
                        // order they were stored.
                        byId.get(rs.getInt(1)).addHistory(history);
                    }
                }
            }
        }
    }

    /**
     * Reads by column name; SQL NULL becomes 0 in the integer columns and 0.0 in SCORE, as getInt
     * and getDouble return.
     */
    private static Annotation read(ResultSet rs) throws SQLException {
        Annotation a = new Annotation();
        a.setId(rs.getInt("ID"));
        a.setMediaId(rs.getString("MEDIAID"));
        a.setMgid(rs.getInt("MGID"));
        a.setUserId(rs.getInt("USERID"));
        a.setSeqno(rs.getInt("SEQNO"));
        a.setAnnotation(rs.getString("ANNOTATION"));
        a.setType(rs.getString("TYPE"));
        a.setSource(rs.getString("SOURCE"));
        a.setColor(rs.getString("COLOR"));
        a.setCoordinates(rs.getString("COORDINATES"));
        a.setImageCoordinates(rs.getString("IMAGECOORDINATES"));
        a.setSelector(rs.getString("SELECTOR"));
        a.setOcrText(rs.getString("OCRTEXT"));
        a.setAnnotationUri(rs.getString("ANNOTATIONURI"));
        a.setCanvasUri(rs.getString("CANVASURI"));
        a.setManifestUri(rs.getString("MANIFESTURI"));
        a.setContextUri(rs.getString("CONTEXTURI"));
        a.setCollectionUri(rs.getString("COLLECTIONURI"));
        a.setModifiedTimestamp(rs.getString("MODIFIEDTIMESTAMP"));
        a.setxPos(rs.getInt("XPOS"));
        a.setyPos(rs.getInt("YPOS"));
        a.setfWidth(rs.getInt("FWIDTH"));
        a.setfHeight(rs.getInt("FHEIGHT"));
        a.setImgWidth(rs.getInt("IMGWIDTH"));
        a.setImgHeight(rs.getInt("IMGHEIGHT"));
        a.setScore(rs.getDouble("SCORE"));
        return a;
    }

    /**
     * Resolves the name on first use when initialize has not run.
     */
    private String annotationTable() {
        if (annotationTable == null) {
            initialize();
        }
        return annotationTable;
    }

    private String historyTable() {
        if (historyTable == null) {
            initialize();
        }
        return historyTable;
    }
}
