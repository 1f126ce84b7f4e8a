/*
 * Builds the Spring beans for login. It reads LDAP, Shibboleth and local-user settings from
 * luna-security.properties into fields, turns them into an LDAP search client, a credentials map
 * and three authenticators, and hands an ordered authenticator list to a JdbcAuthenticationDao.
 * The DAO is the end of the chain: the other bean methods feed it, and the shib.enabled and
 * ldap.enabled flags decide which authenticators it receives. Defaults after the colon apply when
 * a key is absent, and SpEL splits the list properties on ';' or ',' before injection.
 */
package com.selmevia.insight.web.config;

import com.talrabex.insight.client.security.ldap.LDAPAuthenticationSearchImpl;
import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.domain.authenticators.Authenticator;
import com.selmevia.insight.core.domain.authenticators.LdapSearchAuthenticator;
import com.selmevia.insight.core.domain.authenticators.LegacyUserAuthenticator;
import com.selmevia.insight.core.domain.authenticators.ldap.LdapCredentialsMap;
import com.selmevia.insight.shibboleth.core.domain.authenticators.ShibAuthenticator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Contains the authenticator logic used to grab a username and password and log the user in using
 * the info retrieved from the authenticator java classes.
 *
 */

@Configuration
@PropertySource({ "classpath:luna-security.properties" })
public class LunaSecurityConfig {
    private static final Logger LOGGER = Logger.getLogger(LunaSecurityConfig.class.getName());

    @Value("${ldap.url:ldap://directory.example}")
    private String ldapURL;

    @Value("${ldap.baseDN:dc=directory,dc=example}")
    private String baseDN;

    @Value("${ldap.user.attribute:insightUser}")
    private String ldapUserAttribute;

    @Value("${ldap.loginSSL:false}")
    private boolean loginSSL;

    @Value("${ldap.trustStorePath:}")
    private String trustStorePath;

    @Value("${ldap.activeDirectory:false}")
    private boolean activeDirectory;

    @Value("${ldap.securityPrincipal:}")
    private String ldapSecurityPrincipal;

    @Value("${ldap.securityPrincipalAttributes:}")
    private String ldapSecurityPrincipalAttributes;

    // With the empty default, splitting yields a one-element list holding an empty string, not an
    // empty list; sanitizeList later drops that entry, so the single-principal fallback applies.
    @Value("#{'${ldap.securityPrincipalList:}'.split(';')}")
    private List<String> ldapSecurityPrincipalList;

    @Value("${ldap.defaultCredentialsId:2}")
    private int ldapDefaultCredentialsId;

    @Value("${authenticatorSearchLDAP.serverName:}")
    private String authenticatorSearchLdapServerName;

    @Value("#{'${ldap.searchFilters:(sAMAccountName={0})}'.split(';')}")
    private List<String> ldapSearchFilters;

    @Value("#{'${ldap.searchAttributes:insightUser}'.split(';')}")
    private List<String> ldapSearchAttributes;

    @Value("${shib.enabled:false}")
    private boolean shibEnabled;

    @Value("${ldap.enabled:false}")
    private boolean ldapEnabled;

    @Value("${legacyUserAuthenticator.serverName:localhost}")
    private String serverName;

    // The default splits into two entries, "distinguishedName=OU=Users" and
    // "distinguishedName=OU=Administrative". The mappedValues property below splits its default on
    // commas instead, giving "1" and "2".
    @Value("#{'${ldap.conditions:distinguishedName=OU=Users;distinguishedName=OU=Administrative}'.split(';')}")
    private List<String> conditions;

    @Value("#{'${ldap.mappedValues:1,2}'.split(',')}")
    private List<String> mappedValues;

    // Supplies the metadata beans that are copied into the authentication DAO.
    @Autowired
    private JdbcBaseDao jdbcBaseDao;

    @PostConstruct
    public void init() {
        LOGGER.fine("LunaSecurityConfig initialized");
        LOGGER.fine("LunaSecurityConfig initialized");
    }


    @Bean
    public LDAPAuthenticationSearchImpl ldapAuthenticationSearch() {
        LDAPAuthenticationSearchImpl bean = new LDAPAuthenticationSearchImpl();
        bean.setLdapUserAttribute(ldapUserAttribute);
        bean.setLdapURL(ldapURL);
        bean.setBaseDN(baseDN);
        bean.setLoginSSL(loginSSL);
        bean.setTrustStorePath(trustStorePath);
        bean.setActiveDirectory(activeDirectory);

        // Filters and attributes are trimmed and blank entries are removed, so "a; ;b" becomes
        // ["a", "b"].
        bean.setLdapSearchFilters(sanitizeList(ldapSearchFilters));
        bean.setLdapSearchAttributes(sanitizeList(ldapSearchAttributes));

        // Prefer the principal list.
        List<String> principalList = sanitizeList(ldapSecurityPrincipalList);
        // A principal list with at least one non-blank entry wins. In that case the single
        // principal and its attributes are not set at all, even if they are configured.
        if (!principalList.isEmpty()) {
            bean.setLdapSecurityPrincipalList(principalList);
        } else {
            // Otherwise fall back to the single principal
            if (ldapSecurityPrincipal != null && !ldapSecurityPrincipal.isEmpty()) {
                bean.setLdapSecurityPrincipal(ldapSecurityPrincipal);
            }
            if (ldapSecurityPrincipalAttributes != null && !ldapSecurityPrincipalAttributes.isEmpty()) {
                bean.setLdapSecurityPrincipalAttributes(ldapSecurityPrincipalAttributes);
            }
        }

        return bean;
    }

