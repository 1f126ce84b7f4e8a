package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando un certificado
 * todav&iacute;a no es v&aacute;lido
 * 
 */
public class CertificateNotYetValidException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain compatible between builds.
     */
    private static final long serialVersionUID = 1047046172201537251L;

    /**
     * Constructor public exception without error message.
     */
    public CertificateNotYetValidException() {
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public CertificateNotYetValidException(final String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public CertificateNotYetValidException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public CertificateNotYetValidException(final String message,
                                           final Throwable throwable) {
        // Keeps the cause so the underlying validity-date failure stays visible in the stack
        // trace.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -13 marks a certificate whose validity period has not begun; keep it distinct
        // from -12 for the expired case.
        return (-13);
    }
}
