package haui.xml.svg.transformation;

import haui.math.Mat2D;
import haui.math.MathUtil;
import haui.math.Vec2D;
import haui.office.dom.OfficeTypes;
import haui.office.dom.OfficeUtilities;
import haui.xml.svg.visitor.AbstractSVGVisitor;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.parser.AWTTransformProducer;
import org.apache.batik.parser.UnitProcessor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGGradientElement;
import org.w3c.dom.svg.SVGLength;
import org.w3c.dom.svg.SVGLinearGradientElement;
import org.w3c.dom.svg.SVGRadialGradientElement;
import org.w3c.dom.svg.SVGUnitTypes;

/**
 * Converts an SVG Gradient into an Office gradient.
 *
 * Converting an SVG gradient to an Office gradient it not a trivial task as
 * Office does support gradients only with much more restricted capabilites
 * than SVG does.
 *
 * Linear gradients become linear or axial Office gradients, radial gradients
 * become radial or ellipsoid Office gradients depending on the shape and
 * position of the gradient ellipse.
 */
public class GradientTransformer extends AbstractSVGVisitor<Void, Void> {

    /**
     * Relative tolerance when comparing the gradient diameter with the size of
     * the gradient box.
     *
     * ex: 2 * a > gboxSize * 1.05 => no radial style
     */
    private static final double RELATIVE_SIZE_PRECISION = 1.05;

    /**
     * Relative eccentricity of the gradient ellipse below which a radial
     * gradient is used instead of an ellipsoid one.
     *
     * ex: e / a > 0.1 => no radial style
     */
    private static final double RELATIVE_EXCENTRICITY_PRECISION = 0.1;

    /**
     * Distance, relative to the major radius, by which the center of the
     * gradient ellipse may lie outside the bounding box while a radial
     * gradient is still preferred over an ellipsoid.
     */
    private static final double RELATIVE_POS_PRECISION = 0.1;

    /**
     * Angular precion to snap an ellipse to a circle if the major axis is
     * perpendicular to the rotation angle of the ellipse
     */
    private static final double ANGLE_PRECISION = 0.0017453292519943296;

    /**
     * Padding that must be added to the top bounding box border to make it possible
     * to rotate elipses into an rectangular area.
     */
    double paddingTop = 0.0f;
    /**
     * Padding that must be added to the left bounding box border to make it possible
     * to rotate elipses into an rectangular area.
     */
    double paddingLeft = 0.0f;
    /**
     * Padding that must be added to the bottom bounding box border to make it possible
     * to rotate elipses into an rectangular area.
     */
    double paddingBottom = 0.0f;
    /**
     * Padding that must be added to the right bounding box border to make it possible
     * to rotate elipses into an rectangular area.
     */
    double paddingRight = 0.0f;

    /**
     * Supplies the bounding box, the page box and the user space transform that map gradient
     * coordinates onto the page.
     */
    CoordinateTransformer coordCtx;
    final UnitProcessor.Context unitCxt;
    final Element officeGradient;
    private BridgeContext bridgeContext;
    private StyleTransformer.BBoxModification bboxModification;

    /** Transformation of coordinates from gradient space to bounding box coordinates */
    AffineTransform toBBox;
    /** Transformation of coordinates from gradient space to page coordinates */
    AffineTransform toPage;

