/*
 * Parses arguments for XML signing by adding a -tsa timestamp URL and the .xml input path to the
 * common signature properties, then checking for the input, device and key entries. If any are
 * missing, help is printed and InvalidParametersException thrown. In debug mode the possibly
 * incomplete properties are instead listed to standard output and returned.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

import org.apache.log4j.Logger;

public class XmlSignatureParameterParser extends CommonSignatureParameterParser{

	private static final Logger log = Logger.getLogger(XmlSignatureParameterParser.class);
	
	public void parse(String[] args,IDocument doc) throws AccessException, InvalidParametersException
	{
		// The document's signature properties are set only when parsing completes; if showHelp
		// throws, they stay as they were.
		doc.setSignatureProperties(parse(args));
	}

	public Properties parse(String[] args) throws AccessException, InvalidParametersException
	{
		Properties parameters = super.parse(args);

		// Recorremos todos los parametros del XML/XadES
		for (int i = 0; i < args.length; i++)
		{
			String parameter = args[i];

			// The argument after -tsa is not skipped, so the loop also tests it as a flag. If -tsa
			// is given twice, put keeps the last URL.
			if (parameter.equalsIgnoreCase(SignerConstants.PARAM_TSA))
				parameters.put(SignerConstants.TIMESTAMP_URL, args[i + 1]);
		}

		// Cogemos el fichero de entrada
		if (args.length > 0 && args[args.length - 1].toLowerCase().endsWith(".xml"))
			parameters.put(SignerConstants.FILE_INPUT, args[args.length - 1]);

		// Only the last argument can be the input. doc.XML passes the case-insensitive suffix test
		// and is stored as written, whereas doc.txt leaves IN unset, so help is shown.
		if (!Debug.isEnabled() && (args.length == 0 ||
								   parameters.getProperty(SignerConstants.FILE_INPUT) == null ||
								   parameters.getProperty(SignerConstants.FILE_PKCS)  == null ||
								   parameters.getProperty(SignerConstants.KEY_PKCS)   == null))
			showHelp();

		// En modo depuracion mostramos los parametros leidos
		if (Debug.isEnabled()) {
			log.debug("\n");
			parameters.list(System.out);
		}

		return parameters;
	}

	/**
	 * Always ends by throwing, so the caller never continues past it.
	 */
	private void showHelp() throws InvalidParametersException
	{
		StringBuffer help = new StringBuffer();
		help.append("==============================================\n");
		help.append("             SIGNER XML v1.00\n");
		help.append("==============================================\n\n");
		help.append("USO: signerPDF [opciones] fichero\n\n");
		help.append("-pkcs <string>   : (Obligatorio) Ruta del dispositivo usado para firmar.\n");
		help.append("                   Para dispositivos PKCS#11 (tarjeta) sera la ruta de la DLL\n");
		help.append("                   que permite el acceso al dispositivo.\n");
		help.append("                   Para dispositivos PKCS#12 sera la ruta del fichero PFX/P12.\n\n");
		help.append("-clave <string>  : (Obligatorio) Clave de acceso al dispositivo de firma.\n\n");
		help.append("-o <string>      : (Opcional) Ruta y nombre donde se guardara el XML firmado.\n");
		help.append("                   Por defecto el XML origen es sustituido por el XML firmado.\n");
		help.append("                   Mediante este parametro se mantiene el XML origen intacto,\n");
		help.append("                   creandose un nuevo XML firmado.\n\n");
		help.append("-err <string>    : (Opcional) Ruta y nombre del fichero de error.");
		System.out.println(help);

		throw new InvalidParametersException();
	}

}
