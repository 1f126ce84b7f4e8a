/*
 * Parses the options for validating a MIME document. The common validation pass runs first and,
 * when -ini is absent, already derives INI_FILE_PATH from the last argument. Only after that is
 * the last argument stored as IN, and only when it ends in .mim. Unless Debug is enabled, an empty
 * argument list or a missing IN prints usage and throws InvalidParametersException. In debug mode
 * the properties are listed on standard output and returned as they are.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Parser de parámetros de validación de MIMEs.
 * 
 * 
 */
public class MimeValidationParameterParser extends
	CommonValidationParameterParser implements IParameterParser {
	
	private static final Logger log = Logger.getLogger(MimeValidationParameterParser.class);
	
	public Properties parse(String[] args) throws AccessException,
    	InvalidParametersException {

		Properties properties = super.parse(args);
    	
    	// A last argument such as "notes.txt" still gets "notes.ini" from the superclass but no
    	// IN, so the help check below rejects it outside debug mode.
    	if (args.length > 0 && (args[args.length - 1]).toLowerCase().endsWith(MIME_FILE_EXTENSION)) {
    		properties.put("IN", args[args.length - 1]);
    	}

    	// Imprimo mi Product Key
    	
    	log.debug("Product Key: " + properties.getProperty("CHECKSUM_KEY"));
    	
    	// The listing and the help check exclude each other: for a given Debug state, only one of
    	// them runs.
    	if (Debug.isEnabled()) {
    		properties.list(System.out);
    	}
    	
    	// Si se ha llamado al programa sin parámetros se muestra una
    	// ayuda sobre como usarlo
    	// Si no se ha indicado el documento tambien se muestra la ayuda
    	if (!Debug.isEnabled() && (args.length == 0 || properties.getProperty("IN") == null)) {
    		// Outside debug mode this always ends in an exception, because showHelp never returns
    		// normally.
    		this.showHelp();
    	}

    	return properties;    	
    	
    }

    /**
     * Prints the validator usage and then throws InvalidParametersException in every case.
     */
    private void showHelp() throws InvalidParametersException {
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("==============================================\n");
	    	sb.append("             MIME VALIDATOR\n");
	    	sb.append("==============================================\n\n");
	    	sb.append("USO: docValidator [opciones] fichero\n\n");
	    	sb.append("-ini <string>    : (Opcional) Ruta y nombre del fichero INI que se generara.\n Si no se indica nada, se creara un fichero INI con el mismo\n nombre que el MIME y en la misma ubicacion que este.\n Ej. d:\\documentos\\prueba.MIME --> d:\\documentos\\prueba.ini\n\n");
	    	sb.append("-p7b <string>    : (Opcional) Ruta donde se encuentran los ficheros P7B.\n Si se indica, se usara para validar los certificados de las\n firmas contenidas en el MIME contra los certificados\n almacenados en dicha ruta.\n En caso contrario no se realizara dicha validacion.\n\n");
	    	sb.append("-cp <string>     : (Opcional) Clave de propietario.\n Necesaria para poder acceder a los documentos que esten protegidos con clave.\n\n");
	    	sb.append("-claves <string>  : (Opcional) Nombre de las claves p\u00c3\u00bablicas, separadas por comas,\n con las que se quiere validar el documento. La ruta donde se encuentran\n se especifica por el paraametro -p7b.\n\n");
	    	sb.append("-nokeystore       : (Opcional) Si se activa esta opci\u00c3\u00b3n, si no se encuentran las claves\n del parametro -claves, continuara buscando coincidencias en el resto de\n claves publicas del almacen, con el consiguiente coste temporal.\n\n");
	    	sb.append("-checkgva       : (Opcional) Si se activa esta opci\u00c3\u00b3n, aparte de la validaci\u00c3\u00b3n b\u00c3\u00a1sica de la \n firma se realizara la validaci\u00c3\u00b3n contra los servicios web de validaci\u00c3\u00b3n de la accv.\n");
	        
	    	System.out.println(sb);
	    	
	    	throw new InvalidParametersException();
    }

}
