package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

/** takes a simple value as a operand
 *
 */
public class SimpleSubqueryExpression extends SubqueryExpression {
	private static final long serialVersionUID = 9184177572595486222L;
	
	private Object value;
	private final String valueWrappedName;
	
	protected SimpleSubqueryExpression(Object value,String op,String quantifier,ObjectCriteria subCriteria) {
		super(op, quantifier, subCriteria);
		// The value is bound as a named parameter instead of being written inline, e.g.
		// ":value_123".
		this.value=value;
		// a negative hash code would put '-' into the parameter name
		int hashCode = hashCode();
		if(hashCode<0) hashCode*=-1;
		this.valueWrappedName="value_"+hashCode;
	}

	@Override
	protected void setLeftParameter(Query query) {
		// Binds under the name that toLeftHQL wrote, so the two must stay in step.
		query.setParameter(valueWrappedName, value);
	}

	@Override
	protected String toLeftHQL() {
		return ":"+valueWrappedName;
	}

}
