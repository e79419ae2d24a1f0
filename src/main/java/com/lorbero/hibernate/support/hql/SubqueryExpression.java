/*
 * Builds an HQL comparison whose right side is a parenthesised subquery, with subclasses supplying
 * the left-hand text and binding its parameters. Call setParamter on the query built from toHQL so
 * that both the left-side and the subquery parameters get bound.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public abstract class SubqueryExpression implements ObjectCriterion{
	private ObjectCriteria subCriteria;
	private String quantifier;
	private String op;
	
	protected SubqueryExpression(String op, String quantifier,
			final ObjectCriteria subCriteria) {
		this.subCriteria = subCriteria;
		this.quantifier = quantifier;
		this.op = op;
	}

	protected abstract String toLeftHQL();

	protected abstract void setLeftParameter(Query query);
	
	@Override
	public void setParamter(Query query) {
		setLeftParameter(query);
		this.subCriteria.setParameters(query);
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(toLeftHQL());
		
		// Parts that are null are left out, so op "=" and quantifier "all" render as "left = all
		// (subquery)".
		if (this.op != null) {
			buffer.append(' ').append(this.op).append(' ');
		}
		
		if (this.quantifier != null) {
			buffer.append(this.quantifier).append(' ');
		}
		
		buffer.append('(').append(subCriteria.toQueryString()).append(')');

		return buffer;
	}

}
