/*
 * Builds HQL select, count, update and delete strings from accumulated parts, then turns them into
 * Hibernate Query objects with their parameters bound. Static factories fix the entity name, the
 * optional root alias and the QueryMode. Callers then add criteria, orderings, associations and a
 * projection through chained methods that change the shared lists. toQueryString and toCountString
 * write the select, from, where, group by and (for queries) order by clauses in HQL order, while
 * toUpdateString writes the mode keyword, the entity and the set list before the where clause.
 * toQuery, toCountQuery and toUpdate build the string first, then let each association, criterion
 * and update expression bind the parameters it wrote.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/** 建立hql的对象,可以根据面向对象构造不同的DetachedCriteria.
 *
 */
public class ObjectCriteria implements Serializable{

	private static final long serialVersionUID = 7964208305572268534L;
	private final String entityOrClassName;
	private String rootAlias;
	/**
	 * Read only by updateClause as the leading keyword; the select and count strings never look at
	 * it.
	 */
	private QueryMode queryMode;
	
	/**
	 * Zero means no row limit, because setResultParameters applies maxResults only when it is
	 * above zero; firstResult is applied whenever it is zero or more.
	 */
	private int maxResults=0;
	private int firstResult=0;
	
	/**
	 * Each criterion is written as ' and <hql>' in the where clause, and associations go into the
	 * from clause; initializingProperties is only collected in this class and never written into
	 * HQL.
	 */
	protected List<ObjectCriterion> criterionEntries=new ArrayList<ObjectCriterion>(); 
	protected List<Order> orderEntries=new ArrayList<Order>();
	protected List<Association> associationEntries=new ArrayList<Association>();
	protected List<String> initializingProperties=new ArrayList<String>();
	protected Projection projection;
	
	/**
	 * Null unless set; when present, updateClause writes ' set ' plus its HQL and
	 * setUpdateParameters binds its values.
	 */
	protected UpdateExpressionList updateExpressionList; 
	
	protected ObjectCriteria(String entityOrClassName,QueryMode queryMode) {
		this.entityOrClassName=entityOrClassName;
		this.queryMode = queryMode;
	}

	protected ObjectCriteria(String entityOrClassName,QueryMode queryMode,String rootAlias) {
		this.entityOrClassName=entityOrClassName;
		this.rootAlias=rootAlias;
		this.queryMode=queryMode;
	}

	/**
	 * 复制当前的对象
	 * @return
	 */
	public ObjectCriteria copy(){
		// Each list is copied into a new ArrayList, so adding to the copy leaves this object's
		// lists alone, but the criterion, order, association and projection objects themselves are
		// shared by both.
		ObjectCriteria criteria=new ObjectCriteria(this.entityOrClassName,this.queryMode, this.rootAlias);
		criteria.associationEntries=new ArrayList<Association>(this.associationEntries);
		criteria.criterionEntries=new ArrayList<ObjectCriterion>(this.criterionEntries);
		criteria.initializingProperties=new ArrayList<String>(initializingProperties);
		criteria.orderEntries=new ArrayList<Order>(this.orderEntries);
		criteria.firstResult=this.firstResult;
		criteria.maxResults=this.maxResults;
		criteria.projection=this.projection;
		
		// The copy gets its own UpdateExpressionList holding a new ArrayList of the same update
		// expressions, instead of sharing this list object.
		if (this.updateExpressionList!=null){
			criteria.updateExpressionList=UpdateExpressions.updateExpressionList();
			criteria.updateExpressionList.setElements(new ArrayList<UpdateExpression>(this.updateExpressionList.getElements()));
		}

		return criteria;
	}
	
	/**
	 * Class-based factories use the fully qualified class name as the entity name in the from or
	 * update clause.
	 */
	public static ObjectCriteria forClass(Class cls){
		return new ObjectCriteria(cls.getName(),QueryMode.QUERY);
	}

	public static ObjectCriteria forClass(Class cls,String alias){
		return new ObjectCriteria(cls.getName(),QueryMode.QUERY,alias);
	}
	
	/**
	 * Update and delete factories differ only in QueryMode, which decides whether updateClause
	 * writes 'update' or 'delete'.
	 */
	public static ObjectCriteria updateClass(Class cls){
		return new ObjectCriteria(cls.getName(),QueryMode.UPDATE);
	}
	
	public static ObjectCriteria updateClass(Class cls,String alias){
		return new ObjectCriteria(cls.getName(),QueryMode.UPDATE,alias);
	}
	
	public static ObjectCriteria deleteClass(Class cls){
		return new ObjectCriteria(cls.getName(),QueryMode.DELETE);
	}
	
