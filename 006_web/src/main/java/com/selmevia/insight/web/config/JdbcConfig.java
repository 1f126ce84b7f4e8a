/*
 * Builds the Spring beans for the data-access layer: a JdbcBaseDao that holds one table-mapping
 * metadata object per domain type, the JDBC, legacy, Lucene and cache DAOs, two insight objects
 * that route work to media DAOs by source key, and the Lucene connector factory. Cache sizes,
 * facet settings, directories and flags are read from the two property files into fields, and the
 * @Bean methods copy them into the DAOs they create. Most JDBC and legacy DAOs take their metadata
 * map from jdbcBaseDao(). Because this is a @Configuration class, Spring routes those calls to the
 * one singleton bean, so all of these DAOs read from the same JdbcBaseDao. For beans declared with
 * initMethod, the container calls initialize() once their setters have run and before they are
 * handed to other beans.
 */
package com.selmevia.insight.web.config;

import com.selmevia.insight.core.dao.MediaDao;
import com.selmevia.insight.core.dao.MediaFieldDao;
import com.selmevia.insight.core.dao.MediaSearchDao;
import com.selmevia.insight.core.dao.javax.JavaxSendEmailDao;
import com.selmevia.insight.core.dao.jdbc.JdbcAnnotationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcApplicationConfigurationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.dao.jdbc.JdbcCategoriesDao;
import com.selmevia.insight.core.dao.jdbc.JdbcCollectionDao;
import com.selmevia.insight.core.dao.jdbc.JdbcContentDistributionDao;
import com.selmevia.insight.core.dao.jdbc.JdbcFoldersDao;
import com.selmevia.insight.core.dao.jdbc.JdbcMediaFieldRelationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcMediaGroupsDao;
import com.selmevia.insight.core.dao.jdbc.JdbcMediaManifestDao;
import com.selmevia.insight.core.dao.jdbc.JdbcPresentationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcTinyUrlDao;
import com.selmevia.insight.core.dao.legacy.LegacyAnnotationDao;
import com.selmevia.insight.core.dao.legacy.LegacyMediaDao;
import com.selmevia.insight.core.dao.legacy.LegacyMediaFieldDao;
import com.selmevia.insight.core.dao.lucene.LuceneAnalyticsGeneratorDao;
import com.selmevia.insight.core.dao.lucene.LuceneBaseDao;
import com.selmevia.insight.core.dao.lucene.LuceneFacetsDao;
import com.selmevia.insight.core.dao.lucene.LunaMediaDAO;
import com.selmevia.insight.core.dao.lucene.SolrLunaMediaDAO;
import com.selmevia.insight.core.dao.simplecache.SimplecacheFailedLoginAttemptDao;
import com.selmevia.insight.core.dao.simplecache.SimplecacheResumptionTokenDao;
import com.selmevia.insight.core.dao.simplecache.SimplecacheUserActivityDao;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.core.domain.logic.StandardInsightViewer;
import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;
import com.selmevia.insight.core.jdbc.ObjectDbAccessMetadata;
import com.selmevia.insight.core.lucene.LuceneConnectorFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;

@Configuration
@PropertySources({
		// When a key appears in both files, the source declared later overrides the earlier one. A
		// key found in neither file falls back to the default written after ':' in its @Value
		// expression, where one is given.
		@PropertySource("classpath:luna.properties"),
		@PropertySource("classpath:luna-security.properties")
})
public class JdbcConfig {
	private static final Log LOG = LogFactory.getLog(JdbcConfig.class);

	// Keys written with no ':' default, like this one, have no fallback in this class. The
	// resolved text is converted to the int field type when the bean is created.
	@Value("${resumptionTokenDao.maximumResumptionTokenCache}")
	private int maximumResumptionTokenCache;

	// Passed with the token cache size to resumptionTokenDao and not read anywhere else here.
	@Value("${resumptionTokenDao.resultPageSize}")
	private int resultPageSize;

	@Value("${userActivityDao.maximumUserActivityCache}")
	private int maximumUserActivityCache;

	@Value("${failedLoginAttemptDao.maximumFailedLoginAttemptCache}")
	private int maximumFailedLoginAttemptCache;

