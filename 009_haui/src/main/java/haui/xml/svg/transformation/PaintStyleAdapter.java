package haui.xml.svg.transformation;

/**
 * An interface intended to be used to collect style information and to
 * merge the fill and stroke attribute together.
 */
public interface PaintStyleAdapter {

    /**
     * Implementations gather fill or stroke paint so both can be merged into one style.
     */
    public void setPaintType(String type);
    public void setPaintColor(String color);
    public void setPaintOpacity(double opacity);
    public void setPaintGradientName(String gradientName);
    public void setPaintOpacityName(String opacityName);
}
