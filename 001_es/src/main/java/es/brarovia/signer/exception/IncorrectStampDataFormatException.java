package es.brarovia.signer.exception;

/**
 * Excepci&oacute;n lanzada cuando no se puede aplicar el formato de texto
 * requerido para la informaci&oacute;n de estampaci&oacute;n con los datos
 * aportados.
 * 
 */
public class IncorrectStampDataFormatException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances stay compatible; changing it breaks
     * reading older data.
     */
    private static final long serialVersionUID = -3877086943930770296L;

    /**
     * Constructor por defecto.
     */
    public IncorrectStampDataFormatException() {
        // Nada que hacer.
    }

    /**
     * Constructor de la excepci&oacute;n con el mensaje
     * 
     * @param message Mensaje de la excepci&oacute;n
     */
    public IncorrectStampDataFormatException(String message) {
        super(message);
    }

    /**
     * Constructor de la excepci&oacute;n con la causa de la excepci&oacute;n
     * 
     * @param throwable Causa de la excepci&oacute;n
     */
    public IncorrectStampDataFormatException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor de la excepci&oacute;n con el mensaje y la causa de la
     * excepci&oacute;n
     * 
     * @param message Mensaje de la excepci&oacute;n
     * @param throwable Causa de la excepci&oacute;n
     */
    public IncorrectStampDataFormatException(String message,
                                             Throwable throwable) {
        // Both message and cause are forwarded so the formatting failure keeps its underlying
        // exception.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -23 marks stamp data that cannot be formatted; it must stay unique among the
        // codes returned by these exceptions.
        return -23;
    }

}
