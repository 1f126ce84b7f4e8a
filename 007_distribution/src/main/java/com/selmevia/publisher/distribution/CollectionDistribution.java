/*
 * Finds one collection's distribution zip from a directory and three ids, then reads its entries
 * as XML into domain objects. Callers set the directory and ids and call initInput before any
 * entry read. Each read opens the zip afresh and closes it before returning, so no file stays open
 * between calls. I/O failures surface as UncheckedIOException.
 */
package com.selmevia.publisher.distribution;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.publisher.common.domain.PublisherMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A collection's distribution: the zip file
 * {distributionDirectory}/{institutionId}-{collectionId}-{uniqueCollectionId}.zip. Its entry
 * "collection.xml" holds the collection template; every other entry holds one media record. Both
 * are in the XML the media server takes.
 */
public class CollectionDistribution {
    public static final String COLLECTION_ENTRY = "collection.xml";

    /**
     * One mapper serves every read; the constructor configures it once.
     */
    private final XmlMapper xmlMapper = new XmlMapper();
    private String distributionDirectory = ".";
    private String institutionId;
    private long collectionId;
    private long uniqueCollectionId;
    private File input;

    public CollectionDistribution() {
        // Elements the target classes don't declare are skipped instead of failing the read.
        xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A single XML element where a list is declared is read as a one-element list, since XML
        // shows no difference between one item and a list of one.
        xmlMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
    }

    /** Picks the zip file of the ids set before; the reads that follow use it. */
    public void initInput() {
        // With directory "dist", institution "abc", collection 7 and unique id 42 the file is
        // dist/abc-7-42.zip. The directory defaults to ".", the working directory. A missing file
        // fails here, before any read.
        input = new File(distributionDirectory, institutionId + "-" + collectionId + "-" + uniqueCollectionId + ".zip");
        if (!input.isFile()) {
            throw new IllegalStateException("No distribution " + input);
        }
    }

    /** The names of the entries, in the order of the zip file. */
    public List<String> entryNames() {
        List<String> names = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(input)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped, so only file entries are listed.
                if (!entry.isDirectory()) {
                    names.add(entry.getName());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    public MediaCollection readMediaCollection() {
        return read(COLLECTION_ENTRY, SharedMediaCollection.class);
    }

    public PublisherMedia readMediaRecord(String entryName) {
        return read(entryName, PublisherMedia.class);
    }

    /**
     * Reads a loose XML file outside the zip, so this one needs no initInput.
     */
    public PublisherMedia readMediaRecord(File file) {
        try {
            return xmlMapper.readValue(file, PublisherMedia.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The index-th media record entry, counting from 0 and leaving the collection entry out. */
    public PublisherMedia readMediaRecord(int index) {
        List<String> recordNames = entryNames();
        // With entries collection.xml, a.xml and b.xml, index 1 gives b.xml. An index past the end
        // throws IndexOutOfBoundsException.
        recordNames.remove(COLLECTION_ENTRY);
        return readMediaRecord(recordNames.get(index));
    }

    private <T> T read(String entryName, Class<T> type) {
        try (ZipFile zip = new ZipFile(input)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                // A missing entry is thrown as an argument error; the catch below takes only
                // IOException, so it passes through unwrapped.
                throw new IllegalArgumentException("No entry " + entryName + " in " + input);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return xmlMapper.readValue(in, type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getDistributionDirectory() {
        return distributionDirectory;
    }

    public void setDistributionDirectory(String distributionDirectory) {
        this.distributionDirectory = distributionDirectory;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public long getUniqueCollectionId() {
        return uniqueCollectionId;
    }

    public void setUniqueCollectionId(long uniqueCollectionId) {
        this.uniqueCollectionId = uniqueCollectionId;
    }
}
