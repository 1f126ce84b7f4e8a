/*
 * Signs PDF documents and reports on the signatures they already hold, on top of the shared
 * Document base. load() must run first because it opens pdfReader and reads page 1 geometry;
 * sign() then runs createSignature, encrypt, setVisibleSignature and doSignature in that order,
 * all sharing the stamper stp and appearance sap. The signed bytes go to the temp file output2,
 * which save() and toByteArray() read back afterwards. verify() walks every signature field,
 * checks each PKCS#7, optionally checks the signer against .p7b stores through a static
 * serial-number cache kept on disk, and returns an INI-style text report ordered by revision.
 */
package es.brarovia.signer.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TSAClient;

import es.brarovia.signer.BrowserCertificateSource;
import es.brarovia.signer.BrowserPrivateKeySource;
import es.brarovia.signer.DatosCertificado;
import es.brarovia.signer.Document;
import es.brarovia.signer.Messages;
import es.brarovia.signer.P7bCertificateSource;
import es.brarovia.signer.Pkcs11CertificateSource;
import es.brarovia.signer.Pkcs11PrivateKeySource;
import es.brarovia.signer.Pkcs12CertificateSource;
import es.brarovia.signer.Pkcs12PrivateKeySource;
import es.brarovia.signer.data.xml.Image;
import es.brarovia.signer.data.xml.Stamp;
import es.brarovia.signer.data.xml.Text;
import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.CertificateExpiredException;
import es.brarovia.signer.exception.CertificateNotYetValidException;
import es.brarovia.signer.exception.FontNotLoadedException;
import es.brarovia.signer.exception.ImageNotFoundException;
import es.brarovia.signer.exception.IncorrectStampDataFormatException;
import es.brarovia.signer.exception.PDFAccessException;
import es.brarovia.signer.exception.PDFEncryptException;
import es.brarovia.signer.exception.PDFOutputException;
import es.brarovia.signer.exception.PDFStampException;
import es.brarovia.signer.exception.Pkcs11AccessException;
import es.brarovia.signer.exception.Pkcs11CloseException;
import es.brarovia.signer.exception.Pkcs11SignException;
import es.brarovia.signer.exception.Pkcs12AccessException;
import es.brarovia.signer.exception.Pkcs12SignException;
import es.brarovia.signer.exception.SignatureNotFoundException;
import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.exception.StampException;
import es.brarovia.signer.front.Debug;

import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.apache.xerces.impl.dv.util.Base64;


public class PdfDocument extends Document
{

	
	/**
	 * Temp file holding the signed PDF; createSignature sets it, and saveOutputFile and
	 * toByteArray read it, so both need sign() to have run.
	 */
	private File output2 = null;

	public File getOutput2()
	{
		return output2;
	}

	public void setOutput2(File output)
	{
		output2 = output;
	}

	private static final Logger log = Logger.getLogger(PdfDocument.class);

	/**
	 * Space kept for the /Contents hex string: the 10240-byte array written in firmaPaso2 becomes
	 * 2×10240 = 20480 hex digits plus the two angle brackets, which gives 20482.
	 */
	private static final int RESERVED_SPACE = 20482;

	/**
	 * Crop box of the page last read by getPdfPageConfiguration; stamp coordinates are fitted
	 * inside it.
	 */
	private Rectangle clipping;

	/**
	 * Static map from a certificate serial number in hex to the path of the .p7b file that matched
	 * it; every instance in the JVM shares it, and loadCache and saveCache move it to and from
	 * disk.
	 */
	private static HashMap hmCache;

	
	
	
	/**
	 * Page size of the page last read by getPdfPageConfiguration, which setVisibleSignature uses
	 * as the stamp's reference page.
	 */
	private Rectangle pageSize;

	/**
	 * Set in createSignature when any protection property is present, whatever its value, and read
	 * by encrypt() to decide whether to encrypt at all.
	 */
	boolean encrypt = false;

	private PdfReader pdfReader = null;

	/**
	 * Holds 360 minus the page's /Rotate value, so the starting 360 matches an unrotated page.
	 */
	private int rotation = 360;

	private PdfSignatureAppearance sap = null;

	private PdfStamper stp = null;
	

		
	
	
	/**
	 * Almacena un certificado en la cache de certificados.
	 * 
	 * @param nserie
	 *            numero de serie del certificado
	 * @param p7b
	 *            P7B en el que se encuentra el certificado
	 */
	private void addToCache(String nserie, String p7b)
	{
		// Created lazily, so the first match found before any cache file exists still has
		// somewhere to go.
		if (hmCache == null)
		{
			hmCache = new HashMap();
		}
		hmCache.put(nserie, p7b);
	}

