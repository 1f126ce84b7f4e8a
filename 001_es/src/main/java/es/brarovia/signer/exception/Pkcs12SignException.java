package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas durante el proceso de la firma
 * de datos con informaci&oacute;n obtenida de un PKCS#12
 * 
 */
public class Pkcs12SignException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay readable between builds.
     */
    private static final long serialVersionUID = -4534401479078867374L;

    /**
     * Constructor public exception without error message.
     */
    public Pkcs12SignException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public Pkcs12SignException(String message, Throwable throwable) {
        // Forwards both message and cause so the PKCS#12 signing failure keeps its origin.
        super(message, throwable);
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public Pkcs12SignException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public Pkcs12SignException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -6 marks a PKCS#12 signing failure, paired with -3 for the PKCS#11 case.
        return (-6);
    }
}
