/*
 * Junction that joins its criteria with "and", for example (a and b).
 */
package com.lorbero.hibernate.support.hql;

public class Conjunction extends Junction {

	private static final long serialVersionUID = 48315123025921805L;

	public Conjunction() {
		super("and");
	}

}
