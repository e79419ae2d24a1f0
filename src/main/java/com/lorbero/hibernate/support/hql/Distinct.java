/*
 * Decorator that prefixes another projection's select text with "distinct". Grouping text and the
 * grouped flag come unchanged from the wrapped projection.
 */
package com.lorbero.hibernate.support.hql;

/**
 * projection distinct
 * 
 */
public class Distinct implements Projection{

	private static final long serialVersionUID = 8939245799047985513L;

	private final Projection projection;

	public Distinct(Projection proj) {
		super();
		this.projection=proj;
	}

	@Override
	public String toGroupHQL() {
		return projection.toGroupHQL();
	}

	@Override
	public String toHQL() {
		// For example, a wrapped projection rendering "o.name" gives "distinct o.name".
		return "distinct "+projection.toHQL();
	}

	@Override
	public boolean isGrouped() {
		return projection.isGrouped();
	}

	@Override
	public String toString() {
		return "distinct "+projection.toString();
	}

}
