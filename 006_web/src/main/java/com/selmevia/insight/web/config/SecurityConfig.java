package com.selmevia.insight.web.config;

import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.iiif.ChangeActivity;
import com.selmevia.insight.core.domain.iiif.ChangeCollection;
import com.selmevia.insight.core.domain.iiif.ChangeItem;
import com.selmevia.insight.core.domain.iiif.ChangeObject;
import com.selmevia.insight.core.domain.iiif.ChangePage;
import com.selmevia.insight.core.domain.iiif.ChangeResource;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.security.LunaShiroFilterFactoryBean;
import com.selmevia.security.LunaAuthenticationInfo;
import com.selmevia.security.LunaAuthorizationInfo;
import com.selmevia.security.LunaToken;
import com.selmevia.security.client.LunaClientHttpRequestFactory;
import com.selmevia.security.client.realm.WebServiceClientRealm;
import com.selmevia.security.mgt.CookieOnlyWebSessionManager;
import com.selmevia.security.mgt.LunaWebSecurityManager;
import com.selmevia.security.server.realm.WebServiceRealm;
import com.selmevia.security.shibboleth.ShibToken;
import com.selmevia.security.shibboleth.server.realm.ShibWebServiceRealm;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.Filter;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.cache.ehcache.EhCacheManager;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.session.mgt.eis.EnterpriseCacheSessionDAO;
import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.InvalidRequestFilter;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.springframework.aop.framework.autoproxy.DefaultAdvisorAutoProxyCreator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.xml.MarshallingHttpMessageConverter;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;

/**
 * Security class that is used for DI of all the security classes required by shiro for
 * authentication and authorization.
 *
 */

@Configuration
@PropertySources({ @PropertySource("classpath:luna.properties"), @PropertySource("classpath:luna-security.properties") })
public class SecurityConfig {
	private static final Log LOG = LogFactory.getLog(SecurityConfig.class);
	
	@Value("${webServiceClientRealm.authenticationWebServiceURL}")
	private String authenticationWebServiceURL;
	
	@Value("${webServiceClientRealm.authorizationWebServiceURL}")
	private String authorizationWebServiceURL;
	
	@Value("${webServiceClientRealm.userInfoWebServiceURL}")
	private String userInfoWebServiceURL;
	
	@Value("${webServiceClientRealm.sslCheckURL}")
	private String sslCheckURL;
	
	@Value("${webServiceClientRealm.authorizationCacheWebServiceURL}")
	private String authorizationCacheWebServiceURL;
	
	@Value("${webServiceClientRealm.authenticationCacheWebServiceURL}")
	private String authenticationCacheWebServiceURL;

	@Value("${shib.enabled:false}")
	private boolean shibEnabled;

	@Value("${sys.username}")
	private String username;
	
	@Value("${sys.password}")
	private String password;
	
	@Value("${webServiceClientRealm.authorizationCachingEnabled:true}")
	private boolean authorizationCachingEnabled;

	@Value("${shiro.session.globalTimeout:28800000}")
	private long globalSessionTimeout;
	
	public SecurityConfig() {
		LOG.debug("SecurityConfig constructor called");
	}

	@PostConstruct
	public void init() {
		LOG.debug("SecurityConfig initialized " + this);
		LOG.debug("SecurityConfig bean created. shibEnabled = " + shibEnabled);
	}
	
    /**
     * Configures lifecycle hooks for shiro.
     * running any Shiro lifecycle phases in other beans, like calling their init(), destroy(), afterPropertiesSet() lifecycle methods
     */
    @Bean
    public static LifecycleBeanPostProcessor lifecycleBeanPostProcessor() {
	return new LifecycleBeanPostProcessor();
    }
    
    /**
     * The CacheManager is a bean in which named caches are configured with policies (time to live, time to idle, etc)
     */
    @Bean
    public EhCacheManager ssoCacheManager() {
    	EhCacheManager eh = new EhCacheManager();
    	eh.setCacheManagerConfigFile("classpath:ehcache.xml");
    	return eh;
    }
    
    /**
     * The SessionDAO stores the shiro sessions
     */
    @Bean
    public EnterpriseCacheSessionDAO sessionDAO() {
    	return new EnterpriseCacheSessionDAO();
    }
    
