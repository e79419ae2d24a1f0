/*
 * Groups any number of criteria under one logical operator given by a subclass. It renders them as
 * a parenthesised list and forwards parameter binding to each one in order.
 */
package com.lorbero.hibernate.support.hql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

/**
 * when criteria is empty, return 1=1
 */
public class Junction implements ObjectCriterion{
	private static final long serialVersionUID = -6540699840903204762L;
	
	/**
	 * Criteria are kept in insertion order, which is the order they appear in the HQL.
	 */
	private final List<ObjectCriterion> criteria = new ArrayList<ObjectCriterion>();
	private final String op;

	protected Junction(String op) {
		this.op=op;
	}
	
	public Junction add(ObjectCriterion criterion) {
		criteria.add(criterion);
		return this;
	}

	public String getOp() {
		return op;
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer(64);
		// An empty group renders as the always-true "1=1", so it can still be embedded without
		// breaking the surrounding syntax.
		if(criteria.isEmpty()){
			buffer.append("1=1");
			return buffer;
		}
		// The parentheses keep precedence when groups are nested. For example, an "or" group with
		// a and b inside an "and" group gives (x and (a or b)).
		buffer.append('(');
		for(Iterator<ObjectCriterion> iter=criteria.iterator();iter.hasNext();){
			buffer.append(iter.next().toHQL());
			if(iter.hasNext()){
				buffer.append(' ').append(op).append(' ');
			}
		}
		buffer.append(')');
		return buffer;
	}

	@Override
	public void setParamter(Query query) {
		// An empty group has nothing to bind.
		if(criteria.isEmpty()){
			return;
		}
		for(ObjectCriterion criterion : criteria){
			criterion.setParamter(query);
		}
	}
}
