/*
 * Empty class; Logger.getLogger accepts one but ignores it.
 */
package org.apache.log4j;

public class LoggerFactory {

}
