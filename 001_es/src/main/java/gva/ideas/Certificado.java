package gva.ideas;

import gva.ideas.excepciones.ExcepcionCertificado;
import gva.ideas.excepciones.ExcepcionDirectorio;
import gva.ideas.excepciones.ExcepcionOCSP;
import gva.ideas.excepciones.ExcepcionPoliticaPKI;
import gva.ideas.excepciones.ExcepcionUtilidades;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Hex;

/**
 * <P>Clase propia del API de IDEAS que agrupa los datos y m&eacute;todos 
 * necesarios para representar y gestionar certificados digitales X509V3.
 * <P>
 *
 */
public class Certificado {

    private X509Certificate aObjCertificado;
    private String dn;

    public static final int VALIDO = 0;

    public static final int AUN_NO_VALIDO = 1;

    public static final int CADUCADO = 2;

    public static final String DN_COMMON_NAME = "CN";

    public static final String DN_ORGANIZATIONAL_UNIT = "OU";

    public static final String DN_ORGANIZATION = "O";

    public static final String DN_COUNTRY = "C";

    public static final String DN_GIVENNAME = "GIVENNAME";

    public static final String DN_SURNAME = "SURNAME";

    public static final String CERTIFICADO_ENTIDAD = "Entidades";

    public static final String CERTIFICADO_APLICACION = "Aplicaciones";

    public static final String CERTIFICADO_CIUDADANOS = "Ciudadanos";

    /**
     * <P>Constructor por defecto
     * <P>
     *
     */
    public Certificado() {
        //Inserto el proveedor Bouncy Castle si a&uacute;n no lo est&aacute;.
        Utilidades.insertarProveedorBouncy();
    }

    /**
     * <P>Constructor que crea un objeto Certificado a partir de un objeto de 
     * tipo java.security.X509Certificate
     * <P>
     *
     * @param pObjCertificado Objeto de tipo java.security.X509Certificate.
     */
    public Certificado(X509Certificate pObjCertificado) {
        //Inserto el proveedor Bouncy Castle si a&uacute;n no lo est&aacute;.
        Utilidades.insertarProveedorBouncy();
        try {
            this.aObjCertificado = normalizar(pObjCertificado);
        } catch (Exception ex) {
            // Transformo a RunTimeException su exception
            throw (new RuntimeException(ex));
        }
    }

    /**
     * Constructor que crea un nuevo objeto Certificado a partir de uno
     * existente
     *
     * @param pObjCertificado Objeto de tipo Certificado.
     */
    public Certificado(Certificado pObjCertificado) {
        //Inserto el proveedor Bouncy Castle si a&uacute;n no lo est&aacute;.
        Utilidades.insertarProveedorBouncy();
        this.aObjCertificado = pObjCertificado.toX509();
    }

    /**
     * <P>Constructor que levanta el certificado x.509 V.3 desde su
     * existencia en disco como archivo PEM o DER.
     * <P>
     *
     * @param pStrRutaPubCert la ruta del certificado en disco.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public Certificado(String pStrRutaPubCert)
            throws ExcepcionCertificado {
        try {
            //Inserto el proveedor Bouncy Castle si a&uacute;n no lo est&aacute;.
            Utilidades.insertarProveedorBouncy();
            //Cargo el certificado en formato DER.
            byte[] lBytCertificado = Utilidades.cargarInformacion(pStrRutaPubCert); //Fichero PEM o DER
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytCertificado);
            CertificateFactory lObjFactory = CertificateFactory.getInstance("X.509", "BC");
            this.aObjCertificado = (X509Certificate) lObjFactory.generateCertificate(lObjInput);
        } catch (ExcepcionUtilidades e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(1);
            lObjExcepcion.setDescripcionError("La carga del fichero no se ha podido realizar.");
            throw lObjExcepcion;
        } catch (NoSuchProviderException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("Ha fallado la importaci\u00f3n desde el fichero en formato DER del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " Certificado(String)");
            throw lObjExcepcion;
        } catch (CertificateException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("Ha fallado la importaci\u00f3n desde el fichero en formato DER del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " Certificado(String)");
            throw lObjExcepcion;
        }

    }

    /**
     * <P>Constructor que levanta el certificado x.509 V.3 desde un contenido en
     * formato PEM o DER.
     * <P>
     *
     * @param pBytPubCert el certificado contenido en el array de bytes.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public Certificado(byte[] pBytPubCert)
            throws ExcepcionCertificado {
        try {
            //Inserto el proveedor Bouncy Castle si a&uacute;n no lo est&aacute;.
            Utilidades.insertarProveedorBouncy();
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(pBytPubCert);
            CertificateFactory lObjFactory = CertificateFactory.getInstance("X.509", "BC");
            this.aObjCertificado = (X509Certificate) lObjFactory.generateCertificate(lObjInput);
        } catch (NoSuchProviderException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("Ha fallado la importaci\u00f3n desde el fichero en formato DER del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " Certificado(byte[])");
            throw lObjExcepcion;
        } catch (CertificateException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("Ha fallado la importaci\u00f3n desde el fichero en formato DER del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " Certificado(byte[])");
            throw lObjExcepcion;
        }

    }

    /**
     * <P>Devuelve la clave p&uacute;blica del certificado.
     * <P>
     *
     * @return clave p&uacute;blica contenida en el certificado.
     */
    public PublicKey getClavePublica() {
        PublicKey lObjKey = this.aObjCertificado.getPublicKey();
        return lObjKey;
    }

