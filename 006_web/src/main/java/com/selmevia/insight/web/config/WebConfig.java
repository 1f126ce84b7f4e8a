package com.selmevia.insight.web.config;

import com.selmevia.inscribe.domain.Collection;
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
import com.selmevia.insight.shibboleth.web.servlet.ShibAuthenticationInterceptor;
import com.selmevia.insight.web.collectionchat.CollectionChatClientScopeSupport;
import com.selmevia.insight.web.collectionchat.CollectionChatContextIdsInterceptor;
import com.selmevia.insight.web.collectionchat.CollectionChatProperties;
import com.selmevia.insight.web.collectionchat.CollectionChatRateLimitInterceptor;
import com.selmevia.insight.web.geojson.GeoJsonDeploymentStamp;
import com.selmevia.insight.web.geojson.GeoJsonJobService;
import com.selmevia.insight.web.geojson.GeoJsonJobStore;
import com.selmevia.insight.web.geojson.GeoJsonUploadStager;
import com.selmevia.insight.web.servlet.ApplicationConfigurationInterceptor;
import com.selmevia.insight.web.servlet.AuthenicationInterceptor;
import com.selmevia.insight.web.servlet.HelpfulTipsInterceptor;
import com.selmevia.insight.web.servlet.MediaGroupPasswordRequiredInterceptor;
import com.selmevia.insight.web.servlet.PasswordInterceptor;
import com.selmevia.insight.web.servlet.PresentationPasswordRequiredInterceptor;
import com.selmevia.insight.web.servlet.RateLimitingInterceptor;
import com.selmevia.insight.web.servlet.ReCaptchaInterceptor;
import com.selmevia.insight.web.servlet.SharedLinkPasswordRequiredInterceptor;
import com.selmevia.insight.web.servlet.SiteMaintenanceInterceptor;
import com.selmevia.insight.web.servlet.SiteOperationsInterceptor;
import com.selmevia.insight.web.servlet.SiteRedirectInterceptor;
import com.selmevia.insight.web.servlet.UserSettingsInterceptor;
import com.selmevia.insight.web.servlet.theme.CollectionThemeResolver;
import com.selmevia.insight.web.servlet.view.CompressedFolderView;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.KeynotePresentationExportView;
import com.selmevia.insight.web.servlet.view.MediaExportPowerPointView;
import com.selmevia.insight.web.servlet.view.MediaExportView;
import com.selmevia.insight.web.servlet.view.OAIView;
import com.selmevia.insight.web.servlet.view.PowerpointPresentationExportView;
import com.selmevia.insight.web.servlet.view.ResourceBundleParameterViewResolver;
import com.selmevia.insight.web.servlet.view.SimpleContentAtomView;
import com.selmevia.security.LunaAuthenticationInfo;
import com.selmevia.security.LunaAuthorizationInfo;
import com.selmevia.security.LunaToken;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.xml.MarshallingHttpMessageConverter;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.ThemeResolver;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.theme.ThemeChangeInterceptor;
import org.springframework.web.servlet.view.ResourceBundleViewResolver;

@Configuration
@PropertySources({
        @PropertySource("classpath:luna.properties"),
        @PropertySource("classpath:luna-security.properties")
})
@ComponentScan({"com.selmevia.insight.web.controller",
        "com.selmevia.insight.web.service",
        "com.selmevia.insight.shibboleth.web.Controller"})

@EnableWebMvc
public class WebConfig implements WebMvcConfigurer {

    // Logger used only by init() to record that the configuration instance was created.
    private static final Log LOG = LogFactory.getLog(WebConfig.class);
    // Upper bound for geojson.web.maxFileBytes: 512 * 1024 * 1024 = 536,870,912 bytes (512 MiB).
    // GeoJsonSettings.read rejects any larger per-file limit.
    private static final long GEOJSON_MAX_FILE_CEILING = 512L * 1024L * 1024L;
    

    // Passed unchanged to SimpleContentAtomView; the property has no default, so a missing key
    // fails startup.
    @Value("${simpleContentAtomView.mimeTypes}")
    private String mimeTypes;

    @Value("${general.tempFolder}")
    private String tempFolder;

    @Value("${export.defaultExtension}")
    private String defaultExtension;

    @Value("${export.supportedFileExtensions}")
    private String supportedFileExtensions;

    @Value("${mediaExportPowerPointView.supportedFileExtensions}")
    private String mediaExportPowerPointViewSupportedFileExtensions;

    // Byte limit handed to MediaExportView; parsed as a long, so a non-numeric value fails context
    // startup.
    @Value("${mediaExportView.maxExportBytes}")
    private long maxExportBytes;

    @Value("${keynotePresentationExportView.keynoteTemplateFile}")
    private String keynoteTemplateFile;

    // Spring splits this comma-separated value into an array. The default list applies only when
    // recaptcha.bypass.paths is absent. Setting the property replaces the whole list rather than
    // adding to it.
    @Value("${recaptcha.bypass.paths:/verify,/validate,/as/search,/as/fetchRelatedItemFacets,/as/fetchMediaSearch,/iiif/,/oai,/chat,/logout}")
    private String[] recaptchaBypassPaths;
    
    /*
        Obtain a reference to the message source
     */
    @Autowired
    private MessageSource messageSource;

    // The qualifier picks the InsightFacade bean named insightBase; themeResolver instead receives
    // whichever InsightFacade is autowired by type.
    @Autowired
    @Qualifier("insightBase")
    private InsightFacade insightBase;

    // Chooses which authentication interceptor authenticationInterceptor() builds; defaults to
    // false when the property is absent.
    @Value("${shib.enabled:false}")
    private boolean shibEnabled;

