package org.apache.log4j;

/**
 * Empty placeholder type; BasicConfigurator ignores it and Logger attaches none.
 */
public interface Appender {

}
