/*
 * Criterion that tests membership of a property in a set of values, bound as one named list
 * parameter.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

/**
 * support in(value1,value2)
 * 
 */
public class InExpression extends PropertyCriterion {

	private static final long serialVersionUID = 4278135198494730247L;

	private final Object[] values;

	protected InExpression(String propertyName, Object[] values) {
		super(propertyName);
		this.values = values;
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer = new StringBuffer(32);
		buffer.append(propertyName);
		// For example, property p with wrapped name W gives "p in(:W)".
		buffer.append(" in(:").append(propertyWrappedName).append(')');
		return buffer;
	}

	/**
	 * set parameter
	 */
	@Override
	public void setParamter(final Query query) {
		// A null array is bound as a single null value; otherwise each element becomes one list
		// entry.
		if (values == null) {
			query.setParameter(propertyWrappedName, null);
		} else {
			query.setParameterList(propertyWrappedName, values);
		}
	}

	@Override
	public String toString() {
		return propertyName + " in (" + values + ')';
	}

}
