/*
 * Builds the Shiro servlet filter from this bean's chain definitions, returning a LunaShiroFilter
 * so requests receive the rebindable session view, wired with the security manager, filter
 * configuration and a path-matching resolver.
 */
package com.selmevia.insight.web.security;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.mgt.WebSecurityManager;
import org.apache.shiro.web.servlet.AbstractShiroFilter;

/** Installs Luna's chain definitions on the session-binding-aware Shiro filter. */
public class LunaShiroFilterFactoryBean extends ShiroFilterFactoryBean {

    @Override
    protected AbstractShiroFilter createInstance() throws Exception {
        PathMatchingFilterChainResolver chainResolver = new PathMatchingFilterChainResolver();
        // The resolver selects each request's chain by path from the manager built from this
        // bean's definitions.
        chainResolver.setFilterChainManager(createFilterChainManager());

        LunaShiroFilter shiroFilter = new LunaShiroFilter();
        // The cast throws ClassCastException unless the configured manager is a
        // WebSecurityManager.
        shiroFilter.setSecurityManager((WebSecurityManager) getSecurityManager());
        shiroFilter.setShiroFilterConfiguration(getShiroFilterConfiguration());
        shiroFilter.setFilterChainResolver(chainResolver);
        return shiroFilter;
    }
}
