/*
 * Checks revocation by building an OCSP request with BouncyCastle, posting it over HTTP and
 * checking the signed answer. The URL comes from the constructor. If it is null, it is read from
 * the certificate's Authority Information Access extension through getOCSPURL and kept in the
 * field for later calls. A response is accepted only if its signature verifies (through
 * isSignatureValid and verifyWith), any nonce it carries echoes the one sent, and it holds exactly
 * one answer matching the requested CertificateID. Failures after the connection is opened become
 * VALIDATION_ERROR, while a URL that cannot be built escapes as an exception.
 */
package es.brarovia.util.ocsp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.ocsp.UnknownStatus;

public class OcspValidator implements IOcspValidator {

   private static final String		ACCEPT					= "Accept";
   private static final String		APPLICATION_OCSP_RESPONSE	= "application/ocsp-response";
   private static final String		APPLICATION_OCSP_REQUEST	= "application/ocsp-request";
   private static final String		CONTENT_TYPE				= "Content-Type";
   private static final Logger	log							= Logger.getLogger(OcspValidator.class);
   /**
    * When null, it is resolved on the first call and then reused, so after that every call on this
    * instance goes to the same responder.
    */
   private URL							url = null;
   /**
    * Constructor
    * @param urlOcsp
    */
   public OcspValidator(URL urlOcsp) {
      url = urlOcsp;
   }

   public URL getUrl() {
      return this.url;
   }
   
   /* (non-Javadoc)
    * @see es.brarovia.util.ocsp.IOcspValidator#validateCertificate(java.security.cert.X509Certificate, java.math.BigInteger)
    */
   @Override
   public int validateCertificate(X509Certificate issuerCert, BigInteger serialNumber) throws OCSPException,IOException, CertificateParsingException {

      log.debug("Add provider BC");
      // Registers the provider that later calls select by the name "BC". addProvider leaves an
      // already installed provider in place and returns -1, so repeated calls add nothing.
      Security.addProvider(new BouncyCastleProvider());

      log.debug("Generate the id for the certificate we are looking for");
      // The OID names SHA-1, which CertificateID applies to the issuer's name and key. This same
      // id is later compared with the CertID in the response.
      CertificateID id = new CertificateID("1.3.14.3.2.26", issuerCert, serialNumber);
      log.debug("Serial:" + serialNumber);
      issuerCert.getExtensionValue(X509Extensions.AuthorityInfoAccess.getId());

      // basic request generation with nonce
      log.debug("basic request generation with nonce");
      OCSPReqGenerator gen = new OCSPReqGenerator();

      gen.addRequest(id);

      // create details for nonce extension.
      log.debug("create details for nonce extension");
      // A fresh 64-bit random value is used for each request; the responder may echo it back in
      // its reply.
      BigInteger nonce = new BigInteger(64, new SecureRandom());
      @SuppressWarnings("rawtypes") Vector oids = new Vector();
      @SuppressWarnings("rawtypes") Vector values = new Vector();

      oids.add(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
      // The nonce bytes are wrapped in an OCTET STRING and marked non-critical, so a responder
      // that ignores nonces can still answer.
      values.add(new X509Extension(false, new DEROctetString(nonce.toByteArray())));

      gen.setRequestExtensions(new X509Extensions(oids, values));

      OCSPReq request = gen.generate();
      
      byte[] array = request.getEncoded();
      // An empty or null result from getOCSPURL makes the URL constructor throw
      // MalformedURLException. That leaves the method as an IOException, because it happens
      // outside the try below.
      if(url==null){
         log.debug("Extracting ocsp validation url from certificate");
         url = new URL(getOCSPURL(issuerCert));
      }
      log.debug("URL: "+url.toString());
      if (url != null) {
         try {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty(CONTENT_TYPE,APPLICATION_OCSP_REQUEST);
            con.setRequestProperty(ACCEPT,APPLICATION_OCSP_RESPONSE);
            con.setDoOutput(true);

            // Send POST output.
            OutputStream out = con.getOutputStream();
            DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(out));
            dataOut.write(array);
            dataOut.flush();
            dataOut.close();

            // Check for errors.
            log.debug("Check errors in response:"+con.getResponseCode());
            // Integer division keeps only the status class, so 200 to 299 give 2; for example, 404
            // / 100 = 4 and is rejected.
            if (con.getResponseCode() / 100 != 2) {
               throw new Exception("HTTP Error: " + con.getResponseMessage());
            }

            // Read response.
            log.debug("Get Response");
            // The finally block releases the stream and the connection even when parsing the
            // response fails.
            InputStream in = (InputStream) con.getContent();
            OCSPResp ocspResponse;
            try {
               ocspResponse = new OCSPResp(in);
            } finally {
               in.close();
               con.disconnect();
            }
            log.debug("Response status="+ocspResponse.getStatus());

            // A response without a body yields null here, which is handled next.
            BasicOCSPResp basicResponse = (BasicOCSPResp) ocspResponse.getResponseObject();

            if (basicResponse == null){
               return 3;
            }
            if (!isSignatureValid(basicResponse, issuerCert)) {
               log.error("OCSP response signature could not be verified");
               return VALIDATION_ERROR;
            }
            // A missing nonce is accepted. A present one must equal the DER encoding of the OCTET
            // STRING that was sent, because getExtensionValue returns the encoded extension value
            // and not the raw nonce bytes.
            byte[] respNonce = basicResponse.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
            if (respNonce != null && !Arrays.equals(respNonce, new DEROctetString(nonce.toByteArray()).getEncoded())) {
               log.error("OCSP response nonce does not match the request");
               return VALIDATION_ERROR;
            }
            SingleResp[] responses = basicResponse.getResponses();
            // One request was added, so exactly one answer is expected; zero or several give 3.
            if (responses.length != 1) {
               return 3;
            }
            SingleResp resp = responses[0];
            if (!id.equals(resp.getCertID())) {
               log.error("OCSP response does not refer to the requested certificate");
               return VALIDATION_ERROR;
            }
            log.debug("Cert status: "+resp.getCertStatus());
            log.debug("This Update: "+resp.getThisUpdate());
            log.debug("Next Update: "+resp.getNextUpdate());
            Object status = resp.getCertStatus();
            // BouncyCastle represents GOOD as null, so an identity comparison is enough.
            if (status == CertificateStatus.GOOD) {
               log.debug("OCSP Status is good!");
               return CERT_STATUS_OK; 
            } else if (status instanceof RevokedStatus) {
               log.debug("OCSP Status is revoked!");
               return CERT_STATUS_REVOKED; 
            } else if (status instanceof UnknownStatus) {
               log.debug("OCSP Status is unknown!");
               return CERT_STATUS_UNKNOWN; 
            }else{
               return VALIDATION_ERROR;
            }
         } catch (Exception e) {
            log.error(e);
            return VALIDATION_ERROR;
         }
      }
      return VALIDATION_ERROR;
   }

