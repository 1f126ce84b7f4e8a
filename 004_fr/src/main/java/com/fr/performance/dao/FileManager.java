package com.fr.performance.dao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The files of the performance records, in the folder of system property "fr.performance.dir"
 * (default: "fr_performance" in the temporary folder): the report records, and one file per over-memory event.
 */
public class FileManager {

    private static final String OVER_MEMORY_PREFIX = "overmemory_";

    public static File getPerformanceDir() {
        File dir = new File(System.getProperty("fr.performance.dir",
                new File(System.getProperty("java.io.tmpdir"), "fr_performance").getPath()));
        dir.mkdirs();
        return dir;
    }

    public static File getInfoSaveFile() {
        return new File(getPerformanceDir(), "performance.json");
    }

    public static File createOverMemoryFile() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return new File(getPerformanceDir(), OVER_MEMORY_PREFIX + time + ".json");
    }

    /**
     * The names of the over-memory files, oldest first.
     */
    public static List<String> listOverMemoryFiles() {
        String[] names = getPerformanceDir().list((dir, name) -> name.startsWith(OVER_MEMORY_PREFIX));
        List<String> list = new ArrayList<String>(Arrays.asList(names == null ? new String[0] : names));
        list.sort(null);
        return list;
    }

    /**
     * The over-memory file of that name, or null when the name is not one of them.
     */
    public static File getOverMemoryFile(String name) {
        return listOverMemoryFiles().contains(name) ? new File(getPerformanceDir(), name) : null;
    }
}
