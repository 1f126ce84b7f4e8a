package gva.ideas.excepciones;

/**
 * Excepci&oacute;n base del API IDEAS: lleva un c&oacute;digo de error, su descripci&oacute;n
 * y la descripci&oacute;n del error nativo (la causa) que la produjo.
 */
public class ExcepcionPKI extends Exception {

	private static final long serialVersionUID = 4301772559604377812L;

	private int codigoError;

	private String descripcionError;

	private String descripcionErrorNativo;

	public ExcepcionPKI() {
		super();
	}

	public int getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(int codigoError) {
		this.codigoError = codigoError;
	}

	public String getDescripcionError() {
		return descripcionError;
	}

	public void setDescripcionError(String descripcionError) {
		this.descripcionError = descripcionError;
	}

	public String getDescripcionErrorNativo() {
		return descripcionErrorNativo;
	}

	public void setDescripcionErrorNativo(String descripcionErrorNativo) {
		this.descripcionErrorNativo = descripcionErrorNativo;
	}

	public String getMessage() {
		return "[" + codigoError + "] " + descripcionError
				+ (descripcionErrorNativo != null ? " (" + descripcionErrorNativo + ")" : "");
	}
}
