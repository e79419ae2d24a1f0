/*
 * Selects count(*); it inherits isGrouped false and returns an empty group string, so it never
 * adds to group by.
 */
package com.lorbero.hibernate.support.hql;

/** 计数投影定义
 *
 */
public class RowCountProjection extends SimpleProjection {
    
	private static final long serialVersionUID = -8113123917899397083L;

	protected RowCountProjection() {
    }

    @Override
    public String toGroupHQL() {
    	return "";
    }

	@Override
	public String toHQL() {
		return "count(*)";
	}
}
