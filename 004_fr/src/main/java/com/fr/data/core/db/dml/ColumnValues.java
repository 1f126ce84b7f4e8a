/*
 * Collects, in order, the name, SQL type and value of each column an Insert or Update sets; those
 * classes write the names into their SQL and then call bind so the parameters line up with the
 * names.
 */
package com.fr.data.core.db.dml;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns an insert or update sets, each with its SQL type and value.
 */
class ColumnValues {

    /**
     * Package-visible so Insert and Update can read the names; the three lists grow together and
     * share indexes.
     */
    final List<String> names = new ArrayList<String>();
    private final List<Integer> types = new ArrayList<Integer>();
    private final List<Object> values = new ArrayList<Object>();

    void add(String name, int type, Object value) {
        names.add(name);
        types.add(type);
        values.add(value);
    }

    /**
     * Binds from index from on and returns the next free index; a null value goes through setNull
     * with its type. Three values bound from 1 return 4.
     */
    int bind(PreparedStatement ps, int from) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == null) {
                ps.setNull(from++, types.get(i));
            } else {
                ps.setObject(from++, values.get(i), types.get(i));
            }
        }
        return from;
    }
}