    /**
     * <P>
     * Devuelve el nombre distinguido o DN del Sujeto con los campos CN, OU, O
     * y C, en ese orden. El DN completo (invertido si no empieza por CN) queda
     * guardado para las consultas de sus campos.
     * <P>
     *
     * @return el DN de Sujeto del certificado
     */
    public String getDN() {
        String lStrDN = this.aObjCertificado.getSubjectDN().toString();
        if (!lStrDN.startsWith(DN_COMMON_NAME)) {
            lStrDN = Utilidades.invertirDN(lStrDN);
        }
        this.dn = lStrDN;
        String CN = DN_COMMON_NAME + "=" + Utilidades.ExtraerItemDN(DN_COMMON_NAME, lStrDN);
        String OU = DN_ORGANIZATIONAL_UNIT + "=" + Utilidades.ExtraerItemDN(DN_ORGANIZATIONAL_UNIT, lStrDN);
        String O = DN_ORGANIZATION + "=" + Utilidades.ExtraerItemDN(DN_ORGANIZATION, lStrDN);
        String C = DN_COUNTRY + "=" + Utilidades.ExtraerItemDN(DN_COUNTRY, lStrDN);
        return CN + "," + OU + "," + O + "," + C;
    }

    /**
     * <P>Devuelve el objeto correspondiente al Subject del Certificado
     * <P>
     *
     * @return El Principal asociado al sujeto del certificado
     */
    public X500Principal getSubjectPrincipal() {
        return this.aObjCertificado.getSubjectX500Principal();
    }


    /**
     * <P>Devuelve el campo COMMON NAME (CN) del campo SUBJECT de los
     * certificados<P>
     *
     * @return el COMMON NAME CN contenido en el campo Subject del certificado.
     */
    public String getCommonName() {
        this.getDN();
        //Extraigo el CN del DN
        return Utilidades.ExtraerItemDN("CN", this.dn);
    }

    /**
     * <P>Devuelve el campo ORGANIZATIONAL UNIT (OU) del campo SUBJECT de los
     * certificados<P>
     *
     * @return el ORGANIZATIONAL UNIT (OU) contenido en el campo Subject del
     * certificado.
     */
    public String getOrganizationalUnit() {
        this.getDN();
        //Extraigo el OU del DN
        return Utilidades.ExtraerItemDN("OU", this.dn);
    }

    /**
     * <P>Devuelve el campo ORGANIZATION (O) del campo SUBJECT de los
     * certificados<P>
     *
     * @return el ORGANIZATION (O) contenido en el campo Subject del certificado
     */
    public String getOrganization() {
        this.getDN();
        //Extraigo el O del DN
        return Utilidades.ExtraerItemDN("O", this.dn);
    }

    /**
     * <P>Devuelve el campo COUNTRY (C) del campo SUBJECT de los
     * certificados<P>
     *
     * @return el COUNTRY contenido en el campo Subject del certificado
     */
    public String getCountry() {
        this.getDN();
        //Extraigo el C del DN
        return Utilidades.ExtraerItemDN("C", this.dn);
    }

    /**
     * <P>Devuelve el campo DN del campo ISSUER (emisor) del certificado.<P>
     *
     * @return el DN contenido en el campo Issuer del certificado.
     */
    public String getCADN() {
        String lStrDN = this.aObjCertificado.getIssuerDN().toString();
        if (!lStrDN.startsWith(DN_COMMON_NAME)) {
            lStrDN = Utilidades.invertirDN(lStrDN);
        }
        return lStrDN;
    }


    /**
     * <P>Devuelve el n&uacute;mero de serie del certificado en formato
     * HexaDecimal<P>
     *
     * @return el n&uacute;mero de serie del certificado devuelto en formato
     * HexaDecimal
     */
    public String getNumeroSerie() {
        String lStrNumSerie = this.aObjCertificado.getSerialNumber().toString(16).toUpperCase();
        return lStrNumSerie;
    }

    /**
     * <P>Devuelve el identificador de algoritmo de firma (OID) utilizado en la
     * firma del certificado X.509<P>
     *
     * @return el OID del algoritmo de firma.
     */
    public String getIDAlgoritmoFirma() {
        return this.aObjCertificado.getSigAlgOID();
    }
    /**
     * <P>Devuelve el URL del CRL Distribution Point del certificado X509
     * <P>
     *
     *
     * @return URL del CDP
     * @throws ExcepcionCertificado
     */
    public String getCDP_URL()
            throws ExcepcionCertificado {

        byte[] extBytes = this.aObjCertificado.getExtensionValue(X509Extensions.CRLDistributionPoints.getId());

        if (extBytes == null) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            throw lObjExcepcion;
        }

        ASN1InputStream ais = new ASN1InputStream(new ByteArrayInputStream(extBytes));
        DEROctetString oct;

