/*
 * Runs inserts, updates, deletes and selects for mapped objects, using the manager's mappers to
 * turn fields into columns. Rows are read back into new instances by reflection. Every call takes
 * its connection from connection() and hands it back through release(). Outside a transaction each
 * call therefore opens and closes its own connection. Inside one, all calls share the transaction
 * connection, and nothing is closed until commit, rollback or closeSession.
 */
package com.fr.data.dao;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dml.Delete;
import com.fr.data.core.db.dml.Insert;
import com.fr.data.core.db.dml.Select;
import com.fr.data.core.db.dml.Table;
import com.fr.data.core.db.dml.Update;
import com.fr.data.core.db.dml.Where;
import com.fr.data.core.db.dialect.DialectFactory;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A unit of work on the objects of a DAO manager: each call runs on its own statement; between
 * beginTransaction and commit (or rollback) the calls share one connection and commit together.
 */
public class DAOSession {

    private final DAOManager manager;
    /**
     * Connection of the open transaction, or null; it is non-null only between beginTransaction
     * and commit, rollback or closeSession.
     */
    private Connection transaction;

    DAOSession(DAOManager manager) {
        this.manager = manager;
    }

    public void beginTransaction() throws SQLException {
        transaction = manager.createConnection();
        // With auto-commit off, the changes of every later call on this session wait for commit or
        // rollback.
        transaction.setAutoCommit(false);
    }

    public void commit() throws SQLException {
        if (transaction != null) {
            transaction.commit();
            DBUtils.closeConnection(transaction);
            transaction = null;
        }
    }

    public void rollback() throws SQLException {
        if (transaction != null) {
            transaction.rollback();
            DBUtils.closeConnection(transaction);
            transaction = null;
        }
    }

    /**
     * Closes the transaction connection without commit or rollback and clears it, so later calls
     * open their own connections again.
     */
    public void closeSession() {
        DBUtils.closeConnection(transaction);
        transaction = null;
    }

    /**
     * Inserts the object; an object without id (0 or less) gets the next free one.
     */
    public void save(Object object) throws SQLException {
        Connection conn = connection();
        try {
            ObjectTableMapper mapper = manager.mapper(object.getClass());
            Field id = mapper.getField("id");
            // An id of 0 or less counts as unsaved, so the -1 a DAOBean starts with gets
            // MAX(id)+1. For example, with rows 1, 2 and 7 the object gets 8 and keeps it on the
            // object. getField matches the name ignoring case.
            if (id.getLong(object) <= 0) {
                id.setLong(object, nextID(conn, mapper));
            }
            Insert insert = new Insert(new Table(mapper.getTableName()));
            addColumns(mapper, object, insert::addColumn);
            insert.execute(conn);
        } catch (DAOException | IllegalAccessException e) {
            // DAO and reflection failures are wrapped in SQLException, keeping the message and the
            // cause.
            throw new SQLException(e.getMessage(), e);
        } finally {
            release(conn);
        }
    }

    /**
     * Updates the object's row when there is one (true), else inserts the object (false).
     */
    public boolean saveOrUpdate(Object object) throws Exception {
        ObjectTableMapper mapper = manager.mapper(object.getClass());
        long id = mapper.getField("id").getLong(object);
        // A positive id with no row also goes to save, which keeps that id because it is above 0.
        // The existence check is a separate select run before the update.
        if (id <= 0 || load(object.getClass(), id) == null) {
            save(object);
            return false;
        }
        Connection conn = connection();
        try {
            Where where = new Where();
            where.addColumn("id", id);
            // Every mapped field, the id included, is written in the SET part, while the row is
            // matched on id alone.
            Update update = new Update(new Table(mapper.getTableName()), where, DialectFactory.generateDialect(conn));
            addColumns(mapper, object, update::addColumn);
            update.execute(conn);
            return true;
        } finally {
            release(conn);
        }
    }

    /**
     * The object of that id; null when there is none.
     */
    public Object load(Class objectClass, long id) throws Exception {
        List list = listByFieldValue(objectClass, "id", id);
        return list.isEmpty() ? null : list.get(0);
    }

