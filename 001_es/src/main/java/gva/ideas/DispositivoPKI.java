/*
 * Wraps a private-key device that is either a PKCS#12 file, loaded into a Bouncy Castle KeyStore,
 * or a PKCS#11 library driven through IdeasCrypt. Over either one it offers signing, decryption,
 * certificate retrieval, password change and closing. The constructors store the path and password
 * and then call inicializarPKCS, which sets TIPO_DISPOSITIVO and fills either aObjKeyStore and
 * aStrAlias or aObjIdeasCrypt. Most later methods pick their branch by calling Utilidades.esDLL on
 * aStrRutaPKCS again, so the path must stay the one the device was opened with. Failures surface
 * as ExcepcionDispositivoPKI carrying a numeric code, a message and often a native description.
 * cerrar releases the PKCS#11 handle, and finalize calls it.
 */
package gva.ideas;

import gva.ideas.excepciones.ExcepcionCertificado;
import gva.ideas.excepciones.ExcepcionDispositivoPKI;
import gva.ideas.excepciones.ExcepcionPoliticaPKI;
import gva.ideas.excepciones.ExcepcionUtilidades;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedGenerator;

public class DispositivoPKI {

 
    /**
     * Filled only on the PKCS#12 branch of inicializarPKCS and read by the certificate, key and
     * password-change methods; it stays null for a PKCS#11 device.
     */
    private KeyStore aObjKeyStore;
    /**
     * Password or PIN given at construction. It unlocks the keystore file, recovers the private
     * key and is the value cambiarPassword compares against, and it is replaced only after a
     * successful change.
     */
    private String aStrPassword;
    /**
     * Device path. Utilidades.esDLL on this value chooses between the PKCS#11 and PKCS#12 branches
     * in nearly every method, so it is read repeatedly rather than once.
     */
    private String aStrRutaPKCS = "";
    /**
     * Alias of the keystore entry used for the certificate and private key. inicializarPKCS sets
     * it to the last alias the keystore enumerates.
     */
    private String aStrAlias;
    /**
     * Native device wrapper, created lazily by inicializarPKCS and set back to null by cerrar.
     */
    private IdeasCrypt aObjIdeasCrypt;
    /**
     * Set by inicializarPKCS to TIPO_PKCS11 or TIPO_PKCS12. getClavePrivada reads it, while the
     * other methods test the path instead.
     */
    public int TIPO_DISPOSITIVO;
    public final static int TIPO_PKCS11 = 1;
    public final static int TIPO_PKCS12 = 2;

    
    
    /**
     * Opens the device at pStrRutaPKCS with pStrPassword; any ExcepcionDispositivoPKI from
     * inicializarPKCS reaches the caller unchanged.
     */
    public DispositivoPKI(String pStrRutaPKCS, String pStrPassword) throws ExcepcionPoliticaPKI, ExcepcionDispositivoPKI
    {
        aStrPassword= pStrPassword;
        aStrRutaPKCS= pStrRutaPKCS;

        inicializarPKCS();
    }


    /**
     * Stores the path and password and opens the device through the same steps as the two-argument
     * constructor.
     */
    public DispositivoPKI(String pStrRutaPKCS, String pStrPassword, String pStrPolitica) throws ExcepcionPoliticaPKI, ExcepcionDispositivoPKI
    {
        aStrPassword= pStrPassword;
        aStrRutaPKCS= pStrRutaPKCS;

        inicializarPKCS();
    }


    /**
     * Tries the PKCS#11 libraries listed in configuration with the given PIN: N_TARJETAS gives the
     * count and PKCS11_1 to PKCS11_n the paths, and the first that opens wins. For example, with
     * N_TARJETAS = 3, if PKCS11_1 fails and PKCS11_2 opens, the loop stops with i = 2 and
     * aStrRutaPKCS left at the PKCS11_2 path.
     */
    public DispositivoPKI(String pStrPINTarjeta) throws ExcepcionDispositivoPKI
    {
    	try
    	{
	    	ExcepcionDispositivoPKI lObjExcepcion = null;
	    	boolean lBolP11Encontrado = false;
	    	int i = 1;
	    	
	        //Inicializar atributos
	        aStrPassword = pStrPINTarjeta;
	        String lStrNTarjetas = Utilidades.obtenerValorPropiedad( "N_TARJETAS" );
	        // The count is parsed with new Integer, so a non-numeric value raises
	        // NumberFormatException, which is unchecked and not caught by this constructor.
	        Integer lObjNTarjetas = new Integer( lStrNTarjetas );
	        int lIntNumIntentos = lObjNTarjetas.intValue();
	        
	        // Each failed attempt keeps its exception and moves i on. aObjIdeasCrypt, once created
	        // by the first attempt, is reused by the later ones.
	        while( !lBolP11Encontrado && i <= lIntNumIntentos )
	        {
	        	aStrRutaPKCS = Utilidades.obtenerValorPropiedad( "PKCS11_" + i );
	        	try
	        	{
	        		inicializarPKCS();
	        		lBolP11Encontrado = true;
	        	}
	        	catch( ExcepcionDispositivoPKI e )
	    		{
	        		lObjExcepcion = e;
	        		i++;
	    		}
	        }
	        // Only the failure of the last library tried is rethrown; the earlier failures are
	        // dropped.
	        if( !lBolP11Encontrado )
	        {
        		//Lanzar la ultima excepcion recibida
        		throw lObjExcepcion;
	        }
    	}
    	catch( ExcepcionUtilidades e )
    	{
            // A property that cannot be read is reported with code 8, the same code as a device
            // that cannot be opened.
            ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(8);
            lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
            throw lObjExcepcion;
    	}
    }


