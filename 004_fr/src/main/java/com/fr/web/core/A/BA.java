package com.fr.web.core.A;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A module's own writer of the login page.
 */
public interface BA {

    void A(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
