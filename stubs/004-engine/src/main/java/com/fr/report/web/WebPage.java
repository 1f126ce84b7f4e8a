package com.fr.report.web;

import com.fr.stable.web.Repository;

/**
 * Stand-in for the report engine's web page settings: toolbars and scaling. The stand-in holds no
 * JavaScript listeners.
 */
public class WebPage {

    private ToolBarManager[] toolBarManagers;
    private boolean autoScaleWhenEmbeddedInIframe;

    public ToolBarManager[] getToolBarManagers() {
        return toolBarManagers;
    }

    public void setToolBarManagers(ToolBarManager[] toolBarManagers) {
        this.toolBarManagers = toolBarManagers;
    }

    public boolean isAutoScaleWhenEmbeddedInIframe() {
        return autoScaleWhenEmbeddedInIframe;
    }

    public void setAutoScaleWhenEmbeddedInIframe(boolean autoScale) {
        this.autoScaleWhenEmbeddedInIframe = autoScale;
    }

    public <A> A createJSONListener(Repository coder) {
        return null;
    }
}