    /**
     * Chooses the branch with Utilidades.esDLL on the stored path. PKCS#12 loads the file as a BC
     * PKCS12 keystore and records an alias. PKCS#11 opens the native device and checks its error
     * code. On the Java side, a missing file becomes code 1 and every other checked failure
     * becomes code 8.
     */
    private void inicializarPKCS() throws ExcepcionDispositivoPKI
    {
            ExcepcionDispositivoPKI lObjExcepcion;
    		try
    		{
                if( !Utilidades.esDLL(aStrRutaPKCS))
                {
                        // The type is set before the file is read, so it reads PKCS12 even when
                        // the load below fails.
                        TIPO_DISPOSITIVO = TIPO_PKCS12;
                        //Insertar el proveedor de Bouncy castle.
                        Utilidades.insertarProveedorBouncy();
                        File lObjFile = new File(aStrRutaPKCS);
                        FileInputStream lObjInput = new FileInputStream(lObjFile);
                        try
                        {
                        // The BC provider must be registered by the line above before this call;
                        // without it getInstance throws NoSuchProviderException, which is reported
                        // as code 8.
                        aObjKeyStore = KeyStore.getInstance("PKCS12","BC");
                        // load fails with IOException (code 8) when the password does not open the
                        // file.
                        aObjKeyStore.load(lObjInput, this.aStrPassword.toCharArray());
                        }
                        finally
                        {
                        // The stream is closed whether or not load succeeds.
                        lObjInput.close();
                        }
                        // Every alias overwrites the previous one, so aStrAlias ends at the last
                        // alias enumerated. A keystore with one entry therefore uses that entry,
                        // and an empty keystore leaves aStrAlias unchanged, which is null after a
                        // first load.
                        Enumeration lObjEnum = aObjKeyStore.aliases();
                        while(lObjEnum.hasMoreElements())
                        {
                                this.aStrAlias = (String)lObjEnum.nextElement();
                        }
                }
                else
                {
                        TIPO_DISPOSITIVO = TIPO_PKCS11;
                        //Abrir el dispositivo
                        if( aObjIdeasCrypt==null)
                        {
                                // Created only when absent, so the retry loop in the PIN
                                // constructor and later reinitialisations reuse the same wrapper.
                                aObjIdeasCrypt = new IdeasCrypt();
                        }

                        aObjIdeasCrypt.abrirDispositivo(aStrRutaPKCS, aStrPassword);
                        // The native calls report failure through obtenerUltimoError rather than
                        // by throwing, so each call in this class is followed by this check. Here
                        // a non-zero value closes the device before code 8 is thrown.
                        if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                        {
                        	lObjExcepcion = new ExcepcionDispositivoPKI();
                            lObjExcepcion.setCodigoError(8);
                            lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                            lObjExcepcion.setDescripcionErrorNativo("Error PKCS11:" + aObjIdeasCrypt.obtenerUltimoError() + " inicializarPKCS()");

                            //Liberar recursos
                            aObjIdeasCrypt.cerrarDispositivo();

                            throw lObjExcepcion;
                        }
                }
    	    }
    		catch( FileNotFoundException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(1);
                lObjExcepcion.setDescripcionError("El fichero seleccionado para cargar el dispositivo no existe.");
                throw lObjExcepcion;
    		}
    		catch( NoSuchProviderException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(8);
                lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " inicializarPKCS()");
                throw lObjExcepcion;
    		}
    		catch( KeyStoreException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(8);
                lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " inicializarPKCS()");
                throw lObjExcepcion;
    		}
    		catch( NoSuchAlgorithmException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(8);
                lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " inicializarPKCS()");
                throw lObjExcepcion;
    		}
    		catch( IOException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(8);
                lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " inicializarPKCS()");
                throw lObjExcepcion;
    		}
    		catch( CertificateException e )
    		{
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(8);
                lObjExcepcion.setDescripcionError("No se ha podido abrir el dispositivo (fichero .p12 ó tarjeta inteligente).");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " inicializarPKCS()");
                throw lObjExcepcion;
    		}
    }



    /**
     * Returns raw signature bytes, not a CMS structure. PKCS#11 signs natively and extracts the
     * signature from the DER structure the library returns. PKCS#12 checks the signing
     * certificate, then signs with a JCA Signature for the ALGORITMO_FIRMA property and the
     * keystore private key.
     */
    public byte[] firmar(byte[] pBytDatos) throws ExcepcionDispositivoPKI, ExcepcionPoliticaPKI
    {
            ExcepcionDispositivoPKI lObjExcepcion;
            byte[] lBytFirma;
            if (Utilidades.esDLL(aStrRutaPKCS))
            {
                    try
                    {
                            // The native call takes the data length as a separate argument.
                            byte[] lBytFirmaDER = aObjIdeasCrypt.firmar(pBytDatos, pBytDatos.length);
                            if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                            {
                            	lObjExcepcion = new ExcepcionDispositivoPKI();
                                lObjExcepcion.setCodigoError(10);
                                lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                                lObjExcepcion.setDescripcionErrorNativo("Error PKCS11: " + aObjIdeasCrypt.obtenerUltimoError() + " firmar(byte[])");
                                throw lObjExcepcion;
                            }

                            //Extraer la firma (quinto elemento) de la secuencia DER devuelta
                            DERObject lObjDER = Utilidades.toDER(lBytFirmaDER);
                            // The casts expect a SEQUENCE whose element at index 4 is an OCTET
                            // STRING. Any other shape raises ClassCastException or an index error,
                            // neither of which is caught here.
                            DERSequence lObjSeq = (DERSequence)lObjDER.getDERObject();
                            DEROctetString lObjFirma = (DEROctetString)lObjSeq.getObjectAt(4);
                            lBytFirma = lObjFirma.getOctets();
                    }
                    catch( ExcepcionUtilidades e )
                    {
                        lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(10);
                        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(byte[])");
                        throw lObjExcepcion;
                    }
            }
            else
            {
                    try
                    {
                            // The certificate is discarded; the call is made so that a certificate
                            // whose key usage excludes digitalSignature throws, and the last catch
                            // turns that into code 17.
                            getCertFirmaToX509();
                            // The property value must be a Signature algorithm name known to the
                            // installed providers, otherwise NoSuchAlgorithmException is reported
                            // as code 10.
                            String lStrAlg = Utilidades.obtenerValorPropiedad("ALGORITMO_FIRMA");
                            Signature lObjFirma = Signature.getInstance(lStrAlg);
                            PrivateKey lObjPrivKey = getClavePrivada();
                            lObjFirma.initSign(lObjPrivKey);
                            lObjFirma.update(pBytDatos, 0, pBytDatos.length);
                            lBytFirma = lObjFirma.sign();

                    }
                    catch( NoSuchAlgorithmException e )
                    {
                        lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(10);
                        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(byte[])");
                        throw lObjExcepcion;
                    }
                    catch( InvalidKeyException e )
                    {
                        lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(10);
                        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(byte[])");
                        throw lObjExcepcion;
                    }
                    catch( SignatureException e )
                    {
                        lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(10);
                        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(byte[])");
                        throw lObjExcepcion;
                    }
                    catch( ExcepcionUtilidades e )
                    {
                        lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(10);
                        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
                        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(byte[])");
                        throw lObjExcepcion;
                    }
                    catch( ExcepcionDispositivoPKI e )
                    {
	                    // Every ExcepcionDispositivoPKI from the try lands here, including
	                    // private-key recovery failures (code 7) and certificate failures (code
	                    // 4), and all are reported as code 17.
	                    lObjExcepcion = new ExcepcionDispositivoPKI();
                        lObjExcepcion.setCodigoError(17);
                        lObjExcepcion.setDescripcionError("El Dispositivo no permite su uso para la firma digital.");
                        throw lObjExcepcion;
                    }

            }
            return lBytFirma;
    }
    
    /**
     * Builds a CMS SignedData encoding over the whole stream with
     * CMSSignedDataStreamGeneratorIdeas, passing this device as the signer. The CMS algorithm
     * identifiers come from the device certificate, and the result is the byte content of an
     * in-memory buffer.
     */
    public byte[] firmar(InputStream pStreamDatos) throws ExcepcionDispositivoPKI, ExcepcionPoliticaPKI
    {
      ByteArrayOutputStream out = null;
      CMSSignedDataStreamGeneratorIdeas csdsg = new CMSSignedDataStreamGeneratorIdeas ();
    	
	  // Called outside the try, so its ExcepcionDispositivoPKI reaches the caller directly. It
	  // prefers the signing certificate and falls back to the encryption certificate.
	  X509Certificate certn = getCertToX509();
		
	  CertStore store;
	  
      
	  try {
		// The CertStore holds only this one certificate, so the output carries the signer
		// certificate without any chain.
		Vector col = new Vector();
		col.add(certn);
	    CollectionCertStoreParameters param = new CollectionCertStoreParameters(col);
	    store = CertStore.getInstance("Collection", param, "BC");
		csdsg.addCertificatesAndCRLs(store);
      
	    // getCert fetches the certificate again through getCertToX509 and reads the OID of its
	    // signature algorithm.
	    String idalgfirma = getCert().getIDAlgoritmoFirma();
	    String idfirma = null;
	    String iddigest = null;

		String SHAwithDSA = "1.2.840.10040.4.3"; //SHAwithDSA
		String SHA1withRSA = "1.2.840.113549.1.1.5"; //SHA1withRSA
		String MD5withRSA = "1.2.840.113549.1.1.4"; //MD5withRSA
		// Prefix used after the exact matches. The equality tests run first, so the .5 and .4 OIDs
		// above never reach the prefix branch, while an OID such as 1.2.840.113549.1.1.11 fails
		// all three equals tests and matches here.
		String PKCS1 = "1.2.840.113549.1.1."; //the other RSA signatures (SHA-2)

	    // The CMS signature and digest identifiers are chosen from the certificate's own signature
	    // algorithm OID. The three OIDs above are mapped, and the other RSA ones take SHA-1, the
	    // digest firmar(byte[]) signs with (ALGORITMO_FIRMA, the device's mechanism). Any other OID
	    // leaves idfirma and iddigest null when addSigner is called.
	    if (idalgfirma.equals(SHAwithDSA))
	    {
	    	idfirma = CMSSignedGenerator.ENCRYPTION_DSA;
	    	iddigest = CMSSignedGenerator.DIGEST_SHA1;
	    }
	    else if (idalgfirma.equals(SHA1withRSA))
	    {
	    	idfirma = CMSSignedGenerator.ENCRYPTION_RSA;
	    	iddigest = CMSSignedGenerator.DIGEST_SHA1;
	    }
	    else if (idalgfirma.equals(MD5withRSA))
	    {
	    	idfirma = CMSSignedGenerator.ENCRYPTION_RSA;
	    	iddigest = CMSSignedGenerator.DIGEST_MD5;
	    }
	    else if (idalgfirma.startsWith(PKCS1))
	    {
	    	idfirma = CMSSignedGenerator.ENCRYPTION_RSA;
	    	iddigest = CMSSignedGenerator.DIGEST_SHA1;
	    }

	    csdsg.addSigner(this, idfirma, iddigest, "BC");
	    out = new ByteArrayOutputStream();
	    // Content written to sigout passes through the generator, and the resulting encoding
	    // collects in out.
	    OutputStream sigout = csdsg.open(out, false);

	    // read input stream and write it to output stream
	    byte[] buffer = new byte[64];
	    int n;
	    while (true)
	    {
	    	n = pStreamDatos.read(buffer);
	        if (n < 0) { break; }
	        sigout.write(buffer, 0, n);
	    }
	    pStreamDatos.close();
	    // out is read only after sigout is closed, because closing the generator stream completes
	    // the encoding written into out.
	    out.flush();
	    sigout.flush();
	    sigout.close();
	    out.close();
	  } catch (InvalidAlgorithmParameterException e) {
        ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
        lObjExcepcion.setCodigoError(10);
        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(InputStream)");
        throw lObjExcepcion;
	  } catch (CertStoreException e) {
	    	ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
	        lObjExcepcion.setCodigoError(10);
	        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
	        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(InputStream)");
	        throw lObjExcepcion;
	  } catch (CMSException e) {
	    	ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
	        lObjExcepcion.setCodigoError(10);
	        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
	        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(InputStream)");
	        throw lObjExcepcion;
	  } catch (NoSuchAlgorithmException e) {
	    	ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
	        lObjExcepcion.setCodigoError(10);
	        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
	        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(InputStream)");
	        throw lObjExcepcion;
	  } catch (NoSuchProviderException e) {
	    	ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
	        lObjExcepcion.setCodigoError(10);
	        lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de firma digital.");
	        lObjExcepcion.setDescripcionErrorNativo(e.toString() + " firmar(InputStream)");
	        throw lObjExcepcion;
	  } catch (IOException e) {
	    	ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
	        // Any IOException from reading the input or writing the output is reported as code 1,
	        // with the missing-file message and no native description.
	        lObjExcepcion.setCodigoError(1);
	        lObjExcepcion.setDescripcionError("El fichero seleccionado para cargar el dispositivo no existe.");
	        throw lObjExcepcion;
	  } finally {
	    // Runs on every exit, so the input stream is closed even when signing fails; a failure of
	    // this close is ignored.
	    try { pStreamDatos.close(); } catch (IOException e) { }
	  }
    
      return out.toByteArray();
    }

    /**
     * Only the PKCS#12 device yields the key; a PKCS#11 device is refused with code 19. The key is
     * recovered with the alias from initialisation and the device password, so the entry must be
     * protected by that same password. Unlike most methods, this one tests TIPO_DISPOSITIVO
     * instead of the path.
     */
    public PrivateKey getClavePrivada() throws ExcepcionDispositivoPKI
    {
        ExcepcionDispositivoPKI lObjExcepcion;
        try
        {
            PrivateKey lObjPrivKey = null;
            if( this.TIPO_DISPOSITIVO != TIPO_PKCS12)
            {
                    lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(19);
                    lObjExcepcion.setDescripcionError("El Dispositivo es de tipo PKCS#11 y no permite la extracción de la clave privada.");
                    throw lObjExcepcion;
            }
            else
            {
                    // KeyStore.getKey returns null when the alias names no key entry, so this
                    // method can return null instead of throwing.
                    lObjPrivKey = (PrivateKey)aObjKeyStore.getKey( aStrAlias, aStrPassword.toCharArray() );
            }
            return lObjPrivKey;
        }
        catch( UnrecoverableKeyException e )
        {
            lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(7);
            lObjExcepcion.setDescripcionError("No se ha podido extraer la clave privada del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getClavePrivada()");
            throw lObjExcepcion;
        }
        catch( KeyStoreException e )
        {
            lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(7);
            lObjExcepcion.setDescripcionError("No se ha podido extraer la clave privada del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getClavePrivada()");
            throw lObjExcepcion;
        }
        catch( NoSuchAlgorithmException e )
        {
            lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(7);
            lObjExcepcion.setDescripcionError("No se ha podido extraer la clave privada del certificado.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getClavePrivada()");
            throw lObjExcepcion;
        }

    }


    /**
     * Wraps the certificate from getCertToX509 in a Certificado. firmar(InputStream) and
     * guardarCert both go through this method.
     */
    public Certificado getCert() throws ExcepcionDispositivoPKI
    {
    	X509Certificate lObjCert = this.getCertToX509();
    	Certificado lObjCertificado = new Certificado(lObjCert);
    	return lObjCertificado;
    }
    
    
    /**
     * Failures inside getCertToX509 propagate unchanged; only a failed DER conversion in
     * Certificado becomes code 3.
     */
    public byte[] getCertToDER() throws ExcepcionDispositivoPKI
    {
    	try
    	{
	    	X509Certificate lX509Certificado = getCertToX509();
	    	Certificado lObjCertificado = new Certificado(lX509Certificado);
	    	byte[] Cert_DER_Encoded = lObjCertificado.toDER();
	    	return Cert_DER_Encoded;
    	}
    	catch( ExcepcionCertificado e )
    	{
            ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(3);
            lObjExcepcion.setDescripcionError("La conversión a/desde formato DER no se ha podido realizar.");
            throw lObjExcepcion;
    	}
    }

    
    /**
     * If the signing certificate is refused for any reason, the encryption certificate is tried,
     * and when both fail the code 5 exception from the second call propagates. On PKCS#12 both
     * calls read the same alias, so only the key-usage test differs: a certificate with
     * keyEncipherment but without digitalSignature is still returned, through the second call.
     */
    public X509Certificate getCertToX509() throws ExcepcionDispositivoPKI
    {
    	try
    	{
    		return getCertFirmaToX509();
    	}
    	catch( ExcepcionDispositivoPKI e )
    	{
    		return getCertCifradoToX509();
    	}
    }
    
    /**
     * PKCS#11 asks the native library for its signing certificate. PKCS#12 reads the certificate
     * under aStrAlias and requires bit 0 of key usage. Every failure is reported as code 4.
     */
    public X509Certificate getCertFirmaToX509() throws ExcepcionDispositivoPKI
    {
        ExcepcionDispositivoPKI lObjExcepcion;
        X509Certificate lObjCertificado = null;
        try
        {
                if( Utilidades.esDLL(aStrRutaPKCS))
                {
                        byte[] lBytCert = aObjIdeasCrypt.getCertificadoFirma();
                        if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                        {
                	        lObjExcepcion = new ExcepcionDispositivoPKI();
                            lObjExcepcion.setCodigoError(4);
                            lObjExcepcion.setDescripcionError("La importación del certificado válido para firma digital no se ha podido realizar.");
                            lObjExcepcion.setDescripcionErrorNativo("Error PKCS11:" + aObjIdeasCrypt.obtenerUltimoError() + " getCertFirmaToX509()");
                                
                            throw lObjExcepcion;
                        }

                        // Native bytes are parsed through Certificado; a parse failure raises
                        // ExcepcionCertificado, which is reported below as code 4.
                        Certificado lObjCert = new Certificado(lBytCert);
                        lObjCertificado = lObjCert.toX509();
                }
                else
                {
                        // Example of the test that follows: a key usage of only keyEncipherment
                        // gives an array whose index 0 is false, so the certificate is refused
                        // with code 4.
                        lObjCertificado = (X509Certificate)aObjKeyStore.getCertificate(aStrAlias);
                        // getKeyUsage returns null when the certificate has no key-usage
                        // extension. A missing extension places no restriction, so the check
                        // below is skipped.
                        boolean[] lObjKeyUsages = lObjCertificado.getKeyUsage();
//                      * Key usage is a bit string containing the following single bits:
//                            1.  digitalSignature   (0)
//                            2.  nonRepudiation     (1)
//                            3.  keyEncipherment    (2)
//                            4.  dataEncipherment  (3)
//                            5.  keyAgreement       (4)
//                            6.  keyCertSign        (5)
//                            7.  cRLSign            (6)
//                            8.  encipherOnly       (7)
//                            9.  decipherOnly       (8) 

                        if( lObjKeyUsages != null && !lObjKeyUsages[0] )
                        {
                        	//Certificado NO vále para firma digital
	                        lObjExcepcion = new ExcepcionDispositivoPKI();
    	                    lObjExcepcion.setCodigoError(4);
        	                lObjExcepcion.setDescripcionError("La importación del certificado válido para firma digital no se ha podido realizar.");
        	                lObjExcepcion.setDescripcionErrorNativo( "Uso de firma digital no permitido getCertFirmaToX509()" );
                            
        	                throw lObjExcepcion;
                        }
                }
                return lObjCertificado;
        }
        catch( KeyStoreException e )
        {
	        lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("La importación del certificado válido para firma digital no se ha podido realizar.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getCertFirmaToX509()");
            throw lObjExcepcion;
        }
        catch( ExcepcionCertificado e )
        {
	        lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(4);
            lObjExcepcion.setDescripcionError("La importación del certificado válido para firma digital no se ha podido realizar.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getCertFirmaToX509()");
            throw lObjExcepcion;
        }
    }
    
    /**
     * Works like getCertFirmaToX509, but on PKCS#12 it requires key-usage bit 2
     * (keyEncipherment) or bit 3 (dataEncipherment). Failures are reported with code 5.
     */
    public X509Certificate getCertCifradoToX509() throws ExcepcionDispositivoPKI
    {
        ExcepcionDispositivoPKI lObjExcepcion;
        X509Certificate lObjCertificado = null;
        try
        {
                if( Utilidades.esDLL(aStrRutaPKCS))
                {
                        // The native library keeps a separate encryption certificate, and its
                        // error code is checked right after the call.
                        byte[] lBytCert = aObjIdeasCrypt.getCertificadoCifrado();
                        if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                        {
                	        lObjExcepcion = new ExcepcionDispositivoPKI();
                            lObjExcepcion.setCodigoError(5);
                            lObjExcepcion.setDescripcionError("La importación del certificado válido para cifrado no se ha podido realizar.");
                            lObjExcepcion.setDescripcionErrorNativo("Error PKCS11:" + aObjIdeasCrypt.obtenerUltimoError() + " getCertCifradoToX509()");
                                
                            throw lObjExcepcion;
                        }

                        // Parsing failures of the native bytes are reported as code 5 by the catch
                        // below.
                        Certificado lObjCert = new Certificado(lBytCert);
                        lObjCertificado = lObjCert.toX509();
                }
                else
                {
                        // Example of the test that follows: a key usage of only digitalSignature
                        // and nonRepudiation has false at indexes 2 and 3 and is refused, while an
                        // array with index 3 true passes.
                        lObjCertificado = (X509Certificate)aObjKeyStore.getCertificate(aStrAlias);
                        // Bit 2 is keyEncipherment and bit 3 is dataEncipherment. Either one is
                        // accepted here, and a missing key-usage extension places no restriction.
                        boolean[] lObjKeyUsages = lObjCertificado.getKeyUsage();
//                      * Key usage is a bit string containing the following single bits:
//                            1.  digitalSignature   (0)
//                            2.  nonRepudiation     (1)
//                            3.  keyEncipherment    (2)
//                            4.  dataEncipherment  (3)
//                            5.  keyAgreement       (4)
//                            6.  keyCertSign        (5)
//                            7.  cRLSign            (6)
//                            8.  encipherOnly       (7)
//                            9.  decipherOnly       (8) 

                        if( lObjKeyUsages != null && !lObjKeyUsages[2] && !lObjKeyUsages[3] )
                        {
                        	//Certificado NO vále para cifrado de datos
	                        lObjExcepcion = new ExcepcionDispositivoPKI();
    	                    lObjExcepcion.setCodigoError(5);
        	                lObjExcepcion.setDescripcionError("La importación del certificado válido para cifrado no se ha podido realizar.");
        	                lObjExcepcion.setDescripcionErrorNativo( "Uso de cifrado de datos no permitido getCertCifradoToX509()" );
                            
        	                throw lObjExcepcion;
                        }
                }
                return lObjCertificado;
        }
        catch( KeyStoreException e )
        {
	        lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(5);
            lObjExcepcion.setDescripcionError("La importación del certificado válido para cifrado no se ha podido realizar.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getCertCifradoToX509()");
            throw lObjExcepcion;
        }
        catch( ExcepcionCertificado e )
        {
	        lObjExcepcion = new ExcepcionDispositivoPKI();
            lObjExcepcion.setCodigoError(5);
            lObjExcepcion.setDescripcionError("La importación del certificado válido para cifrado no se ha podido realizar.");
            lObjExcepcion.setDescripcionErrorNativo(e.toString() + " getCertCifradoToX509()");
            throw lObjExcepcion;
        }
    }    


    /**
     * Decrypts data whose symmetric key is wrapped for this device. PKCS#11 rebuilds a key
     * structure and a data envelope in DER and hands both to the native library. PKCS#12 unwraps
     * the key with the private key and then decrypts with the random data as IV, using algorithms
     * named in configuration. Failures of the decryption itself are reported as code 11.
     */
    public byte[] descifrar( byte[] pBytDatosCifrados, byte[] pBytLlaveSimetrica, byte[] pBytRandomData ) throws ExcepcionPoliticaPKI, ExcepcionDispositivoPKI
    {
        ExcepcionDispositivoPKI lObjExcepcion;

        if( Utilidades.esDLL(aStrRutaPKCS))
        {
            try
            {
                // Algorithm identifier built as an OID followed by NULL parameters. It is reused
                // twice: in the public-key encoding that is hashed, and as the algorithm field of
                // the key structure.
                ASN1EncodableVector lObjAux = new ASN1EncodableVector();
                DERObjectIdentifier lObjOID = new DERObjectIdentifier("1.2.840.113549.1.1.1");
                lObjAux.add(lObjOID);
                lObjAux.add(new DERNull());
                DERSequence lObjSequenceOID = new DERSequence(lObjAux);

                // A refused encryption certificate is not caught on this branch, so its code 5
                // exception propagates.
                X509Certificate lX509Cert = getCertCifradoToX509();
                Certificado lObjCert = new Certificado(lX509Cert);
                PublicKey lObjKey = lObjCert.getClavePublica();
                // getEncoded gives the SubjectPublicKeyInfo DER, whose element at index 1 is the
                // BIT STRING holding the key. Rebuilding it with lObjSequenceOID swaps the
                // certificate's own algorithm identifier for the fixed one, so the hash below
                // always covers the same identifier.
                byte[] lBytLlave = lObjKey.getEncoded();
                //ahora hay que crear otro objeto con formato ASN1 de los siguientes datos
                //el primero el objeto identificador de rsa y el BitString es el second objeto de la Key
                DERObject lObjDER = Utilidades.toDER(lBytLlave);
                DERSequence lObjSequence = (DERSequence) lObjDER.getDERObject();
                DERBitString lObjHashLlave = (DERBitString) lObjSequence.getObjectAt(1);

                lObjAux = new ASN1EncodableVector();
                lObjAux.add(lObjSequenceOID);
                lObjAux.add(lObjHashLlave);

                DERSequence lObjSeqLlave = new DERSequence(lObjAux);
                byte[] lBytObjetoLlave = Utilidades.fromDER(lObjSeqLlave);

                // ALGORITMO_HASHING names the MessageDigest. Its output is placed under an
                // implicit [0] tag as the identifier of the recipient key.
                String lStrAlg = Utilidades.obtenerValorPropiedad("ALGORITMO_HASHING");
                MessageDigest lObjHashMaker = MessageDigest.getInstance(lStrAlg);
                byte[] lBytHash = lObjHashMaker.digest(lBytObjetoLlave);

                lObjAux = new ASN1EncodableVector();
                // The key structure holds, in order, version 2, the [0] key hash, the algorithm
                // identifier and the wrapped symmetric key as an OCTET STRING. The native call
                // receives it as the session-key argument.
                DERInteger lObjVersion = new DERInteger(2);
                DEROctetString lObjKeyOctet = new DEROctetString(lBytHash);
                DERTaggedObject lObjTagged = new DERTaggedObject(false, 0, lObjKeyOctet);
                DEROctetString lObjLlave = new DEROctetString(pBytLlaveSimetrica);

                lObjAux.add(lObjVersion);
                lObjAux.add(lObjTagged);
                lObjAux.add(lObjSequenceOID);
                lObjAux.add(lObjLlave);
                DERSequence lObjFinal = new DERSequence(lObjAux);

                byte[] lBytLlaveSesion = Utilidades.fromDER(lObjFinal);

                DEROctetString lObjNewDatos = new DEROctetString(pBytDatosCifrados);
                DEROctetString lObjNewRandom = new DEROctetString(pBytRandomData);
                lObjAux = new ASN1EncodableVector();
                // This sequence pairs a fixed OID with the random data, which serves as the IV.
                DERObjectIdentifier lObjID = new DERObjectIdentifier("1.2.840.113549.3.7");
                lObjAux.add(lObjID);
                lObjAux.add(lObjNewRandom);
                DERSequence lObjNew222 = new DERSequence(lObjAux);

                // Implicit [0] tag over the ciphertext, placed after the content OID and the IV
                // sequence.
                DERTaggedObject lObjNew223 = new DERTaggedObject(false, 0, lObjNewDatos);
                lObjID = new DERObjectIdentifier("1.2.840.113549.1.7.1");
                lObjAux = new ASN1EncodableVector();
                lObjAux.add(lObjID);
                lObjAux.add(lObjNew222);
                lObjAux.add(lObjNew223);

                DERSequence lObjNew22 = new DERSequence(lObjAux);

                lObjAux = new ASN1EncodableVector();
                // Version 0 and the content sequence go inside an explicit [0] tag (true), which
                // the outer sequence prefixes with its own OID.
                DERInteger lObjInteger = new DERInteger(0);
                lObjAux.add(lObjInteger);
                lObjAux.add(lObjNew22);

                DERSequence lObjNew = new DERSequence(lObjAux);
                DERTaggedObject lObjNew2 = new DERTaggedObject(true, 0, lObjNew);
                lObjAux = new ASN1EncodableVector();
                lObjID = new DERObjectIdentifier("1.2.840.113549.1.7.6");
                lObjAux.add(lObjID);
                lObjAux.add(lObjNew2);

                DERSequence lObjNewDER = new DERSequence(lObjAux);
                byte[] lBytDatosCifrados = Utilidades.fromDER(lObjNewDER);

                // The length given to the native call is that of the whole DER envelope, not of
                // pBytDatosCifrados.
                byte[] lBytDatos = aObjIdeasCrypt.descifrar(lBytDatosCifrados, lBytLlaveSesion, lBytDatosCifrados.length);
                if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                {
    	            lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo("Error PKCS11: " + aObjIdeasCrypt.obtenerUltimoError() + " descifrar(byte[], byte[], byte[])");

                    throw lObjExcepcion;
                }

                return lBytDatos;
            }
            catch (ExcepcionUtilidades e)
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(11);
                lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
	            throw lObjExcepcion;
            }
            catch( NoSuchAlgorithmException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(11);
                lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
	            throw lObjExcepcion;
            }
        }
        else
        {
        	// On PKCS#12, a certificate without keyEncipherment or dataEncipherment is rejected with code 18 before
        	// any key is unwrapped.
        	try
        	{
        		// The certificate is discarded; only its key-usage check matters, and any refusal
        		// becomes code 18.
        		getCertCifradoToX509();
        	}
        	catch( ExcepcionDispositivoPKI e )
        	{
	            lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(18);
                lObjExcepcion.setDescripcionError("El Dispositivo no permite su uso para el cifrado de datos.");
                throw lObjExcepcion;
        	}
            try
            {
                    // Three configuration properties drive this branch: the wrapping cipher, the
                    // algorithm name given to the unwrapped key and the data cipher.
                    String lStrAlgWrap = Utilidades.obtenerValorPropiedad("ALGORITMO_ENCAPSULACION");
                    Cipher lObjWrapper = Cipher.getInstance(lStrAlgWrap);

                    String lStrAlg = Utilidades.obtenerValorPropiedad("ALGORITMO_CREAR_LLAVE");

                    // A key that cannot be recovered is not caught on this branch, so its code 7
                    // exception propagates.
                    PrivateKey lObjPrivKey = getClavePrivada();
                    lObjWrapper.init(Cipher.UNWRAP_MODE, lObjPrivKey);
                    Key lObjUnWrappedKey = lObjWrapper.unwrap(pBytLlaveSimetrica, lStrAlg, Cipher.SECRET_KEY);
                    String lStrAlgCifrado = Utilidades.obtenerValorPropiedad("ALGORITMO_CIFRADO");
                    Cipher lObjCipher = Cipher.getInstance(lStrAlgCifrado);
                    // pBytRandomData is the IV, so ALGORITMO_CIFRADO must name a mode that takes
                    // one and the length must match that mode. Otherwise
                    // InvalidAlgorithmParameterException is reported as code 11.
                    lObjCipher.init(Cipher.DECRYPT_MODE, lObjUnWrappedKey, new IvParameterSpec(pBytRandomData));

                    byte[] lBytDatos = lObjCipher.doFinal(pBytDatosCifrados);
                    return lBytDatos;
            }
            catch( NoSuchPaddingException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(11);
                lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                throw lObjExcepcion;
            }
            catch( NoSuchAlgorithmException e )
            {
                		lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                    throw lObjExcepcion;
            }
            catch( InvalidKeyException e )
            {
                    lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                    throw lObjExcepcion;
            }
            catch( BadPaddingException e )
            {
                    lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                    throw lObjExcepcion;
            }
            catch( IllegalBlockSizeException e )
            {
                    lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                    throw lObjExcepcion;
            }
            catch( InvalidAlgorithmParameterException e )
            {
                    lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(11);
                    lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                    lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                    throw lObjExcepcion;
            }
            catch (ExcepcionUtilidades e)
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(11);
                lObjExcepcion.setDescripcionError("Ha fallado la operación criptográfica de descifrado.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " descifrar(byte[], byte[], byte[])");
                throw lObjExcepcion;
            }
        }
    }


    /**
     * Changes the password only when pStrAntiguoPassword equals the one the device was opened
     * with; otherwise it returns false and leaves the device alone. PKCS#11 changes the PIN
     * natively, and a non-zero native error becomes code 13. PKCS#12 rewrites the keystore file
     * under the new password and reloads it.
     */
    public boolean cambiarPassword(String pStrAntiguoPassword, String pStrNuevoPassword) throws ExcepcionPoliticaPKI, ExcepcionDispositivoPKI
    {
            ExcepcionDispositivoPKI lObjExcepcion;
            boolean lBolRes = false;
            try
            {
                    if( pStrAntiguoPassword.equals(this.aStrPassword) )
                    {
                            if( Utilidades.esDLL(this.aStrRutaPKCS) )
                            {
                                    // The stored password is replaced only after the native error
                                    // check passes, so a failed change keeps the old PIN in
                                    // aStrPassword.
                                    aObjIdeasCrypt.cambiarPIN( pStrAntiguoPassword, pStrNuevoPassword );
                                    if (aObjIdeasCrypt.obtenerUltimoError()!=0)
                                    {
                        	            lObjExcepcion = new ExcepcionDispositivoPKI();
                                        lObjExcepcion.setCodigoError(13);
                                        lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard.");
                                        lObjExcepcion.setDescripcionErrorNativo("Error PKCS11: " + aObjIdeasCrypt.obtenerUltimoError() + " cambiarPassword(String, String)");

                                        throw lObjExcepcion;
                                    }
                                    this.aStrPassword = pStrNuevoPassword;
                                    lBolRes = true;
                            }
                            else
                            {
                                    File lObjFile = new File(this.aStrRutaPKCS);
                                    // Opening the FileOutputStream truncates the existing file
                                    // before store writes the new encoding.
                                    FileOutputStream lObjOut = new FileOutputStream(lObjFile);
                                    aObjKeyStore.store(lObjOut, pStrNuevoPassword.toCharArray());
                                    lObjOut.close();
                                    this.aStrPassword = pStrNuevoPassword;
                                    //inicializar el dispositivo correctamente y crear una sesión para que se pueda recuperar la clave privada otra vez
                                    inicializarPKCS();
                                    lBolRes = true;
                            }
                    }
                    else
                    {
                            lBolRes = false;
                    }
                    return lBolRes;
            }
            catch(FileNotFoundException e )
            {
                // FileNotFoundException is caught ahead of IOException, but both give code 13 with
                // the same message.
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(13);
                lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " cambiarPassword(String, String)");

                throw lObjExcepcion;
            }
            catch( CertificateException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(13);
                lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " cambiarPassword(String, String)");

                throw lObjExcepcion;
            }
            catch( NoSuchAlgorithmException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(13);
                lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " cambiarPassword(String, String)");

                throw lObjExcepcion;
            }
            catch( IOException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(13);
                lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard.");
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " cambiarPassword(String, String)");

                throw lObjExcepcion;
            }
            catch( KeyStoreException e )
            {
                lObjExcepcion = new ExcepcionDispositivoPKI();
                lObjExcepcion.setCodigoError(13);
                lObjExcepcion.setDescripcionError("No se ha podido relizar el cambio de password de la SmartCard."); 
                lObjExcepcion.setDescripcionErrorNativo(e.toString() + " cambiarPassword(String, String)");

                throw lObjExcepcion;
            }
    }


    /**
     * Writes the certificate from getCert to pStrRutaCert in DER. getCert failures propagate
     * unchanged, and a write failure in Certificado becomes code 14.
     */
    public void guardarCert(String pStrRutaCert) throws ExcepcionDispositivoPKI
    {
            try
            {
                    Certificado lObjCert = getCert();
                    lObjCert.guardarEnFormatoDER(pStrRutaCert);
            }
            catch( ExcepcionCertificado e )
            {
    	            ExcepcionDispositivoPKI lObjExcepcion = new ExcepcionDispositivoPKI();
                    lObjExcepcion.setCodigoError(14);
                    lObjExcepcion.setDescripcionError("No se ha podido escribir el fichero en disco.");
                    throw lObjExcepcion;
            }
    }


    /**
     * Only a PKCS#11 device with a live wrapper is closed, and the native result is returned.
     * Otherwise, including a second call, it returns 0.
     */
    public int cerrar( )
    {
            int lIntRes=0;
            if (Utilidades.esDLL(this.aStrRutaPKCS) && this.aObjIdeasCrypt!=null)
            {
                    lIntRes = aObjIdeasCrypt.cerrarDispositivo();
                    // Dropping the reference makes later calls, including the one from finalize,
                    // skip the native close.
                    this.aObjIdeasCrypt = null;
                    System.gc();
            }
            return lIntRes;
    }


    /**
     * Closes a PKCS#11 device that was never closed explicitly once the object is collected; after
     * an explicit cerrar this call does nothing.
     */
    @Override
    public void finalize()
    {
            this.cerrar();
    }

}
