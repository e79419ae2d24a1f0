/*
 * Subquery condition whose left operand is a property path instead of a bound value.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class PropertySubqueryExpression extends SubqueryExpression {

	private static final long serialVersionUID = -2950781953677850911L;

	private String propertyName;
	
	protected PropertySubqueryExpression(String propertyName,String op,String quantifier,ObjectCriteria subCriteria) {
		super(op, quantifier, subCriteria);
		this.propertyName=propertyName;
	}

	/**
	 * The left side is a bare property path written straight into the HQL, so there is no
	 * parameter to bind.
	 */
	@Override
	protected void setLeftParameter(Query query) {

	}

	@Override
	protected String toLeftHQL() {
		return propertyName;
	}
}
