/*
 * Compares one property with a value through a named parameter.
 */
package com.lorbero.hibernate.support.hql;

import org.hibernate.Query;

// single property expression
public class SimpleExpression extends PropertyCriterion {
	private static final long serialVersionUID = 2568125355984935429L;
	
	private final Object value;
	private final String op;

	protected SimpleExpression(String propertyName,Object value,String op) {
		super(propertyName);
		this.op = op;
		this.value=value;
	}

	@Override
	public StringBuffer toHQL() {
		StringBuffer buffer = new StringBuffer();
		
		// op is inserted with no spaces, so property 'age', op '>=' and wrapped name 'age_42' give
		// 'age>=:age_42'; setParamter binds the value under that same name.
		buffer.append(propertyName).append(op).append(':').append(propertyWrappedName);

		return buffer;
	}

	@Override
	public void setParamter(Query query) {
		query.setParameter(propertyWrappedName, value);
	}

}
