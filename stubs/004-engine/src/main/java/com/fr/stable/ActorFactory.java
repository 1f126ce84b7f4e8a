package com.fr.stable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the report engine's actor registry: the actors by name.
 */
public class ActorFactory {

    private static final Map<String, Actor> ACTORS = new ConcurrentHashMap<String, Actor>();

    public static void registerActor(String name, Actor actor) {
        ACTORS.put(name, actor);
    }

    /**
     * The actor registered under the name; one that only knows its name when none is registered.
     */
    public static Actor getActor(String name) {
        Actor actor = ACTORS.get(name);
        return actor != null ? actor : () -> name;
    }
}
