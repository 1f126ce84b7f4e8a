/*
 * Wires the core services: a message source, form validator beans, an annotation importer
 * configured from up to eight directory properties, an HTTP client stack for a remote library
 * service, and two beans that route media lookups through named DAO maps. The HTTP path is built
 * bottom up: four converter beans feed libraryHttpClientFactory, which feeds libraryHttpAdapter
 * together with credentials and URLs, which in turn feeds libraryHttpDao. insightBase and insight
 * fill their maps from the same helper methods in the same key order, and Spring calls initialize
 * on each only after those maps are set.
 */
package com.selmevia.insight.web.config;

import com.selmevia.inscribe.domain.Collection;
import com.selmevia.insight.core.dao.MediaDao;
import com.selmevia.insight.core.dao.MediaFieldDao;
import com.selmevia.insight.core.dao.http.LibraryHttpDao;
import com.selmevia.insight.core.dao.lucene.SolrLunaMediaDAO;
import com.selmevia.insight.core.domain.annotation.AnnotationImporter;
import com.selmevia.insight.core.domain.logic.Maintainable;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.core.domain.logic.StandardInsightViewer;
import com.selmevia.insight.core.http.LibraryHttpAdapter;
import com.selmevia.insight.core.http.LibraryHttpClientFactory;
import com.selmevia.insight.web.validator.FolderValidator;
import com.selmevia.insight.web.validator.MediaGroupValidator;
import com.selmevia.insight.web.validator.NewUserValidator;
import com.selmevia.insight.web.validator.PresentationValidator;
import com.selmevia.insight.web.validator.UserSettingsValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.xml.MarshallingHttpMessageConverter;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

@Configuration
@EnableCaching
@PropertySource("classpath:luna.properties")
@ComponentScan(basePackages = { "com.selmevia.insight.core.dao", "com.selmevia.insight.web.config" })
public class InsightCoreConfig
{

	private static final Log LOG = LogFactory.getLog(InsightCoreConfig.class);

	// Required: startup fails if annotationImporter.annotationDirPath.1 is missing. Paths 2 to 8
	// below default to an empty string, which annotationImporter skips.
	@Value("${annotationImporter.annotationDirPath.1}")
	private String annotationDirPath1;

	@Value("${annotationImporter.annotationDirPath.2:}")
	private String annotationDirPath2;

	@Value("${annotationImporter.annotationDirPath.3:}")
	private String annotationDirPath3;

	@Value("${annotationImporter.annotationDirPath.4:}")
	private String annotationDirPath4;

	@Value("${annotationImporter.annotationDirPath.5:}")
	private String annotationDirPath5;

	@Value("${annotationImporter.annotationDirPath.6:}")
	private String annotationDirPath6;

	@Value("${annotationImporter.annotationDirPath.7:}")
	private String annotationDirPath7;

	@Value("${annotationImporter.annotationDirPath.8:}")
	private String annotationDirPath8;

	// Required like the first annotation path; it has no default.
	@Value("${annotationImporter.mediaListDirPath}")
	private String mediaListDirPath;


	@PostConstruct
	public void init()
	{
		LOG.debug("InsightCoreConfig initialized");
	}


	@Bean
	public MessageSource messageSource()
	{
		ReloadableResourceBundleMessageSource ms = new ReloadableResourceBundleMessageSource();
		// The basename is resolved as a resource path in the web application, so
		// messages.properties and locale variants such as messages_de.properties are read from
		// WEB-INF/classes.
		ms.setBasename("/WEB-INF/classes/messages");
		// The files are rechecked for changes at most once per second, so edits take effect
		// without a restart.
		ms.setCacheSeconds(1);
		return ms;
	}


	// Starts as an empty, mutable ArrayList; nothing in this class adds entries to it.
	@Bean
	public List<Maintainable> maintainableObjects()
	{
		List<Maintainable> list = new ArrayList<>();
		return list;
	}


	@Bean
	public PresentationValidator presentationValidatorBean()
	{
		PresentationValidator validator = new PresentationValidator();
		return validator;
	}


	@Bean
	public MediaGroupValidator mediaGroupValidatorBean()
	{
		MediaGroupValidator validator = new MediaGroupValidator();
		return validator;
	}


	@Bean
	public UserSettingsValidator userSettingsValidatorBean()
	{
		UserSettingsValidator validator = new UserSettingsValidator();
		return validator;
	}


	@Bean
	public NewUserValidator newUserValidatorBean()
	{
		NewUserValidator validator = new NewUserValidator();
		return validator;
	}


