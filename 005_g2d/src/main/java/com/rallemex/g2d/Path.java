/*
 * Stores a path as growable flat arrays and serves it back through the standard Shape and
 * PathIterator interfaces. Segments enter through add, which moveTo, lineTo, closePath and append
 * call; each stores one type code and as many coordinates as its type needs, growing both arrays
 * on demand. Iterators walk the same arrays with a segment index and a coordinate offset,
 * optionally transforming points on the way out, and the bounds and hit tests are built on those
 * iterators.
 */
package com.rallemex.g2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A path kept as flat arrays so it can be handed to the native side as it is: pointTypes holds
 * one PathIterator segment code per segment, pointCoords the segment's points (2 values for a
 * move or line, 4 for a quad, 6 for a cubic, none for a close).
 */
public final class Path implements Shape {

	/**
	 * Segments used in pointTypes; entries past it are spare capacity.
	 */
	int numTypes;
	byte[] pointTypes;
	double[] pointCoords;
	int windingRule;

	/**
	 * Values used in pointCoords, the sum of count(type) over the stored segments.
	 */
	int numCoords;

	public Path() {
		pointTypes = new byte[16];
		pointCoords = new double[32];
		windingRule = PathIterator.WIND_NON_ZERO;
	}

	public Path(Shape shape) {
		this();
		PathIterator pi = shape.getPathIterator(null);
		setWindingRule(pi.getWindingRule());
		append(pi, false);
	}

	/**
	 * Only the counts drop to zero; the arrays keep their size and the winding rule is unchanged.
	 */
	public void reset() {
		numTypes = numCoords = 0;
	}

	public void setWindingRule(int rule) {
		windingRule = rule;
	}

	/**
	 * With connect, a leading move becomes a line from the current point.
	 */
	public void append(PathIterator pi, boolean connect) {
		// Six values fit the largest segment, a cubic.
		double[] coords = new double[6];
		while (!pi.isDone()) {
			int type = pi.currentSegment(coords);
			// Example: appending a rectangle to a path that ends in a line turns the rectangle's
			// opening move into a line, joining the two; after a close, or on an empty path, the
			// move stays a move.
			if (type == PathIterator.SEG_MOVETO && connect && numTypes > 0 && pointTypes[numTypes - 1] != PathIterator.SEG_CLOSE) {
				type = PathIterator.SEG_LINETO;
			}
			// Only the iterator's first segment can be joined.
			connect = false;
			add(type, coords);
			pi.next();
		}
	}

	public void moveTo(double x, double y) {
		add(PathIterator.SEG_MOVETO, new double[] {x, y});
	}

	public void lineTo(double x, double y) {
		add(PathIterator.SEG_LINETO, new double[] {x, y});
	}

	public void closePath() {
		add(PathIterator.SEG_CLOSE, null);
	}

	public Shape createTransformedShape(AffineTransform transform) {
		Path path = new Path();
		path.windingRule = windingRule;
		path.append(getPathIterator(transform), false);
		return path;
	}

	/**
	 * Values per segment: 0 for a close, 4 for a quad, 6 for a cubic, and 2 for anything else,
	 * move and line included.
	 */
	private static int count(int type) {
		return type == PathIterator.SEG_CLOSE ? 0 : type == PathIterator.SEG_QUADTO ? 4 : type == PathIterator.SEG_CUBICTO ? 6 : 2;
	}

	private void add(int type, double[] coords) {
		int n = count(type);
		if (numTypes == pointTypes.length) {
			pointTypes = java.util.Arrays.copyOf(pointTypes, numTypes * 2);
		}
		// Example: with 32 slots all used, adding a cubic needs 38, so the array grows to 76; the
		// types array simply doubles when full.
		if (numCoords + n > pointCoords.length) {
			pointCoords = java.util.Arrays.copyOf(pointCoords, (numCoords + n) * 2);
		}
		pointTypes[numTypes++] = (byte) type;
		// A close carries no values, so its null coords are never read.
		if (n > 0) System.arraycopy(coords, 0, pointCoords, numCoords, n);
		numCoords += n;
	}

	public PathIterator getPathIterator(final AffineTransform at) {
		return new PathIterator() {
			// type is the index of the current segment and coord the offset of its first value in
			// pointCoords.
			int type, coord;
			public int getWindingRule() {
				return windingRule;
			}
			public boolean isDone() {
				return type >= numTypes;
			}
			public void next() {
				coord += count(pointTypes[type++]);
			}
			public int currentSegment(double[] coords) {
				int n = count(pointTypes[type]);
				System.arraycopy(pointCoords, coord, coords, 0, n);
				// Transforms the segment's n/2 points in place in the caller's array.
				if (at != null) at.transform(coords, 0, coords, 0, n / 2);
				return pointTypes[type];
			}
			public int currentSegment(float[] coords) {
				double[] temp = new double[6];
				int result = currentSegment(temp);
				for (int i = 0; i < 6; i++) coords[i] = (float) temp[i];
				return result;
			}
		};
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return new FlatteningPathIterator(getPathIterator(at), flatness);
	}

	/**
	 * Takes the min and max over every stored point, curve control points included, so a curved
	 * path can report a larger box than it covers; an empty path gives an empty box at the origin.
	 */
	public Rectangle2D getBounds2D() {
		if (numCoords == 0) return new Rectangle2D.Double();
		double x1 = pointCoords[0], y1 = pointCoords[1], x2 = x1, y2 = y1;
		for (int i = 2; i < numCoords; i += 2) {
			x1 = Math.min(x1, pointCoords[i]);
			x2 = Math.max(x2, pointCoords[i]);
			y1 = Math.min(y1, pointCoords[i + 1]);
			y2 = Math.max(y2, pointCoords[i + 1]);
		}
		return new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
	}

	public Rectangle getBounds() {
		return getBounds2D().getBounds();
	}

	public boolean contains(double x, double y) {
		return Path2D.contains(getPathIterator(null), x, y);
	}

	public boolean contains(Point2D p) {
		return contains(p.getX(), p.getY());
	}

	public boolean contains(double x, double y, double w, double h) {
		return Path2D.contains(getPathIterator(null), x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public boolean intersects(double x, double y, double w, double h) {
		return Path2D.intersects(getPathIterator(null), x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}
}
