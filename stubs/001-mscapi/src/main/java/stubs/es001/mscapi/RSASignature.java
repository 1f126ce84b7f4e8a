/*
 * Part of the SunMSCAPI stand-in: an RSA signature of the named algorithm that hands on to the
 * JDK's SunRsaSign provider.
 */
package stubs.es001.mscapi;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * Hands each call to a SunRsaSign signature of the same algorithm, so it works with ordinary JDK
 * RSA keys, whereas SunMSCAPI signs through Windows CryptoAPI with keys that Windows holds.
 */
public final class RSASignature extends SignatureSpi {

    private final Signature delegate;

    RSASignature(String algorithm) {
        try {
            delegate = Signature.getInstance(algorithm, "SunRsaSign");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        delegate.initVerify(publicKey);
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        delegate.initSign(privateKey);
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        delegate.update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        delegate.update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        return delegate.sign();
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        return delegate.verify(sigBytes);
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
        throw new InvalidParameterException("no parameters");
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) throws InvalidParameterException {
        throw new InvalidParameterException("no parameters");
    }
}