	private void createSignature() throws AccessException
	{
		// The mere presence of any of these keys turns encryption on; even "NOPRINT=false" counts,
		// and the permission bits in encrypt() then read the values themselves.
		encrypt = getSignatureProperty("ENCRYPT_KEY") != null
					|| getSignatureProperty("NOACCESS") != null
					|| getSignatureProperty("NOASSEMBLY") != null
					|| getSignatureProperty("NOMODIFY") != null
					|| getSignatureProperty("NOCOPY") != null
					|| getSignatureProperty("NOFILL") != null
					|| getSignatureProperty("NOHIGHRES") != null
					|| getSignatureProperty("NONOTES") != null
					|| getSignatureProperty("NOPRINT") != null;
		
		
		
		try
		{
			// Both temp files are removed when the JVM exits, so the result must be copied out
			// with save() or toByteArray() before then.
			setOutput2(File.createTempFile(System.currentTimeMillis()+"_signature_result", ".tmp"));
			getOutput2().deleteOnExit();
			File tempFirma = File.createTempFile(System.currentTimeMillis()+"_signature", ".tmp");
			tempFirma.deleteOnExit();
			// Append mode (incremental update, keeping earlier signatures) is only used when
			// neither the output nor the input is encrypted; otherwise the stamper rewrites the
			// whole file, which encryption needs.
			stp = PdfStamper.createSignature(pdfReader, new FileOutputStream(getOutput2()), '\0', tempFirma, (!encrypt && !pdfReader.isEncrypted()) );
			sap = stp.getSignatureAppearance();
			
			if (getSignatureProperty("REASON") != null)
				sap.setReason(getSignatureProperty("REASON"));
			if (getSignatureProperty("LOCATION") != null)
				sap.setLocation(getSignatureProperty("LOCATION"));
		}
		catch (Exception ex)
		{
			throw new PDFAccessException(Messages.getString("error.signature.prepare") + ex.getMessage(), ex);
		}
	}

