package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n personalizada relacionada con las im&aacute;genes del sello que no se encuentran.
 */
public class ImageNotFoundException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 2918455064380711930L;

    /**
     * Default constructor.
     */
    public ImageNotFoundException() {
        // Nothing to do.
    }

    /**
     * Constructor with only exception message.
     * 
     * @param message Exception message.
     */
    public ImageNotFoundException(final String message) {
        super(message);
    }

    /**
     * Constructor with throwable.
     * 
     * @param throwable Throwable.
     */
    public ImageNotFoundException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor with exception message and throwable.
     * 
     * @param message Exception message.
     * @param throwable Exception throwable.
     */
    public ImageNotFoundException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -24 marks a stamp image that cannot be read, next to -23 and -25 for the stamp.
        return (-24);
    }
}
