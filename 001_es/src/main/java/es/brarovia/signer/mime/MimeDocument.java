/*
 * Signs S/MIME content with a certificate and private key, and checks the signatures in it, as a
 * Document subclass. Loading copies the input (the file named by the IN property, or a byte array)
 * to a temporary file, checks that it parses as a multipart, and wraps that multipart in a body
 * part kept as mimeIn. sign() chooses a PKCS#11 token, the browser store or a PKCS#12 file for the
 * certificate and key, builds a SHA-256 signed multipart, keeps it as mimeOut and writes its bytes
 * to the inherited output. save() writes those bytes to the destination, then closes any PKCS#11
 * session and deletes the temporary file. verify() reads that same temporary file, so it works
 * only after a load and before save.
 */
package es.brarovia.signer.mime;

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
import es.brarovia.signer.exception.CertificateNotValidException;
import es.brarovia.signer.exception.Pkcs11CloseException;
import es.brarovia.signer.exception.Pkcs12SignException;
import es.brarovia.signer.exception.SignatureNotFoundException;
import es.brarovia.signer.exception.SignatureNotValidException;
import es.brarovia.signer.exception.SignerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.cert.CertStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;
import org.apache.xerces.impl.dv.util.Base64;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.smime.SMIMECapabilitiesAttribute;
import org.bouncycastle.asn1.smime.SMIMECapability;
import org.bouncycastle.asn1.smime.SMIMECapabilityVector;
import org.bouncycastle.asn1.smime.SMIMEEncryptionKeyPreferenceAttribute;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.mail.smime.SMIMESignedGenerator;

/**
 * <p>
 * SMIME document
 * </p>
 *
 */
public class MimeDocument extends Document {

	private static final Logger log = Logger.getLogger(MimeDocument.class);

	/**
	 * Test purposes: generates a test mime file.
	 * @param args not used
	 */
	public static void main(String[] args) {
		// Test helper that builds a message with a text part and an attached file. It writes only
		// the multipart, without the message headers, to a .mim file: boundary-delimited parts in
		// the shape that loadComun parses with MimeMultipart.
		Properties sessionProperties = new Properties();
		//Create a mail session
		Session session = Session.getInstance(sessionProperties, null);

		try
		{
			MimeMessage mime = new MimeMessage(session);
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart bp = new MimeBodyPart();
			bp.setContent("Texto texto","text/plain");
			MimeBodyPart bp2 = new MimeBodyPart();
			bp2.attachFile(new File("C:/proyectos/signer/src/test/resources/pdf/test.pdf"));
			mp.addBodyPart(bp);
			mp.addBodyPart(bp2);
			mime.setContent(mp);
			// Updates the part headers, such as the attachment's content type, before the
			// multipart is written out.
			mime.saveChanges();
			mp.writeTo( new FileOutputStream("C:/proyectos/signer/src/test/resources/mime/mime3.mim") );
			log.debug("Generado mime de pruebas");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log.error("Error generando mime de pruebas");
		}

	}

	/**
	 * Temporary copy of the latest loaded input. Both create methods set it in a finally block, so
	 * it is recorded even when the copy fails. verify() reads it and save() deletes it.
	 */
	private File ficheroInputTemporal = null;
	/**
	 * Set by loadComun and always a MimeBodyPart there; sign() casts it to MimeBodyPart.
	 */
	private MimePart mimeIn = null;
	/**
	 * Set by sign() to the MimeMessage holding the signed multipart.
	 */
	private MimePart mimeOut = null;

	/**
	 * Closes the session only in PKCS#11 mode, and wraps any failure with the message text
	 * appended.
	 */
	private void cierraPKCS11() throws Pkcs11CloseException
	{
		try{if(isPKCS11()){closePKCS11();}}catch(Exception ex){throw new Pkcs11CloseException(Messages.getString("error.pkcs11.close")+ex.getMessage(),ex);}
	}
	/**
	 * Creates a temporary file from input byte array.
	 * @param bytes array of bytes
	 * @return the temporary file with the input array of bytes
	 */
	private File createTempFileFromByteInput(byte[] bytes)
	{
		// The file name prefix comes from the current milliseconds and the suffix "mimesrc" has no
		// dot. deleteOnExit removes the file at JVM exit even if save never runs. An IOException
		// becomes an IllegalStateException, which load(byte[]) turns into an AccessException.
		File f = null;
		FileOutputStream fos = null;
		try
		{
			// temp file
			f = File.createTempFile(String.valueOf(System.currentTimeMillis()), "mimesrc");
			f.deleteOnExit();
			fos = new FileOutputStream(f);
			fos.write(bytes);
			fos.flush();
			fos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			try{if(fos!=null) fos.close();}catch(Exception ee){}
			throw new IllegalStateException(e);
		}
		finally
		{
			ficheroInputTemporal = f;
		}
		return f;
	}

