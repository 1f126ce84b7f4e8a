package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de OCSP.
 */
public class ExcepcionOCSP extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionOCSP() {
		super();
	}
}
