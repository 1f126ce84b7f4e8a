package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Parser de parámetros comunes a los documentos.
 * 
 * 
 */
public class CommonValidationParameterParser extends
	CommonParameterParser {

	private static final Logger log = Logger.getLogger(CommonValidationParameterParser.class);
	
	
	/**
	 * PKALL ("true": try every .p7b of PKPATH) is set by -nokeystore, and always when -claves is
	 * absent.
	 */
	public Properties parse(String[] args) throws AccessException, InvalidParametersException {
		
		Properties properties = super.parse(args);
    	String arg;
    	for (int i = 0; i < args.length; i++) {
    		arg = args[i];
    		if (arg.equalsIgnoreCase("-ocsp")) {
    			properties.put("CHECK_OCSP", "true");
    		} 
    		else if (arg.equalsIgnoreCase("-ocspurl")) {
    			// Unlike the other options this one advances i, so its value is never re-read as
    			// an option.
    			i++; properties.put("OCSP_URL", args[i]);
        	} 
    		else if (arg.equalsIgnoreCase("-ini")) {
    			properties.put("INI_FILE_PATH", args[i + 1]);
    		} 
    		else if (arg.equalsIgnoreCase("-p7b")) {
    			// Only this path is trimmed; leading or trailing spaces are kept in the other
    			// values.
    			properties.put("PKPATH", args[i + 1].trim());
    		} 
    		else if (arg.equalsIgnoreCase("-checkgva")) {
    			properties.put("VALIDATE_PKI", "true");
    		} 
    		else if (arg.equalsIgnoreCase("-claves")) {
    			properties.put("PK", args[i + 1]);
    		} 
    		else if (arg.equalsIgnoreCase("-key")) {
    			properties.put("CHECKSUM_KEY", args[i + 1]);
    		} 
    		else if (arg.equalsIgnoreCase("-nokeystore")) {
    			properties.put("PKALL", "true");
    		}
    	}
    	
    	// Without a -claves list every .p7b of PKPATH is tried.
    	if(properties.getProperty("PK")==null)
    		properties.put("PKALL", "true");
    	
    	// IN is set by subclasses after this method returns: the document is the last argument.
    	String in = args.length > 0 ? args[args.length - 1] : null;
    	if((properties.getProperty("INI_FILE_PATH")==null) && (in!=null) && in.lastIndexOf(".")>=0){//Solo cuando estamos validando
        	// Replaces the last extension with ".ini", e.g. "d:\doc\a.pdf" gives "d:\doc\a.ini".
        	properties.put("INI_FILE_PATH", in.substring(0, in.toLowerCase().lastIndexOf(".")) + ".ini");
        }
    	
    	log.debug("\n\nRuta fichero ini generado: " + properties.getProperty("INI_FILE_PATH"));
    	
    	return properties;
    }

}
