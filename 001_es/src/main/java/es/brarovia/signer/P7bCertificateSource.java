/*
 * Reads all X.509 certificates from a file, such as a .p7b bundle, and returns them as an Object
 * array, mapping each failure to an AccessException.
 */
package es.brarovia.signer;

import es.brarovia.signer.exception.AccessException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import org.apache.log4j.Logger;

public class P7bCertificateSource {

  private static final org.apache.log4j.Logger log = Logger.getLogger(P7bCertificateSource.class);

  private String filePkcs;

  
  public P7bCertificateSource(String p_filePkcs, boolean p_allowCertificateExpiration) {
    this.filePkcs = p_filePkcs;
  }

  public Object[] getCertificatesP7B() throws AccessException {
    log.debug("Obteniendo certificado P7B... ("+filePkcs+")");
    FileInputStream streamFilePB7 = null;
    Collection c = null;
    try {
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      streamFilePB7 = new FileInputStream(filePkcs);
      // generateCertificates returns every certificate in the stream, so the array holds the whole
      // bundle and may have several entries.
      c = factory.generateCertificates(streamFilePB7);
      streamFilePB7.close();
    } catch (CertificateException e) {
      throw new AccessException("P7B no inicializado: " + e.getMessage(), e);
    } catch (FileNotFoundException e) {
      throw new AccessException("P7B no encontrado: " + e.getMessage(), e);
    } catch (IOException e) {
      throw new AccessException("stream P7B no se ha podido cerrar: " + e.getMessage(), e);
    }finally {
    	try {
			if (streamFilePB7 != null) {
				streamFilePB7.close();
			}
		} catch (IOException e) {
			log.debug("No se ha podido cerrar el stream de lectura del fichero del certificado .pb7");
		}
    }
    log.debug("Certificado P7B Obtenido.");
    // This is reached only when generation succeeded, so c is set here.
    return c.toArray();
  }

}
