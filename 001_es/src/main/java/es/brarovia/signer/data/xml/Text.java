/*
 * Holds one text line of a stamp, filled by XStream from "texto" elements: content, font, size,
 * colour string, position and vertical flag. The content can be cut to longitud characters, and
 * its %pag and %pags placeholders are replaced with page numbers on request.
 */
package es.brarovia.signer.data.xml;

import java.awt.Color;
import java.util.StringTokenizer;

public class Text {
	private String color = "0,0,0";
	private String contenido = "";
	private String fuente;
	private int longitud = -1;
	private int size = 10;
	private boolean vertical;
	private float x = 0f;
	private float y = 0f;
	public boolean esDinamico()
	{
		return contenido.indexOf("%pag")>=0;
	}
	public String getColor()
	{
		return color;
	}
	public String getContenido()
	{
		// A longitud of 0 or below, as in the default -1, or one not below the content length
		// leaves the text whole; longitud 3 turns "Hoja 1" into "Hoj".
		if (longitud > 0 && longitud < contenido.length())
			return contenido.substring(0, longitud);
		else
			return contenido;
	}
	public String getContenidoDinamico(int pag, int pags)
	{
		StringBuffer sbContenido = new StringBuffer(getContenido());
		// %pags goes first because %pag is its prefix, and only the first occurrence of each is
		// replaced, so "%pag/%pags" with 2 and 5 gives "2/5".
		int i = sbContenido.indexOf("%pags");
		if (i>=0) sbContenido.replace(i, i+5, String.valueOf(pags));
		i = sbContenido.indexOf("%pag");
		if (i>=0) sbContenido.replace(i, i+4, String.valueOf(pag));
		return sbContenido.toString();
	}
	public String getFuente()
	{
		return fuente;
	}
	public int getLongitud() {
		return longitud;
	}
	public Color getRGBColor()
	{
		StringTokenizer st = new StringTokenizer(color, ",");
		int r = 0, g = 0, b = 0;
		// A colour without exactly three comma-separated parts gives black, and a non-numeric part
		// throws NumberFormatException.
		if (st.countTokens() == 3)
		{
			r = Integer.parseInt(st.nextToken().trim());
			g = Integer.parseInt(st.nextToken().trim());
			b = Integer.parseInt(st.nextToken().trim());
		}
		return new Color(r, g, b);
	}
	public int getSize()
	{
		return size;
	}
	public float getX()
	{
		return x;
	}
	public float getY()
	{
		return y;
	}
	public boolean isVertical()
	{
		return vertical;
	}
	public void setColor(String color)
	{
		this.color = color;
	}
	public void setContenido(String contenido)
	{
		this.contenido = contenido;
	}
	public void setFuente(String fuente)
	{
		this.fuente = fuente;
	}
	public void setLongitud(int longitud) {
		this.longitud = longitud;
	}
	public void setSize(int size)
	{
		this.size = size;
	}
	public void setVertical(boolean vertical)
	{
		this.vertical = vertical;
	}
	public void setX(float x)
	{
		this.x = x;
	}
	public void setY(float y)
	{
		this.y = y;
	}
	
}
