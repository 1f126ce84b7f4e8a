/*
 * Builds anchor objects with a preset href, creating each one through an overridable no-argument
 * hook.
 */
package haui.xml.dom.html;

public class DefaultHTMLFactory implements HTMLFactory {


	protected A newA() {
		return(new A());
	}

	@Override public A newA(String href) {
		A result = newA();
		result.setHref(href);
		return(result);
	}


}
