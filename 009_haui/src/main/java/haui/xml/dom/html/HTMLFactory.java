/*
 * Declares creation of an anchor object from its href target.
 */
package haui.xml.dom.html;

public interface HTMLFactory {

	public A newA(String href);

}
