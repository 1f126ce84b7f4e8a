/*
 * Two checks against the PKI web service: certificate status and signature.
 */
package es.brarovia.signer.util;

public interface IGvaServices {
	
	public boolean verificaCertificadoContraGVA(String certificado);
	
	public boolean verificaFirmaContraGVA(String datoHash, String firma);
}
