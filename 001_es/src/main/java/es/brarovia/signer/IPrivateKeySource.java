/*
 * Contract for any source that yields the signer's private key as a DatosClavePrivada.
 */
package es.brarovia.signer;

public interface IPrivateKeySource {

  public DatosClavePrivada getDatosClavePrivada() throws Exception;

}
