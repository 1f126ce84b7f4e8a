/*
 * Finds a signing certificate on a PKCS#11 token through an open IAIK session. It lists up to six
 * X.509 certificate objects and converts them in turn to Java X509Certificates. It returns the
 * first one that passes the inherited digital-signature check, paired with its token object.
 * Unless expiration is allowed, that certificate must also be within its validity period.
 */
package es.brarovia.signer;

import es.brarovia.signer.exception.Pkcs11AccessException;

import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

public class Pkcs11CertificateSource  extends AbstractCertificateSource {

  private static final org.apache.log4j.Logger log = Logger.getLogger(Pkcs11CertificateSource.class);
  
  private boolean allowCertificateExpiration = false;
  private Session pkcs11Session;

  public Pkcs11CertificateSource(Session p_pkcs11Session, String p_filePkcs, String p_keyPkcs, boolean p_allowCertificateExpiration) {
    this.pkcs11Session = p_pkcs11Session;
    this.allowCertificateExpiration = p_allowCertificateExpiration;
  }

  @Override
  public DatosCertificado getCertificate() throws Exception {
    return getCertificatePKCS11();
    
  }

  private DatosCertificado getCertificatePKCS11() throws Exception {
    
    log.debug("Obtenemos certificado PKCS11...");
    
    // set certificate object search criteria
    X509PublicKeyCertificate certSearch = new X509PublicKeyCertificate();

    // search for certificate object
    pkcs11Session.findObjectsInit(certSearch);
    // The search must be started, read and then finished in this order. The empty template matches
    // every X.509 certificate object, but at most six are returned by this call, so further
    // certificates are never examined.
    iaik.pkcs.pkcs11.objects.PKCS11Object[] matchingCerts = pkcs11Session.findObjects(6);
    pkcs11Session.findObjectsFinal();
    
    log.debug("Matching certificates = " + matchingCerts.length);
    
    for (int i=0;i<matchingCerts.length;i++)
      log.debug("CERTIFICADO "+i+": \n"+matchingCerts[i].toString());
    
    if (matchingCerts.length < 1){
      throw new Pkcs11AccessException(MESSAGE.getString("error.pkcs11.access"));
    }
    
    X509Certificate certX509 = null;
    for (int i = 0; i < matchingCerts.length; i++) {
      X509PublicKeyCertificate cert = (X509PublicKeyCertificate) matchingCerts[i];
      certX509 = generateX509Cert(cert);
      log.debug("CERTIFICATE "+i);
      String issuerOU = getIssuerOU(certX509);
      log.debug(issuerOU);
      log.debug("CERTIFICATE ISSUERNAME: "+certX509.getIssuerDN().getName());
      debugCertificateInfo(certX509);
      /* Comprobar el uso del certificado es de firma */
      if (isDigitalSignatureCertificate(certX509)) {
        // checkValidity throws when the chosen certificate has expired or is not yet valid, so an
        // out-of-date signing certificate aborts the search instead of moving on to the next one.
        if (!allowCertificateExpiration) {
          certX509.checkValidity();
        }
        
        log.debug("Certificado PKCS11 Obtenido.ID="+cert.getId());
        
        return new DatosCertificado(certX509, cert);
      }
    }
    
    throw new Pkcs11AccessException(Messages.getString("error.pkcs11.cert"));

  }

}
