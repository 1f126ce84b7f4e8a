package org.apache.log4j;

/**
 * Empty placeholder type; Logger hands out none.
 */
public interface LoggerRepository {

}
