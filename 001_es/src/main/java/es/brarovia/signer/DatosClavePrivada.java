/*
 * Carries a private key as a java.security key, as a PKCS#11 RSA key object, or both. Either may
 * be null, as BrowserPrivateKeySource passes null for the PKCS#11 one.
 */
package es.brarovia.signer;

import iaik.pkcs.pkcs11.objects.RSAPrivateKey;

import java.security.PrivateKey;

public class DatosClavePrivada {

  private PrivateKey    privateKey      = null;

  private RSAPrivateKey privateRsaKey   = null;

  public DatosClavePrivada(PrivateKey p_privateKey, RSAPrivateKey p_privateRsaKey) {

    privateKey = p_privateKey;

    privateRsaKey = p_privateRsaKey;

  }

  public PrivateKey getPrivateKey() {

    return privateKey;

  }

  public RSAPrivateKey getPrivateRsaKey() {

    return privateRsaKey;

  }

}
