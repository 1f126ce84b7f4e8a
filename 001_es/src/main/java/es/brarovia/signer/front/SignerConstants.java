/*
 * Defines the shared string vocabulary of the signing and validation front end. Plain upper-case
 * names are keys in the Properties that the parsers fill. PARAM_ names are the command-line flags
 * those parsers match, and PARAM_DESC_ strings are help text for those flags. A parser walks the
 * arguments, matches a flag and stores its value under a key. For example, the XML signature
 * parser stores the argument after -tsa under TS_URL and an .xml last argument under IN.
 */
package es.brarovia.signer.front;

/**
 * All members are static final Strings set from literals, so they are compile-time constants that
 * javac copies into every class using them; after changing a value, recompile those classes as
 * well as this one.
 */
public final class SignerConstants {

	///// Parametros de entrada /////
	// Ficheros
	public static final String FILE_OUTPUT                = "OUT";
	/**
	 * Both XML parsers set IN only from the last argument. If IN is missing, they print help and
	 * throw, unless debug mode is on.
	 */
	public static final String FILE_INPUT                 = "IN";

	// Accesos
	public static final String NOACCESS                   = "NOACCESS";

	// Capacidades
	public static final String NOCOPY                     = "NOCOPY";
	/**
	 * Each capability key is spelled like a PARAM_NO flag further down, upper-cased and without
	 * the dash, e.g. NOCOPY and -nocopy.
	 */
	public static final String NOPRINT                    = "NOPRINT";
	public static final String NOHIGHRES                  = "NOHIGHRES";
	public static final String NOMODIFY                   = "NOMODIFY";
	public static final String NONOTES                    = "NONOTES";
	public static final String NOFILL                     = "NOFILL";
	public static final String NOASSEMBLY                 = "NOASSEMBLY";

	// Salidas
	public static final String ERROR_FILE_PATH            = "ERROR_FILE_PATH";
	public static final String CHECKSUM_KEY               = "CHECKSUM_KEY";
	public static final String INI_FILE_PATH              = "INI_FILE_PATH";


	// Almacen
	public static final String PUBLIC_KEYS                = "PK";
	public static final String PUBLIC_KEYS_PATH           = "PKPATH";
	public static final String PUBLIC_KEYS_ALL            = "PKALL";
	public static final String PUBLIC_KEYS_CACHE          = "CACHE";

	// Timestamp
	public static final String TIMESTAMP_URL              = "TS_URL";
	/**
	 * TS_URL is filled from the argument after -tsa, while no flag in this class is spelled like
	 * TS_USER or TS_PASS.
	 */
	public static final String TIMESTAMP_USER             = "TS_USER";
	public static final String TIMESTAMP_PASS             = "TS_PASS";

	// Otros
	public static final String SIGNATURE_FIELD            = "SIGNATURE_FIELD";
	public static final String IGNORE_ROTATION            = "IGNORE_ROTATION";
	public static final String ALLOW_EXPIRATION			  = "ALLOW_EXPIRATION";	
	public static final String VALIDATE_PKI				  = "VALIDATE_PKI";
	
	//OCSP
	public static final String CHECK_OCSP                 = "CHECK_OCSP";
	public static final String OCSP_URL                   = "OCSP_URL";

	// Constantes
	public static final String NEW_LINE 				  = "\n";
	/**
	 * NEW_LINE is always a bare line feed, whatever the platform separator. LIBRARY_IGUAL and
	 * NAME_IGUAL already end in '=', so a value is appended directly: LIBRARY_IGUAL + path gives
	 * library=path.
	 */
	public static final String LIBRARY_IGUAL 			  = "library=";
	public static final String NAME_IGUAL 				  = "name=";
	public static final String DLL                        = ".dll";

	// Debug
	public static final String DEBUG                      = "DEBUG";


	// Certificado
	public static final String FILE_PKCS                  = "PKCS";
	/**
	 * The XML signature parser requires both PKCS and KEY_PKCS outside debug mode, which matches
	 * -pkcs and -clave being the two flags its help marks as mandatory.
	 */
	public static final String KEY_PKCS                   = "KEY_PKCS";


	// Razon
	public static final String NAME                       = "NAME";
	public static final String REASON                     = "REASON";
	public static final String LOCATION                   = "LOCATION";