	@Bean
	public FolderValidator folderValidatorBean()
	{
		FolderValidator validator = new FolderValidator();
		return validator;
	}


	@Bean
	public AnnotationImporter annotationImporter(StandardInsight insight)
	{
		AnnotationImporter importer = new AnnotationImporter();
		importer.setInsight(insight);
		importer.setMediaListDirPath(mediaListDirPath);

		// Path 1 is always passed on. Each later path is set only when it is non-blank: for
		// example, annotationDirPath.4 set to "  " trims to empty, so the importer's own value for
		// slot 4 is left untouched.
		importer.setAnnotationDirPath1(annotationDirPath1);
		if (!annotationDirPath2.trim().isEmpty())
		{
			importer.setAnnotationDirPath2(annotationDirPath2);
		}
		if (!annotationDirPath3.trim().isEmpty())
		{
			importer.setAnnotationDirPath3(annotationDirPath3);
		}
		if (!annotationDirPath4.trim().isEmpty())
		{
			importer.setAnnotationDirPath4(annotationDirPath4);
		}
		if (!annotationDirPath5.trim().isEmpty())
		{
			importer.setAnnotationDirPath5(annotationDirPath5);
		}
		if (!annotationDirPath6.trim().isEmpty())
		{
			importer.setAnnotationDirPath6(annotationDirPath6);
		}
		if (!annotationDirPath7.trim().isEmpty())
		{
			importer.setAnnotationDirPath7(annotationDirPath7);
		}
		if (!annotationDirPath8.trim().isEmpty())
		{
			importer.setAnnotationDirPath8(annotationDirPath8);
		}

		return importer;
	}


	@Bean
	public LibraryHttpAdapter libraryHttpAdapter(LibraryHttpClientFactory libraryHttpClientFactory,
			@Value("${libraryHttpAdapter.username}") String username, @Value("${libraryHttpAdapter.password}") String password,
			@Value("${libraryHttpAdapter.loginUrl}") String loginUrl,
			@Value("${libraryHttpAdapter.libraryUrl}") String libraryUrl)
	{
		LibraryHttpAdapter libraryHttpAdapter = new LibraryHttpAdapter();
		libraryHttpAdapter.setUsername(username);
		libraryHttpAdapter.setPassword(password);
		libraryHttpAdapter.setLoginUrl(loginUrl);
		libraryHttpAdapter.setLibraryUrl(libraryUrl);
		libraryHttpAdapter.setLibraryHttpClientFactory(libraryHttpClientFactory);
		return libraryHttpAdapter;
	}


	// Spring calls initialize after this method returns, so the adapter and cache size set here
	// are in place before it runs.
	@Bean(initMethod = "initialize")
	public LibraryHttpDao libraryHttpDao(LibraryHttpAdapter libraryHttpAdapter)
	{

		LibraryHttpDao lunaHttpDao = new LibraryHttpDao();
		lunaHttpDao.setMaxCacheSize(5000);
		lunaHttpDao.setLibraryHttpAdapter(libraryHttpAdapter);

		return lunaHttpDao;
	}


	// Each converter parameter is the bean of that type defined further down; the byte-array
	// converter bean is not among them.
	@Bean
	public LibraryHttpClientFactory libraryHttpClientFactory(StringHttpMessageConverter stringHttpMessageConverter,
			MarshallingHttpMessageConverter marshallingHttpMessageConverter, FormHttpMessageConverter formHttpMessageConverter,
			MappingJackson2HttpMessageConverter jsonConverter)
	{
		LibraryHttpClientFactory libraryHttpClientFactory = new LibraryHttpClientFactory();
		// The converters are passed in a fixed order: plain string, JAXB XML, form data, then
		// JSON.
		libraryHttpClientFactory.setMessageConverters(Arrays.asList(new HttpMessageConverter[] { stringHttpMessageConverter,
				marshallingHttpMessageConverter, formHttpMessageConverter, jsonConverter }));

		//configure 1 hour timeout
		libraryHttpClientFactory.setConnectionManagerTimeout(3600000);

		return libraryHttpClientFactory;
	}


	@Bean
	public ByteArrayHttpMessageConverter byteArrayHttpMessageConverter()
	{
		return new ByteArrayHttpMessageConverter();
	}


	@Bean
	public StringHttpMessageConverter stringHttpMessageConverter()
	{
		return new StringHttpMessageConverter();
	}


	@Bean
	public FormHttpMessageConverter formHttpMessageConverter()
	{
		return new FormHttpMessageConverter();
	}


