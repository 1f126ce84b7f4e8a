package zenvolio.ocsp.ocspNetProtocol;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.OCSPRespStatus;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;

/**
 * Ensures the integrity of OCSP Response Objects and prepares user-available structured data for visualisation
 */
class OcspResponseVerifier {
    
    Vector requests        = new Vector(1);
    
    Vector responders      = new Vector(1);
    
    int                    selectedIndex = -1;

    String label     = "";
    
    /* internal variables, saved for further use */
    
    //array with codes for status of responses
    int[][] statusCodes;
    
    //array with  status of responses
    String[][] statusTexts;
    
    //array with responses
    String[][] responseSummaries;
    
    //array with SINGLE response objects
    SingleResp[][] singleResponses;

    //array with BASIC response objects
    BasicOCSPResp[] basicResponses;
    
    //variable for status codes 
    int[] statusCodesByIndex;
    
    //variable for status 
    String[] statusTextsByIndex;
    
    //variable for responses
    String[] summariesByIndex;
    
    //variable for SINGLE response objects
    SingleResp[] singleResponsesByIndex;

    //variable for a single BASIC response object
    BasicOCSPResp lastBasicResponse;

    //signing key
    PrivateKey signingKey;
    
    //signing certificates
    X509Certificate[] signingCertificates;
    
    // decreed as trustworthy
    X509Certificate trustedCertificate;

    // data structure able to accept various certificate IDs
    Vector         certIds        = new Vector(1);
    
    byte[]         encodedBytes;

    boolean        initialized    = false;

    //enables console output
    public static boolean debug   = false;
    
    /**
     * Creates a basic OCSP Request Object from the certificate IDs held by this object
     * 
     * @return a generated OCSP Request Object (unsigned)
     */
    OCSPReq createRequest() throws OCSPException {
        return createSignedRequest(null, null, null);
    }

