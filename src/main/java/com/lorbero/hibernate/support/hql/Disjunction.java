/*
 * Junction that joins its criteria with "or", for example (a or b).
 */
package com.lorbero.hibernate.support.hql;

public class Disjunction extends Junction {
	private static final long serialVersionUID = 4384575752839900309L;

	protected Disjunction() {
		super("or");
	}
}
