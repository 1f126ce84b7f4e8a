/*
 * Starts one shared report servlet and checks that its start registered the page actors and that
 * the page and preview ops render HTML. Each request passes sessionID 42 and a chosen User-Agent,
 * so the markup can be checked for the session id and for the variant served to old browsers.
 */
package com.fr.page.module;

import com.fr.stable.ActorFactory;
import com.fr.stable.NOPBPPageActor;
import com.fr.stable.PageActor;
import com.fr.web.ReportServlet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The servlet starts PageModule: its actors and services next to those of BaseModule.
 */
class PageModuleTest {

    private static final ReportServlet SERVLET = new ReportServlet();

    @BeforeAll
    static void start() throws Exception {
        SERVLET.init();
    }

    /**
     * Builds a GET with the op, the session id and the User-Agent header, and returns the response
     * that the shared servlet wrote.
     */
    private static MockHttpServletResponse call(String op, String userAgent) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/WebReport/ReportServer");
        req.setParameter("op", op);
        req.setParameter("sessionID", "42");
        req.addHeader("User-Agent", userAgent);
        MockHttpServletResponse res = new MockHttpServletResponse();
        SERVLET.service(req, res);
        return res;
    }

    @Test
    void pageAndPreviewPanelsAreServed() throws Exception {
        assertInstanceOf(PageActor.class, ActorFactory.getActor("page"));
        assertInstanceOf(NOPBPPageActor.class, ActorFactory.getActor("nopage"));

        String page = call("page", "Mozilla/5.0").getContentAsString();
        assertTrue(page.startsWith("<!DOCTYPE html"), page);
        assertTrue(page.contains("data-panel=\"page\" data-session=\"42\""), page);
        // An MSIE 8 agent gets a page without the doctype that starts with <html>, with or without
        // a leading newline.
        String oldIE = call("page", "Mozilla/4.0 (compatible; MSIE 8.0)").getContentAsString();
        assertTrue(oldIE.startsWith("\n<html>") || oldIE.startsWith("<html>"), oldIE);
        String preview = call("preview", "Mozilla/5.0").getContentAsString();
        // The preview page carries its panel marker and loads the preview script.
        assertTrue(preview.contains("data-panel=\"preview\"") && preview.contains("/com/fr/page/web/js/preview.js"), preview);
    }
}
