package es.brarovia.signer.exception;

/**
 * Clase que encapsula el error producido en el proceso de firma al estampar
 * datos referidos al proceso de firma al PDF.
 * 
 */
public class StampException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = -1074681271371642455L;

    /**
     * Constructor public exception without error message.
     */
    public StampException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public StampException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public StampException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public StampException(String message, Throwable throwable) {
        // Message and cause are kept so the stamping failure stays traceable to its source.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -10 marks a failure stamping signature data on the PDF, separate from -9 for
        // PDFStampException.
        return (-10);
    }
}