	// Sellos
	public static final String FILE_STAMP                 = "STAMP";
	public static final String FILE_STAMP_DATA            = "STAMP_DATA";

	// Otros
	public static final String OWNER_KEY                  = "OWNER_KEY";
	public static final String CERT_ID					  = "CERT_ID";
	public static final String ENCRYPT_KEY                = "ENCRYPT_KEY";
	
	// PARAMETRO PARA OBTENER LA VERSIÓN DE LA APLICACIÓN
	public static final String GET_VERSION                = "GET_VERSION";
	public static final String EXTERNAL_SIGNATURE_FILE    = "EXTERNAL_SIGNATURE_FILE";
	

	/****		PARAMETROS DE ENTRADA *****/
	public static final String PARAM_DEBUG = "-debug";
	/**
	 * Where the shown parsers match a flag, as with -tsa, the match uses equalsIgnoreCase, so -TSA
	 * also works, and the value is the next argument.
	 */
	public static final String PARAM_ERR   = "-err";
	public static final String PARAM_CHECKGVA = "-checkgva";

	// Parametros de salida y clave
	public static final String PARAM_O   	= "-o";
	public static final String PARAM_CLAVE  = "-clave";

	// Parametros para el acceso al almacen de firma
	public static final String PARAM_PKCS = "-pkcs";
	public static final String PARAM_KEY	= "-key";

	// Parametros para la creacion del sello de tiempo
	public static final String PARAM_TSA   	= "-tsa";

	// Parametros para las capacidades
	public static final String PARAM_NOASSEMBLY       = "-noassembly";
	public static final String PARAM_NOFILL           = "-nofill";
	public static final String PARAM_NONOTES          = "-nonotes";
	public static final String PARAM_NOMODIFY         = "-nomodify";
	public static final String PARAM_NOHIGHRES        = "-nohighres";
	public static final String PARAM_NOPRINT          = "-noprint";
	public static final String PARAM_NOCOPY           = "-nocopy";

	// Parametros para los accesos
	public static final String PARAM_NOACCESS         = "-noaccess";

	// Parametro para permitir certificados caducados
	public static final String PARAM_PERMITIR_CADUCIDAD = "-permitirCaducidad";

	// Parametros para el sellado de datos visibles
	public static final String PARAM_CU   = "-cu";
	public static final String PARAM_CP   = "-cp";
	public static final String PARAM_DATOS    = "-datos";
	public static final String PARAM_SELLO    = "-sello";
	public static final String PARAM_LOC  = "-loc";
	public static final String PARAM_RAZON	= "-razon";
	public static final String PARAM_NOM  = "-nom";

	/**
	 * These match Boolean.toString output, so Boolean.parseBoolean reads them back. parseBoolean
	 * ignores case and returns false for any other text, null included.
	 */
	public static final String TXT_TRUE                 = "true";
	public static final String TXT_FALSE                 = "false";

	/****		PARAMETROS DE ENTRADA PARA LA VALIDACION *****/
	public static final String PARAM_NOKEYSTORE = "-nokeystore";
	public static final String PARAM_CLAVES     = "-claves";
	public static final String PARAM_P7B 		= "-p7b";
	/**
	 * The help text for -ini gives its default: the MIME file's name and folder, so
	 * d:\documentos\prueba.MIME gives d:\documentos\prueba.ini. The doubled backslashes in the
	 * Java literal print as one.
	 */
	public static final String PARAM_INI        = "-ini";
	public static final String PARAM_SIGNATURE_FIELD = "-campofirma";
	public static final String PARAM_USE_ROTATION = "-userot";
	//Parametros para validar contra OCSP responder
	public static final String PARAM_OCSP = "-ocsp";
	/**
	 * According to its help, -ocspurl stays optional with -ocsp, because the responder URL can be
	 * taken from the certificate itself.
	 */
	public static final String PARAM_OCSP_URL = "-ocspurl";
	//Parametro para indicar el certificado a utilizar
	public static final String PARAM_CERT_ID = "-certid";
	
	// PARAMETRO PARA OBTENER LA VERSIÓN DE LA APLICACIÓN
	public static final String PARAM_VERSION = "-version";
	
	// PARAMETRO PARA INDICAR EL FICHERO DE FIRMA EXTERNA
	public static final String PARAM_EXTSIGN = "-extsign";

