/*
 * Holds one property path and a direction and renders them as a single order-by term. Instances
 * come from the static asc and desc factories, or from subclasses.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;

/**
 * One entry of the order by clause, for example "u.name asc".
 */
public class Order implements Serializable {

	private static final long serialVersionUID = -1396738472315520178L;

	private final String propertyName;
	private final boolean ascending;

	protected Order(String propertyName, boolean ascending) {
		this.propertyName = propertyName;
		this.ascending = ascending;
	}

	public static Order asc(String propertyName) {
		return new Order(propertyName, true);
	}

	public static Order desc(String propertyName) {
		return new Order(propertyName, false);
	}

	/**
	 * The path is used as given, with no alias added.
	 */
	public String toHQL() {
		return propertyName + (ascending ? " asc" : " desc");
	}
}
