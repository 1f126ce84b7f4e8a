package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando un certificado no es
 * v&aacute;lido tras la comprobaci&oacute;n determinada
 * 
 */
public class CertificateNotValidException extends SignerException {

    /**
     * serialVersionUID is fixed at 1L; changing it breaks deserialization of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor public exception without error message.
     */
	public CertificateNotValidException() {
        // Nothing to do.
	}
	
    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
	public CertificateNotValidException(final String message) {
		super(message);
	}

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
	public CertificateNotValidException(final Throwable throwable) {
		super(throwable);
	}

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
	public CertificateNotValidException(final String message, final Throwable throwable) {
		// Message and cause are both kept so the original failure stays in the chain.
		super(message, throwable);
	}
	
    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Returns 0, unlike the negative codes of the sibling exceptions, so a caller testing for
        // a negative code will not treat this as an error code.
        return 0;
    }
}
