package es.brarovia.signer;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.TSAClient;
import com.lowagie.text.pdf.TSAClientBouncyCastle;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.Pkcs11AccessException;
import es.brarovia.signer.exception.Pkcs11CloseException;
import es.brarovia.signer.exception.SignatureNotFoundException;
import es.brarovia.signer.exception.SignerException;
import es.brarovia.signer.front.IDocument;
import es.brarovia.signer.util.IGvaServices;
import es.brarovia.signer.util.RealGvaServices;
import es.brarovia.util.ocsp.IOcspValidator;
import es.brarovia.util.ocsp.OcspValidator;

import gva.ideas.DispositivoPKI;
import gva.ideas.excepciones.ExcepcionDispositivoPKI;
import gva.ideas.excepciones.ExcepcionPoliticaPKI;

import iaik.pkcs.pkcs11.Mechanism;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.wrapper.PKCS11Exception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERConstructedSet;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.extension.X509ExtensionUtil;

import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.util.ObjectIdentifier;

/**
 * Implementación base de la generación de firmas.
 *
 */
public abstract class Document implements IDocument {
    // OID del algoritmo SHA-1.
    public static final String oid = "1.3.14.3.2.26";
    // Navegador.
    private static final String BROWSER = "BROWSER";
    public static final String CERTIFICADO_VALIDO_FALSE = "\r\ncertificado_valido=false";
    public static final String CERTIFICADO_VALIDO_TRUE = "\r\ncertificado_valido=true";
    public static final String FIRMA_VALIDA_FALSE = "\r\nfirma_valida=false";
    public static final String FIRMA_VALIDA_TRUE = "\r\nfirma_valida=true";
    // Logger.
    private static final Logger log = Logger.getLogger(Document.class);
    // Provider.
    protected static final String PROVIDER_SUN_MSCAPI = "SunMSCAPI";

    /**
     * Obtiene el nombre del emisor del certificado X509.
     * @param enc la codificación.
     * @return el emisor.
     */
    private static DERObject getIssuer(byte[] enc) {
        try {
            ASN1InputStream in = new ASN1InputStream(new ByteArrayInputStream(enc));
            ASN1Sequence seq = (ASN1Sequence) in.readObject();
            return (DERObject) seq.getObjectAt(seq.getObjectAt(0) instanceof DERTaggedObject ? 3 : 2);
        } catch (IOException e) {
            throw new ExceptionConverter(e);
        }
    }

