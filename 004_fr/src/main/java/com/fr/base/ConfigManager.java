/*
 * Holds the server-wide settings in one lazily created instance. getInstance builds that instance
 * on its first call and passes it to the current Env's readResource. Fields keep the defaults
 * shown here until something sets them. Most members are plain getter and setter pairs.
 * setServerLogLevel also pushes the level to FRLogger, style names are kept as an ordered set
 * parsed from a comma list, and global attributes are stored per Class in a concurrent map.
 */
package com.fr.base;

import com.fr.general.FRLogger;
import com.fr.general.LogConfig;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * The server's settings: charset, servlet mapping, gzip, licence lock, log level and log mail, print
 * options, the mail server (EmailManager) and what is logged (LogConfig). Kept by the Env.
 */
public class ConfigManager {

    /**
     * The single instance, created and published only inside the synchronized getInstance.
     */
    private static ConfigManager instance;

    /**
     * Defaults used until a setter or readResource changes them.
     */
    private String serverCharset = "UTF-8";
    private String servletMapping = "ReportServer";
    private boolean supportGzip;
    private boolean licUseLock;
    private Level serverLogLevel = Level.INFO;
    private String mailAddress4log;
    private boolean downChromeFrameInLocal;
    private boolean fitPaper;
    private boolean includeString;
    private boolean popupFlashPrintSetting;
    private boolean popupAppletPrintSetting;
    private boolean popupPdfPrintSetting;
    /**
     * Created with the object and returned as the same objects, so changes made through the
     * getters change this configuration.
     */
    private EmailManager emailManager = new EmailManager();
    private LogConfig logConfig = new LogConfig();
    /**
     * Keeps the order in which names first appear and drops duplicates; for example, "a, b,,a"
     * gives [a, b].
     */
    private final Set<String> styleNames = new LinkedHashSet<String>();
    /**
     * A ConcurrentHashMap rejects null keys and values, so putGlobalAttribute with either one null
     * throws NullPointerException.
     */
    private final Map<Class, Object> globalAttributes = new ConcurrentHashMap<Class, Object>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            // instance is assigned before readResource runs, so a getInstance call made during
            // that read returns this partly read object instead of building a second one.
            instance = new ConfigManager();
            FRContext.getCurrentEnv().readResource(instance);
        }
        return instance;
    }

    public String getServerCharset() {
        return serverCharset;
    }

    public void setServerCharset(String serverCharset) {
        this.serverCharset = serverCharset;
    }

    public String getServletMapping() {
        return servletMapping;
    }

    public void setServletMapping(String servletMapping) {
        this.servletMapping = servletMapping;
    }

    public boolean isSupportGzip() {
        return supportGzip;
    }

    public void setSupportGzip(boolean supportGzip) {
        this.supportGzip = supportGzip;
    }

    public boolean isLicUseLock() {
        return licUseLock;
    }

    public void setLicUseLock(boolean licUseLock) {
        this.licUseLock = licUseLock;
    }

    public Level getServerLogLevel() {
        return serverLogLevel;
    }

    /**
     * Sets the level the server logs at.
     */
    public void setServerLogLevel(Level serverLogLevel) {
        this.serverLogLevel = serverLogLevel;
        // Also sets the level on the logger, so the change takes effect at once and not only in
        // the stored value.
        FRLogger.getLogger().setLogLevel(serverLogLevel);
    }

    public String getMailAddress4log() {
        return mailAddress4log;
    }

    public void setMailAddress4log(String mailAddress4log) {
        this.mailAddress4log = mailAddress4log;
    }

    public boolean isDownChromeFrameInLocal() {
        return downChromeFrameInLocal;
    }

    public void setDownChromeFrameInLocal(boolean downChromeFrameInLocal) {
        this.downChromeFrameInLocal = downChromeFrameInLocal;
    }

    public boolean isFitPaper() {
        return fitPaper;
    }

    public void setFitPaper(boolean fitPaper) {
        this.fitPaper = fitPaper;
    }

    public boolean isIncludeString() {
        return includeString;
    }

    public void setIncludeString(boolean includeString) {
        this.includeString = includeString;
    }

    public boolean isPopupFlashPrintSetting() {
        return popupFlashPrintSetting;
    }

    public void setPopupFlashPrintSetting(boolean popupFlashPrintSetting) {
        this.popupFlashPrintSetting = popupFlashPrintSetting;
    }

    public boolean isPopupAppletPrintSetting() {
        return popupAppletPrintSetting;
    }

    public void setPopupAppletPrintSetting(boolean popupAppletPrintSetting) {
        this.popupAppletPrintSetting = popupAppletPrintSetting;
    }

    public boolean isPopupPdfPrintSetting() {
        return popupPdfPrintSetting;
    }

    public void setPopupPdfPrintSetting(boolean popupPdfPrintSetting) {
        this.popupPdfPrintSetting = popupPdfPrintSetting;
    }

    /**
     * The global attribute of that kind (e.g. the reports' web attributes); null when none is set.
     */
    public Object getGlobalAttribute(Class kind) {
        return globalAttributes.get(kind);
    }

    public void putGlobalAttribute(Class kind, Object attribute) {
        globalAttributes.put(kind, attribute);
    }

    /**
     * Whether named cell styles are defined for the whole server.
     */
    public boolean hasStyle() {
        return !styleNames.isEmpty();
    }

    /**
     * The names of the server's named cell styles.
     */
    public Iterator getStyleNameIterator() {
        // Iterates the live set; a setStyleNames call during iteration makes the iterator throw
        // ConcurrentModificationException.
        return styleNames.iterator();
    }

    public String getStyleNames() {
        // Gives an empty string when no names are set; for [a, b] it gives "a,b".
        return String.join(",", styleNames);
    }

    /**
     * The names of the server's named cell styles, comma separated.
     */
    public void setStyleNames(String names) {
        // Clearing first makes each call replace the names instead of adding to them.
        styleNames.clear();
        for (String name : names.split(",")) {
            // Blank pieces are skipped and each name is trimmed, so an empty string leaves the set
            // empty.
            if (!name.trim().isEmpty()) {
                styleNames.add(name.trim());
            }
        }
    }

    public EmailManager getEmailManager() {
        return emailManager;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
