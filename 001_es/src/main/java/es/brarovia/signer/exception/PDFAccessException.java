package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n personalizada relacionada con el acceso a ficheros PDF.
 */
public class PDFAccessException extends AccessException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 3727154115251882918L;

    /**
     * Default constructor.
     */
    public PDFAccessException() {
        // Nothing to do.
    }

    /**
     * Constructor with only exception message.
     * 
     * @param message Exception message.
     */
    public PDFAccessException(final String message) {
        super(message);
    }

    /**
     * Constructor with throwable.
     * 
     * @param throwable Throwable.
     */
    public PDFAccessException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor with exception message and throwable.
     * 
     * @param message Exception message.
     * @param throwable Exception throwable.
     */
    public PDFAccessException(final String message, final Throwable throwable) {
        // Message and cause are forwarded to AccessException, not SignerException as most siblings
        // do.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -1 marks a failure accessing a PDF file; keep it distinct from the other
        // negative codes.
        return -1;
    }
}