    /**
     * The simpleCookie bean contains configuration for the shiro SSOcookie name, path, etc.
     * Whether in secure mode or not is driven from cookie.secure.enabled
     */
    @Bean
    public SimpleCookie simpleCookie(@Value("${cookie.secure.enabled:true}") Boolean isSecureCookie) {
    	SimpleCookie cookie = new SimpleCookie("SSOcookie");
    	cookie.setPath("/");
    	
        if (isSecureCookie != null) {
            if (isSecureCookie.booleanValue()) {
                cookie.setSecure(true);
            } else {
                cookie.setSecure(false);
            }
        }
        cookie.setComment(";SameSite=NONE");
        return cookie;
    }
    
    /**
     * The WebSessionManager contains the SessionDAO and sessionIdCookie bean
     * This bean is used in the securityManager bean.
     */
    @Bean
    public DefaultWebSessionManager webSessionManager(SimpleCookie simpleCookie) {
    	DefaultWebSessionManager mgr = new CookieOnlyWebSessionManager();
    	mgr.setSessionDAO(sessionDAO());
    	mgr.setSessionIdCookie(simpleCookie);
    	mgr.setGlobalSessionTimeout(globalSessionTimeout);
    	return mgr;
    }
    
    /**
     * The securityManager is the manager for Shiro security. 
     * The default security manager sets the realm, cacher manager, session manager and RememberMeManager.
     * The rememberMeManager is not used.
     */
    @Bean 
    public LunaWebSecurityManager securityManager(WebServiceRealm lunaServerRealm, ShibWebServiceRealm shibServerRealm, @Value("${shib.enabled:false}") boolean shibEnabledFromProp, DefaultWebSessionManager webSessionManager) {
    	LunaWebSecurityManager mgr = new LunaWebSecurityManager();
    	LOG.debug("SecurityConfig shibEnabled? " + shibEnabled);
    	LOG.debug("SecurityConfig shibEnabledFromProp? " + shibEnabledFromProp);
        if (shibEnabledFromProp) {
            Collection<Realm> realms = new LinkedHashSet<Realm>();
            realms.add(shibServerRealm);
            realms.add(lunaServerRealm);
            mgr.setRealms(realms);
        } else {
            mgr.setRealm(lunaServerRealm);
        }
    	mgr.setCacheManager(ssoCacheManager());
    	mgr.setSessionManager(webSessionManager);
    	mgr.setRememberMeManager(null);
    	return mgr;
    }
    
    /**
     * The ShibWebServiceRealm is the realm passed into the securityManager and uses the dataSource
     * It also enables authentication caching and presets a cache manager.
     */
    @Bean																			
    public ShibWebServiceRealm shibServerRealm(DataSource dataSource, @Qualifier("insightBase") InsightFacade insightBase) {
    	ShibWebServiceRealm realm = new ShibWebServiceRealm();
    	realm.setDataSource(dataSource);
    	realm.setCacheManager(ssoCacheManager());
    	realm.setInsight(insightBase);
    	realm.setAuthenticationCachingEnabled(true);
        realm.setAuthenticationTokenClass(ShibToken.class);
		return realm;
    }
    
    /**
     * The WebServiceRealm is the realm passed into the securityManager and uses the dataSource
     * It also presets a cache manager.
     */
    @Bean																			
    public WebServiceRealm lunaServerRealm(DataSource dataSource, @Qualifier("insightBase") InsightFacade insightBase) {
    	WebServiceRealm realm = new WebServiceRealm();
    	realm.setDataSource(dataSource);
    	realm.setCacheManager(ssoCacheManager());
    	realm.setInsight(insightBase);
		return realm;
    }
    

    /**
     * This bean contains the URLs to hit the authentication and authorization webservice.
     * NOTE: you will need to pass each URL into the realm for the web service to access.
     */
	@Bean
	public WebServiceClientRealm webServiceClientRealm(RestTemplate restTemplate, EhCacheManager ssoCacheManager) {
		WebServiceClientRealm realm = new WebServiceClientRealm();
		realm.setRestTemplate(restTemplate);
		realm.setCacheManager(ssoCacheManager);
		realm.setAuthenticationWebServiceURL(authenticationWebServiceURL);
		realm.setAuthorizationWebServiceURL(authorizationWebServiceURL);
		realm.setUserInfoWebServiceURL(userInfoWebServiceURL);
		realm.setSslCheckURL(sslCheckURL);
		realm.setAuthorizationCacheWebServiceURL(authorizationCacheWebServiceURL);
		realm.setAuthenticationCacheWebServiceURL(authenticationCacheWebServiceURL);
		realm.setAuthUsername(username);
		realm.setAuthPassword(password);
		realm.setAuthorizationCachingEnabled(authorizationCachingEnabled);
		return realm;
	}
	