    // Returns a new list and never null. A null input gives an empty list, null elements are
    // skipped, and each remaining value is trimmed and kept only if it is non-empty. The input
    // list is left unmodified.
    private List<String> sanitizeList(List<String> values) {
        List<String> out = new ArrayList<>();
        if (values == null) {
            return out;
        }
        for (String v : values) {
            if (v == null) {
                continue;
            }
            String trimmed = v.trim();
            if (!trimmed.isEmpty()) {
                out.add(trimmed);
            }
        }
        return out;
    }

    @Bean
    public LdapCredentialsMap ldapCredentialsMap() {
        LdapCredentialsMap map = new LdapCredentialsMap();
        // These lists are passed as split, without the trimming and blank removal that
        // sanitizeList applies for the search bean.
        map.setLdapSearchFilters(ldapSearchFilters);
        map.setLdapSearchAttributes(ldapSearchAttributes);
        map.setConditions(conditions);
        map.setMappedValues(mappedValues);
        return map;
    }

    @Bean
    public LdapSearchAuthenticator authenticatorSearchLDAP(
            LDAPAuthenticationSearchImpl ldapAuthenticationSearch,
            LdapCredentialsMap ldapCredentialsMap) {
        LdapSearchAuthenticator bean = new LdapSearchAuthenticator();
        bean.setDefaultCredentialsId(ldapDefaultCredentialsId);
        bean.setLdapAuthenticationSearch(ldapAuthenticationSearch);
        bean.setLdapSearchMap(ldapCredentialsMap);
        // Only a non-blank name is set, and it is trimmed first. Otherwise the authenticator keeps
        // whatever server name it has by default.
        if (authenticatorSearchLdapServerName != null && !authenticatorSearchLdapServerName.trim().isEmpty()) {
            bean.setServerName(authenticatorSearchLdapServerName.trim());
        }
        return bean;
    }

    @Bean
    public LegacyUserAuthenticator authenticatorLegacyUser() {
        LegacyUserAuthenticator bean = new LegacyUserAuthenticator();
        bean.setServerName(serverName);
        return bean;
    }

    @Bean
    public ShibAuthenticator authenticatorShib() {
        ShibAuthenticator bean = new ShibAuthenticator();
        return bean;
    }

    // Spring calls initialize on the DAO only after this method returns. The authenticators,
    // metadata beans and sizes set below are therefore in place before it runs.
    @Bean(initMethod="initialize")
    public JdbcAuthenticationDao authenticationDao(
            LDAPAuthenticationSearchImpl ldapAuthenticationSearch,
            LdapCredentialsMap ldapCredentialsMap,
            ShibAuthenticator authenticatorShib,
            LegacyUserAuthenticator authenticatorLegacyUser) {

        JdbcAuthenticationDao dao = new JdbcAuthenticationDao();
        dao.setMetadataBeans(jdbcBaseDao.getMetadataBeans());

        // The order is fixed: Shibboleth first when enabled, then LDAP when enabled, then the
        // legacy user authenticator, which is added in every case. With both flags false the list
        // has one entry.
        List<Authenticator> authenticators = new ArrayList<Authenticator>();
        //Shibboleth authenticator is listed before LDAP or local user authenticators.
        if (shibEnabled) {
            authenticators.add(authenticatorShib);
        }
        if (ldapEnabled) {
            // Under Spring's default proxying of @Configuration classes, this direct call returns
            // the container's singleton authenticatorSearchLDAP bean rather than building a second
            // one.
            authenticators.add(authenticatorSearchLDAP(ldapAuthenticationSearch, ldapCredentialsMap));
        }
        authenticators.add(authenticatorLegacyUser);

        for (Authenticator auth : authenticators) {
            LOGGER.fine("authenticator: " + auth.getClass().getName());
            LOGGER.fine("authenticator: " + auth.getClass().getName());
        }
        dao.setAuthenticators(authenticators);

        dao.setDefaultThumbnailSize(1);
        dao.setDefaultPageSize(50);
        return dao;
    }

}
