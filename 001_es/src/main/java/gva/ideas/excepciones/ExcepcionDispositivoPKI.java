package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de DispositivoPKI.
 */
public class ExcepcionDispositivoPKI extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionDispositivoPKI() {
		super();
	}
}
