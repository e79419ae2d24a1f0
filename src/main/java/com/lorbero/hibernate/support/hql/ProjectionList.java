/*
 * Combines several projections into one: toHQL joins the select text of every element with commas,
 * toGroupHQL joins only the grouped elements, and isGrouped reports whether any element is
 * grouped, which decides whether ObjectCriteria writes a group by clause.
 */
package com.lorbero.hibernate.support.hql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 投影列表
 *
 */
public class ProjectionList implements Projection {
	private static final long serialVersionUID = 648936588125397416L;
	private List<Projection> elements=new ArrayList<Projection>();

	protected ProjectionList() {}

	public ProjectionList add(Projection proj) {
		elements.add(proj);
		return this;
	}

	@Override
	public String toGroupHQL() {
		// An empty list gives an empty string for the group clause, and toHQL does the same for
		// the select list.
		if (elements.isEmpty()) return "";
		StringBuffer buffer=new StringBuffer(128);
		
		Iterator<Projection> iter=elements.iterator();
		boolean hasPrevious=false;
		while(iter.hasNext()){
			Projection pro=iter.next();
			// For elements a (grouped), count(*) and b (grouped), toHQL gives 'a,count(*),b' and
			// this method gives 'a,b'.
			if (pro.isGrouped()){
				// hasPrevious keeps a comma from leading when earlier elements were skipped.
				if (hasPrevious) buffer.append(',');
				buffer.append(pro.toGroupHQL());
				hasPrevious=true;
			}
		}
		return buffer.toString();
	}

	@Override
	public String toHQL() {
		if (elements.isEmpty()) return "";
		StringBuffer buffer=new StringBuffer(128);
		
		Iterator<Projection> iter=elements.iterator();
		while(iter.hasNext()){
			buffer.append(iter.next().toHQL());
			
			if(iter.hasNext()){
				buffer.append(',');
			}
		}
		return buffer.toString();
	}

	public Projection getProjection(int i) {
		return elements.get(i);
	}

	public int getLength() {
		return elements.size();
	}

	@Override
	public String toString() {
		return elements.toString();
	}

	@Override
	public boolean isGrouped() {
		// Returns true at the first grouped element; an empty list is not grouped.
		if (elements!=null&&!elements.isEmpty()){
			for(Projection projection:elements){
				if (projection.isGrouped()) return true;
			}
		}
		return false;
	}

}
