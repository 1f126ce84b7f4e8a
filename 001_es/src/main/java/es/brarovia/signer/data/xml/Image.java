/*
 * Holds one image of a stamp, filled by XStream from "imagen" elements: a path, a scale defaulting
 * to 100.0, and an x/y offset defaulting to 0.
 */
package es.brarovia.signer.data.xml;

public class Image {
	private float escala = 100.0f;
	private String ruta;
	private float x = 0f;
	private float y = 0f;
	public float getEscala() {
		return escala;
	}
	public String getRuta() {
		return ruta;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public void setEscala(float escala) {
		this.escala = escala;
	}
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
	public void setX(float x) {
		this.x = x;
	}
	public void setY(float y) {
		this.y = y;
	}
}
