package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n personalizada relacionada con el cierre de los almacenes
 * PKCS#11.
 * 
 */
public class Pkcs11CloseException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 1901746091677172545L;

    /**
     * Constructor public exception without error message.
     */
    public Pkcs11CloseException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public Pkcs11CloseException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public Pkcs11CloseException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public Pkcs11CloseException(String message, Throwable throwable) {
        // Both message and cause are forwarded so the failure to close the store keeps its origin.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -4 marks a failure closing a PKCS#11 store, separate from -2 for access and
        // -3 for signing.
        return (-4);
    }
}
