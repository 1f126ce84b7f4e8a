package com.fr.performance.dao;

import com.fr.performance.info.PerformanceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues records and hands them, in order, to the saver behind it on one background thread, so the report
 * thread does not wait for the disk.
 */
public class QueueInfoSaver implements InfoSaver {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "performance-info-saver");
        thread.setDaemon(true);
        return thread;
    });

    private final InfoSaver saver;

    public QueueInfoSaver(InfoSaver saver) {
        this.saver = saver;
    }

    public void save(final PerformanceInfo info) {
        QUEUE.execute(() -> saver.save(info));
    }
}
