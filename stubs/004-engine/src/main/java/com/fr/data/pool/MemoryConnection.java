package com.fr.data.pool;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the report engine's connection pools: the open database connections. The stand-in has no data
 * connections, so there are none.
 */
public class MemoryConnection {

    public static List getConnectionInfo() {
        return Collections.emptyList();
    }
}
