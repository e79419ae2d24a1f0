/*
 * Builds one join fragment of an HQL from clause: the join keyword, the association path, an
 * optional alias, and optional "with" conditions. Callers configure it fluently with mode and
 * addWith. They call toHQL while building the query text, then setParameters on the created Query
 * so the "with" criteria can bind the placeholders they wrote.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

/**
 * association all ,inner join,left outer join,right outer join,full join<br/>
 */
public class Association implements Serializable {
	private static final long serialVersionUID = -7765946392255716457L;
	private final String associatePath;
	/**
	 * Stays null until mode is called; toHQL then falls back to INNER.
	 */
	private JoinMode joinMode;
	private String alias;
	private List<ObjectCriterion> withCriterionEntries = new ArrayList<ObjectCriterion>();

	protected Association(String associatePath) {
		this.associatePath = associatePath;
	}
	
	protected Association(String associatePath,String alias) {
		this.associatePath = associatePath;
		this.alias=alias;
	}

	public Association mode(final JoinMode mode){
		this.joinMode=mode;
		return this;
	}

	/**
	 * Must run on the Query parsed from text that includes this fragment's toHQL output, or the
	 * named parameters will not exist.
	 */
	public void setParameters(final Query query) {
		if (!withCriterionEntries.isEmpty()) {
			for (Iterator<ObjectCriterion> iter = withCriterionEntries.iterator(); iter.hasNext();){
				iter.next().setParamter(query);
			}
		}
	}

	public String toHQL() {
		StringBuffer buf = new StringBuffer(64);
		// The default is written back into the field, so later calls see INNER too.
		if(joinMode==null){
			joinMode=JoinMode.INNER;
		}
		buf.append(joinMode.toJoinString());
		buf.append(' ').append(associatePath);
		// A null or blank alias adds no "as" part; a padded alias such as " i " is trimmed to "i".
		if(alias!=null&&alias.trim().length()>0){
			buf.append(" as ").append(alias.trim());
		}
		// Several conditions are joined with "and". For example, LEFT on o.items with alias i and
		// one condition renders "left outer join o.items as i with <condition>".
		if (!withCriterionEntries.isEmpty()) {
			buf.append(" with ");
			for (Iterator<ObjectCriterion> iter = withCriterionEntries.iterator(); iter.hasNext();){
				buf.append(iter.next().toHQL());
				if(iter.hasNext()){
					buf.append(" and ");
				}
			}
		}
		return buf.toString();
	}

	public Association addWith(ObjectCriterion criterion) {
		withCriterionEntries.add(criterion);
		return this;
	}

}
