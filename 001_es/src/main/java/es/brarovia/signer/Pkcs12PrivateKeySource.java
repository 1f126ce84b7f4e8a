/*
 * Loads a PKCS#12 file with its password and returns the private key under the first alias,
 * retrying through the BC provider when the default provider finds no entries. The key goes back
 * in the first DatosClavePrivada slot, with the second left null.
 */
package es.brarovia.signer;

import es.brarovia.signer.exception.Pkcs12AccessException;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;

import org.apache.log4j.Logger;

public class Pkcs12PrivateKeySource implements IPrivateKeySource{

  private static final org.apache.log4j.Logger log = Logger.getLogger(Pkcs12PrivateKeySource.class);
  
  private String keyPkcs;
  private String filePkcs;
  
  public Pkcs12PrivateKeySource(String p_filePkcs, String p_keyPkcs) {
    this.filePkcs = p_filePkcs;
    this.keyPkcs = p_keyPkcs;
  }

  public DatosClavePrivada getDatosClavePrivada() throws Exception {
    return new DatosClavePrivada(getPrivateKeyPKCS12(), null);
  }

  protected PrivateKey getPrivateKeyPKCS12() throws Pkcs12AccessException {
    log.debug("Obteniendo clave privada PKCS12...");

    PrivateKey key = null;
    FileInputStream certificateFileInputStream = null;
      
    try {

      //Initiate users keys and certificates
      KeyStore ks = KeyStore.getInstance("pkcs12");

      certificateFileInputStream = new FileInputStream(filePkcs);
      ks.load(certificateFileInputStream, keyPkcs.toCharArray());
      certificateFileInputStream.close();

      if (ks.size() == 0) {
        log.debug("--> No se han encontrado claves!");
        ks = KeyStore.getInstance("pkcs12", "BC");
        log.debug("--> Cargando keystore a traves de Bouncy Castle: ");
        log.debug("------> FILE_PKCS = " + filePkcs);
        log.debug("------> KEY_PKCS  = ********");
        certificateFileInputStream = new FileInputStream(filePkcs);
        ks.load(certificateFileInputStream, keyPkcs.toCharArray());
        certificateFileInputStream.close();
        log.debug("--> Tamano del keystore = " + ks.size());
      }

      String alias = null;
      if (ks.aliases().hasMoreElements()) {
        alias = ks.aliases().nextElement();
        log.debug("--> Alias = " + alias);
      }

      // The same password opens both the file and the key entry.
      key = (PrivateKey) ks.getKey(alias, keyPkcs.toCharArray());
      
      // The cast requires an RSA key. A non-RSA key, or a null result from getKey, throws here and
      // is wrapped as a Pkcs12AccessException.
      int keySize = (((RSAKey)key).getModulus().bitLength());
      log.debug("KEY LENGTH = " + keySize);

    }
    catch (Exception ex) {
      // Every exception inside the try, including a missing file or a wrong password, becomes a
      // Pkcs12AccessException whose message starts with the error.pkcs12.key text.
      throw new Pkcs12AccessException(Messages.getString("error.pkcs12.key") +
                                   ex.getMessage(), ex);
    }finally {
    	try {
			if (certificateFileInputStream != null) {
				certificateFileInputStream.close();
			}
		} catch (IOException e) {
			log.debug("No se ha podido cerrar el stream de lectura del fichero del certificado .p12");
		}
    }

    // The key is non-null here, since a null key would already have failed the modulus read above.
    log.debug("KEY ALG:    " + key.getAlgorithm());
    log.debug("KEY FORMAT: " + key.getFormat());
    log.debug("Clave PKCS12 Obtenida.");
    return key;
  }  
  
}
