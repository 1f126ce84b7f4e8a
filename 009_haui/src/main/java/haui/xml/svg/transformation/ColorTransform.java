/*
 * Converts SVG and CSS colour values into "#rrggbb" strings with two lowercase hex digits per
 * channel. A static table, built once when the class loads, maps each SVG colour keyword to a
 * finished string. Batik RGB values go through getSRGBColorComponent, which turns each number or
 * percentage component into a clamped 0..255 integer. Every path ends in
 * getOfficeColor(int,int,int), which pads each channel with toHexByte. The lookups from a Value or
 * a name throw IllegalArgumentException for input they cannot convert instead of returning a
 * fallback colour.
 */
package haui.xml.svg.transformation;

import java.util.HashMap;
import java.util.Map;

import org.apache.batik.css.engine.value.Value;
import org.w3c.dom.css.CSSPrimitiveValue;

/**
 * Holds only static members and static state, so it is used without creating an instance.
 */
public class ColorTransform
{
	/**
	 * Maps colour keywords to colour strings, with lowercase keys. It must be declared before the
	 * static block, because static initializers run in textual order and the block would otherwise
	 * write into a null map. Several keywords share one value, for example gray and grey, aqua and
	 * cyan, and fuchsia and magenta.
	 */
	static Map<String,String> svgColors = new HashMap<String,String>();

