/*
 * Carries a certificate as a java.security object, as a PKCS#11 object, or both. Either may be
 * null, as the browser source passes null for the PKCS#11 one.
 */
package es.brarovia.signer;

import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.security.cert.X509Certificate;

public class DatosCertificado {

  private X509Certificate          x509cert = null;

  private X509PublicKeyCertificate x509pkcert = null;

  public DatosCertificado(X509Certificate p_x509cert, X509PublicKeyCertificate p_x509pkcert) {

    x509cert = p_x509cert;

    x509pkcert = p_x509pkcert;

  }

  public X509Certificate getX509cert() {

    return x509cert;

  }

  public X509PublicKeyCertificate getX509pkcert() {

    return x509pkcert;

  }

}
