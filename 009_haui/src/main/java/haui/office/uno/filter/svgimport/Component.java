/*
 * Serves as the UNO component entry point for the SVG import filter and the SVG media detection
 * service. A factory is handed out by implementation class name, and both services are written
 * into the registry under their service names.
 */
package haui.office.uno.filter.svgimport;

import com.sun.star.comp.loader.FactoryHelper;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.registry.XRegistryKey;

import haui.office.uno.mediadetect.svg.DetectService;

public class Component {

    /**
     * The requested implementation name is compared with the fully qualified class names. An
     * unknown name falls through to null, which tells the loader that this component does not
     * provide that implementation.
     */
    public static XSingleServiceFactory __getServiceFactory(String implName, XMultiServiceFactory multiFactory, XRegistryKey regKey) {
        if (implName.equals(SVGImportService.class.getName()))
            return FactoryHelper.getServiceFactory(SVGImportService.class,
                                                   SVGImportService.SERVICE_NAME, multiFactory, regKey);
        if (implName.equals(DetectService.class.getName()))
            return FactoryHelper.getServiceFactory(DetectService.class,
                                                   "haui.office.uno.mediadetect", multiFactory, regKey);
        return null;
    }

    public static boolean __writeRegistryServiceInfo(XRegistryKey regKey) {
        boolean result = true;
        // Using &= rather than && means both registrations are always attempted, while the result
        // becomes false if either one fails.
        result &= FactoryHelper.writeRegistryServiceInfo(DetectService.class.getName(),"haui.office.uno.mediadetect", regKey);
        result &= FactoryHelper.writeRegistryServiceInfo(SVGImportService.class.getName(),SVGImportService.SERVICE_NAME, regKey);
        return result;
    }
}