    /**
     * The two transforms start from the same gradient transform and only then diverge by gradient
     * units, so neither may be built from the other after the branches below.
     */
    public GradientTransformer(CoordinateTransformer coordCtx, BridgeContext bridgeContext, SVGElement svgElem, StyleTransformer.BBoxModification bboxModification, SVGGradientElement svgGradient, Element officeGradient) {
        this.coordCtx = coordCtx;
        this.bridgeContext = bridgeContext;
        this.bboxModification = bboxModification;
        this.officeGradient = officeGradient;

        toBBox = getGradientTransform(svgGradient);
        toPage = getGradientTransform(svgGradient);

        final Rectangle2D bbox = coordCtx.getBBox();
        // With userSpaceOnUse, toPage stays in user space while toBBox gets normalized to the unit
        // box; otherwise coordinates are already box fractions and only toPage is scaled out.
        if (svgGradient.getGradientUnits().getBaseVal() == SVGUnitTypes.SVG_UNIT_TYPE_USERSPACEONUSE) {
            toBBox.preConcatenate(AffineTransform.getTranslateInstance(-bbox.getX(), -bbox.getY()));
            // A zero width or height falls back to a scale of 1 so the transform stays invertible
            // and no division by zero occurs; for a box 200 wide, x = 150 maps to (150 - x0) /
            // 200.
            toBBox.preConcatenate(AffineTransform.getScaleInstance(
                (bbox.getWidth() > 0) ? 1f / bbox.getWidth() : 1f,
                (bbox.getHeight() > 0) ? 1f / bbox.getHeight() : 1f
            ));

            // Use unit context of the user space content to convert user space lenghts.
            unitCxt = new org.apache.batik.bridge.UnitProcessor.DefaultContext(bridgeContext, svgElem);
        } else {
            // Scale must come before the translation: preConcatenate applies later calls after
            // earlier ones, so a fraction 0.5 of a box at x = 10 and 200 wide gives 0.5 * 200 + 10
            // = 110.
            toPage.preConcatenate(AffineTransform.getScaleInstance(
               (bbox.getWidth() > 0) ? bbox.getWidth() : 1f,
               (bbox.getHeight() > 0) ? bbox.getHeight() : 1f
            ));
            toPage.preConcatenate(AffineTransform.getTranslateInstance(bbox.getX(), bbox.getY()));

            // Use always the default unit processsng context, as the SVG file
            // does not specify any.
            unitCxt = new org.apache.batik.bridge.UnitProcessor.DefaultContext(bridgeContext, svgElem) {
                // Returning 1 makes a percentage length such as 50% resolve to 0.5, a fraction of
                // the bounding box.
                @Override
                public float getViewportHeight() {
                    // Default lengths are interpreted as percentages.
                    return 1f;
                }
                @Override
                public float getViewportWidth() {
                    return 1f;
                }
            };
        }

        // Applied last so page coordinates include the element's user space transform in both unit
        // modes.
        toPage.preConcatenate(coordCtx.getUserspaceTransform());
    }

    /**
     * Batik 1.7 does not implement SVGGradientElement.getGradientTransform, so the attribute is
     * parsed here.
     */
    private static AffineTransform getGradientTransform(SVGGradientElement svgGradient) {
        return AWTTransformProducer.createAffineTransform(svgGradient.getAttribute("gradientTransform"));
    }

    public double getPaddingBottom() {
        return paddingBottom;
    }

    public double getPaddingLeft() {
        return paddingLeft;
    }

    public double getPaddingRight() {
        return paddingRight;
    }

    public double getPaddingTop() {
        return paddingTop;
    }

    //
    // Visitor methods
    //

    @Override
    public Void visitSVGLinearGradientElement(SVGLinearGradientElement _elem, Void arg) {

        // Attribute lookups go through the accessor so values inherited from referenced gradients
        // are honoured.
        final LinearGradientAccess elem = new LinearGradientAccess(bridgeContext, _elem);

        if (elem.getSpreadMethod() == SVGGradientElement.SVG_SPREADMETHOD_REFLECT) {
            // linear gradients have two sides, cannot reflect content.
            OfficeUtilities.setStyleDrawAttribute(officeGradient, "axial");
        } else {
            // Other values: pad, repeat.
            OfficeUtilities.setStyleDrawAttribute(officeGradient, "linear");
        }

        // Endpoints are resolved once in gradient space and then mapped twice: page space gives
        // the angle, box space gives the border.
        final Point2D p1 = new Point2D.Double(getXValue(elem.getX1()), getYValue(elem.getY1()));
        final Point2D p2 = new Point2D.Double(getXValue(elem.getX2()), getYValue(elem.getY2()));
        final Point2D pageP1 = toPage.transform(p1, null);
        final Point2D pageP2 = toPage.transform(p2, null);

        final Point2D bboxP1 = toBBox.transform(p1, null);
        final Point2D bboxP2 = toBBox.transform(p2, null);

        // Convert from a left handed to a right handed coordiante system
        final double gradientAngle =
            Math.PI / 2 -
            Math.atan2(
                pageP2.getY() - pageP1.getY(),
                pageP2.getX() - pageP1.getX()
            );


        // The angle is PI/2 minus atan2, so it can range from -PI/2 up to 3*PI/2; the quadrant
        // tests below rely on this.
        OfficeUtilities.setAngleDrawAttribute(officeGradient, OfficeTypes.getDegree(gradientAngle));

        // Determine base from which border has to be calculated.
        final Vec2D origin;
        // Negative angles fall into the else branch and pick the bottom right corner, the same as
        // angles of 3*PI/2 and above.
        if (gradientAngle >= 0. && gradientAngle < Math.PI) {
            if (gradientAngle >= Math.PI / 2)
                origin = new Vec2D(0., 1.); // top left
            else
                origin = new Vec2D(0., 0.); // bottom left
        } else {
            if (gradientAngle >= 3 * Math.PI / 2 || gradientAngle < 0.)
                origin = new Vec2D(1., 0.); // bottom right
            else
                origin = new Vec2D(1., 1.); // top right
        }

        final Vec2D vecP1 = new Vec2D(bboxP1.getX(), bboxP1.getY());
        final Vec2D vecP2 = new Vec2D(bboxP2.getX(), bboxP2.getY());

        // Direction from the chosen corner to the box centre; border is measured along it.
        final Vec2D borderDirection = (new Vec2D(0.5, 0.5)).sub(origin).normalize();
        final Vec2D gradientDirection = vecP2.sub(vecP1).normalize();

        // Distance from the corner to the start point projected on the gradient direction, scaled
        // by the cosine between the two directions; a zero-length gradient yields NaN here.
        final double border = gradientDirection.mulScalar(vecP1.sub(origin)) / borderDirection.mulScalar(gradientDirection);

        OfficeUtilities.setBorderDrawAttribute(officeGradient, OfficeTypes.getPercentage(border));
        return null;
    }

