package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas cuando una firma no es v&aacute;lida.
 * 
 */
public class SignatureNotValidException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 2821004059731924375L;

    /**
     * Constructor por defecto.
     */
    public SignatureNotValidException() {
        // Nothing to do.
    }

    /**
     * Constructor con el mensaje de error.
     * 
     * @param message Mensaje de error.
     */
    public SignatureNotValidException(String message) {
        super(message);
    }

    /**
     * Constructor con el error que causa la excepci&oacute;n.
     * 
     * @param throwable Error que causa la excepci&oacute;n.
     */
    public SignatureNotValidException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor con el mensaje de error y la causa del mismo.
     * 
     * @param message Mensaje de error.
     * @param throwable Error que causa la excepci&oacute;n.
     */
    public SignatureNotValidException(String message, Throwable throwable) {
        // Both message and cause reach SignerException so the validation failure keeps its origin.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        return (-21);
    }

}
