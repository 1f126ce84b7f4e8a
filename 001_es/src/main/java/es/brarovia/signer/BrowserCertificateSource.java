package es.brarovia.signer;

import es.brarovia.signer.exception.AccessException;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;

public class BrowserCertificateSource extends AbstractCertificateSource {

  static final Logger log = Logger.getLogger(BrowserCertificateSource.class);
  

  /** Nombre del alias con el que se identifica el certificado en el PKCS12. */
  private String    cert_id;

  /** Atributo que indica si se ha de permitir el uso de un certificado caducado. */
	private boolean allowCertificateExpiration = false;

  
	/**
	 * Construye el accesor a PKCS12.
	 * @param p_cert Nombre del certificado en el fichero PKCS12.
	 * @param p_allowCertificateExpiration Permite el uso de certificados caducados.
	 */
	public BrowserCertificateSource(String p_cert, boolean p_allowCertificateExpiration) {
		super();
	    cert_id = p_cert;
	    allowCertificateExpiration = p_allowCertificateExpiration;
	}

  
  
  @Override
  public DatosCertificado getCertificate() throws Exception {
    try {

        // Windows personal certificate store through the SunMSCAPI provider; this works only on
        // Windows.
        KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");        
    	
        log.debug("--> Cargando keystore: ");
        // The store is backed by the operating system, so no stream or password is passed.
        ks.load(null, null);
	    
        log.debug("--> Tamano del keystore = " + ks.size());
            	    
	    logAllBrowserAlias(ks);
        
	    X509Certificate certificate = (X509Certificate) ks.getCertificate(cert_id);
	    
	    // Several entries can share one alias. The first whose leaf certificate qualifies for
	    // signing is returned.
	    List<X509Certificate[]> certsWithSameAlias = KeystoreReflectionWrapper.getCertificates(ks, cert_id);
	    for (X509Certificate[] cert : certsWithSameAlias) {
	        debugCertificateInfo(cert[0]);
	    	if (isDigitalSignatureCertificate(cert[0])) {
	    		if (!allowCertificateExpiration) {    		
	    			// Throws CertificateExpiredException or CertificateNotYetValidException unless
	    			// expired certificates are allowed.
	    			cert[0].checkValidity();
	    		}
	    		return new DatosCertificado(cert[0], null);
	    	}
	    }
	    
	    // Fallback when no entry qualifies: the plain alias lookup. An absent alias is an error,
	    // and the validity period is checked as above.
	    if (certificate == null) {
	    	throw new KeyStoreException("No se ha encontrado el certificado para el alias: " + cert_id);
	    }
	    if (!allowCertificateExpiration) {
	    	certificate.checkValidity();
	    }
	    return new DatosCertificado(certificate, null);
        
    } catch (KeyStoreException ex) {
      throw new AccessException(Messages.getString("error.pkcs12.access") + ex.getMessage(), ex);
    } catch (NoSuchAlgorithmException ex) {
      throw new AccessException(Messages.getString("error.pkcs12.access") + ex.getMessage(), ex);
    }
  }

	
    private void logAllBrowserAlias(KeyStore ks) throws KeyStoreException {
    	
        for (Enumeration<String>aliases = ks.aliases(); aliases.hasMoreElements();){
        	
            String alias = aliases.nextElement();
            
            log.debug("ALIAS:" + alias);        	
            log.debug("CERTIFICATE? " + ks.isCertificateEntry(alias));
            // Looks up the certificate for every alias in the store.
            log.debug("tipo: " + ks.getCertificate(alias).getType());
            
        }	
    }

}
