/*
 * Opens a PDF with iText's PdfReader and reports the names of its signature fields. The
 * constructor parses the file at a path and closes the stream even if parsing fails. inspect lists
 * the signed field names, then the blank ones. main runs both on the first argument and logs the
 * report at debug level.
 */
package es.brarovia.signer.pdf;

import com.lowagie.text.pdf.PdfReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class PdfInspector {
  private static final Logger log = Logger.getLogger(PdfInspector.class);

  public static void main(String[] args) {
    PdfInspector inspector = null;
    try {
      inspector = new PdfInspector(args[0]);
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    // Stays null when opening the file failed, so no report is logged.
    if (inspector != null) {
      log.debug(inspector.inspect());
    }
  }

  private PdfReader reader = null;

  public PdfInspector(String path) throws FileNotFoundException, IOException {
    FileInputStream in = new FileInputStream(path);
    try {
      this.reader = new PdfReader(in);
    }
    finally {
      in.close();
    }
  }

  public PdfReader getReader() {
    return reader;
  }

  @SuppressWarnings("unchecked")
  public String inspect() {
    StringBuffer result = new StringBuffer();

    result.append("\nSignature Names:\n");
    // Printed as a bracketed list, for example [sig1, sig2], or [] when there are none.
    result.append(Arrays.deepToString(this.reader.getAcroFields().getSignatureNames().toArray()));

    result.append("\nBlank Signature Names:\n");
    result.append(Arrays.deepToString(this.reader.getAcroFields().getBlankSignatureNames().toArray()));

    return result.toString();
  }

  public void setReader(PdfReader reader) {
    this.reader = reader;
  }
}
