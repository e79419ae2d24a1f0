package com.lorbero.hibernate.support.hql;

import java.io.Serializable;

/** 投影接口
 *
 */
public interface Projection extends Serializable{
	/** 返回select语句
	 * @return
	 */
	public String toHQL();
	
	/**
	 * 返回group by语句
	 * @return
	 */
	public String toGroupHQL();
	
	/** 该投影接口是否作为分组的条件，将会写入group by语句中。如果仅在select语句，请返回false即可。
	 * @return
	 */
	public boolean isGrouped();
}
