/*
 * Exposes Hibernate persistence operations through the IGenericDao contract. Each write, lookup
 * and HQL iteration here is forwarded straight to the Spring HibernateTemplate, while the
 * counting, paging and ObjectCriteria queries come from the inherited
 * HibernateDaoSupportExtension. No state is kept here: the template supplied by the superclass
 * holds the session factory, so it must be configured before any call.
 */
package com.lorbero.hibernate.support.generic;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;

public class GenericDaoImpl extends HibernateDaoSupportExtension implements IGenericDao {

    public void delete(Object obj) {
        getHibernateTemplate().delete(obj);
    }

    public void deleteAll(Collection collection) {
        getHibernateTemplate().deleteAll(collection);
    }

    /**
     * Returns the identifier Hibernate assigns to the newly persisted object.
     */
    public Serializable save(Object obj) {
        return getHibernateTemplate().save(obj);
    }

    public void saveOrUpdate(Object obj) {
        getHibernateTemplate().saveOrUpdate(obj);
    }

    public void saveOrUpdateAll(Collection collection) {
        getHibernateTemplate().saveOrUpdateAll(collection);
    }

    public void update(Object obj) {
        getHibernateTemplate().update(obj);
    }

    /**
     * The values in objects bind in order to the positional placeholders in hql, and the result is
     * the number of rows the statement changed.
     */
    public int bulkUpdate(String hql, Object... objects) {
        return getHibernateTemplate().bulkUpdate(hql, objects);
    }

    /**
     * The returned instance is the persistent copy, while obj itself stays detached.
     */
    public Object merge(Object obj) {
        return getHibernateTemplate().merge(obj);
    }

    public <T> List<T> findByExample(Object object, int firstResult, int maxResult) {
        return getHibernateTemplate().findByExample(object, firstResult, maxResult);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findByExample(Object object) {
        return getHibernateTemplate().findByExample(object);
    }

    public <T> List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResult) {
        return getHibernateTemplate().findByCriteria(criteria, firstResult, maxResult);
    }

    /**
     * Returns null when no row has the key, because the template's get does not throw for a
     * missing row.
     */
    public <T> T get(Class<T> cls, Serializable pk) {
        return (T) getHibernateTemplate().get(cls, pk);
    }

    @Override
    public <T> T get(Class<T> cls, Serializable pk, LockMode lockMode) {
        return (T) getHibernateTemplate().get(cls, pk, lockMode);
    }

    @Override
    public void evict(Object object) {
        getHibernateTemplate().evict(object);
    }

    public void flush() {
        getHibernateTemplate().flush();
    }

    /**
     * Loads every row of cls with no paging; the inherited findAll(cls, firstResult, maxResult) is
     * the paged form.
     */
    @Override
    public <T> List<T> findAll(Class<T> cls) {
        return getHibernateTemplate().loadAll(cls);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Iterator<T> iterate(String queryString) {
        return getHibernateTemplate().iterate(queryString);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Iterator<T> iterate(String queryString, Object value) {
        return getHibernateTemplate().iterate(queryString, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Iterator<T> iterate(String queryString, Object[] values) {
        return getHibernateTemplate().iterate(queryString, values);
    }
}