	public static ObjectCriteria deleteClass(Class cls,String alias){
		return new ObjectCriteria(cls.getName(),QueryMode.DELETE,alias);
	}
	
	public static ObjectCriteria forEntityName(String entityName){
		return new ObjectCriteria(entityName, QueryMode.QUERY);
	}

	public static ObjectCriteria forEntityName(String entityName,String alias){
		return new ObjectCriteria(entityName, QueryMode.QUERY, alias);
	}
	
	public static ObjectCriteria updateEntityName(String entityName){
		return new ObjectCriteria(entityName, QueryMode.UPDATE);
	}

	public static ObjectCriteria updateEntityName(String entityName,String alias){
		return new ObjectCriteria(entityName, QueryMode.UPDATE, alias);
	}
	
	public static ObjectCriteria deleteEntityName(String entityName){
		return new ObjectCriteria(entityName, QueryMode.DELETE);
	}

	public static ObjectCriteria deleteEntityName(String entityName,String alias){
		return new ObjectCriteria(entityName, QueryMode.DELETE, alias);
	}
	
	public QueryMode getQueryMode() {
		return queryMode;
	}

	public void setQueryMode(QueryMode queryMode) {
		this.queryMode = queryMode;
	}

	public UpdateExpressionList getUpdateExpressionList() {
		return updateExpressionList;
	}

	public void setUpdateExpressionList(UpdateExpressionList updateExpressionList) {
		this.updateExpressionList = updateExpressionList;
	}

	public int getFirstResult() {
		return firstResult;
	}

