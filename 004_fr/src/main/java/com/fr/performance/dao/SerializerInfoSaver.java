/*
 * Serializes records onto one ObjectOutputStream that its owner supplies through setOutput; save
 * never opens or closes it.
 */
package com.fr.performance.dao;

import com.fr.general.FRLogger;
import com.fr.performance.info.PerformanceInfo;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes each record to its object stream; drops them when it has none.
 */
public class SerializerInfoSaver implements InfoSaver {

    private ObjectOutputStream output;

    public void setOutput(ObjectOutputStream output) {
        this.output = output;
    }

    /**
     * Synchronized so concurrent writers cannot mix their objects on the one stream.
     */
    public synchronized void save(PerformanceInfo info) {
        if (output == null) {
            return;
        }
        try {
            output.writeObject(info);
            // Flushing after each object pushes every record through at once.
            output.flush();
        } catch (IOException e) {
            // Failure is logged and that record dropped.
            FRLogger.getLogger().error(e.getMessage(), e);
        }
    }
}