	@Value("${manifestDao.maximumManifestCache}")
	private int maximumManifestCache;

	// Falls back to the manifest cache size when no tiny URL cache size is set.
	@Value("${tinyUrlDao.maximumTinyUrlCache:${manifestDao.maximumManifestCache}}")
	private int maximumTinyUrlCache;

	@Value("${categoriesDao.categoryCacheMaxSize}")
	private int categoryCacheMaxSize;

	// This block of facetsDao settings is copied one-to-one into LuceneFacetsDao setters in
	// facetsDao(), with no checks or defaults applied in this class.
	@Value("${facetsDao.maximumNumberOfPickListValues}")
	private int maximumNumberOfPickListValues;

	@Value("${facetsDao.maximumNumberOfValuesPerGivenField}")
	private int maximumNumberOfValuesPerGivenField;

	@Value("${facetsDao.initalizationDelay}")
	private int initalizationDelay;

	@Value("${facetsDao.initializationFacetCountDelay}")
	private int initializationFacetCountDelay;

	@Value("${facetsDao.initializationFacetCountBeforeDelay}")
	private int initializationFacetCountBeforeDelay;

	@Value("${facetsDao.loggingInterval}")
	private int loggingInterval;

	@Value("${facetsDao.facetLimit}")
	private int facetLimit;

	@Value("${facetsDao.facetMinCount}")
	private int facetMinCount;

	// Spring converts a comma-separated property value into one array element per entry. When the
	// key is absent, the array holds the single default entry, and analyticsDao() passes the array
	// on unchanged.
	@Value("${analyticsDao.sitemapProviders:http://www.google.com/ping?sitemap=}")
	private String[] sitemapProviders;
	
	@Value("${mediaGroupsDao.mediaGroupsCacheMaxSize}")
	private int mediaGroupsCacheMaxSize;

	// With an empty ':' default, an absent key resolves to an empty string. The same holds for the
	// next two directory fields, which feed luceneConnectorFactory().
	@Value("${lucene.indexPhysicalDirectory:}")
	private String indexPhysicalDirectory;

	@Value("${lucene.publicIndexPhysicalDirectory:}")
	private String publicIndexPhysicalDirectory;

	@Value("${lucene.facetCacheDirectory:}")
	private String facetCacheDirectory;

	// The content distribution directory and index directory have no default. Compression defaults
	// to true when its key is absent; all three go to contentDistributionDao().
	@Value("${content.distribution.directory}")
	private String contentDistributionDirectory;

	@Value("${content.distribution.useCompression:true}")
	private boolean useCompression;

	@Value("${content.distribution.index.directory}")
	private String mediaSearchIndexDirectory;
	
	@Value("${shib.enabled:false}")
	private boolean shibEnabled;
	
	@Value("${ldap.enabled:false}")
	private boolean ldapEnabled;

	// Injected by type and handed to contentDistributionDao(). Because this is field injection,
	// the bean must exist before this configuration's @Bean methods use it.
	@Autowired
	private MediaSearchDao mediaSearchDao;

	// Used directly by facetsDao(). The insight bean receives its Solr DAO through a method
	// parameter instead of this field.
	@Autowired
	private SolrLunaMediaDAO solrLunaMediaDAO;

	@PostConstruct
	public void init() {
		LOG.debug("JdbcConfig initialized");
	}

