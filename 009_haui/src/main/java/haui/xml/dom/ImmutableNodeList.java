package haui.xml.dom;

import java.util.Collection;

import org.w3c.dom.NodeList;

/**
 * A {@link NodeList} implementation that doesn't allow to update the list
 * contents.
 */
public class ImmutableNodeList implements NodeList {

	/** The contained nodes. */
	private org.w3c.dom.Node[] array;

	/**
	 * Creates a new node list.
	 * 
	 * @param source
	 *            the nodes to be placed in the list.
	 */
	public ImmutableNodeList(Collection<org.w3c.dom.Node> source) {
		// The collection is copied once, so later changes to source don't show in the list.
		array = source.toArray(new org.w3c.dom.Node[source.size()]);
	}

	@Override
	public org.w3c.dom.Node item(int index) {
		// An index outside 0 to getLength()-1 returns null.
		if (index < 0 || index >= array.length) {
			return null;
		}
		return array[index];
	}

	@Override
	public int getLength() {
		return array.length;
	}

}