    // Per-minute limit for the second, unmanaged chat rate limiter built in addInterceptors;
    // defaults to 600.
    @Value("${collection-chat.rate-limit.service-per-minute:600}")
    private int collectionChatServicePerMinute;

    // Injected bean produced by helpfulTipsInterceptor(...) below. addInterceptors registers this
    // field rather than calling the factory method.
    @Autowired
    private HelpfulTipsInterceptor helpfulTipsInterceptor;

    @Autowired
    private CollectionChatClientScopeSupport collectionChatClientScopeSupport;

    @Autowired
    private CollectionChatProperties collectionChatProperties;

    @PostConstruct
    public void init() {
        LOG.debug("WebConfig initialized");
    }


    // Exists only in a servlet context that carries the GeoJSON marker and has geojson.web.enabled
    // set to true.
    @Bean(name = "multipartResolver")
    @Conditional(GeoJsonServletContextCondition.class)
    public MultipartResolver multipartResolver() {
        StandardServletMultipartResolver multipartResolver = new StandardServletMultipartResolver();
        // With lazy resolution off, multipart parts are parsed when the request is resolved, not
        // on first access. Size or parse failures therefore surface before the controller runs.
        multipartResolver.setResolveLazily(false);
        return multipartResolver;
    }

    // Declared static so the container can create it without first instantiating WebConfig. Its
    // condition checks only the servlet marker, so it can exist even when the GeoJSON feature
    // itself is disabled.
    @Bean(name = "messageSource")
    @Conditional(GeoJsonMessageSourceCondition.class)
    public static ReloadableResourceBundleMessageSource messageSource(ApplicationContext applicationContext) {
        ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
        // Messages come from geojson-messages*.properties on the classpath. Keys missing there
        // fall through to the parent context's messageSource, if one exists.
        messageSource.setBasename("classpath:geojson-messages");
        messageSource.setDefaultEncoding("UTF-8");
        // With system-locale fallback off, a missing locale resolves to the base geojson-messages
        // file instead of a file for the server's default locale.
        messageSource.setFallbackToSystemLocale(false);
        // Chains to the parent context's messageSource so that existing application messages stay
        // resolvable through this bean.
        ApplicationContext parent = applicationContext.getParent();
        if (parent != null && parent.containsBean("messageSource")) {
            messageSource.setParentMessageSource(parent.getBean("messageSource", MessageSource.class));
        }
        return messageSource;
    }

    // GeoJsonEnabledCondition has already required read() to succeed, so the null check below only
    // guards the case where settings stopped validating between the condition check and bean
    // creation.
    @Bean(name = "geoJsonSettings")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonSettings geoJsonSettings(final Environment environment) {
        GeoJsonSettings settings = GeoJsonSettings.read(environment);
        if (settings == null) {
            throw new IllegalStateException("GeoJSON configuration is invalid");
        }
        return settings;
    }

    // First connection to the SQLite job database, owned by the job store. The container closes it
    // through destroyMethod on shutdown.
    @Bean(name = "geoJsonStoreConnection", destroyMethod = "close")
    @Conditional(GeoJsonEnabledCondition.class)
    public Connection geoJsonStoreConnection(final GeoJsonSettings settings) throws SQLException {
        // The directories must exist before SQLite opens the file at jobStorePath, and before the
        // stager and report reader use their roots. This bean is the only place they are created.
        prepareStorageRoots(settings);
        return openGeoJsonConnection(settings);
    }

    // A second, separate connection to the same SQLite file, given to the upload stager so it does
    // not share the store's connection object.
    @Bean(name = "geoJsonStagerConnection", destroyMethod = "close")
    @Conditional(GeoJsonEnabledCondition.class)
    public Connection geoJsonStagerConnection(final GeoJsonSettings settings) throws SQLException {
        return openGeoJsonConnection(settings);
    }

    // The store takes the byte reservation ceiling from the settings. Its destroyMethod closes it
    // when the context shuts down.
    @Bean(name = "geoJsonJobStore", destroyMethod = "close")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonJobStore geoJsonJobStore(
            final GeoJsonSettings settings,
            @Qualifier("geoJsonStoreConnection") final Connection connection) throws SQLException {
        GeoJsonJobStore store = new GeoJsonJobStore(connection, settings.maxReservedBytes);
        // Records the paths and limits this deployment runs with, timestamped with the current
        // epoch milliseconds.
        try {
            store.writeDeploymentStamp(GeoJsonDeploymentStamp.of(
                            settings.jobStorePath, settings.stagingRoot, settings.reportRoot,
                            settings.maxFileBytes, settings.maxDeliveryBytes, settings.maxFiles,
                            settings.maxReservedBytes),
                    System.currentTimeMillis());
        } catch (SQLException | RuntimeException failure) {
            // A factory method that throws produces no bean, so the container would never call
            // close. The store is closed here before the failure is rethrown, or it would stay
            // open.
            store.close();
            throw failure;
        }
        return store;
    }

    // The stager writes under stagingRoot through its own connection, and checks the same file
    // count and byte limits that the profile catalog reports.
    @Bean(name = "geoJsonUploadStager")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonUploadStager geoJsonUploadStager(
            final GeoJsonSettings settings,
            final GeoJsonJobStore store,
            @Qualifier("geoJsonStagerConnection") final Connection connection) {
        return new GeoJsonUploadStager(settings.stagingRoot, store, connection,
                settings.maxFiles, settings.maxFileBytes, settings.maxDeliveryBytes);
    }

