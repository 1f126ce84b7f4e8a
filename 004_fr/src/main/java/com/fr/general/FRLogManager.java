package com.fr.general;

/**
 * The execution declared on the current thread, for the log: its session, parameters and kind, and the SQL
 * run meanwhile.
 */
public class FRLogManager {

    private static final ThreadLocal<StringBuilder> SQL = new ThreadLocal<StringBuilder>();

    public static void declareExecuteStart(String sessionID, String parameters, DeclareRecordType type) {
        SQL.set(new StringBuilder());
    }

    public static void declareSQL(String sql) {
        StringBuilder content = SQL.get();
        if (content != null) {
            content.append(sql).append('\n');
        }
    }

    public static String getDeclareSQLContent() {
        StringBuilder content = SQL.get();
        return content == null ? "" : content.toString();
    }

    public static void declareExecuteEnd() {
        SQL.remove();
    }

    public static RuntimeException createLogPackedException(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
}
