package com.fr.web.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live report sessions by sessionID.
 */
public class SessionDealWith {

    private static final Map<String, SessionIDInfor> SESSIONS = new ConcurrentHashMap<String, SessionIDInfor>();

    /**
     * Registers the session and answers its new sessionID.
     */
    public static String registerSessionIDInfor(SessionIDInfor sessionIDInfor) {
        String sessionID = UUID.randomUUID().toString();
        SESSIONS.put(sessionID, sessionIDInfor);
        return sessionID;
    }

    public static SessionIDInfor getSessionIDInfor(String sessionID) {
        return sessionID == null ? null : SESSIONS.get(sessionID);
    }

    public static List<SessionIDInfor> getAllSession() {
        return new ArrayList<SessionIDInfor>(SESSIONS.values());
    }

    /**
     * Interrupts and resumes every session, so waiting threads leave at their next check point, then forgets them.
     */
    public static void closeAllSession() {
        for (String sessionID : new ArrayList<String>(SESSIONS.keySet())) {
            SessionIDInfor infor = SESSIONS.remove(sessionID);
            if (infor != null) {
                infor.notifyInterrupt();
                infor.resume();
            }
        }
    }
}
