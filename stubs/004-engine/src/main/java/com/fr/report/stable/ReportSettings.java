package com.fr.report.stable;

import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;

/**
 * Stand-in for the report engine's report settings: the page order and the paper.
 */
public class ReportSettings implements ReportSettingsProvider {

    private int pageOrder;
    private PaperSettingProvider paperSetting;

    public int getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(int pageOrder) {
        this.pageOrder = pageOrder;
    }

    public PaperSettingProvider getPaperSetting() {
        return paperSetting;
    }

    public void setPaperSetting(PaperSettingProvider paperSetting) {
        this.paperSetting = paperSetting;
    }
}
