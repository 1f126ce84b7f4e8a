package haui.xml.visitor;

/**
 * Merges the results of visiting the children of a node into one result.
 *
 * @param <R> The type of the result of the visiting process.
 */
public interface ResultCombinator<R> {

	/** For visitors whose results are all null (Java type <tt>Void</tt>). */
	public static final ResultCombinator<Void> VOID_COMBINATOR = new ResultCombinator<Void>() {
		public Void combine(Void result, Void next) {
			return null;
		}
	};

	/**
	 * @param result the result combined so far, null before the first child
	 * @param next the result of the next child
	 * @return the combined result
	 */
	R combine(R result, R next);

}
