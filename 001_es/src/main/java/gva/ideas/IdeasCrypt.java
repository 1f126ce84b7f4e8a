/*
 * Declares Java entry points to a native library named IdeasCrypt, which the static initializer
 * loads when the class is first initialized; if the library is not on the library path, class
 * initialization fails with UnsatisfiedLinkError. Every method is native, so its behaviour lives
 * in that library and results return only as int codes or byte arrays. One group opens a device
 * with a library and PIN together. A lower-level group takes the PKCS#11 library path and the
 * login step separately.
 */
package gva.ideas;

/**
 * Esta clase viene a ser el interfaz de las funciones generales de /biblioteca JNI.
 */

public class IdeasCrypt{

	
	/**
	 * These are plain int constants with no checks in Java, so any int passed to a native method
	 * reaches the native code unchanged.
	 */
	public static final int TIPO_ADMINISTRADOR = 0;
	public static final int TIPO_USUARIO = 1;
	/**
	 * Same value as the CKA_ID attribute type defined by PKCS#11, the interface the lower-level
	 * methods name.
	 */
	public static final int CKA_ID = 0x00000102;
	public static final int USO_FIRMA = 0;
	public static final int USO_CIFRADO = 1;
	public static final int AMBOS_USOS = 2;

	static {
		   // Hint: -Djava.library.path might help
		   System.loadLibrary("IdeasCrypt");
		}

	/* Declaración de funciones nativas */

	public native int abrirDispositivo(String pStrLibreria, String pStrPIN);
	public native int cerrarDispositivo();
	public native int cambiarPIN(String pStrPINAnterior, String pStrPINNuevo);
	public native byte[] getCertificadoFirma();
	public native byte[] getCertificadoCifrado();
	public native byte[] firmar(byte[] pBytDatos, int pIntMecanismo);
	public native byte[] firmarConClave(byte[] pBytDatos, String pStrId, int pIntMecanismo);
	public native byte[] descifrar(byte[] pBytDatos, byte[] pBytIdentificador, int pIntMecanismo);
	public native int obtenerUltimoError();
	public native int crearParClaves(String pStrParametros);
	public native byte[] generarCertificado(String pStrDNs);
	public native int importarCertificado(byte[] pBytCert, int pIntUso);
	public native int cargarIdentificadores(String pStrFirma, String pStrCifrado);
	public native byte[] getIdFirma();
	public native byte[] getIdCifrado();
	public native byte[] getLabelFirma();
	public native byte[] getLabelCifrado();
	
	/* Funciones de bajo nivel */
	
	public native int conectarPKCS11(String pStrLibreria);
	public native void desconectarPKCS11();
	public native int login(String pStrPIN, int pIntTipo);
	public native void logout();
	public native int asignarLabel(String pStrNuevoLabel);
	public native int eliminarClavesPublicas();
	/**
	 * Seventeen positional arguments, many of them byte arrays; swapping two of them still
	 * compiles, so callers must keep the declared order exactly.
	 */
	public native int importarP12(String pStrId, byte[] pBytP12, byte[] pBytClavePrivada, byte[] pBytCertificado, byte[] pBytCertificadoCA, int pIntUso, byte[] pBytId, int pIntTipoId, byte[] pBytIdFirma, int pIntUsoFirma, int pIntUsoCifrado, byte[] pBytLabelFirma, byte[] pBytLabelCifrado, byte[] pBytAtributo1, byte[] pBytAtributo2, byte[] pBytAtributo3, byte[] pBytAtributo4);
	public native int inicializarPIN(String pStrPIN, int pIntTipo);
	public native int cambiarPINPKCS11(String pStrAnterior, String pStrNuevo);
	public native int crearParClavesPKCS11(String pStrPINFirma);
	public native int crearParClavesPKCS11Tmp(String pStrParametros, int pIntImportaciones);
	public native int eliminarObjetos(int tipo, String pStrLabel, int tipoId);
	public native int importarClavePKCS11(String pStrLabel, byte[] pBytIdentificador, byte[] pBytModulo, byte[] pBytExp, byte[] pBytExpPriv, byte[] pBytPrimo1, byte[] pBytPrimo2, byte[] pBytNullC, byte[] pBytNullD);
	public native int importarCertificadoPKCS11(String pStrLabel, byte[] pBytCertificado, byte[] pBytId, int pIntId, byte[] pBytLabel, int pIntUso, byte[] pBytFinal, int pIntControl);
	public native int quitarEtiquetasTmp();
	public native int modificarAtributo(int pIntTipo, byte[] pBytId, int pIntTipoId, byte[] pBytAtributo, int pIntTipoAtributo);
	/**
	 * Renaming any native method, this class or its package changes the JNI symbol the JVM looks
	 * up, so calls then fail with UnsatisfiedLinkError.
	 */
	public native int buscarObjetos(int pIntTipo, String pStrLabel, int pIntTipoId);
	
}
