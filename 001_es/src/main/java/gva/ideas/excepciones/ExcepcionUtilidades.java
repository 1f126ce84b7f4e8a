package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de Utilidades.
 */
public class ExcepcionUtilidades extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionUtilidades() {
		super();
	}
}
