package haui.xml.visitor;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Base class for DOM visitors: every specialized visit falls back to {@link #visitNode(Node, Object)},
 * and {@link #startVisit(Node, Object)} dispatches a node to the visit method of its type.
 *
 * @param <R> The type of the result of the visiting process.
 * @param <A> The type of an additional argument that can be passed into each <tt>visit</tt> method.
 */
public abstract class AbstractDOMVisitor<R,A> implements DOMVisitor<R,A> {

	/**
	 * Dispatches the node by its node type; element nodes go through {@link #startVisitElement(Element, Object)}.
	 */
	public R startVisit(Node node, A arg) {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			return startVisitElement((Element) node, arg);
		case Node.ATTRIBUTE_NODE:
			return visitAttribute((Attr) node, arg);
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
			return visitText((Text) node, arg);
		case Node.COMMENT_NODE:
			return visitComment((Comment) node, arg);
		case Node.PROCESSING_INSTRUCTION_NODE:
			return visitProcessingInstruction((ProcessingInstruction) node, arg);
		default:
			return visitNode(node, arg);
		}
	}

	/**
	 * Visits an element reached through {@link #startVisit(Node, Object)}; visitors of special
	 * element kinds dispatch further here.
	 */
	protected R startVisitElement(Element element, A arg) {
		return visitElement(element, arg);
	}

	/**
	 * Visits every child of the node in document order and merges the results with the combinator.
	 */
	protected R descendChilds(Node parent, A arg, ResultCombinator<R> combinator) {
		R result = null;
		Node child = parent.getFirstChild();
		while (child != null) {
			// taken before the visit, which may remove the child
			Node next = child.getNextSibling();
			result = combinator.combine(result, startVisit(child, arg));
			child = next;
		}
		return result;
	}

	/**
	 * The default implementation does nothing and returns null.
	 */
	public R visitNode(Node node, A arg) {
		return null;
	}

	public R visitElement(Element element, A arg) {
		return visitNode(element, arg);
	}

	public R visitAttribute(Attr attr, A arg) {
		return visitNode(attr, arg);
	}

	public R visitText(Text text, A arg) {
		return visitNode(text, arg);
	}

	public R visitComment(Comment comment, A arg) {
		return visitNode(comment, arg);
	}

	public R visitProcessingInstruction(ProcessingInstruction pi, A arg) {
		return visitNode(pi, arg);
	}

}
