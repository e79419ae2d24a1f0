/*
 * Fixed query kinds whose toString is the keyword that ObjectCriteria writes at the start of an
 * update or delete statement.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;

/** 查询模式
 *
 */
public class QueryMode implements Serializable {

	private static final long serialVersionUID = -9100247475492348527L;

	public static final QueryMode QUERY=new QueryMode("select");
	
	public static final QueryMode UPDATE=new QueryMode("update");
	
	public static final QueryMode DELETE=new QueryMode("delete");
	
	private final String name;
	
	/**
	 * The constructor is protected, so other modes can only come from subclasses; the name is
	 * written verbatim.
	 */
	protected QueryMode(String name) {
		this.name=name;
	}
	
	public String toString(){
		return name;
	}
}
