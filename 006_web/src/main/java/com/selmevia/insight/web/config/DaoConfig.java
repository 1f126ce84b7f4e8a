/*
 * Builds the persistence layer from luna.properties: an encryptor that dataSource uses to unwrap
 * an encrypted password, a Hikari pool that entityManagerFactory wraps, and a JPA transaction
 * manager on the resulting EntityManagerFactory. It also creates the Solr-backed search DAOs, a
 * bounded thread pool that is both the taskExecutor bean and the executor for @Async methods, and
 * an Ehcache manager behind the Spring cache abstraction. Spring resolves the chain encryptor,
 * dataSource, entityManagerFactory, transactionManager through method parameters.
 */
package com.selmevia.insight.web.config;

import com.selmevia.insight.core.dao.lucene.LuceneMediaSearchDao;
import com.selmevia.insight.core.dao.lucene.SolrLunaMediaDAO;
import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.web.iiif.IiifService;
import com.selmevia.insight.web.iiif.cache.CacheableIiifService;
import com.selmevia.publisher.common.dao.SolrMediaDAO;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executor;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.PropertyValueEncryptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.cache.ehcache.EhCacheManagerFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableJpaRepositories(basePackages = { "com.selmevia.insight.core.repository" })
@EnableTransactionManagement
@ComponentScan(basePackages = { "com.selmevia.insight.core.dao" })
@EnableCaching(proxyTargetClass = true)
@PropertySource("classpath:luna.properties")
public class DaoConfig implements AsyncConfigurer
{
	protected final Log logger = LogFactory.getLog(getClass());

	// Falls back to MySQLDialect when db.dialect is absent; only entityManagerFactory reads this
	// field.
	@Value("${db.dialect:org.hibernate.dialect.MySQLDialect}")
	private String dbDialect;

	// ENC(...) values in the properties decrypt only with the same password that encrypted them; a
	// mismatch makes decryption fail while dataSource is being built.
	@Bean
	public StandardPBEStringEncryptor encryptor(@Value("${encryption.password}") String encryptionPassword)
	{
		StandardPBEStringEncryptor standardEncryptor = new StandardPBEStringEncryptor();
		standardEncryptor.setAlgorithm("PBEWithMD5AndDES");
		standardEncryptor.setPassword(encryptionPassword);
		return standardEncryptor;
	}

	@Bean(destroyMethod = "close", name = "dataSource")
	public DataSource dataSource(@Value("${datasource.url}") String jdbcUrl, @Value("${datasource.username}") String username,
			@Value("${datasource.password}") String password, @Value("${datasource.driver}") String driver,
			@Autowired StandardPBEStringEncryptor encryptor)
	{
		HikariDataSource ds = new HikariDataSource();
		ds.setDriverClassName(driver);
		ds.setJdbcUrl(jdbcUrl);
		ds.setUsername(username);

		// A value wrapped as ENC(...) is decrypted with the encryptor bean first; any other value
		// is handed to the pool as the literal password.
		if (PropertyValueEncryptionUtils.isEncryptedValue(password))
		{
			String pw = PropertyValueEncryptionUtils.decrypt(password, encryptor);
			ds.setPassword(pw);
		}
		else
		{
			ds.setPassword(password);
		}

		//Default pool size (max connection)
		ds.setMaximumPoolSize(30);
		// Together with the line above, the pool keeps at least 2 idle connections and grows to at
		// most 30 under load.
		ds.setMinimumIdle(2);

		//set idle timeout (milliseconds) to 5 minutes (default is 10 minutes)
		ds.setIdleTimeout(300000);

		//Connection timeout (milliseconds) (default is 30 seconds)
		ds.setConnectionTimeout(30000);

		//Milliseconds for tracking potentially leaked connections. (default 0: disabled)
		ds.setLeakDetectionThreshold(20000);

		//set connection health check query
		ds.setConnectionTestQuery("SELECT 1");

		//sets default encoding for pooled connections/statements
		ds.setConnectionInitSql("SET NAMES utf8 COLLATE utf8_general_ci");

		return ds;
	}


	@PostConstruct
	public void init()
	{
		logger.debug("DaoConfig initialized");
	}



	@Bean
	public LuceneMediaSearchDao mediaSearchDao(PublisherSolrServerAdapter solrServerAdapter, SolrLunaMediaDAO solrLunaMediaDAO,
			@Value("${mediaSearchDao.maximumSearchResults}") int maximumSearchResults,
			@Value("${mediaSearchDao.useStrFieldForExactMatch}") boolean useStrField)
	{
		LuceneMediaSearchDao dao = new LuceneMediaSearchDao();

		dao.setSolrServerAdapter(solrServerAdapter);
		dao.setSolrLunaMediaDAO(solrLunaMediaDAO);
		dao.setMaximumSearchResults(maximumSearchResults);

		// value delimiters are hard coded
		List<String> delimiterList = Arrays.asList(" ; ", "; ", "]\\|#");
		dao.setValueDelimeter(delimiterList);
		dao.setUseStrFieldForExactMatch(useStrField);
		return dao;
	}



