/*
 * Criterion that tests a property for a non-null value. It needs no parameters, so setParamter
 * binds nothing.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class NotNullExpression extends PropertyCriterion {
	private static final long serialVersionUID = 4512574872183572738L;

	protected NotNullExpression(String propertyName) {
		super(propertyName);
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		// For example, property o.name gives "o.name is not null".
		StringBuffer buffer=new StringBuffer(32);
		return buffer.append(propertyName).append(" is not null");
	}
	

	/**
	 * no need to set parameter
	 */
	@Override
	public void setParamter(final Query query){
	}

	
	@Override
	public String toString() {
		// Matches the HQL text exactly.
		return propertyName+" is not null";
	}

}
