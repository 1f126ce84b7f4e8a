/*
 * Signs a deep copy of the document. The ds:Signature, with the Id from signatureNodeId when set,
 * is appended to the copy's root and covers the whole copy through an empty reference URI. The
 * xmlns setting is passed to Santuario's static Constants.setSignatureSpecNSprefix, so it stays in
 * force beyond this call. For XAdES_T the time stamp goes into a ds:Object added after sign(), so
 * the signature does not cover it.
 */
package es.mityc.firmaJava.libreria.xades;

import es.mityc.firmaJava.configuracion.Configuracion;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import es.mityc.firmaJava.configuracion.EnumFormatoFirma;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.util.encoders.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the XAdES library es.mityc.firmaJava (not served). signDoc returns a signed copy
 * of the document (enveloped XML-DSig, RSA-SHA1, through Apache Santuario) and leaves the given
 * document as it was. For XAdES_T it adds xades:QualifyingProperties holding a SignatureTimeStamp:
 * an RFC 3161 token over the canonical ds:SignatureValue, asked from the setting timeStampServerURL
 * (bouncycastle's time stamp request/response classes). It writes no signed qualifying properties.
 */
public class FirmaXML {

	private static final String XADES_NS = "http://uri.etsi.org/01903/v1.3.2#";

	private final Configuracion configuracion;

	public FirmaXML(Configuracion configuracion) {
		this.configuracion = configuracion;
		Init.init();
	}

	public Document signDoc(PrivateKey key, X509Certificate cert, Document doc, String baseUri) throws Exception {
		Document firmado = (Document) doc.cloneNode(true);
		String prefijo = configuracion.getValor("xmlns");
		if (prefijo != null) {
			Constants.setSignatureSpecNSprefix(prefijo);
		}
		XMLSignature sig = new XMLSignature(firmado, "", XMLSignature.ALGO_ID_SIGNATURE_RSA);
		if (configuracion.getValor("signatureNodeId") != null) {
			sig.setId(configuracion.getValor("signatureNodeId"));
		}
		firmado.getDocumentElement().appendChild(sig.getElement());
		Transforms transforms = new Transforms(firmado);
		transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
		transforms.addTransform(Transforms.TRANSFORM_C14N_WITH_COMMENTS);
		sig.addDocument("", transforms, Constants.ALGO_ID_DIGEST_SHA1);
		sig.addKeyInfo(cert);
		sig.sign(key);
		if (configuracion.getFormatoXades() == EnumFormatoFirma.XAdES_T) {
			Element valor = (Element) sig.getElement().getElementsByTagNameNS(Constants.SignatureSpecNS, "SignatureValue").item(0);
			byte[] c14n = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS).canonicalizeSubtree(valor);
			byte[] token = sello(MessageDigest.getInstance("SHA-1").digest(c14n));
			Element qp = firmado.createElementNS(XADES_NS, "xades:QualifyingProperties");
			qp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xades", XADES_NS);
			qp.setAttribute("Target", "#" + sig.getId());
			Element ts = (Element) qp.appendChild(firmado.createElementNS(XADES_NS, "xades:UnsignedProperties"))
					.appendChild(firmado.createElementNS(XADES_NS, "xades:UnsignedSignatureProperties"))
					.appendChild(firmado.createElementNS(XADES_NS, "xades:SignatureTimeStamp"));
			Element metodo = firmado.createElementNS(Constants.SignatureSpecNS, sig.getElement().getPrefix() + ":CanonicalizationMethod");
			metodo.setAttribute("Algorithm", Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS);
			ts.appendChild(metodo);
			ts.appendChild(firmado.createElementNS(XADES_NS, "xades:EncapsulatedTimeStamp"))
					.setTextContent(new String(Base64.encode(token), "US-ASCII"));
			ObjectContainer objeto = new ObjectContainer(firmado);
			objeto.getElement().appendChild(qp);
			sig.getElement().appendChild(objeto.getElement());
		}
		return firmado;
	}

	/** Asks the TSA of the setting timeStampServerURL for a token over the SHA-1 digest. */
	private byte[] sello(byte[] huella) throws Exception {
		TimeStampRequestGenerator gen = new TimeStampRequestGenerator();
		gen.setCertReq(true);
		TimeStampRequest req = gen.generate(TSPAlgorithms.SHA1, huella, BigInteger.valueOf(new SecureRandom().nextLong()));
		HttpURLConnection con = (HttpURLConnection) new URL(configuracion.getValor("timeStampServerURL")).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/timestamp-query");
		OutputStream out = con.getOutputStream();
		out.write(req.getEncoded());
		out.close();
		InputStream in = con.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			bos.write(buf, 0, n);
		}
		in.close();
		TimeStampResponse resp = new TimeStampResponse(bos.toByteArray());
		resp.validate(req);
		if (resp.getTimeStampToken() == null) {
			throw new Exception("TSA: " + resp.getStatusString());
		}
		return resp.getTimeStampToken().getEncoded();
	}
}
