/*
 * Service facade that passes its queries and writes to an injected IGenericDao and adds only the
 * DataPage builders, which pair one page of rows with a total count taken by a separate query.
 * genericDao must be set through setGenericDao before any other method runs, since each delegate
 * dereferences it directly. Because the page and the count come from two DAO calls, rows written
 * between them can make the total disagree with the page.
 */
package com.lorbero.hibernate.support.generic;

import com.lorbero.hibernate.support.hql.ObjectCriteria;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;

public class GenericServiceImpl implements IGenericService {

    /**
     * Shared with subclasses, which reach the same DAO directly.
     */
    protected IGenericDao genericDao;

    public IGenericDao getGenericDao() {
        return genericDao;
    }

    public void setGenericDao(IGenericDao genericDao) {
        this.genericDao = genericDao;
    }

    @Override
    public int countByCriteria(DetachedCriteria criteria) {
        return genericDao.countByCriteria(criteria);
    }

    @Override
    public <T> List<T> findAll(Class<T> cls, int firstResult, int maxResult) {
        return genericDao.findAll(cls, firstResult, maxResult);
    }

    @Override
    public <T> List<T> findAll(Class<T> cls) {
        return genericDao.findAll(cls);
    }

    @Override
    public <T> List<T> findByCriteria(DetachedCriteria criteria, int firstResult,
            int maxResult) {
        return genericDao.findByCriteria(criteria, firstResult, maxResult);
    }

    @Override
    public <T> List<T> findByExample(Object object, int firstResult, int maxResult) {
        return genericDao.findByExample(object, firstResult, maxResult);
    }

    @Override
    public <T> List<T> findByExample(Object object) {
        return genericDao.findByExample(object);
    }

    @Override
    public <T> T firstResult(DetachedCriteria criteria) {
        return genericDao.firstResult(criteria);
    }

    /**
     * params bind positionally to the placeholders in hsql; only the first row is returned, or
     * null if there is none.
     */
    @Override
    public <T> T firstResult(String hsql, Object... params) {
        return genericDao.firstResult(hsql, params);
    }

    @Override
    public int countByExample(Object example) {
        return genericDao.countByExample(example);
    }

    @Override
    public int countAll(Class clz) {
        return genericDao.countAll(clz);
    }

    @Override
    public <T> T get(Class<T> cls, Serializable id) {
        return genericDao.get(cls, id);
    }

    @Override
    public <T> T get(Class<T> cls, Serializable id, LockMode lockMode) {
        return genericDao.get(cls, id, lockMode);
    }

    /**
     * The total comes from countAll and the page from the paged findAll. For example, 45 rows with
     * firstResult 40 and maxResult 10 give a DataPage with total 45, start 40 and the last 5 rows.
     */
    @Override
    public <T> DataPage<T> getDataPage(final Class<T> cls, int firstResult, int maxResult) {
        return new DataPage<T>(genericDao.countAll(cls), firstResult, genericDao.findAll(cls,
                firstResult, maxResult));
    }

    /**
     * criteria selects the page, and countCriteria is counted with a row-count projection to give
     * the total, so both should describe the same rows; the page is fetched before the count.
     */
    @Override
    public <T> DataPage<T> getDataPage(DetachedCriteria criteria,
            DetachedCriteria countCriteria, int firstResult, int maxResult) {
        List<T> list = genericDao.findByCriteria(criteria, firstResult, maxResult);
        return new DataPage<T>(genericDao.countByCriteria(countCriteria), firstResult, list);
    }

    /**
     * The example object drives both the Example-based count and the paged query, so its non-null
     * property values filter the total and the page alike.
     */
    @Override
    public <T> DataPage<T> getDataPageByExample(Object obj, int firstResult, int maxResult) {
        return new DataPage<T>(genericDao.countByExample(obj), firstResult, genericDao
                .findByExample(obj, firstResult, maxResult));
    }

    @Override
    public <T> T uniqueResult(DetachedCriteria criteria) {
        return genericDao.uniqueResult(criteria);
    }

    @Override
    public <T> T uniqueResult(String hsql, Object... params) {
        return genericDao.uniqueResult(hsql, params);
    }

    @Override
    public int countByObjectCriteria(ObjectCriteria criteria) {
        return genericDao.countByObjectCriteria(criteria);
    }

    @Override
    public <T> List<T> findByObjectCriteria(ObjectCriteria criteria) {
        return genericDao.findByObjectCriteria(criteria);
    }

    @Override
    public <T> T firstResult(ObjectCriteria oc) {
        return genericDao.firstResult(oc);
    }

    /**
     * The start index is read from oc itself, and findByObjectCriteria runs the same criteria, so
     * oc alone decides which rows form the page.
     */
    @Override
    public <T> DataPage<T> getDataPage(ObjectCriteria oc) {
        return new DataPage<T>(genericDao.countByObjectCriteria(oc), oc.getFirstResult(),
                genericDao.findByObjectCriteria(oc));
    }

    @Override
    public int getRowCount(ObjectCriteria criteria) {
        return genericDao.getRowCount(criteria);
    }

    /**
     * Detaches object from the DAO's session, so later changes to it are not flushed.
     */
    public void evit(Object object) {
        genericDao.evict(object);
    }

    @Override
    public <T> Iterator<T> iterate(ObjectCriteria criteria) {
        return genericDao.iterate(criteria);
    }

    @Override
    public <T> Iterator<T> iterate(String queryString, Object value) {
        return genericDao.iterate(queryString, value);
    }

    @Override
    public <T> Iterator<T> iterate(String queryString, Object[] values) {
        return genericDao.iterate(queryString, values);
    }

    @Override
    public <T> Iterator<T> iterate(String queryString) {
        return genericDao.iterate(queryString);
    }

    @Override
    public void delete(Object obj) {
        genericDao.delete(obj);
    }

    @Override
    public void deleteAll(Collection col) {
        genericDao.deleteAll(col);
    }

    @Override
    public void saveOrUpdate(Object obj) {
        genericDao.saveOrUpdate(obj);
    }

    @Override
    public void saveOrUpdateAll(Collection col) {
        genericDao.saveOrUpdateAll(col);
    }
}
