package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n personalizada relacionada con el acceso a documentos, almacenes y par&aacute;metros.
 */
public class AccessException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 5523818810943406215L;

    /**
     * Default constructor.
     */
    public AccessException() {
        // Nothing to do.
    }

    /**
     * Constructor with only exception message.
     * 
     * @param message Exception message.
     */
    public AccessException(final String message) {
        super(message);
    }

    /**
     * Constructor with throwable.
     * 
     * @param throwable Throwable.
     */
    public AccessException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor with exception message and throwable.
     * 
     * @param message Exception message.
     * @param throwable Exception throwable.
     */
    public AccessException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -14 marks a failure accessing a document, store or access code.
        return (-14);
    }
}
