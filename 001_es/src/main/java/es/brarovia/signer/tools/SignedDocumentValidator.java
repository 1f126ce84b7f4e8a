package es.brarovia.signer.tools;

import es.brarovia.signer.Document;
import es.brarovia.signer.DocumentFactory;
import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.front.IParameterParser;
import es.brarovia.signer.front.ValidationParameterParserFactory;

import org.apache.log4j.Logger;

public class SignedDocumentValidator extends AbstractSignedDocumentValidator {

  private static final Logger log = Logger.getLogger(SignedDocumentValidator.class);

  /**
   * @param p_standalone Uso mediante VM o "remoto".
   * @param p_format
   */
  public SignedDocumentValidator(boolean p_standalone, int p_format) {
    super(p_standalone, p_format);
  }

  /**
	 * Valida una firma.
	 * Realiza una inicializacion, comprobacion del fichero y posteriormente 
	 * ejecuta el proceso de validacion.
	 * Este proceso se realiza diferente dependiendo del formato del documento.
	 * @param args
	 * @return Devuelve la cadena generada por la verificacion.
	 */
	@Override
	public String validate(String[] args) {
		try {
			IParameterParser paramParser = ValidationParameterParserFactory
					.createParser(format);
			Document doc = DocumentFactory.createDocument(getFormat());
			paramParser.parse(args, doc);
			
			if (doc.getSignatureProperty("GET_VERSION") != null && Boolean.parseBoolean(doc.getSignatureProperty("GET_VERSION"))) {
				// Devuelve la versión sin continuar.
				return getVersion();
			}
			debugJavaInfo();
			checkProgramChecksum(doc.getSignatureProperties().getProperty("IN"), doc.getSignatureProperties().getProperty("CHECKSUM_KEY"));
			doc.load();
			String validacion = doc.verify();
			if (doc.getSignatureProperty("INI_FILE_PATH") != null) {
				writeINI(doc.getSignatureProperty("INI_FILE_PATH"), validacion);
			}
			return validacion;
		}
		catch (SignerException e) {
			return exceptionEnValidacion(e);
		}
	}
	
}