        try {
            oct = (DEROctetString) ais.readObject();
            ais = new ASN1InputStream(new ByteArrayInputStream(oct.getOctets()));

            CRLDistPoint cdp = new CRLDistPoint((ASN1Sequence) ais.readObject());
            DistributionPoint[] points = cdp.getDistributionPoints();

            for (int i = 0; i < points.length; i++) {
              // Obtengo el g_name del CRL_DIST_POINT
                DistributionPoint point = points[i];
                DistributionPointName name = point.getDistributionPoint();
                GeneralName[] gns = ((GeneralNames) name.getName()).getNames();
                for (int j = 0; j < gns.length; j++) {
                    GeneralName gn = gns[j];
                    if (gn.getTagNo() == GeneralName.uniformResourceIdentifier) {
                        DERIA5String lDERObjCRL_URL = DERIA5String.getInstance(gn.getDERObject());
                        return lDERObjCRL_URL.getString();
                    }
                }
            }
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            throw lObjExcepcion;
        } catch (IOException e1) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e1.getMessage());
            throw lObjExcepcion;
        } catch (java.lang.NoSuchMethodError e1) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(15);
            lObjExcepcion.setDescripcionError("Versi\u00f3n incompatible de BouncyCastle (recomendada : v135).");
            lObjExcepcion.setDescripcionErrorNativo(e1.getMessage());
            throw lObjExcepcion;
        }

    }


    /**
     * <P>Devuelve el DN del CRL Distribution Point del certificado X509
     * <P>
     *
     *
     * @return DN de CDP
     * @throws ExcepcionCertificado
     */
    public String getCDP_DN()
            throws ExcepcionCertificado {

        byte[] extBytes = this.aObjCertificado.getExtensionValue(X509Extensions.CRLDistributionPoints.getId());

        if (extBytes == null) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            throw lObjExcepcion;
        }

        ASN1InputStream ais = new ASN1InputStream(new ByteArrayInputStream(extBytes));
        DEROctetString oct;

        try {
            oct = (DEROctetString) ais.readObject();
            ais = new ASN1InputStream(new ByteArrayInputStream(oct.getOctets()));

            CRLDistPoint cdp = new CRLDistPoint((ASN1Sequence) ais.readObject());
            DistributionPoint[] points = cdp.getDistributionPoints();

            for (int i = 0; i < points.length; i++) {
              // Obtengo el g_name del CRL_DIST_POINT
                DistributionPoint point = points[i];
                DistributionPointName name = point.getDistributionPoint();
                GeneralName[] gns = ((GeneralNames) name.getName()).getNames();
                for (int j = 0; j < gns.length; j++) {
                    GeneralName gn = gns[j];
                    if (gn.getTagNo() == GeneralName.uniformResourceIdentifier) {
                        // La URL no se usa aqu&iacute;
                    } else if (gn.getTagNo() == GeneralName.directoryName) {
                        X509Name x509Name = X509Name.getInstance(gn.getName());
                        return x509Name.toString();
                    }
                }
            }
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            throw lObjExcepcion;

        } catch (IOException e1) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(14);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el CRL Distribution Point del Certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e1.getMessage());
            throw lObjExcepcion;
        } catch (java.lang.NoSuchMethodError e1) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(15);
            lObjExcepcion.setDescripcionError("Versi\u00f3n incompatible de BouncyCastle (recomendada : v135).");
            lObjExcepcion.setDescripcionErrorNativo(e1.getMessage());
            throw lObjExcepcion;
        }

    }

        /**
     * <P>Devuelve el correo electr&oacute;nico asociado al sujeto del
     * certificado que debe estar incluido en la extensi&oacute;n
     * SubjectAlternativeName
     * del certificado<P>
     *
     * @return el email del sujeto del certificado codificado en formato String
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public String getEmail()
            throws ExcepcionCertificado {
        String lStrEmail = "";
        try {
            // Obtengo de la extension SubjectAltName el objeto de tipo email
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
            if (lBytExtension == null) {
                throw new IOException("Extensi\u00f3n SubjectAlternativeName ausente");
            }
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            DERTaggedObject lObjTagged = (DERTaggedObject) lObjEnum.nextElement();
            DEROctetString lOctet = (DEROctetString) lObjTagged.getObject();
            lStrEmail = new String(lOctet.getOctets());
            return lStrEmail;
        } catch (java.io.IOException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(6);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el email del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.getMessage());
            throw lObjExcepcion;
        } catch (ClassCastException Ex) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(6);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el email del certificado.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>Devuelve el documento nacional de identidad del sujeto del
     * certificado.<P>
     *
     * @return el número DNI del sujeto del certificado.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public String getDNI()
            throws ExcepcionCertificado {
        return this.getNIF();
    }

    /**
     * <P>M&eacute;todo que determina si el Certificado es un certificado de
     * aplicaci&oacute;n (persona f&iacute;sica o organizaci&oacute;n autorizada
     * a utilizar un certificado para el funcionamiento automatizado de un
     * proceso)<P>
     *
     * @return boolean con un true si es un certificado de Aplicaci&oacute;n o
     * un false en caso contrario
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean esCertificadoDeAplicacion()
            throws ExcepcionCertificado {

        boolean lBolRes = false;
        String lStrOID;

        try {
            // Obtengo de la extension la versi&oacute;n de la pol&iacute;tica de emisi&oacute;n del certificado
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.CertificatePolicies.getId());
            if (lBytExtension == null) {
                return false;
            }
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            Enumeration lObjEnum2 = ((ASN1Sequence) lObjEnum.nextElement()).getObjects();
            DERObjectIdentifier lObjOID = (DERObjectIdentifier) lObjEnum2.nextElement();

            //Cargo el/los OIDs de las pol&iacute;ticas de certificado de aplicaci&oacute;n
            String lStrAplicacion = "OID_APLICACION_";
            int i = 1;
            lStrOID = Utilidades.obtenerValorPropiedad(new StringBuffer(lStrAplicacion).append(i).toString());

            while (lBolRes == false && lStrOID != null) { //mientras no encuentre la propiedad en el fichero y no haya mas pol&iacute;ticas
                lBolRes = lObjOID.getId().equals(lStrOID);
                i++;
                lStrOID = Utilidades.obtenerValorPropiedad(new StringBuffer(lStrAplicacion).append(i).toString());
            }
            return lBolRes;
        } catch (ExcepcionUtilidades e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(12);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el tipo del Certificado.");
            throw lObjExcepcion;
        } catch (IOException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(12);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el tipo del Certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.getMessage());
            throw lObjExcepcion;
        }
    }


    /**
     * <P>Devuelve el NIF del sujeto del certificado.<P>
     *
     * @return la cadena con el NIF del sujeto del certificado
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public String getNIF()
            throws ExcepcionCertificado {
       
        String lStrNIF = "";
        String lStrDN;

        try {
            // Si es un certificado de aplicaci&oacute;n no tiene el NIF
            if (esCertificadoDeAplicacion()) {
                ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
                lObjExcepcion.setCodigoError(10);
                lObjExcepcion.setDescripcionError("Se ha intentado obtener el NIF de un Certificado de tipo Aplicaci\u00f3n.");
                throw lObjExcepcion;
            }

            //Cogo el NIF del campo SERIALNUMBER (SN) del DN del Subject
            this.getDN();
            lStrDN = this.dn;
            int lIntPos = lStrDN.indexOf("SN=");
            //Si el DN contiene serial number lo cojo de alli
            if (-1 != lIntPos) {
                lStrNIF = Utilidades.ExtraerItemDN("SN", lStrDN);
            } else {
                //Si no lo coge de las extensiones del subiject alternative name
                //Obtengo el NIF del campo Subject alternative_name con identificador: 2.5.29.17
                byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
                if (lBytExtension == null) {
                    throw new IOException("Extensi\u00f3n SubjectAlternativeName ausente");
                }
                ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
                ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
                lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
                lObjDER = new ASN1InputStream(lObjInput);
                Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
                DERTaggedObject lObjTagged = null;
                while (lObjEnum.hasMoreElements()) {
                    lObjTagged = (DERTaggedObject) lObjEnum.nextElement();
                }
                ASN1Sequence lObjSeq = (ASN1Sequence) lObjTagged.getObject();
                DERSet lObjSetNIF = (DERSet) lObjSeq.getObjectAt(0);
                ASN1Sequence lSeqNIF = (ASN1Sequence) lObjSetNIF.getObjectAt(0);
                DERString lDERNIF = (DERString) lSeqNIF.getObjectAt(1);
                lStrNIF = lDERNIF.getString();
            }
            return lStrNIF;
        } catch (java.io.IOException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(11);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el NIF del Certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.getMessage());
            throw lObjExcepcion;
        }
    }

    /**
     * <P>Devuelve el nombre del sujeto del certificado.<P>
     *
     * @return la cadena con el nombre del sujeto del certificado.
     */
    public String getNombre() {

        //Cojo del DN el nombre
        this.getDN();
        String lStrNombre = Utilidades.ExtraerItemDN(DN_GIVENNAME, this.dn);
        if (lStrNombre == "") {

            String[] lStrNombreCompleto;
            lStrNombreCompleto = splitNombreTitularCompleto();
            lStrNombre = lStrNombreCompleto[0];

        }
        return lStrNombre;
    }

    /**
     * <P>Devuelve el primer apellido del sujeto del certificado.<P>
     *
     *
     * @return la cadena con el primer apellido del sujeto del certificado.
     */
    public String getApellido1() {
        String[] lStrNombreCompleto;
        lStrNombreCompleto = splitNombreTitularCompleto();
        String lStrApellido1 = lStrNombreCompleto[1];

        return lStrApellido1;
    }

    /**
     * <P>Devuelve el segundo apellido del sujeto del certificado.<P>
     *
     * @return la cadena con el segundo apellido del sujeto del certificado.
     */
    public String getApellido2() {
        String lStrApellido2 = "";

        String[] lStrNombreCompleto;
        lStrNombreCompleto = splitNombreTitularCompleto();
        if (lStrNombreCompleto.length == 3) {
            lStrApellido2 = lStrNombreCompleto[2];
        }
        return lStrApellido2;
    }

    /**
     * <P>Devuelve los apellidos del sujeto del certificado.<P>
     *
     * @return la cadena con el apellido del sujeto del certificado.
     */
    public String getApellidos() {
        //Cojo del DN el apellido
        this.getDN();
        String lStrApellidos = Utilidades.ExtraerItemDN(DN_SURNAME, this.dn);
        if (lStrApellidos == "") {
            lStrApellidos = getApellido1() + " " + getApellido2();
        }
        return lStrApellidos;
    }

    /**
     * <P>M&eacute;todo que obtiene el nombre completo del titular de un
     * certificado a partir de la extensi&oacute;n SubjectAlternativeName.
     * <P>
     *
     * @return Un array con las partes del nombre del titular separadas por
     * "|" (nombre, apellido1, apellido2)
     */
    private String[] splitNombreTitularCompleto() {
        try {
            // recupero la extension SubjectAltName
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
            if (lBytExtension == null) {
                return new String[] {" ", " ", " "};
            }

            // De esa extension, obtengo el ultimo DER tagged object
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            DERTaggedObject lObjTagged = null;
            while (lObjEnum.hasMoreElements()) {
                lObjTagged = (DERTaggedObject) lObjEnum.nextElement();
            }
            ASN1Sequence lObjSeq = (ASN1Sequence) lObjTagged.getObject();
            DERSet lObjSetNombre = (DERSet) lObjSeq.getObjectAt(0);
            ASN1Sequence lSeqNombre = (ASN1Sequence) lObjSetNombre.getObjectAt(0);

            DERString lDERNombre;
            DERObjectIdentifier lDERIdent = (DERObjectIdentifier) lSeqNombre.getObjectAt(0);
            // Por las dudas vamos a comprobar ante que tipo de certificado estamos
            if (lDERIdent.getId().equals("2.5.4.3")) { // el primer atributo es el commonName
                lDERNombre = (DERString) lSeqNombre.getObjectAt(1);
            } else {
                // Si no, el nombre esta en el segundo atributo
                lObjSetNombre = (DERSet) lObjSeq.getObjectAt(1);
                lSeqNombre = (ASN1Sequence) lObjSetNombre.getObjectAt(0);
                lDERNombre = (DERString) lSeqNombre.getObjectAt(1);
            }

            String lStrCompleto = lDERNombre.getString();
            String[] lStrNombrePartes = Utilidades.SplitToArray(lStrCompleto, "|");
            return lStrNombrePartes;
        } catch (IOException e) { //La extensi&oacute;n no se puede leer
            //Asigno el nombre a 3 espacios.
            String[] lStrNombreVacio = {" ", " ", " "};
            return lStrNombreVacio;
        } catch (ClassCastException e) { // La extensi&oacute;n no es del tipo esperado
            //Asigno el nombre a 3 espacios.
            String[] lStrNombreVacio = {" ", " ", " "};
            return lStrNombreVacio;
        }

    }

    /**
     * <P>Devuelve el correspondiente objeto X509Certificate que contiene el
     * certificado actual.
     * <P>
     * @return java.security.cert.X509Certificate
     */
    public X509Certificate toX509() {
        return this.aObjCertificado;
    }

    /**
     * <P>Devuelve el contenido del certificado en formato DER.<P>
     *
     * @return una cadena de bytes con el contenido del certificado en formato
     * DER.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public byte[] toDER()
            throws ExcepcionCertificado {
        try {
            return this.aObjCertificado.getEncoded();
        } catch (CertificateEncodingException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(7);
            lObjExcepcion.setDescripcionError("Ha fallado la exportacion del certificado a formato DER.");
            lObjExcepcion.setDescripcionErrorNativo(e.getMessage());
            throw lObjExcepcion;

        }
    }

    /**
     * <P>Devuelve una representaci&oacute;n textual del certificado<P>
     *
     * @return el contenido del certificado en formato texto.
     */
    @Override
    public String toString() {
        String lStrCertificado = this.aObjCertificado.toString();
        return lStrCertificado;
    }

    /**
     * <P>M&eacute;todo que guarda en disco el contenido del certificado en
     * formato DER.<P>
     *
     * @param pStrRuta la ruta donde se guarda el certificado.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public void guardarEnFormatoDER(String pStrRuta)
            throws ExcepcionCertificado {
        try {
            Utilidades.guardarInformacion(pStrRuta, this.toDER());
        } catch (ExcepcionUtilidades e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(8);
            lObjExcepcion.setDescripcionError("No se ha podido guardar a disco el certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.getMessage());
            throw lObjExcepcion;
        }
    }


    /**
     * <P>Comprueba el periodo de validez del certificado.<P>
     *
     * @return una cadena con el estado del certificado(VALIDO/AUN NO
     * VALIDO/CADUCADO).
     *
     */
    public String comprobarPeriodoValidez() {
        String lStrResultado = "";
        try {
            this.aObjCertificado.checkValidity();
            lStrResultado = "CERTIFICADO VALIDO";
        } catch (CertificateNotYetValidException e) {//No es valido aun
            lStrResultado = "CERTIFICADO AUN NO VALIDO";
        } catch (CertificateExpiredException e) {//caducado
            lStrResultado = "CERTIFICADO CADUCADO";
        }
        return lStrResultado;
    }

    /**
     * <P>Comprueba el periodo de validez del certificado.<P>
     *
     * @return un entero con el estado del certificado(VALIDO/AUN NO
     * VALIDO/CADUCADO).
     *
     */
    public int comprobarPeriodoValidezCertificado() {
        int lIntRes;

        try {
            this.aObjCertificado.checkValidity();
            lIntRes = VALIDO;
        } catch (CertificateNotYetValidException e) {//No es valido aun
            lIntRes = AUN_NO_VALIDO;
        } catch (CertificateExpiredException e) {//caducado
            lIntRes = CADUCADO;
        }
        return lIntRes;
    }


    /**
     * <P>M&eacute;todo que determina si un certificado est&aacute; autofirmado,
     * es decir denominado (generalmente) certificado de ra&iacute;z.
     * <P>
     *
     * @return booleano que indica si el certificado est&aacute; autofirmado.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean estaAutoFirmado()
            throws ExcepcionCertificado {

        try {
            PublicKey lObjPubKey = this.aObjCertificado.getPublicKey();
            this.aObjCertificado.verify(lObjPubKey);
            return true;
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(5);
            lObjExcepcion.setDescripcionError("Ha fallado la comprobaci\u00f3n de si el certificado est\u00e1 autofirmado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + "estaAutoFirmado()");
            throw lObjExcepcion;
        } catch (NoSuchProviderException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(5);
            lObjExcepcion.setDescripcionError("Ha fallado la comprobaci\u00f3n de si el certificado est\u00e1 autofirmado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + "estaAutoFirmado()");
            throw lObjExcepcion;
        } catch (CertificateException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(5);
            lObjExcepcion.setDescripcionError("Ha fallado la comprobaci\u00f3n de si el certificado est\u00e1 autofirmado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + "estaAutoFirmado()");
            throw lObjExcepcion;
        }
    }


    /**
     * <P>M&eacute;todo que valida la firma contenida en el certificado
     * mediante la comprobaci&oacute;n de la cadena de certificaci&oacute;n.
     * Para ello recibe el certificado del CA que emiti&oacute; el certificado en
     * cuesti&oacute;n y comprueba la firma.
     *
     * @param pObjCertEmisor objeto certificado del CA emisor.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean comprobarEmisor(Certificado pObjCertEmisor)
            throws ExcepcionCertificado {
        boolean lBolRes = false;

        try {
            PublicKey lObjKey = pObjCertEmisor.getClavePublica();
            this.aObjCertificado.verify(lObjKey);
            lBolRes = true;
        } catch (InvalidKeyException e) {
            lBolRes = false;
        } catch (SignatureException e) {
            lBolRes = false;
        } catch (Exception e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(9);
            lObjExcepcion.setDescripcionError("No se ha podido comprobar la autenticidad del emisor del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + "comprobarEmisor(Certificado)");
            throw lObjExcepcion;
        }
        return lBolRes;

    }

    /**
     * <P>M&eacute;todo que valida la firma contenida en el certificado
     * mediante la comprobaci&oacute;n de la cadena de certificaci&oacute;n.
     * Para ello recibe el contenido en formato DER del certificado del CA que
     * emiti&oacute; el certificado en cuesti&oacute;n y comprueba la firma.
     *
     * @param pBytCertEmisor contenido en formato DER del certificado del CA
     * emisor.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean comprobarEmisor(byte[] pBytCertEmisor)
            throws ExcepcionCertificado {
        Certificado lObjCertPadre = null;
        boolean lBolRes = false;
        lObjCertPadre = new Certificado(pBytCertEmisor);
        lBolRes = comprobarEmisor(lObjCertPadre);

        return lBolRes;
    }

    /**
     * <P>M&eacute;todo que valida la firma contenida en el certificado
     * mediante la comprobaci&oacute;n de la cadena de certificaci&oacute;n.
     * Para ello recibe el la ruta del certificado del CA que emiti&oacute; el
     * certificado en cuesti&oacute;n y comprueba la firma.
     *
     * @param pStrRutaCertEmisor ruta del certificado en formato DER del CA
     * emisor.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean comprobarEmisor(String pStrRutaCertEmisor)
            throws ExcepcionCertificado {
        Certificado lObjCertPadre = null;
        boolean lBolRes = false;
        lObjCertPadre = new Certificado(pStrRutaCertEmisor);
        lBolRes = comprobarEmisor(lObjCertPadre);

        return lBolRes;
    }


    /**
     * <P>Comprueba si el certificado est&aacute; revocado en el momento actual
     * contra su autoridad de certificaci&oacute;n mediante el protocolo OCSP. Si
     * no se pudiera obtener el estado por OCSP, se tratar&aacute; de realizar
     * las comprobaciones mediante CRL.
     *
     * <P>
     *
     * @return una booleano indicando si est&aacute; revocado
     * @throws gva.ideas.excepciones.ExcepcionDirectorio
     * @throws gva.ideas.excepciones.ExcepcionPoliticaPKI
     *
     */
    public boolean estaRevocado()
            throws ExcepcionDirectorio, ExcepcionPoliticaPKI {

        boolean lBolRevocado = false;


        Directorio lObjDirectorio = new Directorio();

        // Primero trato de obtener el estado del certificado mediante OCSP
        boolean lBolFalloOCSP = false;
        try {
            Certificado lObjCertPadre = lObjDirectorio.getCACert(this);
            OCSP lObjOCSP = new OCSP(this, lObjCertPadre);
            int lIntEstado = lObjOCSP.comprobarEstadoCertificado();
            if (lIntEstado == 0) {
                lBolRevocado = false;
            } else {
                lBolRevocado = true;
            }
        } catch (ExcepcionOCSP e) {
            lBolFalloOCSP = true;
        } catch (ExcepcionDirectorio nfEx) {
            lBolFalloOCSP = true;
        }

        // Si no hay OCSP o no es posible acceder al servicio se trata de obtener
        // el estado de revocacion mediante comprobar entre las CRLs.
        if (lBolFalloOCSP == true) {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509", "BC");
                
                // Primero uso como URL la del CDP del CERT
                try {

                    String lStrCDP = this.getCDP_URL();

                    // create a URL for the CRL Distribution Point
                    URL crlURL = new URL(lStrCDP);
                    // get the InputStream
                    InputStream crlStream = crlURL.openStream();

                    try {
                        CRL lCRL_from_CDP = new CRL((X509CRL) certFactory.generateCRL(crlStream));
                        lBolRevocado = lCRL_from_CDP.contieneCert(this);
                    } finally {
                        crlStream.close();
                    }

                } catch (ExcepcionCertificado e) {
                    String lStrCDP = this.getCDP_DN();

                    if (!lStrCDP.startsWith(DN_COMMON_NAME)) {
                        lStrCDP = Utilidades.invertirDN(lStrCDP);
                    }

                    // Obtengo los CRLs del directorio por su DN
                    Vector lObjVector = lObjDirectorio.getCRLs(lStrCDP);

                    // Se recorren las CRLs en orden hasta encontrar el certificado
                    // revocado en alguna de ellas o agotarlas.
                    CRL lObjCRL;
                    for (int i = 0; i < lObjVector.size() && lBolRevocado == false; i++) {
                        lObjCRL = (CRL) lObjVector.get(i);
                        lBolRevocado = lObjCRL.contieneCert(this);
                    }
                }
            } catch (CertificateException exCER) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exCER.toString() + " estaRevocado()");
                throw lObjExcepcion;
            } catch (NoSuchProviderException exNSP) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exNSP.toString() + " estaRevocado()");
                throw lObjExcepcion;
            } catch (ExcepcionCertificado exC) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exC.toString() + " estaRevocado()");
                throw lObjExcepcion;
            } catch (MalformedURLException exMF) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exMF.toString() + " estaRevocado()");
                throw lObjExcepcion;
            } catch (IOException exMF) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exMF.toString() + " estaRevocado()");
                throw lObjExcepcion;
            } catch (CRLException exCRL) {
                ExcepcionDirectorio lObjExcepcion = new ExcepcionDirectorio();
                lObjExcepcion.setCodigoError(0);
                lObjExcepcion.setDescripcionError("Esta funcionalidad no est\u00e1 disponible en esta versi\u00f3n del API.");
                lObjExcepcion.setDescripcionErrorNativo(exCRL.toString() + " estaRevocado()");
                throw lObjExcepcion;

            } finally {
                lObjDirectorio.cerrar();
            }
        } else {
            lObjDirectorio.cerrar();
        }

        return lBolRevocado;
    }

    /**
     * <P>M&eacute;todo que determina si el certificado est&aacute; en un
     * momento actual certificado, es decir, si est&aacute; dentro del periodo de
     * validez, si la firma es correcta y no est&aacute; revocado (mediante CRL o
     * mediante OCSP).<P>
     *
     * @return booleano indicando si el certificado est&aacute; o no
     * certificado.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     * @throws gva.ideas.excepciones.ExcepcionPoliticaPKI
     * @throws gva.ideas.excepciones.ExcepcionDirectorio
     *
     */
    public boolean esValido()
            throws ExcepcionCertificado, ExcepcionPoliticaPKI, ExcepcionDirectorio {
        boolean lBolResultado = false;
        Certificado lObjCertPadre;
        boolean lBolVerifica = false;
        boolean lBolRevocado = true;
        boolean lBolTerminar = false;
        Certificado lObjCert = this;

        // Compruebo si por lo menos el certificado est&aacute; dentro del periodo de validez (comparando con la fecha del sistema)
        if (comprobarPeriodoValidezCertificado() != VALIDO) {
            lBolTerminar = true;
            lBolResultado = false;
        }

        // Mientras no encuentre causas suficientes como para determinar que el certificado NO esta certificado ----
        // o no sea autofirmado ---- continuo subiendo de nivel (un nivel de las autoridades de certificaci&oacute;n por cada paso)
        while (!lBolTerminar) {
            if (lObjCert.estaAutoFirmado()) { //si esta autofirmado
                lBolVerifica = lObjCert.comprobarEmisor(lObjCert); //compruebo que es valida la firma
                lBolRevocado = lObjCert.estaRevocado();
                if (lBolRevocado == false && lBolVerifica == true) { //si no esta revocado y la firma es correcta
                    lBolResultado = true;
                    lBolTerminar = true;
                } else { //en cualquier otro caso no esta certificado
                    lBolResultado = false;
                    lBolTerminar = true;
                }
            } else { //si no esta autofirmado
                Directorio miLDAP = new Directorio();
                try {
                    lObjCertPadre = miLDAP.getCACert(lObjCert);
                } finally {
                    miLDAP.cerrar();
                }
                lBolVerifica = lObjCert.comprobarEmisor(lObjCertPadre);
                if (lBolVerifica) {
                    lBolRevocado = lObjCert.estaRevocado();
                }

                // si la firma es valida y no esta revocado
                if (lBolVerifica && !lBolRevocado) {
                    lObjCert = lObjCertPadre;
                } else {
                    lBolResultado = false;
                    lBolTerminar = true;
                }
            }
        }
        return lBolResultado;
    }

    /**
     * <P>M&eacute;todo que devuelve el valor de fingerprint (huella) del
     * certificado.
     * <P>
     *
     * @return una cadena String que contiene el fingerprint del certificado.
     */
    public String getFingerPrint() {
        try {
            MessageDigest lObjHashMaker = MessageDigest.getInstance("SHA1");
            byte[] lBytesHash = lObjHashMaker.digest(this.aObjCertificado.getEncoded());
            byte[] lBytesHash_HEX = Hex.encode(lBytesHash);
            String lStrHash= new String(lBytesHash_HEX);
            return lStrHash.toUpperCase();
        } catch (CertificateEncodingException e0) {
            e0.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * <P>M&eacute;todo que devuelve un identificador de la pol&iacute;tica de
     * certificaci&oacute;n seguida en la emisi&oacute;n del certificado.
     * <P>
     *
     * @return una cadena String que contiene el identificador de la pol&iacute;tica.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getIdPolitica()
            throws ExcepcionCertificado {
        String lStrOID;

        try {
            // Obtengo de la extension la versi&oacute;n de la pol&iacute;tica de emisi&oacute;n del certificado
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.CertificatePolicies.getId());
            if (lBytExtension == null) {
                throw new IOException("Extensi\u00f3n CertificatePolicies ausente");
            }
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            Enumeration lObjEnum2 = ((ASN1Sequence) lObjEnum.nextElement()).getObjects();
            DERObjectIdentifier lObjOID = (DERObjectIdentifier) lObjEnum2.nextElement();
            lStrOID = lObjOID.getId();
            return lStrOID;
        } catch (IOException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(12);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el tipo del Certificado.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el NIF del titular del certificado para un certificado de Entidad
     * <P>
     *
     * @return una cadena String que contiene el NIF del titular del certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getNIFRepresentante()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getObjetoNif();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el nombre del titular del certificado en el caso de que este sea de Entidad
     * <P>
     * @return una cadena String que contiene el nombre del titular del certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getNombreRepresentante()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getNombre();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve los apellidos del titular del certificado en el caso de que este sea de Entidad
     * <P>
     * @return una cadena String que contiene los apellidos del titular del certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getApellidosRepresentante()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getApellidos();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el primer apellido del titular del certificado en el caso de que este sea de Entidad
     * <P>
     * @return una cadena String que contiene el primer apellido del titular del certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getApellido1Representante()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getApellido1();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el segundo apellido del titular del certificado en el caso de que este sea de Entidad
     * <P>
     * @return una cadena String que contiene el segundo apellido del titular del certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getApellido2Representante()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getApellido2();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el CIF de la Entidad en el caso de que se trate de un certificado de Entidad
     * <P>
     * @return una cadena String que contiene el CIF de la Entidad en el caso de que se trate de un certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getCIFEntidad()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getNIF();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que devuelve el nombre de la Entidad en el caso de que se trate de un certificado de Entidad
     * <P>
     * @return una cadena String que contiene el nombre de la Entidad en el caso de que se trate de un certificado de Entidad
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     */
    public String getNombreEntidad()
            throws ExcepcionCertificado {
        if (esCertificadoDeEntidad()) {
            return this.getCommonName();
        } else {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

    /**
     * <P>M&eacute;todo que determina si es o no un certificado de entidad (persona jur&iacute;dica, organizaci&oacute;n o corporaci&oacute;n).
     * <P>
     *
     * @return boolean con un true si es un certificado de Entidad o un false en
     * caso contrario.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean esCertificadoDeEntidad()
            throws ExcepcionCertificado {
        boolean lBolRes = false;
        String lStrOID;

        try {
            // Obtengo de la extension CertificatePolicies el OID de la pol&iacute;tica
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.CertificatePolicies.getId());
            if (lBytExtension == null) {
                return false;
            }
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            Enumeration lObjEnum2 = ((ASN1Sequence) lObjEnum.nextElement()).getObjects();
            DERObjectIdentifier lObjOID = (DERObjectIdentifier) lObjEnum2.nextElement();

            //Cargo los OID de las pol&iacute;ticas de certificado de Entidad
            String lStrEntidad = "OID_ENTIDAD_";
            int i = 1;
            lStrOID = Utilidades.obtenerValorPropiedad(new StringBuffer(lStrEntidad).append(i).toString());
            while (lBolRes == false && lStrOID != null) { //mientras no encuentre la propiedad en el fichero y no haya mas pol&iacute;ticas
                lBolRes = lObjOID.getId().startsWith(lStrOID);
                i++;
                lStrOID = Utilidades.obtenerValorPropiedad(new StringBuffer(lStrEntidad).append(i).toString());
            }
            return lBolRes;
        } catch (ExcepcionUtilidades e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(12);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el tipo del Certificado.");
            throw lObjExcepcion;
        } catch (IOException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(12);
            lObjExcepcion.setDescripcionError("No se ha podido obtener el tipo del Certificado.");
            throw lObjExcepcion;
        }
    }


    /**
     * <P>M&eacute;todo que determina si el certificado es un certificado de
     * ciudadano (persona f&iacute;sica que act&uacute;a a titulo propio).
     * <P>
     *
     * @return boolean con un true si es un certificado de Ciudadano o un false
     * en caso contrario.
     * @throws gva.ideas.excepciones.ExcepcionCertificado
     *
     */
    public boolean esCertificadoDeCiudadano()
            throws ExcepcionCertificado {
        boolean lBolRes = true; //Por defecto consideraremos que es certificado de Ciudadano
        if ((esCertificadoDeEntidad()) || (esCertificadoDeAplicacion())) {
            lBolRes = false;
        }

        return lBolRes;
    }

    /**
     * <P>M&eacute;todo que obtiene el NIF asociado al sujeto del certificado
     * que debe estar incluido en la extensi&oacute;n SubjectAlternativeName del
     * certificado<P>
     *
     * @return una cadena String que contiene el nif obtenido, o vac&iacute;a si
     * no se encuentra
     */
    private String getObjetoNif()
    {

        String lStrCadenaRetorno = "";

        try {

            // Obtengo de la extension SubjectAltName el objeto de tipo NIF
            byte[] lBytExtension = this.aObjCertificado.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
            if (lBytExtension == null) {
                return lStrCadenaRetorno;
            }
            ByteArrayInputStream lObjInput = new ByteArrayInputStream(lBytExtension);
            ASN1InputStream lObjDER = new ASN1InputStream(lObjInput);
            lObjInput = new ByteArrayInputStream(((ASN1OctetString) lObjDER.readObject()).getOctets());
            lObjDER = new ASN1InputStream(lObjInput);
            Enumeration lObjEnum = ((ASN1Sequence) lObjDER.readObject()).getObjects();
            DERTaggedObject lObjTagged = null;
            while (lObjEnum.hasMoreElements()) {
                lObjTagged = (DERTaggedObject) lObjEnum.nextElement();
            }

            ASN1Sequence lObjSeq = (ASN1Sequence) lObjTagged.getObject();
            DERSet lObjSetNombre = (DERSet) lObjSeq.getObjectAt(1);
            ASN1Sequence lSeqNombre = (ASN1Sequence) lObjSetNombre.getObjectAt(0);
            DERPrintableString lObjCadena;
            DERObjectIdentifier lDERIdent = (DERObjectIdentifier) lSeqNombre.getObjectAt(0);

            if (lDERIdent.getId().equals("0.9.2342.19200300.100.1.1")) { // atributo UID
                lObjCadena = (DERPrintableString) lSeqNombre.getObjectAt(1);
                lStrCadenaRetorno = lObjCadena.getString();
            }

        } catch (java.io.IOException e) { //La extensi&oacute;n no se puede leer
            lStrCadenaRetorno = "";
        } catch (ClassCastException e) { // La extensi&oacute;n no es del tipo esperado
            lStrCadenaRetorno = "";
        }
        return lStrCadenaRetorno;

    }

    /**
     * <P>M&eacute;todo que determina si el certificado es o no un certificado de Firma.
     * <P>
     *
     * @return boolean con un true si es un certificado de Firma o un false en
     * caso contrario.
     */
    public boolean esCertificadoFirma() {
         boolean[] keyUsage = this.aObjCertificado.getKeyUsage();
         if (keyUsage != null && keyUsage[0]) {
             return true;
         } return false;
     }

     /**
     * <P>M&eacute;todo que determina si el certificado es o no un certificado de Cifrado.
     * <P>
     *
     * @return boolean con un true si es un certificado de Cifrado o un false en
     * caso contrario.
     */
     public boolean esCertificadoCifrado() {
         boolean[] keyUsage = this.aObjCertificado.getKeyUsage();
         if (keyUsage != null && (keyUsage[3] || keyUsage[2])) {
             return true;
         } return false;
     }

     /**
     * <P>M&eacute;todo que devuelve la extended key usage del certificado
     * <P>
     *
     * @return List con los OIDs o null si no tiene
     * @throws ExcepcionCertificado
     */
     public List getExtendedKeyUsage() throws ExcepcionCertificado {

        try {
            List lobjLista = this.aObjCertificado.getExtendedKeyUsage();
            return lobjLista;
        } catch (CertificateParsingException e) {
            ExcepcionCertificado lObjExcepcion = new ExcepcionCertificado();
            lObjExcepcion.setCodigoError(16);
            lObjExcepcion.setDescripcionError("El certificado no es compatible con la propiedad solicitada.");
            throw lObjExcepcion;
        }
    }

     /**
     * <P>Normaliza el objeto X509Certificate pasado por par&aacute;metro,
     * volvi&eacute;ndolo a generar con el proveedor BouncyCastle.
     *
     * @param pObjCertOriginal el objeto X509Certificate orignal
     * @return el objeto X509Certificate normalizado
     *
     */
    private X509Certificate normalizar(X509Certificate pObjCertOriginal)
            throws CertificateEncodingException, NoSuchProviderException,
            CertificateException, IOException {
        byte[] bytes = pObjCertOriginal.getEncoded();
        ByteArrayInputStream bits = new ByteArrayInputStream(bytes);
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
        X509Certificate lObjCertNormalizado = (X509Certificate) cf.generateCertificate(bits);
        bits.close();

        return lObjCertNormalizado;

    }

}