	// Builds the shared registry of table mappings. Calls to usersMetadata() and the other
	// metadata methods below are also routed to their singleton beans, so a metadata object reused
	// elsewhere is the same instance.
	@Bean
	public JdbcBaseDao jdbcBaseDao() {
		JdbcBaseDao jdbcBaseDao = new JdbcBaseDao();
		// Passed as a table-name prefix. How JdbcBaseDao combines it with the mapped names is
		// decided inside that class.
		jdbcBaseDao.setObjectDataTablePrefix("ObjectData_");

		// Keys are the fully qualified domain class name followed by "_Metadata", and there are 26
		// entries. A HashMap keeps no order, and putting the same key twice would keep only the
		// later metadata.
		Map<String, ObjectDbAccessMetadata> metadataBeans = new HashMap<>();
		metadataBeans.put("com.selmevia.insight.core.domain.User_Metadata", usersMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.DomainUser_Metadata", domainUsersMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Credentials_Metadata", credentialsMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.LunaMedia_Metadata", lunaMediaMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SharedLunaMedia_Metadata", sharedLunaMediaMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.ExternalMedia_Metadata", externalMediaMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.MediaGroup_Metadata", mediaGroupsMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.ApplicationConfiguration_Metadata", applicationConfigurationMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.IpRange_Metadata", ipRangeMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.TinyUrl_Metadata", tinyUrlMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Presentation_Metadata", presentationsMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SharedMediaCollection_Metadata", sharedMediaCollectionMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.MediaCollection_Metadata", mediaCollectionMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.ExtendedCollectionProperties_Metadata", extendedCollectionPropertiesMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SharedExtendedCollectionProperties_Metadata", sharedExtendedCollectionPropertiesMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Annotation_Metadata", annotationsMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.AnnotationHistory_Metadata", annotationHistoryMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SlideImage_Metadata", slideImagesMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SlideVideo_Metadata", slideVideosMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Slide_Metadata", slidesMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Folder_Metadata", foldersMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.MediaField_Metadata", mediaFieldMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.SharedMediaField_Metadata", sharedMediaFieldMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.MediaFieldRelation_Metadata", mediaFieldRelationsMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.MediaManifest_Metadata", mediaManifestMetadata());
		metadataBeans.put("com.selmevia.insight.core.domain.Category_Metadata", categoriesMetadata());

		jdbcBaseDao.setMetadataBeans(metadataBeans);

		return jdbcBaseDao;
	}

