package com.fr.web.core.A;

import com.fr.stable.ActorFactory;
import com.fr.stable.PageActor;
import com.fr.stable.fun.Service;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page preview op (obfuscated name kept), registered by PageModule: op "page" writes the page panel for
 * the report session sessionID with the actor registered as "page".
 */
public class nB implements Service {

    public String actionOP() {
        return "page";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        PageActor actor = (PageActor) ActorFactory.getActor("page");
        actor.flushHtml(req, res, panelParameters(actor, sessionID), null);
    }

    static Map<String, Object> panelParameters(PageActor actor, String sessionID) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sessionID", sessionID);
        params.put("panelType", actor.panelType());
        params.put("js", actor.mainJavaScriptPath());
        return params;
    }
}
