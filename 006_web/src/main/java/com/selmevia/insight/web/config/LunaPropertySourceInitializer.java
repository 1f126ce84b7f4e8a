/*
 * Before the application context refreshes, this initializer loads luna.properties and
 * luna-security.properties from the classpath. It adds both at the front of the environment's
 * property sources, so their keys override same-named values from other sources for placeholders
 * and getProperty.
 */
package com.selmevia.insight.web.config;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class LunaPropertySourceInitializer
		implements ApplicationContextInitializer<ConfigurableApplicationContext>
{
	private static final Log LOG = LogFactory.getLog(LunaPropertySourceInitializer.class);

	@Override
	public void initialize(ConfigurableApplicationContext ctx)
	{
		try
		{
			Properties lunaProps =
					PropertiesLoaderUtils.loadProperties(new ClassPathResource("luna.properties"));
			Properties lunaSecurityProps =
					PropertiesLoaderUtils.loadProperties(new ClassPathResource("luna-security.properties"));

			ctx.getEnvironment()
					.getPropertySources()
					.addFirst(new PropertiesPropertySource("lunaProps", lunaProps));

			// Added after lunaProps, so this source ends up first: a key present in both files
			// resolves to the luna-security.properties value.
			ctx.getEnvironment()
					.getPropertySources()
					.addFirst(new PropertiesPropertySource("lunaSecurityProps", lunaSecurityProps));

			LOG.debug("LunaPropertySourceInitializer loaded luna.properties and luna-security.properties BEFORE context refresh");
			LOG.debug("shib.enabled = " + ctx.getEnvironment().getProperty("shib.enabled"));

		}
		catch (Exception e)
		{
			// A missing or unreadable file aborts context startup with this wrapped exception
			// instead of continuing without the properties.
			throw new RuntimeException("Failed to load luna.properties or luna-security.properties", e);
		}
	}
}
