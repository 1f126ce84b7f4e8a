/*
 * Builds a CMS SignedData structure in streaming form, with the signature value produced by a
 * DispositivoPKI instead of a Java private key. Callers first register certificates with
 * addCertificatesAndCRLs and the signer with addSigner, then call open. The stream that open
 * returns feeds every written byte into a digest, and into a buffer when the content is
 * encapsulated. Closing that stream calls generar, which builds the signed attributes, has the
 * device sign their DER bytes, and writes the DER ContentInfo to the caller's stream. The signer
 * and certificate fields are read only when the stream is closed, so they must be set before
 * close.
 */
package gva.ideas;

import gva.ideas.excepciones.ExcepcionPKI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERConstructedOctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.cms.CMSException;

/**
 * Generador de CMS SignedData en modo stream cuya firma la realiza el dispositivo IDEAS
 * (DispositivoPKI.firmar sobre los atributos firmados: tipo de contenido, fecha y resumen).
 * La estructura se escribe al cerrar el stream devuelto por open.
 */
public class CMSSignedDataStreamGeneratorIdeas {

	/**
	 * Certificates accumulated for the SignedData certificates set; the set is built from this
	 * vector only at close time, so certificates added after open but before close are still
	 * included.
	 */
	private ASN1EncodableVector aObjCertificados = new ASN1EncodableVector();

	/**
	 * Device that produces the signature; set by addSigner and required by open.
	 */
	private DispositivoPKI aObjDispositivo;

	/**
	 * Signature algorithm OID written into the SignerInfo; the device decides how the signature is
	 * actually computed.
	 */
	private String aStrOidFirma;

	/**
	 * Digest algorithm name or OID, used both to obtain the MessageDigest and as the OID in both
	 * digest AlgorithmIdentifiers.
	 */
	private String aStrOidResumen;

	/**
	 * Provider name passed to MessageDigest.getInstance in open.
	 */
	private String aStrProveedor;

	/**
	 * Every call appends to the shared vector, so calling twice with the same store adds each
	 * certificate twice. Any failure, including a certificate that does not parse, is rethrown as
	 * a CMSException.
	 */
	public void addCertificatesAndCRLs(CertStore pObjAlmacen) throws CertStoreException, CMSException {
		try {
			// A null selector asks the store for all of its certificates.
			Iterator it = pObjAlmacen.getCertificates(null).iterator();
			while (it.hasNext()) {
				Certificate lObjCert = (Certificate) it.next();
				// Each certificate is re-parsed from its encoding into an ASN.1 certificate
				// structure so it can be placed in the DER set.
				aObjCertificados.add(X509CertificateStructure.getInstance(
						new ASN1InputStream(lObjCert.getEncoded()).readObject()));
			}
		} catch (Exception e) {
			throw new CMSException("error procesando los certificados", e);
		}
	}

	/**
	 * Stores one signer only; a second call replaces the first.
	 */
	public void addSigner(DispositivoPKI pObjDispositivo, String pStrOidFirma, String pStrOidResumen, String pStrProveedor) {
		this.aObjDispositivo = pObjDispositivo;
		this.aStrOidFirma = pStrOidFirma;
		this.aStrOidResumen = pStrOidResumen;
		this.aStrProveedor = pStrProveedor;
	}

	/**
	 * Devuelve el stream donde escribir los datos a firmar. Si pBolEncapsular es false la firma
	 * es separada (los datos no se incluyen).
	 */
	public OutputStream open(final OutputStream pObjSalida, final boolean pBolEncapsular)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// Fails early when addSigner was never called, before any data is written. The provider is
		// not checked here.
		if (aObjDispositivo == null || aStrOidFirma == null || aStrOidResumen == null) {
			throw new NoSuchAlgorithmException("firmante o algoritmo no indicado");
		}
		final MessageDigest lObjResumen = MessageDigest.getInstance(aStrOidResumen, aStrProveedor);
		// The buffer exists only for encapsulated signatures; a null buffer later leaves the
		// encapsulated content absent, which gives a detached signature.
		final ByteArrayOutputStream lObjDatos = pBolEncapsular ? new ByteArrayOutputStream() : null;
		return new OutputStream() {
			public void write(int b) throws IOException {
				// Single-byte writes go through the array overload so they are digested and
				// buffered the same way.
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				lObjResumen.update(b, off, len);
				if (lObjDatos != null) {
					lObjDatos.write(b, off, len);
				}
			}

			// All signing work happens here, so errors from the device surface from close as an
			// IOException.
			public void close() throws IOException {
				// The digest is finalized once, at close, so the signing time also reflects close
				// time rather than open time.
				new DEROutputStream(pObjSalida).writeObject(generar(lObjResumen.digest(),
						lObjDatos == null ? null : new BERConstructedOctetString(lObjDatos.toByteArray())));
				pObjSalida.flush();
			}
		};
	}

	/**
	 * Builds the three signed attributes, namely content type, signing time and message digest,
	 * and signs their DER-encoded set. That set is the exact byte sequence a verifier recomputes,
	 * so the attribute set passed to SignerInfo must be this same object.
	 */
	private ContentInfo generar(byte[] pBytResumen, ASN1OctetString pObjContenido) throws IOException {
		try {
			X509Certificate lObjCert = aObjDispositivo.getCertToX509();
			ASN1EncodableVector lObjAtributos = new ASN1EncodableVector();
			lObjAtributos.add(new Attribute(CMSAttributes.contentType, new DERSet(CMSObjectIdentifiers.data)));
			lObjAtributos.add(new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date()))));
			lObjAtributos.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(pBytResumen))));
			ASN1Set lObjFirmados = new DERSet(lObjAtributos);

			// The device receives the DER-encoded attribute set and returns the raw signature
			// value.
			byte[] lBytFirma = aObjDispositivo.firmar(Utilidades.fromDER(lObjFirmados));

			AlgorithmIdentifier lObjAlgResumen = new AlgorithmIdentifier(new DERObjectIdentifier(aStrOidResumen), new DERNull());
			// The issuer name is re-parsed from the X500Principal encoding so the SignerInfo names
			// the signer certificate by issuer and serial number.
			IssuerAndSerialNumber lObjEmisor = new IssuerAndSerialNumber(
					new X509Name((ASN1Sequence) Utilidades.toDER(lObjCert.getIssuerX500Principal().getEncoded())), lObjCert.getSerialNumber());
			SignerInfo lObjFirmante = new SignerInfo(new SignerIdentifier(lObjEmisor), lObjAlgResumen, lObjFirmados,
					new AlgorithmIdentifier(new DERObjectIdentifier(aStrOidFirma), new DERNull()),
					new DEROctetString(lBytFirma), null);
			// The digest algorithm set holds just the one algorithm of the single signer, and no
			// CRLs are included.
			SignedData lObjSignedData = new SignedData(new DERSet(lObjAlgResumen),
					new ContentInfo(CMSObjectIdentifiers.data, pObjContenido), new DERSet(aObjCertificados), null,
					new DERSet(lObjFirmante));
			return new ContentInfo(CMSObjectIdentifiers.signedData, lObjSignedData);
		} catch (ExcepcionPKI e) {
			// IOException is the only checked type close may throw, so the PKI error is wrapped
			// and kept as the cause.
			IOException lObjExcepcion = new IOException(e.getMessage());
			lObjExcepcion.initCause(e);
			throw lObjExcepcion;
		}
	}
}
