/*
 * An integration test that signs a directory user in end to end. It starts an in-memory LDAP
 * server on a free port and fills it with a small people tree. It then points the ldap.* settings
 * at that server, makes sure credentials row 1 exists in the database, and builds a Spring context
 * from Store and LunaSecurityConfig. The authentication DAO must then accept the right password,
 * map the user to credentials 1, and return null for a wrong password or an unknown user. A
 * reachable MariaDB with the configured database and account is required.
 */
package com.selmevia.insight.web.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.domain.User;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Sign-in through LunaSecurityConfig with ldap.enabled: 008's LDAP search binds against UnboundID's
 * in-memory directory, the directory entry maps to credentials in MariaDB (luna on 127.0.0.1).
 */
class LdapSignInTest {
    private static final String BASE = "dc=example,dc=org";

    @Configuration
    static class Store {
        @Bean
        public DataSource dataSource() {
            return new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3306/luna", "luna", "luna");
        }

        @Bean
        public JdbcBaseDao jdbcBaseDao() {
            return new JdbcConfig().jdbcBaseDao();
        }
    }

    @Test
    void directoryUserSignsInWithTheMappedCredentials() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        directory.add("dn: " + BASE, "objectClass: domain", "dc: example");
        directory.add("dn: ou=People," + BASE, "objectClass: organizationalUnit", "ou: People");
        directory.add("dn: uid=ldapjane,ou=People," + BASE, "objectClass: inetOrgPerson", "uid: ldapjane", "cn: Jane",
                "sn: Doe", "userPassword: secret");
        directory.startListening();
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("ldap.enabled", "true");
        settings.put("ldap.url", "ldap://127.0.0.1:" + directory.getListenPort());
        settings.put("ldap.baseDN", BASE);
        settings.put("ldap.user.attribute", "uid");
        // {0} takes the user name, so the bind name becomes
        // uid=ldapjane,ou=People,dc=example,dc=org.
        settings.put("ldap.securityPrincipalList", "uid={0},ou=People," + BASE);
        settings.put("ldap.conditions", "distinguishedName=ou=People");
        settings.put("ldap.mappedValues", "1");
        settings.put("ldap.defaultCredentialsId", "2");
        // Closing the context through try-with-resources releases its beans even when an assertion
        // fails.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            try (Connection c = new Store().dataSource().getConnection(); Statement s = c.createStatement()) {
                // INSERT IGNORE lets the test run again without failing on the existing row, and
                // the row is in place before the context is refreshed.
                s.execute("INSERT IGNORE INTO CREDENTIALS(ID, NAME, PUBLICCONTENTALLOWED) VALUES (1, 'default', 1)");
            }
            // addFirst gives these settings precedence over any other property source.
            context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", settings));
            context.register(Store.class, LunaSecurityConfig.class);
            context.refresh();
            JdbcAuthenticationDao users = context.getBean("authenticationDao", JdbcAuthenticationDao.class);

            User jane = users.authenticate("ldapjane", "secret");
            assertEquals("ldapjane", jane.getUsername());
            // The directory user is expected to get credentials id 1, the row ensured above.
            assertEquals(1, jane.getCredentialsId());
            // A wrong password and an unknown user both come back as null rather than as an
            // exception.
            assertNull(users.authenticate("ldapjane", "wrong"));
            assertNull(users.authenticate("nobody", "secret"));
        } finally {
            // true also closes any open client connections, and the finally block stops the server
            // even when the test fails.
            directory.shutDown(true);
        }
    }
}