	/**
	 * Create a temporal file from the file given by the IN property
	 * @return the new temporal file
	 */
	private File createTempFileFromFileInput() {

		File f = null;
		FileOutputStream fos = null;
		FileInputStream fis = null;

		try
		{
			// temp file
			f = File.createTempFile(String.valueOf(System.currentTimeMillis()), "mimesrc");
			f.deleteOnExit();
			fos = new FileOutputStream(f);
			fis = new FileInputStream(getSignatureProperty("IN"));

			// Copies from the current position, which is 0 for a fresh stream, for the file's size
			// in bytes.
			fis.getChannel().transferTo(fis.getChannel().position(), fis.getChannel().size(), fos.getChannel());
			fos.flush();
			fos.close();
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			try{if(fos!=null) fos.close();}catch(Exception ee){}
			try{if(fis!=null) fis.close();}catch(Exception eee){}
			// Wrapped unchecked; load() catches it and reports it as an AccessException.
			throw new IllegalStateException(e);

		}
		finally
		{
			ficheroInputTemporal = f;
		}

		return f;
	}


	/**
	 * Gets the mime to be signed
	 * @return the mime to be signed
	 */
	public MimePart getMimeIn() {
		return mimeIn;
	}

	/**
	 * Gets the signed mime
	 * @return the signed mime
	 */
	public MimePart getMimeOut() {
		return mimeOut;
	}

	/**
	 * No raw signature is available from this class; the signed message bytes come from
	 * toByteArray.
	 */
	@Override
	public byte[] getSignature() throws SignatureNotFoundException
	{
		throw new SignatureNotFoundException(Messages.getString("error.notimplemented"));
	}

	/**
	 * Loads the mime to be signed from the path given by the IN property
	 */
	@Override
	public void load() throws AccessException {

		try
		{
			log.debug("Obtenemos stream de entrada del mime a firmar");
			// The input is validated before any temporary copy is made, so an invalid path leaves
			// no temporary file behind.
			validaFicheroValido();
			File f = createTempFileFromFileInput();
			loadComun(f);
		}
		catch(Exception ex)
		{
			throw new AccessException(Messages.getString("error.mime.access.load")+ex.getMessage(),ex);
		}
	}

	@Override
	public void load(byte[] bytes) throws AccessException {

		try
		{
			// getCount makes the lazy MimeMultipart parse now. Bytes that are not a valid
			// multipart then fail here, before any temporary file is written.
			MimeMultipart m = new MimeMultipart( new ByteArrayDataSource(bytes, "multipart/mixed") );
			m.getCount();

			File f = createTempFileFromByteInput(bytes);
			loadComun(f);
		}
		catch(Exception ex)
		{
			throw new AccessException(Messages.getString("error.mime.access.load")+ex.getMessage(),ex);
		}
	}

	private void loadComun(File f) throws MessagingException
	{
		// The multipart reads from the temporary file through a FileDataSource, so the file must
		// stay until signing is done; save deletes it afterwards. Wrapping it in a MimeBodyPart
		// gives the generator the body part it signs.
		MimeMultipart mMsg = new MimeMultipart( new FileDataSource(f) );
		log.debug("Cargado objeto MimeMultipart");
		MimeBodyPart msg = new MimeBodyPart();
		msg.setContent(mMsg);
		// Fixes the transfer encoding header as binary, so the part is declared as carrying its
		// content unencoded.
		msg.setHeader("Content-Transfer-Encoding", "binary");
		log.debug("Cargado objeto MimeBodyPart");
		setMimeIn(msg);
	}

