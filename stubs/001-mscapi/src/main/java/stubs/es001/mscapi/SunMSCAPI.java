/*
 * Stand-in for the Windows-only security provider SunMSCAPI that 001_es's BROWSER certificate
 * source, MIME and PDF signing name. It offers the "Windows-MY" key store, read from the PKCS#12
 * file named by the system property sunmscapi.store (password: sunmscapi.store.password), and RSA
 * signatures that hand on to the JDK's SunRsaSign. Registered by name through
 * java.security.Provider service loading (see mscapi.security) or Security.addProvider.
 */
package stubs.es001.mscapi;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class SunMSCAPI extends Provider {

    private static final long serialVersionUID = 1L;

    public SunMSCAPI() {
        super("SunMSCAPI", "17", "SunMSCAPI stand-in: Windows-MY store from a PKCS#12 file");
        putService(new Service(this, "KeyStore", "Windows-MY", WindowsMY.class.getName(), null, null));
        for (String alg : new String[] {"SHA1withRSA", "SHA256withRSA", "SHA384withRSA", "SHA512withRSA", "MD5withRSA"}) {
            putService(new SignatureService(this, alg));
        }
    }

    private static final class SignatureService extends Service {
        SignatureService(Provider p, String alg) {
            super(p, "Signature", alg, RSASignature.class.getName(), null, null);
        }

        @Override
        public Object newInstance(Object param) throws NoSuchAlgorithmException {
            return new RSASignature(getAlgorithm());
        }
    }
}
