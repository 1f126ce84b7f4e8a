package haui.xml.visitor;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Visitor that descends into the children of every visited element. The results of the children
 * are merged by a {@link ResultCombinator}. Attributes are visited only through
 * {@link #descendAttrs(Element, Object)}.
 *
 * @param <R> The type of the result of the visiting process.
 * @param <A> The type of an additional argument that can be passed into each <tt>visit</tt> method.
 */
public class DescendingDOMVisitor<R,A> extends AbstractDOMVisitor<R,A> {

	private final ResultCombinator<R> combinator;

	public DescendingDOMVisitor(ResultCombinator<R> combinator) {
		this.combinator = combinator;
	}

	/**
	 * Visits the children of the document, the document element among them.
	 */
	public R visit(Document document, A arg) {
		return descendChilds(document, arg);
	}

	@Override
	public R visitElement(Element element, A arg) {
		return descendChilds(element, arg);
	}

	/**
	 * Visits every attribute of the element and combines the results.
	 */
	public R descendAttrs(Element element, A arg) {
		R result = null;
		NamedNodeMap attrs = element.getAttributes();
		for (int n = 0; n < attrs.getLength(); n++) {
			result = combinator.combine(result, visitAttribute((Attr) attrs.item(n), arg));
		}
		return result;
	}

	/**
	 * Visits every child of the node in document order and combines the results.
	 */
	public R descendChilds(Node parent, A arg) {
		return descendChilds(parent, arg, combinator);
	}

}
