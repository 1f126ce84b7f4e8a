/*
 * Keeps records as JSON lines in one file per instance, opening and closing the file anew on each
 * save so no handle is held between calls.
 */
package com.fr.performance.dao;

import com.fr.general.FRLogger;
import com.fr.performance.info.PerformanceInfo;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Appends each record to its file as one line of JSON.
 */
public class JSONInfoSaver implements InfoSaver {

    private final File file;

    private JSONInfoSaver(File file) {
        this.file = file;
    }

    public static JSONInfoSaver create(File file) {
        return new JSONInfoSaver(file);
    }

    /**
     * Synchronized so two threads saving to the same instance cannot interleave their lines.
     */
    public synchronized void save(PerformanceInfo info) {
        // CREATE makes the file on the first save and APPEND keeps every earlier line.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            writer.write(info.toJSONString());
            // One record per line is the layout PerformanceReaderManager parses back.
            writer.write('\n');
        } catch (IOException e) {
            // An IO failure is logged, the record is lost and the caller is not told.
            FRLogger.getLogger().error(e.getMessage(), e);
        }
    }
}
