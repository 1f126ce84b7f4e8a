package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando una fuente de
 * estampación es problemática.
 * 
 */
public class FontNotLoadedException extends SignerException {

    /**
     * serialVersionUID is fixed at 1L; changing it breaks deserialization of earlier instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor public exception without error message.
     */
    public FontNotLoadedException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public FontNotLoadedException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public FontNotLoadedException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public FontNotLoadedException(final String message,
                                  final Throwable throwable) {
        // Message and cause both go to SignerException so the font loading failure keeps its
        // origin.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -25 marks a problem with the stamping font; callers may map this number, so
        // it must not be reused elsewhere.
        return (-25);
    }

}
