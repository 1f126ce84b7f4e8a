package es.brarovia.signer.data.xml;

import com.lowagie.text.Rectangle;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import es.brarovia.signer.Messages;
import es.brarovia.signer.exception.PDFStampException;
import es.brarovia.signer.exception.StampException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

public class Stamp {
	private float altura;
	private float anchura;
	/**
	 * Every type is denied first, then only null, primitives and the listed classes are let
	 * through, so XML naming any other class fails to load.
	 */
	private static XStream crearXStream()
	{
		XStream xstream = new XStream(new DomDriver());
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { Stamp.class, Text.class, Image.class,
				ArrayList.class, String.class, Rectangle.class });
		// These aliases are the XML element names that stamp files must use: sello, texto and
		// imagen.
		xstream.alias("sello", Stamp.class);
		xstream.alias("texto", Text.class);
		xstream.alias("imagen", Image.class);
		return xstream;
	}
	/**
	 * Loads the stamp XML as is, with no ${...} substitution. A missing file becomes a
	 * PDFStampException.
	 */
	public static Stamp getInstance(String rutaSello) throws PDFStampException
	{
		XStream xstream = crearXStream();
		FileReader reader = null;
		try {
			reader = new FileReader(rutaSello);
			return (Stamp) xstream.fromXML(reader);
		} catch (FileNotFoundException ex) {
			throw new PDFStampException(Messages.getString("error.pdf.stamp.notfound")+ex.getMessage(), ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
	public static Stamp getInstance(String rutaSello, String rutaDatosSello) throws PDFStampException
	{
		String sello="";
		try {
			if (rutaSello.indexOf("http://")<0){
				//Lo leemos del fichero de entrada
				FileInputStream in = new FileInputStream(rutaSello);
				//En esta variable se va almacenar el fichero que se va a devolver
				//Le pregunta cuanto se puede leer dentro del fichero
				byte buffer[] = new byte[in.available()];
				//					rellenamos el array con el fichero
				in.read(buffer);
				in.close();
				sello = new String(buffer);
			}
			else{	//trataremos el caso de que sea remoto
				URL oURL = new URL(rutaSello);
				HttpURLConnection con = (HttpURLConnection) oURL.openConnection();
				InputStreamReader in = new InputStreamReader(con.getInputStream());
				try {
					StringBuffer sb=new StringBuffer();
					int c;
					while ((c=in.read())!=-1){
						sb.append((char)c);
					}
					sello = sb.toString();
				} catch (IOException ex) {
					throw new IOException("No se puede interpretar el fichero de entrada. "+
							"Avise al departamento de informatica");
				} finally {
					in.close();
				}
			}
			// The data file uses java.util.Properties syntax, so keys are matched exactly against
			// the text inside ${...}.
			Properties datos = new Properties();
			if (rutaDatosSello.indexOf("http://")<0){
				FileInputStream is = null;
				try {
					is = new FileInputStream(rutaDatosSello);
					datos.load(is);
				} catch (IOException ex) {
					throw new IOException("No se puede interpretar el fichero de entrada. "+
							"Avise al departamento de informatica");
				} finally {
					if (is != null) is.close();
				}
			}
			else{
				URL oURL = new URL(rutaDatosSello);
				HttpURLConnection con = (HttpURLConnection) oURL.openConnection();
				InputStream is = null;
				try {
					is = con.getInputStream();
					datos.load(is);
				} catch (IOException ex) {
					throw new IOException("No se puede interpretar el fichero de entrada. "+
							"Avise al departamento de informatica");
				} finally {
					if (is != null) is.close();
				}
			}
			String selloRelleno = rellenaDatosSello(sello, datos);
			XStream xstream = crearXStream();
			return (Stamp) xstream.fromXML(selloRelleno);

		} catch (IOException ex) {
			throw new PDFStampException(Messages.getString("error.pdf.stamp.notloaded")+ex.getMessage(), ex);
		}
	}
	/**
	 * Replaces each ${key} whose key exists in datos with its value, escaped as XML text; unknown
	 * keys stay literally in the text. For example, "<x>${n}</x>" with n=5 gives "<x>5</x>".
	 */
	private static String rellenaDatosSello(String sello, Properties datos){
		StringBuffer sbSello = new StringBuffer(sello);
		int i = sbSello.indexOf("${",0);
		while (i>=0){
			int siguiente = i+2;
			int j = sbSello.indexOf("}", i);
			if (j>0){
				String key = sbSello.substring(i+2, j);
				if (datos.containsKey(key)){
					sbSello.replace(i, j+1, datos.getProperty(key).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
					siguiente = i;
				}
			}
			// The search resumes at the start of an inserted value, or two characters after an
			// unknown key, so ${...} sequences inside an inserted value are scanned too.
			i = sbSello.indexOf("${",siguiente);
		}
		return sbSello.toString();
	}
	private ArrayList imagenes = new ArrayList<Image>();
	private String posicion;
	private Rectangle referencePage;
	private int referenceRotation;
	private ArrayList textos = new ArrayList<Text>();
	private boolean vertical;
	private float x;
	private float y;
	public void addImagen(Image img)
	{
		imagenes.add(img);
	}
	public void addTexto(Text txt)
	{
		textos.add(txt);
	}

	/**
	 * Both lists are shallow-copied, so the clone shares its Text and Image objects. posicion and
	 * referencePage must be non-null here.
	 */
	@Override
	public Object clone()  throws CloneNotSupportedException {
		Stamp clon = new Stamp();
		clon.altura = this.altura;
		clon.anchura = this.anchura;
		clon.imagenes = (ArrayList) this.imagenes.clone();
		clon.posicion = this.posicion.toString();
		clon.textos = (ArrayList) this.textos.clone();
		clon.vertical = this.vertical;
		clon.referencePage = new Rectangle(this.referencePage);
		clon.referenceRotation = this.referenceRotation;
		clon.x = this.x;
		clon.y = this.y;
		return clon;
	}
	
	/**
	 * Turns the stamp's position, given relative to a corner named by posicion (II, ID, SI, SD, or
	 * L for the whole page), into absolute PDF coordinates. It overwrites x, y and may swap altura
	 * and anchura, so each call changes the stamp in place.
	 */
	public void convertirRelativoenAbsoluto(Rectangle pagina, Rectangle recorte, int angulorotacion, boolean ignoreFirstPageRotation)
	throws StampException
	{
		// si no hay recorte asigno tamaño de página.
		if (recorte==null) recorte = pagina;
		// Datos reales para las comprobaciones de posición.
		if ("L".equalsIgnoreCase(posicion)) recorte = pagina;
		
		// recojo los parametros al principio para darles la vuelta si es necesario.
		float pagina_Bottom = pagina.getBottom();
		float pagina_Top = pagina.getTop();
		float pagina_Left = pagina.getLeft();
		float pagina_Right = pagina.getRight();
		float recorte_Bottom = recorte.getBottom();
		float recorte_Top = recorte.getTop();
		float recorte_Left = recorte.getLeft();
		float recorte_Right = recorte.getRight();
		
		float tmp;
		// In this branch the crop box is remapped into the rotated frame. For 90 it is also
		// mirrored against pagina_Top, and the page's top and right are swapped.
		if (ignoreFirstPageRotation){
			rotarSello();
			switch (angulorotacion) {
			case 90:
				// dar la vuelta a los valores
				tmp = recorte_Bottom;
				recorte_Bottom = recorte_Left;
				recorte_Left = pagina_Top - recorte_Top;
				recorte_Top = recorte_Right;
				recorte_Right = pagina_Top - tmp;
				tmp = pagina_Top;
				pagina_Top = pagina_Right;
				pagina_Right = tmp;
				break;
			case 270:
				// dar la vuelta a los valores
				tmp = recorte_Bottom;
				recorte_Bottom = recorte_Left;
				recorte_Left = tmp;
				tmp = recorte_Top;
				recorte_Top = recorte_Right;
				recorte_Right = tmp;
				tmp = pagina_Top;
				pagina_Top = pagina_Right;
				pagina_Right = tmp;
				break;
			}
		}
		
		if (posicion == null){
			throw new StampException("Error en posicion de sello: null");
		}
		if (posicion.trim().equalsIgnoreCase("")){
			throw new StampException("Error en posicion de sello: no se ha especificado");
		}
		
		// invertir anchura y altura si la imagen sale volteada al girar 90 o 270
		float tAnchura=getAnchura();
		float tAltura=getAltura();
		float x=this.x;
		float y=this.y;
		// A 90 or 270 rotation lays the stamp sideways, so its width and height are swapped before
		// any corner maths.
		switch(ignoreFirstPageRotation?referenceRotation:angulorotacion){
		case 90:
		case 270:
			setAltura(tAnchura);
			setAnchura(tAltura);
			tAnchura = getAnchura();
			tAltura = getAltura();
			break;
		}
		
		//PRIMERO centrar el origen a la posicion correspondiente.
		//Las posiciones ID y SD indican que la x del sello esta invertida eje de las x
		if ("ID".equalsIgnoreCase(posicion) || "SD".equalsIgnoreCase(posicion) ) {
			x = recorte_Right - tAnchura - x;
		}
		//Las posiciones SI y SD indican que la y del sello esta invertida eje de las y.
		if ("SI".equalsIgnoreCase(posicion) || "SD".equalsIgnoreCase(posicion) ) {
			y = recorte_Top - (y + tAltura);
		}
		
		// SEGUNDO se localiza el origen en la esquina del sistema de cordenadas del PDF
		// con las coordenadas ya centradas
		//Calcula el desplazamiento del origen del pdf
		if (!ignoreFirstPageRotation){
			if (angulorotacion == 270) { 
				// hay que rotar el eje de coordenadas -90
				// setX y setY son en coodenadas locales de la hoja despues de la rotacion.
				setY(recorte_Right - (x  + tAnchura) );
				// After turning the axes by -90, the page's vertical distance becomes the local x.
				setX( y );
				x = getX();
				y = getY();
				if ("II".equalsIgnoreCase(posicion)){
					x += (recorte_Bottom - pagina_Bottom);
					y = y + (pagina_Right - recorte_Right) - (recorte_Left - pagina_Left);
				}
				if ("ID".equalsIgnoreCase(posicion)){
					x += (recorte_Bottom - pagina_Bottom);
					y += pagina_Right - recorte_Right;
				}
				if ("SI".equalsIgnoreCase(posicion)){
					y = y + (pagina_Right - recorte_Right) - (recorte_Left - pagina_Left);
				}
				if ("SD".equalsIgnoreCase(posicion)){
					y += pagina_Right - recorte_Right;
				}

			} else if (angulorotacion == 90) { 
				// hay que rotar el eje de coordenadas 90
				setY(x);
				setX(recorte_Top - (y  + tAltura) );
				x = getX(); y = getY();
				if ("SD".equalsIgnoreCase(posicion)) {
					x += pagina_Top - recorte_Top;
				}
				if ("ID".equalsIgnoreCase(posicion)) {
					x = x + (pagina_Top - recorte_Top) - recorte_Bottom ;
				}
				if ("SI".equalsIgnoreCase(posicion)) {
					y += recorte_Left;
					x += (pagina_Top - recorte_Top);
				}
				if ("II".equalsIgnoreCase(posicion)) {
					x = x + (pagina_Top - recorte_Top) - recorte_Bottom;
					y +=recorte_Left;
				}
			} else if (angulorotacion == 180) { 
				// no hay que rotar el eje de coordenadas
				setX(recorte_Right - (x  + tAnchura) );
				setY(recorte_Top - (y + tAltura));
				x = getX();
				y = getY();
				if ("II".equalsIgnoreCase(posicion)) {
					y = y + (pagina_Top - recorte_Top) - (recorte_Bottom-pagina_Bottom);
					x = x + (pagina_Left - recorte_Left) - (recorte_Right - pagina_Right) ;
				}
				else if ("ID".equalsIgnoreCase(posicion)) {
					y = y + (pagina_Top - recorte_Top) - (recorte_Bottom-pagina_Bottom);
					x += pagina_Right - recorte_Right;
				}
				else if ("SI".equalsIgnoreCase(posicion)) {
					y += pagina_Top - recorte_Top;
					x = x + (pagina_Left - recorte_Left) - (recorte_Right - pagina_Right) ;
				}
				else if ("SD".equalsIgnoreCase(posicion)) {
					y += pagina_Top - recorte_Top;
					x += pagina_Right - recorte_Right;
				}
			} else if (angulorotacion == 360) {
				setX(x);
				setY(y);
				x = getX();
				y = getY();
				if ("II".equalsIgnoreCase(posicion) || "SI".equalsIgnoreCase(posicion))
					x += recorte_Left;
				if ("II".equalsIgnoreCase(posicion) || "ID".equalsIgnoreCase(posicion))
					y += recorte_Bottom; 
			}
		}
		setX(x);
		setY(y);
	}
	public float getAltura() {
		return altura;
	}
	/**
	 * The ratio is actual over reference, so the height shrinks on a smaller page: pages 842 and
	 * 421 high give a factor of 2 or 0.5. referencePage must be set.
	 */
	public float getAltura(Rectangle actualPage){
		float heightRatio = actualPage.getHeight()/referencePage.getHeight();
		return altura * heightRatio;
	}
	public float getAnchura() {
		return anchura;
	}
	/**
	 * Same as getAltura(Rectangle), with widths; the factor is below 1 on a narrower page.
	 */
	public float getAnchura(Rectangle actualPage){
		float widthRatio = actualPage.getWidth()/referencePage.getWidth();
		return anchura * widthRatio;
	}
	public ArrayList getImagenes() {
		return imagenes;
	}
	public String getPosicion() {
		return posicion;
	}
	public Rectangle getReferencePage() {
		return referencePage;
	}
	public int getReferenceRotation() {
		return referenceRotation;
	}
	public ArrayList getTextos() {
		return textos;
	}
	public float getX() {
		return x;
	}
	/**
	 * Like the size getters, this ratio is actual/reference, so x shrinks on a smaller page.
	 */
	public float getX(Rectangle actualPage){
		float widthRatio = actualPage.getWidth()/referencePage.getWidth();
		return x * widthRatio;
	}
	public float getY() {
		return y;
	}
	public float getY(Rectangle actualPage){
		float heightRatio = actualPage.getHeight()/referencePage.getHeight();
		return y * heightRatio;
	}
	public boolean isVertical() {
		return vertical;
	}
	/**
	 * Swaps height and width when the reference page was rotated 90 or 270.
	 */
	private void rotarSello(){
		float alturaTemporal;
		float anchuraTemporal;
		switch (referenceRotation) {
		case 90:
		case 270:
			alturaTemporal = getAltura();
			anchuraTemporal = getAnchura();
			setAltura(anchuraTemporal);
			setAnchura(alturaTemporal);
			break;
		}
	}
	public void setAltura(float altura) {
		this.altura = altura;
	}
	public void setAnchura(float anchura) {
		this.anchura = anchura;
	}
	public void setPosicion(String pos)
	{
		posicion = pos;
	}
	public void setReferencePage(Rectangle referencePage) {
		this.referencePage = referencePage;
	}
	public void setReferenceRotation(int referenceRotation) {
		this.referenceRotation = referenceRotation;
	}
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}
	public void setX(float x) {
		this.x = x;
	}
	public void setY(float y) {
		this.y = y;
	}

}
