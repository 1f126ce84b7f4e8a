package com.fr.web.core.A;

import com.fr.stable.ActorFactory;
import com.fr.stable.PreviewActor;
import com.fr.stable.fun.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The preview op (obfuscated name kept), registered by PageModule: op "preview" writes the preview panel for
 * the report session sessionID, previewing with the actor registered as "page".
 */
public class PB implements Service {

    public String actionOP() {
        return "preview";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        PreviewActor actor = new PreviewActor(ActorFactory.getActor("page"));
        actor.flushHtml(req, res, nB.panelParameters(actor, sessionID), null);
    }
}
