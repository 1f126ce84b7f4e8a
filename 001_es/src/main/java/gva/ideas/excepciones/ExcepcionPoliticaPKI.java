package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de PoliticaPKI.
 */
public class ExcepcionPoliticaPKI extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionPoliticaPKI() {
		super();
	}
}
