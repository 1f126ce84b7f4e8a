package es.brarovia.signer;

import es.brarovia.signer.exception.Pkcs12AccessException;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.log4j.Logger;

public class BrowserPrivateKeySource implements IPrivateKeySource {

  /** Objeto para generar trazas. */
  private static final Logger log = Logger.getLogger(BrowserPrivateKeySource.class);

  /** Nombre del alias con el que se identifica el certificado en el PKCS12. */
  private String    cert_id;

  /** Clave para acceso al PKCS12. */
  private String    keyPkcs;

  /**
   * Construye el origen de la clave privada del navegador.
   * @param p_cert_id Indentificador del certificado del navegador del usuario.
   * @param p_keyPkcs Clave de acceso al fichero PKCS12.
   */
  public BrowserPrivateKeySource(String p_cert_id, String p_keyPkcs) {
	  
	  	cert_id = p_cert_id;
	  	keyPkcs = p_keyPkcs;      
  
  }

  public DatosClavePrivada getDatosClavePrivada() throws Exception {
	    return new DatosClavePrivada(getPrivateKeyBrowser(), null);
  }
  
  /**
   * Obtiene la clave privada del navegador del usuario.
   * @return Clave privada.
   * @throws Pkcs12AccessException Cuando no puede obtenerse la clave privada.
   */
  protected PrivateKey getPrivateKeyBrowser() throws Pkcs12AccessException {
	log.debug("Obteniendo clave privada del navegador...");
	PrivateKey key = null;
    FileInputStream certificateFileInputStream = null;
    try {
	    
      // No provider is named, so the first installed provider offering "Windows-MY" is used.
      KeyStore ks = KeyStore.getInstance("Windows-MY");
      ks.load(null, null);
	    
      // keyPkcs must not be null here; any exception thrown is wrapped below.
      key = (PrivateKey) ks.getKey(cert_id, keyPkcs.toCharArray());
      List<PrivateKey> keys = KeystoreReflectionWrapper.getPrivateKeys(ks, cert_id);
	  // The first key found for the alias through reflection replaces the getKey result. An empty
	  // list throws IndexOutOfBoundsException, which becomes a Pkcs12AccessException.
	  key = keys.get(0);
	  // Of several entries under the alias, the key of the first one whose certificate qualifies
	  // for signing is used, the entry whose certificate BrowserCertificateSource returns.
	  List<X509Certificate[]> certs = KeystoreReflectionWrapper.getCertificates(ks, cert_id);
	  for (int i = 0; i < certs.size(); i++) {
	    if (AbstractCertificateSource.isDigitalSignatureCertificate(certs.get(i)[0])) {
	      key = keys.get(i);
	      break;
	    }
	  }
	  
    }
    catch (Exception ex) {
      // Every failure, checked or unchecked, is reported as a Pkcs12AccessException carrying the
      // cause.
      throw new Pkcs12AccessException(Messages.getString("error.pkcs12.key") + ex.getMessage(), ex);
    }
    finally {
      if (certificateFileInputStream != null) {
        try {
          certificateFileInputStream.close();
        }
        catch (IOException e) {
          log.debug("No se ha podido cerrar el stream de lectura del fichero del certificado .p12");
        }
      }
    }
    log.debug("Clave PKCS12 Obtenida.");
    return key;
  }

}
