package gva.ideas;

import gva.ideas.excepciones.ExcepcionCertificado;
import gva.ideas.excepciones.ExcepcionDirectorio;
import gva.ideas.excepciones.ExcepcionPoliticaPKI;
import gva.ideas.excepciones.ExcepcionUtilidades;

import java.io.ByteArrayInputStream;
import java.security.NoSuchProviderException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Esta clase proporciona la funcionalidad necesaria para la conexion con un directorio LDAP.
 * A través de este directorio se puede obtener informacion (certificados, crl) de otras claves publicas.
 */
public class Directorio {

	/** Contexto del directorio. */
	private DirContext aObjDirectorio;
	
	/**
	 * Constructor de la clase Directorio. Abre una conexion con el directorio LDAP seleccionado a traves del fichero de 
	 * configuracion de IDEAS en IPC.
	 * 
	 * @throws ExcepcionDirectorio Si se produce una excepcion en la conexion con el directorio.
	 * @throws ExcepcionPoliticaPKI Si se ha producido un error al cargar los datos de IDEAS IPC.
	 */
	public Directorio() throws ExcepcionDirectorio,
								ExcepcionPoliticaPKI {
		
		try {
			String lStrUrl=Utilidades.obtenerValorPropiedad("URL_LDAP");
			lStrUrl = new StringBuffer("ldap://").append(lStrUrl).toString();
			Hashtable lObjConfig = new Hashtable();
			lObjConfig.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			lObjConfig.put(Context.PROVIDER_URL,lStrUrl);									//URL del Directorio
			// An anonymous bind is used. Only entries the directory exposes without credentials
			// can be read.
			lObjConfig.put(Context.SECURITY_AUTHENTICATION, "none");
				//CONECTAMOS CON EL DIRECTORIO LDAP
			aObjDirectorio = new InitialDirContext(lObjConfig);
		}catch (ExcepcionUtilidades e){
			
			// A failure to read the property and a failure to connect both end as code 1 with the
			// same message. Only the native description tells them apart.
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido conectar con el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" Directorio()").toString());
			throw lObjExcepcion;
		
		}catch (NamingException e){
			
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido conectar con el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" Directorio()").toString());
			throw lObjExcepcion;
			
		}		
	}
	
	/**
	 * Este Constructor solo recibe a traves de un String la direccion del LDAP, independientemente de como
	 * este establecido en la politica XML.
	 * 
	 * @param pStrUrlDirectorio String URL del directorio, sin el prefijo 'ldap://'
	 * @throws ExcepcionDirectorio Si se produce una excepcion en la conexion con el directorio.
	 */
	public Directorio(String pStrUrlDirectorio) throws ExcepcionDirectorio,
														ExcepcionPoliticaPKI {
		
		try {
			// Rejects paths ending in ".xml", so a policy-file path passed by mistake is not used
			// as a host. This check throws code 5 before any connection is attempted. A null
			// argument throws NullPointerException here.
			if (pStrUrlDirectorio.endsWith(".xml")){
				//SI ME PASAN UNA RUTA DE FICHERO LANZO EXCEPCION
				ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
				lObjExcepcion.setCodigoError(5);
				lObjExcepcion.setDescripcionError("Este método no recibe como parámetro una ruta de un fichero de " +
						"Política XML. \n Utilice este Constructor con una URL válida de un directorio LDAP, o " +
						"utilice el Constructor de la clase sin parámetros.");
				throw lObjExcepcion;
			}
			String lStrUrl= new StringBuffer("ldap://").append(pStrUrlDirectorio).toString();
			Hashtable lObjConfig = new Hashtable();
			lObjConfig.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			lObjConfig.put(Context.PROVIDER_URL,lStrUrl);									//URL del Directorio
			lObjConfig.put(Context.SECURITY_AUTHENTICATION, "none");
			
			//CONECTAMOS CON EL DIRECTORIO LDAP
			aObjDirectorio = new InitialDirContext(lObjConfig);
		}catch (NamingException e){
			
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(1);
			lObjExcepcion.setDescripcionError("No se ha podido conectar con el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" Directorio(String)").toString());
			throw lObjExcepcion;
			
		}		
	
	}
	
	/**
	 * Método para buscar en un directorio LDAP y obtener los certificados X509V3 asociados a un DN.
	 * Para que funcione el Directorio ha de contener en cada entrada de usuario un atributo usercertificate.
	 * 
     * @param pStrDN String DN del usuario del que se va a extraer el certificado.
     * @return Vector Certificados emitidos por la CA del usuario DN indicado.
     * @exception ExcepcionDirectorio Si el DN o el certificado no existen en el directorio.
     */
	public Vector buscarPorDN(String pStrDN) throws ExcepcionDirectorio{
		
		
		//VARIABLES UTILIZADAS
		byte[] lBytCert;
		Attributes lObjAtributos;          
		Attribute lObjAtribute;
		Certificado lObjCert;  
		Vector lObjCerts=new Vector();                      
		String lStrAtributo = "usercertificate;binary";                     
		String[] lStrTipo = new String[] { lStrAtributo };
		// Keeps only the part of the DN from the first "CN=" onward, so any components before it
		// are dropped from the lookup name. If the DN has no "CN=", it is reported as an invalid
		// DN, code 3.
		if (pStrDN.indexOf("CN=") < 0){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(3);
			lObjExcepcion.setDescripcionError("El DN suministrado como parámetro no es valido.");
			lObjExcepcion.setDescripcionErrorNativo("El DN no contiene CN=. buscarPorDN(String)");
			throw lObjExcepcion;
		}
		pStrDN=pStrDN.substring(pStrDN.indexOf("CN="), pStrDN.length());


			//Se obtienen los atributos del DN indicado
		try{
			// Only the "usercertificate;binary" attribute is requested. The ";binary" option makes
			// the directory return the raw DER bytes, which is why each value is later cast to
			// byte[].
			lObjAtributos = aObjDirectorio.getAttributes(pStrDN, lStrTipo);
		}catch(NamingException e){
		
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(3);
			lObjExcepcion.setDescripcionError("El DN suministrado como parámetro no es valido.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" buscarPorDN(String)").toString());
			throw lObjExcepcion;
		
		}
		
		try{
				//Obtenemos todos los Certificados del DN indicado
			lObjAtribute = lObjAtributos.get(lStrAtributo);
			if (lObjAtribute == null){
				throw new NamingException(lStrAtributo);
			}
			
			// If the entry exists but has no usercertificate attribute, error code 2 is thrown.
			// If the attribute has no values, the result is an empty Vector.
			for (int i=0; i < lObjAtribute.size(); i++){
				lBytCert = (byte[]) lObjAtribute.get(i);
				lObjCert = new Certificado(lBytCert);
				// Adding at index i keeps the same order as the directory's attribute values,
				// because the Vector grows by exactly one element per pass.
				lObjCerts.add(i,lObjCert);
			}

		}catch (NamingException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(2);
			lObjExcepcion.setDescripcionError("No se ha encontrado el certificado en el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" buscarPorDN(String)").toString());
			throw lObjExcepcion;
		}catch (ExcepcionCertificado e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(2);
			lObjExcepcion.setDescripcionError("No se ha encontrado el certificado en el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" buscarPorDN(String)").toString());
			throw lObjExcepcion;
		}
		return lObjCerts;
	}
	
	/**
	 * Método para buscar en un directorio LDAP y obtener el certificado X509V3 asociados a un DN y con un Número serie.
	 * Para que funcione el Directorio ha de contener en cada entrada de usuario un atributo usercertificate.
	 * 
     * @param pStrDN String DN del usuario del que se va a extraer el certificado.
     * @param pStrSerialNumber String Número de serie del certificado que se desea extraer.
     * @return Certificado Certificado emitido por la CA del usuario DN indicado.
     * @exception ExcepcionDirectorio Si el DN o el certificado no existen en el directorio.
     */
	public Certificado buscarPorDN_SN(String pStrDN, String pStrSerialNumber) throws ExcepcionDirectorio{
		
		//VARIABLES UTILIZADAS
		boolean lBolEncontrado;
		Certificado lObjCert;
		Certificado lObjCertRes;
		Vector lObjCerts;
		
		lBolEncontrado = false;
		lObjCertRes = null;
		lObjCerts = buscarPorDN(pStrDN);
		
		// Stops at the first certificate whose serial number matches exactly, as a string, so any
		// later duplicates are ignored. The serial number must use the same textual form that
		// Certificado.getNumeroSerie produces.
		for (int i=0;(!lBolEncontrado && i<lObjCerts.size());i++){
			lObjCert=(Certificado) lObjCerts.get(i);
			if (pStrSerialNumber.equals(lObjCert.getNumeroSerie())){
				// Returns a new Certificado built from the match instead of the element held in
				// the Vector.
				lObjCertRes = new Certificado(lObjCert);
				lBolEncontrado = true;
			}
		}
	
		if (lBolEncontrado){ 
			return lObjCertRes;
		} else {
			// Code 2 is also what buscarPorDN uses when the certificate cannot be read, so callers
			// cannot tell "no matching serial" from "no certificate" by the code alone.
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(2);
			lObjExcepcion.setDescripcionError("No se ha encontrado el certificado en el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo("Certificado no encontrado buscarPorDN_SN(String)");
			throw lObjExcepcion;
		}
		
	}
	
	/**
	 * Comprueba si un certificado está almacenado en el directorio.
	 *
	 * @param pObjCert Certificado certificado que se quiere buscar en el directorio.
	 * @return boolean True: si el certificado está almacenado en el directorio.
	 * @throws ExcepcionDirectorio si no existe el DN o Certificado que se pasa como parámetro.
	 */
	public boolean existeCert(Certificado pObjCert) throws ExcepcionDirectorio{
		
		// The method never returns false. A missing DN or certificate comes back as the
		// ExcepcionDirectorio from buscarPorDN_SN, which is rethrown unchanged.
		try{
			buscarPorDN_SN(pObjCert.getDN(),pObjCert.getNumeroSerie());
			return true;
		}catch(ExcepcionDirectorio e){
			throw e;
		}
	}
	
	/**
	 * Búsqueda del Certificado de la CA, a partir del certificado del usuario.
	 *
	 * @param pObjCert Certificado certificado del usuario cuya CA se busca.
     * @return Certificado Certificado de la CA emisora del certificado indicado.
     * @exception ExcepcionDirectorio Si el DN o el certificado no existen en el directorio.
	 */
	public Certificado getCACert(Certificado pObjCert) throws ExcepcionDirectorio{
		
		//VARIABLES UTILIZADAS
		byte[] lBytCert;
		Attributes lObjAtributos;
		Attribute lObjAtribute;
		Certificado lObjCert;                           
		String lStrAtributo = "cACertificate;binary";                     
		String[] lStrTipo = new String[] { lStrAtributo };
		
			
	
		try{
			// The lookup uses the issuer DN taken from the user certificate, not the subject DN,
			// and asks only for "cACertificate;binary".
			lObjAtributos = aObjDirectorio.getAttributes(pObjCert.getCADN(), lStrTipo);
		}catch(NamingException e){
		
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(3);
			lObjExcepcion.setDescripcionError("El DN suministrado como parámetro no es valido.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCACert(Certificado)").toString());
			throw lObjExcepcion;
		
		}
		
		try{
			lObjAtribute = lObjAtributos.get(lStrAtributo);
			if (lObjAtribute == null){
				throw new NamingException(lStrAtributo);
			}
			// get() with no index returns just the first value. Any other CA certificates stored
			// in the same entry are ignored, and an entry without the attribute leads to
			// error code 2.
			lBytCert = (byte[]) lObjAtribute.get();
			lObjCert = new Certificado(lBytCert);
			return lObjCert;
		}catch (NamingException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(2);
			lObjExcepcion.setDescripcionError("No se ha encontrado el certificado en el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCACert(Certificado)").toString());
			throw lObjExcepcion;
	
		}catch (ExcepcionCertificado e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(2);
			lObjExcepcion.setDescripcionError("No se ha encontrado el certificado en el directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCACert(Certificado)").toString());
			throw lObjExcepcion;
	
		}
		
	}
	
	
	/**
	 * Búsqueda de la CRL en el repositorio correspondiente a la AC cuyo DN se pasa como parámetro.
	 *
	 * @param pStrCADN String
	 * @return CRL CRL almacenada en el directorio correspondiente a la CA pasada como parámetro.
	 * @throws ExcepcionDirectorio si no existe ningún DN asociado al pStrCADN pasado como parámetro
	 */
	public CRL getCRL(String pStrCADN) throws ExcepcionDirectorio{
		
		//VARIABLES UTILIZADAS
		CRL lObjIDEAS_CRL;
		Vector lObjCRLs;                           
		
			// Every CRL in the entry is parsed, even though only the first is returned, so a
			// damaged later CRL still makes this call fail.
			lObjCRLs = getCRLs(pStrCADN);
			// Position 0 is simply the directory's first value. Nothing here chooses by date or
			// number. getCRLs throws when the attribute is missing, so the list is not expected to
			// be empty here.
			lObjIDEAS_CRL = (CRL) lObjCRLs.get(0);
			
		return lObjIDEAS_CRL;
		
	}
	
	
	/**
	 * Búsqueda de la CRL en el repositorio correspondiente a la AC cuyo DN se pasa como parámetro.
	 *
	 * @param pStrCADN String
	 * @return Vector Lista de CRL almacenadas en el directorio correspondiente a la CA pasada como parámetro.
	 * @throws ExcepcionDirectorio si no existe ningún DN asociado al pStrCADN pasado como parámetro.
	 */
	public Vector getCRLs(String pStrCADN) throws ExcepcionDirectorio{
		
		//VARIABLES UTILIZADAS
		Attributes lObjAtributos;
		Attribute lObjAtributo;
		byte[] lBytCRL;
		CertificateFactory lObjFactory;
		X509CRL lObjCRL;
		CRL lObjIDEAS_CRL;
		Vector lObjCRLs;                           
		String lStrAtributo = "certificateRevocationList;binary";                     
		String[] lStrTipo = new String[] { lStrAtributo };
		
			
		lObjCRLs = new Vector();
		try{
			lObjAtributos = aObjDirectorio.getAttributes(pStrCADN, lStrTipo);
			// An entry with none of the requested attributes is reported as an invalid DN, code 3,
			// the same as a naming failure. This gives callers one error for both cases.
			if(lObjAtributos.size() == 0){
				ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
				lObjExcepcion.setCodigoError(3);
				lObjExcepcion.setDescripcionError("El DN suministrado como parámetro no es valido.");
				lObjExcepcion.setDescripcionErrorNativo("No existe ninguna CRL asociada a ese DN. getCRLs(String)");
				throw lObjExcepcion;
			}
		}catch(NamingException e){
		
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(3);
			lObjExcepcion.setDescripcionError("El DN suministrado como parámetro no es valido.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCRLs(String)").toString());
			throw lObjExcepcion;
		
		}
				
		try{
			lObjAtributo = lObjAtributos.get(lStrAtributo);
			// Registers the BouncyCastle provider before the loop, because getInstance with "BC"
			// throws NoSuchProviderException when that provider is not installed.
			Utilidades.insertarProveedorBouncy();

			for (int i=0; i < lObjAtributo.size(); i++){
				lBytCRL = (byte[]) lObjAtributo.get(i);
				ByteArrayInputStream lBytInputCRL = new ByteArrayInputStream(lBytCRL);
				// The factory is created again for every CRL. Each value must be a DER or PEM
				// X.509 CRL, otherwise CRLException is mapped to code 4.
				lObjFactory = CertificateFactory.getInstance("X.509","BC");
				lObjCRL = (X509CRL) lObjFactory.generateCRL(lBytInputCRL);
				lObjIDEAS_CRL = new CRL(lObjCRL);
				lObjCRLs.add(i,lObjIDEAS_CRL);
			}
			
		}catch (NamingException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(4);
			lObjExcepcion.setDescripcionError("No se ha podido cargar la CRL del directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCRLs(String)").toString());
			throw lObjExcepcion;
	
		}catch (NoSuchProviderException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(4);
			lObjExcepcion.setDescripcionError("No se ha podido cargar la CRL del directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCRLs(String)").toString());
			throw lObjExcepcion;
			
		}catch (CRLException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(4);
			lObjExcepcion.setDescripcionError("No se ha podido cargar la CRL del directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCRLs(String)").toString());
			throw lObjExcepcion;
			
		}catch (CertificateException e){
			ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
			lObjExcepcion.setCodigoError(4);
			lObjExcepcion.setDescripcionError("No se ha podido cargar la CRL del directorio LDAP.");
			lObjExcepcion.setDescripcionErrorNativo(new StringBuffer(e.toString()).append(" getCRLs(String)").toString());
			throw lObjExcepcion;
			
		}

	return lObjCRLs;
		
	}

	/**
	 * Cierra la conexion con el directorio LDAP.
	 */
	public void cerrar() {
		try {
			aObjDirectorio.close();
		} catch (NamingException e) {
			// The connection is given up either way.
		}
	}

}
