/*
 * Subquery expression with no left operand, used for quantifiers such as exists. The left property
 * is passed as null, and the left HQL and left parameters are empty.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class ExistsSubqueryExpression extends SubqueryExpression{

	private static final long serialVersionUID = 4429402488724475181L;

	protected ExistsSubqueryExpression(String quantifier,ObjectCriteria subCriteria) {
		super(null,quantifier, subCriteria);
	}
	
	@Override
	protected void setLeftParameter(Query query) {
	}

	@Override
	protected String toLeftHQL() {
		return "";
	}
}
