/*
 * Criterion for a closed range test on a property that binds its two bounds as named parameters.
 * The bound names are fixed once in the constructor and shared by toHQL and setParamter.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class BetweenExpression extends PropertyCriterion {
	private static final long serialVersionUID = 1923271780915822395L;
	
	protected final Object lo;
	protected final Object hi;

	protected final String loName;
	protected final String hiName;
	
	protected BetweenExpression(String propertyName, Object lo, Object hi) {
		super(propertyName);
		this.lo=lo;
		this.hi=hi;
		// The suffixes give the two bounds distinct names. With a wrapped name W, toHQL writes
		// "prop between :W_lo and :W_hi".
		loName=propertyWrappedName+"_lo";
		hiName=propertyWrappedName+"_hi";
	}

	/**
	 * create hql string
	 */
	public StringBuffer toHQL() {
		StringBuffer buffer=new StringBuffer(64);
		return buffer.append(propertyName).append(" between :").append(loName).append(" and :").append(hiName);
	}


	/**
	 * set parameter
	 */
	public void setParamter(final Query query){
		// The bounds are bound in the same form as stored; a null bound is passed through
		// unchanged.
		query.setParameter(loName, lo);
		query.setParameter(hiName, hi);
	}

}