	private void doSignature() throws PDFAccessException, PDFEncryptException,
								PDFOutputException, PDFStampException, Pkcs11AccessException,
								Pkcs11SignException, Pkcs11CloseException, Pkcs12AccessException,
								Pkcs12SignException, CertificateExpiredException,
								CertificateNotYetValidException
	{
		String provider = null;

		// PKCS#11 tokens take a separate path because the key stays on the device and is reached
		// through a session rather than as a Java PrivateKey.
		if (isPKCS11())
		{
			try
			{
				// The session opened here is closed in the finally block below even when signing
				// fails.
				openPKCS11();
				try
				{
					setCertSource(new Pkcs11CertificateSource(pkcs11Session, getSignatureProperty("PKCS"), 
								getSignatureProperty("KEY_PKCS"), isExpirationAllowed()));
					// The private key is looked up on the token by the id of the certificate found
					// just above, so the certificate source has to be built first.
					setKeySource(new Pkcs11PrivateKeySource(pkcs11Session, getSignatureProperty("PKCS"), 
									getSignatureProperty("KEY_PKCS"), 
									getCertSource().getCertificate().getX509pkcert().getId().toString(),
									false));
					DatosCertificado certificado = getCertSource().getCertificate();				
					X509Certificate certs[] = { certificado.getX509cert() };				
					RSAPrivateKey rsakey = getKeySource().getDatosClavePrivada()																															
																.getPrivateRsaKey();
					firmaPaso2(certs, pkcs11Session, rsakey, null, sap, provider);
				}
				catch (java.security.cert.CertificateExpiredException ex)
				{
					// Validity errors are split into their own exception types so callers can tell
					// an expired or not-yet-valid certificate from a signing failure.
					throw new CertificateExpiredException(Messages.getString("error.pkcs11.expired") + ex.getMessage(), ex);
				}
				catch (java.security.cert.CertificateNotYetValidException ex)
				{
					throw new CertificateNotYetValidException(Messages.getString("error.pkcs11.notyetvalid")
						+ " todav\u00ef\u00bf\u00bda: " + ex.getMessage(), ex);

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw new Pkcs11SignException(Messages.getString("error.pkcs11.sign") + ex.getMessage(), ex);
				}
			}
			finally
			{
				try
				{
					// If closing throws, the Pkcs11CloseException replaces any exception already
					// raised by the signing block, as Java does with a finally block that throws.
					closePKCS11();
				}
				catch (Exception ex)
				{
					throw new Pkcs11CloseException(Messages.getString("error.pkcs11.close")	+ ex.getMessage(), ex);
				}
			}
		}
		else
		{
			PrivateKey key = null;

			if (isCertFromBrowser())
			{
				// Browser certificates go through the Windows keystore, so the SunMSCAPI provider
				// is passed down for the signing step.
				provider = "SunMSCAPI";
				setCertSource(new BrowserCertificateSource(getSignatureProperty("CERT_ID"), isExpirationAllowed()));
				setKeySource(new BrowserPrivateKeySource(getSignatureProperty("CERT_ID"), getSignatureProperty("KEY_PKCS")));
			}
			else
			{
				setCertSource( new Pkcs12CertificateSource(getSignatureProperty("PKCS"), 
								getSignatureProperty("KEY_PKCS"), isExpirationAllowed()));				
				setKeySource( new Pkcs12PrivateKeySource(getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS")));
			}

			try
			{
				X509Certificate certs[] = { getCertSource().getCertificate().getX509cert() };
				key = getKeySource().getDatosClavePrivada().getPrivateKey();
				firmaPaso2(certs, null, null, key, sap, provider);
			}
			catch (Exception ex)
			{
				// Every failure in this branch, browser certificates included, comes out as
				// Pkcs12AccessException.
				throw new Pkcs12AccessException(
									Messages.getString("error.pkcs12.access") + ex.getMessage(), ex);
			}
		}
	}

	private void encrypt() throws PDFEncryptException
	{
		// Only runs when createSignature found a protection property; it must run before the
		// stamper is closed by sap.close in firmaPaso2.
		if (!encrypt)
			return;

		// Starts from no rights and adds each one whose NO* property is not "true"; a missing or
		// non-"true" value grants it. Example: only NOPRINT=true gives screen readers, copy,
		// modify, notes, fill-in and assembly, with no printing bits.
		int permissions = 0;
		boolean noaccess = Boolean.valueOf(getSignatureProperty("NOACCESS")).booleanValue();
		boolean nocopy = Boolean.valueOf(getSignatureProperty("NOCOPY")).booleanValue();
		boolean noprint = Boolean.valueOf(getSignatureProperty("NOPRINT")).booleanValue();
		boolean nohighres = Boolean.valueOf(getSignatureProperty("NOHIGHRES")).booleanValue();
		boolean nomodify = Boolean.valueOf(getSignatureProperty("NOMODIFY")).booleanValue();
		boolean nofill = Boolean.valueOf(getSignatureProperty("NOFILL")).booleanValue();
		boolean noassembly = Boolean.valueOf(getSignatureProperty("NOASSEMBLY")).booleanValue();
		boolean nonotes = Boolean.valueOf(getSignatureProperty("NONOTES")).booleanValue();

		if (!noaccess)
			permissions |= PdfWriter.ALLOW_SCREENREADERS;
		if (!nocopy)
			permissions |= PdfWriter.ALLOW_COPY;
		/* si no esta puesto ni noprint ni nohighres activar ambos */
		if (!(noprint) && !(nohighres))
			permissions |= PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_DEGRADED_PRINTING;
		/* si solo esta puesto nohighres se debe poder imprimir degradado */
		else if (!(noprint) && (nohighres))
			permissions |= PdfWriter.ALLOW_DEGRADED_PRINTING;
		/*
		 * si esta puesto noprint no se debe poder imprimir aunque no este puesto
		 * nohighres
		 */
		if (!(nomodify))
			permissions |= PdfWriter.ALLOW_MODIFY_CONTENTS;
		if (!(nonotes))
			permissions |= PdfWriter.ALLOW_MODIFY_ANNOTATIONS;
		if (!(nofill))
			permissions |= PdfWriter.ALLOW_FILL_IN;
		if (!(noassembly))
			permissions |= PdfWriter.ALLOW_ASSEMBLY;

		try
		{
			// Uses ENCRYPT_KEY as the user password and OWNER_KEY as the owner password; strong
			// encryption is requested by the first argument.
			stp.setEncryption(true, getSignatureProperty("ENCRYPT_KEY"), getSignatureProperty("OWNER_KEY"), permissions);
		}
		catch (DocumentException de)
		{
			throw new PDFEncryptException( Messages.getString("error.pdf.encrypt") + de.getMessage(), de);
		}
	}

	/**
	 * Calcula la huella del documento, genera el PKCS7 firmado y lo inserta en el diccionario de
	 * la firma.
	 * 
	 * @param certs
	 * @param session
	 * @param signatureKeyObject
	 * @param privateKey
	 * @param sap
	 * @param provider
	 * @throws IOException
	 * @throws DocumentException
	 * @throws NoSuchAlgorithmException
	 * @throws TokenException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	private void firmaPaso2(X509Certificate[] certs, Session session,
								Key signatureKeyObject, PrivateKey privateKey, PdfSignatureAppearance sap, String provider)
								throws IOException, DocumentException, NoSuchAlgorithmException,
								TokenException, InvalidKeyException, SignatureException,
								ExceptionConverter, NoSuchProviderException
	{
		// Fetched before preClose so the same time-stamp client serves either signing branch
		// below.
		TSAClient tsa = getTSAClientInstance();		
		// Certificates only, no key: the actual signing happens outside iText, and
		// setExternalDigest only sizes the appearance for an external RSA signature.
		sap.setCrypto(null, certs, null, PdfSignatureAppearance.SELF_SIGNED);
		sap.setExternalDigest(new byte[128], new byte[20], "RSA");
		Calendar cal = Calendar.getInstance();
		PdfDictionary dic = new PdfDictionary();
		dic.put(PdfName.FT, PdfName.SIG);
		dic.put(PdfName.FILTER, PdfName.ADOBE_PPKLITE);
		dic.put(PdfName.SUBFILTER, PdfName.ADBE_PKCS7_DETACHED);
		// The same Calendar goes into /M and into the signed attributes below, so both dates
		// match.
		dic.put(PdfName.M, new PdfDate(cal));
		// The NAME property wins; otherwise the CN of the first certificate's subject names the
		// signer.
		dic.put(PdfName.NAME, new PdfString((getSignatureProperty("NAME") != null) ? getSignatureProperty("NAME")
								: PdfPKCS7.getSubjectFields(certs[0]).getField("CN")));
		dic.put(PdfName.REASON, new PdfString(sap.getReason()));
		dic.put(PdfName.LOCATION, new PdfString(sap.getLocation()));
		sap.setCryptoDictionary(dic);
		HashMap exc = new HashMap();
		exc.put(PdfName.CONTENTS, new Integer(RESERVED_SPACE));
		// preClose writes the whole file with /Contents left as a gap of RESERVED_SPACE
		// characters, and getRangeStream then yields every byte except that gap, which is what
		// gets hashed.
		sap.preClose(exc);
		byte[] encodedPkcs7 = null;
		if (isPKCS11())
		{
			// Token signing is handed to the base class's signature method with the full byte
			// range in memory.
			encodedPkcs7 = signature(certs, session, signatureKeyObject, privateKey, tsa, cal,
					streamToByteArray(sap.getRangeStream()), provider);
		}
		else
		{
			// Software key path: a SHA-256 PKCS#7 is built here, and the hash covers the byte
			// range read in 8192-byte chunks.
			PdfPKCS7 pk7 = new PdfPKCS7(privateKey, certs, null, "SHA256", null, false);
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			byte buf[] = new byte[8192];
			InputStream inp = sap.getRangeStream();
			int n;
			while ((n = inp.read(buf)) > 0)
			{
				messageDigest.update(buf, 0, n);
			}
			byte hash[] = messageDigest.digest();
			// These are the authenticated attributes (including the hash and signing time); they
			// are what the key actually signs through pk7.update.
			byte sh[] = pk7.getAuthenticatedAttributeBytes(hash, cal, null);

			pk7.update(sh, 0, sh.length);
			encodedPkcs7 = pk7.getEncodedPKCS7(hash, cal, tsa, null);
		}

		PdfDictionary dic2 = new PdfDictionary();
		// Must match RESERVED_SPACE: 10240 bytes become 20482 hex characters. The unused tail
		// stays zero, and a PKCS#7 longer than 10240 bytes makes arraycopy throw.
		byte[] out = new byte[10240];
		System.arraycopy(encodedPkcs7, 0, out, 0, encodedPkcs7.length);
		dic2.put(PdfName.CONTENTS, new PdfString(out).setHexWriting(true));
		// Fills the reserved gap and finishes the output file; nothing can be changed on sap or
		// stp after this.
		sap.close(dic2);

	}

	private String formatDate(Date fecha)
	{
		// Fixed day-first format with seconds, for example "05/03/2024 14:07:09", used for every
		// date in the verify report.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return df.format(fecha);
	}

	private PdfTemplate getAppearance(int pagina, Stamp sello, PdfWriter writer, boolean debug)
								throws MalformedURLException, IOException, DocumentException,
								ImageNotFoundException, FontNotLoadedException,
								IncorrectStampDataFormatException
									
	{
		/*
		 * Primero creamos la plantilla con el tamaño del rectangulo de la firma
		 */
		PdfTemplate t = PdfTemplate.createTemplate(writer, sello.getAnchura(), sello.getAltura());
		try
		{	
			// The bounding box matches the stamp size, so images and text are placed in
			// coordinates relative to the stamp's own corner.
			t.setBoundingBox(new Rectangle(sello.getAnchura(),	sello.getAltura()));
			
			ArrayList alImagenes = sello.getImagenes();

			if (alImagenes == null)
			{
				alImagenes = new ArrayList();
			}

			Iterator itImagenes = alImagenes.iterator();
			// Vertical stamps draw their text at 90 degrees; images are always added unrotated.
			int angulo_txt = (sello.isVertical()) ? 90 : 0;
			float rotacion_img = 0f;
			try
			{
				while (itImagenes.hasNext())
				{
					Image imagen = (Image) itImagenes.next();
					// Loaded from the path stored in the stamp; a missing file is reported as
					// ImageNotFoundException.
					com.lowagie.text.Image img = com.lowagie.text.Image.getInstance(imagen.getRuta());
					// getEscala is a percentage, so 50 draws the image at half its natural size.
					img.scalePercent(imagen.getEscala());
					img.setAbsolutePosition(imagen.getX(), imagen.getY());
					img.setRotation(rotacion_img);
					if (sello.isVertical()) {
					  img.getScaledHeight();
					  img.getScaledWidth();
					}
					else {
					  	img.getScaledHeight();
						img.getScaledWidth();
					}
					t.addImage(img);
				}
			}
			catch (FileNotFoundException ex)
			{
				throw new ImageNotFoundException(Messages.getString("error.pdf.image.notfound") + ex.getMessage(), ex);
			}

			ArrayList alTextos = sello.getTextos();

			if (alTextos == null)
			{
				alTextos = new ArrayList();
			}
			Iterator itTextos = alTextos.iterator();
			try
			{
				while (itTextos.hasNext())
				{
					Text txt = (Text) itTextos.next();

					// The font is embedded with WinAnsi encoding; a font that cannot be read
					// raises IOException, mapped to FontNotLoadedException.
					BaseFont bf = BaseFont.createFont(txt.getFuente(), BaseFont.WINANSI, true);
					Font font = new Font(bf, txt.getSize());
					font.setColor(txt.getRGBColor());

					// Dynamic text is built from the current page and the total page count taken
					// from pdfReader, for example page 1 of 3.
					if (txt.esDinamico())
						ColumnText.showTextAligned(t, Element.ALIGN_LEFT, new Phrase(txt.getContenidoDinamico(pagina, pdfReader.getNumberOfPages()), font), txt.getX(), txt.getY(), angulo_txt);
					else
					{
						ColumnText ct = new ColumnText(t);
						ColumnText.showTextAligned(t, Element.ALIGN_LEFT, new Phrase(
													txt.getContenido(), font), txt.getX(),
													txt.getY(), angulo_txt);
						ct.go();

						log.debug("contenido:" + txt.getContenido());
						log.debug("colocadoX:" + txt.getX() + " colocadoY:" + txt.getY());

					}
				}
			}
			catch (IOException ex)
			{
				throw new FontNotLoadedException(Messages.getString("error.pdf.font.notloaded") + ex.getMessage(), ex);
			}

		}
		catch (NullPointerException ex)
		{
			// Any missing piece of stamp data shows up as a NullPointerException somewhere above
			// and is reported as a format error in the stamp.
			throw new IncorrectStampDataFormatException(Messages.getString("error.pdf.stamp.incorrect.format") + ex.getMessage(), ex);
		}
		return t;
	}

	
	private String getCertificateData(X509Certificate certX509)
	{
		// Rescatamos el nombre de la firma
		String subjectDN = certX509.getSubjectDN().getName();
		// Takes the CN value up to the next comma, matching "cn=" in any case. For "CN=Test,
		// O=Org" indexCN is 3, indexFin is 7, and the value is "Test".
		int indexCN = subjectDN.toLowerCase().indexOf("cn=") + 3;
		int indexFin = subjectDN.indexOf(",", indexCN);
		StringBuffer sb = new StringBuffer("\r\ncn=");
		if (indexFin > 0)
		{
			sb.append(subjectDN.substring(indexCN, indexFin));
		}
		else
			sb.append(subjectDN.substring(indexCN));
		sb.append("\r\nfecha_desde=" + formatDate(certX509.getNotBefore()));
		sb.append("\r\nfecha_hasta=" + formatDate(certX509.getNotAfter()));
		// The serial number is written in hex, for example 255 as "ff", the same form used as the
		// cache key in validateCertificate.
		sb.append("\r\nnumero_serie=" + certX509.getSerialNumber().toString(16));
		return sb.toString();
	}

	/**
	 * Obtiene el nombre del P7b que almacena el certificado con num. serie nserie o null si no se
	 * encuentra en la cache.
	 * 
	 * @param nserie
	 *            Numero de serie del certificado
	 * @return nombre fichero P7B en el que se encuentra el certificado.
	 */
	private String getFromCache(String nserie)
	{
		log.debug("-- Obteniendo certificado de la cache ( SN = " + nserie + " )");
		String file = null;
		if ((hmCache != null) && hmCache.containsKey(nserie))
		{
			file = (String) hmCache.get(nserie);
			// An entry whose .p7b file no longer exists is dropped from the cache and treated as a
			// miss.
			if (!(new File(file)).exists())
			{
				hmCache.remove(nserie);
				file = null;
			}

			log.debug("-- Certificado obtenido ( file = " + file + " ) ");
		}
		else
		{
			log.debug("-- No se ha encontrado el certificado en la cache.");
		}
		return file;
	}

	private void getPdfPageConfiguration(int pagina)
	{
		// Refreshes the shared pageSize, clipping and rotation fields for the given 1-based page;
		// callers read them right after.
		pageSize = pdfReader.getPageSize(pagina);
		clipping = pdfReader.getCropBox(pagina);
		if (clipping != null)
		{
			pdfReader.getPageSize(pagina);
		}
		int degree = pdfReader.getPageRotation(pagina);
		// Stored as 360 minus the page rotation: a page rotated 90 gives 270, and an unrotated
		// page gives 360.
		rotation = 360 - degree;
		log.debug("rotacion = " + rotation);

	}

	@Override
	public byte[] getSignature() throws SignatureNotFoundException
	{
		throw new SignatureNotFoundException(Messages.getString("error.notimplemented"));
	}

	private String getSignatureData(PdfDictionary cert)
	{
		StringBuffer sb = new StringBuffer();

		String nombre = "";
		// Each missing entry becomes an empty value, so the report always carries nombre, razon
		// and localizacion keys.
		PdfString str = (PdfString) PdfReader.getPdfObject(cert.get(PdfName.NAME));
		if (str != null)
		{
			nombre = str.toUnicodeString();
		}
		sb.append("\r\nnombre=" + nombre);

		String razon = "";
		str = (PdfString) PdfReader.getPdfObject(cert.get(PdfName.REASON));
		if (str != null)
		{
			razon = str.toUnicodeString();
		}
		sb.append("\r\nrazon=" + razon);

		String localizacion = "";
		str = (PdfString) PdfReader.getPdfObject(cert.get(PdfName.LOCATION));
		if (str != null)
		{
			localizacion = str.toUnicodeString();
		}
		sb.append("\r\nlocalizacion=" + localizacion);

		return sb.toString();
	}

	@Override
	public void load() throws AccessException
	{
		try
		{
			// An owner password is only passed when OWNER_KEY is non-empty; it lets encrypted PDFs
			// be opened.
			if ((getSignatureProperty("OWNER_KEY") != null)	&& !"".equals(getSignatureProperty("OWNER_KEY")))
					pdfReader = new PdfReader(this.getSignatureProperty("IN"), getSignatureProperty("OWNER_KEY").getBytes());
			else
			{
				pdfReader = new PdfReader(this.getSignatureProperty("IN"));
			}
			// Page 1 geometry becomes the reference that setVisibleSignature uses for the stamp.
			getPdfPageConfiguration(1);
		}
		catch (Exception ex)
		{
			throw new PDFAccessException(Messages.getString("error.pdf.access.load")
											+ ex.getMessage(), ex);
		}
	}

	@Override
	public void load(byte bytes[]) throws AccessException
	{
		try
		{
			pdfReader = new PdfReader(bytes);
			getPdfPageConfiguration(1);
		}
		catch (Exception ex)
		{
			throw new PDFAccessException(Messages.getString("error.pdf.access.load")
											+ ex.getMessage(), ex);
		}
	}

	/**
	 * Carga la cache de certificados
	 * 
	 * @throws Exception
	 */
	private void loadCache() throws Exception
	{
		// CACHE names the cache directory, with PKPATH as the fallback; the file is ".cache"
		// inside that directory.
		String cacheFile = getSignatureProperty("CACHE");

		if (cacheFile == null)
			cacheFile = getSignatureProperty("PKPATH");

		if (!cacheFile.endsWith(File.separator))
			cacheFile += File.separator;
		cacheFile += ".cache";
		log.debug("-- Cargando cache de certificados para validaci\u00ef\u00bf\u00bdn = " + cacheFile);
		FileInputStream cacheFileInputStream = null;
		if ((new File(cacheFile)).exists())
		{
			cacheFileInputStream = new FileInputStream(cacheFile);
			try
			{
				ObjectInputStream in = new ObjectInputStream(cacheFileInputStream)
				{
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						String name = desc.getName();
						// Only HashMap and String may be deserialized from the cache file; any
						// other class named in the stream raises InvalidClassException before it
						// is loaded.
						if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name))
						{
							throw new InvalidClassException(name, "clase no permitida en la cache");
						}
						return super.resolveClass(desc);
					}
				};
				// Replaces the shared static cache for every instance.
				hmCache = (HashMap) in.readObject();
				in.close();
			}
			finally
			{
				cacheFileInputStream.close();
			}
		}
	}

	@Override
	public void save() throws AccessException
	{
		OutputStream out = null;
		try
		{
			// The stream returned has already been closed by saveOutputFile; closing it again here
			// just happens when it exists.
			out = saveOutputFile();
		}
		catch (IOException ex)
		{
			throw new PDFOutputException(Messages.getString("error.pdf.access.save") + ex.getMessage(), ex);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					log.debug("Error cerrando fichero.");
				}
			}
		}
	}

	/**
	 * Guarda en la ruta de salida
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	@Override
	protected OutputStream saveOutputFile() throws FileNotFoundException, IOException
	{
		// The destination stream comes from the base class; output2 must already exist, so sign()
		// has to run first.
		OutputStream out = dameStreamRutaOut();
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(output2)); 
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(out);
			byte[] buffer = new byte[1024];
			int c=0;
			while ((c=bis.read(buffer)) > 0)
			{
				bos.write(buffer, 0, c);
			}
			bos.flush();
			// Closing the buffered wrapper also closes out.
			bos.close();
		}
		finally
		{
			bis.close();
		}
		log.debug("Guardado OK");
		return out;
	}

	/**
	 * Guarda la cache de certificados en el directorio de la cache o, si no se indica, en el
	 * del almacén de .p7b. Solo se guarda si contiene entradas.
	 * 
	 * @throws IOException
	 */
	private void saveCache() throws IOException
	{
		String cacheFile = getSignatureProperty("CACHE");
		if (cacheFile == null)
		{
			cacheFile = getSignatureProperty("PKPATH");
		}

		// An empty or absent cache is never written, so an older cache file on disk is left as it
		// is.
		if ((hmCache != null) && (hmCache.size() > 0))
		{
			if (!cacheFile.endsWith(File.separator))
			{
				cacheFile += File.separator;
			}
			cacheFile += ".cache";

			// Overwrites any existing file with the whole current map.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile));
			out.writeObject(hmCache);
			out.flush();
			out.close();
			log.debug("-- Guardada cache en disco ( " + cacheFile + " )");
		}
	}

	private void setVisibleSignature() throws PDFStampException, ImageNotFoundException,
								FontNotLoadedException, IncorrectStampDataFormatException,
								StampException
	{
		try
		{
			Stamp sello = null;
			// A named existing field takes precedence over a stamp; with neither property the
			// signature stays invisible.
			if (getSignatureProperty("SIGNATURE_FIELD") != null)
			{
				sap.setVisibleSignature(getSignatureProperty("SIGNATURE_FIELD"));
				// Render mode 0 draws only the description text in the field.
				sap.setRender(0);
			}
			else if (getSignatureProperty("STAMP") != null)
			{
				log.debug("\nRuta Sello: " + getSignatureProperty("STAMP")
											+ " Ruta Datos: " + getSignatureProperty("STAMP_DATA"));

				if (getSignatureProperty("STAMP_DATA") != null)
					sello = Stamp.getInstance(getSignatureProperty("STAMP"),
												getSignatureProperty("STAMP_DATA"));
				else
					sello = Stamp.getInstance(getSignatureProperty("STAMP"));

				/*
				 * Los puntos de inicio imagenes y textos estan expresados en funcion de la pagina
				 * de referencia y el angulo de referencia
				 */
				sello.setReferencePage(new Rectangle(pageSize));
				// The stamp coordinates are given relative to page 1's size and rotation, which
				// load() stored in pageSize and rotation.
				sello.setReferenceRotation(rotation);

				PdfTemplate[] t = new PdfTemplate[1];
				for (int i = 1; i <= pdfReader.getNumberOfPages(); i++)
				{
					/*
					 * Clonamos los estilos externos
					 */
					Stamp otro_sello = (Stamp) sello.clone();

					// Leaves pageSize, clipping and rotation set to the last page once the loop
					// ends.
					getPdfPageConfiguration(i);

					/*
					 * Como el sello es posicionado en base al angulo que ha utilizado el pdf para
					 * la hoja de referencia es nesesario convertir las coordenadas del sello para
					 * que se encajen bien la pagina respecto del angulo de rotacion para el calculo
					 * del area se ha tenido en cuenta el clipping si decidimos no usar el clipping
					 * basta con pasar el pageSize en su lugar
					 */
					otro_sello.convertirRelativoenAbsoluto(pageSize, clipping, rotation,
												Boolean.parseBoolean(getSignatureProperty("IGNORE_ROTATION")));

					float punto[] = { otro_sello.getX(), otro_sello.getY(), 1f };
					// The rectangle spans the stamp from its corner: x=100, y=50, width 200 and
					// height 80 give (100, 50, 300, 130).
					float punto2[] = { otro_sello.getX() + otro_sello.getAnchura(),
												otro_sello.getY() + otro_sello.getAltura(), 1f };
					Rectangle rect = new Rectangle(punto[0], punto[1], punto2[0], punto2[1]);
					log.debug("\n(x1, y1, x2, y2)=(" + punto[0] + ", " + punto[1] + ", "
												+ punto2[0] + ", " + punto2[1] + ")");
					/*
					 * itext 2.1.7 coloca el campo de firma en una sola pagina: la primera
					 */
					if (i == 1) sap.setVisibleSignature(rect, i, null);
				}
				/*
				 * Se usa la apariencia de la pagina 1 como unica plantilla para todas las paginas
				 */
				t[0] = getAppearance(1, sello, stp.getWriter(), Debug.isEnabled());
				sap.getLayer(2).addTemplate(t[0], 0, 0); /* n->n2 para el node g2 */
				sap.setAcro6Layers(true); /* Hay que usar el enviroment de acro6 para que salga la imagen */
			}
		}
		catch (IOException e)
		{
			throw new PDFStampException(Messages.getString("error.pdf.stamp"), e);
		}
		catch (DocumentException e)
		{
			throw new PDFStampException(Messages.getString("error.pdf.stamp.incorrect.format"), e);
		}
		catch (CloneNotSupportedException e)
		{
			throw new PDFStampException(Messages.getString("error.pdf.stamp.incorrect.format"), e);
		}
	}

	@Override
	public void sign() throws SignerException
	{
		// The order matters: the stamper must exist before encryption and the appearance are set,
		// and doSignature closes it.
		createSignature();
		encrypt();
		setVisibleSignature();
		doSignature();
	}

	@Override
	public byte[] toByteArray()
	{
		try
		{
			// Any failure, including sign() never having run, yields an empty array instead of an
			// exception.
			return streamToByteArray(new FileInputStream(getOutput2()));			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new byte[0];
		}
	}

	/**
	 * Comprueba el certificado del firmante frente a los certificados de su directorio
	 * 
	 * @param certX509
	 * @throws Exception
	 */
	private boolean validateCertificate(X509Certificate certX509) throws Exception
	{
		log.debug("-- Validando certificado...");
		// The hex serial is the cache key, so a cache hit skips scanning the configured .p7b
		// files.
		String nserie = certX509.getSerialNumber().toString(16);
		String p7b = getFromCache(nserie);
		boolean valido = false;
		// Rescatamos el nombre de la firma
		String subjectDN = certX509.getSubjectDN().getName();
		int indexCN = subjectDN.toLowerCase().indexOf("cn=") + 3;
		int indexFin = subjectDN.indexOf(",", indexCN);
		String cn;
		if (indexFin > 0)
		{
			cn = subjectDN.substring(indexCN, indexFin);
		}
		else
		{
			cn = subjectDN.substring(indexCN);
		}
		if (p7b != null)
		{
			log.debug("-- Encontrado en cache.");
			// On a cache hit only that one file is checked; if it no longer matches, no other file
			// is tried.
			valido = compareToAllP7bCertificates(certX509, new P7bCertificateSource(p7b, isExpirationAllowed()));
		}
		else
		{
			if (getSignatureProperty("PK") != null)
			{
				// PK lists .p7b file names separated by commas, resolved against PKPATH;
				// unreadable files are logged and skipped.
				StringTokenizer clavesTokens = new StringTokenizer(getSignatureProperty("PK"), ",");
				// Itero todas las entradas
				String str;
				while (clavesTokens.hasMoreTokens())
				{
					str = clavesTokens.nextToken();
					str = new File(getSignatureProperty("PKPATH"), str.trim()).getPath();
					try
					{
						valido = compareToAllP7bCertificates(certX509, new P7bCertificateSource(str, isExpirationAllowed()));
					}
					catch (Exception e)
					{
						log.debug("El fichero " + str + " no se encuentra o es invalido" + " para la firma "
								+ cn);
						log.debug("Razon: " + e.getMessage());
						continue;
					}

					// The first matching file is cached and ends the search.
					if (valido)
					{
						log.debug("Encontrada coincidencia con " + str + " para la " + "firma " + cn);
						addToCache(nserie, str);
						break;
					}

				}
			}
			// PKALL=true widens the search to every .p7b file in PKPATH, but only when the named
			// files found nothing.
			if (!valido && Boolean.valueOf(getSignatureProperty("PKALL")).booleanValue())
			{
				File dir = new File(getSignatureProperty("PKPATH"));
				// Itero en el directorio de pkpath alguno de los cetificados es valido
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++)
				{
					p7b = files[i].getAbsolutePath();
					if (p7b.toLowerCase().endsWith(".p7b"))
					{
						try
						{							
							P7bCertificateSource source = new P7bCertificateSource(p7b, isExpirationAllowed());
							valido = compareToAllP7bCertificates(certX509, source);
						}
						catch (Exception e)
						{
							log.debug("El fichero " + p7b + " es invalido");
							continue;
						}
						if (valido)
						{
							log.debug("Encontrada coincidencia con " + p7b + " para la " + "firma " + cn);
							addToCache(nserie, p7b);
							break;
						}
					}
				}
			}
		}
		if (!valido)
		{
			log.debug("No se ha encontrado la clave p\u00ef\u00bf\u00bdblica correspondiente a la firma "
										+ cn);
		}
		return valido;
	}

	private boolean compareToAllP7bCertificates(X509Certificate certX509, P7bCertificateSource source) throws AccessException
	{
		// Compares with equals against every certificate in the store and stops at the first
		// match; an empty store gives false.
		Object[] o = source.getCertificatesP7B();
		boolean valido = false;
		int j = 0;
		while (!valido && (j < o.length))
		{			
			valido = certX509.equals(o[j]);
			j++;
		}
		return valido;
	}

	@Override
	public String verify() throws SignerException
	{
		// Builds an INI-style report: a [general] section with counts, then for each signature a
		// [datos_firma_N] section and, when its PKCS#7 loads, a [datos_certificado_N] section,
		// with N the revision.
		StringBuffer sb = new StringBuffer("[general]");
		AcroFields af = pdfReader.getAcroFields();
		ArrayList signatureNames = af.getSignatureNames();
		sb.append("\r\nnum_firmas=" + signatureNames.size());

		if (signatureNames.size() == 0)
		{
			// With no signatures the revision count is fixed at 0 and no per-signature sections
			// follow.
			sb.append("\r\nnum_revisiones=0");
		}
		else
		{
			sb.append("\r\nnum_revisiones=" + af.getTotalRevisions());

			Object[] names = signatureNames.toArray();
			
			// The loop works on a copy of the signature names.
			signatureNames = new ArrayList(Arrays.asList(names));

			/*
			 * Cargar los datos de los certificados y validarlos frente a los p7b
			 */
			/*
			 * Los resultados de cada firma se guardan en una lista para ordenarlos despues por
			 * revision
			 */

			ArrayList listaResultados = new ArrayList(signatureNames.size());

			for (int i = 0; i < signatureNames.size(); i++)
			{
				StringBuffer bufferIteracion = new StringBuffer();

				String nombreFirma = (String) signatureNames.get(i);
				// Starts as true so that, without PKI or .p7b checks, a good signature alone
				// decides the result.
				boolean certificadoValido = true;
				boolean firmaVerificada = false;

				log.debug("Firma [" + nombreFirma + "] es revision ["
											+ af.getRevision(nombreFirma) + "]");

				bufferIteracion.append("\r\n\r\n[datos_firma_" + af.getRevision(nombreFirma)
											+ "]");
				/*
				 * Rescatamos los datos del signature dictionary
				 */
				bufferIteracion.append(getSignatureData(af.getSignatureDictionary(nombreFirma)));

				/*
				 * Rescatamos del pdfSig
				 */
				PdfPKCS7 cert = null;
				X509Certificate certX509 = null;
				try
				{
					cert = af.verifySignature(nombreFirma);
					
					log.debug("Debemos recorrer todos los certificados que nos retorna getCertificates:");
					int n = 0;
					// Picks from the embedded chain the certificate equal to the signing one; it
					// is used for the report and the checks below.
					for (Certificate certX:cert.getCertificates()) {
						log.debug("Certificado ["+(n++)+"] getBasicConstraints:"+((X509Certificate)certX).getBasicConstraints() );
						if (certX.equals(cert.getSigningCertificate())) {
							certX509 = (X509Certificate)certX;
						}
					}	
				}
				catch (Exception ex)
				{
					/*
					 * Error cargando el certificado: el formato esta corrompido, marcamos el
					 * certificado como no valido
					 */

					certificadoValido = false;
					// Error -2: the signature could not be read or checked. The entry is still
					// recorded and the remaining checks are skipped.
					bufferIteracion.append("\r\nerror=-2");
					listaResultados.add(new String[] { String.valueOf(af.getRevision(nombreFirma)), bufferIteracion.toString() });
					continue;
				}

				bufferIteracion.append("\r\nfecha=" + formatDate(cert.getSignDate().getTime()));

				bufferIteracion.append("\r\n\r\n[datos_certificado_"	+ af.getRevision(nombreFirma) + "]");

				bufferIteracion.append(getCertificateData(certX509));

				/*
				 * Comprueba que los certificados no esten corrompidos
				 */
				try
				{
					// Checks that the signed hash matches the document; only a verified signature
					// goes on to the PKI and .p7b checks.
					firmaVerificada = cert.verify();
					// Verificacion del certificado contra el servicio de la PKI
					if (firmaVerificada && getSignatureProperty("VALIDATE_PKI") != null &&
							"true".equalsIgnoreCase(getSignatureProperty("VALIDATE_PKI"))) {
						certificadoValido = false; // Partimos de misma premisa que mas arriba.
						String certificado = Base64.encode(certX509.getEncoded());
						
						// The DER certificate is sent Base64-encoded, and the service's answer
						// replaces the validity flag.
						certificadoValido = getGvaServicesProvider().verificaCertificadoContraGVA(certificado);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					firmaVerificada = false;
					// Error -3: verifying the signature or querying the service threw; the
					// signature is marked not verified.
					bufferIteracion.append("\r\nerror=-3");
				}
				if (firmaVerificada && certificadoValido)
				{
					// The .p7b check only runs when PKPATH is set, and the cache file is loaded
					// once, when nothing is cached yet.
					if (getSignatureProperty("PKPATH") != null)
					{
						try
						{
							if (hmCache == null)
							{
								loadCache();
							}

							certificadoValido = validateCertificate(certX509);

							/*
							 * Solo guardamos la cache cuando se valida la ultima firma
							 */
							if (i + 1 == signatureNames.size())
							{
								saveCache();
							}
						}
						catch (Exception ex)
						{
							/*
							 * En casos catastroficos colocaremos certificado valido a false
							 */
							certificadoValido = false;
							// Error -4: reading a .p7b file, the cache or the PKPATH directory
							// failed.
							bufferIteracion.append("\r\nerror=-4");
						}
					}
				}
				/*
				 * Comprobamos el estado de revocacion del certificado
				 */
				
				certificadoValido = checkOCSP(bufferIteracion, certificadoValido, firmaVerificada, certX509);
		
				appendEstadoFirmaYCertificado(bufferIteracion, firmaVerificada, certificadoValido);

				// Each result is a pair of revision and text so it can be ordered before joining.
				listaResultados.add(new String[] { String.valueOf(af.getRevision(nombreFirma)), bufferIteracion.toString() });

			}// Fin del for de las signatureNames
			/*
			 * Ordeno resultados segun numero de revision
			 */
			Collections.sort(listaResultados, new RevisionComparator());
			Iterator ite = listaResultados.iterator();
			while (ite.hasNext())
			{
				sb.append(((String[]) ite.next())[1]);
			}
		}
		return sb.toString();
	}
}
