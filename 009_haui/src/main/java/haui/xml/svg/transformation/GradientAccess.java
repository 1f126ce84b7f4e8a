package haui.xml.svg.transformation;

import java.util.HashSet;
import java.util.Set;

import org.apache.batik.bridge.BridgeContext;
import org.w3c.dom.svg.SVGGradientElement;

public class GradientAccess<T extends SVGGradientElement>
{
	BridgeContext bridgeContext;
	T gradientElement;


	public GradientAccess(BridgeContext bridgeContext, T elem)
	{
		this.bridgeContext = bridgeContext;
		this.gradientElement = elem;
	}


	protected T getDefiningElement(String attributeName)
	{
		// If no element in the href chain carries the attribute, this falls back to the gradient
		// itself.
		T definingElement = getDefiningElement(gradientElement, attributeName);

		if(definingElement == null)
			definingElement = gradientElement;

		return definingElement;
	}


	// follows the xlink:href chain until an element carrying the attribute is found
	private T getDefiningElement(T elem, String attributeName)
	{
		return getDefiningElement(elem, attributeName, new HashSet<T>());
	}


	private T getDefiningElement(T elem, String attributeName, Set<T> visited)
	{
		if(!visited.add(elem))
			return null;

		if(elem.hasAttribute(attributeName))
			return elem;

		if(!elem.hasAttributeNS("http://www.w3.org/1999/xlink", "href"))
			return null;

		// Each step resolves href through the bridge context, and the chain ends at the first
		// element with the attribute or one without href. A cycle of hrefs ends when an element
		// is reached a second time.
		return getDefiningElement((T)bridgeContext.getReferencedElement(elem, elem.getHref().getBaseVal()), attributeName, visited);
	}
}
