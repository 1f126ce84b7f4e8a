package com.rallemex.g2d;

/**
 * The <code>IDisposable</code> interface specifies a contract for
 * resources that can be disposed. Resources are freed in two steps.
 * First, clients call the <code>dispose()</code> method to free non- 
 * memory resources. Second, clients release references to the 
 * instance so that the garbage collector can free the Java memory
 * associated with the instance.
 * 
 */
public interface IDisposable {
	
	/**
     * Frees non-memory resources of the receiver.  
     * Note: This operation may be redundant if
     * resources are released by some other mechanism
     * (for example, in SWT a native resource can be
     * destroyed by disposing its parent).
	 *
	 * @see #isDisposed
	 */
	public void dispose();
	
	/**
     * Returns true when this resource has already been disposed.
     * Returns false otherwise
	 *
	 */
	public boolean isDisposed ();
	
}
