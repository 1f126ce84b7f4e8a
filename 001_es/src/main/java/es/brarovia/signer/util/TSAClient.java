/*
 * Contract for a time-stamp source: estimated token size and token bytes for an imprint.
 */
package es.brarovia.signer.util;

public interface TSAClient{
	public int getTokenSizeEstimate();
	public byte[] getTimeStampToken(byte[] imprint) throws Exception;
}