	/**
	 * Filled once when the class initializes. Each entry's triple is converted right away, so the
	 * map stores finished strings and a lookup does no formatting.
	 */
	static
	{
		// Worked example: 240, 248 and 255 become f0, f8 and ff, so aliceblue maps to #f0f8ff.
		svgColors.put("aliceblue", getOfficeColor(240, 248, 255));
		svgColors.put("antiquewhite", getOfficeColor(250, 235, 215));
		svgColors.put("aqua", getOfficeColor(0, 255, 255));
		svgColors.put("aquamarine", getOfficeColor(127, 255, 212));
		svgColors.put("azure", getOfficeColor(240, 255, 255));
		svgColors.put("beige", getOfficeColor(245, 245, 220));
		svgColors.put("bisque", getOfficeColor(255, 228, 196));
		svgColors.put("black", getOfficeColor(0, 0, 0));
		svgColors.put("blanchedalmond", getOfficeColor(255, 235, 205));
		svgColors.put("blue", getOfficeColor(0, 0, 255));
		svgColors.put("blueviolet", getOfficeColor(138, 43, 226));
		svgColors.put("brown", getOfficeColor(165, 42, 42));
		svgColors.put("burlywood", getOfficeColor(222,184,135));
		svgColors.put("cadetblue", getOfficeColor(95,158,160));
		svgColors.put("chartreuse", getOfficeColor(127,255,0));
		svgColors.put("chocolate", getOfficeColor(210,105,30));
		svgColors.put("coral", getOfficeColor(255,127,80));
		svgColors.put("cornflowerblue", getOfficeColor(100, 149, 237));
		svgColors.put("cornsilk", getOfficeColor(255, 248, 220));
		svgColors.put("crimson", getOfficeColor(220, 20, 60));
		svgColors.put("cyan", getOfficeColor(0, 255, 255));
		svgColors.put("darkblue", getOfficeColor(0, 0, 139));
		svgColors.put("darkcyan", getOfficeColor(0, 139, 139));
		svgColors.put("darkgoldenrod", getOfficeColor(184,134,11));
		svgColors.put("darkgray", getOfficeColor(169,169,169));
		svgColors.put("darkgreen", getOfficeColor(0, 100, 0));
		svgColors.put("darkgrey", getOfficeColor(169, 169, 169));
		svgColors.put("darkkhaki", getOfficeColor(189, 183, 107));
		svgColors.put("darkmagenta", getOfficeColor(139, 0, 139));
		svgColors.put("darkolivegreen", getOfficeColor(85, 107, 47));
		svgColors.put("darkorange", getOfficeColor(255,140,0));
		svgColors.put("darkorchid", getOfficeColor(153, 50, 204));
		svgColors.put("darkred", getOfficeColor(139, 0, 0));
		svgColors.put("darksalmon", getOfficeColor(233, 150, 122));
		svgColors.put("darkseagreen", getOfficeColor(143, 188, 143));
		svgColors.put("darkslateblue", getOfficeColor(72, 61, 139));
		svgColors.put("darkslategray", getOfficeColor(47, 79, 79));
		svgColors.put("darkslategrey", getOfficeColor(47, 79, 79));
		svgColors.put("darkturquoise", getOfficeColor(0, 206, 209));
		svgColors.put("darkviolet", getOfficeColor(148,0,211));
		svgColors.put("deeppink", getOfficeColor(255, 20, 147));
		svgColors.put("deepskyblue", getOfficeColor(0, 191, 255));
		svgColors.put("dimgray", getOfficeColor(105, 105, 105));
		svgColors.put("dimgrey", getOfficeColor(105, 105, 105));
		svgColors.put("dodgerblue", getOfficeColor(30, 144, 255));
		svgColors.put("firebrick", getOfficeColor(178, 34, 34));
		svgColors.put("floralwhite", getOfficeColor(255, 250, 240));
		svgColors.put("forestgreen", getOfficeColor(34, 139, 34));
		svgColors.put("fuchsia", getOfficeColor(255, 0, 255));
		svgColors.put("gainsboro", getOfficeColor(220, 220, 220));
		svgColors.put("ghostwhite", getOfficeColor(248, 248, 255));
		svgColors.put("gold", getOfficeColor(255, 215, 0));
		svgColors.put("goldenrod", getOfficeColor(218, 165, 32));
		svgColors.put("gray", getOfficeColor(128, 128, 128));
		svgColors.put("grey", getOfficeColor(128, 128, 128));
		svgColors.put("green", getOfficeColor(0, 128, 0));
		svgColors.put("greenyellow", getOfficeColor(173, 255, 47));
		svgColors.put("honeydew", getOfficeColor(240, 255, 240));
		svgColors.put("hotpink", getOfficeColor(255, 105, 180));
		svgColors.put("indianred", getOfficeColor(205, 92, 92));
		svgColors.put("indigo", getOfficeColor(75, 0, 130));
		svgColors.put("ivory", getOfficeColor(255, 255, 240));
		svgColors.put("khaki", getOfficeColor(240, 230, 140));
		svgColors.put("lavender", getOfficeColor(230, 230, 250));
		svgColors.put("lavenderblush", getOfficeColor(255, 240, 245));
		svgColors.put("lawngreen", getOfficeColor(124, 252, 0));
		svgColors.put("lemonchiffon", getOfficeColor(255, 250, 205));
		svgColors.put("lightblue", getOfficeColor(173, 216, 230));
		svgColors.put("lightcoral", getOfficeColor(240, 128, 128));
		svgColors.put("lightcyan", getOfficeColor(224, 255, 255));
		svgColors.put("lightgoldenrodyellow", getOfficeColor(250, 250, 210));
		svgColors.put("lightgray", getOfficeColor(211, 211, 211));
		svgColors.put("lightgreen", getOfficeColor(144, 238, 144));
		svgColors.put("lightgrey", getOfficeColor(211, 211, 211));
		svgColors.put("lightpink", getOfficeColor(255, 182, 193));
		svgColors.put("lightsalmon", getOfficeColor(255, 160, 122));
		svgColors.put("lightseagreen", getOfficeColor(32, 178, 170));
		svgColors.put("lightskyblue", getOfficeColor(135, 206, 250));
		svgColors.put("lightslategray", getOfficeColor(119, 136, 153));
		svgColors.put("lightslategrey", getOfficeColor(119, 136, 153));
		svgColors.put("lightsteelblue", getOfficeColor(176, 196, 222));
		svgColors.put("lightyellow", getOfficeColor(255, 255, 224));
		svgColors.put("lime", getOfficeColor(0, 255, 0));
		svgColors.put("limegreen", getOfficeColor(50, 205, 50));
		svgColors.put("linen", getOfficeColor(250, 240, 230));
		svgColors.put("magenta", getOfficeColor(255, 0, 255));
		svgColors.put("maroon", getOfficeColor(128, 0, 0));
		svgColors.put("mediumaquamarine", getOfficeColor(102,205,170));
		svgColors.put("mediumblue", getOfficeColor(0, 0, 205));
		svgColors.put("mediumorchid", getOfficeColor(186, 85, 211));
		svgColors.put("mediumpurple", getOfficeColor(147, 112, 219));
		svgColors.put("mediumseagreen", getOfficeColor(60, 179, 113));
		svgColors.put("mediumslateblue", getOfficeColor(123, 104, 238));
		svgColors.put("mediumspringgreen", getOfficeColor(0, 250, 154));
		svgColors.put("mediumturquoise", getOfficeColor(72, 209, 204));
		svgColors.put("mediumvioletred", getOfficeColor(199, 21, 133));
		svgColors.put("midnightblue", getOfficeColor(25, 25, 112));
		svgColors.put("mintcream", getOfficeColor(245, 255, 250));
		svgColors.put("mistyrose", getOfficeColor(255, 228, 225));
		svgColors.put("moccasin", getOfficeColor(255, 228, 181));
		svgColors.put("navajowhite", getOfficeColor(255, 222, 173));
		svgColors.put("navy", getOfficeColor(0, 0, 128));
		svgColors.put("oldlace", getOfficeColor(253, 245, 230));
		svgColors.put("olive", getOfficeColor(128, 128, 0));
		svgColors.put("olivedrab", getOfficeColor(107, 142, 35));
		svgColors.put("orange", getOfficeColor(255, 165, 0));
		svgColors.put("orangered", getOfficeColor(255, 69, 0));
		svgColors.put("orchid", getOfficeColor(218, 112, 214));
		svgColors.put("palegoldenrod", getOfficeColor(238, 232, 170));
		svgColors.put("palegreen", getOfficeColor(152, 251, 152));
		svgColors.put("paleturquoise", getOfficeColor(175, 238, 238));
		svgColors.put("palevioletred", getOfficeColor(219, 112, 147));
		svgColors.put("papayawhip", getOfficeColor(255, 239, 213));
		svgColors.put("peachpuff", getOfficeColor(255, 218, 185));
		svgColors.put("peru", getOfficeColor(205, 133, 63));
		svgColors.put("pink", getOfficeColor(255, 192, 203));
		svgColors.put("plum", getOfficeColor(221, 160, 221));
		svgColors.put("powderblue", getOfficeColor(176, 224, 230));
		svgColors.put("purple", getOfficeColor(128, 0, 128));
		svgColors.put("red", getOfficeColor(255, 0, 0));
		svgColors.put("rosybrown", getOfficeColor(188, 143, 143));
		svgColors.put("royalblue", getOfficeColor(65, 105, 225));
		svgColors.put("saddlebrown", getOfficeColor(139, 69, 19));
		svgColors.put("salmon", getOfficeColor(250, 128, 114));
		svgColors.put("sandybrown", getOfficeColor(244, 164, 96));
		svgColors.put("seagreen", getOfficeColor(46, 139, 87));
		svgColors.put("seashell", getOfficeColor(255, 245, 238));
		svgColors.put("sienna", getOfficeColor(160, 82, 45));
		svgColors.put("silver", getOfficeColor(192, 192, 192));
		svgColors.put("skyblue", getOfficeColor(135, 206, 235));
		svgColors.put("slateblue", getOfficeColor(106, 90, 205));
		svgColors.put("slategray", getOfficeColor(112, 128, 144));
		svgColors.put("slategrey", getOfficeColor(112, 128, 144));
		svgColors.put("snow", getOfficeColor(255, 250, 250));
		svgColors.put("springgreen", getOfficeColor(0, 255, 127));
		svgColors.put("steelblue", getOfficeColor(70, 130, 180));
		svgColors.put("tan", getOfficeColor(210, 180, 140));
		svgColors.put("teal", getOfficeColor(0, 128, 128));
		svgColors.put("thistle", getOfficeColor(216, 191, 216));
		svgColors.put("tomato", getOfficeColor(255, 99, 71));
		svgColors.put("turquoise", getOfficeColor(64, 224, 208));
		svgColors.put("violet", getOfficeColor(238, 130, 238));
		svgColors.put("wheat", getOfficeColor(245, 222, 179));
		svgColors.put("white", getOfficeColor(255, 255, 255));
		svgColors.put("whitesmoke", getOfficeColor(245, 245, 245));
		svgColors.put("yellow", getOfficeColor(255, 255, 0));
		svgColors.put("yellowgreen", getOfficeColor(154,205,50));
	}


