package es.brarovia.signer.tools;

import es.brarovia.signer.exception.SignerException;

/**
 * Clase que permite firmar documentos.
 * El proceso se ejecuta desde un main que obtiene el path del 
 * documento a firmar también a través de los argumentos.
 * 	Dependiendo de la extension del documento (xml, pdf o mim) se elige
 * 	el formato del firmador; en otro caso el formato es desconocido.
 */
public class Signer {

  private static IDocumentSigner getDocSigner(String[] args, boolean standalone) {
    // Elegimos el firmador en funcion de la extension del fichero de entrada.
    String fichero = null;

    if (args.length != 0)
      fichero = args[args.length - 1];

    IDocumentSigner docSigner = null;

    if (fichero != null && fichero.toLowerCase().endsWith("xml")) {
      docSigner = new DocumentSigner(standalone, 6);
    }
    else if (fichero != null && fichero.toLowerCase().endsWith("pdf")) {
      docSigner = new DocumentSigner(standalone, 1);
    }
    else if (fichero != null && fichero.toLowerCase().endsWith("mim")) {
      docSigner = new DocumentSigner(standalone, 7);
    }
    else {
      // Formato desconocido (-1).
      docSigner = new DocumentSigner(standalone, -1);
    }

    return docSigner;
  }

  /**
   * Método utilizado para lanzar la aplicación desde línea de comandos.
   * 
   * @param args
   */
  public static void main(String[] args) {
    IDocumentSigner docSigner = getDocSigner(args, true);
    if (docSigner != null) {
      try {
        System.out.println(docSigner.sign(args));
        //  Las excepciones se gestionan dentro.
      }
      catch (SignerException e) {
      }
    }
  }

  /**
   * Método para uso a través de JAVA.
   *
   * @param args
   * @return
   * @throws SignerException
   */
  public static String sign(String[] args) throws SignerException {
    IDocumentSigner docSigner = getDocSigner(args, false);
    if (docSigner != null) {
      return docSigner.sign(args);
    }
    else {
      return "";
    }
  }
}
