package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;

/**
 * Clase que permite validar documentos firmados con el signer.
 * El proceso se ejecuta desde un main que obtiene el path del 
 * documento a validar también a través de los argumentos.
 * 	Dependiendo de la extension del documento (xml, pdf o mim) se elige
 * 	el formato del validador; en otro caso el formato es desconocido.
 */
public class Validator {

	private static ISignedDocumentValidator getDocValidator(String[] args, boolean standalone) {
		// Elegimos el validador en funcion de la extension del fichero de entrada.
		String fichero = null;

		if (args.length != 0)
			fichero = args[args.length - 1];

			ISignedDocumentValidator docValidator = null;

		if (fichero != null && fichero.toLowerCase().endsWith("xml")) {
			docValidator = new SignedDocumentValidator(standalone, 6);
		}
		else if (fichero != null && fichero.toLowerCase().endsWith("pdf")) {
			docValidator = new SignedDocumentValidator(standalone, 1);
		}
		else if (fichero != null && fichero.toLowerCase().endsWith("mim")) {
			docValidator = new SignedDocumentValidator(standalone, 7);
		}
		else {
			docValidator = new SignedDocumentValidator(standalone, -1);
		}
		return docValidator;
	}	
	/**
	 * Método utilizado para lanzar la aplicación desde línea de comandos.
	 * @param args
	 */
	public static void main(String[] args) {
		// Elegimos el validador en funcion de la extension del fichero de entrada.
		ISignedDocumentValidator docValidator = getDocValidator(args, true);
		if (docValidator != null) {
			try {
				System.out.println(docValidator.validate(args));
			}
			catch (SignerException e) {
				//  Las excepciones se gestionan dentro.
			}
		}
	}
	
	/**
	 * Método para uso a través de JAVA.
	 * @param args
	 * @return
	 * @throws SignerException
	 */
	public static String validate(String[] args) throws SignerException {
		ISignedDocumentValidator docValidator = getDocValidator(args, false);
		if (docValidator != null) {
			return docValidator.validate(args);
		}
		else {
			return "";
		}
	}

}
