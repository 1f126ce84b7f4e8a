/*
 * Starts a Spring context for the GeoJSON import from a fixed list of configuration classes and
 * caller-supplied properties. It then checks that the insight viewer holds the very same DAO
 * instances the context exposes, and binds an authenticated super-admin Shiro subject to the
 * calling thread. `validateEnvironment` is meant to run first: it compares JDBC, Solr and base
 * URLs in those properties against the target profile. During context creation a bean
 * post-processor replaces the `dataSource` bean with `SqlGuardDataSource`, which inspects SQL
 * text, and a thread-local carries the smoke flag from `start` into that post-processor. `run`
 * does one smoke bootstrap and shutdown from a profile file.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.dao.AnnotationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.logic.Maintainable;
import com.selmevia.insight.core.domain.logic.StandardInsightViewer;
import com.selmevia.insight.core.http.LibraryHttpAdapter;
import com.selmevia.insight.core.http.LibraryHttpClientFactory;
import com.selmevia.insight.web.config.DaoConfig;
import com.selmevia.insight.web.config.JdbcConfig;
import com.selmevia.insight.web.config.SolrConfig;
import com.selmevia.insight.web.geojson.GeoJsonImportProfile.TargetEnvironment;
import com.selmevia.security.permission.PermissionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.web.client.RestTemplate;

public final class GeoJsonImportRuntime {

    /**
     * The default factory adds this source with addFirst, so these properties take precedence over
     * every other property source in the context environment.
     */
    public static final String RUNTIME_PROPERTY_SOURCE_NAME = "geoJsonImportRuntimeProperties";

    /**
     * The default context factory registers the configuration classes in this order.
     * `RuntimeInfrastructureConfig` adds the DAO, HTTP and SQL-guard beans.
     */
    public static final List<Class<?>> CONFIG_CLASSES = Collections.unmodifiableList(Arrays.<Class<?>>asList(
            SolrConfig.class,
            DaoConfig.class,
            JdbcConfig.class,
            RuntimeInfrastructureConfig.class));

    /**
     * Holds the smoke flag only while `start` runs. `currentSmokeMode` reads it during the refresh
     * of the context, which happens on the same thread.
     */
    private static final ThreadLocal<Boolean> SMOKE_MODE = new ThreadLocal<Boolean>();

    private final StandardInsightViewer insight;
    private final DataSource dataSource;
    private final SolrServerAnnotationDAO solrAnnotationDao;
    private final ConfigurableApplicationContext context;

    private GeoJsonImportRuntime(StandardInsightViewer insight, DataSource dataSource,
                                 SolrServerAnnotationDAO solrAnnotationDao,
                                 ConfigurableApplicationContext context) {
        this.insight = insight;
        this.dataSource = dataSource;
        this.solrAnnotationDao = solrAnnotationDao;
        this.context = context;
    }

    public static GeoJsonImportRuntime start(Properties runtimeProperties, TargetEnvironment target,
                                             boolean smoke) {
        // Uses `DEFAULT_CONTEXT_FACTORY`. The package-private overload below lets another factory
        // be supplied.
        return start(runtimeProperties, target, smoke, DEFAULT_CONTEXT_FACTORY);
    }

    /**
     * Builds the context, looks up four beans by name and type, checks their wiring, and then
     * binds the Shiro subject. On any failure the partly built context is closed and the thread's
     * Shiro state is cleared before a `BootstrapException` is thrown.
     */
    static GeoJsonImportRuntime start(Properties runtimeProperties, TargetEnvironment target,
                                      boolean smoke, ContextFactory contextFactory) {
        if (contextFactory == null) {
            throw new BootstrapException("GeoJSON runtime context factory is unavailable");
        }

        ConfigurableApplicationContext context = null;
        // The previous value is saved so the finally block can restore it. If it was unset, the
        // thread-local is removed rather than left as false.
        Boolean previousSmokeMode = SMOKE_MODE.get();
        SMOKE_MODE.set(Boolean.valueOf(smoke));
        try {
            // Refresh happens inside `create`, so the SQL guard post-processor reads `SMOKE_MODE`
            // here, while it holds the `smoke` argument.
            context = contextFactory.create(runtimeProperties, CONFIG_CLASSES);
            if (context == null) {
                throw new BootstrapException("GeoJSON runtime context factory returned no context");
            }

            StandardInsightViewer insight = context.getBean("insight", StandardInsightViewer.class);
            DataSource dataSource = context.getBean("dataSource", DataSource.class);
            SolrServerAnnotationDAO solrAnnotationDao = context.getBean("solrAnnotationDao",
                    SolrServerAnnotationDAO.class);
            AnnotationDao annotationDao = context.getBean("annotationDao", AnnotationDao.class);
            if (insight == null || dataSource == null || solrAnnotationDao == null || annotationDao == null) {
                throw new BootstrapException("GeoJSON runtime required bean is null");
            }

            // This is an identity check, not an equals check: the viewer's private field must
            // point to the exact bean instance the context returns under that name.
            if (readField(insight, "annotationDao") != annotationDao) {
                throw new BootstrapException("GeoJSON runtime AnnotationDao wiring identity mismatch");
            }
            if (readField(insight, "solrAnnotationDao") != solrAnnotationDao) {
                throw new BootstrapException("GeoJSON runtime SolrServerAnnotationDAO wiring identity mismatch");
            }

            // `SecurityUtils.setSecurityManager` sets a JVM-wide static manager, while
            // `ThreadContext.bind` and `remove` act only on the current thread.
            bindSuperAdminSubject();
            return new GeoJsonImportRuntime(insight, dataSource, solrAnnotationDao, context);
        } catch (BootstrapException e) {
            closeContext(context);
            ThreadContext.remove();
            throw e;
        } catch (Exception e) {
            closeContext(context);
            ThreadContext.remove();
            throw new BootstrapException("Unable to bootstrap the GeoJSON runtime", e);
        } finally {
            if (previousSmokeMode == null) {
                SMOKE_MODE.remove();
            } else {
                SMOKE_MODE.set(previousSmokeMode);
            }
        }
    }

    public StandardInsightViewer getInsight() {
        return insight;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public SolrServerAnnotationDAO getSolrAnnotationDao() {
        return solrAnnotationDao;
    }

    /**
     * Must be called on the thread that called `start`, because `ThreadContext.remove` only clears
     * the current thread's bound subject and security manager.
     */
    public void close() {
        try {
            closeContext(context);
        } finally {
            ThreadContext.remove();
        }
    }

    /**
     * The realm grants the super-admin role to any principal. The subject is marked authenticated
     * directly, so no login goes through the realm. The principal is the fixed string shown, under
     * the realm's own name.
     */
    private static void bindSuperAdminSubject() {
        SuperAdminOnlyRealm realm = new SuperAdminOnlyRealm();
        DefaultSecurityManager securityManager = new DefaultSecurityManager(realm);
        SecurityUtils.setSecurityManager(securityManager);
        Subject subject = new Subject.Builder(securityManager)
                .authenticated(true)
                .principals(new SimplePrincipalCollection("geojson-import-runtime", realm.getName()))
                .buildSubject();
        ThreadContext.bind(subject);
    }

    /**
     * Walks from the runtime class up through its superclasses and reads the first declared field
     * with this name, private or not. If no class in the chain declares it, `NoSuchFieldException`
     * is thrown, which `start` wraps into a `BootstrapException`.
     */
    private static Object readField(Object bean, String fieldName) throws ReflectiveOperationException {
        Class<?> type = bean.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(bean);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * Accepts null for a context that was never created. Runtime exceptions from close are
     * swallowed, so a close failure cannot replace the exception that triggered cleanup.
     */
    private static void closeContext(ConfigurableApplicationContext context) {
        if (context != null) {
            try {
                context.close();
            } catch (RuntimeException e) {
                // Close failures are ignored.
            }
        }
    }

    public static void validateEnvironment(Properties runtimeProperties, TargetEnvironment target) {
        if (runtimeProperties == null) {
            throw mismatch("runtime properties");
        }
        if (target == null) {
            throw mismatch("target");
        }

        String jdbcUrl = runtimeProperties.getProperty("datasource.url");
        JdbcLocation jdbc = parseJdbcLocation(jdbcUrl);
        if (jdbc == null
                || !equals(jdbc.host, target.getExpectedJdbcHost())
                || !equals(jdbc.catalog, target.getExpectedJdbcDatabase())) {
            throw mismatch("datasource.url");
        }

        // These two single-URL keys are required. For the two URL families, only index 1 is
        // required and indices 2 to 5 are checked only when present.
        validateSolrUrl(runtimeProperties, "annotationCommonsHttpSolrServer.serverUrl.1", true, target);
        validateSolrUrl(runtimeProperties, "annotationIndexingHttpSolrServer.serverUrl.1", true, target);
        validateSolrFamily(runtimeProperties, "annoLBSearchHttpSolrServer.solrServerUrls", target);
        validateSolrFamily(runtimeProperties, "annotationSolrServerAdapter.solrServerUrls", target);

        validateBaseUrl(runtimeProperties, "geojson.applicationBaseUrl", target.getApplicationBaseUrl());
        validateBaseUrl(runtimeProperties, "geojson.iiifBaseUrl", target.getIiifBaseUrl());
    }

    /**
     * For a prefix `p` this checks `p.1` (required) through `p.5`; `p.6` and above are never read.
     */
    private static void validateSolrFamily(Properties properties, String prefix, TargetEnvironment target) {
        for (int i = 1; i <= 5; i++) {
            validateSolrUrl(properties, prefix + "." + i, i == 1, target);
        }
    }

    private static void validateSolrUrl(Properties properties, String key, boolean required,
                                        TargetEnvironment target) {
        String value = properties.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            if (required) {
                throw mismatch(key);
            }
            return;
        }
        SolrLocation location = parseSolrLocation(value);
        if (location == null
                || !equals(location.host, target.getExpectedSolrHost())
                || !equals(location.core, target.getExpectedAnnotationCore())) {
            throw mismatch(key);
        }
    }

    private static void validateBaseUrl(Properties properties, String key, String expected) {
        String actual = properties.getProperty(key);
        if (actual == null || !equals(stripTrailingSlashes(actual), stripTrailingSlashes(expected))) {
            throw mismatch(key);
        }
    }

    private static JdbcLocation parseJdbcLocation(String value) {
        if (value == null) {
            return null;
        }
        int schemeEnd = value.indexOf("://");
        if (schemeEnd < 0) {
            return null;
        }
        int authorityStart = schemeEnd + 3;
        int slash = value.indexOf('/', authorityStart);
        if (slash < 0) {
            return null;
        }
        String authority = value.substring(authorityStart, slash);
        String host = hostFromAuthority(authority);
        int query = value.indexOf('?', slash + 1);
        String catalog = value.substring(slash + 1, query < 0 ? value.length() : query);
        if (host == null || catalog.length() == 0) {
            return null;
        }
        return new JdbcLocation(host, catalog);
    }

    /**
     * The caller guarantees a non-null value. The core is the last non-empty path segment. For the
     * path `solr/annotations/`, split gives `[solr, annotations]` because Java drops trailing
     * empty strings, so the core is `annotations`. An empty path yields no core, and the result is
     * null.
     */
    private static SolrLocation parseSolrLocation(String value) {
        int schemeEnd = value.indexOf("://");
        if (schemeEnd < 0) {
            return null;
        }
        int authorityStart = schemeEnd + 3;
        int slash = value.indexOf('/', authorityStart);
        if (slash < 0) {
            return null;
        }
        String host = hostFromAuthority(value.substring(authorityStart, slash));
        int query = value.indexOf('?', slash + 1);
        String path = value.substring(slash + 1, query < 0 ? value.length() : query);
        String[] segments = path.split("/");
        String core = null;
        for (int i = segments.length - 1; i >= 0; i--) {
            if (segments[i].length() > 0) {
                core = segments[i];
                break;
            }
        }
        if (host == null || core == null) {
            return null;
        }
        return new SolrLocation(host, core);
    }

    /**
     * Drops everything from the first colon on. `db1:3306` gives `db1`, `db1` stays `db1`, and
     * `:3306` gives an empty host, returned as null.
     */
    private static String hostFromAuthority(String authority) {
        if (authority == null || authority.length() == 0) {
            return null;
        }
        int colon = authority.indexOf(':');
        String host = authority.substring(0, colon < 0 ? authority.length() : colon);
        return host.length() == 0 ? null : host;
    }

    /**
     * Removes only trailing slash characters. `a//` becomes `a`, and a string made only of slashes
     * becomes empty.
     */
    private static String stripTrailingSlashes(String value) {
        if (value == null) {
            return null;
        }
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == '/') {
            end--;
        }
        return value.substring(0, end);
    }

    /**
     * Null-safe equality in which two nulls are equal. Parsed hosts are never null, so a null
     * expected host always produces a mismatch.
     */
    private static boolean equals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    private static EnvironmentMismatchException mismatch(String key) {
        return new EnvironmentMismatchException(
                "GeoJSON runtime environment mismatch for property key " + key);
    }

    private static final class JdbcLocation {
        final String host;
        final String catalog;

        JdbcLocation(String host, String catalog) {
            this.host = host;
            this.catalog = catalog;
        }
    }

    private static final class SolrLocation {
        final String host;
        final String core;

        SolrLocation(String host, String core) {
            this.host = host;
            this.core = core;
        }
    }

    /**
     * Authorization always returns the super-admin role, whatever the principals. Authentication
     * lookup returns null, so this realm supplies no accounts for a token login.
     */
    private static final class SuperAdminOnlyRealm extends AuthorizingRealm {
        @Override
        protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
            SimpleAuthorizationInfo authorizationInfo = new SimpleAuthorizationInfo();
            authorizationInfo.addRole(PermissionManager.getRoleSuperAdmin());
            return authorizationInfo;
        }

        @Override
        protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
            return null;
        }
    }

    /**
     * Wraps each connection from the delegate in a dynamic proxy that inspects SQL strings before
     * they reach the driver. In smoke mode it rejects statements that start with a write keyword.
     * In every mode it rejects a few query shapes and media-ID lists containing quoted literals.
     * The non-connection `DataSource` methods go straight to the delegate.
     */
    public static final class SqlGuardDataSource implements DataSource {

        /**
         * Matched only at the very start of the normalized SQL, as a whole word. `UPDATE T SET
         * ...` is rejected, while `UPDATED_AT ...` and a lone `SELECT` are not.
         */
        private static final String[] SMOKE_WRITE_TOKENS = {
                "INSERT", "UPDATE", "DELETE", "REPLACE", "CREATE", "ALTER", "DROP", "TRUNCATE"
        };

        private final DataSource delegate;
        private final boolean smokeMode;
        /**
         * Records the original text of each smoke-mode rejection. The list is synchronized because
         * one data source may hand out connections to several threads.
         */
        private final List<String> rejectedSmokeStatements =
                Collections.synchronizedList(new ArrayList<String>());

        public SqlGuardDataSource(DataSource delegate, boolean smokeMode) {
            if (delegate == null) {
                throw new IllegalArgumentException("delegate data source must not be null");
            }
            this.delegate = delegate;
            this.smokeMode = smokeMode;
        }

        @Override
        public Connection getConnection() throws SQLException {
            return guardedConnection(delegate.getConnection());
        }

        @Override
        public Connection getConnection(String username, String password) throws SQLException {
            return guardedConnection(delegate.getConnection(username, password));
        }

        @Override
        public PrintWriter getLogWriter() throws SQLException {
            return delegate.getLogWriter();
        }

        @Override
        public void setLogWriter(PrintWriter out) throws SQLException {
            delegate.setLogWriter(out);
        }

        @Override
        public void setLoginTimeout(int seconds) throws SQLException {
            delegate.setLoginTimeout(seconds);
        }

        @Override
        public int getLoginTimeout() throws SQLException {
            return delegate.getLoginTimeout();
        }

        @Override
        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            return delegate.getParentLogger();
        }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            return delegate.unwrap(iface);
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) throws SQLException {
            return delegate.isWrapperFor(iface);
        }

        /**
         * A null connection from the delegate is passed through unchanged. The proxy implements
         * only `Connection`.
         */
        private Connection guardedConnection(final Connection connection) {
            if (connection == null) {
                return null;
            }
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    // SQL is checked before the delegate prepares it, so a rejected statement is
                    // never sent to the driver. The returned statement is wrapped as well, so
                    // later `execute` or `addBatch` calls that pass SQL text are also checked.
                    if ("prepareStatement".equals(methodName) && hasSqlArgument(args)) {
                        guardSql((String) args[0]);
                        Object statement = invokeTarget(method, connection, args);
                        if (statement instanceof PreparedStatement) {
                            return guardedStatement(statement, new Class<?>[]{PreparedStatement.class, Statement.class});
                        }
                        return statement;
                    }
                    // `createStatement` carries no SQL, so nothing is checked here. The check
                    // happens when SQL is passed to the wrapped statement's execute methods.
                    if ("createStatement".equals(methodName)) {
                        Object statement = invokeTarget(method, connection, args);
                        if (statement instanceof Statement) {
                            return guardedStatement(statement, new Class<?>[]{Statement.class});
                        }
                        return statement;
                    }
                    return invokeTarget(method, connection, args);
                }
            };
            return (Connection) Proxy.newProxyInstance(GeoJsonImportRuntime.class.getClassLoader(),
                    new Class<?>[]{Connection.class}, handler);
        }

        /**
         * Checks SQL only for the named execute and batch methods when their first argument is a
         * String. The no-argument `PreparedStatement.execute` goes through unchecked, because its
         * SQL was checked at prepare time.
         */
        private Object guardedStatement(final Object statement, Class<?>[] interfaces) {
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (hasSqlArgument(args) && isSqlStatementMethod(method.getName())) {
                        guardSql((String) args[0]);
                    }
                    return invokeTarget(method, statement, args);
                }
            };
            return Proxy.newProxyInstance(GeoJsonImportRuntime.class.getClassLoader(), interfaces, handler);
        }

        private boolean isSqlStatementMethod(String methodName) {
            return "execute".equals(methodName)
                    || "executeUpdate".equals(methodName)
                    || "executeQuery".equals(methodName)
                    || "executeLargeUpdate".equals(methodName)
                    || "addBatch".equals(methodName);
        }

        private boolean hasSqlArgument(Object[] args) {
            return args != null && args.length > 0 && args[0] instanceof String;
        }

        /**
         * The order matters. The smoke write check runs first and is the only one that records the
         * statement. The pattern bans and the media-ID check apply whether smoke mode is on or
         * off. For example, `select *\n from a  where mediaId like ?` normalizes to `SELECT * FROM
         * A WHERE MEDIAID LIKE ?` and is rejected by the second check.
         */
        private void guardSql(String sql) throws SQLException {
            if (sql == null) {
                return;
            }
            String normalized = normalizeSql(sql);
            if (smokeMode && startsWithWriteToken(normalized)) {
                rejectedSmokeStatements.add(sql);
                throw new SQLException("SQL statement rejected by smoke-mode write guard");
            }
            if (normalized.indexOf("GROUP BY SOURCE") >= 0
                    || normalized.indexOf("MEDIAID LIKE") >= 0
                    || normalized.indexOf("SOURCE LIKE") >= 0) {
                throw new SQLException("SQL statement rejected by annotation import guard");
            }
            if (hasUnparameterizedMediaIdBatch(normalized)) {
                throw new SQLException("SQL statement rejected by media-ID parameterization guard");
            }
        }

        /**
         * Trims the text, collapses each run of whitespace into one space, and uppercases with an
         * English locale. This makes the substring checks independent of line breaks, spacing,
         * case and the platform's default locale.
         */
        private String normalizeSql(String sql) {
            return sql.trim().replaceAll("\\s+", " ").toUpperCase(Locale.ENGLISH);
        }

        private boolean startsWithWriteToken(String normalized) {
            for (String token : SMOKE_WRITE_TOKENS) {
                if (normalized.equals(token) || normalized.startsWith(token + " ")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Looks at each `MEDIAID IN (` list up to its first `)`, or to the end if none follows,
         * and reports true if any list contains a single quote. In `... MEDIAID IN (?, ?) OR
         * MEDIAID IN ('A1')` the first list passes, the scan resumes after its `)`, and the second
         * list returns true.
         */
        private boolean hasUnparameterizedMediaIdBatch(String normalized) {
            String marker = "MEDIAID IN (";
            int from = 0;
            while (from < normalized.length()) {
                int start = normalized.indexOf(marker, from);
                if (start < 0) {
                    return false;
                }
                int listStart = start + marker.length();
                int listEnd = normalized.indexOf(')', listStart);
                if (listEnd < 0) {
                    listEnd = normalized.length();
                }
                if (normalized.substring(listStart, listEnd).indexOf('\'') >= 0) {
                    return true;
                }
                from = listEnd + 1;
            }
            return false;
        }

        /**
         * Unwraps `InvocationTargetException` so callers see the driver's own `SQLException` or
         * runtime exception rather than a reflection wrapper. Null arguments become an empty array
         * for methods that take no parameters.
         */
        private static Object invokeTarget(Method method, Object target, Object[] args) throws Throwable {
            try {
                return method.invoke(target, args == null ? new Object[0] : args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    @Configuration
    public static class RuntimeInfrastructureConfig {

        /**
         * Spring calls `initialize` after construction. The DAO shares the metadata beans of the
         * `jdbcBaseDao` bean, which another configuration class must define, and gets an empty
         * authenticator list.
         */
        @Bean(name = "authenticationDao", initMethod = "initialize")
        public JdbcAuthenticationDao authenticationDao(@Qualifier("jdbcBaseDao") JdbcBaseDao jdbcBaseDao) {
            JdbcAuthenticationDao dao = new JdbcAuthenticationDao();
            dao.setMetadataBeans(jdbcBaseDao.getMetadataBeans());
            dao.setAuthenticators(Collections.emptyList());
            return dao;
        }

        @Bean
        public List<Maintainable> maintainableObjects() {
            return new ArrayList<Maintainable>();
        }

        @Bean(name = "restTemplate")
        public RestTemplate restTemplate() {
            return new RestTemplate();
        }

        @Bean
        public LibraryHttpClientFactory libraryHttpClientFactory() {
            return new LibraryHttpClientFactory();
        }

        @Bean
        public LibraryHttpAdapter libraryHttpAdapter(LibraryHttpClientFactory libraryHttpClientFactory) {
            LibraryHttpAdapter adapter = new LibraryHttpAdapter();
            adapter.setLibraryHttpClientFactory(libraryHttpClientFactory);
            return adapter;
        }

        /**
         * The smoke flag is fixed when Spring calls this bean method during refresh. The
         * post-processor it registers replaces only the bean named `dataSource`, and only after
         * initialization. The `instanceof` test prevents wrapping an already guarded source twice.
         * As a result, `start` receives the guarded instance from `getBean("dataSource")`.
         */
        @Bean
        public BeanFactoryPostProcessor sqlGuardDataSourcePostProcessor(final Environment environment) {
            final boolean smokeMode = currentSmokeMode(environment);
            return new BeanFactoryPostProcessor() {
                @Override
                public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
                    beanFactory.addBeanPostProcessor(new BeanPostProcessor() {
                        @Override
                        public Object postProcessBeforeInitialization(Object bean, String beanName) {
                            return bean;
                        }

                        @Override
                        public Object postProcessAfterInitialization(Object bean, String beanName) {
                            if ("dataSource".equals(beanName)
                                    && bean instanceof DataSource
                                    && !(bean instanceof SqlGuardDataSource)) {
                                return new SqlGuardDataSource((DataSource) bean, smokeMode);
                            }
                            return bean;
                        }
                    });
                }
            };
        }

        /**
         * A flag set by `start` takes priority. Otherwise the property `geojson.import.smoke`
         * decides. `Boolean.parseBoolean` treats only `true`, in any case, as true, and absent or
         * other values as false.
         */
        private static boolean currentSmokeMode(Environment environment) {
            Boolean requested = SMOKE_MODE.get();
            if (requested != null) {
                return requested.booleanValue();
            }
            return Boolean.parseBoolean(environment.getProperty("geojson.import.smoke", "false"));
        }
    }

    public static final class BootstrapException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public BootstrapException(String message) {
            super(message);
        }

        public BootstrapException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Thrown by the environment checks with the property key in the message. `run` reports it by
     * its simple class name and message.
     */
    public static final class EnvironmentMismatchException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public EnvironmentMismatchException(String message) {
            super(message);
        }

        public EnvironmentMismatchException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Must return a context that is already refreshed. `start` treats a null result or a thrown
     * exception as a bootstrap failure.
     */
    public interface ContextFactory {
        ConfigurableApplicationContext create(Properties runtimeProperties, List<Class<?>> configClasses);
    }

    /**
     * Puts the runtime properties first among the property sources, registers the configuration
     * classes and refreshes the context. If registration or refresh throws, the half-built context
     * is closed before the exception propagates.
     */
    public static final ContextFactory DEFAULT_CONTEXT_FACTORY = new ContextFactory() {
        @Override
        public ConfigurableApplicationContext create(Properties runtimeProperties, List<Class<?>> configClasses) {
            AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
            try {
                context.getEnvironment().getPropertySources()
                        .addFirst((PropertySource) new PropertiesPropertySource(RUNTIME_PROPERTY_SOURCE_NAME,
                                runtimeProperties));
                context.register(configClasses.toArray(new Class<?>[configClasses.size()]));
                context.refresh();
                return context;
            } catch (RuntimeException e) {
                closeContext(context);
                throw e;
            }
        }
    };

    /**
     * The process exit status is whatever `run` returns: 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(run(args));
    }

    /**
     * Accepts only exactly `--smoke --profile-file <path>`, in that order. It reads the profile as
     * UTF-8, loads the runtime properties, validates them against the target, starts in smoke mode
     * and closes at once. Validation runs before `start`, so a mismatch never builds a context.
     * Any exception is printed with its simple class name and results in 1.
     */
    static int run(String[] args) {
        if (args == null
                || args.length != 3
                || !"--smoke".equals(args[0])
                || !"--profile-file".equals(args[1])
                || args[2] == null
                || args[2].length() == 0) {
            System.err.println("Invalid invocation; use GeoJsonImportCli for the supported command-line interface.");
            return 1;
        }

        try {
            Path profilePath = Paths.get(args[2]);
            String yaml = new String(Files.readAllBytes(profilePath), StandardCharsets.UTF_8);
            GeoJsonImportProfile profile = GeoJsonImportProfile.load(yaml);
            Properties runtimeProperties = loadRuntimeProperties(profilePath, profile.getTarget().getRuntimeConfig());
            validateEnvironment(runtimeProperties, profile.getTarget());
            GeoJsonImportRuntime runtime = GeoJsonImportRuntime.start(runtimeProperties, profile.getTarget(), true);
            runtime.close();
            return 0;
        } catch (Exception e) {
            System.err.println("GeoJSON runtime failed: " + e.getClass().getSimpleName()
                    + (e.getMessage() == null ? "" : " - " + e.getMessage()));
            return 1;
        }
    }

    /**
     * The configured path is used as given when it is absolute or exists relative to the working
     * directory. Otherwise it is resolved against the profile's directory. For example, profile
     * `/etc/geo/profile.yml` with `runtime.properties` gives `/etc/geo/runtime.properties`. A bare
     * profile file name has no parent, so the path stays relative to the working directory.
     */
    private static Properties loadRuntimeProperties(Path profilePath, String runtimeConfig) throws IOException {
        File configured = new File(runtimeConfig);
        if (!configured.isAbsolute() && !configured.exists()) {
            Path relativeToProfile = profilePath.getParent() == null ?
                    null :
                    profilePath.getParent().resolve(runtimeConfig);
            if (relativeToProfile != null) {
                configured = relativeToProfile.toFile();
            }
        }

        Properties properties = new Properties();
        InputStream input = new FileInputStream(configured);
        try {
            // `Properties.load(InputStream)` reads the file as ISO-8859-1 with escape sequences. A
            // missing file has already caused `FileNotFoundException` in the stream constructor.
            properties.load(input);
        } finally {
            input.close();
        }
        return properties;
    }
}
