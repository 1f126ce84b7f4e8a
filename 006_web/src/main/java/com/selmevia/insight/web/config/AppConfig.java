/*
 * Root Spring configuration. It imports the six listed configuration classes and scans the whole
 * base package for components. The scan leaves out
 * GeoJsonImportRuntime.RuntimeInfrastructureConfig and any subclass of it, so the scan does not
 * register that class.
 */
package com.selmevia.insight.web.config;

import com.selmevia.insight.web.geojson.GeoJsonImportRuntime;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.Import;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

@Configuration
@Import({ LunaSecurityConfig.class, InsightCoreConfig.class, JdbcConfig.class, DaoConfig.class, SolrConfig.class,
		WebConfig.class })
@ComponentScan(basePackages = {
		"com.selmevia.insight" }, excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = GeoJsonImportRuntime.RuntimeInfrastructureConfig.class))
public class AppConfig
{

	private static final Log LOG = LogFactory.getLog(AppConfig.class);

	// Static so that Spring can create this BeanFactoryPostProcessor before it instantiates
	// AppConfig itself. Once created, it resolves ${...} placeholders in @Value fields and
	// parameters across the context.
	@Bean
	public static PropertySourcesPlaceholderConfigurer propertyConfigurer()
	{
		return new PropertySourcesPlaceholderConfigurer();
	}


	@PostConstruct
	public void init()
	{
		LOG.debug("AppConfig initialized");
	}

}
