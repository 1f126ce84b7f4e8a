/*
 * Splits a userspace transform into a scale-only shape transform and a page transform, so that the
 * scaled bounding box starts at the origin with a non-negative size. The constructor copies the
 * box, computes the outline's bounds in page units and calls init; extendBBox may later grow the
 * box. Every shift applied to shapeTransform is matched by the opposite shift on pageTransform, so
 * their product page·shape never changes. ux and uy only scale getShapeTransform and getViewBox.
 */
package haui.xml.svg.transformation;

import haui.office.dom.OfficeTransform;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.w3c.dom.svg.SVGRect;

public class CoordinateTransformer
{
	private OfficeTransform userspace;
	private Rectangle2D bbox;
	
	private AffineTransform pageTransform;
	private AffineTransform shapeTransform;
	private Rectangle2D size;

	private Rectangle2D pagebox;
	
	private AffineTransform userspaceTransform;

	
	double ux = 1, uy = 1;


	public CoordinateTransformer(AffineTransform userspaceTransform, SVGRect bbox, Shape outline)
	{
		this.userspaceTransform = userspaceTransform;
		userspace = new OfficeTransform(userspaceTransform);
		this.bbox = new Rectangle2D.Double(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight());
		GeneralPath pageOutline = new GeneralPath();
		// The flattening tolerance shrinks as the scale grows, giving 0.01 at scale 10. Bounds are
		// taken after the userspace transform, so pagebox is in page units.
		pageOutline.append(outline.getPathIterator(userspaceTransform, .1/userspace.getAbsMaxScale()), false);
		pagebox = pageOutline.getBounds2D();
		
		init();
	}


	private void init()
	{
		size = new Rectangle2D.Double(bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight());
		shapeTransform = userspace.getScaleTransform();
		pageTransform = userspace.getTransformWithoutScale();
		
		// Sends the scaled bbox origin to 0,0: (bx,by) scales to (sx*bx, sy*by), and this shift
		// then cancels it.
		shapeTransform.preConcatenate(AffineTransform.getTranslateInstance(-userspace.getScaleX()*bbox.getX(), -userspace.getScaleY()*bbox.getY()));
		pageTransform.concatenate(AffineTransform.getTranslateInstance(userspace.getScaleX()*bbox.getX(), userspace.getScaleY()*bbox.getY()));
		
		size = new Rectangle2D.Double(0, 0, userspace.getScaleX()*bbox.getWidth(), userspace.getScaleY()*bbox.getHeight());
		
		// A negative scale gives a negative size. With sx=-2 and width 10, x maps to 0..-20, so
		// width becomes 20 and a shift of 20 moves the range to 0..20.
		if(size.getWidth() < 0)
		{
			size.setRect(0, 0, -size.getWidth(), size.getHeight());
			shapeTransform.preConcatenate(AffineTransform.getTranslateInstance(size.getWidth(), 0));
			pageTransform.concatenate(AffineTransform.getTranslateInstance(-size.getWidth(), 0));
		}
		
		if(size.getHeight() < 0)
		{
			size.setRect(0, 0, size.getWidth(), -size.getHeight());
			shapeTransform.preConcatenate(AffineTransform.getTranslateInstance(0, size.getHeight()));
			pageTransform.concatenate(AffineTransform.getTranslateInstance(0, -size.getHeight()));
		}
	}

	
	public void extendBBox(Rectangle2D extendedBBox)
	{
		// Only two corners are mapped. add grows size to cover them in whatever order a mirrored
		// scale leaves them, and the box is then re-based at 0,0.
		Point2D topLeft = new Point2D.Double(extendedBBox.getMinX(), extendedBBox.getMinY());
		Point2D bottomRight = new Point2D.Double(extendedBBox.getMaxX(), extendedBBox.getMaxY());
		shapeTransform.transform(topLeft, topLeft);
		shapeTransform.transform(bottomRight, bottomRight);
		size.add(topLeft);
		size.add(bottomRight);
		
		double dx = size.getX();
		double dy = size.getY();
		
		size.setRect(0, 0, size.getWidth(), size.getHeight());
		
		shapeTransform.preConcatenate(AffineTransform.getTranslateInstance(-dx, -dy));
		pageTransform.concatenate(AffineTransform.getTranslateInstance(dx, dy));
	}
	

	public void setViewboxUnits(double ux, double uy)
	{
		this.ux = ux;
		this.uy = uy;
	}

	
	public AffineTransform getPageTransform()
	{
		return pageTransform;
	}


	public OfficeTransform getOfficePageTransform()
	{
		OfficeTransform result = new OfficeTransform(pageTransform);
		result.setScale(1.0, 1.0);
		return result;
	}


	public AffineTransform getShapeTransform()
	{
		// View-box units are applied last, after the shape transform.
		AffineTransform result = AffineTransform.getScaleInstance(ux, uy);
		result.concatenate(shapeTransform);
		return result;
	}


	public Rectangle2D getBBox()
	{
		return bbox;
	}


	public Rectangle2D getPageBox()
	{
		return pagebox;
	}


	public Rectangle2D getViewBox()
	{
		// Each side is at least 1, so ux=10 with width 0.05 gives 1.
		double width = Math.max(1, ux*size.getWidth()), height =  Math.max(1, uy*size.getHeight());
		return new Rectangle2D.Double(0, 0, width, height);
	}


	public Rectangle2D getSize()
	{
		double width =  size.getWidth(),
			height =  size.getHeight();
		return new Rectangle2D.Double(size.getX(), size.getY(), width, height);
	}


	public OfficeTransform getUserspace()
	{
		return userspace;
	}
	

	public AffineTransform getUserspaceTransform()
	{
		return userspaceTransform;
	}
}
