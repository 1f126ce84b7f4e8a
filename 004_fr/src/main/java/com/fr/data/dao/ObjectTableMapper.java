/*
 * Collects by reflection the instance fields of a class and its superclasses, makes them
 * accessible, and turns them into column definitions and SQL types. DAOManager uses the columns to
 * create the table, and DAOSession uses the fields to write and read rows.
 */
package com.fr.data.dao;

import com.fr.data.core.db.tableObject.Column;
import com.fr.data.core.db.tableObject.ColumnSize;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * An object class kept in a table: each field of the class and its superclasses (not static or transient)
 * is a column of the same name, and the long field "id" is the primary key.
 */
public class ObjectTableMapper {

    private final Class<?> objectClass;
    private final String tableName;
    private final List<Field> fields = new ArrayList<Field>();

    public ObjectTableMapper(Class<?> objectClass, String tableName) {
        this.objectClass = objectClass;
        this.tableName = tableName;
        // Walks from the class up to but not including Object, so the subclass's fields come
        // before those of DAOBean, such as id.
        for (Class<?> c = objectClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public Class<?> getObjectClass() {
        return objectClass;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Field> getFields() {
        return fields;
    }

    public Field getField(String name) {
        for (Field field : fields) {
            // The match ignores case, so "id" and "ID" both find the id field; null is returned
            // when no field matches.
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    public Column[] getColumns() {
        Column[] columns = new Column[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            Field field = fields.get(i);
            boolean id = "id".equals(field.getName());
            // Every column gets a ColumnSize of 255. The two boolean flags built from id are false
            // and true for the field named exactly id (case-sensitive, unlike getField), and true
            // and false for every other field.
            columns[i] = new Column(field.getName(), sqlType(field.getType()), new ColumnSize(255),
                    (String) null, !id, false, id);
        }
        return columns;
    }

    /**
     * long and int map to BIGINT and INTEGER, boolean to BOOLEAN, and every other type, String
     * included, to VARCHAR. DAOSession's convert narrows the values read back.
     */
    static int sqlType(Class<?> type) {
        if (type == long.class || type == Long.class) {
            return Types.BIGINT;
        } else if (type == int.class || type == Integer.class) {
            return Types.INTEGER;
        } else if (type == boolean.class || type == Boolean.class) {
            return Types.BOOLEAN;
        }
        return Types.VARCHAR;
    }
}
