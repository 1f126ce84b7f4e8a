/*
 * Mirrors the disabled condition: it reads shib.enabled with a default of "false" and matches only
 * when the value parses as true. For one environment, exactly one of the two conditions matches.
 */
package com.selmevia.insight.web.config;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class ShibEnabledCondition implements Condition {

	private static final Log LOG = LogFactory.getLog(ShibEnabledCondition.class);

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		String shibEnabledValue = context.getEnvironment().getProperty("shib.enabled", "false");
		LOG.debug("ShibEnabledCondition SHIB ENABLED? " + Boolean.parseBoolean(shibEnabledValue));
		// Any value other than "true" in any letter case, including a missing key, yields false.
		return Boolean.parseBoolean(shibEnabledValue);
	}

}