	@Override
	public void save() throws AccessException
	{
		OutputStream out = null;
		try {

    		// Writes whatever getOutput holds, so sign() must run first to produce the signed
    		// bytes.
    		out = dameStreamRutaOut();
			out.write(getOutput().toByteArray());
			out.flush();
			out.close();
			log.debug("Fichero escrito");
		} catch (Exception e) {
			e.printStackTrace();
			try{if(out!=null){out.flush();out.close();}}catch(Exception ee){log.debug("Error al cerrar el stream ");}
			throw new AccessException("Error al guardar el MIME firmado",e);
		}
		finally
		{
			// Runs on success and on failure. Once the temporary input is deleted here, a later
			// verify() has no file to read.
			try{cierraPKCS11();}catch(Exception e){throw new AccessException("Error al cerrar la sesion pkcs11",e);}
			if(ficheroInputTemporal!=null)ficheroInputTemporal.delete();
		}

	}

	/**
	 * Sets the mime part to be signed
	 * @param mimeIn the mime to be signed
	 */
	public void setMimeIn(MimePart mimeIn) {
		this.mimeIn = mimeIn;
	}

	/**
	 * set the signed mime part
	 * @param mimeOut the signed mime
	 */
	public void setMimeOut(MimePart mimeOut) {
		this.mimeOut = mimeOut;
	}

