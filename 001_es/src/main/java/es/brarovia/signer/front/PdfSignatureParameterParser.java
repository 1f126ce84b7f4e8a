/*
 * Parses the options for signing a PDF. It reads the common signing options first, then the PDF
 * appearance, encryption, permission, timestamp and signature-field options, then the last
 * argument as IN when it ends in .pdf. Unless Debug is enabled, a call with no arguments, or
 * without IN, PKCS or KEY_PKCS, prints usage and throws InvalidParametersException. In debug mode
 * the properties are listed on standard output and returned even if incomplete. The two-argument
 * parse hands the result to the document.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Parser de parámetros de firma de PDFs.
 * 
 */
public class PdfSignatureParameterParser extends
        CommonSignatureParameterParser {

	private static final Logger log = Logger.getLogger(
			PdfSignatureParameterParser.class);

	public Properties parse(final String[] args) throws AccessException,
			InvalidParametersException {
		final Properties properties = super.parse(args);
		// IGNORE_ROTATION defaults to "true" and must be set before the loop, so that -userot
		// anywhere in args can overwrite it with "false"; if it were set after the loop, -userot
		// would have no effect.
		properties.put("IGNORE_ROTATION", "true");
		// Flags are compared as whole arguments, so -nom does not match -nomodify. Each value flag
		// reads the next argument, and the next pass of the loop also checks that argument against
		// the flag names.
		for (int i = 0; i < args.length; i++) {
			final String arg = args[i];
			if (arg.equalsIgnoreCase("-nom")) {
				properties.put("NAME", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-razon")) {
				properties.put("REASON", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-loc")) {
				properties.put("LOCATION", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-sello")) {
				properties.put("STAMP", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-datos")) {
				properties.put("STAMP_DATA", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-cp")) {
				properties.put("OWNER_KEY", args[i + 1]);
			} else if (arg.equalsIgnoreCase("-cu")) {
                // The user password is stored as ENCRYPT_KEY, alongside OWNER_KEY from -cp.
                properties.put("ENCRYPT_KEY", args[i + 1]);
            } else if (arg.equalsIgnoreCase("-noaccess")) {
    		    // Each permission option is a bare switch stored as the string "true"; a switch
    		    // that is absent leaves no key at all, not "false".
    		    properties.put("NOACCESS", "true");
            } else if (arg.equalsIgnoreCase("-nocopy")) {
                properties.put("NOCOPY", "true");
            } else if (arg.equalsIgnoreCase("-noprint")) {
                properties.put("NOPRINT", "true");
            } else if (arg.equalsIgnoreCase("-nohighres")) {
                properties.put("NOHIGHRES", "true");
            } else if (arg.equalsIgnoreCase("-nomodify")) {
                properties.put("NOMODIFY", "true");
            } else if (arg.equalsIgnoreCase("-nonotes")) {
                properties.put("NONOTES", "true");
            } else if (arg.equalsIgnoreCase("-nofill")) {
                properties.put("NOFILL", "true");
            } else if (arg.equalsIgnoreCase("-noassembly")) {
                properties.put("NOASSEMBLY", "true");
            } else if (arg.equalsIgnoreCase("-tsa")) {
                properties.put("TS_URL", args[i + 1]);
            } else if (arg.equalsIgnoreCase("-campofirma")) {
            	properties.put("SIGNATURE_FIELD", args[i + 1]);
            } else if (arg.equalsIgnoreCase("-userot")) {
            	properties.put("IGNORE_ROTATION", "false");
            }
		}
		// Checked after the loop and case-insensitively: "Contrato.PDF" becomes IN, while
		// "contrato.txt" does not, and the help check below then fails.
		if (args.length > 0 && (args[args.length - 1].toLowerCase().endsWith(PDF_FILE_EXTENSION))) {
			properties.put("IN", args[args.length - 1]);
		}

		// Si se ha llamado al programa sin parámetros se muestra una
		// ayuda sobre como usarlo
		// Si no se han indicado el documento y el almacen de firma
		// tambien se muestra la ayuda
		if (!Debug.isEnabled()
				&& (args.length == 0
						|| properties.getProperty("IN") == null
						|| properties.getProperty("PKCS") == null || properties
						.getProperty("KEY_PKCS") == null)) {
			// showHelp throws, so outside debug mode incomplete parameters never reach the caller.
			this.showHelp();

		}

		// Debug mode skips the required-option check above, so this listing may show a map without
		// IN, PKCS or KEY_PKCS.
		if (Debug.isEnabled()) {
			log.debug("\n");
			properties.list(System.out);
		}

		return properties;
	}

	/**
	 * Overrides only to delegate: this.parse resolves to the PDF parse above, and its properties
	 * are handed to the document.
	 */
	@Override
	public void parse(final String[] args, final IDocument doc)
			throws AccessException, InvalidParametersException {
		doc.setSignatureProperties(this.parse(args));
	}

	/**
	 * Prints the PDF signer usage to standard output and always throws InvalidParametersException,
	 * so control never returns normally to the caller.
	 */
	private void showHelp() throws InvalidParametersException {

		final StringBuffer sb = new StringBuffer();
		sb.append("==============================================\n");
		sb.append("             SIGNER PDF v2.14\n");
		sb.append("==============================================\n\n");
		sb.append("USO: signerPDF [opciones] ficheroPDF\n\n");
		sb.append("-pkcs <string>   : (Obligatorio) Ruta del dispositivo usado para firmar.\n");
		sb.append("                   Para dispositivos PKCS#11 (tarjeta) sera la ruta de la DLL\n");
		sb.append("                   que permite el acceso al dispositivo.\n");
		sb.append("                   Para dispositivos PKCS#12 sera la ruta del fichero PFX/P12.\n\n");
		sb.append("-clave <string>  : (Obligatorio) Clave de acceso al dispositivo de firma.\n\n");
		sb.append("-nom <string>    : (Opcional) Nombre del firmante.\n\n");
		sb.append("-razon <string>  : (Opcional) Razon por la que se ha firmado el PDF.\n\n");
		sb.append("-loc <string>    : (Opcional) Localizacion fisica del firmante.\n\n");
		sb.append("-sello <string>  : (Opcional) Ruta del fichero de sello.\n\n");
		sb.append("-datos <string>  : (Opcional) Ruta del fichero de datos del sello.\n\n");
		sb.append("-cp <string>     : (Opcional) Clave de propietario.\n");
		sb.append("                   Si no se indica, se genera una de forma aleatoria.\n\n");
		sb.append("-cu <string>     : (Opcional) Clave de usuario.\n\n");
		sb.append("-noaccess        : (Opcional) No permite acceder al contenido.\n\n");
		sb.append("-nocopy          : (Opcional) No permite copiar textos o graficos.\n\n");
		sb.append("-noprint         : (Opcional) No permite imprimir el documento.\n\n");
		sb.append("-nohighres       : (Opcional) No permite imprimir en alta resolucion.\n\n");
		sb.append("-nomodify        : (Opcional) No permite modificar el documento.\n\n");
		sb.append("-nonotes         : (Opcional) No permite crear o modificar comentarios\n" +
				"                   ni campos de formulario.\n\n");
		sb.append("-nofill          : (Opcional) No permite rellenar campos de formulario.\n\n");
		sb.append("-noassembly      : (Opcional) No permite el ensamblaje del documento.\n\n");
		sb.append("-o <string>      : (Opcional) Ruta y nombre donde se guardara el PDF firmado.\n");
		sb.append("-tsa <string>      : (Opcional) URL de la entidad de sellado de tiempo.\n");
		sb.append("                   Por defecto el PDF origen es sustituido por el PDF firmado.\n");
		sb.append("                   Mediante este parametro se mantiene el PDF origen intacto,\n");
		sb.append("                   creandose un nuevo PDF firmado.\n\n");
		sb.append("-err <string>    : (Opcional) Ruta y nombre del fichero de error.");

		System.out.println(sb);

		throw new InvalidParametersException();
	}

}
