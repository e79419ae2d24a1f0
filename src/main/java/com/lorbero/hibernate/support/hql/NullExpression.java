/*
 * Criterion that tests a property for null. It needs no parameters, so setParamter binds nothing.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class NullExpression extends PropertyCriterion {
	private static final long serialVersionUID = -6313163791447148879L;

	protected NullExpression(String propertyName) {
		super(propertyName);
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		// For example, property o.name gives "o.name is null".
		StringBuffer buffer=new StringBuffer(32);
		return buffer.append(propertyName).append(" is null");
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
		return propertyName+" is null";
	}

}
