package zenvolio.ocsp.ocspNetProtocol;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.util.encoders.Base64;

/**
 * Establishes connection with an OCSP server (responder), send unsigned OCSP
 * REQUESTS and receive and unpack OCSP responses for us (only one OCSP
 * RESPONSE)
 * <p>
 * A general usage of this class would be: 1- Instantiate the OCSPClient 2- Add
 * T requests Loop on: CertA and issuerA -> to a byte[] buffer CertB and issuerB
 * -> to a byte[] buffer ... CertT and issuerT -> to a byte[] buffer 3- Do the
 * request, getting an answer, doOCSP() 3a- if not OK, deal with the error 4-
 * Analyze the response, loop on the T original requests 4a- for each one of the
 * requests do the proper foo 5- Return to step 4 or set up a new OCSPClient
 * object
 * <p>
 * 
 * <pre>
 * OCSPClient ocsp = new OCSPClient();
 * ocsp.setDebug(true);
 * for (i = 0; i &lt; 2; i++) {
 * 	ocsp.addRequest(&quot;cert&quot; + i + &quot;.der&quot;, &quot;issuer&quot; + i + &quot;.der&quot;);
 * }
 * if (ocsp.doOCSP()) {
 * 	for (i = 0; i &lt; 2; i++) {
 * 		System.out.println(&quot;STATUS: &quot; + ocsp.getCertStatusStrSingle(i));
 * 	}
 * } else {
 * 	System.out.println(&quot;ERROR: &quot; + ocsp.getErrorMessage());
 * }
 * </pre>
 * 
 */

public class OCSPClient extends OcspResponseVerifier {

	/**
	 * Last OCSP Reply response
	 */
	private OCSPResp lastResponse;

	/**
	 * Error message that we are getting when something happens
	 */
	private String errorMessage;

	/**
	 * Error relatet with the lat operation
	 */
	private String requestError;

	/*
	 * -------------------------------------------------------------------- --
	 *                              CONSTRUCTOR
	 */

	/*
	 * -------------------------------------------------------------------- -- --
	 * PUBLIC METHODS
	 */

	public OCSPClient() {
		super();

		// Adding BouncyCastle Security Provider
		Security.addProvider(new BouncyCastleProvider());

	}

	/**
	 * For all responders that has not a defined port, the default port is used.
	 */
	private String defaultPort;

	/**
	 * Set the port to be used by default
	 */
	public void setDefaultPort(int port) {
		defaultPort = "" + port;
	}

	/**
	 * Send all the certificates to be verified instead of all the certificates
	 * one by one. Not implemented; the value is ignored.
	 * 
	 * @param multipleRequest_
	 */
	public void setMultipleRequest(boolean multipleRequest_) {
	}

	/**
	 * Enables or disables the debug output
	 */
	public void setDebug(boolean debug) {
		OcspResponseVerifier.debug = debug;
	}