   /**
    * Tries the issuer key first, which covers responses signed by the issuer itself. Otherwise an
    * embedded certificate is tried only if it has the OCSPSigning extended key usage, is signed by
    * the issuer and is currently valid. The first such certificate whose key verifies the response
    * gives true; null certs or no match give false.
    */
   public static boolean isSignatureValid(BasicOCSPResp basicResponse, X509Certificate issuerCert) throws Exception {
      if (verifyWith(basicResponse, issuerCert.getPublicKey())) {
         return true;
      }
      X509Certificate[] certs = basicResponse.getCerts("BC");
      if (certs == null) {
         return false;
      }
      for (X509Certificate responderCert : certs) {
         List<String> usages = responderCert.getExtendedKeyUsage();
         if (usages == null || !usages.contains(KeyPurposeId.id_kp_OCSPSigning.getId())) {
            continue;
         }
         try {
            responderCert.verify(issuerCert.getPublicKey());
            responderCert.checkValidity();
         } catch (GeneralSecurityException e) {
            continue;
         }
         if (verifyWith(basicResponse, responderCert.getPublicKey())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Any exception during verification counts as a failed check, so isSignatureValid moves on to
    * the next candidate key.
    */
   private static boolean verifyWith(BasicOCSPResp basicResponse, PublicKey key) {
      try {
         return basicResponse.verify(key, "BC");
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * cert.getExtensionValue returns an OCTET STRING wrapping the DER extension. The first read
    * unwraps it and the second parses the inner structure.
    */
   private static DERObject getExtensionValue(X509Certificate cert, String oid) throws IOException {
      byte[] bytes = cert.getExtensionValue(oid);
      if (bytes == null) {
         return null;
      }
      ASN1InputStream aIn = new ASN1InputStream(new ByteArrayInputStream(bytes));
      ASN1OctetString octs = (ASN1OctetString) aIn.readObject();
      aIn = new ASN1InputStream(new ByteArrayInputStream(octs.getOctets()));
      return aIn.readObject();
   }

   /**
    * Returns "" when the extension is absent or an entry is malformed, the first OCSP location found
    * otherwise, and null if no entry yields one.
    */
   public static String getOCSPURL(X509Certificate certificate) throws CertificateParsingException {
      try {
         DERObject obj = getExtensionValue(certificate, X509Extensions.AuthorityInfoAccess.getId());
         if (obj == null) {
            return "";
         }
         // AuthorityInfoAccess is a SEQUENCE of AccessDescription entries.
         ASN1Sequence AccessDescriptions = (ASN1Sequence) obj;
         for (int i = 0; i < AccessDescriptions.size(); i++) {
            ASN1Sequence AccessDescription = (ASN1Sequence) AccessDescriptions.getObjectAt(i);
            // Each AccessDescription must be a pair of method and location; only entries whose
            // method is OCSP are used.
            if (AccessDescription.size() != 2) {
               return "";
            } else if (OCSPObjectIdentifiers.id_pkix_ocsp.equals(AccessDescription.getObjectAt(0))) {
               /*
                * Examine the Location of the AccessDescription
                */
               String AccessLocation = getStringFromGeneralName((DERObject) AccessDescription.getObjectAt(1));
               if (AccessLocation != null) {
                  return AccessLocation;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Cast failures and decoding errors surface as CertificateParsingException carrying the
         // cause's text.
         throw new CertificateParsingException(e.toString());
      }
      return null;
   }

   /**
    * Reads the location as an implicitly tagged GeneralName, takes its content octets directly and
    * decodes them with the platform default charset.
    */
   private static String getStringFromGeneralName(DERObject names) {
      DERTaggedObject taggedObject = (DERTaggedObject) names;
      return new String(ASN1OctetString.getInstance(taggedObject, false).getOctets());
   }
}
