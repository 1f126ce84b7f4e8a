package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n de ejecuci&oacute;n, que indica que se ha producido un error
 * al tratar los par&aacute;metros del firmador.
 * 
 */
public class InvalidParametersException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible between builds.
     */
    private static final long serialVersionUID = -8794420723163206L;

    /**
     * Crea una nueva excepci&oacute;n sin mensaje de error y sin
     * <i>throwable</i>.
     */
    public InvalidParametersException() {
        // Nothing to do.
    }

    /**
     * Crea una nueva excepci&oacute;n sin mensaje de error y con un
     * <i>throwable</i>.
     * 
     * @param throwable Error throwable.
     */
    public InvalidParametersException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Crea una nueva excepci&oacute;n con mensaje de error y sin
     * <i>throwable</i>.
     * 
     * @param message Error message.
     */
    public InvalidParametersException(String message) {
        super(message);
    }
    
    /**
     * Crea una nueva excepci&oacute;n con mensaje de error y un <i>throwable</i>.
     * 
     * @param throwable Error throwable.
     * @param message Error message.
     */
    public InvalidParametersException(Throwable throwable, String message) {
    	// Parameters here come in the order cause, then message, the reverse of the sibling
    	// classes, while the super call keeps the usual message-then-cause order.
    	super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -22 marks invalid signer parameters; callers may compare this number, so it
        // must stay unique.
        return -22;
    }
}
