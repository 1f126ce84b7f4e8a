package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas relacionandolas directamente
 * con la estampaci&oacute;n de informaci&oacute;n relevante en documentos.
 * 
 */
public class PDFStampException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = -4338484109934361509L;

    /**
     * Constructor public exception without error message.
     */
    public PDFStampException() {
        // NOthing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public PDFStampException(String message) {
        super(message);

    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public PDFStampException(Throwable throwable) {
        super(throwable);

    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public PDFStampException(String message, Throwable throwable) {
        // Message and cause are kept so the stamping failure stays traceable to its source.
        super(message, throwable);

    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -9 marks a PDF stamping failure; keep it distinct from -10, returned by
        // StampException.
        return (-9);
    }
}
