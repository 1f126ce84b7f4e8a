package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas por el acceso a almacenes
 * PKCS#12.
 * 
 */
public class Pkcs12AccessException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain compatible across builds.
     */
    private static final long serialVersionUID = -8908752792352773659L;

    /**
     * Constructor public exception without error message.
     */
    public Pkcs12AccessException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public Pkcs12AccessException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public Pkcs12AccessException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public Pkcs12AccessException(String message, Throwable throwable) {
        // Message and cause are kept so the PKCS#12 access failure stays traceable.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -5 marks a PKCS#12 store access failure; callers may map this exact number.
        return (-5);
    }
}
