/*
 * Parses the options for signing a MIME document: first the common signing options, then the last
 * argument as IN when it ends in .mim. Unless Debug is enabled, a call with no arguments, or
 * without IN, PKCS or KEY_PKCS, prints usage and throws InvalidParametersException instead of
 * returning. In debug mode, incomplete properties are listed on standard output and returned.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Parser de parámetros de firma de MIMEs.
 * 
 */
public class MimeSignatureParameterParser extends CommonSignatureParameterParser {

	private static final Logger log = Logger.getLogger(
			MimeSignatureParameterParser.class);


	/**
	 * Works the same as the inherited method: it passes this parser's properties to the document.
	 */
	public void parse(String[] args, IDocument doc) throws AccessException,
		InvalidParametersException {
    	doc.setSignatureProperties(this.parse(args));
	}
	
    public Properties parse(String[] args) throws AccessException,
    	InvalidParametersException {
    	
    	Properties properties = super.parse(args);
    	// The name is lowercased before the test, so "mail.MIM" becomes IN, while "mail.eml"
    	// leaves IN unset and brings up the help below.
    	if (args.length > 0 && args[args.length-1].toLowerCase().endsWith(MIME_FILE_EXTENSION)) {
    	    properties.put("IN", args[args.length-1]);
    	}
   	
    	// Si se ha llamado al programa sin parámetros se muestra una
    	// ayuda sobre como usarlo
    	// Si no se han indicado el documento y el almacen de firma
    	// tambien se muestra la ayuda
	
    	if (!Debug.isEnabled() &&
    		(args.length == 0 || 
    		properties.getProperty("IN") == null ||
    		properties.getProperty("PKCS") == null || 
    		properties.getProperty("KEY_PKCS") == null)) {
    		// showHelp always throws, so on this path execution never reaches the return.
    		this.showHelp();
    		
    	}
    	
    	// Prints every collected key and value, KEY_PKCS included, to standard output.
    	if (Debug.isEnabled()) {
    		log.debug("\n");
    		properties.list(System.out);
    	}
    	
    	return properties;
    }
    
    /**
     * Prints the usage text and then throws; callers rely on the exception to stop parsing.
     */
    private void showHelp() throws InvalidParametersException {
    	
    	StringBuffer sb = new StringBuffer();
    	sb.append("==============================================\n");
    	sb.append("             SIGNER MIME v1.00\n");
    	sb.append("==============================================\n\n");
    	sb.append("USO: signerPDF [opciones] fichero\n\n");
    	sb.append("-pkcs <string>   : (Obligatorio) Ruta del dispositivo usado para firmar.\n");
    	sb.append("                   Para dispositivos PKCS#11 (tarjeta) sera la ruta de la DLL\n");
    	sb.append("                   que permite el acceso al dispositivo.\n");
    	sb.append("                   Para dispositivos PKCS#12 sera la ruta del fichero PFX/P12.\n\n");
    	sb.append("-clave <string>  : (Obligatorio) Clave de acceso al dispositivo de firma.\n\n");
    	sb.append("-o <string>      : (Opcional) Ruta y nombre donde se guardara el XML firmado.\n");
    	sb.append("                   Por defecto el MIME origen es sustituido por el MIME firmado.\n");
    	sb.append("                   Mediante este parametro se mantiene el MIME origen intacto,\n");
    	sb.append("                   creandose un nuevo MIME firmado.\n\n");
    	sb.append("-err <string>    : (Opcional) Ruta y nombre del fichero de error.");
        
    	System.out.println(sb);
    	
    	throw new InvalidParametersException();
    }

}
