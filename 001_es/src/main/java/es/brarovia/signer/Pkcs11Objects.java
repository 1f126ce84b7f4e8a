/*
 * Mutable holder grouping a token certificate object, its Java certificate chain and an IAIK RSA
 * private key; every field starts null and changes only through its setter.
 */
package es.brarovia.signer;

import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.security.cert.X509Certificate;

public class Pkcs11Objects {

  private X509PublicKeyCertificate cert = null;

  private X509Certificate[] chain = null;

  private RSAPrivateKey key = null;


  // Getters
  
  public X509PublicKeyCertificate getCert() {
    return cert;
  }

  public X509Certificate[] getChain() {
    return chain;
  }

  public RSAPrivateKey getKey() {
    return key;
  }
  
  // Setters

  public void setCert(X509PublicKeyCertificate cert) {
    this.cert = cert;
  }

  public void setChain(X509Certificate[] chain) {
    this.chain = chain;
  }

  public void setKey(RSAPrivateKey key) {
    this.key = key;
  }
  
}