	public ObjectCriteria setFirstResult(int firstResult) {
		this.firstResult = firstResult;
		return this;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public ObjectCriteria setMaxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	public String getRootAlias() {
		return rootAlias;
	}
	
	public String getEntityOrClassName() {
		return entityOrClassName;
	}
	
	public ObjectCriteria add(ObjectCriterion criterion){
		criterionEntries.add(criterion);
		return this;
	}
	
	public ObjectCriteria addOrder(Order ordering){
		orderEntries.add(ordering);
		return this;
	}
	
	public ObjectCriteria addAssociation(Association association){
		associationEntries.add(association);
		return this;
	}
	
	public ObjectCriteria addInitializingProperty(String property){
		initializingProperties.add(property);
		return this;
	}
	
	public List<String> getInitializingProperties(){
		return initializingProperties;
	}
	
	public ObjectCriteria setProjection(Projection projection) {
		this.projection = projection;
		return this;
	}
	
	/**
	 * Resets criteria, ordering, projection, mode and update list but keeps associations,
	 * initializing properties and paging; queryMode stays null until setQueryMode is called again.
	 */
	public void clearAll(){
		clearCriterions();
		clearOrdering();
		clearProjections();
		clearQueryMode();
		clearUpdateExpressionList();
	}
	
	/**
	 * Restores the default paging of first row 0 and maxResults 0, which setResultParameters
	 * treats as no limit.
	 */
	public void queryAll(){
		setFirstResult(0);
		setMaxResults(0);
	}
	
	public void clearCriterions(){
		criterionEntries.clear();
	}
	
	public void clearOrdering(){
		orderEntries.clear();
	}
	
	public void clearProjections() {
		projection = null;
	}
	
	public void clearQueryMode(){
		queryMode=null;
	}

	public void clearUpdateExpressionList(){
		updateExpressionList = null;
	}
		
	private void fromClause(StringBuffer buffer) {
		buffer.append("from ")
		    .append(entityOrClassName);
		// The alias follows 'as', as in 'from User as u', and each association's HQL is then
		// appended after a single space.
		if (rootAlias!=null) buffer.append(" as ")
            .append(rootAlias);
		if (!associationEntries.isEmpty()){
			for(Association asso:associationEntries){
				buffer.append(' ').append(asso.toHQL());
			}
		}
	}

	private void whereClause(StringBuffer buffer) {
		if (!criterionEntries.isEmpty()){
			// '1=1' lets every criterion take the same ' and ' prefix, so criteria a=:a_7 and
			// b>:b_9 give ' where 1=1 and a=:a_7 and b>:b_9'; with no criteria no where clause is
			// written.
			buffer.append(" where 1=1");
			
			for(ObjectCriterion criterion:criterionEntries){
				buffer.append(" and ").append(criterion.toHQL());
			}
		}
	}

	private void orderClause(StringBuffer buffer) {
		if (!orderEntries.isEmpty()) {
			buffer.append(" order by ");
			Iterator<Order> orderIterator = orderEntries.iterator();
			while (orderIterator.hasNext()) {
				Order order = orderIterator.next();
				buffer.append(order.toHQL());
				// A comma goes only between items, so two orders give ' order by
				// <first>,<second>'.
				if(orderIterator.hasNext()) buffer.append(',');
			}
		}
	}

	private void groupClause(StringBuffer buffer) {
		// Group by is written only when the projection reports itself grouped; a ProjectionList
		// counts as grouped if any of its elements is.
		if (projection!=null&&projection.isGrouped()) {
			buffer.append(" group by ").append(projection.toGroupHQL());
		}
	}

	private void selectClause(StringBuffer buffer) {
		if (projection != null) {
			// The trailing space keeps the select list apart from the 'from' that fromClause
			// appends next.
			buffer.append("select ").append(projection.toHQL()).append(' ');
		}
	}
	
	private void updateClause(StringBuffer buffer){
		// Writes the mode keyword, so a DELETE criteria gives 'delete Entity alias' and an UPDATE
		// one 'update Entity alias set ...'; here the alias follows without 'as'.
		buffer.append(queryMode.toString()).append(' ').append(entityOrClassName);
		if (rootAlias!=null) buffer.append(" ")
	 				.append(rootAlias);

		if(updateExpressionList!=null){
			buffer.append(" set ");
			buffer.append(updateExpressionList.toHQL());
		}
	}
	
	public String toUpdateString(){
		// The capacity is only a starting size; the buffer grows as the clauses are appended.
		StringBuffer buffer=new StringBuffer(criterionEntries.size()*32);
		
		//构造update语句
		this.updateClause(buffer);
		
		//构造where语句
		this.whereClause(buffer);
		
		return buffer.toString();
	}
	
	public String toQueryString(){
		// Clauses are appended in HQL order: select, from, where, group by, order by; each helper
		// appends nothing when its part is empty.
		StringBuffer buffer=new StringBuffer(criterionEntries.size()*32);

		//构造select语句
		this.selectClause(buffer);
		
		//构造from语句
		this.fromClause(buffer);
		
		//构造where语句
		this.whereClause(buffer);
		
		//构造groupby语句
		this.groupClause(buffer);

		//构造orderby语句
		this.orderClause(buffer);
		
		return buffer.toString();
	}
	
	protected void selectCountString(StringBuffer buf){
		if (projection!=null&&projection.isGrouped()) {
			// With a grouped projection the count returns one row per group, count(*) followed by
			// the group keys, e.g. 'select count(*),dept from Emp group by dept'.
			buf.append("select count(*),");
			buf.append(projection.toGroupHQL()).append(' ');
		}else{
			buf.append("select count(*) ");
		}
	}
	
	public String toCountString(){
		// Unlike toQueryString this writes no order by and selects no projection columns other
		// than the group keys.
		StringBuffer buffer=new StringBuffer(criterionEntries.size()*32);
		
		this.selectCountString(buffer);
		
		//构造from语句
		this.fromClause(buffer);
		
		//构造where语句
		this.whereClause(buffer);
		
		//构造groupby语句
		this.groupClause(buffer);
		
		return buffer.toString();		
	}
	
	protected void setParameters(Query query){
		// Association parameters are bound before criterion parameters, in the same order their
		// HQL was appended.
		if (!associationEntries.isEmpty()){
			for(Association association:associationEntries){
				association.setParameters(query);
			}
		}
		if (!criterionEntries.isEmpty()){
			for(ObjectCriterion criterion:criterionEntries){
				criterion.setParamter(query);
			}
		}
}
	
	protected void setUpdateParameters(Query query){
		if (updateExpressionList!=null) updateExpressionList.setParameter(query);
	}
	
	protected void setResultParameters(Query query) {
		// firstResult 0 is still passed to Hibernate, while a maxResults of 0 or less leaves the
		// result unbounded.
		if(firstResult>=0) query.setFirstResult(firstResult);
		if(maxResults>0) query.setMaxResults(maxResults);
	}
	
	public Query toUpdate(Session session){
		// Hibernate parses the string in createQuery, so it must be complete before binding;
		// set-clause values are bound first, then where-clause values.
		Query query=session.createQuery(toUpdateString());
		setUpdateParameters(query);
		setParameters(query);
		
		return query;
	}
	
	public Query toQuery(Session session){
		Query query=session.createQuery(toQueryString());
		setParameters(query);
		// Only select queries get paging; toCountQuery and toUpdate never call
		// setResultParameters.
		setResultParameters(query);
		
		return query;
	}
	
	public Query toCountQuery(Session session){
		Query query=session.createQuery(toCountString());
		setParameters(query);
		
		return query;
	}
}
