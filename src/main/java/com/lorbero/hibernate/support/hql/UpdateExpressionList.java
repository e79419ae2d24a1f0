/*
 * Keeps update assignments in the order they were added, joins their HQL into a comma-separated
 * list, and binds each one's parameter on a query. Add expressions first, then use toHQL for the
 * text and setParameter on the resulting query.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class UpdateExpressionList implements Serializable {

	private static final long serialVersionUID = 1023472116700312665L;

	private List<UpdateExpression> elements = new ArrayList<UpdateExpression>();

	protected UpdateExpressionList() {
		
	}

	/**
	 * Returns a new, separate empty list and leaves this one unchanged.
	 */
	public UpdateExpressionList create() {
		return new UpdateExpressionList();
	}

	public UpdateExpressionList add(UpdateExpression proj) {
		this.elements.add(proj);
		return this;
	}

	public List<UpdateExpression> getElements() {
		return elements;
	}

	/**
	 * The given list becomes the backing list itself, so later add calls go into the caller's
	 * list.
	 */
	public void setElements(List<UpdateExpression> elements) {
		this.elements = elements;
	}

	public String toHQL() {
		// An empty list renders as an empty string, with no separator.
		if (this.elements.isEmpty()) {
			return "";
		}

		StringBuffer buffer = new StringBuffer(128);

		Iterator<UpdateExpression> iter = this.elements.iterator();
		while (iter.hasNext()) {
			buffer.append(iter.next().toHQL());
			// Commas go only between items, so two assignments give "a=:p,b=:q" with no trailing
			// comma.
			if (iter.hasNext()) {
				buffer.append(',');
			}
		}

		return buffer.toString();
	}
	
	public void setParameter(Query query) {
		Iterator<UpdateExpression> iter = this.elements.iterator();
		while (iter.hasNext()) {
			iter.next().setParamter(query);
		}
	}
	
	public String toString() {
		return this.elements.toString();
	}

}
