/*
 * Base for signers driven by an argument array. It passes the standalone flag and format code to
 * CommonSignValidate and leaves sign to subclasses.
 */
package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;

import org.apache.log4j.Logger;

public abstract class AbstractDocumentSigner extends CommonSignValidate implements IDocumentSigner {
  static final Logger log = Logger.getLogger(AbstractDocumentSigner.class);


	public AbstractDocumentSigner(boolean p_standalone, int p_format) {
    super(p_standalone, p_format);
  }

  public abstract String sign(String[] args) throws SignerException;
}
