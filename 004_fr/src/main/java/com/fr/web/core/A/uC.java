package com.fr.web.core.A;

import java.util.UUID;

/**
 * Creates the ids of attachments.
 */
public class uC {

    public String createID() {
        return UUID.randomUUID().toString();
    }
}
