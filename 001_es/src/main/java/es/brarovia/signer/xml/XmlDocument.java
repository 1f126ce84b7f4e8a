/*
 * Parses an XML document into a DOM, signs it with XAdES using a certificate and key from a
 * PKCS#11 session, the browser or a PKCS#12 store, and then serializes or verifies it. docXML is
 * the shared state: load fills it, sign replaces it with the signed result, and save and
 * toByteArray write it out. verify checks the last ds:Signature in it, and loads the IN file first
 * if nothing is loaded. Settings such as IN, PKCS, KEY_PKCS, TS_URL and VALIDATE_PKI come from
 * getSignatureProperty.
 */
package es.brarovia.signer.xml;

import com.sun.org.apache.xpath.internal.XPathAPI;

import es.brarovia.signer.BrowserCertificateSource;
import es.brarovia.signer.BrowserPrivateKeySource;
import es.brarovia.signer.DatosCertificado;
import es.brarovia.signer.Document;
import es.brarovia.signer.Messages;
import es.brarovia.signer.Pkcs11CertificateSource;
import es.brarovia.signer.Pkcs11PrivateKeySource;
import es.brarovia.signer.Pkcs12CertificateSource;
import es.brarovia.signer.Pkcs12PrivateKeySource;
import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.Pkcs11AccessException;
import es.brarovia.signer.exception.Pkcs11CloseException;
import es.brarovia.signer.exception.Pkcs11SignException;
import es.brarovia.signer.exception.Pkcs12SignException;
import es.brarovia.signer.exception.SignatureNotFoundException;
import es.brarovia.signer.exception.SignerException;
import es.mityc.firmaJava.configuracion.Configuracion;
import es.mityc.firmaJava.configuracion.EnumFormatoFirma;
import es.mityc.firmaJava.libreria.xades.FirmaXML;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xerces.impl.dv.util.Base64;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureException;
import org.apache.xml.security.transforms.TransformationException;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlDocument extends Document {
	
	static {
		// Runs once when the class loads, so the XML Security library is ready before any
		// XMLSignature or Transforms object is built.
		org.apache.xml.security.Init.init();	
	}
	
	private static final Logger log = Logger.getLogger(XmlDocument.class);
	
	/**
	 * Null until load runs; sign replaces it with the signed document.
	 */
	org.w3c.dom.Document docXML; 
		
	/**
	 * Signs doc with XAdES and stores the signed document that comes back in docXML.
	 */
	private void firmaConXades (X509Certificate cert, PrivateKey key, org.w3c.dom.Document doc) throws Exception  {

		
		Configuracion configuracion = new Configuracion();
		
		configuracion.setValor("validarXadesSchema","http://uri.etsi.org/01903/v1.3.2#, http://uri.etsi.org/01903/v1.2.2#");
		
		configuracion.setValor("xmlNodeToSign","<root>");
		
		/**
		 * Prefijo "ds" para el namespace de la firma
		 */
		configuracion.setValor("xmlns","ds");
		configuracion.setValor("signatureNodeId","Signature");
		configuracion.setValor("signedInfoNodeId","Signature-SignedInfo");
		
		// A non-empty TS_URL selects XAdES-T, which adds a SHA-1 time stamp from that server; a
		// null or empty TS_URL leaves the format unset here.
		if (getSignatureProperty("TS_URL") != null && !"".equals(getSignatureProperty("TS_URL"))) {
			configuracion.setFormatoXades(EnumFormatoFirma.XAdES_T);
			configuracion.setValor("timeStampServerURL", getSignatureProperty("TS_URL"));
			configuracion.setValor("timeStampHashAlg","SHA-1");
		}
		
		FirmaXML firma = new FirmaXML(configuracion);
		docXML = firma.signDoc(key,cert,doc,".");
		
	}
	
	/**
	 * Appends an RSA Signature element to the root of docXML and signs the whole document through
	 * the reference with URI "".
	 */
	private void firmaConXmlSignature (X509Certificate cert, PrivateKey key) 
	throws XMLSecurityException, DOMException, TransformationException, XMLSignatureException {
		XMLSignature sig = new XMLSignature(docXML, "",XMLSignature.ALGO_ID_SIGNATURE_RSA);
		Element root = docXML.getDocumentElement();
		root.appendChild(sig.getElement());
	
		/*
		 * 	Añadir las transformaciones:
		 *	1.- La firma va dentro del documento. Enveloped
		 *	2.- Conversión canónica.
		 *	El orden importa!!!
		 * */

		Transforms transforms = new Transforms(docXML);
		// The enveloped transform goes first because the Signature element sits inside the signed
		// content and must be removed before canonicalizing and digesting.
		transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
		transforms.addTransform(Transforms.TRANSFORM_C14N_WITH_COMMENTS);
		sig.addDocument("", transforms, org.apache.xml.security.utils.Constants.ALGO_ID_DIGEST_SHA1);
					
		
		sig.addKeyInfo(cert);
		sig.addKeyInfo(cert.getPublicKey());
		sig.sign(key);
		
	}

	/**
	 * Always throws SignatureNotFoundException with the not-implemented message.
	 */
	@Override
	public byte[] getSignature() throws SignatureNotFoundException {
		throw new SignatureNotFoundException(Messages.getString("error.notimplemented")); 		
	}
	
	/**
	 * Parses the file named by IN with a namespace-aware parser, which the ds-prefixed XPath in
	 * verify needs; a missing IN or any parser failure becomes an AccessException.
	 */
	@Override
	public void load () throws AccessException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    dbf.setNamespaceAware(true);
	    try { 
	        // External entities and external DTD loading are turned off, so parsing reads nothing
	        // outside the input.
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        db.setErrorHandler(new org.apache.xml.security.utils.IgnoreAllErrorHandler());
	        docXML = db.parse(new File(getSignatureProperty("IN")));         
	    } catch (Exception e) {
	    	throw new AccessException(Messages.getString("error.xml.access.load") + " [" + e.getMessage()+"]",e);
	    }
	}

	
	
	/**
	 * Uses the same parser setup as load(), but reads the given bytes instead of the IN file.
	 */
	@Override
	public void load (byte [] bytes) throws AccessException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    dbf.setNamespaceAware(true);
	    try { 
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        db.setErrorHandler(new org.apache.xml.security.utils.IgnoreAllErrorHandler());
	        docXML = db.parse(new ByteArrayInputStream(bytes));
	    } catch (Exception e) {
	    	throw new AccessException(Messages.getString("error.xml.access.load") + e.getMessage(),e);
	    }
	}
	
	/**
	 * Serializes docXML into a new output buffer before calling the inherited saveOutputFile; a
	 * failure closing the returned stream is only logged.
	 */
	@Override
	public void save() throws AccessException {
		
		setOutput(new ByteArrayOutputStream());
		
		XMLUtils.outputDOM(docXML,getOutput()) ;

		OutputStream out = null;
		try { 
			out = saveOutputFile();
		} catch (IOException ex) {
			throw new AccessException(Messages.getString("error.xml.access.save") + ex.getMessage(),ex);
		} finally {
			if (out != null) {
				try {out.close();} catch(IOException e) {log.debug("Error cerrando fichero.");}
			}
		}
	}
	
	/**
	 * Builds the certificate and key sources for the mode, reads the certificate and private key,
	 * and signs docXML with XAdES. In PKCS#11 mode the session is opened first because both
	 * sources use pkcs11Session, and the finally block closes it.
	 */
	@Override
	public void sign () throws SignerException {
		DatosCertificado certificado;
		X509Certificate cert = null;
		PrivateKey key = null;
		
		try {

			if (isPKCS11()) {
				openPKCS11();
				setCertSource(new Pkcs11CertificateSource(pkcs11Session, getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS"), isExpirationAllowed()));
				// The key is looked up by the label of the certificate just found, so the
				// certificate source must be set first.
				setKeySource(new Pkcs11PrivateKeySource (pkcs11Session, getSignatureProperty("PKCS"),getSignatureProperty("KEY_PKCS"),this.getCertSource().getCertificate().getX509pkcert().getLabel().toString(),true));
				initProvider();
				certificado = getCertSource().getCertificate();
				cert = certificado.getX509cert();
				key  = getKeySource().getDatosClavePrivada().getPrivateKey();
			} else {
				initProvider();
				if (isCertFromBrowser()) {
					setCertSource(new BrowserCertificateSource(getSignatureProperty("CERT_ID"), isExpirationAllowed()));
					setKeySource(new BrowserPrivateKeySource(getSignatureProperty("CERT_ID"), getSignatureProperty("KEY_PKCS")));
				} else {
					setCertSource(new Pkcs12CertificateSource (getSignatureProperty("PKCS"),getSignatureProperty("KEY_PKCS"), isExpirationAllowed()));
					setKeySource(new Pkcs12PrivateKeySource (getSignatureProperty("PKCS"),getSignatureProperty("KEY_PKCS")));
				}
				certificado = getCertSource().getCertificate();
				cert = certificado.getX509cert();
				key  = getKeySource().getDatosClavePrivada().getPrivateKey();
			}
			
			firmaConXades(cert,key, docXML);
		} catch (XMLSecurityException e) {
			if (isPKCS11()) {
				throw new Pkcs11SignException(Messages.getString("error.pkcs11.sign") + e.getMessage(),e);
			} else {
				throw new Pkcs12SignException(Messages.getString("error.pkcs12.sign") + e.getMessage(),e);
			}
		} catch (Exception ex) {
			throw new Pkcs11AccessException(Messages.getString("error.pkcs11.access") + ex.getMessage(),ex);
		} finally {
			// An exception from closing replaces any exception already leaving the try block.
			try {
				if (isPKCS11()) {
					closePKCS11();
				}
			} catch (Exception ex) {
				throw new Pkcs11CloseException(Messages.getString("error.pkcs11.close") + ex.getMessage(),ex);
			}
		}		
	}

	/**
	 * Each call replaces the output buffer with a fresh serialization of docXML.
	 */
	@Override
	public byte[] toByteArray() {
		setOutput(new ByteArrayOutputStream());
		XMLUtils.outputDOM(docXML,getOutput()) ;	
		log.debug("XML convertido en bytes - OK.");
		return getOutput().toByteArray();
	}
	
	/**
	 * Verifies the last signature against the certificate in its own KeyInfo, optionally checks
	 * that certificate with the PKI web service, then runs checkOCSP. The returned text is strb,
	 * which is passed to checkOCSP and appendEstadoFirmaYCertificado.
	 */
	@Override
	public String verify () throws SignerException {
		if (docXML == null) {
			load();
		}
		StringBuffer strb = new StringBuffer();
		
		log.debug("Verificando la firma...");
		XMLSignature signature = null;
		X509Certificate cert = null;
		
		boolean firmaVerificada = false;
		// Stays true when VALIDATE_PKI is not "true" or the signature fails, so in those cases
		// checkOCSP receives true.
		boolean certificadoValido = true;
		
		try {
			Element nscontext = XMLUtils.createDSctx(docXML, "ds", Constants.SignatureSpecNS);
			NodeList signatureElems = XPathAPI.selectNodeList(docXML,"//ds:Signature", nscontext);
			
			// With three signatures, item(2) is checked; with none, item(-1) returns null and
			// SignatureNotFoundException is thrown.
			Element sigElement = (Element) signatureElems.item(signatureElems.getLength() - 1);
			if (sigElement == null) {
				throw new SignatureNotFoundException(Messages.getString("error.signature.notfound")); 					
			}
			 
			signature = new XMLSignature(sigElement, "");
			cert  = signature.getKeyInfo().getX509Certificate();
			// This shows the document matches the key of the embedded certificate; trust in that
			// certificate is left to the PKI and OCSP steps.
			firmaVerificada = signature.checkSignatureValue(cert);
			
			
			if ((firmaVerificada) && (getSignatureProperty("VALIDATE_PKI")!=null && "true".equalsIgnoreCase(getSignatureProperty("VALIDATE_PKI")))) {
				// Set to false before the call, so if the provider throws, the status appended in
				// finally reports the certificate as invalid; the certificate is sent as Base64 of
				// its DER encoding.
				certificadoValido = false;
				String certificado = Base64.encode(cert.getEncoded()); // Encode en formato X509
				certificadoValido = getGvaServicesProvider().verificaCertificadoContraGVA(certificado);		
			}
			certificadoValido = checkOCSP(strb, certificadoValido, firmaVerificada, cert);
		} catch (TransformerException e) {
			e.printStackTrace();
			certificadoValido = false;
			throw new AccessException(Messages.getString("error.xml.access.load") + e.getMessage(),e);
		} catch (XMLSignatureException e) {
			e.printStackTrace();
			firmaVerificada = false;
			certificadoValido = false;
			throw new AccessException(Messages.getString("error.xml.verify.signature") + e.getMessage(),e);
		} catch (XMLSecurityException e) {
			e.printStackTrace();
			certificadoValido = false;
			throw new AccessException(Messages.getString("error.xml.verify.format") + e.getMessage(),e);				
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
			certificadoValido = false;
			e.printStackTrace();
		} finally {
			// Runs on every path, including when an exception propagates and strb is not returned.
			appendEstadoFirmaYCertificado(strb, firmaVerificada, certificadoValido);
		}
		return strb.toString();
	}
}
