/*
 * Base for certificate sources: subclasses supply getCertificate, while the static helpers test
 * whether an X.509 certificate may be used for signing, read its issuer OU, log its details and
 * turn a PKCS#11 certificate object into a java.security certificate. BrowserCertificateSource and
 * BrowserPrivateKeySource both call isDigitalSignatureCertificate when several entries share one
 * alias, so both settle on the same entry.
 */
package es.brarovia.signer;

import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public abstract class AbstractCertificateSource implements ICertificateSource {

  /**
   * Issuer OU value, compared ignoring case, that lets the nonRepudiation bit alone qualify a
   * certificate for signing.
   */
  protected static final String    DNIE = "DNIe";

  private static final Logger log = Logger.getLogger(AbstractCertificateSource.class);   

  /**
   * The bundle name is the package of Document plus ".resource.message". It is loaded when the
   * class initializes, so a missing bundle makes that initialization fail.
   */
  public static final ResourceBundle MESSAGE = ResourceBundle.getBundle(Document.class.getPackage().getName() + ".resource.message");

	@Override
	public abstract DatosCertificado getCertificate() throws Exception;

	/**
	 * Logs the key usage bits by position, then the type, version, issuer and subject. The key
	 * usage lines are skipped when getKeyUsage returns null, which means the certificate has no
	 * such extension.
	 */
	public static void debugCertificateInfo( X509Certificate certX509) {

      if (certX509.getKeyUsage() != null) {
        log.debug("- - KEY Usage digitalSignature = " + certX509.getKeyUsage()[0]); // digital signature bit
        log.debug("- - KEY Usage nonRepudiation   = " + certX509.getKeyUsage()[1]); // non repudiation
        log.debug("- - KEY Usage keyEncipherment  = " + certX509.getKeyUsage()[2]);
        log.debug("- - KEY Usage dataEncipherment = " + certX509.getKeyUsage()[3]);
        log.debug("- - KEY Usage keyAgreement     = " + certX509.getKeyUsage()[4]);
        log.debug("- - KEY Usage keyCertSign      = " + certX509.getKeyUsage()[5]);
        log.debug("- - KEY Usage cRLSign          = " + certX509.getKeyUsage()[6]);
        log.debug("- - KEY Usage encipherOnly     = " + certX509.getKeyUsage()[7]);
        log.debug("- - KEY Usage decipherOnly     = " + certX509.getKeyUsage()[8]);
      }
      log.debug("- - CERT Type       = " + certX509.getType());
      log.debug("- - CERT Version    = " + certX509.getVersion());
      log.debug("- - CERT Issuer DN  = " + certX509.getIssuerX500Principal().toString());
      log.debug("- - CERT Subject DN = " + certX509.getSubjectDN().toString());      
	}

	/**
	 * Returns the text after the first "OU=" in the issuer name, up to the next ", " or the end.
	 * For example, "CN=AC RAIZ, OU=DNIE, O=X" yields "DNIE".
	 */
	protected static String getIssuerOU(X509Certificate certX509) {
	    String issuerName = certX509.getIssuerDN().getName();
	    String aux = issuerName.substring(issuerName.indexOf("OU=")+3);
	    String issuerOU = aux.indexOf(", ") < 0 ? aux : aux.substring(0, aux.indexOf(", "));
	    return issuerOU;
	}

	/**
	 * A certificate qualifies if it has no key usage extension, if its issuer OU is DNIe and
	 * nonRepudiation (index 1) is set, or if digitalSignature (index 0) is set. The null test
	 * comes first so the array is never read when it is absent.
	 */
	public static boolean isDigitalSignatureCertificate(X509Certificate certX509) {
		return certX509.getKeyUsage() == null ||
				   (getIssuerOU(certX509).equalsIgnoreCase(DNIE) &&
						certX509.getKeyUsage()[1]) ||
							 certX509.getKeyUsage()[0];
	}

	
	/**
	 * Parses the encoded bytes of the PKCS#11 certificate object. A parse failure surfaces as
	 * CertificateException.
	 */
	protected X509Certificate generateX509Cert(X509PublicKeyCertificate cert) throws CertificateException, IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(cert.getValue().getByteArrayValue());
	    CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
		X509Certificate certX509 = (X509Certificate) cerFactory.generateCertificate(in);
		in.close();
		return certX509;
	}
}