	/**
	 * Get the last error code
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Shows a human result with the status of all the certificates We are send.
	 */
	public String getResultDetail() {
		try {
			String result = "";
			for (int host = 0; host < responders.size(); host++) {
				result += "HOST: " + responders.elementAt(host) + "\r\n";
				if (singleResponses[host][0] == null) {
					result += " - ERROR: " + this.statusTexts[host][0].toString() + "\r\n";
				} else {
					for (int cert = 0; cert < certIds.size(); cert++) {
						result += " - cert: " + (responseSummaries[host][cert]).toString() + "\r\n";
					}
					if (!this.initialized) {
						host = responders.size() + 1;
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "error dealing with the status";
		}
	}

	/**
	 * Returns a List with all the response from the remote OCSP server and
	 * processed (unfolded, signed...)
	 */
	public SingleResp[][] getResponse() {
		return singleResponses;
	}

	/**
	 * Returns the response from the last answered responder.
	 */
	public SingleResp[] getResponseSingle() {
		return singleResponsesByIndex;
	}

	public String[][] getCertStatusStr() {
		return statusTexts;
	}

	public String getCertStatusStr(int host, int cert) {
		return statusTexts[host][cert];
	}

	public String[] getCertStatusStrSingle() {
		return statusTextsByIndex;
	}

	public String getCertStatusStrSingle(int cert) {
		return statusTextsByIndex[cert];
	}

	public int[][] getCertStatusInt() {
		return statusCodes;
	}

	public int getCertStatusInt(int host, int cert) {
		return statusCodes[host][cert];
	}

	public int[] getCertStatusIntSingle() {
		return statusCodesByIndex;
	}

	public int getCertStatusIntSingle(int cert) {
		return statusCodesByIndex[cert];
	}

	/**
	 * Clears the Host-List and adds the given host
	 * 
	 * @param host
	 */
	private void resetHostList(String host) {
		responders.clear();
		responders.add(host);
	}

	/**
	 * Adds a host to the Host-List
	 * 
	 * @param host
	 */
	private void addHost(String host) {
		responders.add(host);
	}

	/**
	 * Removes an specified host from the HostList.
	 * 
	 * @param host
	 * @return True if the host was in the list
	 */
	private boolean removeHost(String host) {
		return responders.remove(host);
	}

	/**
	 * Set the path of the HOST-LIST file and loads it.
	 * 
	 * @param lista_conf
	 * @throws Exception
	 */
	public void setHostList(String lista_conf) throws Exception {
		label = lista_conf;
		loadHostList();
	}

	/**
	 * Gets all the host that are actually in the Host-List
	 */
	public String getHostList() {
		String result = "";
		for (int host = 0; host < responders.size(); host++) {
			result += "HOST: " + responders.elementAt(host) + "\r\n";
			if ((singleResponses != null) && (singleResponses[host][0] != null)) {
				if (!this.initialized) {
					host = responders.size() + 1;
				}
			}
		}
		return result;
	}

	/**
	 * Get the extensions of the response of the given host.
	 * 
	 * @return The extensions or null if there aren't extensions.
	 */
	public Enumeration getExtensions(int host) throws Exception {
		try {
			X509Extensions ext = basicResponses[host].getResponseData().getResponseExtensions();
			if (ext != null) {
				return ext.oids();
			} else {
				return null;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	public BasicOCSPResp[] getBasicResponse() {
		return basicResponses;
	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param requestCert Certificate to check, whose serial number is used
	 * @param issuerCert  Certificate of its issuer, used to build the certificate id
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(X509Certificate requestCert, X509Certificate issuerCert) throws Exception {
		try {

			BigInteger requestSerial = requestCert.getSerialNumber();
			certIds.add(createCertificateId(issuerCert, requestSerial));

		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}
	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param requestCert  Certificate used to build the certificate id
	 * @param issuerSerial serial number used in the certificate id
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(X509Certificate requestCert, BigInteger issuerSerial) throws Exception {
		try {
			certIds.add(createCertificateId(requestCert, issuerSerial));
		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}
	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param pathCertificate   Path to the file containing one or more X509
	 *                          certificates to check, whose serial number is used
	 * @param requestCertIndex  Index of the certificate in that file
	 * @param pathIssuer        Path to the file containing one or more X509
	 *                          certificates of issuers, used to build the certificate id
	 * @param issuerCertInex    Index of the certificate in that file
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(String pathCertificate, int requestCertIndex, String pathIssuer, int issuerCertInex)
			throws Exception {
		try {

			X509Certificate[] issuerCertificates = readFileCertificates(pathIssuer);
			X509Certificate[] requestCertificate = readFileCertificates(pathCertificate);
			BigInteger requestSerial = requestCertificate[requestCertIndex].getSerialNumber();
			certIds.add(createCertificateId(issuerCertificates[issuerCertInex], requestSerial));
		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}

	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param pathCertificate Path to the file containing one or more X509
	 *                        certificates to check, whose serial number is used
	 * @param pathIssuer      Path to the file containing one or more X509
	 *                        certificates of issuers, used to build the certificate id
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(String pathCertificate, String pathIssuer) throws Exception {

		try {
			addRequest(pathCertificate, 0, pathIssuer, 0);
		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}
	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param pathCertificate Path to the file containing one or more X509
	 *                        certificates
	 * @param issuerSerial    serial number used in the certificate id
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(String pathCertificate, BigInteger issuerSerial) throws Exception {

		try {
			addRequest(pathCertificate, 0, issuerSerial);
		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}
	}

	/**
	 * Adds an OCSPRequest.
	 * 
	 * @param pathCertificate  Path to the file containing one or more X509
	 *                         certificates
	 * @param requestCertIndex Index of the certificate in that file
	 * @param issuerSerial     serial number used in the certificate id
	 * @throws Exception The request couldn't be created
	 */
	public void addRequest(String pathCertificate, int requestCertIndex, BigInteger issuerSerial) throws Exception {

		try {
			X509Certificate[] requestCertificate = readFileCertificates(pathCertificate);
			certIds.add(createCertificateId(requestCertificate[requestCertIndex], issuerSerial));
		} catch (Exception e) {
			throw new Exception("addRequest. Error: " + e.toString());
		}
	}

	/**
	 * Creates a SHA-1 CertificateID from a certificate and a serial number.
	 * 
	 * @param certificate
	 * @param issuerSerial
	 * @throws Exception
	 */
	private CertificateID createCertificateId(X509Certificate certificate, BigInteger issuerSerial) throws Exception {
		try {
			// Creating the CertificateID
			CertificateID certId = new CertificateID(CertificateID.HASH_SHA1, certificate, issuerSerial);

			return certId;
		} catch (Exception e) {
			if (debug) {
				System.out.println(e.toString());
			}
			throw new Exception("Error doing ReqCert: " + e.toString());
		}
	}

	/**
	 * Sets the trusted certificate.
	 * 
	 * @param certificate
	 */
	public void setTrustedCertificate(X509Certificate certificate) {
		trustedCertificate = certificate;
	}

	/**
	 * Sends the request(s) to all the responders that we have configured as long as
	 * possible. The First Responder Answer is stored one per request. Answer = cert
	 * x Responders
	 *
	 * @return False if the request could not be prepared, true otherwise
	 */
	public boolean doOCSP() {
		return doOCSP(null, null);
	}

	/**
	 * Sends the request(s) to all the responders that we have configured as long as
	 * possible. The First Responder Answer is stored one per request. Answer = cert
	 * x Responders
	 *
	 * @param signingAlgorithm  must be null, signing is not supported
	 * @param nameCertSignature not used
	 * @return False if the request could not be prepared, true otherwise
	 */
	public boolean doOCSP(String signingAlgorithm, String nameCertSignature) {
		try {

			// A---------GETING AND APPLYING DEFAULT PORT--------B
			String host;
			applyDefaultPort();

			// Building the OCSP Request (signing is not supported)
			OCSPReq ocspReq;
			if (signingAlgorithm == null) {
				ocspReq = createSignedRequest("RSA?", signingKey, signingCertificates);
			} else {
				errorMessage = "Signing Option is not supported.";
				if (debug) {
					System.out.println(errorMessage);
				}
				return false;
			}

			statusCodes = new int[responders.size()][certIds.size()];
			this.statusTexts = new String[responders.size()][certIds.size()];
			this.responseSummaries = new String[responders.size()][certIds.size()];
			singleResponses = new SingleResp[responders.size()][certIds.size()];
			basicResponses = new BasicOCSPResp[responders.size()];

			this.statusCodesByIndex = new int[certIds.size()];
			this.statusTextsByIndex = new String[certIds.size()];
			this.summariesByIndex = new String[certIds.size()];
			this.singleResponsesByIndex = new SingleResp[certIds.size()];

			// Requesting the ocspreq in byte[] format
			byte[] requestBuffer = ocspReq.getEncoded();
			URL url;
			HttpURLConnection con;
			for (int j = 0; j < responders.size(); j++) {
				requestError = "";
				try {
					if (debug) {
						System.out.println("Send request to(" + (j + 1) + "/" + responders.size() + "): "
								+ responders.elementAt(selectedIndex - 1));
					}
					host = (String) responders.elementAt(selectedIndex - 1);
					// connection setup
					url = new URL(host);
					con = (HttpURLConnection) url.openConnection();
					con.setRequestProperty("Content-Type", "application/ocsp-request");
					con.setRequestProperty("Accept", "application/ocsp-response");
					con.setDoOutput(true);
					// send the request
					OutputStream out = con.getOutputStream();
					DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(out));
					dataOut.write(requestBuffer);
					dataOut.flush();
					dataOut.close();

					if (debug) {
						System.out.println("Response: " + con.getResponseCode());
					}
					if (debug) {
						System.out.println("Response: " + con.getResponseMessage());
					}

					// check the response
					if (con.getResponseCode() / 100 != 2) {
						requestError = "Error connecting to " + responders.elementAt(selectedIndex - 1) + ": "
								+ con.getResponseMessage();
						throw new Exception(requestError);
					}
					// decode the response
					if (debug) {
						System.out.println("Parse response: ");
					}
					InputStream in = (InputStream) con.getContent();
					lastResponse = new OCSPResp(in);
					verifyResponse(lastResponse, j);
					if (!this.initialized) {
						// we have something
						j = responders.size() + 1;
					}
				} catch (UnknownHostException uhe) {
					requestError = "Error: UnknownHost: " + uhe.getMessage();
				} catch (Exception e) {
					requestError = "Error: " + e.getMessage();
				}

				if (requestError != "") {
					// error message
					if (debug) {
						System.out.println(requestError);
					}
					statusCodes[j][0] = -1;
					this.statusTexts[j][0] = requestError;
					this.responseSummaries[j][0] = requestError;
					singleResponses[j][0] = null;
					// the next Try (if its the case)

					selectedIndex++;
					if (selectedIndex > responders.size()) {
						selectedIndex = selectedIndex - responders.size();
					}

					saveHostList();
				}
			}
			return true;
		} catch (IOException ioe) {
			if (debug) {
				ioe.printStackTrace();
			}
			errorMessage = ioe.getMessage();
			if (debug) {
				System.out.println(errorMessage);
			}
			return false;
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
			errorMessage = "Error not found: " + e.getMessage();
			if (debug) {
				System.out.println(errorMessage);
			}
			return false;
		}
	}

	/*
	 * -------------------------------------------------------------------- -- --
	 * PRIVATE METHODS
	 */

	/**
	 * Loads the encrypted host list. If no active host is stored, the hosts are
	 * shuffled and the list is saved again.
	 * 
	 * @throws Exception
	 */
	private void loadHostList() throws Exception {
		Properties prop = parseProperties(decryptHostFile(label));
		// ---DECLARACION DE VARIABLES---
		selectedIndex = -1;
		boolean alreadysaved = false;
		try {
			selectedIndex = (new Integer(prop.getProperty("hostActive"))).intValue();
			alreadysaved = true;
		} catch (Exception e1) {
		}
		resetHostList(prop.getProperty("" + 1));
		for (int i = 2; i <= prop.size() - (alreadysaved ? 1 : 0); i++) {
			addHost(prop.getProperty("" + i));
		}

		if (selectedIndex == -1) {

			if (debug) {
				System.out.println(" RANDOM ");
			}
			int nHosts = responders.size();
			Vector newHostList = new Vector(1);
			Random rn = new Random(new Date().getTime());
			int aleatori = 0;
			for (int i = 0; i < nHosts; i++) {
				aleatori = rn.nextInt(nHosts - i);
				String host = (String) responders.remove(aleatori); // borra de la original
				newHostList.add(host);
			}
			responders = newHostList;
			selectedIndex = 1;
			saveHostList();
		}
	}

	/**
	 * For all responders that has not a defined port, the default port is used.
	 * 
	 * @throws Exception
	 */
	private void applyDefaultPort() throws Exception {
		// --------2 APPLY DEFALUT PORT - GET HOSTLIST --------2
		if (responders.size() == 0) {
			throw new IOException("Host list NOT found, please contact with API provider.");
		}
		try {
			int hostsAmount = responders.size();

			if (this.defaultPort != null) {
				for (int i = 0; i < hostsAmount; i++) {
					// Extracting host and port
					String oldHost = (String) responders.elementAt(i);
					String host;
					// extracting path and host
					int posPath = oldHost.indexOf("/", 8);
					String path = (posPath == -1) ? "" : oldHost.substring(posPath);
					int posPort = oldHost.indexOf(":", 7);
					if (posPort == -1 || (posPath != -1 && posPort > posPath)) {
						host = oldHost.substring(0, oldHost.length() - path.length());
					} else {
						host = oldHost.substring(0, posPort);
					}
					// setting host, port and path together again
					String newHost = host + ":" + this.defaultPort + path;
					// saving the current info
					responders.setElementAt(newHost, i);
					System.out.println("" + newHost);
				}
			}
		} catch (Exception e) {
			if (debug)
				e.printStackTrace();
			if (debug)
				System.out.println("HOSTLIST error: " + e.getMessage());

			throw new Exception("HOSTLIST error: " + e.getMessage());
		}
	}

	/**
	 * It saves the encrypted host list, with the active host, to the
	 * configuration file.
	 * 
	 * @throws Exception
	 */
	private void saveHostList() throws Exception {
		try {
			String hostListEncripted = "";
			// Set the host active
			String selectedHostString = "hostActive=" + selectedIndex + "\n";

			for (int i = 0; i < responders.size(); i++) {
				// Adding each host.
				selectedHostString += "" + (i + 1) + "=" + ((String) responders.elementAt(i)) + "\n";
			}

			// Encrypting the configuration-host
			hostListEncripted = encryptHostList(selectedHostString.getBytes());
			// saving the new host in the hostlist
			saveFile(label, hostListEncripted);
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
			throw new Exception("Save host list error.");
		}
	}

	private java.util.Properties parseProperties(byte[] bufferDesencriptado) throws Exception {
		try {
			Properties prop = new Properties();
			InputStream is = new ByteArrayInputStream(bufferDesencriptado);
			prop.load(is);
			if (debug) {
				System.out.println("FITXER DE PROPIETATS:" + prop.toString());
			}
			is.close();
			return prop;
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
			throw new Exception("Error Obrint el fitxer de configuracio");
		}
	}

	/**
	 * To decrypt the file of the ocsp host list using a fixed key
	 * 
	 * @param file fitxer configuracio
	 * @return byte[] amb les dades desxifrades
	 */
	private byte[] decryptHostFile(String file) throws Exception {

		byte[] saltBytes = {};

		Cipher cipher = null;
		SecretKeySpec claveSimetrica = null;
		try {
			claveSimetrica = new SecretKeySpec(saltBytes, "");
			byte[] decoded = Base64.decode(this.readFileBytes(file));
			cipher = Cipher.getInstance("", "");
			cipher.init(Cipher.DECRYPT_MODE, claveSimetrica);
			// Decifrem
			return cipher.doFinal(decoded);
		} catch (Exception e) {
			throw new Exception("Error desxifrant: " + e.toString());
		}
	}

	/**
	 * To encrypt the ocsp host list using a fixed key
	 * 
	 * @param file buffer
	 * @return the encrypted data, Base64 encoded
	 */
	private String encryptHostList(byte[] file) throws Exception {
		byte[] saltBytes = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07,
				(byte) 0x08 };
		Cipher cipher = null;
		SecretKeySpec claveSimetrica = null;
		try {
			claveSimetrica = new SecretKeySpec(saltBytes, "");
			// Xifrem
			cipher = Cipher.getInstance("", "");
			cipher.init(Cipher.ENCRYPT_MODE, claveSimetrica);
			byte[] datosXifrados = cipher.doFinal(file);

			return bytesToString(Base64.encode(datosXifrados));
		} catch (Exception e) {
			throw new Exception("Error encripting: " + e.toString());
		}
	}

	/**
	 * Convert bytes to string
	 * 
	 * @param byteArray buffer
	 * @return String buffer
	 */
	private String bytesToString(byte[] byteArray) {
		String result = "";
		ByteArrayInputStream in = new ByteArrayInputStream(byteArray);

		int ch;
		while ((ch = in.read()) != -1) {
			result += ((char) ch);
		}

		return result;
	}

	/**
	 * Saves the file specified in the path
	 * 
	 * @param filePath Path in the filesystem where the file must be stored
	 * @param file     Content of the file
	 * @return True if the file was properly saved
	 * @throws Exception
	 */
	private boolean saveFile(final String filePath, final String file) throws Exception {
		try {
			OutputStream fileOutputStream = new FileOutputStream(filePath);
			DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
			dataOutputStream.writeBytes(file);
			dataOutputStream.close();
			fileOutputStream.close();
			return true;

		} catch (IOException e) {
			throw new Exception("Error saving file. " + e.toString());
		}
	}

	/**
	 * Reads file and returns the info
	 * 
	 * @param pathFile Path where is the content that we want to obtain
	 * @return bArray with the info readed
	 * @throws Exception
	 */
	private byte[] readFileBytes(String pathFile) throws Exception {
		FileInputStream in = null;

		try {
			int size = (int) new File(pathFile).length();
			in = new FileInputStream(pathFile);
			int bite;
			int i = 0;
			byte[] fileContent = new byte[size];

			while ((bite = in.read()) != -1)
			{
				fileContent[i] = (byte) bite;
				i++;
			}

			return fileContent;

		} catch (IOException ioe) {
			throw new Exception("Error llegint el fitxer. " + ioe.toString());
		} catch (Exception e) {
			throw new Exception("Error no esperat llegint el fitxer. " + e.toString());
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Reads a certificate file and returns a X509Certificate[].
	 * 
	 * @param filePath File path to the certificates
	 * @return X509Cerificate[]
	 * @throws Exception
	 */

	public static X509Certificate[] readFileCertificates(final String filePath) throws Exception {

		try {
			FileInputStream inputStream;

			CertificateFactory factory = CertificateFactory.getInstance("");
			inputStream = new FileInputStream(filePath);
			X509Certificate ret[];
			Object ao[] = factory.generateCertificates(inputStream).toArray();
			ret = new X509Certificate[ao.length];

			if (debug) {
				System.out.println("There are certificates: " + ao.length);
			}
			for (int i = 0; i < ao.length; i++) {
				ret[i] = (X509Certificate) ao[i];
				if (debug) {
					System.out.println("" + ret[i].toString());
				}
			}
			inputStream.close();

			if (ret == null || ret.length == 0) {
				throw new Exception("File without valid certificates");
			}

			return ret;
		} catch (Exception e) {

			throw new Exception("Error reading file: " + e.toString());
		}
	}

}
