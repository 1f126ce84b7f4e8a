/*
 * Gives subclass DAOs sessions from FSDAOManager, plus rollback and close helpers that accept
 * null.
 */
package com.fr.fs.dao;

import com.fr.base.FRContext;
import com.fr.data.dao.DAOSession;

/**
 * Base of the platform's DAOs: sessions on the platform database.
 */
public abstract class FSDAO {

    protected DAOSession createSession() {
        return FSDAOManager.createSession();
    }

    protected void rollbackSession(DAOSession session) {
        if (session != null) {
            try {
                // A failed rollback is logged and swallowed, so the caller's cleanup goes on to
                // close the session.
                session.rollback();
            } catch (Exception e) {
                FRContext.getLogger().error(e.getMessage(), e);
            }
        }
    }

    protected void closeSession(DAOSession session) {
        // The null check lets callers close in a finally block even when no session was created.
        if (session != null) {
            session.closeSession();
        }
    }
}
