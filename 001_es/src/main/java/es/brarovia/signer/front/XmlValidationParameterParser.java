/*
 * Parses arguments for XML signature validation. When the last argument ends in .xml, ignoring
 * case, it is added to the common validation properties as the input path. Without an input, help
 * is printed and InvalidParametersException thrown, unless debug mode is on, in which case the
 * properties are listed to standard output and returned as they are.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

public class XmlValidationParameterParser extends CommonValidationParameterParser implements IParameterParser {

	private static final Logger log = Logger.getLogger(XmlValidationParameterParser.class);
	
	public Properties parse(String[] args) throws AccessException, InvalidParametersException
	{
		Properties parameters = super.parse(args);

		// Cogemos el fichero de entrada
		if (args.length > 0 && args[args.length - 1].toLowerCase().endsWith(".xml"))
			parameters.put(SignerConstants.FILE_INPUT, args[args.length - 1]);

		// Only IN is required here, unlike signing. Arguments ending in in.xml pass, while a
		// single in.txt leads to help.
		if (!Debug.isEnabled() && (args.length == 0 ||
								   parameters.getProperty(SignerConstants.FILE_INPUT) == null))
			showHelp();

		// En modo depuracion mostramos los parametros leidos
		if (Debug.isEnabled()) {
			log.debug("\n");
			parameters.list(System.out);
		}

		return parameters;
	}

	/**
	 * Prints usage to standard output rather than the log and always throws afterwards.
	 */
	private void showHelp() throws InvalidParametersException
	{
		StringBuffer help = new StringBuffer();
		help.append("==============================================\n");
		help.append("             FIRMAS XML v1.00\n");
		help.append("==============================================\n\n");
		help.append("USO: xmlVerify [opciones] ficheroXML\n\n");
		help.append("-o <string>      : (Opcional) Ruta y nombre donde se guardara el XML firmado.\n");
		help.append("                   Por defecto el XML origen es sustituido por el XML firmado.\n");
		help.append("                   Mediante este parametro se mantiene el XML origen intacto,\n");
		help.append("                   creandose un nuevo XML firmado.\n\n");
		help.append("-err <string>    : (Opcional) Ruta y nombre del fichero de error.");
		System.out.println(help);

		throw new InvalidParametersException();
	}
	
}
