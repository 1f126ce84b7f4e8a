package gva.ideas;

import gva.ideas.excepciones.ExcepcionUtilidades;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

/**
 * Utilidades comunes del API IDEAS: configuraci&oacute;n, proveedor BouncyCastle,
 * codificaci&oacute;n DER, DNs y ficheros.
 * <P>
 * La configuraci&oacute;n de IDEAS se lee del fichero que indica la propiedad del sistema
 * <code>gva.ideas.config</code>; si no se indica, del recurso <code>gva/ideas/ideas.properties</code>.
 */
public class Utilidades {

	private static Properties aObjPropiedades = null;

	/**
	 * Indica si la ruta es la de una librer&iacute;a PKCS#11 (.dll) en vez de un fichero PKCS#12.
	 */
	public static boolean esDLL(String pStrRuta) {
		return pStrRuta != null && pStrRuta.toLowerCase().endsWith(".dll");
	}

	/**
	 * Inserta el proveedor BouncyCastle si a&uacute;n no lo est&aacute;.
	 */
	public static void insertarProveedorBouncy() {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * Devuelve el valor de la propiedad de configuraci&oacute;n, o null si no est&aacute;.
	 */
	public static synchronized String obtenerValorPropiedad(String pStrPropiedad) throws ExcepcionUtilidades {
		if (aObjPropiedades == null) {
			Properties lObjProps = new Properties();
			String lStrRuta = System.getProperty("gva.ideas.config");
			try {
				InputStream lObjIn = lStrRuta != null ? new FileInputStream(lStrRuta)
						: Utilidades.class.getResourceAsStream("ideas.properties");
				if (lObjIn == null) {
					throw new IOException("ideas.properties no encontrado");
				}
				try {
					lObjProps.load(lObjIn);
				} finally {
					lObjIn.close();
				}
			} catch (IOException e) {
				throw excepcion(1, "No se ha podido leer la configuraci\u00f3n de IDEAS.", e);
			}
			aObjPropiedades = lObjProps;
		}
		String lStrValor = aObjPropiedades.getProperty(pStrPropiedad);
		return lStrValor != null ? lStrValor.trim() : null;
	}

	public static DERObject toDER(byte[] pBytDatos) throws ExcepcionUtilidades {
		try {
			return new ASN1InputStream(pBytDatos).readObject();
		} catch (Exception e) {
			throw excepcion(2, "Los datos no est\u00e1n codificados en DER.", e);
		}
	}

	public static byte[] fromDER(DEREncodable pObjDER) throws ExcepcionUtilidades {
		try {
			ByteArrayOutputStream lObjOut = new ByteArrayOutputStream();
			new DEROutputStream(lObjOut).writeObject(pObjDER);
			return lObjOut.toByteArray();
		} catch (IOException e) {
			throw excepcion(2, "No se ha podido codificar en DER.", e);
		}
	}

	/**
	 * Devuelve el valor del elemento (p.e. "CN") del DN, o "" si no lo contiene.
	 */
	public static String ExtraerItemDN(String pStrItem, String pStrDN) {
		String[] lStrPartes = SplitToArray(pStrDN, ",");
		for (int i = 0; i < lStrPartes.length; i++) {
			String lStrParte = lStrPartes[i].trim();
			int lIntIgual = lStrParte.indexOf('=');
			if (lIntIgual > 0 && lStrParte.substring(0, lIntIgual).trim().equalsIgnoreCase(pStrItem)) {
				return lStrParte.substring(lIntIgual + 1).trim();
			}
		}
		return "";
	}

	/**
	 * Divide la cadena por el separador (literal), manteniendo las partes vac&iacute;as.
	 */
	public static String[] SplitToArray(String pStrCadena, String pStrSeparador) {
		List lObjPartes = new ArrayList();
		int lIntInicio = 0;
		int lIntPos;
		while ((lIntPos = pStrCadena.indexOf(pStrSeparador, lIntInicio)) != -1) {
			lObjPartes.add(pStrCadena.substring(lIntInicio, lIntPos));
			lIntInicio = lIntPos + pStrSeparador.length();
		}
		lObjPartes.add(pStrCadena.substring(lIntInicio));
		return (String[]) lObjPartes.toArray(new String[0]);
	}

	/**
	 * Invierte el orden de los elementos del DN ("C=ES, O=X, CN=Y" da "CN=Y, O=X, C=ES").
	 */
	public static String invertirDN(String pStrDN) {
		String[] lStrPartes = SplitToArray(pStrDN, ",");
		StringBuffer lStrRes = new StringBuffer();
		for (int i = lStrPartes.length - 1; i >= 0; i--) {
			lStrRes.append(lStrPartes[i].trim());
			if (i > 0) {
				lStrRes.append(", ");
			}
		}
		return lStrRes.toString();
	}

	/**
	 * Lee un fichero; si est&aacute; en PEM devuelve su contenido DER.
	 */
	public static byte[] cargarInformacion(String pStrRuta) throws ExcepcionUtilidades {
		try {
			byte[] lBytDatos = new byte[(int) new File(pStrRuta).length()];
			FileInputStream lObjIn = new FileInputStream(pStrRuta);
			try {
				int lIntLeidos = 0;
				while (lIntLeidos < lBytDatos.length) {
					lIntLeidos += lObjIn.read(lBytDatos, lIntLeidos, lBytDatos.length - lIntLeidos);
				}
			} finally {
				lObjIn.close();
			}
			String lStrTexto = new String(lBytDatos, "ISO-8859-1");
			int lIntInicio = lStrTexto.indexOf("-----BEGIN");
			if (lIntInicio != -1) {
				lIntInicio = lStrTexto.indexOf('\n', lIntInicio) + 1;
				int lIntFin = lStrTexto.indexOf("-----END", lIntInicio);
				return Base64.decode(lStrTexto.substring(lIntInicio, lIntFin).replaceAll("\\s", ""));
			}
			return lBytDatos;
		} catch (IOException e) {
			throw excepcion(3, "No se ha podido leer el fichero.", e);
		}
	}

	public static void guardarInformacion(String pStrRuta, byte[] pBytDatos) throws ExcepcionUtilidades {
		try {
			FileOutputStream lObjOut = new FileOutputStream(pStrRuta);
			try {
				lObjOut.write(pBytDatos);
			} finally {
				lObjOut.close();
			}
		} catch (IOException e) {
			throw excepcion(4, "No se ha podido guardar el fichero.", e);
		}
	}

	private static ExcepcionUtilidades excepcion(int pIntCodigo, String pStrDescripcion, Exception e) {
		ExcepcionUtilidades lObjExcepcion = new ExcepcionUtilidades();
		lObjExcepcion.setCodigoError(pIntCodigo);
		lObjExcepcion.setDescripcionError(pStrDescripcion);
		lObjExcepcion.setDescripcionErrorNativo(e.toString());
		return lObjExcepcion;
	}
}
