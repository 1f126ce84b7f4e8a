package es.brarovia.signer.exception;

/**
 * Clase que encapsula las excepciones producidas relacionadas con el cifrado de
 * documentos.
 * 
 */
public class PDFEncryptException extends SignerException {

    /**
     * serialVersionUID is fixed so serialized instances remain compatible between builds.
     */
    private static final long serialVersionUID = 4594000505851381857L;

    /**
     * Constructor public exception without error message.
     */
    public PDFEncryptException() {
        // Nothing to do.
    }

    /**
     * Constructor public exception with error message.
     * 
     * @param message Error message.
     */
    public PDFEncryptException(String message) {
        super(message);
    }

    /**
     * Constructor public exception with error throwable.
     * 
     * @param throwable Error throwable.
     */
    public PDFEncryptException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructor public exception with error message and throwable.
     * 
     * @param message Error message.
     * @param throwable Error throwable.
     */
    public PDFEncryptException(String message, Throwable throwable) {
        // Both message and cause reach SignerException so the encryption failure keeps its origin.
        super(message, throwable);
    }

    /**
     * Devuelve el c&oacute;digo de n&uacute;mero propio del error.
     * 
     * @return C&oacute;digo de error.
     */
    public int getErrorCode() {
        // Error code -8 marks a document encryption problem; callers may rely on this exact
        // number.
        return (-8);
    }

}
