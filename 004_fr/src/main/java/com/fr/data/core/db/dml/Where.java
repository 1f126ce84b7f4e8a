package com.fr.data.core.db.dml;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Column = value conditions, joined by AND; the values are bound as parameters.
 */
public class Where {

    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public void addColumn(String name, Object value) {
        names.add(name);
        values.add(value);
    }

    String toSQL() {
        if (names.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < names.size(); i++) {
            sb.append(i > 0 ? " AND " : "").append(names.get(i)).append(" = ?");
        }
        return sb.toString();
    }

    /**
     * Binds the values from the parameter index on; answers the next free index.
     */
    int bind(PreparedStatement ps, int from) throws SQLException {
        for (Object value : values) {
            ps.setObject(from++, value);
        }
        return from;
    }
}
