/*
 * Parses the options for validating a PDF. After the common validation pass, it reads the owner
 * password (-cp) as OWNER_KEY and takes the last argument as IN when it ends in .pdf. It logs the
 * CHECKSUM_KEY value at debug level and, when Debug is enabled, lists the properties on standard
 * output. Outside debug mode, an empty argument list or a missing IN prints usage and throws
 * InvalidParametersException instead of returning.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Parser de parámetros de validación de PDFs.
 * 
 * 
 */
public class PdfValidationParameterParser extends
	CommonValidationParameterParser implements IParameterParser {
	
	private static final Logger log = Logger.getLogger(PdfValidationParameterParser.class);
	
	/**
	 * Adds only -cp on top of the common validation options; IN is set after the superclass runs,
	 * which derives the .ini default from the last argument when -ini is absent.
	 */
	public Properties parse(String[] args) throws AccessException,
    	InvalidParametersException {

		// Runs first, so the OCSP, P7B, key-list, PKALL and INI values are already in place; the
		// INI default comes from the last argument even when that argument is not a PDF.
		Properties properties = super.parse(args);
    	for (int i = 0; i < args.length; i++) {
	    String arg = args[i];


	    // The password comes from the next argument; a trailing -cp with nothing after it throws
	    // ArrayIndexOutOfBoundsException.
	    if (arg.equalsIgnoreCase("-cp")) {
		properties.put("OWNER_KEY", args[i + 1]);
	    }
    	}
    	
    	// The name is lowercased before the test, so "Acta.PDF" is accepted as IN, while
    	// "acta.docx" leaves IN unset and leads to the help below.
    	if (args.length > 0 && (args[args.length - 1]).toLowerCase().endsWith(PDF_FILE_EXTENSION)) {
    	    properties.put("IN", args[args.length - 1]);
    	}

    	// Imprimo mi Product Key
    	log.debug("Product Key: " + properties.getProperty("CHECKSUM_KEY"));
    	
    	// The listing includes the CHECKSUM_KEY and OWNER_KEY values exactly as given on the
    	// command line.
    	if (Debug.isEnabled()) {
    	    properties.list(System.out);
    	}
    	
    	// Si se ha llamado al programa sin parámetros se muestra una
    	// ayuda sobre como usarlo
    	// Si no se ha indicado el documento tambien se muestra la ayuda
    	if (!Debug.isEnabled() && (args.length == 0 || properties.getProperty("IN") == null)) {
    		// Reached only outside debug mode; showHelp always throws, so the return below is
    		// skipped.
    		this.showHelp();
    	}

    	return properties;    	
    	
    }

    /**
     * Prints the validator usage and throws, so a call without a PDF ends in
     * InvalidParametersException.
     */
    private void showHelp() throws InvalidParametersException {
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("==============================================\n");
	    	sb.append("             PDF VALIDATOR \n");
	    	sb.append("==============================================\n\n");
	    	sb.append("USO: docValidator [opciones] fichero\n\n");
	    	sb.append("-ini <string>    : (Opcional) Ruta y nombre del fichero INI que se generara.\n");
	    	sb.append("                   Si no se indica nada, se creara un fichero INI con el mismo\n");
	    	sb.append("                   nombre que el PDF y en la misma ubicacion que este.\n");
	    	sb.append("                   Ej. d:\\documentos\\prueba.pdf --> d:\\documentos\\prueba.ini\n\n");
	    	sb.append("-p7b <string>    : (Opcional) Ruta donde se encuentran los ficheros P7B.\n");
	    	sb.append("                   Si se indica, se usara para validar los certificados de las\n");
	    	sb.append("                   firmas contenidas en el PDF contra los certificados\n");
	    	sb.append("                   almacenados en dicha ruta.\n");
	    	sb.append("                   En caso contrario no se realizara dicha validacion.\n\n");
	    	sb.append("-cp <string>     : (Opcional) Clave de propietario.\n");
	    	sb.append("                   Necesaria para poder acceder a los documentos que esten protegidos con clave.\n\n");
	    	sb.append("-claves <string>  : (Opcional) Nombre de las claves p\u00ef\u00bf\u00bdblicas, separadas por comas,\n");
	    	sb.append("                   con las que se quiere validar el documento. La ruta donde se encuentran\n");
	    	sb.append("                   se especifica por el par\u00ef\u00bf\u00bdmetro -p7b.\n\n");
	    	sb.append("-nokeystore       : (Opcional) Si se activa esta opci\u00ef\u00bf\u00bdn, si no se encuentran las claves\n");
	    	sb.append("                   del parametro -claves, continuar\u00ef\u00bf\u00bd buscando coincidencias en el resto de\n");
	    	sb.append("                   claves p\u00ef\u00bf\u00bdblicas del almacen, con el consiguiente coste temporal.\n\n");
	    	
	        
	    	System.out.println(sb);
	    	
	    	throw new InvalidParametersException();
    }

}
