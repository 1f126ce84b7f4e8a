package haui.xml.svg.transformation;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.svg.SVGPathSeg;

/**
 * PathExplorer, der eine Liste mit dem neuen Pfad erzeugt.
 * Die PathSegFactory wird benutzt, um neue PathSeg Objekte zu erzeugen.
 */
public class PathRewriter extends PathExplorer{
	/**
	 * Shared with subclasses so they can build replacement segments instead of changing the
	 * visited one.
	 */
	protected final PathSegFactory factory;
	/**
	 * Collects segments in visit order. The list is never cleared, so a second explore call
	 * appends to the earlier result.
	 */
	private List<SVGPathSeg> result = new ArrayList<SVGPathSeg>();
	//===========================================================================
	//CTOR
	public PathRewriter(PathSegFactory factory) {
		this.factory = factory;
	}
	
	//===========================================================================
	//Result
	public List<SVGPathSeg> getResult(){
		// Returns the live internal list, not a copy.
		return result;
	}
	
	//===========================================================================
	//Rewriter
	@Override
	protected void visitPathSeg(SVGPathSeg seg) {
		// The segment object itself is stored, so later changes to it also show in the result.
		result.add(seg);
	}
}
