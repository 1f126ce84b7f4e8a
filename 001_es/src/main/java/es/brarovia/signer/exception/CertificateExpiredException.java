package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando un certificado est&aacute;
 * caducado
 * 
 */
public class CertificateExpiredException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay readable across builds; changing it
     * breaks deserialization of stored or remote instances.
     */
    private static final long serialVersionUID = -7755564118363519781L;

    /**
     * Constructor public exception without error message.
     */
    public CertificateExpiredException() {
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public CertificateExpiredException(final String message) {
        // The message is passed up to SignerException unchanged.
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public CertificateExpiredException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public CertificateExpiredException(final String message,
                                       final Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -12 identifies an expired certificate; callers may compare this number, so it
        // must stay unique among the exception codes.
        return (-12);
    }
}
