package com.talrabex.insight.server;

/**
 * Server debug output. The debug level is read once from the system property "debugLevel"
 * (default 0); a message is printed with its level to standard output.
 */
public class Debug
{
	private static final int debugLevel = Integer.getInteger("debugLevel", 0);

	/**
	 * Get the current debug level.
	 * @return debug level
	 */
	public static int getDebugLevel()
	{
		return (debugLevel);
	}

	/**
	 * Print a debug message if its level is within the current debug level.
	 */
	public static void debugOut(String msg, int level)
	{
		if (level <= debugLevel)
			System.out.println("[debug " + level + "] " + msg);
	}
}
