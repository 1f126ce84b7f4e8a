package es.brarovia.signer.tools;

import es.brarovia.signer.Document;
import es.brarovia.signer.DocumentFactory;
import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.front.Debug;
import es.brarovia.signer.front.IParameterParser;
import es.brarovia.signer.front.SignatureParameterParserFactory;

public class DocumentSigner extends AbstractDocumentSigner {


  /**
   * @param p_standalone Uso mediante VM o "remoto".
   * @param p_format Formato del documento.
   */
  public DocumentSigner(boolean p_standalone, int p_format) {
    super(p_standalone, p_format);
  }

  /**
	 * Firma un documento.
	 * Realiza una inicializacion, comprobacion del fichero y posteriormente 
	 * ejecuta el proceso de firma.
	 * @param args
	 * @return la version si se solicita; en otro caso un String vacio.
	 * @throws SignerException
	 */
	@Override
	public String sign(String[] args) throws SignerException {
		String result = "";
		try {
			IParameterParser paramParser = SignatureParameterParserFactory
					.createParser(getFormat());
			debugJavaInfo();
			Document doc = DocumentFactory.createDocument(getFormat());
			paramParser.parse(args, doc);
			setRutaFicheroError(doc.getSignatureProperty("ERROR_FILE_PATH"));
			if (doc.getSignatureProperty("GET_VERSION") != null && Boolean.parseBoolean(doc.getSignatureProperty("GET_VERSION"))) {
				// Devuelve la versión sin continuar.
				return getVersion();
			}
			checkProgramChecksum(doc.getSignatureProperties().getProperty("IN"), doc.getSignatureProperties().getProperty("CHECKSUM_KEY"));
			doc.load();
			doc.sign();
			doc.save();
		}
		catch (SignerException e) {
			if (!isStandalone()) {
				// Fuera del modo standalone el error se propaga al llamante.
				throw e;
			}
			System.out.println("\n\nERROR AL INTENTAR FIRMAR: "
					+ e.getMessage() + "\n\n");
			if (Debug.isEnabled()) {
				e.printStackTrace();
			}
			if (getRutaFicheroError() != null) {
				writeError(e.getErrorCode());
			}
			System.exit(e.getErrorCode());
		}
		return result;
	}
}
