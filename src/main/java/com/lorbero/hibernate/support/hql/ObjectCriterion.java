/*
 * One where-clause condition: toHQL writes the fragment, and setParamter binds its named
 * parameters.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;

import org.hibernate.Query;

public interface ObjectCriterion extends Serializable{
	public StringBuffer toHQL();
	
    public void setParamter(Query query);
}
