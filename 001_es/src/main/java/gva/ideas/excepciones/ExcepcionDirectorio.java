package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de Directorio.
 */
public class ExcepcionDirectorio extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionDirectorio() {
		super();
	}
}
