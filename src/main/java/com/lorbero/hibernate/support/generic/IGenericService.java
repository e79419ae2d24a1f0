package com.lorbero.hibernate.support.generic;

import com.lorbero.hibernate.support.hql.ObjectCriteria;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;

/**
 * Service facade over IGenericDao. The DataPage methods combine a total count with one page of
 * rows, taken from separate queries.
 */
public interface IGenericService {

    <T> T get(Class<T> cls, Serializable id);

    <T> T get(Class<T> cls, Serializable id, LockMode lockMode);

    <T> List<T> findByExample(Object object);

    <T> List<T> findByExample(Object object, int firstResult, int maxResult);

    /**
     * get the <code>DataPage</code> fulfilled with single page data from DB,
     * the example object should be provided as well as the first record index
     * and page size.
     */
    <T> DataPage<T> getDataPageByExample(Object obj, int firstResult, int maxResult);

    <T> List<T> findAll(Class<T> cls);

    <T> List<T> findAll(final Class<T> cls, int firstResult, int maxResult);

    /**
     * get the <code>DataPage</code> fulfilled with single page data from DB,
     * the class of entity should be provided as well as the first record index
     * and page size.
     */
    <T> DataPage<T> getDataPage(Class<T> cls, int firstResult, int maxResult);

    /**
     * get the <code>DataPage</code> fulfilled with single page data from DB,
     * the query criteria and count criteria should be provided as well as the
     * first record index and page size.
     */
    <T> DataPage<T> getDataPage(DetachedCriteria criteria, DetachedCriteria countCriteria,
            int firstResult, int maxResult);

    <T> List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResult);

    /**
     * As in the DAO, the row-count projection stays on the criteria passed in, so pass a criteria
     * that is not needed for listing afterwards.
     */
    int countByCriteria(DetachedCriteria criteria);

    int countByExample(Object example);

    int countAll(Class clz);

    <T> T firstResult(DetachedCriteria criteria);

    <T> T firstResult(final String hsql, final Object... params);

    <T> T uniqueResult(DetachedCriteria criteria);

    <T> T uniqueResult(final String hsql, final Object... params);

    /**
     * Reads the first value of the count query. Gives 0 when the query returns no row.
     */
    int countByObjectCriteria(ObjectCriteria criteria);

    <T> List<T> findByObjectCriteria(ObjectCriteria criteria);

    <T> T firstResult(ObjectCriteria criteria);

    /**
     * get the <code>DataPage</code> fulfilled with single page data from DB,
     * the first record index is taken from the given criteria.
     */
    <T> DataPage<T> getDataPage(ObjectCriteria criteria);

    /**
     * Counts the rows the count query yields, so a grouped count gives the number of groups.
     */
    int getRowCount(ObjectCriteria criteria);

    <T> Iterator<T> iterate(String queryString);

    <T> Iterator<T> iterate(String queryString, Object value);

    <T> Iterator<T> iterate(String queryString, Object[] values);

    <T> Iterator<T> iterate(ObjectCriteria criteria);

    /**
     * Hibernate chooses between insert and update from the object's identifier.
     */
    void saveOrUpdate(Object obj);

    void saveOrUpdateAll(Collection col);

    void delete(Object obj);

    /**
     * Deletes each element of the collection in turn.
     */
    void deleteAll(Collection col);
}
