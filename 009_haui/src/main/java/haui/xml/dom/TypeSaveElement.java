package haui.xml.dom;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.w3c.dom.Attr;

/**
 * Base class for XML elements. This class implements attribute handling in
 * conforming to the W3C DOM specification.
 */
public abstract class TypeSaveElement<E extends TypeSaveElement> extends ElementNode {

	/**
	 * Adapters for internally handled attributes, keyed by full name. They are held weakly, so the
	 * element doesn't keep them alive.
	 */
	private HashMap<String, WeakReference<AttributeNodeAdapter<E>>> internalAttributeNodes;

	/**
	 * Nodes added with setAttributeNode, keyed by getName(). A later node with the same name
	 * replaces the earlier one.
	 */
	private HashMap<String, Attr> genericAttributeNodes;

	/**
	 * Retrieve an {@link AttributeAccessor} for an attribute with the specified
	 * name. If such an attributes isn't handled internally (but may be still
	 * present in the element), <code>null</code> is returned.
	 * 
	 * @param name
	 *            the full name of the attribute (including the prefix, if any).
	 * @return an accessor for the attribute if supported internally, otherwise
	 *         <code>null</code>
	 */
	protected abstract AttributeAccessor<E> getAccessor(String name);

	protected abstract E getAttributeHolder();

	@Override
	public Attr getAttributeNode(String name) {
		// Both maps are created lazily, and null means empty.
		if (genericAttributeNodes == null)
			return null;
		return genericAttributeNodes.get(name);
	}

	@Override
	public Attr setAttributeNode(Attr attr) {
		if (genericAttributeNodes == null)
			genericAttributeNodes = new HashMap<String, Attr>();
		// Returns the node it replaced, or null if there was none.
		return genericAttributeNodes.put(attr.getName(), attr);
	}

	private WeakReference<AttributeNodeAdapter<E>> getInternalAttributeNodeRef(String name) {
		if (internalAttributeNodes == null)
			return null;
		return internalAttributeNodes.get(name);
	}

	/**
	 * Returns the live adapter for name, or null. A cleared reference found on the way is removed.
	 */
	protected final synchronized AttributeNodeAdapter<E> getInternalAttributeNode(String name) {
		WeakReference<AttributeNodeAdapter<E>> ref = getInternalAttributeNodeRef(name);
		if (ref == null)
			return null;
		AttributeNodeAdapter<E> result = ref.get();
		if (result == null) {
			internalAttributeNodes.remove(name);
			return null;
		}
		return result;
	}

	protected final synchronized void setInternalAttributeNode(AttributeNodeAdapter<E> node) {
		if (internalAttributeNodes == null)
			internalAttributeNodes = new HashMap<String, WeakReference<AttributeNodeAdapter<E>>>();
		// Keyed by the adapter's own full name, so lookups must use that same name.
		internalAttributeNodes.put(node.getName(), new WeakReference<AttributeNodeAdapter<E>>(node));
	}

	/**
	 * Called from an adapter's finalizer. The entry goes only if its referent is gone, so a newer
	 * adapter under the same name is kept. An empty map is set back to null. The finalizer runs on
	 * its own thread, so this and the element's lookups hold the element's lock.
	 */
	protected final synchronized void cleanupInternalAttributeNode(String name) {
		WeakReference<AttributeNodeAdapter<E>> ref = getInternalAttributeNodeRef(name);
		if ((ref != null) && (ref.get() == null))
			internalAttributeNodes.remove(name);
		if ((internalAttributeNodes != null) && (internalAttributeNodes.size() == 0))
			internalAttributeNodes = null;
	}

}