    // Each read() builds a fresh CatalogConfig from the immutable settings, always reporting the
    // feature as enabled. It carries the parsed profiles, the file, delivery and count limits, and
    // the upload TTL.
    @Bean(name = "geoJsonProfileCatalog")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonJobService.ProfileCatalog geoJsonProfileCatalog(final GeoJsonSettings settings) {
        return new GeoJsonJobService.ProfileCatalog() {
            @Override
            public GeoJsonJobService.CatalogConfig read() {
                return new GeoJsonJobService.CatalogConfig(
                        true,
                        settings.profiles,
                        new GeoJsonJobService.Limits(
                                settings.maxFileBytes, settings.maxDeliveryBytes, settings.maxFiles),
                        settings.uploadTtlMillis);
            }
        };
    }

    @Bean(name = "geoJsonStatusReader")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonJobService.StatusReader geoJsonStatusReader() {
        return new GeoJsonJobService.StatusReader() {
            @Override
            public GeoJsonJobStore.ManifestCounts read(final GeoJsonJobStore.ImporterRunIdentity importerRun) {
                return GeoJsonJobStore.ManifestCounts.unknown();
            }

            @Override
            public GeoJsonJobService.StatusCounts readDetails(
                    final String profileName, final GeoJsonJobStore.ImporterRunIdentity importerRun) {
                return GeoJsonJobService.StatusCounts.unknown();
            }
        };
    }

    // Maps a job id and report kind to a file at reportRoot/profileId/version/fileName. It returns
    // null whenever the kind is unknown, the job is missing, or the file is not a regular file
    // inside reportRoot.
    @Bean(name = "geoJsonReportReader")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonJobService.ReportReader geoJsonReportReader(
            final GeoJsonSettings settings, final GeoJsonJobStore store) {
        return new GeoJsonJobService.ReportReader() {
            @Override
            public GeoJsonJobService.ReportSource open(
                    final long jobId, final GeoJsonJobService.ReportKind kind) throws Exception {
                // Unknown or null kinds stop here, before any database lookup.
                String fileName = reportFileName(kind);
                if (fileName == null) {
                    return null;
                }
                // The profile id and version come from the stored job record, not from the
                // request.
                GeoJsonJobStore.JobRecord job = store.readJob(jobId);
                if (job == null) {
                    return null;
                }
                // reportRoot is already absolute and normalized by GeoJsonSettings.absolutePath,
                // so the startsWith checks compare like with like.
                java.nio.file.Path root = settings.reportRoot;
                java.nio.file.Path candidate = root
                        .resolve(job.getProfileId())
                        .resolve(job.getVersion())
                        .resolve(fileName)
                        .normalize();
                // This first check is lexical. A profile id or version holding ".." that
                // normalizes to a path outside reportRoot returns null, as does a directory or a
                // missing file.
                if (!candidate.startsWith(root) || !java.nio.file.Files.isRegularFile(candidate)) {
                    return null;
                }
                // toRealPath resolves symbolic links on both sides. A link inside reportRoot that
                // points elsewhere passes the lexical check but fails this one. It throws if the
                // path vanished after the isRegularFile check.
                java.nio.file.Path realRoot = root.toRealPath();
                java.nio.file.Path realCandidate = candidate.toRealPath();
                if (!realCandidate.startsWith(realRoot)) {
                    return null;
                }
                // The returned stream is open and is not closed here; the size is read from the
                // same resolved path.
                return new GeoJsonJobService.ReportSource(
                        java.nio.file.Files.newInputStream(realCandidate),
                        java.nio.file.Files.size(realCandidate));
            }
        };
    }

    // Assembles the service from the store, the stager and the three readers. The qualifiers pin
    // each reader to the bean defined in this class.
    @Bean(name = "geoJsonJobService")
    @Conditional(GeoJsonEnabledCondition.class)
    public GeoJsonJobService geoJsonJobService(
            final GeoJsonJobStore store,
            final GeoJsonUploadStager stager,
            @Qualifier("geoJsonStatusReader") final GeoJsonJobService.StatusReader statusReader,
            @Qualifier("geoJsonProfileCatalog") final GeoJsonJobService.ProfileCatalog profileCatalog,
            @Qualifier("geoJsonReportReader") final GeoJsonJobService.ReportReader reportReader) {
        return new GeoJsonJobService(store, stager, statusReader, profileCatalog, reportReader);
    }

    /*
     * ===================
     * Interceptors
     * ===================
     */

    @Bean
    public AuthenicationInterceptor authenticationInterceptor() {
        // When shib.enabled is true the Shibboleth variant is returned under the same declared
        // type, so addInterceptors registers whichever one was chosen without change.
        if (shibEnabled) {
            return new ShibAuthenticationInterceptor();
        }
        return new AuthenicationInterceptor();
    }

    @Bean
    public ApplicationConfigurationInterceptor appConfigInterceptor() {
        return new ApplicationConfigurationInterceptor();
    }

    @Bean
    public UserSettingsInterceptor userSettingsInterceptor() {
        return new UserSettingsInterceptor();
    }

    @Bean
    public SiteRedirectInterceptor siteRedirect() {
        return new SiteRedirectInterceptor();
    }

    @Bean
    public SiteMaintenanceInterceptor siteMaintenance() {
        return new SiteMaintenanceInterceptor();
    }

    @Bean
    public SiteOperationsInterceptor siteOperationsInterceptor() {
        return new SiteOperationsInterceptor();
    }

    @Bean
    public RateLimitingInterceptor rateLimitingInterceptor() {
        return new RateLimitingInterceptor();
    }

    @Bean
    public CollectionChatRateLimitInterceptor collectionChatRateLimitInterceptor() {
        return new CollectionChatRateLimitInterceptor();
    }

    @Bean
    public CollectionChatContextIdsInterceptor collectionChatContextIdsInterceptor() {
        return new CollectionChatContextIdsInterceptor(collectionChatClientScopeSupport, collectionChatProperties);
    }

