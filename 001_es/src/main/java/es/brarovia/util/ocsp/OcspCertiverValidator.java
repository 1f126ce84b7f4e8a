/*
 * Checks a certificate's revocation status by handing the work to an OCSPClient and turning its
 * answer into this interface's status codes. The client is set up with the host list resource and
 * then given one request for the certificate and serial. After that, doOCSP runs the exchange.
 * Only the status at index 0 is read. Errors while setting up the request come back as an
 * OCSPException with the cause attached. A failed exchange, or a missing or unrecognised status,
 * comes back as VALIDATION_ERROR and not as an exception.
 */
package es.brarovia.util.ocsp;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;
import org.bouncycastle.ocsp.OCSPException;

import zenvolio.ocsp.ocspNetProtocol.OCSPClient;

public class OcspCertiverValidator implements IOcspValidator {

   /**
    * The resource name is passed unchanged to setHostList, and the working directory is logged
    * beside it to help find where it was looked up.
    */
   private static final String		RESOURCES_HOST_OCSP	= "host.ocsp";

   private static final Logger	log	= Logger.getLogger(OcspCertiverValidator.class);
   
   /* (non-Javadoc)
    * @see es.brarovia.util.ocsp.IOcspValidator#validateCertificate(java.security.cert.X509Certificate, java.math.BigInteger)
    */
   @Override
   public int validateCertificate(X509Certificate cert, BigInteger serree) throws OCSPException, IOException, CertificateParsingException {

      OCSPClient ocspclient = new OCSPClient();
      ocspclient.setDebug(true);
      log.debug("ocspClient created");
      // Any exception raised while setting hosts or adding the request, checked or not, is logged
      // and rethrown as OCSPException, so callers see a single exception type for setup failures.
      try {
         log.debug("Ocsp hosts file path:" + RESOURCES_HOST_OCSP);
         log.debug("Absolute Path: " + new File(".").getAbsolutePath());
         ocspclient.setHostList(RESOURCES_HOST_OCSP);
         log.debug("hostlist located");
         X509Certificate certToTest = cert;
         ocspclient.addRequest(certToTest, serree);
         log.debug("request added");
      } catch (Exception e) {
         e.printStackTrace();
         log.error("Error al generar la peticion de validacion del certificado [" + e.getLocalizedMessage() + "]");
         throw new OCSPException("Error al generar la peticion de validacion del certificado", e);
      }

      // A failed exchange is reported as a return code rather than thrown; 3 is the same value as
      // VALIDATION_ERROR.
      if (!ocspclient.doOCSP()) {
         log.error("Error en la validaci\u00f3n: " + ocspclient.getErrorMessage());
         return 3;
      }
      log.debug("OCSPClient finished !");
      log.debug("RESULT: " + ocspclient.getResultDetail().toString());
      log.debug("Request -> " + ocspclient.getCertStatusStrSingle(0));
      // Index 0 is the only request added above. A null status string means there is no usable
      // answer, so it is checked before the integer status is read.
      if(ocspclient.getCertStatusStrSingle(0) == null ){
         return VALIDATION_ERROR;
      }
      // Map the OCSPClient status codes (0 valid, 1 revoked, 2 unknown) to this interface's codes
      switch (ocspclient.getCertStatusIntSingle(0)) {
      case 0:
         return CERT_STATUS_OK;
      case 1:
         return CERT_STATUS_REVOKED;
      case 2:
         return CERT_STATUS_UNKNOWN;

      // Any code outside 0 to 2 falls through to VALIDATION_ERROR below.
      default:
         break;
      }
      return VALIDATION_ERROR;
   }
   
   public static void main(String[] args) {
      IOcspValidator validator = new OcspCertiverValidator();
      try {
         validator.validateCertificate(null, null);
      } catch (Exception e) {
         log.error("Error!", e);
         e.printStackTrace();
      }
   }

}
