package es.brarovia.signer.tools;

import es.brarovia.signer.Messages;
import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.front.Debug;
import es.brarovia.signer.util.PathChecksum;

import java.io.FileOutputStream;

import org.apache.log4j.Logger;

/**
 * Clase con metodos comunes a los distintos firmadores y verificadores. En ella
 * se encuentra la funcionalidad compartida por los firmadores y verificadores
 * y no está disponible públicamente.
 * 
 *
 */
public abstract class CommonSignValidate {
	static final Logger LOG = Logger.getLogger(CommonSignValidate.class);
	
	/**
   * Devuelve true si la clave que se pasa como parametro coincide con el
   * checksum del fichero indicado.
   * 
   * @param key
   * @param docFile
   * @return
   */
	protected static boolean esKeyValida(String key, String docFile) {
		return PathChecksum.validate(docFile, key);
	}
	
  /**
   * Escribe en el fichero INI la informacion de firma necesaria.
   */
  protected static void writeINI(String rutaINI, String datosINI) {
    try {
      FileOutputStream out = new FileOutputStream(rutaINI);
      out.write(datosINI.getBytes());
      out.flush();
      out.close();
    }
    catch (Exception ex) {
      System.out.println("Error al escribir el fichero INI");
      ex.printStackTrace();
    }
  }

  /** Formato de la firma. */
  protected int format;
	
	private String rutaFicheroError;

  private String rutaINI;

  private boolean standalone = false;

  
  /**
   * @param p_standalone Si este objeto se usa desde una VM o de forma "remota".  
   * @param p_format Formato de la firma
   */
  public CommonSignValidate(boolean p_standalone, int p_format) {
    this.standalone = p_standalone;
    this.format = p_format;
  }
	
	/**
   * Verifica el checksum del fichero de entrada con la clave de entrada, y genera excepcion en caso de que sea incorrecto.      
   * 
	 * @param filepath
	 * @param key
	 * @throws AccessException
	 */
  protected void checkProgramChecksum(String filepath, String key) throws AccessException {
		if (!Debug.isEnabled()) {
			if (!esKeyValida(key, filepath)) {
				printNoAccessMessage();
				if (!isStandalone()) {
					throw new AccessException("El checksum del fichero de entrada es incorrecto.");
				} 
				else {
					System.exit(0);
				}
			}
		}
	}
	
	/**
   * Registra en el log datos de la maquina virtual y la version del signer.
   */
  protected void debugJavaInfo() {
    LOG.debug("java.version: " + System.getProperty("java.version"));
    LOG.debug("java.home: " + System.getProperty("java.home"));
    LOG.debug("java.vendor: " + System.getProperty("java.vendor"));
    LOG.debug("signer.version: " + getVersion());
  }

  public int getFormat() {
		return format;
	}

	/**
	 * @return El valor de la variable rutaFicheroError.
	 */
	protected String getRutaFicheroError() {
		return rutaFicheroError;
	}

	
	public String getVersion() {
		return Messages.getString("msg.version");
	}

  /**
   * @return Si este objeto se usa en modo standalone.
   */
  public boolean isStandalone() {
    return standalone;
  }

  /**
   * Muestra por pantalla que no tiene acceso al proceso.
   */
  public void printNoAccessMessage() {
    System.out.println("");
    System.out.println("******************************************************");
    System.out.println("***  No tiene el codigo de acceso a la aplicacion. ***");
    System.out.println("***     Pongase en contacto con Nexo Sistemas.     ***");
    System.out.println("******************************************************");
  }

	/**
	 * Establece un nuevo valor a rutaFicheroError.
	 * @param rutaFicheroError El nuevo valor de rutaFicheroError.
	 */
	protected void setRutaFicheroError(String rutaFicheroError) {
		this.rutaFicheroError = rutaFicheroError;
	}

	/**
	 * Escribe en el fichero establecido como error de salida el 
	 * codigo de error que se genera.
	 * @param codigo
	 */
	protected void writeError(int codigo) {
		try {
			FileOutputStream out = new FileOutputStream(rutaFicheroError);
			out.write(("codigo=" + codigo).getBytes());
			out.flush();
			out.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
