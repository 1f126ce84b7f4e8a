/*
 * Static geometry helpers that copy shapes, map them through an AffineTransform or its inverse,
 * and intersect two shapes. intersects first turns rectangular six-segment Paths into Rectangle2D
 * bounds. It then takes the cheapest route available: rectangle with rectangle, returning the
 * inner shape when a rectangle already contains it, or else a full Area intersection. Rectangular
 * Area results are turned back into bounds. The error helpers give other classes a one-call way to
 * throw UnsupportedOperationException.
 */
package com.rallemex.g2d;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public final class G2DUtils {

	static void error() {
		throw new UnsupportedOperationException();
	}
	
	static void error(String message) {
		throw new UnsupportedOperationException(message);
	}
	
	/**
	 * RectangularShape has a public clone; any other shape is wrapped in a new Path built from it.
	 */
	public static Shape clone (Shape shape) {
		if (shape instanceof RectangularShape) 
			return (Shape)((RectangularShape)shape).clone();
		return new Path(shape);
	}
	
	
	public static Shape transform(AffineTransform transform, Shape shape) {
		if (shape == null) return null;
		// Even when there is nothing to apply, the result is a separate object from the input,
		// produced by clone.
		if (transform == null || transform.isIdentity()) return clone(shape);
		if (shape instanceof Rectangle2D) {
		}
		if (shape instanceof Path)
			return ((Path)shape).createTransformedShape(transform);
		return transform.createTransformedShape(shape);
	}
	
	public static Shape untransform(AffineTransform transform, Shape shape) {
		if (shape == null) return null;
		if (transform == null || transform.isIdentity()) return clone(shape);
		try {
			return transform(transform.createInverse(), shape);
		} catch (NoninvertibleTransformException nte) {
			// A singular transform, such as a scale of 0 on either axis, has no inverse, so the
			// caller gets null instead of an exception.
			return null;
		}
	}
	
	public static Shape intersects (Shape s1, Shape s2) {
		// Normalizing first lets a rectangle stored as a Path take the rectangle shortcuts below.
		s1 = normalize(s1); s2 = normalize (s2);
		if(s1 instanceof Rectangle2D) return intersect ((Rectangle2D) s1, s2);
		if(s2 instanceof Rectangle2D) return intersect ((Rectangle2D) s2, s1);
		return intersectAreas (s1, s2);
	}
	
	// Reduces a path of six segments to its bounds when it is a rectangle.
	protected static Shape normalize (Shape s) {
		if(s instanceof Path) {
			Path p = (Path) s;
			// Area.isRectangular filters out six-segment paths that are not axis-aligned
			// rectangles, such as a rotated square.
			if (p.numTypes == 6) {
				Area a = new Area(p);
				if (a.isRectangular()) return a.getBounds2D();
			}
		} else if (s instanceof GeneralPath) {
			
		}		
		return s;
	}
	
	protected static Shape intersect (Rectangle2D r, Shape s2) {
		if (s2 instanceof Rectangle2D)
			return r.createIntersection((Rectangle2D) s2);
		
		// When r contains all of s2's bounds the intersection is s2 itself, so the Area work is
		// skipped and the caller gets its own shape object back.
		if (r.contains(s2.getBounds2D()))
			return s2;
		
		return intersectAreas (r, s2);
	}
	
	protected static Shape intersectAreas (Shape s1, Shape s2) {
		Area area = null; 
		// An Area argument is used directly, and intersect modifies it in place, so an Area passed
		// as s1 ends up holding the intersection.
		if (s1 instanceof Area) {
			area = (Area) s1;
		} else {
			area = new Area (s1);
		}
		if (s2 instanceof Area) {
			area.intersect ((Area)s2);
		} else {
			Area a2 = new Area (s2);
			area.intersect (a2);
		}
		// Rectangular results come back as Rectangle2D so later calls can use the rectangle
		// shortcuts.
		if (area.isRectangular())
			return area.getBounds2D();
		return area;
	}
}
