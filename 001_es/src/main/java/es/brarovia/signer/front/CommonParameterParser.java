/*
 * Turns command-line arguments into a Properties map for every document parser. The base pass
 * records -version as GET_VERSION and switches Debug on for -debug. Subclasses call it first and
 * then add their own keys.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

/**
 * Parser de parámetros comunes a los documentos.
 * 
 * 
 */
public abstract class CommonParameterParser implements IParameterParser {

    protected static final String MIME_FILE_EXTENSION = ".mim";
    protected static final String XML_FILE_EXTENSION = ".xml";
    protected static final String PDF_FILE_EXTENSION = ".pdf";

    
    /**
     * Flags match case-insensitively, so -VERSION also sets GET_VERSION; any other argument is
     * skipped here.
     */
    public Properties parse(String[] args) throws AccessException,
	    InvalidParametersException {
	Properties properties = new Properties();

	for (int i = 0; i < args.length; i++) {
	    String arg = args[i];
	    if (arg.equalsIgnoreCase("-version")) {
		properties.put("GET_VERSION", "true");
	    } else if (arg.equalsIgnoreCase("-debug")) {
		Debug.enable();
	    }
    	}
    	return properties;
    }
    
    /**
     * Calls this.parse, so a subclass override builds the properties that are handed to the
     * document.
     */
    public void parse(String[] args, IDocument doc) throws AccessException, InvalidParametersException {
    	doc.setSignatureProperties(this.parse(args));
    }

}
