/*
 * Part of the SunMSCAPI stand-in: the "Windows-MY" (personal) store.
 */
package stubs.es001.mscapi;

public final class WindowsMY extends CKeyStore {
}
