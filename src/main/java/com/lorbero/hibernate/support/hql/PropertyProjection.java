/*
 * Selects one property path and, when built with grouped true, also lists it in the group by
 * clause.
 */
package com.lorbero.hibernate.support.hql;

public class PropertyProjection extends SimpleProjection {
	private static final long serialVersionUID = 6649607562832706607L;
	private String propertyName;
	private boolean grouped;

	protected PropertyProjection(String prop, boolean grouped) {
		this.propertyName = prop;
		this.grouped = grouped;
	}
	
	protected PropertyProjection(String prop) {
		this(prop,false);
	}

	
	public String getPropertyName() {
		return propertyName;
	}

	@Override
	public String toString() {
		return propertyName;
	}

	@Override
	public boolean isGrouped() {
		return this.grouped;
	}
	
	@Override
	public String toGroupHQL() {
		// A property that is not grouped gives an empty group string, and ProjectionList already
		// skips it through isGrouped.
		if(grouped) return propertyName;
		return "";
	}

	@Override
	public String toHQL() {
		return propertyName;
	}
	
	
}
