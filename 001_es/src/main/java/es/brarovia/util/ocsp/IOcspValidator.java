package es.brarovia.util.ocsp;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.ocsp.OCSPException;

/**
 * Returns one of the four codes below; callers compare against these constants, so their values
 * must stay distinct and match the documented 0..3 meanings.
 */
public interface IOcspValidator {

   public static final int CERT_STATUS_OK = 0;
   public static final int CERT_STATUS_UNKNOWN = 1;
   public static final int CERT_STATUS_REVOKED = 2;
   public static final int VALIDATION_ERROR = 3;

   /**
    * Valida un certificado contra su OCSP
    * @param cert
    * @param serial
    * @return 0 si es correcto, 1 si se desconoce el estado, 2 si es revocado y 3 si hay un error de validacion
    * @throws OCSPException
    * @throws IOException
    * @throws CertificateParsingException
    */
   int validateCertificate(X509Certificate cert, BigInteger serial) throws OCSPException, IOException, CertificateParsingException;
   
   
}
