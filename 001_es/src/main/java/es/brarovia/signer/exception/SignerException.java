package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n base del firmador; su c&oacute;digo de error es el estado de salida del proceso.
 */
public class SignerException extends Exception {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 7139561233209771301L;

    /**
     * Default constructor.
     */
    public SignerException() {
        // Nothing to do.
    }

    /**
     * Constructor with only exception message.
     * 
     * @param message Exception message.
     */
    public SignerException(final String message) {
        super(message);
    }

    /**
     * Constructor with throwable.
     * 
     * @param throwable Throwable.
     */
    public SignerException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor with exception message and throwable.
     * 
     * @param message Exception message.
     * @param throwable Exception throwable.
     */
    public SignerException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -11 marks a failure not covered by a more specific exception.
        return (-11);
    }
}
