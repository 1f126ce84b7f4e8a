/*
 * Opens a password-protected PKCS#12 file and returns the certificate stored under its first
 * alias, wrapped in a DatosCertificado with no token object. It first tries the default pkcs12
 * provider. If that yields an empty keystore, it reloads the file through the provider named BC.
 * Unless expiration is allowed, the certificate's validity period is checked, and every exception
 * is rethrown as one of three exceptions of this package.
 */
package es.brarovia.signer;

import es.brarovia.signer.exception.CertificateExpiredException;
import es.brarovia.signer.exception.CertificateNotYetValidException;
import es.brarovia.signer.exception.Pkcs11AccessException;
import es.brarovia.signer.exception.Pkcs12AccessException;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

public class Pkcs12CertificateSource extends AbstractCertificateSource {

	static final Logger log = Logger.getLogger(Pkcs12CertificateSource.class);

	private String filePkcs;
	private String keyPkcs;

	private boolean allowCertificateExpiration = false;

	public Pkcs12CertificateSource(String p_filePkcs, String p_keyPkcs,
			boolean p_allowCertificateExpiration) {
		this.filePkcs = p_filePkcs;
		this.keyPkcs = p_keyPkcs;
		this.allowCertificateExpiration = p_allowCertificateExpiration;
	}

	@Override
	public DatosCertificado getCertificate()
			throws CertificateExpiredException,
			CertificateNotYetValidException, Pkcs12AccessException,
			Pkcs11AccessException {
		return getCertificatePKCS12();
	}

	DatosCertificado getCertificatePKCS12()
			throws CertificateExpiredException,
			CertificateNotYetValidException, Pkcs12AccessException {
		log.debug("Obtenemos certificado PKCS12...");

		X509Certificate cert;
		cert = null;

		FileInputStream certificateFileInputStream = null;

		try {

			KeyStore ks = KeyStore.getInstance("pkcs12");

			log.debug("--> Cargando keystore: ");
			log.debug("------> FILE_PKCS = " + filePkcs);
			log.debug("------> KEY_PKCS  = ********");

			certificateFileInputStream = new FileInputStream(filePkcs);
			ks.load(certificateFileInputStream, keyPkcs.toCharArray());
			certificateFileInputStream.close();

			log.debug("--> Tamano del keystore = " + ks.size());

			// An empty result from the default provider triggers a second load of the same file,
			// which needs a provider registered under the name BC.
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
			// Only the first alias returned by the enumeration is used, even when the file holds
			// several entries.
			if (ks.aliases().hasMoreElements()) {
				alias = ks.aliases().nextElement();

				log.debug("--> Alias = " + alias);
			}

			cert = (X509Certificate) ks.getCertificate(alias);
			debugCertificateInfo(cert);

			if (!allowCertificateExpiration) {
				cert.checkValidity();
			}

		} catch (java.security.cert.CertificateExpiredException ex) {
			throw new CertificateExpiredException(MESSAGE
					.getString("error.pkcs12.expired")
					+ ex.getMessage(), ex);
		} catch (java.security.cert.CertificateNotYetValidException ex) {
			throw new CertificateNotYetValidException(MESSAGE
					.getString("error.pkcs12.notyetvalid")
					+ ex.getMessage(), ex);
		} catch (Exception ex) {
			throw new Pkcs12AccessException(MESSAGE
					.getString("error.pkcs12.access")
					+ ex.getMessage(), ex);
		} finally {
			
			if (certificateFileInputStream != null) {
				try {
					certificateFileInputStream.close();
				} catch (IOException e) {
					log.debug("No se ha podido cerrar el stream de lectura del fichero del certificado .p12");
				}
			}
			
		}
		log.debug("Certificado PKCS12 Obtenido.");

		// Expired or not-yet-valid certificates reach this point only when
		// allowCertificateExpiration is set.
		return new DatosCertificado(cert, null);
	}
}
