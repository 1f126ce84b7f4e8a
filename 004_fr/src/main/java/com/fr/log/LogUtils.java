package com.fr.log;

import com.fr.general.FRLogger;
import com.fr.stable.PageActor;

/**
 * Records executions in the log.
 */
public class LogUtils {

    /**
     * Logs the execution when the actor's kind of execution is to be recorded.
     */
    public static void recordExecuteInfoWithCondition(String sessionID, String parameters, int consume, PageActor actor, String sql) {
        if (actor.shouldRecord()) {
            FRLogger.getLogger().info("execute " + actor.getRecordType() + " session " + sessionID + " parameters "
                    + parameters + " in " + consume + " ms" + (sql == null || sql.isEmpty() ? "" : ", sql: " + sql));
        }
    }
}
