/*
 * Unchecked base exception for the performance module; each constructor hands its arguments
 * straight to RuntimeException.
 */
package com.fr.performance.exception;

public class PerformanceException extends RuntimeException {

	public PerformanceException() {
		super();
	}

	public PerformanceException(String message) {
		super(message);
	}

	public PerformanceException(String message, Throwable cause) {
		super(message, cause);
	}

	public PerformanceException(Throwable cause) {
		super(cause);
	}
}
