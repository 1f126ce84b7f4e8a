/*
 * Empty class; one Logger.log overload takes it and ignores it.
 */
package org.apache.log4j;

public class Priority {

}
