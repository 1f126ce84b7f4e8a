/*
 * Loads the resource.message bundle beside Document's package once, at class initialisation, and
 * returns its strings by key.
 */
package es.brarovia.signer;

import java.util.ResourceBundle;

/**
 * Messages
 */
public final class Messages {

  private static final ResourceBundle MESSAGEBUNDLE = ResourceBundle.getBundle(Document.
      class.getPackage().getName() + ".resource.message");

  public final static String getString(final String key) {
    return MESSAGEBUNDLE.getString(key);
  }

}
