/*
 * Moves media collections and media records from a CollectionDistribution to a Luna server over a
 * LunaHttpClient. login() builds the client from the HttpClientFactory and signs in with the URL
 * and credentials returned by the overridable getters. Every remote call afterwards goes through
 * that client, so setHttpClientFactory must come before login(), and login() before anything else.
 * Records are read from the distribution by entry name, file or index, and are exported one at a
 * time, in a loop, or as one bulk POST. Deletes first check media IDs against a fixed pattern.
 */
package com.selmevia.publisher.distribution.exporter;

import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.http.LunaHttpClient;
import com.selmevia.publisher.common.domain.CommitRequest;
import com.selmevia.publisher.common.domain.PublisherMedia;
import com.selmevia.publisher.common.domain.xml.PublisherMediaList;
import com.selmevia.publisher.common.http.HttpClientFactory;
import com.selmevia.publisher.distribution.CollectionDistribution;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class LunaMediaCollectionExporter implements MediaCollectionExporter {

    private final Log logger = LogFactory.getLog(getClass());

	@Value("${collectionExporter.loginURL}")
	protected String loginURL;

	@Value("${collectionExporter.templateURL}")
	protected String templateURL;

	@Value("${collectionExporter.mediaRecordURL}")
	protected String mediaRecordURL;

	@Value("${collectionExporter.mediaRecordsURL}")
	protected String mediaRecordsURL;

	@Value("${collectionExporter.mediaCollectionRecordsURL}")
	protected String mediaCollectionRecordsURL;

	@Value("${collectionExporter.authUsername}")
	protected String authUsername;

	@Value("${collectionExporter.authPassword}")
	protected String authPassword;
	
	/**
	 * Not filled by annotation; it has to be supplied through setHttpClientFactory before login()
	 * is called.
	 */
	protected HttpClientFactory httpClientFactory;
	
	protected CollectionDistribution collectionDistribution;

	/**
	 * Null until the first login(); each later login() replaces it with a new client.
	 */
	protected LunaHttpClient lunaHttpClient;

	// Luna media IDs consist of a text part followed by four numeric parts, separated by '~'
	protected final Pattern lunaMediaIdPattern = Pattern.compile("(.+)~(\\d+)~(\\d+)~(\\d+)~(\\d+)");

	@Override
	public boolean login() {
		// A new client per call, so a second login() discards the client the earlier one built.
		lunaHttpClient = httpClientFactory.newInstance();
		String resolvedLoginUrl = getLoginURL();
		// get authUsername and authPassword only after they're set or resolved
		String resolvedAuthUsername = getAuthUsername();
		String resolvedAuthPassword = getAuthPassword();
		boolean loggedIn = lunaHttpClient.login(resolvedLoginUrl, resolvedAuthUsername, resolvedAuthPassword);
		logger.info("Luna login status: " + loggedIn);
		return loggedIn;
	}

	@Override
	public void export(MediaCollection mc) {
		// Posts the collection to the template URL and logs the collection name from the server's
		// reply rather than from the input.
		MediaCollection m = 
		lunaHttpClient.postForMediaCollection(templateURL, mc);
		logger.info("export(MediaCollection): POST, Collection name=" + m.getCollectionName());
	}

	@Override
	public void export(PublisherMedia pm) {
		PublisherMedia p = 
		lunaHttpClient.postForMediaRecord(mediaRecordURL, pm);
		logger.debug("export(PublisherMedia): response=" + p);
	}

	@Override
	public void export(List<PublisherMedia> pms) {
		// One POST per record to mediaRecordURL, where bulkExport sends the whole list in a single
		// request. An exception on one record ends the loop, and later records are not sent.
		for (PublisherMedia pm : pms) {
			export(pm);
		}
	}

	@Override
	public void exportFromCollectionDistribution(List<String> mediaRecordEntryNames) {
		// The named entries when names are given, else every entry of the distribution.
		List<String> allEntryNames = mediaRecordEntryNames == null || mediaRecordEntryNames.isEmpty()
				? collectionDistribution.entryNames() : mediaRecordEntryNames;
		// Entry names starting with "collection" are skipped, so for [collection.xml, rec1.xml]
		// only rec1.xml is read and posted.
		for (String entryName : allEntryNames) {
			if (!entryName.startsWith("collection")) {
				PublisherMedia pm = readMediaRecord(entryName);
				export(pm);
			}
		}
	}

	@Override
	public String getLoginURL() {
		return loginURL;
	}

	@Override
	public void setLoginURL(String loginURL) {
		this.loginURL = loginURL;
	}

	@Override
	public String getTemplateURL() {
		return templateURL;
	}

	@Override
	public void setTemplateURL(String templateURL) {
		this.templateURL = templateURL;
	} 

	@Override
	public CollectionDistribution getCollectionDistribution() {
		return collectionDistribution;
	}

	@Override
	public void setCollectionDistribution(CollectionDistribution collectionDistribution) {
		this.collectionDistribution = collectionDistribution;
	}

	@Override
	public MediaCollection readMediaCollection(
		String institutionId, long collectionId, long uniqueCollectionId) {
		// Points the distribution at the given institution and collection ids and prepares its
		// input, in that order, before reading the collection from it.
		collectionDistribution.setInstitutionId(institutionId);
		collectionDistribution.setCollectionId(collectionId);
		collectionDistribution.setUniqueCollectionId(uniqueCollectionId);
		collectionDistribution.initInput();
		return collectionDistribution.readMediaCollection();
	}

	@Override
	public PublisherMedia readMediaRecord(String entryName) {
		PublisherMedia pm = collectionDistribution.readMediaRecord(entryName);
		logger.debug("readMediaRecord(String): " + pm);
		return pm;
	}

	@Override
	public PublisherMedia readMediaRecord(File file) {
		return collectionDistribution.readMediaRecord(file);
	}

	@Override
	public PublisherMedia readMediaRecord(int index) {
		PublisherMedia pm = collectionDistribution.readMediaRecord(index);
		logger.debug("readMediaRecord(int): " + pm);
		return pm;
	}

	@Override
	public void deleteTemplate(String lunaCollectionId) {
		lunaHttpClient.deleteCollection(templateURL, lunaCollectionId);
	}

	@Override
	public void deleteRecord(String lunaMediaId) {
		// find() needs the pattern somewhere in the ID: x~10~20~30~40 is deleted, while x~10~20~30
		// only produces a warning and no request.
		Matcher matcher = lunaMediaIdPattern.matcher(lunaMediaId);
		if (matcher.find()) lunaHttpClient.deleteRecord(mediaRecordURL, lunaMediaId);
        else logger.warn("deleteRecord(..): skipped invalid ID=" + lunaMediaId);
	}

	@Override
	public void deleteRecords(List<String> lunaMediaIds) {
		List<String> idsToDelete = new ArrayList<>();
		// Valid IDs are gathered and sent as one comma-joined string. For [a~1~2~3~4, bad,
		// b~5~6~7~8] the request carries a~1~2~3~4,b~5~6~7~8, and bad is only logged.
		for (String id : lunaMediaIds) {
			Matcher matcher = lunaMediaIdPattern.matcher(id);
			if (matcher.find()) {
				idsToDelete.add(id);
			} else {
				logger.warn("deleteRecords(..): skipped invalid ID=" + id);
			}
		}
		// With no valid IDs, an empty input list included, no request is made.
		if (!idsToDelete.isEmpty()) {
			String idsStr = String.join(",", idsToDelete);
			lunaHttpClient.deleteRecord(mediaRecordsURL, idsStr);
		}
	}

	@Override
	public void commit() {
		// A PUT of a newly built CommitRequest to the single-record URL.
		lunaHttpClient.put(mediaRecordURL, new CommitRequest());
	}

	@Override
	public void bulkExport(List<PublisherMedia> pms) {
		// Wraps the whole list so it goes to mediaRecordsURL in one POST, unlike export(List),
		// which posts record by record.
		PublisherMediaList publisherMediaList = new PublisherMediaList(pms);
		lunaHttpClient.postForMediaRecords(mediaRecordsURL, publisherMediaList);
	}

	@Override
	public void deleteRecordsByCollection(String collectionId) {
		lunaHttpClient.deleteRecordsByCollection(mediaCollectionRecordsURL, collectionId);
	}

	@Override
	public long queryMediaCount(String collectionId) {
		// -1 marks that the client returned no count, so callers can tell it apart from a real
		// count of 0.
		Long cnt = lunaHttpClient.getMediaCount(mediaCollectionRecordsURL, collectionId);
		return cnt != null ? cnt : -1;
	}

	public void setHttpClientFactory(HttpClientFactory httpClientFactory) {
		this.httpClientFactory = httpClientFactory;
	}

	public String getAuthUsername() {
		return authUsername;
	}

	public void setAuthUsername(String authUsername) {
		this.authUsername = authUsername;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public String getMediaRecordURL() {
		return mediaRecordURL;
	}

	public void setMediaRecordURL(String mediaRecordURL) {
		this.mediaRecordURL = mediaRecordURL;
	}

	public String getMediaRecordsURL() {
		return mediaRecordsURL;
	}

	public void setMediaRecordsURL(String mediaRecordsURL) {
		this.mediaRecordsURL = mediaRecordsURL;
	}

	public String getMediaCollectionRecordsURL() {
		return mediaCollectionRecordsURL;
	}

	public void setMediaCollectionRecordsURL(String mediaCollectionRecordsURL) {
		this.mediaCollectionRecordsURL = mediaCollectionRecordsURL;
	}
}