	/**
	 * The ShiroFilterFactoryBean wires up Shiro's Filters with the provided
	 * SecurityManager. It has other properties like loginUrl, unauthorizedUrl that can be configured.
	 * It automatically creates, initializes, and applies Shiros Filter instances based on the filter chain definitions set below.
	 * 
	 */
	@Bean(name = "shiroFilter")
	public ShiroFilterFactoryBean shiroFilter(LunaWebSecurityManager securityManager) {
		ShiroFilterFactoryBean bean = new LunaShiroFilterFactoryBean();	
		bean.setSecurityManager(securityManager);
		bean.setLoginUrl("/servlet/login");

		// .setFilters takes a map of custom Filter objects that should be
		// added to the
		// shiro configuration (i.e. ad hoc filters defined in application
		// code).
		Map<String, Filter> filters = new HashMap<String, Filter>();

		// built in InvalidRequestFilter denies all requests with
		// paths that contain weird or potentially malicious values
		// like ; or %2F. Semicolons and non-ASCII are allowed here.
		InvalidRequestFilter invalid = new InvalidRequestFilter();
		invalid.setBlockSemicolon(false);
		invalid.setBlockNonAscii(false);
		invalid.setBlockPathTraversal(InvalidRequestFilter.PathTraversalBlockMode.STRICT);
		filters.put("invalidRequest", invalid);

		bean.setFilters(filters);

		// .setFilterChainDefinitionMap takes a map of url patterns to filter
		// chains.

		// Admin operations require the user to be authenticated
		// together with permission "secure".
		Map<String, String> chains = new LinkedHashMap<>();
		chains.put("/servlet/internal/ai/**", "anon");
		chains.put("/internal/ai/**", "anon");
		chains.put("/servlet/internal/collection-chat/**", "anon");
		chains.put("/internal/collection-chat/**", "anon");
		chains.put("/admin/**", "authc, perms[secure]");
		chains.put("/servlet/annotation/admin/geojson-import/api/**", "anon");
		chains.put("/servlet/annotation/admin/geojson-import/**", "authc");
		chains.put("/token", "authc");
		// Collection chat config endpoint is allowed without auth.
		chains.put("/servlet/collection-chat/api/config", "anon");
		chains.put("/servlet/collection-chat/api/**", "authc, perms[secure]");
		// Public collection chat endpoints are allowed without auth.
		chains.put("/servlet/collection-chat/public/**", "anon");
		bean.setFilterChainDefinitionMap(chains);
		return bean;
	}
	
	@Bean
	public RestTemplate restTemplate() {
		RestTemplate rt = new RestTemplate();
		rt.setRequestFactory(hcClientHttpRequestFactory());
		rt.setMessageConverters(Arrays.asList(
				(HttpMessageConverter<?>) stringHttpMessageConverter(),
				(HttpMessageConverter<?>) marshallingConverter(), 
				(HttpMessageConverter<?>) jsonConverter()));
		return rt;
	}

	@Bean
	public LunaClientHttpRequestFactory hcClientHttpRequestFactory() {
		return new LunaClientHttpRequestFactory();
	}
	
	@Bean
	public StringHttpMessageConverter stringHttpMessageConverter() {
		return new StringHttpMessageConverter();
	}

	@Bean
	public MarshallingHttpMessageConverter marshallingConverter() {
		return new MarshallingHttpMessageConverter(jaxbMarshaller());
	}

	@Bean
	public MappingJackson2HttpMessageConverter jsonConverter() {
		MappingJackson2HttpMessageConverter c = new MappingJackson2HttpMessageConverter();
		c.setSupportedMediaTypes(Collections.singletonList(MediaType.APPLICATION_JSON));
		return c;
	}
	
	@Bean
	public Jaxb2Marshaller jaxbMarshaller() {
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		marshaller.setClassesToBeBound(new Class[] { LunaAuthenticationInfo.class,
				LunaAuthorizationInfo.class, LunaToken.class, User.class, MediaCollection.class, 
				ExtendedCollectionProperties.class, SharedMediaCollection.class,
				ChangeActivity.class, ChangeCollection.class, ChangeItem.class, ChangeObject.class,
				ChangePage.class, ChangeResource.class });
		return marshaller;
	}
	
	@Bean
	public static DefaultAdvisorAutoProxyCreator defaultAdvisorAutoProxyCreator() {
	    return new DefaultAdvisorAutoProxyCreator();
	}
	
	@Bean
	public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(LunaWebSecurityManager securityManager) {
	    AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
	    advisor.setSecurityManager(securityManager);
	    return advisor;
	}
}
