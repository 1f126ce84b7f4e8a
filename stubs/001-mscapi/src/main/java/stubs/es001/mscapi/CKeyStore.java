/*
 * Part of the SunMSCAPI stand-in: a read-only key store whose entries (alias, private key,
 * certificate chain) are loaded from the PKCS#12 file named by the system property
 * sunmscapi.store, password sunmscapi.store.password. Like the Windows store, entries may share an
 * alias; they are kept in the collection "entries".
 */
package stubs.es001.mscapi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class CKeyStore extends KeyStoreSpi {

    static final class KeyEntry {
        private final String alias;
        private final PrivateKey privateKey;
        private final X509Certificate[] certChain;

        KeyEntry(String alias, PrivateKey privateKey, X509Certificate[] certChain) {
            this.alias = alias;
            this.privateKey = privateKey;
            this.certChain = certChain;
        }

        String getAlias() {
            return alias;
        }

        PrivateKey getPrivateKey() {
            return privateKey;
        }

        X509Certificate[] getCertificateChain() {
            return certChain;
        }
    }

    private final Collection<KeyEntry> entries = new ArrayList<KeyEntry>();

    /**
     * Ignores both arguments and reads the PKCS#12 file. SunMSCAPI's store instead reads the
     * Windows certificate store.
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, CertificateException {
        String path = System.getProperty("sunmscapi.store");
        if (path == null) {
            throw new IOException("system property sunmscapi.store (PKCS#12 file of the store) is not set");
        }
        char[] pw = System.getProperty("sunmscapi.store.password", "").toCharArray();
        entries.clear();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(in, pw);
            for (Enumeration<String> e = p12.aliases(); e.hasMoreElements(); ) {
                String alias = e.nextElement();
                if (!p12.isKeyEntry(alias)) {
                    continue;
                }
                Certificate[] chain = p12.getCertificateChain(alias);
                X509Certificate[] x509 = new X509Certificate[chain.length];
                for (int i = 0; i < chain.length; i++) {
                    x509[i] = (X509Certificate) chain[i];
                }
                entries.add(new KeyEntry(alias, (PrivateKey) p12.getKey(alias, pw), x509));
            }
        } catch (IOException | CertificateException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private KeyEntry find(String alias) {
        for (KeyEntry e : entries) {
            if (e.getAlias().equals(alias)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        KeyEntry e = find(alias);
        return e == null ? null : e.getPrivateKey();
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        KeyEntry e = find(alias);
        return e == null ? null : e.getCertificateChain().clone();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        KeyEntry e = find(alias);
        return e == null ? null : e.getCertificateChain()[0];
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return find(alias) == null ? null : new Date();
    }

    @Override
    public Enumeration<String> engineAliases() {
        Set<String> aliases = new LinkedHashSet<String>();
        for (KeyEntry e : entries) {
            aliases.add(e.getAlias());
        }
        return Collections.enumeration(aliases);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return find(alias) != null;
    }

    @Override
    public int engineSize() {
        return entries.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return find(alias) != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (KeyEntry e : entries) {
            if (e.getCertificateChain()[0].equals(cert)) {
                return e.getAlias();
            }
        }
        return null;
    }

    /**
     * Always refuses, whereas SunMSCAPI's store can add an RSA private key and its chain to the
     * Windows store.
     */
    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only store");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("read-only store");
    }

    /**
     * Always refuses, whereas SunMSCAPI's store can add a certificate entry to the Windows store.
     */
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("read-only store");
    }

    /**
     * Always refuses, whereas SunMSCAPI's store removes the entry, also from the Windows store.
     */
    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new KeyStoreException("read-only store");
    }

    /**
     * Always throws, whereas SunMSCAPI's store accepts a null stream and password and writes
     * nothing.
     */
    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException {
        throw new IOException("read-only store");
    }
}
