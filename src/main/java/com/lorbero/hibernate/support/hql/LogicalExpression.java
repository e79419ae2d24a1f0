/*
 * Combines exactly two criteria with an operator. It writes both sides inside one pair of
 * parentheses and binds both sides' parameters.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class LogicalExpression implements ObjectCriterion{

	private static final long serialVersionUID = 5947758386895183561L;
	
	private final ObjectCriterion lhs;
	private final ObjectCriterion rhs;
	private final String op;
	
	protected LogicalExpression(ObjectCriterion lhs,ObjectCriterion rhs,final String op) {
		this.lhs=lhs;
		this.rhs=rhs;
		this.op=op;
	}

	@Override
	public void setParamter(Query query) {
		// Both sides must bind, because both placeholders appear in the HQL.
		lhs.setParamter(query);
		rhs.setParamter(query);
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer();
		// For example, criteria x and y with "or" give "(x or y)".
		buffer.append('(').append(lhs.toHQL())
		.append(' ').append(op).append(' ')
		.append(rhs.toHQL()).append(')');
		return buffer;
	}

	public String getOp() {
		return op;
	}
	
	public String toString(){
		return lhs.toString()+' '+getOp()+' '+rhs.toString();
	}
}
