package gva.ideas;

import java.security.cert.X509CRL;

/**
 * Lista de revocaci&oacute;n (CRL) del API IDEAS.
 */
public class CRL {

	private X509CRL aObjCRL;

	public CRL(X509CRL pObjCRL) {
		this.aObjCRL = pObjCRL;
	}

	/**
	 * Indica si el certificado est&aacute; en la lista de revocados.
	 */
	public boolean contieneCert(Certificado pObjCert) {
		return aObjCRL.isRevoked(pObjCert.toX509());
	}
}
