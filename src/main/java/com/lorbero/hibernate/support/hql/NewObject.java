/*
 * Wraps a projection in a constructor expression, so each result row is built as an instance of
 * the named class.
 */
package com.lorbero.hibernate.support.hql;

/**
 * new object
 * 
 */
public class NewObject implements Projection{

	private static final long serialVersionUID = 1521043733048905254L;

	private final String className;
	private final Projection projection;

	public NewObject(String className,Projection proj) {
		super();
		this.className=className;
		this.projection=proj;
	}

	@Override
	public String toGroupHQL() {
		return projection.toGroupHQL();
	}

	@Override
	public String toHQL() {
		// For example, class Dto around a projection rendering "a, b" gives "new Dto(a, b)".
		return "new " + className+'('+projection.toHQL()+')';
	}

	@Override
	public boolean isGrouped() {
		return projection.isGrouped();
	}

	@Override
	public String toString() {
		return "new " + className+'('+projection.toString()+')';
	}

}
