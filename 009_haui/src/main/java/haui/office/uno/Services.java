package haui.office.uno;

import com.sun.star.uno.UnoRuntime;

/**
 * Access to the interfaces of UNO objects.
 */
public class Services {

	/**
	 * The given interface of the UNO object, or null if the object does not support it.
	 */
	public static <T> T cast(Class<T> type, Object object) {
		return UnoRuntime.queryInterface(type, object);
	}

}
