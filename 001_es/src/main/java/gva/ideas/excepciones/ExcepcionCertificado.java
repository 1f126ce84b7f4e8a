package gva.ideas.excepciones;

/**
 * Excepci&oacute;n del API IDEAS para los errores de Certificado.
 */
public class ExcepcionCertificado extends ExcepcionPKI {

	private static final long serialVersionUID = 1L;

	public ExcepcionCertificado() {
		super();
	}
}
