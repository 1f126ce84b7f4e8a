/*
 * Base for UNO services that answers XServiceInfo from a fixed set of service names given to the
 * constructor, and reports the runtime class name as the implementation name.
 */
package haui.office.uno.utils;

import com.sun.star.lang.XServiceInfo;
import com.sun.star.lib.uno.helper.WeakBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractService extends WeakBase implements XServiceInfo {

  Set<String> supportedServices;

  private static final boolean DEBUG = false;

  public AbstractService(String[] supportedServices) {
    // Held as a set, so duplicate names collapse and getSupportedServiceNames returns them in hash
    // order, not constructor order.
    this.supportedServices = new HashSet<String>(Arrays.asList(supportedServices));
  }

  @Override
  public String getImplementationName() {
    return getClass().getName();
  }

  @Override
  public boolean supportsService(String service) {
    return supportedServices.contains(service);
  }

  @Override
  public String[] getSupportedServiceNames() {
    return supportedServices.toArray(new String[supportedServices.size()]);
  }

}
