/*
 * Implements the Java2D Graphics2D drawing API over a native drawing context that G2D creates for
 * a NativeImage. Java-side fields keep the transform, the clip (held in device space), the paint,
 * the stroke, the font and a bit mask of hints; setters change the field and push the new value to
 * the native handle, and getters read only the fields. Outlines are drawn natively when the stroke
 * is a BasicStroke; other strokes are turned into filled outlines with createStrokedShape. Shapes
 * are converted into the reusable `path` field just before each native call, so that buffer's
 * content lasts only until the next conversion. Methods that reach the native side call
 * checkHandle, which raises an SWT error once dispose has set the handle to zero.
 */
package com.rallemex.g2d;

import com.rallemex.g2d.internal.G2D;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.lang.ref.WeakReference;
import java.text.AttributedCharacterIterator;
import java.util.Collections;
import java.util.Map;

import org.eclipse.swt.SWT;

public class GraphicsG2D extends Graphics2D implements Cloneable, IDisposable {

	protected static final Stroke defaultStroke = new BasicStroke();
	/**
	 * Plain 12-point font with no family name; every new instance starts with it, and only
	 * drawString reads the current font.
	 */
	protected static final java.awt.Font defaultFont = new java.awt.Font(null, java.awt.Font.PLAIN, 12);

	/**
	 * Native context id; zero means no context, either after dispose or on a copy made by clone
	 * before create gives it a context of its own.
	 */
	private int handle;
	/**
	 * Weak, so this graphics does not keep its target image alive; getBuffer returns null once the
	 * image has been collected.
	 */
	private WeakReference image;

	private Font font;
	/**
	 * Same object as fg whenever the last paint set was a Color; setColor and setPaint skip work
	 * when given this very instance.
	 */
	private Paint paint;

	private Color bg, fg;

	/**
	 * Reusable path buffer filled by convert(Shape, Path); clone copies only the reference, so a
	 * copy shares this object with its source.
	 */
	private Path path;
	/**
	 * Kept in device space: each clip call maps its shape through the transform current at that
	 * moment, and getClip maps it back.
	 */
	private Shape clip;
	private Composite composite;
	private AffineTransform transform;

	private Stroke stroke;
	/**
	 * Cached result of stroke instanceof BasicStroke; it picks between native stroking and filling
	 * the stroked outline.
	 */
	private boolean isBasicStroke;

	/**
	 * Scratch array for the native side, reused both for the six transform values and for the four
	 * rectangle clip bounds; each user refills it just before its call.
	 */
	private double[] matrix = new double[6];

	/**
	 * Bit 0 is antialiasing, bit 1 text antialiasing, mask 1536 (bits 9 and 10) stroke control,
	 * mask 63488 (bits 11 to 15) interpolation; an IntKey id is used directly as its own mask.
	 */
	private int hints;
	/**
	 * Holds hints that setRenderingHint cannot map onto the mask; these never reach the native
	 * side.
	 */
	private RenderingHints uHints;

	/**
	 * Writes the six values in AffineTransform.getMatrix order (m00, m10, m01, m11, m02, m12); a
	 * translate by (5, 7) gives {1, 0, 0, 1, 5, 7}, and a null transform gives the identity. A
	 * missing array or one of the wrong length is replaced by a new one, so callers must use the
	 * returned array.
	 */
	protected static double[] convert(AffineTransform transform, double[] matrix) {
		if (matrix == null || matrix.length != 6) {
			matrix = new double[6];
		}
		if (null == transform) {
			matrix[0] = 1;
			matrix[1] = 0;
			matrix[2] = 0;
			matrix[3] = 1;
			matrix[4] = 0;
			matrix[5] = 0;
		} else {
			transform.getMatrix(matrix);
		}
		return matrix;
	}

	/**
	 * Copies the shape's untransformed outline and winding rule into the given path after
	 * resetting it; a null path makes a new Path, and a null shape yields null.
	 */
	protected static Path convert(Shape shape, Path path) {
		if (null == shape) {
			return null;
		}
		if (null != path) {
			path.reset();
			PathIterator pi = shape.getPathIterator(null);
			path.setWindingRule(pi.getWindingRule());
			path.append(pi, false);
			return path;
		} else {
			return new Path(shape);
		}
	}

