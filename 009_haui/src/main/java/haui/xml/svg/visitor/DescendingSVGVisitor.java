package haui.xml.svg.visitor;

import haui.xml.visitor.ResultCombinator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SVG visitor that descends into the children of every visited element: each visitSVG...
 * method inherited from {@link AbstractSVGVisitor} hands on to {@link #visitElement(Element, Object)},
 * which visits the children, each dispatched by its SVG interface through {@link #visitSupport}.
 *
 * @param <R> return class
 * @param <A> argument class
 */
public class DescendingSVGVisitor<R,A> extends AbstractSVGVisitor<R,A> {

	private final ResultCombinator<R> combinator;

	public DescendingSVGVisitor(ResultCombinator<R> combinator) {
		this.combinator = combinator;
	}

	/**
	 * Visits the children of the document, the SVG root element among them.
	 */
	public R visit(Document document, A arg) {
		return descendChilds(document, arg, combinator);
	}

	@Override
	public R visitElement(Element element, A arg) {
		return descendChilds(element, arg, combinator);
	}

}
