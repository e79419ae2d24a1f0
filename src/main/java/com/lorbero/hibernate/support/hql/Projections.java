/*
 * Builds the projection objects for a select clause: single properties, row counts, count, avg and
 * the other aggregates, all of which a ProjectionList can combine. sum, min and max share one
 * AggregateProjection class and differ only in the function name passed in.
 */
package com.lorbero.hibernate.support.hql;

/**
 * Static factories for projections. Only groupProperty adds a group-by term.
 */
public class Projections {

	/**
	 * Protected, so the class serves only through its static factories unless it is subclassed.
	 */
	protected Projections() {
	}

	public static ProjectionList projectionList() {
		return new ProjectionList();
	}

	public static PropertyProjection property(String propertyName) {
		return new PropertyProjection(propertyName);
	}

	public static PropertyProjection groupProperty(String propertyName) {
		return new PropertyProjection(propertyName, true);
	}

	public static RowCountProjection rowCount() {
		return new RowCountProjection();
	}

	/**
	 * setDistinct on the result gives count(distinct property).
	 */
	public static CountProjection count(String propertyName) {
		return new CountProjection(propertyName);
	}

	public static AvgProjection avg(String propertyName) {
		return new AvgProjection(propertyName);
	}

	/**
	 * The first argument names the aggregate function; min and max below differ from sum only in
	 * that string.
	 */
	public static AggregateProjection sum(String propertyName) {
		return new AggregateProjection("sum", propertyName);
	}

	public static AggregateProjection min(String propertyName) {
		return new AggregateProjection("min", propertyName);
	}

	public static AggregateProjection max(String propertyName) {
		return new AggregateProjection("max", propertyName);
	}
}
