package gva.ideas;

import es.brarovia.util.ocsp.OcspValidator;
import gva.ideas.excepciones.ExcepcionOCSP;
import gva.ideas.excepciones.ExcepcionUtilidades;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.ocsp.UnknownStatus;

/**
 * La clase gva.ideas.OCSP permite realizar una consulta al servicio OCSP que se determine del certificado
 * que se pueda indicar.
 */
public class OCSP {
	/**
	 * Constante gva.ideas.OCSP.NO_ESTABLECIDO.
	 * Constante que identifica el estado "no establecido".
	 */
	public static final int NO_ESTABLECIDO = -1;
	/**
	 * Constante gva.ideas.OCSP.ESTADO_VALIDO.
	 * Constante que identifica el estado "válido" de un certificado.
	 */
	public static final int ESTADO_VALIDO = 0;
	/**
	 * Constante gva.ideas.OCSP.ESTADO_REVOCADO.
	 * Constante que identifica el estado "revocado" de un certificado.
	 */
	public static final int ESTADO_REVOCADO = 1;
	/**
	 * Constante gva.ideas.OCSP.ESTADO_DESCONOCIDO.
	 * Constante que identifica el estado "desconocido" de un certificado.
	 */
	public static final int ESTADO_DESCONOCIDO = 2;

	/**
	 * Constante gva.ideas.OCSP.PETICION_CORRECTA.
	 * Constante que identifica el estado correcto de una respuesta OCSP.
	 */
	public static final int PETICION_CORRECTA = 0;
	/**
	 * Constante gva.ideas.OCSP.PETICION_MAL_CONSTRUIDA.
	 * Constante que identifica que una respuesta OCSP está mal construida.
	 */
	public static final int PETICION_MAL_CONSTRUIDA = 1;
	/**
	 * Constante gva.ideas.OCSP.PETICION_ERROR_INTERNO.
	 * Constante que identifica que se ha producido un error interno en la respuesta OCSP.
	 */
	public static final int PETICION_ERROR_INTERNO = 2;
	/**
	 * Constante gva.ideas.OCSP.PETICION_INTENTAR_MAS_TARDE.
	 * Constante que identifica que se debe intentar mas tarde realizar una respuesta OCSP.
	 */
	public static final int PETICION_INTENTAR_MAS_TARDE = 3;
	/**
	 * Constante gva.ideas.OCSP.PETICION_SE_REQUIERE_FIRMA.
	 * Constante que identifica que se requiere firma en una respuesta OCSP.
	 */
	public static final int PETICION_SE_REQUIERE_FIRMA = 5;
	/**
	 * Constante gva.ideas.OCSP.PETICION_NO_AUTORIZADA.
	 * Constante que identifica que el usuario que realiza una respuesta OCSP no esta autorizado a realizar esta petición.
	 */
	public static final int PETICION_NO_AUTORIZADA = 6;


	/**
	 * atributo gva.ideas.OCSP.aObjEstadoPeticion.
	 * Atributo que identifica el estado de una petición OCSP.
	 */
	DERObject aObjEstadoPeticion = null;
	/**
	 * atributo gva.ideas.OCSP.aObjBasicOCSPResponse.
	 * Atributo que identifica la respuesta de una petición OCSP.
	 */
	DERObject aObjBasicOCSPResponse = null;
	/**
	 * atributo gva.ideas.OCSP.aObjRespuestaPeticion.
	 * Atributo que identifica la respuesta de una petición.
	 */
	private SingleResp aObjRespuestaPeticion = null;
	/**
	 * atributo gva.ideas.OCSP.aBolEsRespuestaBasica.
	 * Atributo que identifica si la respuesta a OCSP es básica.
	 */
	private boolean aBolEsRespuestaBasica = false;
	/**
	 * atributo gva.ideas.OCSP.aIntEstadoRespuesta.
	 * Atributo que identifica el estado de la respuesta a OCSP.
	 */
	private int aIntEstadoRespuesta;

