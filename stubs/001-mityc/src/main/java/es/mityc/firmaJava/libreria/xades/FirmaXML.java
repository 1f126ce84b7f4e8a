package es.mityc.firmaJava.libreria.xades;

import es.mityc.firmaJava.configuracion.Configuracion;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;

/**
 * Stand-in for the XAdES library es.mityc.firmaJava (not served). signDoc returns a signed copy
 * of the document (enveloped XML-DSig, RSA-SHA1, through Apache Santuario) and leaves the given
 * document as it was. It writes no XAdES qualifying properties and asks no time-stamp server
 * (XAdES_T).
 */
public class FirmaXML {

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
		return firmado;
	}
}
