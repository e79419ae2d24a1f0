/*
 * Builds where-clause criteria that test a nested ObjectCriteria. Three classes share the work:
 * ExistsSubqueryExpression takes only its keyword, PropertySubqueryExpression compares a property
 * path, and SimpleSubqueryExpression compares a literal value. The last two also take the operator
 * and an optional quantifier, which is null for a plain comparison and "all" or "some" for the
 * quantified forms.
 */
package com.lorbero.hibernate.support.hql;

/**
 * Static factories for subquery criteria: "property op (subquery)", "value op (subquery)" with the
 * value bound as a parameter, "property op all|some (subquery)" and "[not] exists (subquery)".
 */
public class Subqueries {

	/**
	 * Protected, so only the static factories are used unless a subclass adds more.
	 */
	protected Subqueries() {
	}

	/**
	 * The keyword string is the whole operator, so exists and notExists differ only in it.
	 */
	public static ExistsSubqueryExpression exists(ObjectCriteria subCriteria) {
		return new ExistsSubqueryExpression("exists", subCriteria);
	}

	public static ExistsSubqueryExpression notExists(ObjectCriteria subCriteria) {
		return new ExistsSubqueryExpression("not exists", subCriteria);
	}

	/**
	 * The third argument is the quantifier. It is null here and in every property and value
	 * factory down to notIn, which gives a plain comparison.
	 */
	public static PropertySubqueryExpression propertyEq(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "=", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyNe(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<>", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyGt(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyGe(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">=", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyLt(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyLe(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<=", null, subCriteria);
	}

	/**
	 * in and not in are passed as the operator itself, like the comparisons, so "not in" is one
	 * two-word operator string.
	 */
	public static PropertySubqueryExpression propertyIn(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "in", null, subCriteria);
	}

	public static PropertySubqueryExpression propertyNotIn(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "not in", null, subCriteria);
	}

	/**
	 * The value-first forms compare a bound value rather than a property path. For example, eq(2L,
	 * sub) keeps rows for which the subquery yields 2, as with a row count.
	 */
	public static SimpleSubqueryExpression eq(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "=", null, subCriteria);
	}

	public static SimpleSubqueryExpression ne(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "<>", null, subCriteria);
	}

	public static SimpleSubqueryExpression gt(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, ">", null, subCriteria);
	}

	public static SimpleSubqueryExpression ge(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, ">=", null, subCriteria);
	}

	public static SimpleSubqueryExpression lt(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "<", null, subCriteria);
	}

	public static SimpleSubqueryExpression le(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "<=", null, subCriteria);
	}

	public static SimpleSubqueryExpression in(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "in", null, subCriteria);
	}

	public static SimpleSubqueryExpression notIn(Object value, ObjectCriteria subCriteria) {
		return new SimpleSubqueryExpression(value, "not in", null, subCriteria);
	}

	/**
	 * The quantified forms pass "all" or "some" as the third argument. Only the four ordering
	 * operators exist here, with no eq, ne, in or value-first variant.
	 */
	public static PropertySubqueryExpression propertyGtAll(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">", "all", subCriteria);
	}

	public static PropertySubqueryExpression propertyGeAll(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">=", "all", subCriteria);
	}

	public static PropertySubqueryExpression propertyLtAll(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<", "all", subCriteria);
	}

	public static PropertySubqueryExpression propertyLeAll(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<=", "all", subCriteria);
	}

	/**
	 * The some forms use the same four operators. propertyLeSome keeps rows whose property is at
	 * most at least one of the subquery's values.
	 */
	public static PropertySubqueryExpression propertyGtSome(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">", "some", subCriteria);
	}

	public static PropertySubqueryExpression propertyGeSome(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, ">=", "some", subCriteria);
	}

	public static PropertySubqueryExpression propertyLtSome(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<", "some", subCriteria);
	}

	public static PropertySubqueryExpression propertyLeSome(String propertyName, ObjectCriteria subCriteria) {
		return new PropertySubqueryExpression(propertyName, "<=", "some", subCriteria);
	}
}
