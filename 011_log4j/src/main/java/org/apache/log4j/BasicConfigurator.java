/*
 * Configuration calls only fetch the shared root logger, which initializes the Logger class; the
 * appender is ignored and reset does nothing.
 */
package org.apache.log4j;

public class BasicConfigurator {

	static public void configure() {
	    Logger.getRootLogger();
	}
	
	static public void configure( Appender appender ) {
	    Logger.getRootLogger();
	}
    
	static public void resetConfiguration() {
	}

	protected BasicConfigurator() { }
}
