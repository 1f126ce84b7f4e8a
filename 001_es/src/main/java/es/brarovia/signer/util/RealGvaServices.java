/*
 * Implements the PKI checks by delegating to the static methods of ServiciosGVA; any exception is
 * printed and reported to the caller as false.
 */
package es.brarovia.signer.util;

public class RealGvaServices implements IGvaServices {

	public boolean verificaCertificadoContraGVA(String certificado) {
		try {
			return ServiciosGVA.verificaCertificado(certificado);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean verificaFirmaContraGVA(String datoHash, String firma) {
		try {
			return ServiciosGVA.verificaFirma(datoHash, firma);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
