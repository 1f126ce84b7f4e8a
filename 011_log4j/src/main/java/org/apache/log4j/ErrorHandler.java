/*
 * Declares ErrorHandler as an empty public class with no members.
 */
package org.apache.log4j;

public class ErrorHandler {

}