    @Override
    public Void visitSVGRadialGradientElement(SVGRadialGradientElement _elem, Void arg) {

        // Map the gradient circle to page space. Its image is an ellipse with
        // center m and semi-axes a >= b. Depending on size, position and
        // eccentricity of that ellipse a radial or an ellipsoid Office
        // gradient is produced.
        final RadialGradientAccess elem = new RadialGradientAccess(bridgeContext, _elem);
        // Center and radius are mapped as three points, so any rotation, scale or skew of the
        // gradient transform is captured in u and v.
        final double cx = getXValue(elem.getCx());
        final double cy = getYValue(elem.getCy());
        final double r = getLengthValue(elem.getR());

        final Point2D c = new Point2D.Double(cx, cy);
        final Point2D rx = new Point2D.Double(cx + r, cy);
        final Point2D ry = new Point2D.Double(cx, cy + r);

        toPage.transform(c, c);
        toPage.transform(rx, rx);
        toPage.transform(ry, ry);

        final Vec2D m = new Vec2D(c.getX(), c.getY());
        final Vec2D u = new Vec2D(rx.getX(), rx.getY());
        final Vec2D v = new Vec2D(ry.getX(), ry.getY());

        final Vec2D pointU = u.sub(m);
        final Vec2D pointV = v.sub(m);

        // Angle between the images of the two radius vectors.
        final double angleVU = Vec2D.angle(pointV, pointU);

        double a, b;
        final Vec2D pointS1;

        // Within about 0.1 degree of a right angle the two radius images are taken as the ellipse
        // axes directly.
        if (Math.abs(Math.abs(angleVU) - Math.PI / 2) < ANGLE_PRECISION) {
            // right angle -> the images are the axes of the ellipse
            a = pointU.abs();
            b = pointV.abs();
            // Keeps a as the major semi-axis and pointS1 along it.
            if (a > b) {
                pointS1 = pointU;
            } else {
                final double tmp = a;
                a = b;
                b = tmp;
                pointS1 = pointV;
            }
        } else {
            // What axis must be used to rotate the point.
            final Vec2D pointUr;

            // Will use coordinates that yield an increasing rotation
            pointUr = (angleVU > 0) ? Mat2D.ROTATE_R90.mul(pointU) : Mat2D.ROTATE_L90.mul(pointU);
            // Otherwise the axes are derived from the two conjugate radius images; a = |S| + |US|
            // and b = |S| - |US|.
            final Vec2D vecUS = pointV.sub(pointUr).div(2.);
            final Vec2D pointS = pointUr.add(vecUS);

            // pointL determines the upper extreme of the grdient.
            final double absSM = pointS.abs();
            final Vec2D vecSL = vecUS.scale(absSM);
            final Vec2D pointL = pointS.add(vecSL);

            final double absUS = vecUS.abs();
            a = absSM + absUS;
            b = absSM - absUS;

            pointS1 = pointL.scale(a);
        }
        // Twice the focal distance; zero for a circle, so e / a below measures eccentricity.
        final double e = 2. * Math.sqrt(a*a - b*b);

        // The sqrt(2) enlargement lets a rotated square of the page box still fit, e.g. a 100 wide
        // box gives a 141.4 wide gradient box starting 20.7 to the left.
        final Rectangle2D pagebox = coordCtx.getPageBox();
        // Gradient box: the page box enlarged by sqrt(2) around its center
        final double gboxPageWidth = pagebox.getWidth() * MathUtil.SQRT_2;
        final double gboxPageHeight = pagebox.getHeight() * MathUtil.SQRT_2;
        final double gboxPageX1 = pagebox.getX() - 0.5 * (gboxPageWidth - pagebox.getWidth());
        final double gboxPageY1 = pagebox.getY() - 0.5 * (gboxPageHeight - pagebox.getHeight());
        final double gboxSize = Math.max(gboxPageWidth, gboxPageHeight);

        final double bboxPageX1 = pagebox.getX();
        final double bboxPageY1 = pagebox.getY();
        final double bboxPageX2 = bboxPageX1 + pagebox.getWidth();
        final double bboxPageY2 = bboxPageY1 + pagebox.getHeight();
        final double bboxSize = Math.max(pagebox.getWidth(), pagebox.getHeight());

        // With a = 50 the center may lie up to 5 units outside the box and still count as inside.
        final double delta = a * RELATIVE_POS_PRECISION;

        final boolean useRadialStyle;

        // The three tests run in order; any failing test selects the ellipsoid style.
        if ((2. * a) > (gboxSize * RELATIVE_SIZE_PRECISION)) {
            // Gradient radius is bigger then the gradient frame.
            // Radial style will cut off gradient colors at the bounding box border.
            useRadialStyle = false;

        } else  if (m.getX() < bboxPageX1 - delta || m.getX() > bboxPageX2 + delta ||
                m.getY() < bboxPageY1 - delta || m.getY() > bboxPageY2 + delta) {
            // Center lies outside the bounding box.
            useRadialStyle = false;

        } else if (e / a > RELATIVE_EXCENTRICITY_PRECISION) {
            // Ellipse is too eccentric for a radial gradient.
            useRadialStyle = false;
        } else {
            // Nearly circular gradient inside the bounding box.
            useRadialStyle = true;
        }
        final double centerX;
        final double centerY;
        final double border;
        if (useRadialStyle) {

            OfficeUtilities.setStyleDrawAttribute(officeGradient, "radial");

            // Use the radial style for this gradient such that it renders normally
            // in HTML, even if it does not fill the entire gradient bounding box.
            final double gradientRadius = (a + b) / 2.;
            // The mean radius is used; a radius of 50 needs a box of 100 / sqrt(2) = 70.7, so a
            // 100 box gives border 0.293.
            final double requiredBBoxSize = (2. * gradientRadius) / MathUtil.SQRT_2;
            border = bound(0., 1., 1. - (requiredBBoxSize / bboxSize));
            centerX = bound(0., 1., (m.getX() - gboxPageX1) / gboxPageWidth);
            centerY = bound(0., 1., (m.getY() - gboxPageY1) / gboxPageHeight);

        } else {
            OfficeUtilities.setStyleDrawAttribute(officeGradient, "ellipsoid");

            // Have to use a rotated ellipse shape
            double rotation = pointS1.angle();

            // Paddings are only written here; when modification is not allowed they stay 0.
            if (bboxModification == StyleTransformer.BBoxModification.ALLOWED) {
                // A padding is needed to render the exact position and orientation of the gradient.
                if (m.getX() < pagebox.getX()) {
                    paddingLeft = pagebox.getX() - m.getX();
                } else if (m.getX() > pagebox.getX() + pagebox.getWidth()) {
                    paddingRight = m.getX() - pagebox.getX() - pagebox.getWidth();
                }
                if (m.getY() < pagebox.getY()) {
                    paddingTop = pagebox.getY() - m.getY();
                } else if (m.getY() > pagebox.getY() + pagebox.getHeight()) {
                    paddingBottom = m.getY() - pagebox.getY() - pagebox.getHeight();
                }

                double bboxWidth = paddingLeft + pagebox.getWidth() + paddingRight;
                double bboxHeight = paddingTop + pagebox.getHeight() + paddingBottom;

                // Swapping a and b turns the ellipse by a quarter turn, so the rotation is
                // corrected by PI/2 toward zero.
                if (bboxHeight > bboxWidth) {
                    // Keep the major axis along the longer side of the box
                    final double tmp = a;
                    a = b;
                    b = tmp;
                    rotation += (rotation > 0) ? -Math.PI / 2 : Math.PI / 2;
                }

                // Ensure a minimum size of the gradient box (mimization of the
                // of the padding);
                final double bboxMinWidth = 2 * a / MathUtil.SQRT_2;
                final double bboxMinHeight = 2 * b / MathUtil.SQRT_2;

                // Padding grows only right and bottom so the center offsets computed from left and
                // top padding stay valid.
                if (bboxMinWidth > bboxWidth) {
                    // increase the width
                    paddingRight += bboxMinWidth - bboxWidth;
                    bboxWidth = bboxMinWidth;
                }

                if (bboxMinHeight > bboxHeight) {
                    // increase the height
                    paddingBottom += bboxMinHeight - bboxHeight;
                    bboxHeight = bboxMinHeight;
                }

                // Makes the box match the ellipse ratio b / a; only one side is enlarged, never
                // shrunk.
                final double bboxRequiredHeight = bboxWidth / a * b;
                if (bboxRequiredHeight > bboxHeight) {
                    // Adjust the height such that it fits the ellipse's aspect ratio.
                    paddingBottom += bboxRequiredHeight - bboxHeight;
                    bboxHeight = bboxRequiredHeight;
                } else {
                    final double bboxRequiredWidth = bboxHeight / b * a;
                    if (bboxRequiredWidth > bboxWidth) {
                        // increase the width
                        paddingRight += bboxRequiredWidth - bboxWidth;
                        bboxWidth = bboxRequiredWidth;
                    }
                }

                // Adjusted centerX and centerY to value between 0..1
                centerX = (m.getX() - pagebox.getX() + paddingLeft) / bboxWidth;
                centerY = (m.getY() - pagebox.getY() + paddingTop) / bboxHeight;

                double bboxActualSize = Math.max(bboxWidth, bboxHeight);
                double bboxRequiredSize = (2. * Math.max(a, b)) / MathUtil.SQRT_2;
                border = bound(0., 1., 1. - (bboxRequiredSize / bboxActualSize));

            } else {
                // Fit the ellipsoid into the gradient box of the page
                if (gboxPageHeight > gboxPageWidth) {
                    rotation += (rotation > 0) ? -Math.PI / 2 : Math.PI / 2;
                }

                // Adjusted centerX and centerY to value between 0..1
                centerX = bound(0., 1., (m.getX() - gboxPageX1) / gboxPageWidth);
                centerY = bound(0., 1., (m.getY() - gboxPageY1) / gboxPageHeight);

                double requiredBBoxSize = (2. *  a) / MathUtil.SQRT_2;
                border = bound(0., 1,  1 - requiredBBoxSize / bboxSize);
            }
            // Rotation is negated to turn the y-down page angle into the counter-clockwise Office
            // angle.
            OfficeUtilities.setAngleDrawAttribute(officeGradient, OfficeTypes.getDegree(-rotation));
        }
        OfficeUtilities.setCxDrawAttribute(officeGradient, OfficeTypes.getPercentage(centerX));
        OfficeUtilities.setCyDrawAttribute(officeGradient, OfficeTypes.getPercentage(centerY));
        OfficeUtilities.setBorderDrawAttribute(officeGradient, OfficeTypes.getPercentage(border));
        return null;
    }


    //
    // Utilities
    //

    private double bound(double lower, double upper, double value) {
        // Clamps value into [lower, upper]; NaN passes through Math.min and Math.max as NaN.
        return Math.max(lower, Math.min(upper, value));
    }

    /**
     * Lengths resolve against unitCxt, so percentages mean box fractions for objectBoundingBox
     * gradients.
     */
    private double getXValue(SVGLength length) {
        return org.apache.batik.bridge.UnitProcessor.svgToUserSpace(length.getValueInSpecifiedUnits(), length.getUnitType(), UnitProcessor.HORIZONTAL_LENGTH, unitCxt);
    }

    private double getYValue(SVGLength lenght) {
        return org.apache.batik.bridge.UnitProcessor.svgToUserSpace(lenght.getValueInSpecifiedUnits(), lenght.getUnitType(), UnitProcessor.VERTICAL_LENGTH, unitCxt);
    }

    private double getLengthValue(SVGLength length) {
        return org.apache.batik.bridge.UnitProcessor.svgToUserSpace(length.getValueInSpecifiedUnits(), length.getUnitType(), UnitProcessor.OTHER_LENGTH, unitCxt);
    }
}
