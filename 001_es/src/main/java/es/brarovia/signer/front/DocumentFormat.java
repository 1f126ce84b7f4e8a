/*
 * Integer codes for document kinds, used by the factory's switch; any int not listed here, such as
 * 0, is rejected there.
 */
package es.brarovia.signer.front;

/**
 * Formato del documento a firmar.
 */
public class DocumentFormat {

	public static final int PDF = 1;
	public static final int TEXT = 2;
	public static final int WORD = 3;
	public static final int OOXML = 4;
	public static final int ODF = 5;
	public static final int XML = 6;
	public static final int MIME = 7;
	public static final int OTHER = -1;

}
