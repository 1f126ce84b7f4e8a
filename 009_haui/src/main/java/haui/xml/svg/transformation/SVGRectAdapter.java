/*
 * Presents a rectangle held as two corner points through the SVG DOM rectangle interface. Width
 * and height are computed as corner differences. The points are stored by reference, so outside
 * changes to them show through.
 */
package haui.xml.svg.transformation;

import java.awt.geom.Point2D;

import org.w3c.dom.DOMException;
import org.w3c.dom.svg.SVGRect;

public class SVGRectAdapter implements SVGRect {

	Point2D topLeft;
	Point2D bottomRight;

	public SVGRectAdapter(Point2D topLeft, Point2D bottomRight) {
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}

	public float getX() {
		return (float)topLeft.getX();
	}

	/**
	 * Moving only the top-left corner keeps the right edge in place, so the width changes: with
	 * corners (0,0) and (10,5), setX(2) gives a width of 8.
	 */
	public void setX(float x) throws DOMException {
		topLeft.setLocation(x, topLeft.getY());
	}

	public float getY() {
		return (float)topLeft.getY();
	}

	public void setY(float y) throws DOMException {
		topLeft.setLocation(topLeft.getX(), y);
	}

	public float getWidth() {
		return (float)(bottomRight.getX()-topLeft.getX());
	}

	public void setWidth(float width) throws DOMException {
		bottomRight.setLocation(topLeft.getX()+width, bottomRight.getY());		
	}

	public float getHeight() {
		return (float)(bottomRight.getY()-topLeft.getY());
	}

	public void setHeight(float height) throws DOMException {
		bottomRight.setLocation(bottomRight.getX(), topLeft.getY()+height);
	}

}
