/*
 * Maps a numeric format code to a validation parser: 1 PDF, 6 XML, 7 MIME, -1 other formats. Codes
 * 2 to 5 and any other value throw AccessException, each with its own message.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;

public class ValidationParameterParserFactory {
	
	public static IParameterParser createParser(int format) throws AccessException {
		switch(format){
		case 1: // PDF
			return new PdfValidationParameterParser();
		case 2:
		case 3:
		case 4:
		case 5:
			throw new AccessException("Formato no implementado");
		case 6: // XML
			return new XmlValidationParameterParser();
		case 7: // MIME
			return new MimeValidationParameterParser();
		case -1: // Otros formatos
			return new OtherValidationParameterParser();
		default:
			throw new AccessException("Formato de documento desconocido");
		}
	}

}
