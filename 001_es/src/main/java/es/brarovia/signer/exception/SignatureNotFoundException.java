package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando una firma no ha sido
 * encontrada.
 * 
 */
public class SignatureNotFoundException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = 8853318301218028379L;

    /**
     * Constructor public exception without error message.
     */
    public SignatureNotFoundException() {
        //Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public SignatureNotFoundException(final String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public SignatureNotFoundException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public SignatureNotFoundException(final String message,
                                      final Throwable throwable) {
        // Message and cause are forwarded so the search failure keeps its underlying exception.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -20 marks a signature that was not found; it is near -21 for invalid
        // signatures.
        return (-20);
    }

}
