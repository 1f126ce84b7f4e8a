package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n personalizada relacionada con el acceso a almacenes
 * PKCS#11.
 * 
 */
public class Pkcs11AccessException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = -1143114899035021530L;

    /**
     * Constructor public exception without error message.
     */
    public Pkcs11AccessException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public Pkcs11AccessException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public Pkcs11AccessException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public Pkcs11AccessException(String message, Throwable throwable) {
        // Message and cause are both forwarded so the PKCS#11 failure keeps its original
        // exception.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -2 marks a PKCS#11 store access failure; callers may compare this exact
        // number.
        return (-2);
    }
}
