/*
 * Renders one property assignment for an HQL update as name=:wrappedName and binds the stored
 * value to that named parameter.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

public class UpdateExpression extends PropertyCriterion {

	private static final long serialVersionUID = -3064512720525864189L;
	
	private Object value;

	protected UpdateExpression(String propertyName, Object value) {
		super(propertyName);
		this.value = value;
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer = new StringBuffer(32);
		// Both this method and setParamter use the inherited propertyWrappedName, so the
		// placeholder and the bound name always match.
		return buffer.append(this.propertyName).append("=:").append(this.propertyWrappedName);
	}

	@Override
	public void setParamter(Query query) {
		query.setParameter(propertyWrappedName, this.value);
	}

}