    public List list(Class objectClass) throws Exception {
        return select(objectClass, new Where());
    }

    public List listByFieldValue(Class objectClass, String field, Object value) throws Exception {
        Where where = new Where();
        where.addColumn(field, value);
        return select(objectClass, where);
    }

    public boolean deleteByPrimaryKey(Class objectClass, long id) throws Exception {
        Where where = new Where();
        where.addColumn("id", id);
        return delete(objectClass, where) > 0;
    }

    /**
     * Deletes the objects whose fields have the values of the map; true when any was deleted.
     */
    public boolean deleteByFields(Class objectClass, Map fields) throws Exception {
        Where where = new Where();
        for (Object o : fields.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            where.addColumn(String.valueOf(entry.getKey()), entry.getValue());
        }
        return delete(objectClass, where) > 0;
    }

    private int delete(Class objectClass, Where where) throws Exception {
        ObjectTableMapper mapper = manager.mapper(objectClass);
        Connection conn = connection();
        try {
            return new Delete(new Table(mapper.getTableName()), where, DialectFactory.generateDialect(conn)).execute(conn);
        } finally {
            release(conn);
        }
    }

    private List select(Class objectClass, Where where) throws Exception {
        ObjectTableMapper mapper = manager.mapper(objectClass);
        Connection conn = connection();
        List<Object> list = new ArrayList<Object>();
        // The statement and result set close through try-with-resources before release hands back
        // the connection in finally.
        try (PreparedStatement ps = new Select(new Table(mapper.getTableName()), where,
                DialectFactory.generateDialect(conn)).createPreparedStatement(conn);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                // Each row gets a new instance from the class's no-argument constructor. Each
                // mapped field is then set from the column of the same name.
                Object object = objectClass.getDeclaredConstructor().newInstance();
                for (Field field : mapper.getFields()) {
                    Object value = rs.getObject(field.getName());
                    // An SQL NULL leaves the field at the value the constructor gave it, e.g. id
                    // stays -1 for a DAOBean.
                    if (value != null) {
                        field.set(object, convert(value, field.getType()));
                    }
                }
                list.add(object);
            }
        } finally {
            release(conn);
        }
        return list;
    }

    /**
     * Hands each mapped field of the object, as a column with its SQL type and value, to an insert or update.
     */
    private static void addColumns(ObjectTableMapper mapper, Object object, ColumnAdder columns)
            throws IllegalAccessException {
        for (Field field : mapper.getFields()) {
            columns.addColumn(field.getName(), ObjectTableMapper.sqlType(field.getType()), field.get(object));
        }
    }

    private interface ColumnAdder {
        void addColumn(String name, int type, Object value);
    }

    /**
     * Narrows what the driver returns to the field's type. A number read for a long or int field
     * becomes long or int, e.g. a BigDecimal 5 becomes 5L. Any value for a String field becomes
     * its toString. Every other type, booleans included, is passed to Field.set unchanged.
     */
    private static Object convert(Object value, Class<?> type) {
        if ((type == long.class || type == Long.class) && value instanceof Number) {
            return ((Number) value).longValue();
        } else if ((type == int.class || type == Integer.class) && value instanceof Number) {
            return ((Number) value).intValue();
        } else if (type == String.class) {
            return value.toString();
        }
        return value;
    }

    private static long nextID(Connection conn, ObjectTableMapper mapper) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT MAX(id) FROM " + mapper.getTableName());
             ResultSet rs = ps.executeQuery()) {
            // MAX over an empty table yields one row holding NULL, which getLong reads as 0, so
            // the first id is 1. The 1 after the colon covers a result with no row at all.
            return rs.next() ? rs.getLong(1) + 1 : 1;
        }
    }

    /**
     * Inside a transaction every call shares its connection; otherwise each call opens a new one,
     * which release then closes.
     */
    private Connection connection() throws SQLException {
        return transaction != null ? transaction : manager.createConnection();
    }

    private void release(Connection conn) {
        // Only connections opened for a single call are closed. The transaction connection is
        // recognised by identity and stays open.
        if (conn != transaction) {
            DBUtils.closeConnection(conn);
        }
    }
}
