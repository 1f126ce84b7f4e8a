/*
 * Contract for validating a signed document described by an argument array.
 */
package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;

public interface ISignedDocumentValidator {
	public String validate(String[] args) throws SignerException;
}