	// Descripciones
	public static final String PARAM_DESC_INI =
		"-ini <string>    : (Opcional) Ruta y nombre del fichero INI que se generara.\n" +
		" Si no se indica nada, se creara un fichero INI con el mismo\n" +
		" nombre que el MIME y en la misma ubicacion que este.\n" +
		" Ej. d:\\documentos\\prueba.MIME --> d:\\documentos\\prueba.ini\n\n";

	/**
	 * Blocks up to PARAM_DESC_NOKEYSTORE end in \n\n and PARAM_DESC_CHECKGVA ends in one \n. From
	 * PARAM_DESC_SIGNATURE_FIELD on there is no trailing newline, so joining those into one help
	 * screen needs separators added.
	 */
	public static final String PARAM_DESC_P7B =
		"-p7b <string>    : (Opcional) Ruta donde se encuentran los ficheros P7B.\n" +
		" Si se indica, se usara para validar los certificados de las\n" +
		" firmas contenidas en el MIME contra los certificados\n" +
		" almacenados en dicha ruta.\n" +
		" En caso contrario no se realizara dicha validacion.\n\n";

	public static final String PARAM_DESC_CP =
		"-cp <string>     : (Opcional) Clave de propietario.\n" +
		" Necesaria para poder acceder a los documentos que esten protegidos con clave.\n\n";

	public static final String PARAM_DESC_CLAVES =
		"-claves <string>  : (Opcional) Nombre de las claves p\u00c3\u00bablicas, separadas por comas,\n" +
		" con las que se quiere validar el documento. La ruta donde se encuentran\n" +
		" se especifica por el paraametro -p7b.\n\n";

	public static final String PARAM_DESC_NOKEYSTORE =
		"-nokeystore       : (Opcional) Si se activa esta opci\u00c3\u00b3n, si no se encuentran las claves\n" +
		" del parametro -claves, continuara buscando coincidencias en el resto de\n" +
		" claves publicas del almacen, con el consiguiente coste temporal.\n\n";

	public static final String PARAM_DESC_CHECKGVA =
		"-checkgva       : (Opcional) Si se activa esta opci\u00c3\u00b3n, aparte de la validaci\u00c3\u00b3n b\u00c3\u00a1sica de la \n" +
		" firma se realizara la validaci\u00c3\u00b3n contra los servicios web de validaci\u00c3\u00b3n de la accv.\n";
	
	public static final String PARAM_DESC_SIGNATURE_FIELD = "-campofirma <string>\t: (Opcional) Nombre del campo de firma donde queremos que se firme. " +
			"Si indicamos este campo, ignorara cualquier definicion de sello visible que indiquemos.";
	
	public static final String PARAM_DESC_USE_ROTATION = "-userot \t\t\t:" +
			"(Opcional) Indica que se tendra en cuenta la rotacion de la primera pagina a la hora de colocar el sello visible.";
	
	public static final String PARAM_DESC_OCSP =
			"-ocsp\t\t: (Opcional) Si se activa esta opci\u00f3n, aparte de la validaci\u00f3n b\u00e1sica del certificado, se efectuara la validaci\u00f3n contra un ocsp responder.";
	
	public static final String PARAM_DESC_OCSP_URL =
			"-ocspurl <string>\t\t: (Opcional) Url del OCSP responder que queremos utilizar para validar el certificado. Si queremos validar contra OCSP y no proporcionamos una url, " +
			"se intentara extraer la url de la informaci\u00f3n del propio certificado.";
	
	public static final String PARAM_DESC_CERT_ID =
			"-certid <string>\t\t: (Opcional) Identificador del certificado que queremos utilizar. Este parametro solo se utiliza para el caso en que queramos firmar" +
			" utilizando un certificado instalado en el navegador en vez de uno en ficheo o en tarjeta.";
	
	public static final String PARAM_DESC_VERSION =
			"-version\t\t\t\t: (Opcional) Si se activa esta opcion, no se realiza firma ni verificacion, tan solo se retorna la version de la aplicaci\u00f3n.";
	
	public static final String PARAM_DESC_EXTSIGN =
			"-extsign <string> \t\t: Ruta al fichero donde se almacena la firma externa correspondiente a un fichero firmado. " +
			"Es necesaria para validar su validez contra el fichero original y la clave publica";

}
