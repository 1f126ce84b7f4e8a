package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.front.Debug;

import org.apache.log4j.Logger;

public abstract class AbstractSignedDocumentValidator extends CommonSignValidate implements ISignedDocumentValidator {

  private static final Logger log = Logger.getLogger(AbstractSignedDocumentValidator.class);

  public AbstractSignedDocumentValidator(boolean p_standalone, int p_format) {
    super(p_standalone, p_format);
  }

  /**
	 * Muestra un mensaje de error cuando no puede validar una firma y
	 * en caso de estar en modo standalone termina el proceso de la 
	 * maquina virtual.
	 * @param e
	 * @return "" siempre.
	 */
	protected String exceptionEnValidacion(SignerException e) {
		System.out.println("\n\nERROR AL INTENTAR VERIFICAR LA FIRMA: " + e.getMessage() + "\n\n");
		if (Debug.isEnabled()) {
			e.printStackTrace();
		}
		if (isStandalone()) {
			System.exit(e.getErrorCode());
		}
		return "";
	}

	public abstract String validate(String[] args) throws SignerException;
}
