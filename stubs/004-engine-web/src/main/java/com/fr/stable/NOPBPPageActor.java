package com.fr.stable;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the report engine's page actor that shows a report without page breaks (compiled with 004_fr as it
 * extends this part's PageActor).
 */
public class NOPBPPageActor extends PageActor {

    public boolean isPageByPage(HttpServletRequest req) {
        return false;
    }
}
