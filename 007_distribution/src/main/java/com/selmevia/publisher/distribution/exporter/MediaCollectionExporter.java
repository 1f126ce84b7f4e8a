package com.selmevia.publisher.distribution.exporter;

import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.publisher.common.domain.PublisherMedia;
import com.selmevia.publisher.distribution.CollectionDistribution;

import java.io.File;
import java.util.List;

/**
 * Sends a collection's template and media records to a media server, and reads them from the
 * collection's distribution. login() comes before any call that reaches the server.
 */
public interface MediaCollectionExporter {
    boolean login();

    void export(MediaCollection mediaCollection);

    void export(PublisherMedia publisherMedia);

    void export(List<PublisherMedia> publisherMedia);

    void exportFromCollectionDistribution(List<String> mediaRecordEntryNames);

    void bulkExport(List<PublisherMedia> publisherMedia);

    /** Makes the records sent since the last commit visible on the server. */
    void commit();

    void deleteTemplate(String collectionId);

    void deleteRecord(String mediaId);

    void deleteRecords(List<String> mediaIds);

    void deleteRecordsByCollection(String collectionId);

    /** The number of records the server holds for the collection, or -1 when it gives none. */
    long queryMediaCount(String collectionId);

    MediaCollection readMediaCollection(String institutionId, long collectionId, long uniqueCollectionId);

    PublisherMedia readMediaRecord(String entryName);

    PublisherMedia readMediaRecord(File file);

    PublisherMedia readMediaRecord(int index);

    String getLoginURL();

    void setLoginURL(String loginURL);

    String getTemplateURL();

    void setTemplateURL(String templateURL);

    CollectionDistribution getCollectionDistribution();

    void setCollectionDistribution(CollectionDistribution collectionDistribution);
}
