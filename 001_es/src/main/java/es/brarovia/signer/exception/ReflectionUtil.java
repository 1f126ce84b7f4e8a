package es.brarovia.signer.exception;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * Utility used to get all classes of a package
 *
 */
public class ReflectionUtil {

    /**
     * Returns the Class object associated with the class or interface with
     * the given string name. Invoking this method is equivalent to:
     * Class.forName (className)
     * @param fullClassName  the fully qualified name of the desired class.
     * @return  the Class object for the class with the specified name.
     */
    public static Class getClass(String fullClassName) {
        // A class that cannot be found returns null after the stack trace is printed, so callers
        // must check for null.
        try {
			return Class.forName(fullClassName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
    }
    
    /**
     * Scans a package under a given build directory instead of the class loader; returns null when
     * the directory does not exist.
     */
    public static Class[] getClassesFromBuilPath(String buildPath, String packageName, boolean recursive) {

    	System.out.println("package " + packageName);
    	
    	try {	
			List<Class> classes = new ArrayList<Class>();
			// Dots in the package name become path separators, so "a.b" under "out" resolves to
			// out/a/b.
			File buildDir = new File(buildPath + File.separator + packageName.replace(".", File.separator));
	    	System.out.println("build dir " + buildDir.getAbsolutePath());
			
			if (!buildDir.exists()) {
			    throw new ClassNotFoundException(packageName + " does not appear to be a valid package");
			}
			
			if (recursive) {
				System.out.println("El paquete " + packageName + " se encuentra desplegado en un directorio " +
						"en el servidor de aplicaciones. Procedemos a explorar el paquete en profundidad, haciendo " +
						"una b\u00c3\u00basqueda recursiva a partir del directorio del paquete");
				visitAllDirs(buildDir, packageName, classes);
			} else {
				System.out.println("El paquete " + packageName + " se encuentra desplegado en un directorio " +
						"en el servidor de aplicaciones. Procedemos a explorarlo sin modo recursivo");
				classes = process(buildDir, packageName);
			}
	
			// Passing an empty typed array makes toArray allocate a Class[] of the right size.
			return classes.toArray(new Class[]{});
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
    }

	/**
	 * Returns the classes of a package, without recursion.
	 * 
	 * @param packageName
	 *            the full package name e.g. java.lang
	 * @return the classes
	 * @throws ClassNotFoundException
	 */
	public static Class[] getClasses(String packageName)
			throws ClassNotFoundException {
		// Non-recursive by default: only classes directly in the package directory are returned,
		// not those in subpackages.
		return getClasses(packageName, false);
	}


	/**
	 * Returns the classes of a package, from a directory or a jar.
	 * 
	 * @param packageName
	 *            the full package name e.g. java.lang
	 * @return the classes
	 * @throws ClassNotFoundException
	 */
	public static Class[] getClasses(String packageName, boolean recursive)
			throws ClassNotFoundException {
    	System.out.println("getClasses: package " + packageName);

		List<Class> classes = new ArrayList<Class>();
		URL resource = null;

		try {

			ClassLoader cld = ReflectionUtil.class.getClassLoader();
			if (cld == null) {
				throw new ClassNotFoundException("Can't get class loader.");
			}

			String path = packageName.replace('.', '/');
			// Resolves the package as a resource, so this only finds packages whose directory or
			// jar entry the loader exposes.
			resource = cld.getResource(path);
			if (resource == null) {
				throw new ClassNotFoundException("No resource for " + path);
			}
		} catch (NullPointerException x) {
			throw new ClassNotFoundException(packageName + " (" + resource
					+ ") does not appear to be a valid package");
		}

		String ls_url = resource.toString();
		
		//jar case
		if (ls_url.startsWith("jar:")) {
			System.out.println("Es un jar. el valor de ls_url es: " +ls_url);
			String ls_file = ls_url;

			//get jar file name
			ls_file = ls_file.substring(0,ls_file.indexOf(".jar!")+4);
			// Dropping the first 9 characters removes "jar:file:", leaving a path starting at the
			// root slash.
			ls_file = ls_file.substring(9, ls_file.length());
			// A space encoded twice ("%2520") or once ("%20") becomes a plain space; other escapes
			// are left as they are.
			ls_file = ls_file.replaceAll("\\Q%2520\\E", " ");
			ls_file = ls_file.replaceAll("\\Q%20\\E", " ");
			System.out.println("El valor de ls_file una vez quitado jar:file:/ y cambiados los espacios: " +ls_file);		

			//get package
			String ls_package = ls_url;
			// +6 skips ".jar!/" so the rest is the package path inside the jar, e.g. "a/b" from
			// "x.jar!/a/b".
			ls_package = ls_package.substring(ls_package.indexOf(".jar!")+6, ls_package.length());
			ls_package = ls_package.replaceAll("\\\\", ".");
			ls_package = ls_package.replace('/', '.');
			System.out.println("El valor de ls_package es: " + ls_package);		
			
			return getClasses(ls_file, ls_package);
		} else {

			// The URL file part is used as a plain path, so URL-encoded characters such as spaces
			// are not decoded here.
			File directory = new File(resource.getFile());

			if (directory.exists()) {

				if (recursive) {
					System.out.println("El paquete " + packageName + " se encuentra desplegado en un directorio " +
							"en el servidor de aplicaciones. Procedemos a explorar el paquete en profundidad, haciendo " +
							"una b\u00c3\u00basqueda recursiva a partir del directorio del paquete");
					visitAllDirs(directory, packageName, classes);
				} else {
					System.out.println("El paquete " + packageName + " se encuentra desplegado en un directorio " +
							"en el servidor de aplicaciones. Procedemos a explorarlo sin modo recursivo");
					classes = process(directory, packageName);
				}
				
				return classes.toArray(new Class[] {});
			}
			// Reached only when the resolved directory does not exist.
			throw new ClassNotFoundException(packageName
					+ " does not appear to be a valid package");
		}
	}
	
    // Visit all children of the dir recursively
    public static void visitAllDirs(File dir, String basePackage, List<Class> classes) throws ClassNotFoundException {
    	System.out.println("Visitando: " + dir.getPath()
				+ " - isDirectory: " + dir.isDirectory());
    	if (dir.isDirectory()) {
    		
	        classes.addAll(process(dir, basePackage));
	
	        // dir.list() returns null on an I/O error, which would throw at children.length below.
	        String[] children = dir.list();
	
	        for (int i=0; i<children.length; i++) {
	
	            File childFile = new File(dir, children[i]);
	            
        	    System.out.println("childFile: " + childFile + " - childFile.isDirectory(): " + childFile.isDirectory());

	            if (childFile.isDirectory()) {
	            	System.out.println("Directorio anidado: " + childFile);
	            	// Passes the same base package down; process() derives each subpackage name
	            	// from the directory path.
	            	visitAllDirs(childFile, basePackage, classes);
					
	            }
	            
	        } 
    	} 
    }

    
    // Load the classes directly contained in the dir
    protected static List<Class> process(File directory, String basePackage) throws ClassNotFoundException {

		List<Class> classes = new ArrayList<Class>();
		// Get the package name from the directory path
		String dirPath = directory.getPath().substring(directory.getPath().indexOf(basePackage.replace(".", File.separator)));
		// Turns path separators into dots to form the package name for Class.forName.
		String packageName = dirPath.replace(File.separator, ".");
		System.out.println("Procesando directorio: " + directory.getPath()
				+ " - paquete: " + packageName);
		String[] files = directory.list();
		for (int i = 0; i < files.length; i++) {
			// we are only interested in .class files
			if (files[i].endsWith(".class")) {
				// removes the .class extension
				Class clazz = Class.forName(packageName + '.'
						+ files[i].substring(0, files[i].length() - 6));
				System.out.println("Clase encontrada: " + clazz);
				classes.add(clazz);
			}
		}
		return classes;
    }


/**
 * Returns a list of classes from a jar file in a package.
 * @param jarName file name
 * @param packageName package name
 * @return An array of classes fro the jar.
 */
 	  public static Class[] getClasses(String jarName, String packageName) {
		System.out.println("getClasses: " + jarName + " - " + packageName);
 	     ArrayList classes = new ArrayList();		  
 	     // Jar entry names use '/', so the package is converted to match them with startsWith.
 	     packageName = packageName.replaceAll("\\.", "/");
 	     System.out.println("Jar "+jarName+" looking for "+packageName);
 	     JarInputStream jarFile = null;
 	     try { 		
 	      jarFile = new JarInputStream(new FileInputStream(new File(jarName)));
 	      System.out.println("jarFile"+jarFile);
 	      JarEntry jarEntry;
 	      while(true) {
 	         jarEntry = jarFile.getNextJarEntry();
 	         if(jarEntry == null){
 	            break;
 	         }
 	         // Prefix matching also takes entries from subpackages, so jar scanning is always
 	         // recursive.
 	         if((jarEntry.getName().startsWith(packageName)) && (jarEntry.getName().endsWith(".class")) ) {
 	            System.out.println("Found "+jarEntry.getName().replaceAll("/", "\\."));
 	             String ls_className = jarEntry.getName().replaceAll("/", "\\.");
 	             // Entries are loaded through Class.forName, so they must also be on this class's
 	             // classpath.
 	             classes.add(Class.forName(ls_className.substring(0, ls_className.length()-6)));
 	         }
 	      }      
 	     }
 	     catch( Exception e){
		  // Any failure, including a missing class, is rethrown unchecked with the cause kept.
		  throw new RuntimeException(e);
 	     }
 	     finally {
 	     	try {
					// Closing in finally releases the file even when scanning fails; a close error
					// replaces any earlier exception.
					if (jarFile != null) jarFile.close();
				} catch (IOException e) {
					throw new RuntimeException("Obteniendo las clases por reflexion de un jar:"+jarName+" del paquete:"+packageName,e);
				}
 	     }

 	     // Raw list cast to Class[] via a typed array of length 0.
 	     return (Class[])classes.toArray(new Class[0]);
 	  }

    public static void main(String[] args) throws ClassNotFoundException {
    	// Lists the error code of every class in this package that has a public getErrorCode.
    	Class[] exceptionClasses = ReflectionUtil.getClasses("es.brarovia.signer.exception");
    	
    	for (Class c : exceptionClasses) {
    		
    		try {
				Method m = c.getMethod("getErrorCode");
				// newInstance needs a public no-argument constructor; classes without one fall
				// into the empty catch and are skipped.
				System.out.println(c.getName() + " codigo de error " + m.invoke(c.newInstance(), null));
			} catch (Exception e) {
			}
    	}
    }
}
