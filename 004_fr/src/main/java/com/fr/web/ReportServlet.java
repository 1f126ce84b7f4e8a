/*
 * Servlet front end that starts the page module when the container initialises it. It passes every
 * request, whatever its HTTP method, to ReportDispatcher and maps errors to servlet results.
 */
package com.fr.web;

import com.fr.fs.web.NoPrivilegeException;
import com.fr.page.module.PageModule;
import com.fr.web.core.ReportDispatcher;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The report server's servlet: starts the modules once, then hands every request to the dispatcher by its op.
 */
public class ReportServlet extends HttpServlet {

    @Override
    public void init() throws ServletException {
        // Runs once per servlet instance, before any request is served.
        new PageModule().start();
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        try {
            ReportDispatcher.dispatch(req, res);
        } catch (NoPrivilegeException e) {
            res.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
        } catch (IOException | ServletException | RuntimeException e) {
            // These exception types can leave service as they are, so they pass through unchanged.
            throw e;
        } catch (Exception e) {
            // Any other checked exception must be wrapped to fit service's throws clause.
            throw new ServletException(e);
        }
    }
}
