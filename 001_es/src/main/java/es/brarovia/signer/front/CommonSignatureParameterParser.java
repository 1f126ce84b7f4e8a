/*
 * Adds the signing options to the base properties. Each flag that takes a value stores the
 * argument after it under a fixed key, and -permitirCaducidad sets ALLOW_EXPIRATION to "true". A
 * repeated flag keeps its last value, because put replaces the earlier entry.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

/**
 * Parser de parámetros comunes a la firma de los documentos.
 * 
 */
public class CommonSignatureParameterParser extends CommonParameterParser {

    public Properties parse(String[] args) throws AccessException,
    	InvalidParametersException {
	
    	Properties properties = super.parse(args);
    	String arg;
    	for (int i = 0; i < args.length; i++) {
	    arg = args[i];
	    if (arg.equalsIgnoreCase("-pkcs")) {
		// A value flag needs an argument after it; if -pkcs is the last element, args[i + 1]
		// throws ArrayIndexOutOfBoundsException.
		properties.put("PKCS", args[i + 1]);
	    } else if (arg.equalsIgnoreCase("-clave")) {
		properties.put("KEY_PKCS", args[i + 1]);
	    } else if (arg.equalsIgnoreCase("-certid")) {
		properties.put("CERT_ID", args[i + 1]);
	    } else if (arg.equalsIgnoreCase("-o")) {
		properties.put("OUT", args[i + 1]);
	    } else if (arg.equalsIgnoreCase("-err")) {
            properties.put("ERROR_FILE_PATH", args[i + 1]);
    	} else if (arg.equalsIgnoreCase("-debug")) {
            Debug.enable();
    	} else if (arg.equalsIgnoreCase("-key")) {
            properties.put("CHECKSUM_KEY", args[i + 1]);
    	} else if (arg.equalsIgnoreCase("-permitirCaducidad")) {
    	    properties.put("ALLOW_EXPIRATION", "true");
        }
    	}
    	return properties;
    }

}
