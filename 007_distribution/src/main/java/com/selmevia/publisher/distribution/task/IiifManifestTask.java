/*
 * Fetches the manifest JSON from the task's uri and turns each canvas into a PublisherMedia record
 * holding the collection name, the manifest and canvas ids, a title and the image url. Only after
 * every canvas is read does it log in to the exporter, which must have been set beforehand. It
 * then exports a collection named after the task, bulk-exports the records and commits. On success
 * the task's logs are replaced by a single log of the run.
 */
package com.selmevia.publisher.distribution.task;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.publisher.common.domain.PublisherMedia;
import com.selmevia.publisher.distribution.IiifException;
import com.selmevia.publisher.distribution.exporter.MediaCollectionExporter;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * Publishes a IIIF manifest (Presentation API 2 or 3) read from the task's uri: the collection
 * template named by the task, then one media record per canvas, then a commit on the media server.
 */
@Entity
@DiscriminatorValue("manifest")
public class IiifManifestTask extends AbstractIiifTask {
    /**
     * Not stored with the task; it stays null until setExporter is called, which the Quartz job
     * does before the task runs.
     */
    @Transient
    private MediaCollectionExporter exporter;

    @Override
    public void execute() throws IiifException {
        Date startTime = new Date();
        List<PublisherMedia> records = new ArrayList<PublisherMedia>();
        try {
            // Any failure to open, read or parse the uri, including a malformed one, is an
            // IOException and is rethrown as IiifException.
            JsonNode manifest = new ObjectMapper().readTree(new URL(getUri()));
            // Version 3 lists canvases in items, version 2 under sequences[0].canvases. When a
            // step is absent, path yields a missing node that iterates as empty, which ends in the
            // no-canvases error below.
            JsonNode canvases = manifest.has("items") ? manifest.get("items") : manifest.path("sequences").path(0).path("canvases");
            for (JsonNode canvas : canvases) {
                PublisherMedia media = new PublisherMedia();
                media.addField("collectionId", getCollectionName());
                media.addField("manifestUri", getUri());
                // The version 3 key id is tried before the version 2 key @id.
                media.addField("canvasUri", text(canvas, "id", "@id"));
                media.addField("title", label(canvas.path("label")));
                // In version 3 the image is the body of the first annotation of the first
                // annotation page; in version 2 it is the resource of the first image.
                JsonNode image = canvas.has("items") ? canvas.path("items").path(0).path("items").path(0).path("body")
                        : canvas.path("images").path(0).path("resource");
                media.addField("imageUrl", text(image, "id", "@id"));
                records.add(media);
            }
        } catch (IOException e) {
            throw new IiifException(e);
        }
        if (records.isEmpty()) {
            throw new IiifException("No canvases in " + getUri());
        }
        // Login comes only after parsing, so a bad manifest fails without calling the exporter at
        // all.
        if (!exporter.login()) {
            throw new IiifException("The media server refused the login");
        }
        SharedMediaCollection collection = new SharedMediaCollection(getCollectionName(), getCollectionName(), false);
        exporter.export(collection);
        exporter.bulkExport(records);
        exporter.commit();

        // For two canvases the notes read "2 media records from " followed by the uri.
        IiifTaskLog progress = new IiifTaskLog();
        progress.setStartTime(startTime);
        progress.setEndTime(new Date());
        progress.setResult("exported");
        progress.setNotes(records.size() + " media records from " + getUri());
        // Only this run's logs are left on the task, for the job to record.
        Set<IiifTaskLog> progressLogs = new HashSet<IiifTaskLog>();
        progressLogs.add(progress);
        setTaskLogs(progressLogs);
    }

    private static String text(JsonNode node, String name, String otherName) {
        JsonNode value = node.has(name) ? node.get(name) : node.get(otherName);
        return value == null ? null : value.asText();
    }

    /** A plain label (version 2) or the first value of a language map (version 3). */
    private static String label(JsonNode label) {
        // For {"en": ["Letter"]} the first value is the array, and its first element gives
        // "Letter"; an empty object yields a missing node and so null.
        if (label.isObject()) {
            JsonNode values = label.elements().hasNext() ? label.elements().next() : MissingNode.getInstance();
            return label(values.isArray() ? values.path(0) : values);
        }
        return label.isMissingNode() || label.isNull() ? null : label.asText();
    }

    public MediaCollectionExporter getExporter() {
        return exporter;
    }

    public void setExporter(MediaCollectionExporter exporter) {
        this.exporter = exporter;
    }
}