	/**
	 * Builds a two-stop linear Gradient from the two points and colors; a cyclic paint maps to
	 * REFLECT, any other to NO_CYCLE.
	 */
	protected static Gradient convert(GradientPaint gradient) {
		if (gradient == null) {
			return null;
		}
		Point2D point1 = gradient.getPoint1();
		Point2D point2 = gradient.getPoint2();
		// Stop positions use a 0 to 255 scale, so the stops are the gradient's two ends.
		int[] ratios = {0, 255};
		Color[] colors = {gradient.getColor1(), gradient.getColor2()};
		return new Gradient(point1.getX(), point1.getY(), point2.getX(), point2.getY(), ratios, colors, Gradient.LINEAR, gradient.isCyclic() ? Gradient.REFLECT : Gradient.NO_CYCLE, null);
	}

	/**
	 * Returns seven ints: a constant 1, width, height, bits per pixel, bytes per row,
	 * premultiplied flag (1 or 0) and image type.
	 */
	protected static int[] getImageInfo(BufferedImage image, DataBuffer buf) {
		int[] infos = new int[7];
		infos[0] = 1;
		infos[1] = image.getWidth();
		infos[2] = image.getHeight();
		infos[3] = image.getColorModel().getPixelSize();
		// Bytes per row is element count divided by height, times element bits, divided by 8,
		// evaluated left to right; a 10x4 TYPE_INT_ARGB image has 40 ints, so 40 / 4 * 32 / 8 =
		// 40.
		infos[4] = buf.getSize() / infos[2] * DataBuffer.getDataTypeSize(buf.getDataType()) / 8;
		infos[5] = image.isAlphaPremultiplied() ? 1 : 0;
		infos[6] = image.getType();
		return infos;
	}

	/**
	 * A zero handle from G2D raises ERROR_NO_HANDLES. White background, black paint, default font
	 * and stroke, SrcOver and an identity transform are only recorded here; the final setClip call
	 * sends the full-image clip to the native context.
	 */
	protected GraphicsG2D(NativeImage img) {
		handle = G2D.createGraphics(img.handle);
		if (handle == 0) {
			SWT.error(SWT.ERROR_NO_HANDLES);
		}

		image = new WeakReference(img);

		bg = Color.white;
		fg = Color.black;
		paint = fg;

		font = defaultFont;

		isBasicStroke = true;
		stroke = defaultStroke;
		path = new Path();

		composite = G2DComposite.SrcOver;

		transform = new AffineTransform();

		setClip(0, 0, img.getWidth(), img.getHeight());
	}

	/**
	 * A null shape resets the clip to the whole image through setClip; any other shape is mapped
	 * to device space and intersected with the current clip.
	 */
	@Override
	public void clip(Shape s) {
		if (s == null) {
			setClip(s);
		} else {
			clip = G2DUtils.intersects(clip, G2DUtils.transform(transform, s));
			invalidateClip();
		}
	}

	@Override
	public Shape getClip() {
		// The stored clip is in device space, so it is mapped back through the current transform
		// before being returned.
		return G2DUtils.untransform(transform, clip);
	}

	@Override
	public Rectangle getClipBounds() {
		Shape shape = getClip();
		return shape == null ? null : shape.getBounds();
	}

	@Override
	public Rectangle getClipBounds(Rectangle r) {
		Rectangle bounds = null;
		if (clip != null) {
			bounds = getClipBounds();
			if (bounds != null) {
				r.x = bounds.x;
				r.y = bounds.y;
				r.width = bounds.width;
				r.height = bounds.height;
			}
			return r;
		}
		return bounds;
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		setClip(new Rectangle(x, y, width, height));
	}

