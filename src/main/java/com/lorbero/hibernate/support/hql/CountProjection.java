/*
 * Count aggregate that can optionally count only distinct values.
 */
package com.lorbero.hibernate.support.hql;

/**
 * distinct count
 * 
 */
public class CountProjection extends AggregateProjection{

	private static final long serialVersionUID = -3987934582437616817L;
	
	private boolean distinct;

	protected CountProjection(String propertyName) {
		super("count",propertyName);
	}
	
	public CountProjection setDistinct() {
		this.distinct=true;
		return this;
	}

	@Override
	protected String getWrappedPropertyName() {
		// Once setDistinct has been called, the argument becomes "distinct prop", so the output is
		// count(distinct prop).
		if(distinct){
			return "distinct "+super.getWrappedPropertyName();
		}
		return super.getWrappedPropertyName();
	}
}