    @Bean
    public PasswordInterceptor passwordInterceptor() {
        return new PasswordInterceptor();
    }
    
    @Bean
    public MediaGroupPasswordRequiredInterceptor mediaGroupPasswordRequiredInterceptor() {
        return new MediaGroupPasswordRequiredInterceptor();
    }

    @Bean
    public PresentationPasswordRequiredInterceptor presentationPasswordRequiredInterceptor() {
        return new PresentationPasswordRequiredInterceptor();
    }
    
    @Bean
    public ThemeChangeInterceptor themeChangeInterceptor() {
        return new ThemeChangeInterceptor();
    }


    @Bean
    public SharedLinkPasswordRequiredInterceptor sharedLinkPasswordRequiredInterceptor() {
        return new SharedLinkPasswordRequiredInterceptor();
    }

    /**
     * Registers the reCAPTCHA interceptor with its configured bypass paths.
     */
    @Bean
    public ReCaptchaInterceptor reCaptchaInterceptor() {
        // Builds the reCAPTCHA interceptor with the configured bypass paths and the insightBase
        // facade.
        ReCaptchaInterceptor interceptor = new ReCaptchaInterceptor();
        interceptor.setRecaptchaBypassPaths(recaptchaBypassPaths);
        interceptor.setInsight(insightBase);
        return interceptor;
    }

    // Loads helpful-tips.yml, which YAML flattening turns into dotted keys, and keeps only entries
    // under helpful.tips.map. with that prefix removed. For example, helpful.tips.map.search=Try
    // quotes becomes search -> Try quotes. An empty map results when no key matches.
    @Bean
    public Map<String, String> helpfulTipsMap() {
        YamlPropertiesFactoryBean yamlFactory = new YamlPropertiesFactoryBean();
        yamlFactory.setResources(new ClassPathResource("helpful-tips.yml"));
        Properties properties = yamlFactory.getObject();
        Map<String, String> tipsMap = new HashMap<>();
        if (properties != null) {
            // stringPropertyNames lists every flattened key; entries outside the prefix, such as
            // helpful.tips.userSettingsUrl, are skipped here and read through
            // helpfulTipsProperties instead.
            for (String name : properties.stringPropertyNames()) {
                if (name.startsWith("helpful.tips.map.")) {
                    String key = name.substring("helpful.tips.map.".length());
                    tipsMap.put(key, properties.getProperty(name));
                }
            }
        }
        return tipsMap;
    }

    // Combines the filtered tips map with three settings from the same YAML. Each setting has an
    // inline default used when its key is absent.
    @Bean
    public HelpfulTipsInterceptor helpfulTipsInterceptor(Map<String, String> helpfulTipsMap, Properties helpfulTipsProperties) {
        HelpfulTipsInterceptor helpfulTipsInterceptor = new HelpfulTipsInterceptor();
        helpfulTipsInterceptor.setHelpfulTipsMap(helpfulTipsMap);
        helpfulTipsInterceptor.setUserSettingsUrl(helpfulTipsProperties.getProperty("helpful.tips.userSettingsUrl","/luna/help/userSettingsHelp.html"));
        helpfulTipsInterceptor.setDefaultHelpUrl(helpfulTipsProperties.getProperty("helpful.tips.defaultHelpUrl","/luna/help/userSettingsHelp.html"));
        helpfulTipsInterceptor.setDefaultDisplayHelpFulTips(helpfulTipsProperties.getProperty("helpful.tips.defaultDisplayHelpfulTips","00000000000000000000000000"));
        return helpfulTipsInterceptor;
    }

    // Reads helpful-tips.yml a second time into a Properties bean of its own, which
    // helpfulTipsInterceptor queries for its scalar settings.
    @Bean
    public Properties helpfulTipsProperties() {
        YamlPropertiesFactoryBean yamlFactory = new YamlPropertiesFactoryBean();
        yamlFactory.setResources(new ClassPathResource("helpful-tips.yml"));
        return yamlFactory.getObject();
    }

