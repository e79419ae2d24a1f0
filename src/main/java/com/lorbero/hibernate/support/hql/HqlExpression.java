/*
 * Wraps a raw HQL fragment whose positional '?' markers are rewritten into named parameters, so it
 * can sit among other named criteria. The constructor checks that the count of arguments matches
 * the count of markers and stores each value under its generated name. setParamter later binds
 * those names on the query built from toHQL.
 */
package com.lorbero.hibernate.support.hql;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.hibernate.Query;
import org.hibernate.QueryParameterException;

/**
 * hql expression, positional '?' parameters are turned into named parameters
 * 
 */
public class HqlExpression implements ObjectCriterion {

	private static final long serialVersionUID = -5557785223677165385L;

	/**
	 * A single shared generator supplies the per-instance name prefix.
	 */
	private static final Random random=new Random();
	
	private StringBuffer expression;
	
	/**
	 * A random prefix makes clashes unlikely when several instances share one query.
	 */
	private String wrappedName="hql"+random.nextInt(Integer.MAX_VALUE);
	
	private Map<String, Object> paramMap;
	
	/**
	 * 
	 * @param hql
	 * @param parameters : positional parameter position is important
	 */
	public HqlExpression(final String hql,Object... parameters) {
		if(parameters!=null&&parameters.length>0){
			paramMap=new HashMap<String, Object>();
		}
		int count=0;
		int index=0;
		int paramLength=parameters.length;
		StringBuffer buffer=new StringBuffer(hql);
		// Each '?' is replaced by ":prefix_n". The next search resumes at the ':' that was
		// written, so it moves on to the next marker. For example, "a=? and b=?" with (1, 2) gives
		// "a=:hqlN_0 and b=:hqlN_1".
		while((index = buffer.indexOf("?",index))!=-1){
			String paramName=wrappedName+"_"+count;
			buffer.replace(index,index+1,":"+paramName);
			// This is reached when a marker has no argument left.
			if(paramLength<count+1){
				throw new QueryParameterException("Not enough query parameters!");
			}
			paramMap.put(paramName,parameters[count++]);
		}
		// Arguments left over after all markers are consumed are rejected.
		if(paramLength>count){
			throw new QueryParameterException("Too many query parameters!");
		}
		expression=buffer;
	}
	
	/**
	 * set parameter
	 */
	@Override
	public void setParamter(final Query query){
		// Nothing is bound when the expression had no parameters.
		if(paramMap==null||paramMap.isEmpty()){
			return;
		}
		for(String paramName : paramMap.keySet()){
			query.setParameter(paramName, paramMap.get(paramName));
		}
	}

	/**
	 * create hql string
	 */
	@Override
	public StringBuffer toHQL() {
		// The internal buffer itself is returned, not a copy.
		return this.expression;
	}

}
