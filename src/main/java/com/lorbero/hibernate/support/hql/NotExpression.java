/*
 * Negates one criterion by prefixing "not" and delegates parameter binding to it.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class NotExpression implements ObjectCriterion {

	private static final long serialVersionUID = -6860157107987928889L;
	
	private ObjectCriterion criterion;
	
	protected NotExpression(ObjectCriterion criterion) {
		this.criterion=criterion;
	}

	@Override
	public void setParamter(Query query) {
		criterion.setParamter(query);
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer();
		// No parentheses are added here; a Junction or LogicalExpression supplies its own, for
		// example "not (a and b)".
		buffer.append("not ").append(criterion.toHQL());
		return buffer;
	}
	
	public String toString(){
		return "not "+criterion.toString();
	}
}
