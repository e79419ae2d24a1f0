/*
 * Aggregate projection that renders avg(property), for example avg(price).
 */
package com.lorbero.hibernate.support.hql;

public class AvgProjection extends AggregateProjection{

	private static final long serialVersionUID = 507732135654009850L;

	protected AvgProjection(String propertyName) {
		super("avg",propertyName);
	}
}
