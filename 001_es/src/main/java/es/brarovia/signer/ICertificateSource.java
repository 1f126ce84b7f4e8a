/*
 * Contract for any source that yields signing certificate data as a DatosCertificado.
 */
package es.brarovia.signer;

public interface ICertificateSource {

  public DatosCertificado getCertificate() throws Exception;

}
