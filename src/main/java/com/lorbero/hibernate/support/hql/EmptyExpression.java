package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

/**
 * make sure property is a collection
 *
 */
public class EmptyExpression extends PropertyCriterion {
	private static final long serialVersionUID = 3407552629760902115L;

	protected EmptyExpression(String propertyName) {
		super(propertyName);
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer(32);
		// Renders "prop is empty", which applies to collection-valued properties. It binds no
		// parameters.
		return buffer.append(propertyName).append(" is empty");
	}


	/**
	 * no need to set parameter
	 */
	@Override
	public void setParamter(final Query query){
	}

}
