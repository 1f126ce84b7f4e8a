package es.mityc.firmaJava.configuracion;

/**
 * Stand-in for the XAdES library es.mityc.firmaJava (not served): signature formats.
 */
public enum EnumFormatoFirma {
	XAdES_BES, XAdES_T
}
