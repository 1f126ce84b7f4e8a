package es.brarovia.signer.other;

import es.brarovia.signer.Document;
import es.brarovia.signer.Messages;
import es.brarovia.signer.P7bCertificateSource;
import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.Pkcs11SignException;
import es.brarovia.signer.exception.Pkcs12AccessException;
import es.brarovia.signer.exception.SignatureNotFoundException;
import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.pdf.PdfDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

/**
 * Clase que permite firmar o verificar con su certificado cualquier tipo de documento o fichero. La firma se guarda en un fichero independiente al documento.
 * En la verificacion se leen el certificado (p7b) y la firma desde ficheros independientes.
 */
public class OtherDocument extends Document {
  private final static Logger LOG = Logger.getLogger(PdfDocument.class);

  byte[] documentIn;

  @Override
  public byte[] getSignature() throws SignatureNotFoundException {
    return null;
  }

  @Override
  public void load() throws AccessException {
    try {
      documentIn = streamToByteArray(new FileInputStream(getSignatureProperty("IN")));
    } catch (Exception e) {
      throw new AccessException(Messages.getString("error.other.access.load") + e.getMessage(), e);
    }
  }

  @Override
  public void load(byte[] bytes) throws AccessException {
    if (bytes == null) {
      throw new AccessException(Messages.getString("error.other.access.load") + " Array de bytes nulo");
    } else {
      documentIn = bytes;
    }
  }

  @Override
  public void save() throws AccessException {
    OutputStream out = null;

    if (getSignatureProperty("OUT") == null) {
      if (getSignatureProperty("IN") == null)
        throw new AccessException(Messages.getString("error.other.access.save") + " Ruta de salida nula");
      setSignatureProperty("OUT", getSignatureProperty("IN").concat(".sign"));
    }
    try {
      out = saveOutputFile();
    } catch (IOException ex) {
      throw new AccessException(Messages.getString("error.other.access.save") + ex.getMessage(), ex);
    } finally {
      try {
        if (out != null)
          out.close();
      } catch (IOException e) {
        LOG.error("Error cerrando fichero.");
      }
    }
  }

  /**
   * Firma un documento con formato general.
   * 
   * @exception SignerException
   */
  @Override
  public void sign() throws SignerException {
    try {

      initSignatureSources();

      getCertSource().getCertificate().getX509cert();
      PrivateKey key = getKeySource().getDatosClavePrivada().getPrivateKey();

      Signature sig = Signature.getInstance("NoneWithRSA");
      sig.initSign(key);
      sig.update(MessageDigest.getInstance("SHA-1").digest(documentIn));
      byte signatureBytes[] = sig.sign();

      getOutput().write(signatureBytes);

    } catch (CertificateExpiredException ex) {
      throw new es.brarovia.signer.exception.CertificateExpiredException(Messages
          .getString("error.pkcs11.expired") + ex.getMessage(), ex);
    } catch (CertificateNotYetValidException ex) {
      throw new es.brarovia.signer.exception.CertificateNotYetValidException(Messages
          .getString("error.pkcs11.notyetvalid")
          + " todav\u00ef\u00bf\u00bda: " + ex.getMessage(), ex);
    } catch (Exception ex) {
      if (isPKCS11()) {
        ex.printStackTrace();
        throw new Pkcs11SignException(Messages.getString("error.pkcs11.sign") + ex.getMessage(), ex);
      }
      else {
        throw new Pkcs12AccessException(Messages.getString("error.pkcs12.access") + ex.getMessage(), ex);
      }
    } finally {
      finalizeSignatureSources();
    }
  }

  @Override
  public byte[] toByteArray() {
    return getOutput().toByteArray();
  }

  /**
   * Devuelve el resultado de la verificacion de este documento (con la clave publica del certificado p7b indicado)
   * 
   * @return El resultado de la verificacion
   * @exception SignerException
   */
  @Override
  public String verify() throws SignerException {
    boolean certificadoValido = true, firmaVerificada = false;
    byte[] firma = null;
    StringBuffer sb = new StringBuffer("");

    // Obtenemos el certificado de formato p7b y lo creamos para ser utilizado
    // en la verificacion
    P7bCertificateSource source = new P7bCertificateSource(getSignatureProperty("PKPATH"), true);
    X509Certificate cert = null;

    try {
      cert = (X509Certificate) source.getCertificatesP7B()[0];
    } catch (Exception e) {
      certificadoValido = false;
      // Error de recoger el certificado de la firma
      sb.append("\r\nerror=-2");
    }

    if (cert != null) {
      try {
        // Obtenemos los contenidos del fichero con la firma
        firma = streamToByteArray(new FileInputStream(getSignatureProperty("EXTERNAL_SIGNATURE_FILE")));

        PublicKey key = cert.getPublicKey();

        Signature sig = Signature.getInstance("NoneWithRSA");
        sig.initVerify(key);
        sig.update(MessageDigest.getInstance("SHA-1").digest(documentIn));

        // Verificamos la firma con estos parametros y devolvemos el resultado
        if (sig.verify(firma)) {
          firmaVerificada = true;
        } else {
          firmaVerificada = false;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        firmaVerificada = false;
        sb.append("\r\nerror=-3");
      }
      certificadoValido = checkOCSP(sb, certificadoValido, firmaVerificada, cert);
    }
    appendEstadoFirmaYCertificado(sb, firmaVerificada, certificadoValido);
    return sb.toString();

  }

}
