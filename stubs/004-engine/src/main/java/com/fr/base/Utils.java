package com.fr.base;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the report engine's utilities: text of a value, zipping a folder.
 */
public class Utils {

    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Writes every file under the folder (those the filter accepts, all when it is null) as an entry named by
     * its path in the folder. The last entry is left open; the caller closes it.
     */
    public static void zip(ZipOutputStream out, File folder, FileFilter filter) throws IOException {
        zip(out, folder, "", filter);
    }

    private static void zip(ZipOutputStream out, File folder, String prefix, FileFilter filter) throws IOException {
        File[] files = folder.listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                zip(out, file, prefix + file.getName() + "/", filter);
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
    }
}
