package com.fr.stable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Helpers of the program: paths and the licence file's bytes.
 */
public class StableUtils {

    /**
     * The items' texts joined by the separator.
     */
    public static String join(java.util.Collection items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * The parts joined by the file separator.
     */
    public static String pathJoin(String first, String... rest) {
        return Paths.get(first, rest).toString();
    }

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The bytes of the licence file named by the system property fr.licence; null when there is none.
     */
    public static byte[] getBytes() {
        String name = System.getProperty("fr.licence");
        if (name == null) {
            return null;
        }
        Path path = Paths.get(name);
        try {
            return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