	@Override
	public void setClip(Shape s) {
		if (s == null) {
			NativeImage img = getBuffer();
			if (img == null) {
				SWT.error(SWT.ERROR_INVALID_IMAGE);
			}
			clip = G2DUtils.transform(transform, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
		} else {
			clip = G2DUtils.transform(transform, s);
		}
		invalidateClip();
	}

	@Override
	public void dispose() {
		if (handle == 0) {
			return;
		}
		G2D.deleteGraphics(handle);
		handle = 0;
	}

	@Override
	public boolean isDisposed() {
		return handle == 0;
	}

	@Override
	public void addRenderingHints(Map hints) {
		for (Object key: hints.keySet()) {
			if (key instanceof RenderingHints.Key) {
				setRenderingHint((RenderingHints.Key) key, hints.get(key));
			}
		}
	}

	@Override
	public void draw(Shape s) {
		if(isBasicStroke) {
			doDraw(convert(s, path), 0);
		} else {
			fill(stroke.createStrokedShape(s));
		}
	}

	@Override
	public void drawGlyphVector(GlyphVector g, float x, float y) {
		// Fills the glyph outline with flag 32 added to the fill flag, giving 33.
		doFill(convert(g.getOutline(x, y), path), 32);
	}

	/**
	 * Draws nothing for a null image, a null filter result or a zero-sized image; the image is
	 * placed by a pure translation to (x, y).
	 */
	@Override
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		if (img == null) {
			return;
		}
		if (op != null) {
			img = op.filter(img, null);
			if (img == null) {
				return;
			}
		}
		if (img.getWidth() == 0 || img.getHeight() == 0) {
			return;
		}
		drawImage(img, new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, x, y), bg, null);
	}

	@Override
	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
		if (img == null) {
			return true;
		}

		int w = img.getWidth(obs);
		if (w == -1) {
			return false;
		}

		if (w == 0) {
			return true;
		}

		int h = img.getHeight(obs);
		if (h == -1) {
			return false;
		}

		if (h == 0) {
			return true;
		}

		return drawImage(img, xform, null, obs);
	}

	@Override
	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		if (img == null) {
			return;
		}

		AffineTransform t = new AffineTransform(transform);
		t.concatenate(xform);
		RenderContext context = new RenderContext(t);
		try {
			AffineTransform temp = transform.createInverse();
			drawRenderedImage(img.createRendering(context), temp);
		} catch (NoninvertibleTransformException e) {
			context = new RenderContext(transform);
			drawRenderedImage(img.createRendering(context), new AffineTransform());
		}
	}

	@Override
	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		if (img instanceof BufferedImage) {
			drawImage((BufferedImage) img, xform, null, null);
		} else if (img instanceof NativeImage) {
			drawImage((NativeImage) img, xform, null, null);
		} else {
			todo("@todo");
		}
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		if (iterator == null) {
			return;
		}
		// TextLayout.draw renders by calling this object's Graphics2D methods, so text is drawn
		// with the current paint, transform and clip.
		TextLayout tlayout = new TextLayout(iterator, getFontRenderContext());
		tlayout.draw(this, x, y);
	}

	@Override
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		drawString(iterator, (float) x, (float) y);
	}

	@Override
	public void drawString(String s, float x, float y) {
		if (s == null) {
			return;
		}
		// Uses the font set on this graphics, not one carried by the string.
		TextLayout tlayout = new TextLayout(s, font, getFontRenderContext());
		tlayout.draw(this, x, y);
	}

	@Override
	public void drawString(String s, int x, int y) {
		drawString(s, (float) x, (float) y);
	}

	@Override
	public void fill(Shape s) {
		doFill(convert(s, path), 0);
	}

	@Override
	public Color getBackground() {
		return bg;
	}

	@Override
	public Composite getComposite() {
		return composite;
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		todo("@todo");
		return null;
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		// Built from the current transform with antialiasing and fractional metrics both on,
		// whatever the hints say.
		return new FontRenderContext(transform, true, true);
	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public Object getRenderingHint(RenderingHints.Key hintKey) {
		if (G2DRenderingHints.KEY_G2D == hintKey) {
			return Boolean.TRUE;
		}
		Object val = null;
		if (uHints != null) {
			val = uHints.get(hintKey);
			if (val != null) {
				return val;
			}
		}
		if (RenderingHints.KEY_ANTIALIASING == hintKey) {
			int antialiasing = (hints >> 0) & 0x1;
			return antialiasing == 0 ? RenderingHints.VALUE_ANTIALIAS_OFF : RenderingHints.VALUE_ANTIALIAS_ON;
		}
		if (RenderingHints.KEY_TEXT_ANTIALIASING == hintKey) {
			return (hints & 2) == 0 ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF : RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
		}
		if (RenderingHints.KEY_INTERPOLATION == hintKey) {
			int interpolation = (hints & 63488) >> 11;
			if (interpolation == 2) {
				return RenderingHints.VALUE_INTERPOLATION_BICUBIC;
			}
			return interpolation == 1 ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
		}
		return null;
	}

	@Override
	public RenderingHints getRenderingHints() {
		RenderingHints temp;
		if (uHints != null) {
			temp = (RenderingHints) uHints.clone();
		} else {
			temp = new RenderingHints(Collections.EMPTY_MAP);
		}
		temp.put(G2DRenderingHints.KEY_G2D, Boolean.TRUE);
		int value = (hints >> 0) & 0x1;
		temp.put(RenderingHints.KEY_ANTIALIASING, value == 0 ? RenderingHints.VALUE_ANTIALIAS_OFF : RenderingHints.VALUE_ANTIALIAS_ON);
		return temp;
	}

	@Override
	public Stroke getStroke() {
		return stroke;
	}

	@Override
	public AffineTransform getTransform() {
		return new AffineTransform(transform);
	}

	@Override
	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		if (onStroke) {
			s = stroke.createStrokedShape(s);
		}
		return G2DUtils.transform(transform, s).intersects(rect);
	}

	@Override
	public void rotate(double theta, double x, double y) {
		transform.rotate(theta, x, y);
		invalidateTransform();
	}

	@Override
	public void rotate(double theta) {
		transform.rotate(theta);
		invalidateTransform();
	}

	@Override
	public void scale(double sx, double sy) {
		transform.scale(sx, sy);
		invalidateTransform();
	}

	@Override
	public void setBackground(Color color) {
		bg = color;
	}

	@Override
	public void setComposite(Composite composite) {
		if (composite == null || this.composite == composite) {
			return;
		}

		checkHandle();

		this.composite = composite;
		if (composite instanceof G2DComposite) {
			G2DComposite temp = (G2DComposite) composite;
			G2D.setComposite(handle, temp.rule, temp.alpha);
		} else if (composite instanceof AlphaComposite) {
			AlphaComposite ac = (AlphaComposite) composite;
			G2D.setComposite(handle, ac.getRule(), ac.getAlpha());
		} else {
			todo("@todo");
		}
	}

	@Override
	public void setPaint(Paint paint) {
		if (paint == null || this.paint == paint) {
			return;
		}

		if (paint instanceof Color) {
			setColor((Color) paint);
			return;
		}

		this.paint = paint;
		if (paint instanceof Gradient) {
			doSetGradient((Gradient) paint);
		} else if (paint instanceof GradientPaint) {
			GradientPaint temp = (GradientPaint) paint;
			doSetGradient(convert(temp));
		} else if (paint instanceof Texture) {
			Texture temp = (Texture) paint;
			setTexture(temp.image, temp.anchor, temp.cx, temp.cy);
		} else if (paint instanceof TexturePaint) {
			TexturePaint temp = (TexturePaint) paint;
			setTexture(temp.getImage(), temp.getAnchorRect(), (byte) 1, (byte) 1);
		} else if (paint instanceof LinePattern) {
			LinePattern temp = (LinePattern) paint;
			setLinePattern(temp.image, temp.sx, temp.sy, temp.offset);
		} else {
			todo("@todo");
		}
	}

	@Override
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		if (G2DRenderingHints.KEY_G2D == hintKey) {
			return;
		}

		if (!hintKey.isCompatibleValue(hintValue)) {
			throw new IllegalArgumentException(hintValue + " is not compatible with " + hintKey);
		}

		int key = -1;
		int val = -1;
		if (hintKey == RenderingHints.KEY_ANTIALIASING) {
			key = 1;
			val = hintValue == RenderingHints.VALUE_ANTIALIAS_ON ? 1 : 0;
		} else if (hintKey == RenderingHints.KEY_TEXT_ANTIALIASING) {
			key = 2;
			val = hintValue == RenderingHints.VALUE_TEXT_ANTIALIAS_ON ? 2 : 0;
		} else if (hintKey == RenderingHints.KEY_STROKE_CONTROL) {
			//	NORMALIZE(3)|PURE(0)
			key = 1536;
			val = hintValue == RenderingHints.VALUE_STROKE_NORMALIZE ? 3 : 0;
		} else if (hintKey == RenderingHints.KEY_INTERPOLATION) {
			//BILINEAR(1)|BICUBIC(2)|NEAREST_NEIGHBOR(0)
			key = 63488;
			if (hintValue == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
				val = 2;
			} else if (hintValue == RenderingHints.VALUE_INTERPOLATION_BILINEAR) {
				val = 1;
			} else {
				val = 0;
			}
		} else if (hintKey instanceof G2DRenderingHints.IntKey) {
			key = ((G2DRenderingHints.IntKey) hintKey).getId();
			if (hintValue instanceof Integer) {
				val = ((Integer) hintValue).intValue();
			}
		} else {
			if (uHints == null) {
				uHints = new RenderingHints(hintKey, hintValue);
			} else {
				uHints.put(hintKey, hintValue);
			}
			return;
		}

		// An IntKey whose value is not an Integer keeps val at -1 and is ignored.
		if (key == -1 || val == -1) {
			return;
		}

		// bits stored in the local hints mask; the native side gets the raw value
		int bits;
		switch (key) {
			// Stroke normalize stores (3 << 9) & 1536 = 1536 in the mask; pure stores 0. Either
			// way the native side gets 3 or 0, not the shifted bits.
			case 1536: {
				if (val == 0) {
					if ((hints & key) == val) {
						return;
					} else {
						bits = 0;
					}
				} else {
					bits = (val << 9) & key;
					if ((hints & bits) == bits) {
						return;
					}
				}
				break;
			}
			// Bicubic stores 2 << 11 = 4096 and bilinear 2048; nearest neighbour stores 0, so that
			// case returns only when the whole field is already clear.
			case 63488: {
				if (val == 0) {
					val = 0x0;
				}
				bits = (val << 11) & key;
				if (bits == 0 ? (hints & key) == 0 : (hints & bits) == bits) {
					return;
				}
				break;
			}
			default: {
				// Here val is taken as bits already in place under the mask; an IntKey with id 4
				// and value 4 sets bit 2, and value 0 clears it.
				if ((hints & key) == val) {
					return;
				}
				bits = val;
				break;
			}
		}

		// Clears the key's mask, then ORs in the new bits, so only one value per key is kept; the
		// call returns earlier when the mask already holds that value, avoiding a native call.
		hints = (hints & (~key)) | bits;
		checkHandle();
		G2D.setHint(handle, key, val);
	}

	@Override
	public void setRenderingHints(Map hints) {
		setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		setRenderingHint(G2DRenderingHints.KEY_CLIP_ANTIALIASING, G2DRenderingHints.VALUE_CLIP_ANTIALIASING_OFF);
		setRenderingHint(G2DRenderingHints.KEY_FIXED_LINE_WIDTH, G2DRenderingHints.VALUE_FIXED_LINE_WIDTH_OFF);
		this.hints = 0;
		uHints = null;
		addRenderingHints(hints);
	}

	@Override
	public void setStroke(Stroke stroke) {
		if (stroke == null || stroke == this.stroke) {
			return;
		}

		this.stroke = stroke;
		isBasicStroke = stroke instanceof BasicStroke;
		if (isBasicStroke) {
			checkHandle();

			BasicStroke temp = (BasicStroke) this.stroke;
			G2D.setStroke(handle, temp.getLineWidth(), temp.getEndCap(), temp.getLineJoin(), temp.getMiterLimit(), temp.getDashArray(), temp.getDashPhase());
		}
	}

	@Override
	public void setTransform(AffineTransform transform) {
		// Copies the values into the existing transform, so a transform returned earlier by
		// getTransform, which is a copy, does not change.
		this.transform.setTransform(transform);
		invalidateTransform();
	}

	@Override
	public void shear(double shx, double shy) {
		transform.shear(shx, shy);
		invalidateTransform();
	}

	@Override
	public void transform(AffineTransform transform) {
		// Concatenation applies the given transform first, in user space, then the existing one.
		this.transform.concatenate(transform);
		invalidateTransform();
	}

	@Override
	public void translate(double tx, double ty) {
		transform.translate(tx, ty);
		invalidateTransform();
	}

	@Override
	public void translate(int x, int y) {
		transform.translate((double) x, (double) y);
		invalidateTransform();
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		Composite temp = composite;
		Paint p = paint;
		Color c = fg;
		setComposite(G2DComposite.Src);
		setColor(getBackground());
		fillRect(x, y, width, height);
		setPaint(p);
		fg = c;
		setComposite(temp);
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		clip(new Rectangle(x, y, width, height));
	}

	@Override
	public void copyArea(int x, int y, int width, int height, int dex, int dey) {
		todo("@todo");
	}

	@Override
	public Graphics create() {
		checkHandle();
		try {
			GraphicsG2D copy;
			copy = (GraphicsG2D) clone();
			copy.handle = G2D.cloneGraphics(handle);
			if (copy.handle == 0) {
				SWT.error(SWT.ERROR_NO_HANDLES);
			}
			return copy;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		checkHandle();
		if (isBasicStroke) {
			G2D.drawArc(handle, x, y, width, height, startAngle, arcAngle);
		} else {
			draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
		}
	}

	@Override
	public boolean drawImage(Image img, int x, int y, Color bgColor, ImageObserver observer) {
		if (img == null) {
			return true;
		}

		int w = img.getWidth(observer);
		if (w == -1) {
			return false;
		}
		if (w == 0) {
			return true;
		}

		int h = img.getHeight(observer);
		if (h == -1) {
			return false;
		}
		if (h == 0) {
			return true;
		}

		return drawImage(img, new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, x, y), bgColor, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		return drawImage(img, x, y, null, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgColor, ImageObserver observer) {
		if (img == null || width == 0 || height == 0) {
			return true;
		}

		int w = img.getWidth(observer);
		if (w == -1) {
			return false;
		}
		if (w == 0) {
			return true;
		}

		int h = img.getHeight(observer);
		if (h == -1) {
			return false;
		}
		if (h == 0) {
			return true;
		}

		return drawImage(img, new AffineTransform((double) width / (double) w, 0, 0, (double) height / (double) h, x, y), bgColor, observer);
	}

	@Override
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		return drawImage(img, x, y, width, height, null, observer);
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgColor, ImageObserver observer) {
		//TODO
		return false;
	}

	@Override
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
	}

	@Override
	public void drawLine(int startX, int startY, int endX, int endY) {
		checkHandle();
		if (isBasicStroke) {
			G2D.drawLine(handle, startX, startY, endX, endY);
		} else {
			path.reset();
			path.moveTo(startX, startY);
			path.lineTo(endX, endY);
			draw(path);
		}
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		checkHandle();
		if (isBasicStroke) {
			G2D.drawOval(handle, x, y, width, height);
		} else {
			draw(new Ellipse2D.Float(x, y, width, height));
		}
	}

	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		checkHandle();
		// Throws when either array holds fewer than nPoints entries; the native side gets both
		// whole arrays and the count.
		if (xPoints.length < nPoints || yPoints.length < nPoints) {
			throw new IllegalArgumentException("Array size is small than the nPoints");
		}
		if (isBasicStroke) {
			G2D.drawPolygon(handle, nPoints, xPoints, yPoints);
		} else {
			if (nPoints > 1) {
				path.reset();
				path.moveTo(xPoints[0], yPoints[0]);
				for (int i = 1; i < nPoints; i++) {
					path.lineTo(xPoints[i], yPoints[i]);
				}
				path.closePath();
				draw(path);
			}
		}
	}

	@Override
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		checkHandle();
		if (xPoints.length < nPoints || yPoints.length < nPoints) {
			throw new IllegalArgumentException("Array size is small than the nPoints");
		}
		if (isBasicStroke) {
			G2D.drawPolyline(handle, nPoints, xPoints, yPoints);
		} else {
			if (nPoints > 1) {
				path.reset();
				path.moveTo(xPoints[0], yPoints[0]);
				for (int i = 1; i < nPoints; i++) {
					path.lineTo(xPoints[i], yPoints[i]);
				}
				draw(path);
			}
		}
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		checkHandle();
		if (isBasicStroke) {
			G2D.drawRect(handle, x, y, width, height);
		} else {
			int x1 = x + width;
			int y1 = y + height;
			path.reset();
			path.moveTo(x, y);
			path.lineTo(x, y1);
			path.lineTo(x1, y1);
			path.lineTo(x1, y);
			path.closePath();
			draw(path);
		}
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		checkHandle();
		if (isBasicStroke) {
			G2D.drawRoundRect(handle, x, y, width, height, arcWidth, arcHeight);
		} else {
			draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
		}
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		checkHandle();
		G2D.fillArc(handle, x, y, width, height, startAngle, arcAngle);
	}

	@Override
	public void fillOval(int x, int y, int width, int height) {
		checkHandle();
		G2D.fillOval(handle, x, y, width, height);
	}

	@Override
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		checkHandle();
		if (xPoints.length < nPoints || yPoints.length < nPoints) {
			throw new IllegalArgumentException("Array size is small than the nPoints");
		}
		G2D.fillPolygon(handle, nPoints, xPoints, yPoints);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		checkHandle();
		G2D.fillRect(handle, x, y, width, height);
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		checkHandle();
		G2D.fillRoundRect(handle, x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public Color getColor() {
		return fg;
	}

	@Override
	public java.awt.Font getFont() {
		return font;
	}

	@Override
	public FontMetrics getFontMetrics(java.awt.Font f) {
		return Toolkit.getDefaultToolkit().getFontMetrics(f);
	}

	@Override
	public void setColor(Color c) {
		if (c == null || paint == c) {
			return;
		}

		fg = c;
		paint = c;
		checkHandle();

		G2D.setPaint(handle, c.getRGB());
	}

	@Override
	public void setFont(java.awt.Font font) {
		if (font == this.font || font == null) {
			return;
		}
		this.font = font;
	}

	@Override
	public void setPaintMode() {
		setComposite(G2DComposite.SrcOver);
	}

	@Override
	public void setXORMode(Color c1) {
		todo("@todo");
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		GraphicsG2D temp = (GraphicsG2D) super.clone();
		temp.handle = 0;
		temp.transform = new AffineTransform(transform);
		if (uHints != null) {
			temp.uHints = (RenderingHints) uHints.clone();
		}
		return temp;
	}

	private NativeImage getBuffer() {
		return image != null ? (NativeImage) image.get() : null;
	}

	/**
	 * Flag 2 marks a stroke, 1 in doFill a fill; extra type bits are ORed in.
	 */
	private void doDraw(Path path, int type) {
		checkHandle();
		G2D.drawPath(handle, path.numTypes, path.pointTypes, path.pointCoords, path.windingRule, 2 | type);
	}

	private void doFill(Path path, int type) {
		checkHandle();
		G2D.drawPath(handle, path.numTypes, path.pointTypes, path.pointCoords, path.windingRule, 1 | type);
	}

	/**
	 * Sends the clip in the cheapest form: count 0 clears it, and a rectangle becomes four numbers
	 * (x, y, maxX, maxY) in matrix with no types, so Rectangle(10, 20, 30, 40) is sent as {10, 20,
	 * 40, 60}. Curved and other shapes are sent as a full path.
	 */
	private void invalidateClip() {
		checkHandle();
		if (clip == null) {
			G2D.setClip(handle, 0, null, null, 0);
		} else if (clip instanceof Rectangle2D) {
			Rectangle2D bounds = (Rectangle2D) clip;
			matrix[0] = bounds.getX();
			matrix[1] = bounds.getY();
			matrix[2] = bounds.getMaxX();
			matrix[3] = bounds.getMaxY();
			G2D.setClip(handle, 4, null, matrix, 1);
		} else if (clip instanceof Ellipse2D || clip instanceof RoundRectangle2D || clip instanceof Arc2D) {
			convert(clip, path);
			G2D.setClip(handle, path.numTypes, path.pointTypes, path.pointCoords, path.windingRule);
		} else if (clip instanceof Line2D) {
			// A line encloses no area, so it becomes an empty rectangle and nothing drawn passes
			// it.
			matrix[0] = 0;
			matrix[1] = 0;
			matrix[2] = 0;
			matrix[3] = 0;
			G2D.setClip(handle, 4, null, matrix, 1);
		} else {
			// A general shape such as a path may still be an axis-aligned rectangle; Area detects
			// that, so the four-number form can be used.
			Area area = new Area(clip);
			if (area.isRectangular()) {
				Rectangle2D temp = area.getBounds2D();
				matrix[0] = temp.getX();
				matrix[1] = temp.getY();
				matrix[2] = temp.getMaxX();
				matrix[3] = temp.getMaxY();
				G2D.setClip(handle, 4, null, matrix, 1);
			} else {
				convert(clip, path);
				G2D.setClip(handle, path.numTypes, path.pointTypes, path.pointCoords, path.windingRule);
			}
		}
	}

	private void invalidateTransform() {
		checkHandle();
		G2D.setTransform(handle, convert(transform, matrix));
	}

	private void doSetGradient(Gradient gradient) {
		checkHandle();
		G2D.setGradient(handle, gradient.type, gradient.method, gradient.coords, gradient.ratios, gradient.argbs, gradient.tx);
	}

	private void setLinePattern(Image pattern, double sx, double sy, double offset) {
		// Null images and non-positive sizes throw IllegalArgumentException via error. A
		// NativeImage is passed by handle; any other image is first drawn into a temporary
		// NativeImage with antialiasing on, which is disposed after the native call.
		if (pattern == null) {
			error("image is null");
			return;
		}

		int w = pattern.getWidth(null);
		int h = pattern.getHeight(null);
		if (w <= 0 || h <= 0) {
			error("unvalid image size:" + w + " - " + h);
			return;
		}

		checkHandle();
		NativeImage img = null;
		boolean dispose = false;
		if (pattern instanceof NativeImage) {
			dispose = false;
			img = (NativeImage) pattern;
		} else {
			dispose = true;
			img = new NativeImage(w, h, true);
			Graphics2D g2d = img.createGraphics();
			try {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.drawImage(pattern, null, null);
			} catch (RuntimeException e) {
				g2d.dispose();
				img.dispose();
				throw e;
			} finally {
				g2d.dispose();
			}
		}
		G2D.setLinePattern(handle, img.handle, sx, sy, offset);
		if (dispose) {
			img.dispose();
		}
	}

	private void setTexture(Image texture, Rectangle2D anchor, byte cx, byte cy) {
		// Checks its input and makes the temporary native copy the same way setLinePattern does.
		// The texture's pixels are then mapped onto the anchor rectangle.
		if (texture == null) {
			error("image is null");
			return;
		}

		int w = texture.getWidth(null);
		int h = texture.getHeight(null);
		if (w <= 0 || h <= 0) {
			error("unvalid image size:" + w + " - " + h);
			return;
		}

		checkHandle();
		NativeImage img = null;
		AffineTransform transform = null;
		boolean dispose = false;
		if (texture instanceof NativeImage) {
			dispose = false;
			img = (NativeImage) texture;
			transform = new AffineTransform();
		} else {
			dispose = true;
			img = new NativeImage(w, h, true);
			Graphics2D g2d = img.createGraphics();
			try {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.drawImage(texture, null, null);
			} catch (RuntimeException e) {
				g2d.dispose();
				img.dispose();
				throw e;
			} finally {
				g2d.dispose();
			}
			transform = new AffineTransform();
		}
		// Translate, then scale by anchor size over image size; an 8x8 image with anchor (2, 3,
		// 16, 16) gives {2, 0, 0, 2, 2, 3}.
		transform.translate(anchor.getX(), anchor.getY());
		transform.scale(anchor.getWidth() / w, anchor.getHeight() / h);

		// Packs cx into the high byte and cy into the low byte, so the TexturePaint case sends (1
		// << 8) | 1 = 257.
		G2D.setTexture(handle, img.handle, convert(transform, matrix), (short) ((cx << 8) | cy));
		if (dispose) {
			img.dispose();
		}
	}

	private boolean drawImage(Image img, AffineTransform transform, Color bgColor, ImageObserver observer) {
		if (img == null) {
			return true;
		}

		checkHandle();
		BufferedImage temp;
		DataBuffer buf;
		int type;
		int[] infos;
		if (img instanceof SWTImage) {
			SWTImage swtImg = (SWTImage) img;
			G2D.drawSWTImage(handle, swtImg.getImageInfo(), convert(transform, matrix), swtImg.data.data, swtImg.getColors(), swtImg.getAlphas());
			return true;
		} else if (img instanceof BufferedImage) {
			temp = (BufferedImage) img;
			type = temp.getType();
			switch (type) {
				case BufferedImage.TYPE_INT_RGB:
				case BufferedImage.TYPE_INT_ARGB:
				case BufferedImage.TYPE_INT_ARGB_PRE:
				case BufferedImage.TYPE_4BYTE_ABGR:
				case BufferedImage.TYPE_4BYTE_ABGR_PRE:
				case BufferedImage.TYPE_INT_BGR:
				case BufferedImage.TYPE_3BYTE_BGR:
				case BufferedImage.TYPE_USHORT_555_RGB:
				case BufferedImage.TYPE_USHORT_565_RGB: {
					// A subimage shares its parent's buffer, with longer rows and its first pixel
					// elsewhere, so its own pixels are copied into a buffer of its size first.
					if (temp.getRaster().getParent() != null) {
						WritableRaster raster = temp.getRaster().createCompatibleWritableRaster();
						temp.copyData(raster);
						temp = new BufferedImage(temp.getColorModel(), raster, temp.isAlphaPremultiplied(), null);
					}
					// getData returns the buffer's own array, so apart from the subimage case no
					// pixels are copied on the Java side.
					buf = temp.getRaster().getDataBuffer();
					infos = getImageInfo(temp, buf);
					switch (buf.getDataType()) {
						case DataBuffer.TYPE_BYTE:
							G2D.drawAWTImage(handle, infos, convert(transform, matrix), ((DataBufferByte) buf).getData());
							return true;
						case DataBuffer.TYPE_INT:
							G2D.drawAWTImage(handle, infos, convert(transform, matrix), ((DataBufferInt) buf).getData());
							return true;
						case DataBuffer.TYPE_USHORT:
							G2D.drawAWTImage(handle, infos, convert(transform, matrix), ((DataBufferUShort) buf).getData());
							return true;
						default:
							//never happen unless the API changes
							break;
					}
				}
				default:
					break;
			}
		} else if (img instanceof NativeImage) {
			NativeImage nativeImage = (NativeImage) img;
			G2D.drawImage(handle, nativeImage.handle, convert(transform, matrix));
			return true;
		}

		todo("@todo");
		return false;
	}

	/**
	 * Always throws, so a call to it never returns.
	 */
	private void todo(String msg) {
		if (msg == null) {
			throw new UnsupportedOperationException();
		} else {
			throw new UnsupportedOperationException(msg);
		}
	}

	private void error(String msg) {
		if (msg == null) {
			throw new IllegalArgumentException();
		} else {
			throw new IllegalArgumentException(msg);
		}
	}

	/**
	 * SWT.error throws for ERROR_GRAPHIC_DISPOSED, stopping the caller before the zero handle
	 * reaches G2D.
	 */
	private void checkHandle() {
		if (handle == 0) {
			SWT.error(SWT.ERROR_GRAPHIC_DISPOSED);
		}
	}

}