    /**
     * Devuelve el resultado en forma de array de bytes.
     * @param stream el stream.
     * @return los bytes.
     * @throws IOException si se produce algún error de lectura, escritura, cierre...
     */
    protected static byte[] streamToByteArray(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024]; // Buffer
        int c = 0;
        while ((c = stream.read(buffer)) > 0) {
            byteArray.write(buffer, 0, c);
        }
        byteArray.flush();
        return byteArray.toByteArray();
    }
    // Alias del certificado.
    protected String alias = null;
    // Origen de los certificados.
    private ICertificateSource certSource = null;
    // Proveedor de GVA.
    private IGvaServices gvaServicesProvider = null;
    // Origen de las claves privadas.
    private IPrivateKeySource keySource = null;
    // Logeado PKCS11.
    private boolean logado = false;
    // Salida.
    private ByteArrayOutputStream output = null;
    // Módulo de PKCS11.
    protected Module pkcs11Module;
    // Nombre del proveedor de PKCS11.
    private String pkcs11ProviderName;
    // Sesión PKCS11.
    protected Session pkcs11Session;
    // Propiedades.
    protected Properties signatureProperties = new Properties();

    /**
     * Constructor.
     */
    public Document() {
        setGvaServicesProvider(new RealGvaServices());
        setOutput(new ByteArrayOutputStream());
    }

    /**
     * Habilita/deshabilita el uso de certificados caducados.
     * @param b true/false.
     */
    public void allowExpiration(boolean b) {
        signatureProperties.setProperty("ALLOW_EXPIRATION", String.valueOf(b));
    }

    /**
     * Añade al buffer el estado de la firma y la verificación del certificado.
     * @param strb el buffer.
     * @param firmaVerificada si se ha verificado la firma.
     * @param certificadoValido si se ha verificado contra OCSP.
     */
    protected void appendEstadoFirmaYCertificado(StringBuffer strb, boolean firmaVerificada, boolean certificadoValido) {
        if (firmaVerificada) {
            log.debug("Firma verificada.");
            strb.append(FIRMA_VALIDA_TRUE);
        } else {
            log.debug("Firma no valida.");
            strb.append(FIRMA_VALIDA_FALSE);
        }
        if (certificadoValido) {
            log.debug("Certificado verificado.");
            strb.append(CERTIFICADO_VALIDO_TRUE);
        } else {
            log.debug("Certificado no valido.");
            strb.append(CERTIFICADO_VALIDO_FALSE);
        }
    }

    /**
     * Construye el nodo de los atributos autenticados.
     * @param hash el hash.
     * @param cal la fecha de firma.
     * @return el nodo.
     */
    public ASN1EncodableVector buildAuthenticatedAttributes(byte[] hash, Calendar cal) {
        ASN1EncodableVector authAttributes = new ASN1EncodableVector();
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("1.2.840.113549.1.9.3")); // The contentType.
        v.add(new DERSet(new DERObjectIdentifier("1.2.840.113549.1.7.1"))); // Id-data.
        authAttributes.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("1.2.840.113549.1.9.5")); // The signing-time attribute.
        v.add(new DERSet(new DERUTCTime(cal.getTime())));
        authAttributes.add(new DERSequence(v));
        v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("1.2.840.113549.1.9.4")); // The message-digest attribute.
        v.add(new DERSet(new DEROctetString(hash)));
        authAttributes.add(new DERSequence(v));
        return authAttributes;
    }

    /**
     * Construye el nodo de los atributos no autenticados
     * @param tsa cliente para el timestamp.
     * @param hash el hash a sellar.
     * @return el nodo.
     * @throws IOException si se produce algún error en la construcción.
     */
    private ASN1EncodableVector buildUnauthenticatedAttributes(TSAClient tsa, byte[] hash) throws IOException {
        // Recupero el token de la TSA.
        byte[] respBytes = null;
        try {
            respBytes = tsa.getTimeStampToken(null, hash);
        } catch (Exception e) {
            e.getLocalizedMessage();
            e.printStackTrace();
            throw new IOException("Fallo al recuperan el token de timestamp [" + e.getLocalizedMessage() + "]");
        }
        ASN1InputStream tempstream = new ASN1InputStream(new ByteArrayInputStream(respBytes));
        ASN1EncodableVector unauthAttributes = new ASN1EncodableVector();
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("1.2.840.113549.1.9.16.2.14")); // If set, the TimeStampToken.
        v.add(new DERSet(tempstream.readObject()));
        unauthAttributes.add(new DERSequence(v));
        return unauthAttributes;
    }

    /**
     * Verificaci&oacute;n de la validez del certificado contra OCSP.
     * @param sb
     * @param certificadoValido
     * @param firmaVerificada
     * @param certX509
     * @return variable indicando la validez del certificado
     */
    protected boolean checkOCSP(StringBuffer sb, boolean certificadoValido, boolean firmaVerificada,
            X509Certificate certX509) {
        if (firmaVerificada && certificadoValido) {
            if (getSignatureProperty("CHECK_OCSP") != null) {
                try {
                    IOcspValidator validator = null;
                    if (getSignatureProperty("OCSP_URL") != null) {
                        validator = new OcspValidator(new URL(getSignatureProperty("OCSP_URL")));
                    } else {
                        validator = new OcspValidator(new URL(OcspValidator.getOCSPURL(certX509)));
                    }
                    certificadoValido = validator.validateCertificate(getIssuerCertificate(certX509), certX509.getSerialNumber()) == 0;
                } catch (Exception ex) {
                    certificadoValido = false;
                    sb.append("\r\nerror=-4");
                    log.error("Error al validar el certificado contra OCSP: " + ex.getLocalizedMessage());
                }
            }
        }
        return certificadoValido;
    }

    /**
     * Certificado del emisor, descargado de la URL caIssuers de la extensión AuthorityInfoAccess.
     */
    private static X509Certificate getIssuerCertificate(X509Certificate cert) throws Exception {
        AuthorityInformationAccess aia = AuthorityInformationAccess.getInstance(X509ExtensionUtil
                .fromExtensionValue(cert.getExtensionValue(X509Extensions.AuthorityInfoAccess.getId())));
        AccessDescription[] ads = aia.getAccessDescriptions();
        for (int i = 0; i < ads.length; i++) {
            if (ads[i].getAccessMethod().equals(AccessDescription.id_ad_caIssuers)) {
                InputStream in = new URL(ads[i].getAccessLocation().getName().toString()).openStream();
                try {
                    return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
                } finally {
                    in.close();
                }
            }
        }
        throw new CertificateException("Sin URL caIssuers en el certificado");
    }

    /**
     * Cierre del dispositivo PKCS11
     * @throws TokenException
     */
    protected void closePKCS11() throws TokenException {
        try {
            log.debug("Cerrando dispositivo PKCS11... ");
            if (pkcs11Session != null) {
                if (logado) {
                    pkcs11Session.logout();
                }
                pkcs11Session.closeSession();
            }
            if (pkcs11Module != null) {
                pkcs11Module.finalize(null);
            }
            log.debug("Cerrado - OK");
        } finally {
            pkcs11Session = null;
            pkcs11Module = null;
            System.gc();
        }
    }

    /**
     * Crea el flujo de salida del documento y lo devuelve.
     * @return el stream de salida.
     * @throws FileNotFoundException si no se encuentra el fichero.
     */
    protected OutputStream dameStreamRutaOut() throws FileNotFoundException {
        String ruta = getSignatureProperty("IN");
        if (getSignatureProperty("OUT") != null) {
            ruta = getSignatureProperty("OUT");
        }
        OutputStream out = new FileOutputStream(ruta);
        return out;
    }

    /**
     * Antes de finalizar la firma si se usó un dispositivo seguro cierra
     * la conexión.
     * @throws Pkcs11CloseException si se produce algún error al cerrar el
     * proveedor.
     */
    protected void finalizeSignatureSources() throws Pkcs11CloseException {
        if (isPKCS11()) {
            try {
                closePKCS11();
            } catch (Exception ex) {
                throw new Pkcs11CloseException(Messages.getString("error.pkcs11.close") + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Devuelve el alias del certificado de firma.
     * @return el alias.
     */
    protected String getAlias() {
        return alias;
    }

    /**
     * Devuelve el origen de certificados usado en la implementación.
     * @return el origen.
     */
    public ICertificateSource getCertSource() {
        return certSource;
    }

    /**
     * Obtiene los atributos DER-encoded como secuencia.
     * @param attrs los atributos.
     * @return los bytes.
     * @throws IOException si se produce algún error en el acceso.
     */
    private byte[] getDerSequenceBytes(ASN1EncodableVector attrs) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        ASN1OutputStream dout = new ASN1OutputStream(bOut);
        dout.writeObject(new DERSequence(attrs));
        dout.close();
        return bOut.toByteArray();
    }

    /**
     * Obtiene los atributos autenticados DER-encoded.
     * @param attrs los atributos autenticados.
     * @return los bytes.
     * @throws IOException si se produce algún error en el acceso.
     */
    public byte[] getDerSetBytes(ASN1EncodableVector attrs) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        ASN1OutputStream dout = new ASN1OutputStream(bOut);
        dout.writeObject(new DERSet(attrs));
        dout.close();
        return bOut.toByteArray();
    }

    /**
     * Devuelve la firma en formato PKCS7.
     * @param certs los certificados.
     * @param signatureBytes la firma.
     * @param authAttributes los atributos autenticados.
     * @param tsa el cliente del timestamp.
     * @return los bytes PKCS7 codificados.
     * @throws CertificateEncodingException si hay algún error con el certificado.
     * @throws IOException si se produce algún error al recuperar el firmante.
     * @throws NoSuchAlgorithmException si no se encuentra el algoritmo de firma.
     */
    public byte[] getEncodedPKCS7(X509Certificate[] certs, byte[] signatureBytes, ASN1EncodableVector authAttributes,
            TSAClient tsa) throws CertificateEncodingException, IOException, NoSuchAlgorithmException {
        // Algoritmos de resumen.
        DERConstructedSet digestAlgorithms = new DERConstructedSet();
        ASN1EncodableVector algos = new ASN1EncodableVector();
        algos.add(new DERObjectIdentifier("2.16.840.1.101.3.4.2.1")); // SHA-256.
        algos.add(new DERNull());
        digestAlgorithms.addObject(new DERSequence(algos));
        ASN1EncodableVector ev = new ASN1EncodableVector();
        ev.add(new DERObjectIdentifier("1.2.840.113549.1.7.1")); // Data.
        DERSequence contentinfo = new DERSequence(ev);
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (int c = 0; c < certs.length; c++) {
            ASN1InputStream tempstream = new ASN1InputStream(new ByteArrayInputStream(certs[c].getEncoded()));
            v.add(tempstream.readObject());
        }
        DERSet dercertificates = new DERSet(v);
        // Firmante.
        ASN1EncodableVector signerinfo = new ASN1EncodableVector();
        signerinfo.add(new DERInteger(1));
        // Certificado.
        v = new ASN1EncodableVector();
        v.add(getIssuer(certs[0].getTBSCertificate()));
        v.add(new DERInteger(certs[0].getSerialNumber()));
        signerinfo.add(new DERSequence(v));
        // Algoritmos de firmas digest.
        v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("2.16.840.1.101.3.4.2.1")); // SHA-256.
        v.add(new DERNull());
        signerinfo.add(new DERSequence(v));
        // Atributos autenticados.
        signerinfo.add(new DERTaggedObject(false, 0, new DERSet(authAttributes)));
        v = new ASN1EncodableVector();
        v.add(new DERObjectIdentifier("1.2.840.113549.1.1.1")); // RSA.
        v.add(new DERNull());
        signerinfo.add(new DERSequence(v));
        // Firma.
        signerinfo.add(new DEROctetString(signatureBytes));
        // Si la firma se ha realizado contra una TSA, incluyo en la firma.
        if (tsa != null) {
            byte[] timestampHash = MessageDigest.getInstance("SHA-1").digest(signatureBytes);
            ASN1EncodableVector unauthAttributes = buildUnauthenticatedAttributes(tsa, timestampHash);
            signerinfo.add(new DERTaggedObject(false, 1, new DERSet(unauthAttributes)));
        }
        // Un único firmante.
        ASN1EncodableVector body = new ASN1EncodableVector();
        body.add(new DERInteger(1));
        body.add(digestAlgorithms);
        body.add(contentinfo);
        body.add(new DERTaggedObject(false, 0, dercertificates));
        body.add(new DERSet(new DERSequence(signerinfo)));
        // Conjunto.
        ASN1EncodableVector whole = new ASN1EncodableVector();
        whole.add(new DERObjectIdentifier("1.2.840.113549.1.7.2")); // SignedData.
        whole.add(new DERTaggedObject(0, new DERSequence(body)));
        byte[] encodedPkcs7 = getDerSequenceBytes(whole); // Paso a "DER".
        return encodedPkcs7;
    }

    /**
     * Devuelve el proveedor de GVA.
     * @return el proveedor.
     */
    public IGvaServices getGvaServicesProvider() {
        return gvaServicesProvider;
    }

    /**
     * Devuelve el origen de claves privadas usado.
     * @return el origen.
     */
    public IPrivateKeySource getKeySource() {
        return keySource;
    }

    /**
     * Devuelve la salida.
     * @return la salida.
     */
    public ByteArrayOutputStream getOutput() {
        return output;
    }

    /**
     * Devuelve el nombre del proveedor PKCS11 usado.
     * @return el nombre del proveedor.
     */
    public String getPkcs11ProviderName() {
        return pkcs11ProviderName;
    }

    /**
     * Resolución de la firma.
     *
     */
    public abstract byte[] getSignature() throws SignatureNotFoundException;

    /**
     * Devuelve las propiedades.
     * @return las propiedades.
     */
    public Properties getSignatureProperties() {
        return signatureProperties;
    }

    /**
     * Devuelve la propiedad con la clave indicada.
     * @param key la clave.
     * @return el valor para la clave.
     */
    public String getSignatureProperty(String key) {
        return signatureProperties.getProperty(key);
    }

    /**
     * Devuelve la información del algoritmo y el HASH tal como debe ser introducida en PKCS#7
     * @param algOid el OID del algoritmo.
     * @param digest el digest.
     * @return la información.
     * @throws IOException si se produce algún error en el acceso.
     */
    public byte[] getSignData(ObjectIdentifier algOid, byte[] digest) throws IOException {
        DerOutputStream out = new DerOutputStream();
        DerOutputStream algS = new DerOutputStream();
        DerOutputStream oidS = new DerOutputStream();
        oidS.putOID(algOid);
        DerOutputStream nullS = new DerOutputStream();
        nullS.putNull();
        algS.putSequence(new DerValue[]{new DerValue(oidS.toByteArray()), new DerValue(nullS.toByteArray())});
        DerOutputStream digestS = new DerOutputStream();
        digestS.putOctetString(digest);
        DerValue[] dv = {new DerValue(algS.toByteArray()), new DerValue(digestS.toByteArray())};
        out.putSequence(dv);
        return out.toByteArray();
    }

    /**
     * Devuelve un cliente para el timestamp.
     * @return la instancia del cliente.
     */
    protected TSAClient getTSAClientInstance() {
        TSAClient tsa = null;
        if (getSignatureProperty("TS_URL") != null && !"".equals(getSignatureProperty("TS_URL"))) {
            tsa = new TSAClientBouncyCastle(getSignatureProperty("TS_URL"));
        }
        return tsa;
    }

    /**
     * Inicializa el proveedor.
     * @throws IOException si ocurre algún error en el acceso.
     * @throws NoSuchAlgorithmException si no encuentra el algoritmo en el dispositivo.
     * @throws CertificateException si ocurre algún error en el certificado.
     * @throws KeyStoreException si ocurre algún error en el acceso al keystore.
     */
    public void initProvider() throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException {
        if (isPKCS11()) {
            File f = new File(getSignatureProperty("PKCS"));
            String suffix = f.getName().substring(0, f.getName().toLowerCase().indexOf(".dll"));
            StringBuffer strb = new StringBuffer();
            strb.append("name=").append(suffix).append("\n");
            strb.append("library=").append(getSignatureProperty("PKCS"));
            Provider prov = Security.getProvider("SunPKCS11").configure("--" + strb);
            reloadProvider(prov);
        }
        // Cargo el proveedor de BouncyCastle.
        Provider bcprov = new BouncyCastleProvider();
        reloadProvider(bcprov);
    }

    /**
     * Carga en el origen el certificado y la clave privada, si la firma se debe generar
     * usando un dispositivo PKCS11, abre además la conexión.
     * @throws Pkcs11AccessException si se produce un error al abrir el dispositivo.
     * @throws Exception si se produce algún error en el acceso.
     */
    protected void initSignatureSources() throws Pkcs11AccessException, Exception {
        if (isPKCS11()) {
            // Si el origen es PKCS11, abro la conexión.
            openPKCS11();
            setCertSource(new Pkcs11CertificateSource(pkcs11Session, getSignatureProperty("PKCS"),
                    getSignatureProperty("KEY_PKCS"), isExpirationAllowed()));
            setKeySource(new Pkcs11PrivateKeySource(pkcs11Session, getSignatureProperty("PKCS"),
                    getSignatureProperty("KEY_PKCS"),
                    getCertSource().getCertificate().getX509pkcert().getLabel().toString(), true));
            initProvider();
        } else if (isCertFromBrowser()) {
            setCertSource(new BrowserCertificateSource(getSignatureProperty("CERT_ID"), isExpirationAllowed()));
            setKeySource(new BrowserPrivateKeySource(getSignatureProperty("CERT_ID"),
                    getSignatureProperty("KEY_PKCS")));
        } else {
            // El certificado debe encontrarse en un PKCS12.
            setCertSource(new Pkcs12CertificateSource(getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS"),
                    isExpirationAllowed()));
            setKeySource(new Pkcs12PrivateKeySource(getSignatureProperty("PKCS"), getSignatureProperty("KEY_PKCS")));
        }
    }

    /**
     * Indica, mediante la propiedad PKCS, si debe leer el certificado del navegador o no.
     * Por defecto no.
     * @return true si debe leer los certificados del navegador, false en caso contrario.
     */
    protected boolean isCertFromBrowser() {
        if (getSignatureProperty("PKCS") != null) {
            log.debug(
                    "Leer el certificado del navegador ? ? " + getSignatureProperty("PKCS").toLowerCase().equalsIgnoreCase(
                    BROWSER));
            return getSignatureProperty("PKCS").toLowerCase().equalsIgnoreCase(BROWSER);
        }
        return false;
    }

    /**
     * Indica si el certificado puede estar caducado.
     * @return true si el certificado se puede caducar, false en caso contrario.
     */
    public boolean isExpirationAllowed() {
        if (signatureProperties.containsKey("ALLOW_EXPIRATION")) {
            return Boolean.parseBoolean(signatureProperties.getProperty("ALLOW_EXPIRATION"));
        }
        return false;
    }

    /**
     * Indica, mediante la propiedad PKCS, si debe leer el certificado de un dispositivo PKCS11 o no.
     * Por defecto no.
     * @return true si debe leer un dispositivo seguro, false en caso contrario.
     */
    protected boolean isPKCS11() {
        if (getSignatureProperty("PKCS") != null) {
            log.debug("Dispositivo PKCS11? " + getSignatureProperty("PKCS").toLowerCase().endsWith(".dll"));
            return getSignatureProperty("PKCS").toLowerCase().endsWith(".dll");
        }
        return false;
    }

    /**
     * Carga el documento. Se usa el directiorio configurado en las propiedades
     * para la entrada.
     * @throws AccessException si se produce un error al cargar.
     */
    public abstract void load() throws AccessException;

    /**
     * Carga el documento.
     * @param data datos del documento.
     * @throws AccessException si se produce un error al cargar.
     */
    public abstract void load(byte[] data) throws AccessException;

    /**
     * Carga el documento indicado.
     * @param file el directorio del fichero.
     * @throws AccessException si se produce un error al cargar.
     */
    public void load(String file) throws AccessException {
        setSignatureProperty("IN", file);
        load();
    }

    /**
     * Abre la conexión del dispositivo seguro.
     * @throws Pkcs11AccessException si se produce un error al abrir el dispositivo.
     */
    protected void openPKCS11() throws Pkcs11AccessException {
        try {
            log.debug("Abriendo dispositivo PKCS11... ");
            logado = false;
            pkcs11Module = Module.getInstance(getSignatureProperty("PKCS"));
            pkcs11Module.initialize(null);
            Slot[] slotsWithToken = pkcs11Module.getSlotList(true);
            if (slotsWithToken.length < 1) {
                throw new Pkcs11AccessException(Messages.getString("error.pkcs11.token"));
            }
            Token token = slotsWithToken[0].getToken();
            pkcs11Session = token.openSession(true, false, null, null);
            pkcs11Session.login(true, getSignatureProperty("KEY_PKCS").toCharArray());
            logado = true;
            log.debug("Abierto - OK");
        } catch (PKCS11Exception pkcs11Ex) {
            if (pkcs11Ex.getErrorCode() != iaik.pkcs.pkcs11.wrapper.PKCS11Constants.CKR_USER_ALREADY_LOGGED_IN) {
                throw new Pkcs11AccessException(Messages.getString("error.pkcs11.init") + pkcs11Ex.getMessage(),
                        pkcs11Ex);
            }
        } catch (IOException e) {
            throw new Pkcs11AccessException(Messages.getString("error.pkcs11.init") + e.getMessage(), e);
        } catch (TokenException e) {
            throw new Pkcs11AccessException(Messages.getString("error.pkcs11.token") + e.getMessage(), e);
        }
    }

    /**
     * Firmar mediante IDEAS.
     *
     */
    public byte[] pkiSign() {
        log.debug("Firmando a trav\u00ef\u00bf\u00bds de IDEAS (ACCV-PKI)...");
        byte[] hashFirma = null;
        try {
            DispositivoPKI dispositivo = new DispositivoPKI(getSignatureProperty("PKCS"),
                    getSignatureProperty("KEY_PKCS"));
            hashFirma = dispositivo.firmar(this.toByteArray());
        } catch (ExcepcionPoliticaPKI e) {
            e.printStackTrace();
            throw new ExceptionConverter(e);
        } catch (ExcepcionDispositivoPKI e) {
            e.printStackTrace();
            throw new ExceptionConverter(e);
        }
        log.debug("Firmado OK.");
        return hashFirma;
    }

    /**
     * Recarga el proveedor.
     * @param provider el proveedor.
     */
    public void reloadProvider(Provider provider) {
        Provider p = provider;
        if (Security.getProvider(provider.getName()) != null) {
            Security.removeProvider(provider.getName());
        }
        Security.addProvider(p);
        p.getServices();
    }

    /**
     * Almacena la salida en el directorio configurado en las propiedades (OUT).
     * @throws AccessException si se produce un error al almacenar.
     */
    public abstract void save() throws AccessException;

    /**
     * Almacena la salida en el directorio indicado.
     * @param file el directorio.
     * @throws AccessException si se produce un error al almacenar.
     */
    public void save(String file) throws AccessException {
        setSignatureProperty("OUT", file);
        save();
    }

    /**
     * Guarda la salida.
     * @throws AccessException si se produce un error al almacenar.
     */
    protected void saveOutput() throws AccessException {
        OutputStream out = null;
        try {
            out = dameStreamRutaOut();
            getOutput().writeTo(out);
            log.debug("Write CORRECTO ");
            out.flush();
            out.close();
        } catch (IOException ex) {
            throw new AccessException(Messages.getString("error.access.save") + ex.getMessage(), ex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new AccessException(Messages.getString("error.access.save") + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Guarda la salida del fichero.
     * @return el stream.
     * @throws FileNotFoundException si el fichero no se encuentra.
     * @throws IOException si se produce algún error en el acceso.
     */
    protected OutputStream saveOutputFile() throws FileNotFoundException, IOException {
        OutputStream out = dameStreamRutaOut();
        try {
            output.writeTo(out);
            out.flush();
        } finally {
            out.close();
        }
        log.debug("Guardado OK");
        return out;
    }

    /**
     * Establece el origen de certificados.
     * @param certSource el origen.
     */
    public void setCertSource(ICertificateSource certSource) {
        this.certSource = certSource;
    }

    /**
     * Establece el proveedor de GVA.
     * @param gvaServicesProvider el proveedor,
     */
    public void setGvaServicesProvider(IGvaServices gvaServicesProvider) {
        this.gvaServicesProvider = gvaServicesProvider;
    }

    /**
     * Establece el origen de claves privadas.
     * @param keySource el origen.
     */
    public void setKeySource(IPrivateKeySource keySource) {
        this.keySource = keySource;
    }

    /**
     * Establece la salida.
     * @param output
     */
    public void setOutput(ByteArrayOutputStream output) {
        this.output = output;
    }

    /**
     * Establece a las propiedades a las pasadas.
     * @param props las propiedades.
     */
    public void setSignatureProperties(Properties props) {
        if (signatureProperties == null) {
            signatureProperties = props;
        } else {
            signatureProperties.putAll(props);
        }
    }

    /**
     * Establece que para la propiedad identificada por "key" se le asigna el valor indicado
     * por "value".
     * @param key la clave.
     * @param value el valor.
     */
    public void setSignatureProperty(String key, String value) {
        signatureProperties.setProperty(key, value);
    }

    /**
     * Implementación del proceso de firma.
     *
     */
    public abstract void sign() throws SignerException;

    /**
     * Realiza la firma.
     * @param certs los certificados.
     * @param session sesión PKCS11.
     * @param signatureKeyObject clave de firma.
     * @param privateKey clave privada.
     * @param tsa cliente para timestamp.
     * @param cal fecha.
     * @param content contenido.
     * @param provider nombre del proveedor.
     * @return la firma.
     * @throws NoSuchAlgorithmException si no se encuentra el algoritmo.
     * @throws IOException si se produce algún error en el acceso.
     * @throws TokenException si se produce algún error con el token.
     * @throws InvalidKeyException si la clave no es válida para el algoritmo.
     * @throws SignatureException si se produce algún error al firmar.
     * @throws ExceptionConverter si se produce alguna exception con alguno de los objetos existentes.
     * @throws NoSuchProviderException si el proveedor no existe.
     */
    protected byte[] signature(X509Certificate[] certs, Session session, Key signatureKeyObject, PrivateKey privateKey,
            TSAClient tsa, Calendar cal, byte[] content, String provider) throws NoSuchAlgorithmException,
            IOException, TokenException, InvalidKeyException, SignatureException, ExceptionConverter,
            NoSuchProviderException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(content); // Digestible source.
        ASN1EncodableVector authAttributes = buildAuthenticatedAttributes(hash, cal);
        byte[] bytesForSecondHash = getDerSetBytes(authAttributes);
        byte[] secondHash = MessageDigest.getInstance("SHA-256").digest(bytesForSecondHash);
        // Firmo con el dispositivo PKCS11.
        session.signInit(Mechanism.get(iaik.pkcs.pkcs11.wrapper.PKCS11Constants.CKM_RSA_PKCS), signatureKeyObject);
        byte[] signatureBytes = session.sign(getSignData(ObjectIdentifier.of("2.16.840.1.101.3.4.2.1"), secondHash));
        // Construyo el PKCS7.
        byte[] encodedPkcs7 = null;
        try {
            encodedPkcs7 = getEncodedPKCS7(certs, signatureBytes, authAttributes, tsa);
        } catch (Exception e) {
            throw new ExceptionConverter(e);
        }
        return encodedPkcs7;
    }

    /**
     * Devuelve el array de bytes.
     * @return los bytes.
     */
    public abstract byte[] toByteArray();

    /**
     * Verificación del documento firmado.
     *
     */
    public abstract String verify() throws SignerException;
}