	// The Lucene base DAO reuses the JDBC metadata map so both resolve the same domain keys.
	// Unlike the initMethod beans, no init callback is named for it here.
	@Bean
	public LuceneBaseDao luceneBaseDao() {
		LuceneBaseDao dao = new LuceneBaseDao();
		// These are plain strings, not regular expressions, unlike the delimiter list on the next
		// line.
		dao.setSimpleSearchTokens(Arrays.asList("-", ".", ",", ";", ":"));
		// Each entry is a Java-escaped regular expression. For example, "\\s?;\\s+" becomes
		// \s?;\s+, which matches "; " in "oil; canvas" and " ; " in "oil ; canvas", but not the
		// ";" in "oil;canvas" because at least one space must follow. "]#" needs no escape because
		// a lone ']' is literal.
		dao.setFacetValueDelimiter(Arrays.asList("\\s?;\\s+", "\\[", "\\]", "\\|", "]#", "\\s?:\\s+")); // use ESCAPED regex expression in delimiter

		// Returns the singleton, not a new JdbcBaseDao, because the call goes through the
		// configuration proxy.
		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// This and the next two beans are built the same way. They differ only in bean name, which is
	// how insightBase() and insight() tell them apart when injecting by parameter name.
	@Bean
	public LegacyMediaDao legacyMediaDao() {
		LegacyMediaDao dao = new LegacyMediaDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean
	public LegacyMediaDao libraryMediaDao() {
		LegacyMediaDao dao = new LegacyMediaDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean
	public LegacyMediaDao distributionMediaDao() {
		LegacyMediaDao dao = new LegacyMediaDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// This field DAO and distributionMediaFieldDao are built identically. Both get initialize()
	// called after the metadata map is set, so that map is in place before initialization runs.
	@Bean(initMethod = "initialize")
	public LegacyMediaFieldDao legacyMediaFieldDao() {
		LegacyMediaFieldDao dao = new LegacyMediaFieldDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean(initMethod = "initialize")
	public LegacyMediaFieldDao distributionMediaFieldDao() {
		LegacyMediaFieldDao dao = new LegacyMediaFieldDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// Parameters share a type, so Spring matches each one to the bean whose name equals the
	// parameter name. For example, libraryMediaDao receives the bean from libraryMediaDao().
	@Bean(initMethod = "initialize")
	public StandardInsight insightBase(LegacyMediaDao legacyMediaDao,
									   LegacyMediaDao libraryMediaDao,
									   LegacyMediaDao distributionMediaDao,
									   LegacyMediaFieldDao legacyMediaFieldDao,
									   LegacyMediaFieldDao distributionMediaFieldDao) {
		StandardInsight insightBase = new StandardInsight();

		// A LinkedHashMap keeps the keys in the order legacy, lunaLibrary, distribution, so any
		// code iterating the map sees the sources in that order.
		LinkedHashMap<String, MediaDao> mediaDao = new LinkedHashMap<>();
		mediaDao.put("legacy", legacyMediaDao);
		mediaDao.put("lunaLibrary", libraryMediaDao);
		mediaDao.put("distribution", distributionMediaDao);
		insightBase.setMediaDao(mediaDao);

		LinkedHashMap<String, MediaFieldDao> mediaFieldDao = new LinkedHashMap<>();
		mediaFieldDao.put("legacy", legacyMediaFieldDao);
		// The lunaLibrary key reuses legacyMediaFieldDao, so lookups for "lunaLibrary" reach
		// libraryMediaDao for media but the legacy field DAO for fields. Both keys therefore share
		// one field DAO instance.
		mediaFieldDao.put("lunaLibrary", legacyMediaFieldDao);
		mediaFieldDao.put("distribution", distributionMediaFieldDao);
		insightBase.setMediaFieldDao(mediaFieldDao);


		return insightBase;
	}

	// Builds the same source-key maps as insightBase() but as new map objects, so changing one
	// bean's maps does not affect the other. The Object-typed first parameter is matched by its
	// name, solrLunaMediaDAO, since its type alone fits every bean.
	@Bean(initMethod = "initialize")
	public StandardInsightViewer insight(Object solrLunaMediaDAO,
										 LegacyMediaDao legacyMediaDao,
										 LegacyMediaDao libraryMediaDao,
										 LegacyMediaDao distributionMediaDao,
										 LegacyMediaFieldDao legacyMediaFieldDao,
										 LegacyMediaFieldDao distributionMediaFieldDao) {
		StandardInsightViewer insight = new StandardInsightViewer();
		// Whether the bean fits is decided here rather than by injection. A resolved bean that is
		// not a LunaMediaDAO throws ClassCastException, and creation of this bean fails.
		insight.setLunaMediaDAO((LunaMediaDAO) solrLunaMediaDAO);

		LinkedHashMap<String, MediaDao> mediaDao = new LinkedHashMap<>();
		mediaDao.put("legacy", legacyMediaDao);
		mediaDao.put("lunaLibrary", libraryMediaDao);
		mediaDao.put("distribution", distributionMediaDao);
		insight.setMediaDao(mediaDao);

		LinkedHashMap<String, MediaFieldDao> mediaFieldDao = new LinkedHashMap<>();
		mediaFieldDao.put("legacy", legacyMediaFieldDao);
		mediaFieldDao.put("lunaLibrary", legacyMediaFieldDao);
		mediaFieldDao.put("distribution", distributionMediaFieldDao);
		insight.setMediaFieldDao(mediaFieldDao);

		return insight;
	}

	@Bean(initMethod = "initialize")
	public JdbcCollectionDao mediaCollectionDao() {
		JdbcCollectionDao dao = new JdbcCollectionDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean(initMethod = "initialize")
	public JdbcMediaGroupsDao mediaGroupsDao() {
		JdbcMediaGroupsDao dao = new JdbcMediaGroupsDao();
		// The cache limit is set before initialize() runs, since the container calls the init
		// method only after this factory method returns.
		dao.setMediaGroupsCacheMaxSize(mediaGroupsCacheMaxSize);

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean
	public JdbcFoldersDao foldersDao() {
		JdbcFoldersDao dao = new JdbcFoldersDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean(initMethod = "initialize")
	public JdbcApplicationConfigurationDao applicationConfigurationDao() {
		JdbcApplicationConfigurationDao dao = new JdbcApplicationConfigurationDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// No initMethod is named, so this DAO starts with only the settings applied below. It combines
	// the injected Solr DAO with the singleton connector factory.
	@Bean
	public LuceneFacetsDao facetsDao() {
		LuceneFacetsDao dao = new LuceneFacetsDao();
		dao.setSolrLunaMediaDAO(solrLunaMediaDAO);
		// Goes through the configuration proxy, so this is the same LuceneConnectorFactory that
		// contentDistributionDao() receives as a parameter.
		dao.setLuceneConnectorFactory(luceneConnectorFactory());

		dao.setMaximumNumberOfPickListValues(maximumNumberOfPickListValues);
		dao.setMaximumNumberOfValuesPerGivenField(maximumNumberOfValuesPerGivenField);
		// Same delimiter list as luceneBaseDao() but a separate list object. Editing one call does
		// not change the other.
		dao.setFacetValueDelimiter(Arrays.asList("\\s?;\\s+", "\\[", "\\]", "\\|", "]#", "\\s?:\\s+")); // use ESCAPED regex expression in delimiter

		dao.setInitalizationDelay(initalizationDelay);
		dao.setInitializationFacetCountDelay(initializationFacetCountDelay);
		dao.setInitializationFacetCountBeforeDelay(initializationFacetCountBeforeDelay);
		dao.setLoggingInterval(loggingInterval);
		dao.setFacetLimit(facetLimit);
		dao.setFacetMinCount(facetMinCount);

		return dao;
	}

	// Created with no settings and no init callback.
	@Bean
	public JavaxSendEmailDao sendEmailDao() {
		return new JavaxSendEmailDao();
	}

	// The factory parameter is resolved by type from the container, which gives the
	// luceneConnectorFactory bean defined at the end of this class.
	@Bean
	public JdbcContentDistributionDao contentDistributionDao(LuceneConnectorFactory luceneConnectorFactory) {
		JdbcContentDistributionDao dao = new JdbcContentDistributionDao();
		dao.setContentDistributionDirectoy(contentDistributionDirectory);
		dao.setUseCompression(useCompression);
		dao.setMediaSearchDao(mediaSearchDao);
		dao.setLuceneConnectorFactory(luceneConnectorFactory);
		dao.setMediaSearchIndexDirectory(mediaSearchIndexDirectory);

		// Takes the metadata map from the same singleton JdbcBaseDao as the other JDBC DAOs, even
		// though it is written without a local variable.
		dao.setMetadataBeans(jdbcBaseDao().getMetadataBeans());

		return dao;
	}

	@Bean(initMethod = "initialize")
	public JdbcPresentationDao presentationDao() {
		JdbcPresentationDao dao = new JdbcPresentationDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	@Bean(initMethod = "initialize")
	public JdbcAnnotationDao annotationDao() {
		JdbcAnnotationDao dao = new JdbcAnnotationDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// Gets no metadata map, unlike the other legacy DAOs. Its initialize() therefore runs with
	// only what the DAO sets up itself.
	@Bean(initMethod = "initialize")
	public LegacyAnnotationDao legacyAnnotationDao() {
		return new LegacyAnnotationDao();
	}

	@Bean(initMethod = "initialize")
	public JdbcMediaFieldRelationDao mediaFieldRelationDao() {
		JdbcMediaFieldRelationDao dao = new JdbcMediaFieldRelationDao();

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// Unlike the other settings, all of these values are fixed in code; only the sitemap provider
	// list comes from properties.
	@Bean
	public LuceneAnalyticsGeneratorDao analyticsDao() {
		LuceneAnalyticsGeneratorDao dao = new LuceneAnalyticsGeneratorDao();
		// 50000 matches the sitemap protocol's limit on URLs in one sitemap file. The 100 is a
		// separate threshold handed to the DAO unchanged.
		dao.setIndividualResultsThreshold(100);
		dao.setSiteMapFileUrlCountThreshold(50000);
		dao.setXmlHeaderVersion("1.0");
		dao.setXmlHeaderEncoding("UTF-8");

		// Priorities and frequencies are passed as strings in the sitemap form: a priority between
		// 0.0 and 1.0 and a change-frequency word such as weekly or monthly.
		dao.setBasePagePriority("0.5");
		dao.setBasePageFrequency("weekly");
		dao.setDetailPagePriority("0.9");
		dao.setDetailPageFrequency("monthly");
		dao.setPresentationPriority("0.8");
		dao.setGroupPriority("0.8");
		dao.setFilterTopValuesPagePriority("0.7");
		dao.setFilterTopValuesPageFrequency("monthly");
		dao.setFilterComboValuesPagePriority("0.7");
		dao.setFilterComboValuesPageFrequency("monthly");
		dao.setFilterBelowValuesPagePriority("0.6");
		dao.setFilterBelowValuesPageFrequency("monthly");
		dao.setFilterTopValueAmount("100");
		dao.setFilterComboValueAmount("100");

		// The directory, domain, application and context names are fixed here. Changing the
		// deployment address means editing this method rather than a property file.
		dao.setSiteMapDirectory("sitemap");
		dao.setDomainName("http://localhost:8181");
		dao.setAppName("servlet");
		dao.setContextName("luna");

		dao.setSitemapProviders(sitemapProviders);

		return dao;
	}

	@Bean(initMethod = "initialize")
	public JdbcTinyUrlDao tinyUrlDao() {
		JdbcTinyUrlDao dao = new JdbcTinyUrlDao();
		// The value falls back to the manifest cache size, so with no tiny URL key both caches
		// receive the same limit.
		dao.setMaximumTinyUrlCache(maximumTinyUrlCache);

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// Cache-backed DAO that holds its state in memory with no metadata map. The cache limit and
	// page size are set before initialize() runs.
	@Bean(initMethod = "initialize")
	public SimplecacheResumptionTokenDao resumptionTokenDao() {
		SimplecacheResumptionTokenDao dao = new SimplecacheResumptionTokenDao();
		dao.setMaximumResumptionTokenCache(maximumResumptionTokenCache);
		dao.setResultPageSize(resultPageSize);

		return dao;
	}

	// Like the failed-login DAO below, this one takes only a cache limit and no JDBC metadata.
	@Bean(initMethod = "initialize")
	public SimplecacheUserActivityDao userActivityDao() {
		SimplecacheUserActivityDao dao = new SimplecacheUserActivityDao();
		dao.setMaximumUserActivityCache(maximumUserActivityCache);

		return dao;
	}

	@Bean(initMethod = "initialize")
	public SimplecacheFailedLoginAttemptDao failedLoginAttemptDao() {
		SimplecacheFailedLoginAttemptDao dao = new SimplecacheFailedLoginAttemptDao();
		dao.setMaximumFailedLoginAttemptCache(maximumFailedLoginAttemptCache);

		return dao;
	}

	// Both the cache limit and the metadata map are set before the container calls initialize().
	@Bean(initMethod = "initialize")
	public JdbcMediaManifestDao manifestDao() {
		JdbcMediaManifestDao dao = new JdbcMediaManifestDao();
		dao.setMaximumManifestCache(maximumManifestCache);

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// Receives its cache size from categoryCacheMaxSize. Its metadata comes from the shared map,
	// where categoriesMetadata() links the category table to its collection map.
	@Bean(initMethod = "initialize")
	public JdbcCategoriesDao categoriesDao() {
		JdbcCategoriesDao dao = new JdbcCategoriesDao();
		dao.setCategoryCacheMaxSize(categoryCacheMaxSize);

		JdbcBaseDao baseDao = jdbcBaseDao();
		dao.setMetadataBeans(baseDao.getMetadataBeans());

		return dao;
	}

	// custom metadata
	@Bean
	public ObjectDbAccessMetadata usersMetadata() {
		// Points at the USERS table and attaches the user default-collection map.
		// domainUsersMetadata() repeats this with its own object but the same singleton map
		// metadata.
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("USERS");
		metadata.setMapMetadataBeans(Arrays.asList(userDefaultCollectionMapMetadata()));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata domainUsersMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("USERS");
		metadata.setMapMetadataBeans(Arrays.asList(userDefaultCollectionMapMetadata()));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata credentialsMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("CREDENTIALS");
		metadata.setMapMetadataBeans(Arrays.asList(credentialCollectionMapMetadata()));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata lunaMediaMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("LUNAMEDIA");
		metadata.setMapMetadataBeans(Arrays.asList(mediaGroupMediaMapMetadata()));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata sharedLunaMediaMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SHAREDLUNAMEDIA");
		metadata.setMapMetadataBeans(Arrays.asList(mediaGroupMediaMapMetadata()));
		// These names are handed to the metadata as excluded columns for the shared media table.
		// The list overlaps with, but differs from, the EXTERNALMEDIA list below.
		metadata.setExcludeColumnNames(Arrays.asList("largestUrlAvailable", "objectId", "mediaId", "uniqueCollectionId", "collection", "identity",
				"description", "displayName", "type", "image", "video", "audio", "recache", "status", "indexInitiated"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata externalMediaMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("EXTERNALMEDIA");
		// Sets the id column explicitly, as extendedCollectionPropertiesMetadata() and its shared
		// variant do. The other object metadata beans here leave the id column at whatever
		// ObjectDbAccessMetadata uses by default.
		metadata.setIdColumnName("mediaId");
		metadata.setExcludeColumnNames(Arrays.asList("displayName", "largestUrl", "largestUrlAvailable", "image", "video", "audio",
				"misc", "book", "pdf", "sourceMediaGroupId", "maxHeight", "maxWidth", "maxLevel", "urlSource", "recache", "status",
				"indexInitiated", "uri"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata mediaGroupsMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("MEDIAGROUPS");
		metadata.setExcludeColumnNames(Arrays.asList("username"));
		metadata.setMapMetadataBeans(Arrays.asList(mediaGroupMediaMapMetadata()));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata applicationConfigurationMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("APPLICATIONCONFIGURATION");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata ipRangeMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("IPRANGES");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata tinyUrlMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("TINYURLS");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata presentationsMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("PRESENTATIONS");
		metadata.setExcludeColumnNames(Arrays.asList("username"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata sharedMediaFieldMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SHAREDMEDIAFIELDS");
		metadata.setExcludeColumnNames(Arrays.asList("type"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata sharedMediaCollectionMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SHAREDMEDIACOLLECTIONS");
		// Same excluded names as mediaCollectionMetadata() plus "shared", which only the shared
		// collection table leaves out.
		metadata.setExcludeColumnNames(Arrays.asList("mediaFields", "w4MediaFields", "previewMediaFields",
				"summaryDescriptionMediaFields", "extendedCollectionProperties", "totalMediaCount", "shared"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata mediaCollectionMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("MEDIACOLLECTIONS");
		metadata.setExcludeColumnNames(Arrays.asList("mediaFields", "w4MediaFields", "previewMediaFields",
				"summaryDescriptionMediaFields", "extendedCollectionProperties", "totalMediaCount"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata extendedCollectionPropertiesMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("EXTENDEDCOLLECTIONPROPERTIES");
		metadata.setIdColumnName("collectionId");
		metadata.setExcludeColumnNames(Arrays.asList("useAsDefault"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata sharedExtendedCollectionPropertiesMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SHAREDEXTENDEDCOLLECTIONPROPS");
		metadata.setIdColumnName("collectionId");
		metadata.setExcludeColumnNames(Arrays.asList("useAsDefault"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata annotationsMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("ANNOTATIONS");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata annotationHistoryMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("ANNOTATIONHISTORY");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata slideImagesMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SLIDEIMAGES");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata slideVideosMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SLIDEVIDEOS");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata slidesMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("SLIDES");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata foldersMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("FOLDERS");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata mediaFieldMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("MEDIAFIELDS");
		metadata.setExcludeColumnNames(Arrays.asList("fieldGrp", "fieldGrpString", "defaultFldGrp", "expandableString"));
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata mediaFieldRelationsMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("MEDIAFIELDRELATIONS");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata mediaManifestMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("MEDIAMANIFEST");
		return metadata;
	}

	@Bean
	public ObjectDbAccessMetadata categoriesMetadata() {
		ObjectDbAccessMetadata metadata = new ObjectDbAccessMetadata();
		metadata.setTableName("CATEGORIES");
		metadata.setMapMetadataBeans(Arrays.asList(categoryCollectionMapMetadata()));
		return metadata;
	}

	// Map metadata pairs a table with the id column that links rows back to their owner and a set
	// of array-name pairs. This bean is reused by both user metadata beans.
	@Bean
	public MapDbAccessMetadata userDefaultCollectionMapMetadata() {
		MapDbAccessMetadata metadata = new MapDbAccessMetadata();
		metadata.setTableName("USERDEFAULTCOLLECTIONMAP");
		metadata.setIdColumnName("userId");
		// One pair only: key "defaultCollectionIds" maps to value "collectionId".
		metadata.setDataArrayNames(mapOf(
				"defaultCollectionIds", "collectionId"
		));
		return metadata;
	}

	@Bean
	public MapDbAccessMetadata credentialCollectionMapMetadata() {
		MapDbAccessMetadata metadata = new MapDbAccessMetadata();
		metadata.setTableName("CREDENTIALCOLLECTIONMAP");
		metadata.setIdColumnName("credentialId");
		// Four pairs in this order; mapOf keeps that order because it builds a LinkedHashMap.
		metadata.setDataArrayNames(mapOf(
				"authorizedCollectionIds", "collectionId",
				"maxResolutions", "maxResolution",
				"maxExportResolutions", "maxExportResolution",
				"annotationEnabled", "annotationEnabled"
		));
		return metadata;
	}

	// Shared by lunaMediaMetadata(), sharedLunaMediaMetadata() and mediaGroupsMetadata() as one
	// singleton instance.
	@Bean
	public MapDbAccessMetadata mediaGroupMediaMapMetadata() {
		MapDbAccessMetadata metadata = new MapDbAccessMetadata();
		metadata.setTableName("MEDIAGROUPMEDIAMAP");
		metadata.setIdColumnName("mediaGroupId");
		metadata.setDataArrayNames(mapOf(
				"mediaIds", "mediaId",
				"mediaSequences", "mediaSequence"
		));
		return metadata;
	}

	@Bean
	public MapDbAccessMetadata categoryCollectionMapMetadata() {
		MapDbAccessMetadata metadata = new MapDbAccessMetadata();
		metadata.setTableName("CATEGORYCOLLECTIONMAP");
		metadata.setIdColumnName("categoryId");
		metadata.setDataArrayNames(mapOf(
				"collectionIds", "collectionId",
				"collectionSequences", "collectionSequence"
		));
		return metadata;
	}

	// Turns alternating arguments into an ordered map: mapOf("mediaIds", "mediaId",
	// "mediaSequences", "mediaSequence") yields two entries in that order. Called with no
	// arguments, it returns an empty map.
	private static Map<String, String> mapOf(String... entries) {
		// An odd count leaves a key with no value. For example, three arguments would fail when
		// reading entries[3], so the method rejects the input up front with
		// IllegalArgumentException.
		if (entries.length % 2 != 0) {
			throw new IllegalArgumentException("mapOf requires key/value pairs");
		}
		Map<String, String> values = new LinkedHashMap<>();
		for (int i = 0; i < entries.length; i += 2) {
			// A repeated key overwrites the earlier value but keeps its first position, as
			// LinkedHashMap insertion order is not changed by re-insertion.
			values.put(entries[i], entries[i + 1]);
		}
		return values;
	}

// ****************************************************************************************
// Lucene Client Connector Bean
// ****************************************************************************************
	@Bean(name = "luceneConnectorFactory")
	public LuceneConnectorFactory luceneConnectorFactory() {
		// Each directory is set only when its field is not null. Any directory left unset keeps
		// whatever LuceneConnectorFactory holds after construction.
		LuceneConnectorFactory factory = new LuceneConnectorFactory();
		if (indexPhysicalDirectory != null) {
			factory.setIndexPhysicalDirectory(indexPhysicalDirectory);
		}
		if (publicIndexPhysicalDirectory != null) {
			factory.setPublicIndexPhysicalDirectory(publicIndexPhysicalDirectory);
		}
		if (facetCacheDirectory != null) {
			factory.setFacetCacheDirectory(facetCacheDirectory);
		}
		return factory;
	}
}