	@Bean
	public MarshallingHttpMessageConverter marshallingHttpMessageConverter(Jaxb2Marshaller jaxbMarshaller)
	{
		MarshallingHttpMessageConverter marshallingHttpMessageConverter = new MarshallingHttpMessageConverter();
		marshallingHttpMessageConverter.setMarshaller(jaxbMarshaller);
		marshallingHttpMessageConverter.setUnmarshaller(jaxbMarshaller);
		return marshallingHttpMessageConverter;
	}


	// The explicit name jaxbMarshaller_ replaces the method-derived name, so a lookup by the name
	// jaxbMarshaller will not find this bean; the converter above gets it by type.
	@Bean(name = "jaxbMarshaller_")
	public Jaxb2Marshaller jaxbMarshaller()
	{
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		// Only the Collection domain class is bound to the JAXB context, so XML payloads handled
		// through the converter must map to Collection and the types it references.
		marshaller.setClassesToBeBound(Collection.class);
		return marshaller;
	}


	@Bean
	public MappingJackson2HttpMessageConverter jsonConverter()
	{
		return new MappingJackson2HttpMessageConverter();
	}


	// Not a @Bean method, so each call is a plain Java call. Its null result is what insightBase
	// and insight store under the legacy key.
	public MediaDao legacyMediaDao()
	{
		return null;
	}


	// Plain method, not a bean; its null result is stored under the lunaLibrary key of both media
	// DAO maps.
	public MediaDao libraryMediaDao()
	{
		return null;
	}


	// Plain method; its null result fills the distribution key of both media DAO maps.
	public MediaDao distributionMediaDao()
	{
		return null;
	}


	// Plain method; its null result is stored under both the legacy and lunaLibrary keys of the
	// field DAO maps.
	public MediaFieldDao legacyMediaFieldDao()
	{
		return null;
	}


	// Plain method; its null result fills the distribution key of both field DAO maps.
	public MediaFieldDao distributionMediaFieldDao()
	{
		return null;
	}


	// Not a @Bean method, so each call builds a new SolrLunaMediaDAO that the container neither
	// manages nor injects into; insight() receives one such instance.
	public SolrLunaMediaDAO solrLunaMediaDAO()
	{
		return new SolrLunaMediaDAO();
	}


	// Spring calls initialize only after both maps are set. LinkedHashMap keeps the keys in
	// insertion order (legacy, lunaLibrary, distribution) for any iteration inside
	// StandardInsight.
	@Bean(initMethod = "initialize")
	public StandardInsight insightBase()
	{
		StandardInsight insight = new StandardInsight();

		LinkedHashMap<String, MediaDao> mediaDaoMap = new LinkedHashMap<String, MediaDao>();
		mediaDaoMap.put("legacy", legacyMediaDao());
		mediaDaoMap.put("lunaLibrary", libraryMediaDao());
		mediaDaoMap.put("distribution", distributionMediaDao());
		insight.setMediaDao(mediaDaoMap);

		LinkedHashMap<String, MediaFieldDao> mediaFieldDaoMap = new LinkedHashMap<String, MediaFieldDao>();
		mediaFieldDaoMap.put("legacy", legacyMediaFieldDao());
		mediaFieldDaoMap.put("lunaLibrary", legacyMediaFieldDao());
		mediaFieldDaoMap.put("distribution", distributionMediaFieldDao());
		insight.setMediaFieldDao(mediaFieldDaoMap);

		return insight;
	}


	// @Primary makes this bean the one chosen when a type-based injection point would otherwise
	// match more than one candidate.
	@Bean(initMethod = "initialize")
	@Primary
	public StandardInsightViewer insight()
	{
		StandardInsightViewer viewer = new StandardInsightViewer();
		// Unlike insightBase, this bean also gets a Solr media DAO, created by the plain method
		// above.
		viewer.setLunaMediaDAO(solrLunaMediaDAO());

		LinkedHashMap<String, MediaDao> mediaDaoMap = new LinkedHashMap<String, MediaDao>();
		mediaDaoMap.put("legacy", legacyMediaDao());
		mediaDaoMap.put("lunaLibrary", libraryMediaDao());
		mediaDaoMap.put("distribution", distributionMediaDao());
		viewer.setMediaDao(mediaDaoMap);

		LinkedHashMap<String, MediaFieldDao> mediaFieldDaoMap = new LinkedHashMap<String, MediaFieldDao>();
		mediaFieldDaoMap.put("legacy", legacyMediaFieldDao());
		mediaFieldDaoMap.put("lunaLibrary", legacyMediaFieldDao());
		mediaFieldDaoMap.put("distribution", distributionMediaFieldDao());
		viewer.setMediaFieldDao(mediaFieldDaoMap);

		return viewer;
	}

}
