package es.brarovia.signer.front;

import java.util.Properties;

/**
 * Documento con capacidad para ser firmado.
 * 
 * 
 */
public interface IDocument {

	/**
	 * Receives the Properties built by a parser; keys are the upper-case names set by the parsers.
	 */
	void setSignatureProperties(Properties properties);

}
