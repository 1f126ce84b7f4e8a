/*
 * Describes one table column (name, java.sql.Types code, size, default value, and the nullable,
 * unique and primary-key flags) as an immutable value that Dialect reads to write a column
 * definition. The public constructors accept the default only as an Integer or a String and pass
 * it to one private constructor, so a default of any other type cannot be built here.
 */
package com.fr.data.core.db.tableObject;

/**
 * A column of a table: name, SQL type (java.sql.Types), size, default value, and whether it may be null, is
 * unique, is the primary key.
 */
public class Column {

    private final String name;
    private final int type;
    /**
     * May be null; Dialect then uses size 0.
     */
    private final ColumnSize size;
    private final Object defaultValue;
    private final boolean nullable;
    private final boolean unique;
    private final boolean primaryKey;

    public Column(String name, int type, ColumnSize size) {
        // A plain column: no default, nullable, not unique, not a primary key; the (Object) cast
        // is needed because a bare null would match both the Integer and String constructors.
        this(name, type, size, (Object) null, true, false, false);
    }

    public Column(String name, int type, ColumnSize size, Integer defaultValue, boolean nullable, boolean unique, boolean primaryKey) {
        // The cast to Object selects the private constructor; without it this call would select
        // this same constructor.
        this(name, type, size, (Object) defaultValue, nullable, unique, primaryKey);
    }

    public Column(String name, int type, ColumnSize size, String defaultValue, boolean nullable, boolean unique, boolean primaryKey) {
        this(name, type, size, (Object) defaultValue, nullable, unique, primaryKey);
    }

    private Column(String name, int type, ColumnSize size, Object defaultValue, boolean nullable, boolean unique, boolean primaryKey) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.defaultValue = defaultValue;
        this.nullable = nullable;
        this.unique = unique;
        this.primaryKey = primaryKey;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public ColumnSize getSize() {
        return size;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
