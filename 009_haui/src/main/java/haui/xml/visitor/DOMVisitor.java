package haui.xml.visitor;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Interface for implementations of the Visitor pattern over a DOM tree structure.
 *
 * @param <R> The type of the result of the visiting process.
 * @param <A> The type of an additional argument that can be passed into each <tt>visit</tt> method.
 */
public interface DOMVisitor<R,A> {
	/**
	 * Visit a node.
	 * @param node
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitNode(Node node, A arg);
	
	/**
	 * Visit an element node.
	 * @param element
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitElement(Element element, A arg);
	
	/**
	 * Visit an attribute node.
	 * @param element
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitAttribute(Attr element, A arg);
	
	/**
	 * Visit a text node.
	 * @param element
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitText(Text element, A arg);
	
	/**
	 * Visit a comment node.
	 * @param element
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitComment(Comment element, A arg);
	
	/**
	 * Visit a processing instruction node.
	 * @param pi
	 * @param arg additional argument
	 * @return the result of the visiting process
	 */
	R visitProcessingInstruction(ProcessingInstruction pi, A arg);

}
