/*
 * Holds the server's on/off switches for what gets recorded, with plain getters and setters. The
 * instance in force is not built here: getLogConfig asks ConfigManager for it.
 */
package com.fr.general;

import com.fr.base.ConfigManager;

/**
 * What the server records: template errors, runs by kind (write, view, form, page), exports and prints.
 */
public class LogConfig {

    /**
     * Template errors are recorded by default; every other switch starts false until a setter
     * turns it on.
     */
    private boolean recordErr = true;
    private boolean recordExe4write;
    private boolean recordExe4view;
    private boolean recordExe4form;
    private boolean recordExe4page;
    private boolean recordExp;
    private boolean recordPrt;

    /**
     * Each call asks ConfigManager afresh, so callers get whatever instance it holds at that
     * moment.
     */
    public static LogConfig getLogConfig() {
        return ConfigManager.getInstance().getLogConfig();
    }

    public boolean isRecordErr() {
        return recordErr;
    }

    public void setRecordErr(boolean recordErr) {
        this.recordErr = recordErr;
    }

    public boolean isRecordExe4write() {
        return recordExe4write;
    }

    public void setRecordExe4write(boolean recordExe4write) {
        this.recordExe4write = recordExe4write;
    }

    public boolean isRecordExe4view() {
        return recordExe4view;
    }

    public void setRecordExe4view(boolean recordExe4view) {
        this.recordExe4view = recordExe4view;
    }

    public boolean isRecordExe4form() {
        return recordExe4form;
    }

    public void setRecordExe4form(boolean recordExe4form) {
        this.recordExe4form = recordExe4form;
    }

    public boolean isRecordExe4page() {
        return recordExe4page;
    }

    public void setRecordExe4page(boolean recordExe4page) {
        this.recordExe4page = recordExe4page;
    }

    public boolean isRecordExp() {
        return recordExp;
    }

    public void setRecordExp(boolean recordExp) {
        this.recordExp = recordExp;
    }

    public boolean isRecordPrt() {
        return recordPrt;
    }

    public void setRecordPrt(boolean recordPrt) {
        this.recordPrt = recordPrt;
    }
}
