/*
 * Builds the criterion objects that ObjectCriteria.add takes. The binary comparisons share
 * SimpleExpression and differ only in their operator string, while null, empty, between, in and
 * negation each have their own class. and and or join exactly two criteria, while conjunction and
 * disjunction return containers that take any number. The three in overloads all end with an
 * Object array.
 */
package com.lorbero.hibernate.support.hql;

import java.util.Collection;

/**
 * Static factories for the criteria of a where clause. Each comparison op carries its own
 * spacing, so like is " like ".
 */
public class Restrictions {

	protected Restrictions() {
	}

	public static SimpleExpression eq(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, "=");
	}

	public static SimpleExpression ne(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, "<>");
	}

	public static SimpleExpression gt(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, ">");
	}

	public static SimpleExpression ge(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, ">=");
	}

	public static SimpleExpression lt(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, "<");
	}

	public static SimpleExpression le(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, "<=");
	}

	public static SimpleExpression like(String propertyName, Object value) {
		return new SimpleExpression(propertyName, value, " like ");
	}

	public static BetweenExpression between(String propertyName, Object lo, Object hi) {
		return new BetweenExpression(propertyName, lo, hi);
	}

	/**
	 * The array is passed as it is, so a null array binds null.
	 */
	public static InExpression in(String propertyName, Object[] values) {
		// A bare null argument is ambiguous between the Object[] and Collection overloads, so
		// callers cast it, as in (Object[]) null.
		return new InExpression(propertyName, values);
	}

	/**
	 * The collection is copied with toArray, so a null collection throws NullPointerException here
	 * instead of binding null as the array overload does.
	 */
	public static InExpression in(String propertyName, Collection values) {
		return new InExpression(propertyName, values.toArray());
	}

	/**
	 * For a primitive array such as int[], boxed element by element.
	 */
	public static InExpression in(String propertyName, Object primitiveArray) {
		// Overload resolution sends int[] and other primitive arrays here, since they are neither
		// Object[] nor Collection; an Object[] argument picks the first overload.
		return new InExpression(propertyName, PrimitiveTypeHelper.wrapPrimitiveArrays(primitiveArray));
	}

	public static NullExpression isNull(String propertyName) {
		return new NullExpression(propertyName);
	}

	public static NotNullExpression isNotNull(String propertyName) {
		return new NotNullExpression(propertyName);
	}

	public static EmptyExpression isEmpty(String propertyName) {
		return new EmptyExpression(propertyName);
	}

	public static NotEmptyExpression isNotEmpty(String propertyName) {
		return new NotEmptyExpression(propertyName);
	}

	public static NotExpression not(ObjectCriterion criterion) {
		return new NotExpression(criterion);
	}

	public static LogicalExpression and(ObjectCriterion lhs, ObjectCriterion rhs) {
		return new LogicalExpression(lhs, rhs, "and");
	}

	public static LogicalExpression or(ObjectCriterion lhs, ObjectCriterion rhs) {
		return new LogicalExpression(lhs, rhs, "or");
	}

	/**
	 * Starts empty; criteria are added to the returned object.
	 */
	public static Conjunction conjunction() {
		return new Conjunction();
	}

	public static Disjunction disjunction() {
		return new Disjunction();
	}
}
