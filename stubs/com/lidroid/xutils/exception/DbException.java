// Stands in for xUtils 2's com.lidroid.xutils.exception.DbException.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}

	public DbException(String message) {
		super(message);
	}
}
