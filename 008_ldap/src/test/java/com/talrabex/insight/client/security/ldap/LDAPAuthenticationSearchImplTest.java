/*
 * Runs LDAPAuthenticationSearchImpl against an in-memory directory on the loopback interface
 * holding one person, jdoe, with the password secret. Each test takes a fresh plain-LDAP instance
 * from newSearch and sets up one way to find the bind DN: a list of DN patterns, a search filter
 * with a principal format, Active Directory mode, or none. Each configured way must accept the
 * right password and refuse a wrong one.
 */
package com.talrabex.insight.client.security.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.net.InetAddress;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LDAPAuthenticationSearchImplTest
{
	static final String BASE = "dc=example,dc=com";
	static final String JDOE = "uid=jdoe,ou=People," + BASE;
	static InMemoryDirectoryServer server;

	@BeforeAll
	static void startServer() throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		// Port 0 lets the server pick a free port, read back through getListenPort; the null
		// socket factory means plain, unencrypted LDAP.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		// Active Directory accepts user@domain as bind name; map it to the user's entry.
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor()
		{
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request)
			{
				String name = request.getRequest().getBindDN();
				if (name.endsWith("@example.com"))
					request.setRequest(new SimpleBindRequest("uid=" + name.substring(0, name.indexOf('@')) + ",ou=People," + BASE,
						request.getRequest().getPassword().getValue()));
			}
		});
		server = new InMemoryDirectoryServer(config);
		server.add("dn: " + BASE, "objectClass: domain", "dc: example");
		server.add("dn: ou=People," + BASE, "objectClass: organizationalUnit", "ou: People");
		server.add("dn: " + JDOE, "objectClass: inetOrgPerson", "uid: jdoe", "cn: John Doe", "sn: Doe", "userPassword: secret");
		server.startListening();
	}

	@AfterAll
	static void stopServer()
	{
		server.shutDown(true);
	}

	static LDAPAuthenticationSearchImpl newSearch()
	{
		LDAPAuthenticationSearchImpl search = new LDAPAuthenticationSearchImpl();
		search.setLdapURL("ldap://127.0.0.1:" + server.getListenPort());
		search.setBaseDN(BASE);
		search.setLoginSSL(false);
		search.setLdapUserAttribute("uid");
		return (search);
	}

	@Test
	void principalListBindsFirstMatchingDN()
	{
		LDAPAuthenticationSearchImpl search = newSearch();
		// The cn pattern builds cn=jdoe,ou=People,dc=example,dc=com, which matches no entry
		// because jdoe's cn is John Doe. Only the uid pattern can bind, so foundDN receives JDOE.
		search.setLdapSecurityPrincipalList(List.of("cn={0},ou=People," + BASE, "uid={0},ou=People," + BASE));
		StringBuffer foundDN = new StringBuffer();

		assertTrue(search.authenticate("jdoe", "secret", foundDN));
		assertEquals(JDOE, foundDN.toString());
		assertFalse(search.authenticate("jdoe", "wrong", new StringBuffer()));
	}

	@Test
	void searchFilterBindsFoundEntryWithPrincipalFormat()
	{
		LDAPAuthenticationSearchImpl search = newSearch();
		// The filter's {0} takes the value of uid, which a new search knows as the username. The
		// principal format {0} then takes the dn found by the search, so jdoe binds as JDOE.
		search.addFilter("(uid={0})", "uid");
		search.setLdapSecurityPrincipal("{0}");
		search.setLdapSecurityPrincipalAttributes("dn");

		assertTrue(search.authenticate("jdoe", "secret", new StringBuffer()));
		assertFalse(search.authenticate("jdoe", "wrong", new StringBuffer()));
		// An unknown user finds no entry, so there is no dn to bind with.
		assertFalse(search.authenticate("nobody", "secret", new StringBuffer()));
	}

	@Test
	void activeDirectoryBindsUserAtDomain()
	{
		LDAPAuthenticationSearchImpl search = newSearch();
		search.setActiveDirectory(true);

		assertTrue(search.authenticate("jdoe", "secret", null));
		assertFalse(search.authenticate("jdoe", "wrong", null));
	}

	@Test
	void noStrategyConfiguredFails()
	{
		// Without a principal list, a filter or Active Directory mode there is nothing to bind
		// with, so even the right password fails.
		assertFalse(newSearch().authenticate("jdoe", "secret", new StringBuffer()));
	}
}
