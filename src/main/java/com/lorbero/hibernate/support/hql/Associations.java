/*
 * Static factories that create Association objects, one pair per join mode, each with and without
 * an alias. Each factory returns the new Association so further conditions can be chained onto it.
 */
package com.lorbero.hibernate.support.hql;

public class Associations {

	/**
	 * The constructor is protected rather than private, so the class can still be subclassed while
	 * normal use goes through the static methods.
	 */
	protected Associations() {
	}

	public static Association associate(String associatePath, String alias) {
		return new Association(associatePath, alias);
	}

	/**
	 * No mode is set here, so the join renders as "inner join" when toHQL runs.
	 */
	public static Association associate(String associatePath) {
		return new Association(associatePath);
	}

	public static Association left(String associatePath) {
		return new Association(associatePath).mode(JoinMode.LEFT);
	}
	
	public static Association left(String associatePath,String alias) {
		return new Association(associatePath,alias).mode(JoinMode.LEFT);
	}

	public static Association right(String associatePath) {
		return new Association(associatePath).mode(JoinMode.RIGHT);
	}
	
	public static Association right(String associatePath,String alias) {
		return new Association(associatePath,alias).mode(JoinMode.RIGHT);
	}

	public static Association full(String associatePath) {
		return new Association(associatePath).mode(JoinMode.FULL);
	}
	
	public static Association full(String associatePath,String alias) {
		return new Association(associatePath,alias).mode(JoinMode.FULL);
	}

	/**
	 * A theta join renders with a comma instead of a join keyword. For example, theta("Order",
	 * "o") gives ", Order as o".
	 */
	public static Association theta(String associatePath) {
		return new Association(associatePath).mode(JoinMode.THETA);
	}
	
	public static Association theta(String associatePath,String alias) {
		return new Association(associatePath,alias).mode(JoinMode.THETA);
	}

}
