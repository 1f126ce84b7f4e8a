package es.brarovia.signer.util;

import java.io.File;

public class PathChecksum {


	public static String generate (String path) {
		// Suma de los bytes (sin signo) de la ruta multiplicada por el tamaño del fichero
		byte [] abRutaPDF = path.getBytes();
		long x = 0;
		for (int i = 0; i < abRutaPDF.length; i++) {
			if (abRutaPDF[i] < 0) {
				x = x + 256 + abRutaPDF[i];
			} else {
				x = x + abRutaPDF[i];
			}
		}
		File file = new File(path);
		x = x * file.length();
		return Long.toHexString(x).toUpperCase();
	}	

	public static void main (String[] args) {
		System.out.print(generate(args[0]));
	}
	
	public static boolean validate (String path, String checksum) {
		return generate(path).equals(checksum);
	}
}
