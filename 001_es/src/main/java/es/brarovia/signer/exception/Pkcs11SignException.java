package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas durante el proceso de la firma
 * de datos con informaci&oacute;n obtenida en un PKCS#11.
 * 
 */
public class Pkcs11SignException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = -748267715572844846L;

    /**
     * Constructor public exception without error message.
     */
    public Pkcs11SignException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public Pkcs11SignException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public Pkcs11SignException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public Pkcs11SignException(String message, Throwable throwable) {
        // Message and cause reach SignerException so the signing failure keeps its underlying
        // error.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -3 marks a PKCS#11 signing failure; it must stay distinct from the PKCS#12
        // code -6.
        return (-3);
    }
}
