package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas durante el proceso de volcado
 * de un PDF a disco.
 */
public class PDFOutputException extends AccessException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 4429588428773553723L;

    /**
     * Constructor public exception without error message.
     */
    public PDFOutputException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public PDFOutputException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public PDFOutputException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public PDFOutputException(String message, Throwable throwable) {
        // Forwards to AccessException, so this output failure is caught along with other access
        // errors.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -7 marks a failure writing the PDF to disk; it must not collide with -1 for
        // PDF access.
        return (-7);
    }

}
