package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

/**
 * Parser de parámetros genéricos para la firma de un documento.
 * 
 * 
 */
public interface IParameterParser {

	/**
	 * Obtiene la configuración para firmar un documento a partir de los
	 * parámetros de entrada.
	 * 
	 * @param args
	 *            Parámetros de entrada del ejecutable.
	 * @return Propiedades de la firma.
	 * @throws InvalidParametersException
	 *             Cuando los parámetros de entrada son incorrectos.
	 */
	Properties parse(String[] args) throws AccessException,
			InvalidParametersException;

	/**
	 * Parses args and hands the result to doc; implementations in this package call
	 * setSignatureProperties with the output of parse(args).
	 */
	void parse(String[] args, IDocument doc) throws AccessException,
			InvalidParametersException;

}
