/*
 * Interface with one method yielding a LoggerRepository; Logger's same-named method returns null.
 */
package org.apache.log4j;

public interface RepositorySelector {
	public LoggerRepository getLoggerRepository();
}
