/*
 * Calls a remote PKI SOAP service and wraps a DispositivoPKI device. The static methods
 * verificaCertificado and verificaFirma each build a SoapWebService for the current URL_WS and
 * call one service method by name. verificaCertificado then turns the Integer reply into a
 * boolean. Each instance owns one DispositivoPKI, which a constructor opens from a key, or from a
 * path and a key, and which cerrar releases.
 */
package es.brarovia.signer.util;

import gva.ideas.DispositivoPKI;
import gva.ideas.excepciones.ExcepcionDispositivoPKI;
import gva.ideas.excepciones.ExcepcionPKI;
import gva.ideas.excepciones.ExcepcionPoliticaPKI;

import org.apache.log4j.Logger;

public class ServiciosGVA {
	private static final String GET_ESTADO = "getEstado";
	private static final String GET_ESTADO_INT = "getEstadoInt";
	private static final String COMPRUEBA_FIRMA_HASH = "comprueba_firma_hash";
	private static final String GET_TOKEN_HASH = "getToken_hash";
	private static final String GET_TOKEN = "getToken";
	 
	private static final Logger log = Logger.getLogger(ServiciosGVA.class);
	private DispositivoPKI dispositivoPKI;
	/**
	 * Read from the serviciospki.url system property when the class loads; setURL_WS changes it
	 * for every later static call, because all callers share it.
	 */
	private static String URL_WS = System.getProperty("serviciospki.url", "http://webserv.pki.gva.es:8080/axis/services/serviciospki");
	
	public static String getURL_WS() {
		return URL_WS;
	}

	public static void setURL_WS(String url_ws) {
		URL_WS = url_ws;
	}

	/**
	 * Verifica el certificado de un usuario contra los
	 * servicios de la GVA
	 * @param certificado
	 */
	public static boolean verificaCertificado(String certificado) throws Exception {  
		Object[] params = new Object[1];
		params[0] = certificado;
		Object oResp = null;
		Integer respWS = null;
		try { 
			SoapWebService ws = new SoapWebService(URL_WS); 
			oResp = ws.llamarServicio(GET_ESTADO_INT, params);  
			// A null reply gives false; otherwise the reply must be an Integer and only 0 counts
			// as valid, so a reply of 3 gives false.
			if (oResp == null) {
				return false;
			}
			respWS = (Integer)oResp;
		} catch (Exception e) { 
			throw e;
		}

		if (respWS.intValue()==0){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Envía el resumen de un documento y su firma al servicio getToken
	 * de la GVA. Por ahora siempre devuelve false.
	 * @param datoHash
	 * @param firma
	 */
	public static boolean verificaFirma(String datoHash, String firma) throws Exception {
		Object[] params = new Object[2];
		params[0] = datoHash;
		params[1] = firma;
		Object oResp = null;
		Integer respWS = null;
		try { 
			SoapWebService ws = new SoapWebService(URL_WS); 
			// The hash goes as parameter p0 and the signature as p1.
			oResp = ws.llamarServicio(GET_TOKEN, params);   
			if (oResp != null) {
				return false;
			}
			return false;

		} catch (Exception e) {  
			throw e;
		}
	}
	
	/**
	 * Device exceptions are rethrown unchanged; any other exception is logged and wrapped in a
	 * RuntimeException.
	 */
	public ServiciosGVA (String clave) throws ExcepcionPKI {
		try {
			dispositivoPKI = new DispositivoPKI(clave);
		} catch (ExcepcionDispositivoPKI e) {
			throw (e);
		} catch (Exception e) {
			log.error("excepcion", e);
			throw new RuntimeException(e);
		}
	}

	public ServiciosGVA (String ruta, String clave) throws ExcepcionPKI {
		try {
			dispositivoPKI=new DispositivoPKI(ruta,clave);
		} catch (ExcepcionPoliticaPKI e) {
			throw e;
		}catch (ExcepcionDispositivoPKI e) {
			throw e;
		}
	}


	/**
	 * The device is set to null after closing, so later calls do nothing and getDispositivoPKI
	 * returns null.
	 */
	public void cerrar () {
		if (dispositivoPKI != null) {
			dispositivoPKI.cerrar();
			dispositivoPKI = null;
			System.gc();
		}		
	}

	public DispositivoPKI getDispositivoPKI() {
		return dispositivoPKI;
	}

	public void setDispositivoPKI(DispositivoPKI dispositivoPKI) {
		this.dispositivoPKI = dispositivoPKI;
	}

}
