package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

/**
 * make sure property is a collection
 *
 */
public class NotEmptyExpression extends PropertyCriterion {
	private static final long serialVersionUID = -8009604130335423607L;

	protected NotEmptyExpression(String propertyName) {
		super(propertyName);
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer(32);
		// Renders "prop is not empty" for collection-valued properties and binds no parameters.
		return buffer.append(propertyName).append(" is not empty");
	}


	/**
	 * no need to set parameter
	 */
	@Override
	public void setParamter(final Query query){
	}

}
