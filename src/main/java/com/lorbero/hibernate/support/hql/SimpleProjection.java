/*
 * Base projection that is never grouped unless a subclass overrides isGrouped.
 */
package com.lorbero.hibernate.support.hql;

public abstract class SimpleProjection implements Projection {
	

	protected SimpleProjection() {
	}
    
    @Override
    public boolean isGrouped() {
    	return false;
    }
	
}