	@Bean
	public SolrMediaDAO solrMediaDAO(PublisherSolrServerAdapter solrServerAdapter,
			@Value("${solrMediaDAO.facetCacheEnabled}") boolean facetCacheEnabled)
	{
		SolrMediaDAO dao = new SolrMediaDAO();
		dao.setSolrServerAdapter(solrServerAdapter);
		dao.setFacetCacheEnabled(facetCacheEnabled);
		return dao;
	}


	// When several PublisherSolrServerAdapter beans exist, Spring picks one by parameter name, so
	// renaming annotationSolrServerAdapter here or solrServerAdapter above can change which
	// adapter is injected.
	@Bean
	public SolrServerAnnotationDAO solrAnnotationDao(PublisherSolrServerAdapter annotationSolrServerAdapter)
	{
		SolrServerAnnotationDAO dao = new SolrServerAnnotationDAO();
		dao.setSolrServerAdapter(annotationSolrServerAdapter);
		return dao;
	}


	/**
	 * Default JPA configuration.
	 */
	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource)
	{
		LocalContainerEntityManagerFactoryBean emf = new LocalContainerEntityManagerFactoryBean();
		emf.setDataSource(dataSource);
		// Only entity classes under the core domain package are mapped; JPA and the repositories
		// do not see entities placed elsewhere.
		emf.setPackagesToScan(new String[] { "com.selmevia.insight.core.domain" });
		HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
		vendorAdapter.setShowSql(false);
		// DDL generation is off here and hbm2ddl.auto is none below, so the schema must already
		// exist; Hibernate neither creates nor alters tables.
		vendorAdapter.setGenerateDdl(false);
		vendorAdapter.setDatabasePlatform(dbDialect);
		emf.setJpaVendorAdapter(vendorAdapter);
		Properties jpaProps = new Properties();
		jpaProps.setProperty("hibernate.hbm2ddl.auto", "none");
		emf.setJpaProperties(jpaProps);
		return emf;
	}


	// Receives the EntityManagerFactory produced by the factory bean above, not the factory bean
	// itself.
	@Bean
	public JpaTransactionManager transactionManager(EntityManagerFactory emf)
	{
		JpaTransactionManager transactionManager = new JpaTransactionManager(emf);
		return transactionManager;
	}


	@Bean(name = "taskExecutor")
	public Executor taskExecutor()
	{
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// With 5 core threads and a queue of 25, extra threads start only once the queue is full.
		// Tasks 1 to 5 run, tasks 6 to 30 wait, and tasks 31 to 35 each get a new thread, up to 10
		// threads. A 36th concurrent task is rejected by the default policy.
		executor.setCorePoolSize(5);
		executor.setMaxPoolSize(10);
		executor.setQueueCapacity(25);
		executor.setThreadNamePrefix("taskExecutor-");
		executor.initialize();
		return executor;
	}


	@Override
	public Executor getAsyncExecutor()
	{
		// Because this class is a @Configuration proxy, calling taskExecutor() returns the
		// existing singleton bean, so @Async work shares the same pool rather than a second one.
		return taskExecutor();
	}


	// start of cache configuration
	@Bean
	public EhCacheManagerFactoryBean lunaEhCacheManager()
	{
		final EhCacheManagerFactoryBean bean = new EhCacheManagerFactoryBean();
		bean.setConfigLocation(new ClassPathResource("ehcache-luna.xml"));
		bean.setCacheManagerName("lunaCacheManager");
		// Shared mode makes the underlying Ehcache CacheManager a VM-wide singleton, so another
		// shared factory in the same JVM gets this same instance.
		bean.setShared(true);
		return bean;
	}


	@Bean
	public EhCacheCacheManager cacheManager()
	{
		final EhCacheCacheManager manager = new EhCacheCacheManager();
		// Calling lunaEhCacheManager() through the proxy yields the container's factory bean.
		// getObject therefore returns the one CacheManager configured from ehcache-luna.xml, not a
		// new one.
		manager.setCacheManager(lunaEhCacheManager().getObject());
		return manager;
	}


	// Registered in this class, where @EnableCaching uses class-based proxies. Any cache
	// annotations on it therefore apply even when it is injected by its concrete type.
	@Bean
	public CacheableIiifService cacheableIiifService()
	{
		return new CacheableIiifService();
	}

	@Bean
	public IiifService iiifService()
	{
		return new IiifService();
	}
}