	/**
	 * Constructor gva.ideas.OCSP.OCSP(Certificado pObjCert, Certificado pObjCACert).
	 * Se construye un API OCSP con los datos que indica en los argumentos. La URL de la que obtiene la comprobación es
	 * tomada del fichero de configuración del sistema.
	 * @param pObjCert Certificado del usuario para el cual se desea saber su validez.
	 * @param pObjCACert Certificado de la CA que emitió el certificado del usuario.
	 */
	public OCSP(Certificado pObjCert, Certificado pObjCACert) throws ExcepcionOCSP {
		String lStrURLOcsp = null;
		try {
			lStrURLOcsp = new StringBuffer("http://").append(Utilidades.obtenerValorPropiedad("URL_OCSP")).toString();
		} catch (ExcepcionUtilidades e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" OCSP(Certificado, Certificado)").toString());
			throw lObjExcepcion;
		}
		realizarPeticionOCSP(pObjCert, pObjCACert, lStrURLOcsp);
	}

	/**
	 * Constructor gva.ideas.OCSP.OCSP(Certificado pObjCert, Certificado pObjCACert, String pStrURLOcsp).
	 * Se construye un API OCSP con los datos que indica en los argumentos.
	 * @param pObjCert Certificado del usuario para el cual se desea saber su validez.
	 * @param pObjCACert Certificado de la CA que emitió el certificado del usuario.
	 * @param pStrURLOcsp URL para la petición OCSP.
	 */
	public OCSP(Certificado pObjCert, Certificado pObjCACert, String pStrURLOcsp) throws ExcepcionOCSP {
		realizarPeticionOCSP(pObjCert, pObjCACert, pStrURLOcsp);
	}

	/**
	 * Metodo gva.ideas.OCSP.esRespuestaOcspBasica().
	 * Permite identificar si el resultado de la petición al servicio es de uno de los tipos básicos o erróneo.
	 * @return Retorna verdadero si la respuesta es una respuesta es de un tipo básico. Este metodo puede
	 * ser invocado después de haber realizado una petición con el Metodo enviarPeticionOCSP_BC.
	 * @see  gva.ideas.OCSP#enviarPeticionOCSP_BC
	 */
	public boolean esRespuestaOcspBasica() {
		return aBolEsRespuestaBasica;
	}

	/**
	 * Metodo gva.ideas.OCSP.comprobarPeticion().
	 * Comprueba si la respuesta devuelta por un servicio OCSP es correcta.
	 * @return Una cadena con el estado de la respuesta del servicio.
	 */
	public String comprobarPeticion() {
		String lStrResultado = "ESTADO DESCONOCIDO";
		if(aObjRespuestaPeticion != null) {
			switch(aIntEstadoRespuesta) {
				case PETICION_CORRECTA:
					lStrResultado = "CORRECTA";
					break;
				case PETICION_MAL_CONSTRUIDA:
					lStrResultado = "CONFIRMACION DE PETICION RECIBIDA INCORRECTAMENTE";
					break;
				case PETICION_ERROR_INTERNO:
					lStrResultado = "SE DEBE FIRMAR LA PETICION";
					break;
				case PETICION_INTENTAR_MAS_TARDE:
					lStrResultado = "ERROR INTERNO";
					break;
				case PETICION_SE_REQUIERE_FIRMA:
					lStrResultado = "SE DEBE FIRMAR LA PETICION";
					break;
				case PETICION_NO_AUTORIZADA:
					lStrResultado = "NO AUTORIZADA";
					break;
			}
		}
		return lStrResultado;
	}

	/**
	 * Metodo gva.ideas.OCSP.comprobarCertificado().
	 * Para obtener el resultado de la comprobación del certificado que se realiza con la URL que se pueda indicar al contructor
	 * de la clase o para buscar la url en el fichero de configuración del sistema.
	 * @return Retorna el estado del certificado.
	 */
	public String comprobarCertificado() {
		String lStrResultado = "NO SE HA PODIDO REALIZAR LA COMPROBACION";
		if(aObjRespuestaPeticion != null) {
			if(aObjRespuestaPeticion.getCertStatus() == null)
				lStrResultado = "VALIDO";
			else if (aObjRespuestaPeticion.getCertStatus() instanceof RevokedStatus) {
				lStrResultado = "REVOCADO";
				RevokedStatus lRespRev = (RevokedStatus) aObjRespuestaPeticion.getCertStatus();
			}
			else if (aObjRespuestaPeticion.getCertStatus() instanceof UnknownStatus) {
				lStrResultado = "DESCONOCIDO";
			}
		}
		return lStrResultado;
	}

	public int comprobarEstadoPeticion() {
		return aIntEstadoRespuesta;
	}

	public int comprobarEstadoCertificado() {
		int lIntRes = NO_ESTABLECIDO;
		if(aObjRespuestaPeticion != null) {
			if(aObjRespuestaPeticion.getCertStatus() == null)
				lIntRes = ESTADO_VALIDO;
			else if (aObjRespuestaPeticion.getCertStatus() instanceof RevokedStatus) {
				lIntRes = ESTADO_REVOCADO;
				RevokedStatus lRespRev = (RevokedStatus) aObjRespuestaPeticion.getCertStatus();
			}
			else if (aObjRespuestaPeticion.getCertStatus() instanceof UnknownStatus) {
				lIntRes = ESTADO_DESCONOCIDO;
			}
		}
		return lIntRes;
	}

	protected void realizarPeticionOCSP(Certificado pObjCert, Certificado pObjCACert, String pStrURLocsp) throws ExcepcionOCSP {
		X509Certificate lObjCert = pObjCert.toX509();
		X509Certificate lObjCACert = pObjCACert.toX509();
		if(lObjCert.getIssuerDN().toString().equalsIgnoreCase(lObjCACert.getSubjectDN().toString())) {
			byte[] lBytOCSP2 = generarPeticionOCSP_BC(lObjCert, lObjCACert);
			enviarPeticionOCSP_BC(lBytOCSP2, pStrURLocsp, lObjCACert);
		} else {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo("Error realizar petici\u00f3n realizarPeticionOCSP(Certificado, Certificado, String)");
			throw lObjExcepcion;
		}
	}

	protected void enviarPeticionOCSP_BC(byte[] pBytPeticionOCSP, String pStrURLocsp, X509Certificate pObjCACert) throws ExcepcionOCSP {
		SingleResp lObjRespuestaOCSP = null;
		aObjRespuestaPeticion = null;
		try {
			URL lObjUrl = new URL(pStrURLocsp);
			HttpURLConnection lObjHttp = (HttpURLConnection) lObjUrl.openConnection();
			lObjHttp.setRequestMethod("POST");
			lObjHttp.setRequestProperty("Content-Type", "application/ocsp-request");
			lObjHttp.setRequestProperty("Accept", "application/ocsp-response");
			lObjHttp.setDoOutput(true);
			lObjHttp.setDoInput(true);
			DataOutputStream lOut = new DataOutputStream(lObjHttp.getOutputStream());
			lOut.write(pBytPeticionOCSP, 0, pBytPeticionOCSP.length);
			lOut.flush();

			int lIntResponseCode = lObjHttp.getResponseCode();
			String lStrContentType = lObjHttp.getContentType();
			if((lIntResponseCode != HttpURLConnection.HTTP_OK) || (!lStrContentType.equalsIgnoreCase("application/ocsp-response"))) {
				ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
				lObjExcepcion.setCodigoError(1);
				lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
				lObjExcepcion.setDescripcionErrorNativo("Error enviar petici\u00f3n enviarPeticionOCSP(byte[], String)");
				throw lObjExcepcion;
			}
			// Se lee hasta el final: una respuesta por trozos no trae longitud
			DataInputStream lObjData = new DataInputStream(lObjHttp.getInputStream());
			byte[] lBytRespuesta = lObjData.readAllBytes();
			OCSPResp lObjRespuesta = new OCSPResp(lBytRespuesta);
			aBolEsRespuestaBasica = lObjRespuesta.getResponseObject() instanceof BasicOCSPResp;
			aIntEstadoRespuesta = lObjRespuesta.getStatus();
			
			BasicOCSPResp lObjRespuestaBasica = (BasicOCSPResp) lObjRespuesta.getResponseObject();
			// La respuesta ha de estar firmada por la CA o por un respondedor que ella autorice
			if (!OcspValidator.isSignatureValid(lObjRespuestaBasica, pObjCACert)) {
				ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
				lObjExcepcion.setCodigoError(1);
				lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
				lObjExcepcion.setDescripcionErrorNativo("Firma de la respuesta no v\u00e1lida enviarPeticionOCSP(byte[], String)");
				throw lObjExcepcion;
			}
			
			SingleResp[] lObjVectorRespuestas = lObjRespuestaBasica.getResponses();
			
			
			lObjRespuestaOCSP = lObjVectorRespuestas[0];
			aObjRespuestaPeticion = lObjRespuestaOCSP;

		} catch (MalformedURLException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (ProtocolException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (IOException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (Exception e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		}
	}

	protected byte [] generarPeticionOCSP_BC(X509Certificate pObjCert, X509Certificate pObjCertCA) throws ExcepcionOCSP {
		try {
			// Create Request
			OCSPReqGenerator lObjGeneradorPeticion = new OCSPReqGenerator();
			// Add Cert Id
			CertificateID lObjIdentificadorCert = new CertificateID("1.3.14.3.2.26", pObjCertCA, pObjCert.getSerialNumber());

			// Extension que solicita una respuesta OCSP basica
            Vector oids = new Vector();
            Vector values = new Vector();
            oids.add(OCSPObjectIdentifiers.id_pkix_ocsp_response);
            values.add(new X509Extension(false, new DEROctetString(OCSPObjectIdentifiers.id_pkix_ocsp_basic)));

            lObjGeneradorPeticion.setRequestExtensions(new X509Extensions(oids, values));
			lObjGeneradorPeticion.addRequest(lObjIdentificadorCert);

			/**
			 * Generar OCSP request
			 */
			OCSPReq lObjPeticionOCSP = lObjGeneradorPeticion.generate();
			return lObjPeticionOCSP.getEncoded();
		} catch (Exception e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" generarPeticionOCSP (X509Certificate, X509Certificate)").toString());
			throw lObjExcepcion;
		}
	}

	protected byte [] generarPeticionOCSP(X509Certificate pObjCert, X509Certificate pObjCACert) throws ExcepcionOCSP {
		byte[] lBytRes = (byte[]) null;
		try {
			// Construir DERSequence de Algorithm Identifier						
			ASN1EncodableVector lObjVector;
			lObjVector= new ASN1EncodableVector();
			lObjVector.add(OIWObjectIdentifiers.idSHA1);
			lObjVector.add(new DERNull());
			DERSequence lObjAlgorithmIdentifier = new DERSequence(lObjVector);

			// Calculo de Issuer Name Hash
			DEROctetString lObjIssuerNameHash = getIssuerNameHash(pObjCert);

			// Calculo de Issuer key Hash
			DEROctetString lObjIssuerKeyHash = getKeyHash(pObjCACert);

			// Obtener el número de serie del certificado
			DERInteger lObjCertificateSerialNumber = new DERInteger(pObjCert.getSerialNumber());

			// Obtener DERSequence [Algorithm Identifier, Issuer Name Hash, Issuer Key Hash, 
			// Certificate Serial Number]
			lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjAlgorithmIdentifier);
			lObjVector.add(lObjIssuerNameHash);
			lObjVector.add(lObjIssuerKeyHash);
			lObjVector.add(lObjCertificateSerialNumber);			
			DERSequence lObjCertID = new DERSequence(lObjVector);

			// Obtener DERSequence Request = DERSequence [CertID]
			lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjCertID);
			DERSequence lObjRequest = new DERSequence(lObjVector);

			// Obtener DERSequence Versión = DERTaggedObject
			DERInteger lObjVersion = new DERInteger(1);
			DERTaggedObject lObjVersionTagged = new DERTaggedObject(true, 0, lObjVersion);

			// Obtener DERSequence = DERSequence [Request]
			lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjRequest);
			DERSequence lObjSeq = new DERSequence(lObjVector);

			// Obtener DERSequence con Response Types
			lObjVector = new ASN1EncodableVector();
			lObjVector.add(new DERObjectIdentifier("1.3.6.1.5.5.7.48.1.4"));
			DEROctetString lObjResponseTypes = new DEROctetString(getResponseTypesEncoded());
		    lObjVector.add(lObjResponseTypes);
		    DERSequence lObjExtension = new DERSequence(lObjVector);

		    // Obtener DERSequence [Extension]
		    lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjExtension);
			DERSequence lObjExtensions = new DERSequence(lObjVector);
			
		    // Tagged Extensions
	        DERTaggedObject lTaggedExtension = new DERTaggedObject(true, 2, lObjExtensions);

			//Obtener DERSequence TBSRequest
	        lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjVersionTagged);
			lObjVector.add(lObjSeq);
			lObjVector.add(lTaggedExtension);
			DERSequence lObjTBSRequest = new DERSequence(lObjVector);

			// Obtener DERSequence OCSPRequest
			lObjVector = new ASN1EncodableVector();
			lObjVector.add(lObjTBSRequest);
			DERSequence lObjOCSPRequest = new DERSequence(lObjVector);
			
			ByteArrayOutputStream lObjOut = new ByteArrayOutputStream();
		    DEROutputStream lObjDerOut = new DEROutputStream(lObjOut);
		    lObjDerOut.writeObject(lObjOCSPRequest);
		    lObjDerOut.close();
		    lBytRes = lObjOut.toByteArray();
		    return lBytRes;
		} catch (Exception e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" generarPeticionOCSP (X509Certificate, X509Certificate)").toString());
			throw lObjExcepcion;
		}
	}

	protected DEROctetString getKeyHash(X509Certificate pObjCert) throws ExcepcionOCSP, ExcepcionUtilidades {
		byte[] lBytIssuerKey = (byte[]) null;
		Digest lObjHashEncoder = new SHA1Digest();
		byte[] lBytIssuerKeyHash = new byte[lObjHashEncoder.getDigestSize()];
		byte[] lBytKeyIssuerDER = pObjCert.getPublicKey().getEncoded();
		DERObject lObjKeyIssuer = Utilidades.toDER(lBytKeyIssuerDER);
		
		// La clave publica es el primer BIT STRING de la estructura SubjectPublicKeyInfo
		obtenerIssuerKey:
		if (lObjKeyIssuer instanceof ASN1Sequence) {
			ASN1Sequence lObjSeq = (ASN1Sequence)lObjKeyIssuer;
			Enumeration lObjComponentes = lObjSeq.getObjects();
			while (lObjComponentes.hasMoreElements()) {
				DERObject lObjComponente = (DERObject) lObjComponentes.nextElement();
				if (lObjComponente instanceof DERBitString) {
					DERBitString lObjBitString = (DERBitString) lObjComponente;
					lBytIssuerKey = lObjBitString.getBytes();
					break obtenerIssuerKey;
				}
			}
		}
		lObjHashEncoder.update(lBytIssuerKey, 0, lBytIssuerKey.length);
		lObjHashEncoder.doFinal(lBytIssuerKeyHash, 0);
		DEROctetString lObjIssuerKeyHash = new DEROctetString(lBytIssuerKeyHash);

		return lObjIssuerKeyHash;
	}

	protected DEROctetString getIssuerNameHash(X509Certificate pObjCert) throws ExcepcionOCSP, ExcepcionUtilidades {
		Digest lObjHashEncoder = new SHA1Digest();
		byte[] lBytIssuerNameHash = new byte[lObjHashEncoder.getDigestSize()];
		String lStrIssuerName = pObjCert.getIssuerDN().toString();
		byte[] lBytIssuerNameDER = Utilidades.fromDER(new X509Name(lStrIssuerName));
		lObjHashEncoder.update(lBytIssuerNameDER, 0, lBytIssuerNameDER.length);
		lObjHashEncoder.doFinal(lBytIssuerNameHash, 0);
		DEROctetString lObjIssuerNameHash = new DEROctetString(lBytIssuerNameHash);
		return lObjIssuerNameHash;
	}

	protected byte[] getResponseTypesEncoded() throws ExcepcionOCSP, ExcepcionUtilidades {
		byte[] lBytRes = (byte[]) null;

		// Obtener DERSequence = DERObjectIdentifier.
		ASN1EncodableVector lObjVector = new ASN1EncodableVector();
		lObjVector.add(new DERObjectIdentifier("1.3.6.1.5.5.7.48.1.1"));
		DERSequence lObjExtension = new DERSequence(lObjVector);
		lBytRes = Utilidades.fromDER(lObjExtension);
		return lBytRes;
	}

	protected void enviarPeticionOCSP(byte[] pBytPeticionOCSP, String pStrURLocsp) throws ExcepcionOCSP {
		try {
			DERObject lObjDER = null;
			URL lObjUrl = new URL(pStrURLocsp);
			HttpURLConnection lObjHttp = (HttpURLConnection) lObjUrl.openConnection();
			lObjHttp.setRequestMethod("POST");
			lObjHttp.setRequestProperty("Content-Type", "application/ocsp-request");
			lObjHttp.setDoOutput(true);
			lObjHttp.setDoInput(true);
			DataOutputStream lOut = new DataOutputStream(lObjHttp.getOutputStream());
			lOut.write(pBytPeticionOCSP, 0, pBytPeticionOCSP.length);
			lOut.flush();

			int lIntResponseCode = lObjHttp.getResponseCode();
			String lStrContentType = lObjHttp.getContentType();

			if((lIntResponseCode != HttpURLConnection.HTTP_OK) || (!lStrContentType.equalsIgnoreCase("application/ocsp-response"))) {
				ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
				lObjExcepcion.setCodigoError(1);
				lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
				lObjExcepcion.setDescripcionErrorNativo("Error enviar petici\u00f3n enviarPeticionOCSP(byte[], String)");
				throw lObjExcepcion;
			}
			// Se lee hasta el final: una respuesta por trozos no trae longitud
			DataInputStream lObjData = new DataInputStream(lObjHttp.getInputStream());
			byte[] lBytRespuesta = lObjData.readAllBytes();
			lObjDER = Utilidades.toDER(lBytRespuesta);

			if (lObjDER instanceof DERSequence) {
				DERSequence lObjSeq = (DERSequence)lObjDER;
				int lIntNumElementos = lObjSeq.size();
				if(lIntNumElementos <= 0) {
					ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
					lObjExcepcion.setCodigoError(1);
					lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
					lObjExcepcion.setDescripcionErrorNativo("Error enviar petici\u00f3n enviarPeticionOCSP(byte[], String)");
					throw lObjExcepcion;
				}
				else {
					aObjEstadoPeticion = (DERObject) lObjSeq.getObjectAt(0);
					if(lIntNumElementos >= 2)
						aObjBasicOCSPResponse = (DERObject) lObjSeq.getObjectAt(1);
				}
			}
			else {
				ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
				lObjExcepcion.setCodigoError(1);
				lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
				lObjExcepcion.setDescripcionErrorNativo("Error enviar petici\u00f3n enviarPeticionOCSP(byte[], String)");
				throw lObjExcepcion;
			}
		} catch (MalformedURLException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (ProtocolException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (IOException e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		} catch (Exception e) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" enviarPeticionOCSP(byte[], String)").toString());
			throw lObjExcepcion;
		}
	}

	protected DERSequence getSingleResponse(DERObject pObjBytes) throws ExcepcionUtilidades,ExcepcionOCSP {
		DERSequence lObjRes = null;
		DERObject lObjObjSeq = null;
		DERObject lObjObjOctetString = null;
		DEROctetString lObjOctetString = null;
		DERSequence lObjSeq = null;
		boolean lBolExcepcion = false;

		obtenerSequence:
		{
			if (pObjBytes instanceof DERTaggedObject) {
				lObjObjSeq = ((DERTaggedObject)pObjBytes).getObject();
				if (lObjObjSeq != null) {
					if (lObjObjSeq instanceof DERSequence) {
						lObjSeq = (DERSequence) lObjObjSeq;
						if(lObjSeq.size() >= 2) {
							lObjObjOctetString = (DERObject) lObjSeq.getObjectAt(1);
							if (lObjObjOctetString instanceof DEROctetString) {
								lObjOctetString = (DEROctetString) lObjObjOctetString;
								lObjObjSeq = Utilidades.toDER(lObjOctetString.getOctets());
								if (lObjObjSeq instanceof DERSequence) {
									lObjSeq = (DERSequence) lObjObjSeq;
									if (lObjSeq.size() > 0) {
										lObjObjSeq = (DERObject) lObjSeq.getObjectAt(0);
									}
									else {
										lBolExcepcion = true;
										break obtenerSequence;
									}
								}
								else {
									lBolExcepcion = true;
									break obtenerSequence;
								}
							}
							else {
								lBolExcepcion = true;
								break obtenerSequence;
							}
						}
						else {
							lBolExcepcion = true;
							break obtenerSequence;
						}
					}
					else {
						lBolExcepcion = true;
						break obtenerSequence;
					}
				}
				else {
					lBolExcepcion = true;
					break obtenerSequence;
				}
			}
			else {
				lBolExcepcion = true;
				break obtenerSequence;
			}
		}
		if (!lBolExcepcion && lObjObjSeq instanceof DERSequence) {
			DERSequence lObjResponseData = (DERSequence) lObjObjSeq;
			int lIntElemento = 0;

			// Las respuestas siguen al campo producedAt (GeneralizedTime) de ResponseData
			for (lIntElemento = 0; lIntElemento < lObjResponseData.size() ; lIntElemento++) {
				DERObject lObjDER = (DERObject) lObjResponseData.getObjectAt(lIntElemento);
				if (lObjDER instanceof DERGeneralizedTime) {
					lIntElemento++;
					break;
				}
			}
			if (lIntElemento < lObjResponseData.size()) {
				lObjObjSeq = (DERObject) lObjResponseData.getObjectAt(lIntElemento);
				if (lObjObjSeq != null) {
					if (lObjObjSeq instanceof DERSequence) {
						DERSequence lObjResponses = (DERSequence) lObjObjSeq;
						if (lObjResponses.size() > 0) {
							lObjObjSeq = (DERObject) lObjResponses.getObjectAt(0);
							if (lObjObjSeq instanceof DERSequence) {
								lObjRes = (DERSequence) lObjObjSeq;
							}
							else {
								lBolExcepcion = true;
							}
						}
						else {
							lBolExcepcion = true;
						}
					}
					else {
						lBolExcepcion = true;
					}
				}
				else {
					lBolExcepcion = true;
				}
			}
			else {
				lBolExcepcion = true;
			}
		}
		else {
			lBolExcepcion = true;
		}
		if (lBolExcepcion) {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo("Error obtener respuesta getSingleResponse(DERObject)");
			throw lObjExcepcion;
		}
		return lObjRes;
	}

	protected DERTaggedObject getCertStatus(DERSequence pObjSingleResponse) throws ExcepcionOCSP {
		DERTaggedObject lObjRes = null;
		if (pObjSingleResponse.size() >= 2) {
			DERObject lObjCertStatus = (DERObject) pObjSingleResponse.getObjectAt(1);
			if (lObjCertStatus instanceof DERTaggedObject) {
				lObjRes = (DERTaggedObject) lObjCertStatus;
			}
			else {
				ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
				lObjExcepcion.setCodigoError(1);
				lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
				lObjExcepcion.setDescripcionErrorNativo("Respuesta no v\u00e1lida getCertStatus(DERSequence)");
				throw lObjExcepcion;
			}
		}
		else {
			ExcepcionOCSP lObjExcepcion = new ExcepcionOCSP();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido crear una consulta OCSP.");
			lObjExcepcion.setDescripcionErrorNativo("Tama\u00f1o de respuesta no v\u00e1lido getCertStatus(DERSequence)");
			throw lObjExcepcion;
		}
	return lObjRes;
	}
}
