/*
 * Manual check of type detection: bootstraps a UNO context, asks the office's TypeDetection
 * service for the type of one SVG file URL and prints the returned type name between quotes.
 */
package haui.office.uno.test;

import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.document.XTypeDetection;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

public class TestTypeDetection {

  public static final String TYPE_DETECTION_SERVICE_NAME = "com.sun.star.document.TypeDetection";

  public static void main(String[] args) {
    System.out.println("DEBUG: start");
    try {
      // get the local remote service manager
      XComponentContext xContext = Bootstrap.bootstrap();
      System.out.println("DEBUG: Connected to a running office");
      XMultiComponentFactory xMCF = xContext.getServiceManager();
      // A null service manager is only reported here; the createInstanceWithContext call below
      // would then throw and land in the catch.
      String done = xMCF != null ? "available" : "not available";
      System.out.println("DEBUG: remote ServiceManager is " + done);

      // create TypeDetection service
      XTypeDetection typeDetection = (XTypeDetection) UnoRuntime.queryInterface(
          XTypeDetection.class,
          xMCF.createInstanceWithContext(TYPE_DETECTION_SERVICE_NAME, xContext));

      System.out.println("type='" + typeDetection.queryTypeByURL("file:/home/example/work/OpenOffice/test.svg")
          + "'");
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    // System.exit ends the JVM even if non-daemon threads are still running.
    System.exit(0);
  }

}
