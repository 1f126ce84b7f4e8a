/*
 * Unchecked subtype of PerformanceException; the no-argument constructor uses the class's own name
 * as the message.
 */
package com.fr.performance.exception;

public class PerformanceInterruptedException extends PerformanceException {

	public PerformanceInterruptedException() {
		this("PerformanceInterruptedException");
	}

	public PerformanceInterruptedException(String message) {
		super(message);
	}

	public PerformanceInterruptedException(Throwable cause) {
		super(cause);
	}
}
