package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the report engine's repository of one web request: the request and the report session it
 * is for.
 */
public interface Repository {

    HttpServletRequest getHttpServletRequest();

    Object getSessionIDInfor();
}
