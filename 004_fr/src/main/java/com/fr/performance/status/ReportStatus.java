package com.fr.performance.status;

/**
 * What a report session is doing; the operating ones restart the session's runtime counters.
 */
public enum ReportStatus {
    UNKNOWN(false),
    COMPLETE(false),
    EXPORT_IMAGE(true),
    EXPORT_EXCEL_LAYER(true);

    private final boolean operate;

    ReportStatus(boolean operate) {
        this.operate = operate;
    }

    public boolean isOperate() {
        return operate;
    }
}
