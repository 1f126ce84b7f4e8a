/*
 * Fetches the signer's private key from a PKCS#11 token by one of two routes, chosen by useSun.
 * One route opens a Java KeyStore from the module file and searches it by alias. The other
 * searches RSA private key objects in an open IAIK session and matches them by id.
 * getDatosClavePrivada fills exactly one of the two DatosClavePrivada slots and leaves the other
 * null.
 */
package es.brarovia.signer;

import es.brarovia.signer.exception.Pkcs11AccessException;

import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class Pkcs11PrivateKeySource implements IPrivateKeySource{

  private static final org.apache.log4j.Logger log = Logger.getLogger(Pkcs11PrivateKeySource.class);
  
  private String keyPkcs;
  private String filePkcs;
  private String keyId;
  private Session pkcs11Session;
  private boolean useSun;
  
  public Pkcs11PrivateKeySource(Session p_pkcs11Session, String p_filePkcs, String p_keyPkcs, String p_keyId, boolean p_useSun) {
    this.pkcs11Session = p_pkcs11Session;
    this.keyId = p_keyId;
    this.keyPkcs = p_keyPkcs;
    this.filePkcs = p_filePkcs;
    this.useSun = p_useSun;
  }

  public DatosClavePrivada getDatosClavePrivada() throws Exception {
    // With useSun true, the first argument holds a java.security.PrivateKey, which is null when no
    // alias matches. Otherwise the second argument holds the IAIK key object, or an exception is
    // thrown.
    return new DatosClavePrivada(
        useSun?getPrivateKeySUNPKCS11(keyId, keyPkcs, filePkcs):null, 
        useSun?null:getPrivateKeyPKCS11(keyId));
  }

  /**
   * Obtenemos el keystore PCKS11 accedido mediante un provider de Sun
   *
   *
   * @return KeyStore
   * @throws KeyStoreException
   * @throws NoSuchAlgorithmException
   * @throws CertificateException
   * @throws FileNotFoundException
   */
  private KeyStore getPKCS11KeyStore(String filePkcs) throws KeyStoreException,
      NoSuchAlgorithmException, CertificateException, FileNotFoundException,
      IOException {
    File f = new File(filePkcs);
    // The keystore type is built from the file name up to .dll; for example, pkcs11.dll gives
    // PKCS11-pkcs11. A name without .dll makes indexOf return -1, and substring then throws.
    String suffix = f.getName().substring(0, f.getName().indexOf(".dll"));
    KeyStore ks = KeyStore.getInstance("PKCS11-" + suffix);
    // keyPkcs is the field, not the argument passed to getPrivateKeySUNPKCS11; the stream is
    // closed after loading.
    FileInputStream fis = new FileInputStream(filePkcs);
    try {
      ks.load(fis, keyPkcs.toCharArray());
    } finally {
      fis.close();
    }

    return ks;
  }
  
  
  private RSAPrivateKey getPrivateKeyPKCS11(String id) throws Exception {
    
    log.debug("Obteniendo clave privada PKCS11...");

    // set certificate object search criteria
    RSAPrivateKey keySearch = new RSAPrivateKey();
    
    // search for certificate object
    pkcs11Session.findObjectsInit(keySearch);
    // Only the first six RSA private key objects are fetched, so a matching key beyond that count
    // is not found.
    iaik.pkcs.pkcs11.objects.PKCS11Object[] matchingKeys = pkcs11Session.findObjects(6);
    pkcs11Session.findObjectsFinal();

    log.debug("NUMBER OF KEYS: " + matchingKeys.length);
    
    if (matchingKeys.length < 1) {
      throw new Pkcs11AccessException(Messages.getString("error.pkcs11.key"));
    }
    RSAPrivateKey key;
    for (int i = 0; i < matchingKeys.length; i++) {
      key = (RSAPrivateKey) matchingKeys[i];
      log.debug("KEY ID:   " + new String(key.getId().toString(false)));
      log.debug("KEY LABEL:   " + key.getLabel().toString());
      log.debug("KEY:   " + key.toString());
    }

    for (int i = 0; i < matchingKeys.length; i++) {
      key = (RSAPrivateKey) matchingKeys[i];
      // The id is compared case-insensitively with the key id's default string form, and the first
      // match wins. With no match, the same error is thrown as for a token with no keys.
      if (id.equalsIgnoreCase(key.getId().toString())) {
        log.debug("Clave Privada PKCS11 obtenida ("+key.getLabel().toString()+")");
        return key;
      }
    }
    throw new Pkcs11AccessException(Messages.getString("error.pkcs11.key"));
  }
  
  
  /**
   * Esta función obtiene la clave privada del certificado accedido utilizando
   * Sun Provider.
   * @param label String
   * @throws CertificateException
   * @throws NoSuchAlgorithmException
   * @throws IOException
   * @throws UnrecoverableKeyException
   * @throws KeyStoreException
   * @return PrivateKey
   */
  protected PrivateKey getPrivateKeySUNPKCS11(String label, String keyPkcs, String filePkcs) throws KeyStoreException,CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException {
    char[] pin = keyPkcs.toCharArray();
    KeyStore ks = getPKCS11KeyStore(filePkcs);
    Enumeration enu = ks.aliases();
    while (enu.hasMoreElements()) {
      String alias = enu.nextElement().toString();
      log.debug("Alias:" + alias);
      // Aliases are matched case-insensitively against the label, and the key is unlocked with the
      // keyPkcs argument. Null is returned, rather than an exception thrown, when nothing matches.
      if (label.equalsIgnoreCase(alias)) {
        return (PrivateKey) ks.getKey(alias, pin);
      }
    }
    log.debug(" no valido");
    return null;
  }
  
  
}