    /**
     * Creates a basic signed OCSP Request Object
     * Supplied data: sigAlgOID, key, certs - all needed for signing the generated request
     * 
     * @return a generated OCSP Request Object
     */
    OCSPReq createSignedRequest(String sigAlgOID, PrivateKey key,
                                X509Certificate[] certs) throws OCSPException {
        try {

            // the number of c.i. that the user-app wants in the current request
            int size = certIds.size();

            //generator object
            OCSPReqGenerator gen = new OCSPReqGenerator();

            // we insert all c.i. in the generator object
            for (int i = 0; i < size; i++) {
                gen.addRequest( (CertificateID) certIds.elementAt(i));
                if (debug)
                    System.out.println("**** NEW REQUEST ****");
            }

            OCSPReq  rq = null;

            // when not signing
            if(key == null && certs == null)
                rq = gen.generate();
            
            // when signing
            if (key != null && certs != null){
                rq = gen.generate(sigAlgOID, key, certs, "BC");                
            }

            if (rq == null)
                throw new OCSPException(
                    "The OCSP request can't be generated. There is a problem with the certificate to sign with");

            if (debug)
                System.out.println("Request created:");

            return rq;

        }
        catch (Exception e) {
            e.printStackTrace();
            if (debug)
                System.out.println("Error generating the request: " +
                                   e.getMessage());

            throw new OCSPException("Error generating the request: " + e.getMessage());
        }
    }

    
    /**
     *  Verifies the signature and the responder of an OCSP Response Object.
     *  Also transforms the verified data from asn structured form into UI-presentable data
     *  which it then stores in structures available to be read
     * 
     * @param assignedRow to store the verified data in the correct row per request Object responses
     */
    void verifyResponse(OCSPResp response, int assignedRow) throws OCSPException {
        try {
            int status = response.getStatus();
            if (status != OCSPRespStatus.SUCCESSFUL) {
                String mes = "Not successful; response status: " + status;
                if(debug)
                    System.out.println(mes);
                throw new OCSPException(mes);
            }
            else if(debug)
                System.out.println("OCSP RESPONSE received ok: OCSPRespStatus.SUCCESSFUL");
            
            // getting the basic Response Object from the OCSP Response Object
            BasicOCSPResp basicResponse = (BasicOCSPResp) response.
                getResponseObject();

            basicResponses[assignedRow] = basicResponse;
            lastBasicResponse = basicResponse;
            //we check that the signature in the BasicOCSPResp is valid

            try {

                //we get the certs in the response, if they exist, and verify with the first certificate in the array
                //if there are no certs, we verify with a "trusted certificate"

                X509Certificate[] certs = basicResponse.getCerts("BC");

                //the RESPONDER certificate to verify with
                X509Certificate verificationCertificate = null;

                if (certs.length == 0) {
                    if (debug)
                        System.out.println("NO Certificates; try to verify with the 'trusted Certificate' ...");
                    verificationCertificate = this.trustedCertificate;
                }
                else {
                    if (debug)
                        System.out.println("There are certificates:"
                                           + certs.length);
                    verificationCertificate = certs[0];

                    //the responder certificate must be the trusted certificate or be issued by it
                    if (!verificationCertificate.equals(this.trustedCertificate)) {
                        if (this.trustedCertificate == null)
                            throw new OCSPException(
                                "No trusted certificate to verify the responder certificate with");
                        verificationCertificate.verify(
                            this.trustedCertificate.getPublicKey(), "BC");
                        verificationCertificate.checkValidity();
                    }
                }

                //verifies the signature in the basic OCSP response Object with the public key
                boolean signResult = basicResponse.verify(
                    verificationCertificate.getPublicKey(),
                    "BC");

                if(debug)
                    System.out.println("Signature result: " +
                                   signResult);

                if (!signResult) {
                    String mes = "Signature isn't valid!!";
                    if(debug)
                    System.out.println(mes);

                    throw new OCSPException(mes);
                }
                else {
                    if(debug)
                        System.out.println("Signature OK. Signed by: "
                                       + verificationCertificate.getSubjectDN());
                }

                // checking it is the correct OCSP Signing certificate (responder)
                List keyUsages = verificationCertificate.getExtendedKeyUsage();
                boolean isOcspSigning = false;
                if (keyUsages.isEmpty())
                    isOcspSigning = false;
                else if (keyUsages.contains("1.3.6.1.5.5.7.3.9"))
                    isOcspSigning = true;

                if (isOcspSigning == false) {
                    String mes = "RESPONDER is not authorised to sign OCSP objects ";
                    if(debug)
                    System.out.println(mes);

                    throw new OCSPException(mes);

                }

                if(debug)
                    System.out.println("RESPONDER authorised (ocspSigning ExtendedKeyUsage)");

            }
            catch (Exception e) {
                String mes = "Error decoding the request: " + e.getMessage();
                if(debug)
                System.out.println(mes);
                throw new OCSPException(mes);
            }

            if(debug)
                System.out.println("Response: ProducedAt: " +
                               basicResponse.getResponseData().getProducedAt());

            basicResponse.getResponseData().getResponderId();

            //single responses in the basic OCSP object
            SingleResp[] singleResponses = basicResponse.getResponseData().
                getResponses();

            int responses = singleResponses.length;
            if(debug)
                System.out.println("Response: there are responses: " +
                               responses);
            
            if (responses == 0) {
                String mes = "There is no response to your request";
                if(debug)
                System.out.println(mes);

                throw new OCSPException(mes);
            }

            //it's been verified (signature and responder) so we can proceed to the organising of the response Data
            //and to passing it from ASN to humanly-manageable values

            for (int j = 0; j < responses; j++) {

                SingleResp sResp = singleResponses[j];
                String status_ = "GOOD";
                Object certStatus = null;
                int st = 0;
                try {
                    //this can be null when the status is good
                    certStatus = sResp.getCertStatus();

                    if (certStatus.getClass().
                        equals(Class.forName(
                            "org.bouncycastle.ocsp.UnknownStatus"))) {
                        status_ = "UNKNOWN";
                        st = 2;
                    }
                    //if it is revoked we put the reason for revocation and the time of revocation
                    if (certStatus.getClass().
                        equals(Class.forName(
                            "org.bouncycastle.ocsp.RevokedStatus"))) {
                        status_ = "REVOKED";
                        st = 1;
                        RevokedStatus revStatus = (RevokedStatus) certStatus;
                        if (revStatus.hasRevocationReason()) {
                            status_ += ". Reason= " +
                                revStatus.getRevocationReason() +
                                ". Time: " + revStatus.getRevocationTime();
                        }
                    }
                    //if good, no extra information
                }
                catch (Exception e) {
                    // the status stays GOOD
                }
                String message = "";
                message += "STATUS: " + status_ + "\r\n";

                // when this SingleResponse was valid
                message += "This Update: " + singleResponses[j].getThisUpdate() +
                    "\r\n";

                if (debug)
                    System.out.println(message);

                //when the following update will be available for this single Response
                Date nxUpdate = singleResponses[j].getNextUpdate();
                if(nxUpdate!=null) {
                    message += "Next Update: " + nxUpdate + "\r\n";
                    if (debug)
                        System.out.println("Response: Next Update: " + nxUpdate);
                    Date tN = new Date();
                    if (nxUpdate.before(tN)){
                        message += "WARNING: Next Update indicates that status may have already changed!" + "\r\n";
                        if (debug)
                            System.out.println("Response: WARNING: Next Update indicates that status may have already changed!");
                    }
                }

                if (debug)
                    System.out.println("Response: SingleExtensions:");

                //getting the extension for this singleResponse
                X509Extensions singleExtensions = singleResponses[j].
                    getSingleExtensions();

                //if there are singleResponseExtensions, print them out
                if (singleExtensions != null) {
                    for (Enumeration e = singleExtensions.oids();
                         e.hasMoreElements(); ) {
                        String oid = (String) e.nextElement();
                        message += "SingleExtensions: " + oid + "\r\n";
                        if (debug)
                            System.out.println(oid);
                    }
                }

                //present the OIDs related to the CertId (getHashAlgoOID - getIssuerKeyHash - etc...)
                CertificateID cID = singleResponses[j].getCertID();

                message += "CI. HashAlgOID: " + cID.getHashAlgOID() + "\r\n";
                message += "CI. SerialNumber: " + cID.getSerialNumber() + "\r\n";
                message += "CI. IssuerNameHash: " +
                    bytesToColonHex(cID.getIssuerNameHash()) + "\r\n";
                message += "CI. IssuerKeyHash: " +
                    bytesToColonHex(cID.getIssuerKeyHash()) + "\r\n";

                //begin outputting FINAL data of single response

                statusCodes[assignedRow][j] = st;
                statusTexts[assignedRow][j] = status_;
                responseSummaries[assignedRow][j] = message;
                this.singleResponses[assignedRow][j] = sResp;

                //outputs
                statusCodesByIndex[j] = st;
                statusTextsByIndex[j] = status_;
                summariesByIndex[j] = message;
                singleResponsesByIndex[j] = sResp;

            }

            if(debug)
                System.out.println("Response: ResponseExtensions:");

            X509Extensions extensions = basicResponse.getResponseData().
                getResponseExtensions();

            if (extensions != null) {
                for (Enumeration e = extensions.oids();
                     e.hasMoreElements(); ) {

                    Object oid = e.nextElement();
                    if(debug)
                        System.out.println(oid);

                }
            }

        }

        catch (OCSPException e) {
            throw new OCSPException("Error verifying the signature: " +
                                    e.getMessage());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new OCSPException(ex.getMessage());
        }
    }

    //extracts text Representations from byte arrays
    static String bytesToColonHex(byte[] bs) {
        String res = "";
        for (int i = 0; i < bs.length; i++) {
            int bb = bs[i];

            if (bb > 0)
                res += Integer.toHexString(bb) + ":";
            else {
                res += Integer.toHexString(bb & 0xff) + ":";
            }

        }
        res = res.substring(0, res.length() - 1);
        return res;
    }

}