    // Spring MVC runs preHandle in registration order, so this sequence matters. Configuration,
    // redirect, maintenance and operations checks run before authentication, and password and
    // theme handling run after it. Calls to the @Bean methods here return the container's
    // singletons, because @Configuration classes are proxied.
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(appConfigInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(siteRedirect()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(siteMaintenance()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(siteOperationsInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        // Authentication also skips /logout and both IIIF activity stream prefixes, which are
        // reached without the authentication interceptor.
        registry.addInterceptor(authenticationInterceptor()).addPathPatterns("/**")
                .excludePathPatterns("/service/**", "/logout", "/iiif/activitystreams/**", "/iiif/activitystream/**");
        registry.addInterceptor(collectionChatContextIdsInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(reCaptchaInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(rateLimitingInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        // Limits only the public chat and chat-stream endpoints. Each path is listed with and
        // without a trailing slash, since exact patterns would otherwise miss one form.
        registry.addInterceptor(collectionChatRateLimitInterceptor())
                .addPathPatterns("/collection-chat/public/chat",
                        "/collection-chat/public/chat/",
                        "/collection-chat/public/chat-stream",
                        "/collection-chat/public/chat-stream/");
        // This limiter is created with new, outside the container, using the configured per-minute
        // value. It is not a bean, so initialize() is called directly here before it is
        // registered.
        CollectionChatRateLimitInterceptor collectionChatServiceRateLimitInterceptor =
                new CollectionChatRateLimitInterceptor(collectionChatServicePerMinute);
        collectionChatServiceRateLimitInterceptor.initialize();
        // Covers only the internal entitlements and session validation endpoints, again in both
        // slash forms.
        registry.addInterceptor(collectionChatServiceRateLimitInterceptor)
                .addPathPatterns("/internal/collection-chat/entitlements",
                        "/internal/collection-chat/entitlements/",
                        "/session/validate",
                        "/session/validate/");
        registry.addInterceptor(passwordInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(mediaGroupPasswordRequiredInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(presentationPasswordRequiredInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(themeChangeInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(userSettingsInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
        // Uses the injected field; the factory method's result is the same bean.
        registry.addInterceptor(helpfulTipsInterceptor).addPathPatterns("/**").excludePathPatterns("/service/**");
        registry.addInterceptor(sharedLinkPasswordRequiredInterceptor()).addPathPatterns("/**").excludePathPatterns("/service/**");
    }

    /*
     *	=================================
     *	Mapped user methods with json views
     *	=================================
     */


    /**
     * Returns the fetch media group view.
     *
     * @return the fetch media group view
     */
    @Bean
    public JsonView fetchMediaGroupView() {
        return new JsonView();
    }


    /**
     * Returns the fetch presentation view.
     *
     * @return the fetch presentation view
     */
    @Bean
    public JsonView fetchPresentationView() {
        return new JsonView();
    }


    /**
     * Returns the media search suggestions view.
     *
     * @return the media search suggestions view
     */
    @Bean
    public JsonView mediaSearchSuggestionsView() {
        return new JsonView();
    }

    
    /**
     * Returns the reorder media group view.
     *
     * @return the reorder media group view
     */
    @Bean
    public JsonView reorderMediaGroupView() {
        return new JsonView();
    }


    /**
     * Returns the media search fields view.
     *
     * @return the media search fields view
     */
    @Bean
    public JsonView mediaSearchFieldsView() {
        return new JsonView();
    }

    // Each JsonView method yields a separate JsonView instance registered under the method's name.
    @Bean
    public JsonView getMediaUploadTicketView() {
        return new JsonView();
    }

    /**
     * Returns the update media view.
     *
     * @return the update media view
     */
    @Bean
    public JsonView updateMediaView() {
        return new JsonView();
    }

    @Bean
    public JsonView getUploadedMediaView() {
        return new JsonView();
    }

    @Bean
    public JsonView slideShowBatchView() {
        return new JsonView();
    }

    @Bean
    public JsonView fetchedContentView() {
        return new JsonView();
    }

    // The atom view receives the raw mimeTypes string from simpleContentAtomView.mimeTypes.
    @Bean
    public SimpleContentAtomView simpleContentAtomView() {

        SimpleContentAtomView simpleContentAtomView = new SimpleContentAtomView();
        simpleContentAtomView.setMimeTypes(mimeTypes);
        return simpleContentAtomView;
    }

    @Bean
    public JsonView fetchMediaView() {
        return new JsonView();
    }


    @Bean
    public JsonView getBookDetailsView() {
        return new JsonView();
    }

    @Bean
    public JsonView fetchBookThumbnailsView() {
        return new JsonView();
    }

    @Bean
    public OAIView oaiView() {

        return new OAIView();
    }

    @Bean
    public CompressedFolderView requestPublicContentView() {

        return new CompressedFolderView();
    }

    // The media export view shares the temp folder and default extension with the PowerPoint
    // views. Only this view receives the byte limit.
    @Bean
    public MediaExportView mediaExportView() {

        MediaExportView mediaExportView = new MediaExportView();
        mediaExportView.setTempFolder(tempFolder);
        mediaExportView.setDefaultExtension(defaultExtension);
        mediaExportView.setMaxExportBytes(maxExportBytes);
        mediaExportView.setSupportedFileExtensions(supportedFileExtensions);
        return mediaExportView;
    }

    @Bean
    public MediaExportPowerPointView mediaExportPowerPointView() {

        // Uses its own supported-extension list,
        // mediaExportPowerPointView.supportedFileExtensions, rather than the general export list.
        MediaExportPowerPointView mediaExportPowerPointView = new MediaExportPowerPointView();
        mediaExportPowerPointView.setTempFolder(tempFolder);
        mediaExportPowerPointView.setDefaultExtension(defaultExtension);
        mediaExportPowerPointView.setSupportedFileExtensions(mediaExportPowerPointViewSupportedFileExtensions);
        return mediaExportPowerPointView;
    }

    
    @Bean
    public PowerpointPresentationExportView powerpointPresentationExportView() {

        PowerpointPresentationExportView powerpointPresentationExportView = new PowerpointPresentationExportView();
        powerpointPresentationExportView.setTempFolder(tempFolder);
        return powerpointPresentationExportView;
    }

    @Bean
    public KeynotePresentationExportView keynotePresentationExportView() {

        KeynotePresentationExportView keynotePresentationExportView = new KeynotePresentationExportView();
        keynotePresentationExportView.setTempFolder(tempFolder);
        keynotePresentationExportView.setKeynoteTemplateFile(keynoteTemplateFile);
        return keynotePresentationExportView;
    }

    @Bean
    public JsonView detailViewSubmit() {
        return new JsonView();
    }

    /*
     *	==============================
     *	RestTemplate bean and marshellers
     *	==============================
     */

    @Bean
    public RestTemplate restTemplate(
                                     StringHttpMessageConverter stringHttpMessageConverter,
                                     MarshallingHttpMessageConverter marshallingHttpMessageConverter,
                                     HttpMessageConverter<Object> jsonConverter) {
        // Read timeout of 180000 ms, or three minutes, for responses to outbound calls made
        // through this template.
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setReadTimeout(180000);

        RestTemplate restTemplate = new RestTemplate(factory);
        // RestTemplate tries converters in list order and uses the first that supports the type
        // and media type. So String payloads go through the string converter before JAXB, form or
        // JSON are considered.
        restTemplate.setMessageConverters(
                Arrays.asList(
                        stringHttpMessageConverter,
                        marshallingHttpMessageConverter,
                        new FormHttpMessageConverter(),
                        jsonConverter)
        );
        return restTemplate;
    }



    /*
     * =================
     * View Resolvers
     * =================
     */

    /**
     * Resolves workspace views from the views-workspace bundle.
     */
    @Bean
    public ViewResolver workspaceViewResolver() {
        // Views from views-workspace inherit from workspaceModelView by default.
        ResourceBundleViewResolver resolver = new ResourceBundleViewResolver();
        resolver.setBasename("views-workspace");
        // Order 1 places this resolver after viewResolver, which has order 0, since lower values
        // are consulted first.
        resolver.setOrder(1);
        resolver.setDefaultParentView("workspaceModelView");

        return resolver;
    }


    @Bean
    public ViewResolver viewResolver() {

        // Primary resolver for views-insight, with modelView as the default parent. It also names
        // the printer-friendly, media template, widget, web widget and empty views passed to the
        // resolver.
        ResourceBundleParameterViewResolver resolver = new ResourceBundleParameterViewResolver();
        resolver.setBasename("views-insight");
        resolver.setOrder(0);
        resolver.setDefaultParentView("modelView");
        resolver.setPrinterFriendlyView("printerFriendlyModelView");
        resolver.setMediaTemplateView("mediaTemplateView");
        resolver.setWidgetView("widgetModelView");
        resolver.setWebWidgetView("webWidgetModelView");
        resolver.setEmptyView("emptyView");

        return resolver;
    }

    /*
       Bean to determine the theme to apply
     */
    @Bean
    public ThemeResolver themeResolver(@Autowired InsightFacade insight) {
        // Resolves the theme through the InsightFacade. The default theme name, spring, is set on
        // the resolver.
        CollectionThemeResolver resolver = new CollectionThemeResolver();
        resolver.setInsight(insight);
        resolver.setDefaultThemeName("spring");
        return resolver;
    }


    /*
     * =====================
     * XML Marshallers
     * =====================
     */

    /**
     * Returns the marshalling http message converter.
     *
     * @return the HTTP message converter
     */
    @Bean
    public MarshallingHttpMessageConverter marshallingHttpMessageConverter() {
        MarshallingHttpMessageConverter marshallingHttpMessageConverter = new MarshallingHttpMessageConverter();
        // Both calls go through the @Configuration proxy and return the same singleton
        // Jaxb2Marshaller, so marshalling and unmarshalling share one JAXB context.
        marshallingHttpMessageConverter.setMarshaller(jaxbMarshaller());
        marshallingHttpMessageConverter.setUnmarshaller(jaxbMarshaller());

        return marshallingHttpMessageConverter;
    }

    /**
     * Returns the jaxb marshaller configured with the Collection class.
     *
     * @return the jaxb 2 marshaller
     */
    @Bean
    public Jaxb2Marshaller jaxbMarshaller() {
        Jaxb2Marshaller jaxbMarshaller = new Jaxb2Marshaller();
        // Only Collection and the types reachable from it are bound, so this marshaller handles
        // Collection documents.
        jaxbMarshaller.setClassesToBeBound(Collection.class);
        return jaxbMarshaller;
    }

    @Bean
    public Jaxb2Marshaller securityMarshaller() {
        // A separate marshaller whose JAXB context covers the security info and token types, user
        // and media collection types, and the IIIF change types listed.
        Jaxb2Marshaller m = new Jaxb2Marshaller();
        m.setClassesToBeBound(
                LunaAuthenticationInfo.class,
                LunaAuthorizationInfo.class,
                LunaToken.class,
                User.class,
                MediaCollection.class,
                ExtendedCollectionProperties.class,
                SharedMediaCollection.class,
                ChangeActivity.class,
                ChangeCollection.class,
                ChangeItem.class,
                ChangeObject.class,
                ChangePage.class,
                ChangeResource.class
        );
        return m;
    }

    // Creates the parent directory of the job database and the staging and report roots, including
    // any missing ancestors. Existing directories are left as they are.
    private static void prepareStorageRoots(GeoJsonSettings settings) throws SQLException {
        try {
            // A jobStorePath with no parent, such as a filesystem root, skips this step.
            java.nio.file.Path parent = settings.jobStorePath.getParent();
            if (parent != null) {
                java.nio.file.Files.createDirectories(parent);
            }
            java.nio.file.Files.createDirectories(settings.stagingRoot);
            java.nio.file.Files.createDirectories(settings.reportRoot);
        } catch (IOException e) {
            // The IOException is wrapped as an SQLException so the bean method only has to declare
            // SQLException.
            throw sqlFailure("GeoJSON storage roots are unavailable", e);
        }
    }

    // Opens a new SQLite connection to the absolute jobStorePath each time it is called. Both
    // connection beans call it, which gives them two independent connections.
    private static Connection openGeoJsonConnection(final GeoJsonSettings settings) throws SQLException {
        try {
            // Loading the driver class registers it with DriverManager before getConnection runs.
            // A missing driver becomes an SQLException.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw sqlFailure("SQLite JDBC driver is unavailable", e);
        }
        return DriverManager.getConnection("jdbc:sqlite:" + settings.jobStorePath.toFile().getAbsolutePath());
    }

    // Wraps a cause in an SQLException with the given message.
    private static SQLException sqlFailure(final String message, final Throwable cause) {
        return new SQLException(message, cause);
    }

    // Accepts exactly four kind values and maps each to a fixed file name: exceptions to
    // exceptions.csv, sourceAudit to source-audit.csv, targets to targets.ndjson, and summary to
    // run-summary.json. Matching is case-sensitive, and any other value returns null.
    private static String reportFileName(final GeoJsonJobService.ReportKind kind) {
        if (kind == null || kind.getValue() == null) {
            return null;
        }
        if ("exceptions".equals(kind.getValue())) {
            return "exceptions.csv";
        } else if ("sourceAudit".equals(kind.getValue())) {
            return "source-audit.csv";
        } else if ("targets".equals(kind.getValue())) {
            return "targets.ndjson";
        } else if ("summary".equals(kind.getValue())) {
            return "run-summary.json";
        }
        return null;
    }

    // The strictest of the three conditions: marker present, geojson.web.enabled true, and every
    // setting valid. One bad value therefore removes all GeoJSON beans that use this condition
    // instead of failing startup.
    static final class GeoJsonEnabledCondition implements Condition {
        @Override
        public boolean matches(final ConditionContext context, final AnnotatedTypeMetadata metadata) {
            return geoJsonServletContextEnabled(context) && GeoJsonSettings.read(context.getEnvironment()) != null;
        }
    }

    // Marker plus the enabled flag, without validating the remaining settings. Only
    // multipartResolver uses it.
    static final class GeoJsonServletContextCondition implements Condition {
        @Override
        public boolean matches(final ConditionContext context, final AnnotatedTypeMetadata metadata) {
            return geoJsonServletContextEnabled(context);
        }
    }

    // Marker only, so the GeoJSON message source exists in a marked servlet context even when the
    // feature is disabled.
    static final class GeoJsonMessageSourceCondition implements Condition {
        @Override
        public boolean matches(final ConditionContext context, final AnnotatedTypeMetadata metadata) {
            return geoJsonServletContextMarkerPresent(context);
        }
    }

    // Requires the servlet marker first, then geojson.web.enabled set to true. Case and
    // surrounding spaces are ignored, so " TRUE " passes and a missing property fails.
    private static boolean geoJsonServletContextEnabled(final ConditionContext context) {
        if (!geoJsonServletContextMarkerPresent(context)) {
            return false;
        }
        ConfigurableEnvironment environment = (ConfigurableEnvironment) context.getEnvironment();
        String enabled = environment.getProperty("geojson.web.enabled");
        return enabled != null && "true".equalsIgnoreCase(enabled.trim());
    }

    // servletConfigInitParams is the property source Spring builds from the DispatcherServlet's
    // init parameters. So only a servlet declaring geojson.web.context=true, compared
    // case-insensitively after trimming, carries the marker. Other servlets and non-configurable
    // environments return false.
    private static boolean geoJsonServletContextMarkerPresent(final ConditionContext context) {
        if (context == null || !(context.getEnvironment() instanceof ConfigurableEnvironment)) {
            return false;
        }
        ConfigurableEnvironment environment = (ConfigurableEnvironment) context.getEnvironment();
        org.springframework.core.env.PropertySource<?> initParams =
                environment.getPropertySources().get("servletConfigInitParams");
        Object marker = initParams == null ? null : initParams.getProperty("geojson.web.context");
        return marker != null && "true".equalsIgnoreCase(String.valueOf(marker).trim());
    }

    // Immutable, validated snapshot of the geojson.web.* properties. Instances exist only through
    // read(), which returns null instead of a partially valid object.
    static final class GeoJsonSettings {
        private final java.nio.file.Path jobStorePath;
        private final java.nio.file.Path stagingRoot;
        private final java.nio.file.Path reportRoot;
        private final java.util.List<GeoJsonJobService.ProfileOption> profiles;
        private final long maxFileBytes;
        private final long maxDeliveryBytes;
        private final int maxFiles;
        private final long uploadTtlMillis;
        private final long maxReservedBytes;

        private GeoJsonSettings(
                final java.nio.file.Path jobStorePath,
                final java.nio.file.Path stagingRoot,
                final java.nio.file.Path reportRoot,
                final java.util.List<GeoJsonJobService.ProfileOption> profiles,
                final long maxFileBytes,
                final long maxDeliveryBytes,
                final int maxFiles,
                final long uploadTtlMillis,
                final long maxReservedBytes) {
            this.jobStorePath = jobStorePath;
            this.stagingRoot = stagingRoot;
            this.reportRoot = reportRoot;
            // A defensive copy wrapped as unmodifiable, so later changes to the parsed list cannot
            // alter the settings.
            this.profiles = java.util.Collections.unmodifiableList(
                    new java.util.ArrayList<GeoJsonJobService.ProfileOption>(profiles));
            this.maxFileBytes = maxFileBytes;
            this.maxDeliveryBytes = maxDeliveryBytes;
            this.maxFiles = maxFiles;
            this.uploadTtlMillis = uploadTtlMillis;
            this.maxReservedBytes = maxReservedBytes;
        }

        /**
         * Returns null when the environment is null, the feature is not enabled, or any value is
         * missing or invalid. Helper exceptions, such as NumberFormatException or
         * InvalidPathException, are caught and also mapped to null.
         */
        private static GeoJsonSettings read(final Environment environment) {
            if (environment == null) {
                return null;
            }
            String enabled = environment.getProperty("geojson.web.enabled");
            if (enabled == null || !"true".equalsIgnoreCase(enabled.trim())) {
                return null;
            }
            // Every value except uploadTtlMillis is required. positiveLong and positiveInt throw
            // on a missing, unparsable or non-positive value, and the catch below turns that into
            // null.
            try {
                java.nio.file.Path jobStorePath = absolutePath(environment, "geojson.web.jobStorePath");
                java.nio.file.Path stagingRoot = absolutePath(environment, "geojson.web.stagingRoot");
                java.nio.file.Path reportRoot = absolutePath(environment, "geojson.web.reportRoot");
                java.util.List<GeoJsonJobService.ProfileOption> profiles =
                        parseProfiles(environment.getProperty("geojson.web.profiles"));
                long maxFileBytes = positiveLong(environment, "geojson.web.maxFileBytes");
                long maxDeliveryBytes = positiveLong(environment, "geojson.web.maxDeliveryBytes");
                int maxFiles = positiveInt(environment, "geojson.web.maxFiles");
                // Defaults to 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, when the property is
                // absent or blank.
                long uploadTtlMillis = positiveLong(environment, "geojson.web.uploadTtlMillis", 24L * 60L * 60L * 1000L);
                long maxReservedBytes = positiveLong(environment, "geojson.web.maxReservedBytes");
                // Relative or missing paths and invalid profiles come back as null and are
                // rejected here. So is a per-file limit above 512 MiB, or a delivery limit below
                // the per-file limit. For example, maxFileBytes=1000 with maxDeliveryBytes=999
                // fails.
                if (jobStorePath == null || stagingRoot == null || reportRoot == null || profiles == null
                        || maxFileBytes > GEOJSON_MAX_FILE_CEILING
                        || maxDeliveryBytes < maxFileBytes) {
                    return null;
                }
                return new GeoJsonSettings(jobStorePath, stagingRoot, reportRoot, profiles,
                        maxFileBytes, maxDeliveryBytes, maxFiles, uploadTtlMillis, maxReservedBytes);
            } catch (RuntimeException e) {
                // Any runtime failure while parsing is treated the same as an invalid
                // configuration.
                return null;
            }
        }

        /**
         * Returns the trimmed value as a normalized absolute path. A blank value, or a relative
         * one such as data/jobs.db, yields null.
         */
        private static java.nio.file.Path absolutePath(final Environment environment, final String name) {
            String value = environment.getProperty(name);
            if (value == null || value.trim().length() == 0) {
                return null;
            }
            java.nio.file.Path path = java.nio.file.Paths.get(value.trim());
            return path.isAbsolute() ? path.normalize() : null;
        }

        /**
         * Long.MIN_VALUE marks the value as required, so a missing property throws instead of
         * taking a default.
         */
        private static long positiveLong(final Environment environment, final String name) {
            return positiveLong(environment, name, Long.MIN_VALUE);
        }

        private static long positiveLong(
                final Environment environment, final String name, final long defaultValue) {
            String value = environment.getProperty(name);
            if (value == null || value.trim().length() == 0) {
                // A caller-supplied default is used only for a blank or absent value; a present
                // value must still parse and be at least 1.
                if (defaultValue != Long.MIN_VALUE) {
                    return defaultValue;
                }
                throw new IllegalArgumentException("missing " + name);
            }
            // Non-numeric text or an overflowing value throws NumberFormatException. Zero and
            // negatives are rejected just below.
            long parsed = Long.parseLong(value.trim());
            if (parsed < 1L) {
                throw new IllegalArgumentException("invalid " + name);
            }
            return parsed;
        }

        /**
         * Same rules as positiveLong, but int-sized and with no default. A value above
         * Integer.MAX_VALUE throws NumberFormatException.
         */
        private static int positiveInt(final Environment environment, final String name) {
            String value = environment.getProperty(name);
            if (value == null || value.trim().length() == 0) {
                throw new IllegalArgumentException("missing " + name);
            }
            int parsed = Integer.parseInt(value.trim());
            if (parsed < 1) {
                throw new IllegalArgumentException("invalid " + name);
            }
            return parsed;
        }

        /**
         * Parses id:label pairs separated by commas, for example "parcels:Land Parcels, roads:Road
         * Network" gives two options in input order. Any bad entry makes the whole result null,
         * and so does an empty input.
         */
        private static java.util.List<GeoJsonJobService.ProfileOption> parseProfiles(final String value) {
            if (value == null || value.trim().length() == 0) {
                return null;
            }
            // A limit of -1 keeps trailing empty strings, so "a:A," yields an empty last entry.
            // That entry has no colon and rejects the list.
            String[] entries = value.split(",", -1);
            java.util.List<GeoJsonJobService.ProfileOption> profiles =
                    new java.util.ArrayList<GeoJsonJobService.ProfileOption>();
            java.util.Set<String> ids = new java.util.HashSet<String>();
            for (String entry : entries) {
                String trimmed = entry.trim();
                int separator = trimmed.indexOf(':');
                // Requires exactly one colon with a non-empty part before it; ":x", "x" and
                // "a:b:c" all return null.
                if (separator <= 0 || trimmed.indexOf(':', separator + 1) >= 0) {
                    return null;
                }
                String id = trimmed.substring(0, separator).trim();
                String label = trimmed.substring(separator + 1).trim();
                // Ids may contain only ASCII letters, digits, underscore and hyphen, and labels
                // must be non-empty. Set.add returns false for a repeated id, so duplicates such
                // as "a:One,a:Two" reject the list.
                if (!id.matches("[A-Za-z0-9_-]+")
                        || label.length() == 0 || label.indexOf(',') >= 0 || label.indexOf(':') >= 0
                        || !ids.add(id)) {
                    return null;
                }
                profiles.add(new GeoJsonJobService.ProfileOption(id, label));
            }
            // Every non-blank input either fails or adds at least one entry, so the empty check
            // only guards an empty list.
            return profiles.isEmpty() ? null : profiles;
        }
    }
}
