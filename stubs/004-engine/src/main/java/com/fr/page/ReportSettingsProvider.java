package com.fr.page;

/**
 * Stand-in for the report engine's report settings.
 */
public interface ReportSettingsProvider {

    int getPageOrder();

    void setPageOrder(int pageOrder);

    PaperSettingProvider getPaperSetting();
}