	/**
	 * Joins a hash with the three channel bytes in red, green, blue order. Channels are expected
	 * in 0..255: the table's literals and getSRGBColorComponent both stay in that range, and
	 * toHexByte only pads, it does not clamp.
	 */
	public static String getOfficeColor(int r, int g, int b)
	{
		return "#" + toHexByte(r) + toHexByte(g) + toHexByte(b);
	}


	/**
	 * Accepts only an RGB colour value and converts its red, green and blue parts separately
	 * before formatting them. For example, components 100%, 0 and 50% give 255, 0 and 128, and so
	 * #ff0080.
	 */
	public static String getOfficeColor(Value v)
	{
		// Any type other than CSS_RGBCOLOR fails this check, including an identifier, which is not
		// looked up in the keyword table here.
		if(v.getPrimitiveType() != CSSPrimitiveValue.CSS_RGBCOLOR)
			throw new IllegalArgumentException();

		return getOfficeColor(getSRGBColorComponent(v.getRed()), getSRGBColorComponent(v.getGreen()), getSRGBColorComponent(v.getBlue()));
	}


	/**
	 * Converts one colour component to an integer channel. The result is always in 0..255, because
	 * both accepted branches clamp and every other type throws.
	 */
	public static int getSRGBColorComponent(Value v)
	{
		// CSS_NUMBER: absolute component value, CSS_PERCENTAGE: component given as percentage of 255
		switch(v.getPrimitiveType())
		{
			// Negative numbers clamp to 0, so -5 gives 0. Math.round of a float already returns an
			// int, so no cast is needed.
			case CSSPrimitiveValue.CSS_NUMBER:
				// An absolute component is rounded and clamped to 0..255, so 300 gives 255.
				return Math.max(0, Math.min(255, Math.round(v.getFloatValue())));
			// The multiplication comes before the division in float arithmetic, so 33% gives
			// 84.15, which rounds to 84.
			case CSSPrimitiveValue.CSS_PERCENTAGE:
				// Percentages are scaled to 0..255 and clamped, so 50% gives round(127.5) = 128
				// and 120% gives 255. Absolute values are clamped the same way.
				return Math.max(0, Math.min(255, Math.round((255*v.getFloatValue()/100))));
			// Any other unit, such as a length or an identifier, is rejected rather than
			// converted.
			default:
				throw new IllegalArgumentException();
		}
	}


	/**
	 * Looks up an exact, case-sensitive keyword, because HashMap matches keys by equals, so "Red"
	 * or " red" fail. A null name finds no entry and also throws, since the table holds no null
	 * key.
	 */
	public static String getOfficeColor(String name)
	{
		String result = svgColors.get(name);
		if(result == null)
			throw new IllegalArgumentException();
		return result;
	}


	/**
	 * Formats one channel as at least two hex digits. For example, 11 gives "b", padded to "0b",
	 * while 255 gives "ff" unchanged.
	 */
	private static String toHexByte(int v)
	{
		String result = Integer.toHexString(v);

		// toHexString yields at least one digit, so this adds at most one zero. Its lowercase
		// output is kept as it is.
		while(result.length() < 2)
			result = "0" + result;

		return result;
	}
}
