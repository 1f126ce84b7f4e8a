/*
 * Maps a DocumentFormat code to the parser that reads its signing options. Only PDF, XML, MIME and
 * OTHER get a parser; every other code raises AccessException, so a returned parser is never null.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;

/**
 * Factoría de parsers de parámetros de firma para cada tipo de documento.
 * 
 */
public class SignatureParameterParserFactory {

    public static IParameterParser createParser(int type)
            throws AccessException {

        IParameterParser res = null;
        switch (type) {
        case DocumentFormat.PDF:
            res = new PdfSignatureParameterParser();
            break;
        case DocumentFormat.TEXT:
        case DocumentFormat.WORD:
        case DocumentFormat.OOXML:
        case DocumentFormat.ODF:
            // TEXT, WORD, OOXML and ODF fall through to this throw, which reports an unsupported
            // format rather than an unknown one.
            throw new AccessException("Formato no implementado");
        case DocumentFormat.XML:
            res = new XmlSignatureParameterParser();
            break;
        case DocumentFormat.MIME:
        	res = new MimeSignatureParameterParser();
        	break;
        case DocumentFormat.OTHER:
        	res = new OtherSignatureParameterParser();
        	break;
        default:
            throw new AccessException("Formato de documento desconocido");
        }
        return res;
    }

}