	@Override
	public void sign() throws SignerException
	{
		try
		{
			try
			{
				// Creamos las capacidades smime
				SMIMECapabilityVector caps = new SMIMECapabilityVector();

				// Advertised in a signed attribute, so recipients know which ciphers to use for
				// encrypted replies: triple DES, 128-bit RC2, DES, and a preference for signed
				// data.
				caps.addCapability(SMIMECapability.dES_EDE3_CBC);
				caps.addCapability(SMIMECapability.rC2_CBC, 128);
				caps.addCapability(SMIMECapability.dES_CBC);
				caps.addCapability(SMIMECapability.preferSignedData);
				log.debug("Creamos las capacidades smime");

				MimeMessage mime = null;

				X509Certificate origCert = null;
				PrivateKey privateKey = null;

				//Process Certs
				if(isPKCS11())
				{
					// The session must be open before the PKCS#11 sources are built, since both
					// take pkcs11Session.
					openPKCS11();
					// Inicializamos lo relacionado con el Proveedor
					initProvider();

					setCertSource(new Pkcs11CertificateSource(pkcs11Session, getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS"),isExpirationAllowed()));
					// The key is found by the certificate's label, so the certificate source has
					// to be set first.
					setKeySource(new Pkcs11PrivateKeySource(pkcs11Session, getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS"), getCertSource().getCertificate().getX509pkcert().getLabel().toString(), true));

					DatosCertificado certificado = getCertSource().getCertificate();
					origCert = certificado.getX509cert();
					log.debug("PKCS11 Obtenemos el certificado con el que vamos a firmar");

					privateKey = getKeySource().getDatosClavePrivada().getPrivateKey();
					log.debug("PKCS11 Obtenemos la key con la que vamos a firmar");
				}
				else
				{
					// Inicializamos lo relacionado con el Proveedor
					initProvider();

					if(isCertFromBrowser())
					{
						// Browser mode locates both the certificate and the key by CERT_ID. Every
						// mode passes KEY_PKCS to the key source.
						setCertSource(new BrowserCertificateSource(getSignatureProperty("CERT_ID"),isExpirationAllowed()));
						setKeySource(new BrowserPrivateKeySource(getSignatureProperty("CERT_ID"), getSignatureProperty("KEY_PKCS")));

					}
					else
					{
						setCertSource(new Pkcs12CertificateSource(getSignatureProperty("PKCS"),getSignatureProperty("KEY_PKCS"),isExpirationAllowed()));
						setKeySource(new Pkcs12PrivateKeySource(getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS")));
					}

					origCert = getCertSource().getCertificate().getX509cert();
					log.debug("PKCS12 Obtenemos el certificado con el que vamos a firmar");

					privateKey = getKeySource().getDatosClavePrivada().getPrivateKey();
					log.debug("PKCS12 Obtenemos la key con la que vamos a firmar");
				}

				log.debug("Clave Privada obtenida");

				// Creamos el IssuerAndSerialNumber
				IssuerAndSerialNumber issAndSer = new IssuerAndSerialNumber(new X509Name(origCert.getIssuerDN().getName()),  origCert.getSerialNumber());
				log.debug("Creamos el IssuerAndSerialNumber");

				//Creamos las preferencias de firmado
				ASN1EncodableVector signedAttrs = new ASN1EncodableVector();
				signedAttrs.add(new SMIMEEncryptionKeyPreferenceAttribute(issAndSer));
				signedAttrs.add(new SMIMECapabilitiesAttribute(caps));
				log.debug("Creamos las preferencias de firmado para las respuestas encriptadas");

				//Creamos el generador de mensajes SMIME firmados claros
				SMIMESignedGenerator gen = new SMIMESignedGenerator();
				log.debug("Creamos el generador de mensajes SMIME firmados");

				// Signs with SHA-256, puts the preference and capability attributes in the signed
				// attributes, and passes null for the unsigned attributes.
				gen.addSigner(privateKey,origCert,SMIMESignedGenerator.DIGEST_SHA256, new AttributeTable(signedAttrs), null);
				log.debug("Utilizamos SHA256.");

				//Añadimos los certificados que creamos necesarios
				List<X509Certificate> certList = new ArrayList<X509Certificate>();
				// Only the signer's own certificate goes into the signature; no chain and no CRLs
				// are added.
				certList.add(origCert);

				// Creamos un CertStore con los certificados y cerls (si hay) que queramos enviar
				CertStore certsAndcrls = CertStore.getInstance("Collection", new CollectionCertStoreParameters(certList));

				gen.addCertificatesAndCRLs(certsAndcrls);
				log.debug("Creamos un CertStore con los certificados y cerls (si hay) que queramos enviar");

				MimeMultipart mm = null;

				if(isPKCS11())
				{
					// The provider must be the one that holds the key: the PKCS#11 provider for a
					// token, SunMSCAPI for browser-store keys, and BouncyCastle for a PKCS#12
					// file.
					mm = gen.generate((MimeBodyPart)getMimeIn(), getPkcs11ProviderName());
				}
				else
				{
					mm = gen.generate((MimeBodyPart)getMimeIn(), isCertFromBrowser()?"SunMSCAPI":BouncyCastleProvider.PROVIDER_NAME );
				}

				log.debug("Generamos un objeto multipart firmado");

				Properties props = System.getProperties();
				// getDefaultInstance returns the JVM-wide default session, built from the system
				// properties.
				Session session = Session.getDefaultInstance(props, null);
				log.debug("Obtenemos el objeto Session");

				mime = new MimeMessage(session);

				// The generated multipart's content type (multipart/signed, with its parameters)
				// becomes the message's Content-Type.
				mime.setContent(mm, mm.getContentType());

				mime.saveChanges();

				setMimeOut(mime);
				log.debug("Creamos el mensaje SMIME a partir del objeto multipart");

				getMimeOut().writeTo(getOutput());
				log.debug("Lo guardamos como array de bytes en out");

			}
			catch (Exception e) {
				e.printStackTrace();
				// Any failure, whichever key source was used, is reported as a
				// Pkcs12SignException.
				throw new Pkcs12SignException("Error al firmar el MIME",e);
			}
		}
		finally
		{
		    // Unlike cierraPKCS11, this calls closePKCS11 without checking isPKCS11.
		    try{closePKCS11();}catch(Exception ex){throw new Pkcs11CloseException(Messages.getString("error.pkcs11.close")+ex.getMessage(),ex);}
		}
	}

	@Override
	public byte[] toByteArray() {
		return getOutput().toByteArray();
	}

	/**
	 * Parsing runs before the existence checks, so a missing or unparsable file fails with a
	 * MessagingException first. The name check only looks for ".mim" anywhere in the name: "a.mim"
	 * and "a.mime" both pass, while "a.eml" is rejected.
	 */
	private void validaFicheroValido() throws AccessException, MessagingException {

		File ff = new File(getSignatureProperty("IN"));
		MimeMultipart m = new MimeMultipart( new FileDataSource(ff) );
		m.getCount();

		if(!(ff.exists()&& ff.canRead() && ff.isFile() && ff.getName().indexOf(".mim")!=-1)){throw new AccessException("El fichero de origen no existe o no es valido");}
	}

	@Override
	public String verify() throws SignerException
	{
		// open the Mime message
		SMIMESigned s = null;
		// Gets one status entry per signer through appendEstadoFirmaYCertificado.
		StringBuffer strb = new StringBuffer();
		//Obtenemos el fichero que contiene la firma
		File f = ficheroInputTemporal;

		Properties props = System.getProperties();
		Session session = Session.getDefaultInstance(props, null);

		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(f);
			// Parses the temporary file as a full message, headers included, so its Content-Type
			// decides the branch below.
			MimeMessage mime = new MimeMessage(session, fis);

			// Clear-signed messages carry the signature inside their multipart content. Opaque
			// pkcs7-mime messages are passed whole.
			if (mime.isMimeType("multipart/signed"))
			{
				s = new SMIMESigned((MimeMultipart)mime.getContent());
			}
			else if (mime.isMimeType("application/pkcs7-mime") || mime.isMimeType("application/x-pkcs7-mime"))
			{
				s = new SMIMESigned(mime);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SignatureNotValidException("No se ha podido crear el objeto SMIMESigned para verificar la firma",e);
		}
		finally
		{
			try{if(fis!=null) fis.close();}catch(Exception ee){}
		}

		CertStore certs;
		try
		{
			// The certificates come from inside the signature itself, read through the
			// BouncyCastle provider.
			certs = s.getCertificatesAndCRLs("Collection", "BC");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new CertificateNotValidException("No se han podido recuperar los certificados y crls del objeto SMIMESigned",e);
		}

		SignerInformationStore  signers = s.getSignerInfos();

		Collection  c = signers.getSigners();
		Iterator    it = c.iterator();
		Collection  certCollection;

		while (it.hasNext())
		{
			SignerInformation   signer = (SignerInformation)it.next();

			try
			{
				log.debug("Obtenemos el/los certificado/s correspondiente al SID: "+signer.getSID());
				certCollection = certs.getCertificates(signer.getSID());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				throw new CertificateNotValidException("No se han podido recuperar los certificados del objeto CertStore",e);
			}

			Iterator certIt = certCollection.iterator();
			// A signer with no matching certificate is reported as unverified with an invalid
			// certificate, and the loop moves on to the next signer.
			if(!certIt.hasNext())
			{
				appendEstadoFirmaYCertificado(strb, false, false);
				continue;
			}
			X509Certificate cert = (X509Certificate)certIt.next();

			boolean firmaVerificada = false;
			// Starts as valid and becomes false only through the expiry checks or the PKI check
			// below.
			boolean certificadoValido = true;

			Pkcs11CertificateSource.debugCertificateInfo(cert);

			try
			{
				firmaVerificada = signer.verify(cert,  BouncyCastleProvider.PROVIDER_NAME);
			}
			catch(CertificateExpiredException e)
			{
				e.printStackTrace();
				certificadoValido = false;
			}
			catch(CertificateNotYetValidException e)
			{
				e.printStackTrace();
				certificadoValido = false;
			}
			catch (Exception e) {
				throw new SignatureNotValidException("Error al verificar la firma",e);
			}

			//Realizamos la validación si está habilitada si el certificado es valido o sino no tiene sentido.
			if(certificadoValido && firmaVerificada)
			{
				// PKI validation runs only when VALIDATE_PKI equals "true", ignoring case. It
				// sends the DER certificate as Base64 to the service from getGvaServicesProvider,
				// and that answer replaces certificadoValido.
				if(getSignatureProperty("VALIDATE_PKI")!=null && "true".equalsIgnoreCase(getSignatureProperty("VALIDATE_PKI")))
				{
					try
					{
						String certificado = Base64.encode(cert.getEncoded());
						certificadoValido = getGvaServicesProvider().verificaCertificadoContraGVA(certificado);
					} catch (CertificateEncodingException e)
					{
						certificadoValido = false;
						e.printStackTrace();
					}
				}
			}

			// checkOCSP receives the current state and the report buffer, and its return value
			// becomes the certificate's validity.
			certificadoValido = checkOCSP(strb, certificadoValido, firmaVerificada, cert);

			appendEstadoFirmaYCertificado(strb, firmaVerificada, certificadoValido);
		}

		// One entry per signer in signature order; empty when there are no signers.
		return strb.toString();
	}

}
