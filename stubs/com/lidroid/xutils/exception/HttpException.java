// Stands in for xUtils 2's com.lidroid.xutils.exception.HttpException.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode; // HTTP status, or 0 when no answer came

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
