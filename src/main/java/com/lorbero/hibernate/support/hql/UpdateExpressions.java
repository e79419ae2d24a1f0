package com.lorbero.hibernate.support.hql;

/**
 * Factory class for update expressions
 */
public final class UpdateExpressions {

	private UpdateExpressions() {
	}
	
	/**
	 * Create an empty list of update expressions
	 */
	public static UpdateExpressionList updateExpressionList() {
		// The list constructor is protected, so callers outside this package must use this method.
		return new UpdateExpressionList();
	}
	
	/**
	 * The object's property name and the value
	 */
	public static UpdateExpression update(String propertyName, Object value) {
		return new UpdateExpression(propertyName, value);
	}

}
