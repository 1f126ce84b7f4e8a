package com.fr.stable.bridge;

import com.fr.base.DefaultNameSpace;
import com.fr.web.core.A.uC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the modules register for the server: the name space, the attachment id creator and the lists of
 * files the web client loads, by kind.
 */
public class StableFactory {

    private static DefaultNameSpace defaultNameSpace;
    private static uC attachmentIDCreator;
    private static final Map<String, List<String>> FILES = new ConcurrentHashMap<String, List<String>>();

    public static void registerDefaultNameSpace(DefaultNameSpace nameSpace) {
        defaultNameSpace = nameSpace;
    }

    public static void registerAttachmentIDCreator(uC creator) {
        attachmentIDCreator = creator;
    }

    public static uC getAttachmentIDCreator() {
        return attachmentIDCreator;
    }

    public static void registerFiles4WebClient(String[] files) {
        register("js", files);
    }

    public static void registerChartFiles4WebClient(String[] files) {
        register("chart.js", files);
    }

    public static void registerChartFiles4IEWebClient(String[] files) {
        register("chart.ie.js", files);
    }

    public static void registerFiles4MobileWebClient(String[] files) {
        register("mobile.js", files);
    }

    public static void registerCssFiles4WebClient(String[] files) {
        register("css", files);
    }

    public static void registerCssFiles4MobileWebClient(String[] files) {
        register("mobile.css", files);
    }

    public static void registerLocaleFile(String[] files) {
        register("locale", files);
    }

    private static void register(String kind, String[] files) {
        FILES.computeIfAbsent(kind, k -> new ArrayList<String>()).addAll(Arrays.asList(files));
    }
}
