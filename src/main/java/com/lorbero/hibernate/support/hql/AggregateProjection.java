/*
 * Renders an aggregate call such as avg(price) from a function name and a property given by a
 * subclass. It adds nothing to a group-by clause.
 */
package com.lorbero.hibernate.support.hql;

public class AggregateProjection extends SimpleProjection{
	private static final long serialVersionUID = 6839889281505299906L;
	
	protected final String propertyName;
	protected final String aggregate;

	protected AggregateProjection(String aggregate, String propertyName) {
		this.aggregate=aggregate;
		this.propertyName=propertyName;
	}

	protected String getWrappedPropertyName(){
		return propertyName;
	}

	/**
	 * create hql string
	 */
	@Override
	public String toHQL() {
		// The function name wraps whatever getWrappedPropertyName returns, so a subclass can
		// change only the argument. For example, a distinct count gives count(distinct id).
		return aggregate+'('+getWrappedPropertyName()+')';
	}
	
	@Override
	public String toGroupHQL() {
		// Aggregates are never repeated in group-by, so an empty string is returned.
		return "";
	}
}
