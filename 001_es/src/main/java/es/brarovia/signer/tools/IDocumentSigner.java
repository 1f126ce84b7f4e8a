/*
 * Contract for signing a document described by an argument array.
 */
package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;

public interface IDocumentSigner {
	public String sign(String[] args) throws SignerException;
}
