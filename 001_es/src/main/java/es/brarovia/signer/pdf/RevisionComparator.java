package es.brarovia.signer.pdf;

import java.util.Comparator;

/**
 * Ordena los resultados de la verificaci&oacute;n, pares {revision, texto},
 * por n&uacute;mero de revisi&oacute;n.
 */
public class RevisionComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		int r1 = Integer.parseInt(((String[]) o1)[0]);
		int r2 = Integer.parseInt(((String[]) o2)[0]);
		return r1 < r2 ? -1 : (r1 == r2 ? 0 : 1);
	}
}
