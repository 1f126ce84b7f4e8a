package haui.xml.svg.visitor;

import haui.xml.visitor.ResultCombinator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Attr;

/**
 * SVG visitor that descends into the children of every visited element: each visitSVG...
 * method inherited from {@link AbstractSVGVisitor} hands on to {@link #visitElement(Element, Object)},
 * which visits the children, each dispatched by its SVG interface through {@link #visitSupport}.
 *
 * @param <R> return class
 * @param <A> argument class
 */
public class DescendingSVGVisitor<R,A> extends AbstractSVGVisitor<R,A> {

	protected final SVGVisitSupport visitSupport = new SVGVisitSupport();

	private final ResultCombinator<R> combinator;

	public DescendingSVGVisitor(ResultCombinator<R> combinator) {
		this.combinator = combinator;
	}

	/**
	 * Visits the children of the document, the SVG root element among them.
	 */
	public R visit(Document document, A arg) {
		return descendChilds(document, arg);
	}

	@Override
	public R visitElement(Element element, A arg) {
		return descendChilds(element, arg);
	}

	public R descendAttrs(Element element, A arg) {
		R result = null;
		NamedNodeMap attrs = element.getAttributes();
		for (int n = 0; n < attrs.getLength(); n++) {
			result = combinator.combine(result, visitAttribute((Attr) attrs.item(n), arg));
		}
		return result;
	}

	public R descendChilds(Node parent, A arg) {
		R result = null;
		Node child = parent.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			result = combinator.combine(result, startVisit(child, arg));
			child = next;
		}
		return result;
	}

}
