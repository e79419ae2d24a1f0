/*
 * Base for conditions on one property; derives from the property path a parameter name that HQL
 * accepts.
 */
package com.lorbero.hibernate.support.hql;

// single property expression
public abstract class PropertyCriterion implements ObjectCriterion {
	protected final String propertyName;
	protected final String propertyWrappedName;

	protected PropertyCriterion(String propertyName) {
		this.propertyName = propertyName;
		
		int hashCode = this.hashCode();
		if(hashCode<0) hashCode*=-1;
		// Replaces '.', '(', ')' and ',' with '_' and appends the non-negative hash code, so
		// 'user.name' with hash 4127 becomes 'user_name_4127'.
		this.propertyWrappedName=propertyName.replaceAll("[\\.\\(\\),]", "_")+"_"+hashCode;
	}
}
