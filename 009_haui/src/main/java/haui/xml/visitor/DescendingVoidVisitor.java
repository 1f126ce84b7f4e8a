package haui.xml.visitor;

import org.w3c.dom.Node;

/**
 * Base class for visitors with a void (null) visitor result (Java type <tt>Void</tt>)
 *
 * @param <A> the type of the additional argument to be passed into each <tt>visit</tt> method.
 */
public class DescendingVoidVisitor<A> extends DescendingDOMVisitor<Void,A> {

	/**
	 * Results are combined with ResultCombinator.VOID_COMBINATOR, since every visit returns null
	 * and there is nothing to merge.
	 */
	public DescendingVoidVisitor() {
		super(ResultCombinator.VOID_COMBINATOR);
	}
	
	/**
	 * The default implementation does nothing.
	 */
	@Override
	public Void visitNode(Node node, A arg) {
		return null;
	}
	
	
}
