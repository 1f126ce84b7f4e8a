package es.brarovia.signer;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.front.IDocument;
import es.brarovia.signer.mime.MimeDocument;
import es.brarovia.signer.other.OtherDocument;
import es.brarovia.signer.pdf.PdfDocument;
import es.brarovia.signer.xml.XmlDocument;

import java.security.Security;
import java.util.Properties;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Factory for Document instances keyed by an integer format code or a file extension; all failures
 * surface as AccessException.
 */
public class DocumentFactory {

  static {
    /* Registro del provider BouncyCastle */
    Security.addProvider(new BouncyCastleProvider());
  }
  
  public static Document createDocument(byte[] file_bytes, int format)
    throws AccessException {
    Document doc = createDocument(format);
    doc.load(file_bytes);
    return doc;
  }

  public static Document createDocument(byte[] file_bytes, int format,
                                        Properties ptsParams)
    throws AccessException {
    // Signature properties are set before load so that loading can already see them.
    Document doc = createDocument(format);
    doc.setSignatureProperties(ptsParams);
    doc.load(file_bytes);
    return doc;
  }

  public static Document createDocument(int format)
    throws AccessException {
    Document doc = null;
    // Codes 2 to 5 are reserved but rejected, -1 selects OtherDocument, and any other value is
    // unknown; all non-matching codes throw instead of returning null.
    switch (format) {

    case 1:
      doc = new PdfDocument();
      break;
    case 2:
      throw new AccessException("Formato no implementado");
    case 3:
      throw new AccessException("Formato no implementado");
    case 4:
      throw new AccessException("Formato no implementado");
    case 5:
      throw new AccessException("Formato no implementado");
    case 6:
      doc = new XmlDocument();
      break;
    case 7:
      doc = new MimeDocument();
      break;
    case -1:
      doc = new OtherDocument();
      break;
    default:
      throw new AccessException("Formato de documento desconocido");
    }
    return doc;
  }

  public static IDocument createDocument(Properties ptsParams) throws
    AccessException {
    // Throws NullPointerException if the "IN" property is absent, because the extension check
    // dereferences the name.
    IDocument iDoc = createDocument(ptsParams.getProperty("IN"));
    iDoc.setSignatureProperties(ptsParams);
    return iDoc;
  }

  public static IDocument createDocument(Properties ptsParams, int format) throws
    AccessException {
    Document doc = createDocument(format);
    doc.setSignatureProperties(ptsParams);
    // Loads with no argument, so the source must come from the properties just set.
    doc.load();
    return doc;
  }

  public static Document createDocument(String filename)
    throws AccessException {
    // The extension match ignores case, so "A.PDF" maps to format 1; only .pdf, .xml and .mim are
    // recognised.
    if (filename.toLowerCase().endsWith(".pdf")) {
      return createDocument(filename, 1);
    }
    else if (filename.toLowerCase().endsWith(".xml")) {
      return createDocument(filename, 6);
    }
    else if (filename.toLowerCase().endsWith(".mim")) {
      return createDocument(filename, 7);
    }
    throw new AccessException("Formato de documento desconocido");
    
  }

  public static Document createDocument(String filename, int format)
    throws AccessException {
    Document doc = createDocument(format);
    doc.load(filename);
    return doc;
  }

  public static IDocument createDocument(String filename, Properties ptsParams) throws
      AccessException {
    // This overload loads the file twice: once inside createDocument(filename) and again after the
    // properties are set.
    Document doc = createDocument(filename);
    doc.setSignatureProperties(ptsParams);
    doc.load(filename);
    return doc;
  }

  /////////////////////////
  // Se crean una lista de documentos

  /**
   * Crea un array de objetos Document a partir de un array de cadenas que representa
   * el nombre de los documentos a firmar.
   *
   * @param filenames String[] Lista de archivos a cargar
   *
   * @throws AccessException En caso de error creando cualquier documento
   *
   * @return IDocument[]
   */
  public static IDocument[] createDocument(String[] filenames) throws AccessException {
    // The result array keeps input order; an empty input gives an empty array, and the first
    // failure aborts the whole batch.
    IDocument[] iDocs = new IDocument[filenames.length];

    for (int i = 0; i < filenames.length; i++) {
      iDocs[i] = createDocument(filenames[i]);
    }

    return iDocs;
  }

  /**
   * Crea un array de objetos Document a partir de un array de cadenas con los nombres
   * de los documentos y un entero con el formato para cada documento.
   *
   *
   * @param filenames String[] Lista de archivos a cargar
   * @param format int
   *
   * @throws AccessException En caso de error creando cualquier documento
   *
   * @return IDocument[]
   */
  public static IDocument[] createDocument(String[] filenames, int format) throws AccessException {

    IDocument[] iDocs = new IDocument[filenames.length];

    for (int i = 0; i < filenames.length; i++) {
      iDocs[i] = createDocument(filenames[i], format);
    }

    return iDocs;
  }

  /**
   * Crea un array de objetos Document a partir de un array de cadenas que representa
   * el nombre de los documentos a firmar.
   * Cada uno de estos documentos estará configurado con las propiedades de firma indicadas.
   *
   * @param filenames String[] Lista de archivos a cargar
   * @param ptsParams Properties Listado de propiedades de firma
   *
   * @throws AccessException En caso de error creando cualquier documento
   *
   * @return IDocument[]
   */
  public static IDocument[] createDocument(String[] filenames, Properties ptsParams) throws AccessException {

    IDocument[] iDocs = new IDocument[filenames.length];

    for (int i = 0; i < filenames.length; i++) {
      // The same Properties instance is handed to every document.
      iDocs[i] = createDocument(filenames[i], ptsParams);
    }

    return iDocs;
  }
  
}
