package es.mityc.firmaJava.configuracion;

import java.util.Properties;

/**
 * Stand-in for the XAdES library es.mityc.firmaJava (not served): the signing settings,
 * named values plus the signature format.
 */
public class Configuracion {

	private final Properties valores = new Properties();

	private EnumFormatoFirma formatoXades = EnumFormatoFirma.XAdES_BES;

	public void setValor(String clave, String valor) {
		valores.setProperty(clave, valor);
	}

	public String getValor(String clave) {
		return valores.getProperty(clave);
	}

	public void setFormatoXades(EnumFormatoFirma formato) {
		this.formatoXades = formato;
	}

	public EnumFormatoFirma getFormatoXades() {
		return formatoXades;
	}
}
