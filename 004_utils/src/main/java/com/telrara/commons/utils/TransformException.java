/*
 * Checked exception with four constructors: none, a message, a message with a cause, or a cause
 * alone; callers must catch or declare it.
 */
package com.telrara.commons.utils;

public class TransformException extends Exception{

	private static final long serialVersionUID = -3357775548673873536L;
	
	public TransformException(){}

	public TransformException(String message) {
		super(message);
	}

	public TransformException(String message, Throwable rootCause) {
		super(message, rootCause);
	}
	
	public TransformException(Throwable rootCause) {
		super(rootCause);
	}

}
