package com.lorbero.hibernate.support.generic;

import com.lorbero.hibernate.support.hql.ObjectCriteria;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;

/**
 * DAO规范父接口，默认包含一些持久化操作接口
 */
public interface IGenericDao {
    /**
     * Returns the identifier assigned when the object is saved.
     */
    Serializable save(Object obj);

    void saveOrUpdate(Object obj);

    void update(Object obj);

    /**
     * Positional parameters bind in order. Returns the affected row count. Objects already loaded
     * in the session are not changed by the update.
     */
    int bulkUpdate(String hql, Object... objects);

    int bulkUpdate(ObjectCriteria criteria);

    /**
     * Returns the persistent copy. The argument itself stays detached.
     */
    Object merge(Object obj);

    void saveOrUpdateAll(Collection collection);

    void delete(Object obj);

    void deleteAll(Collection collection);

    /**
     * 根据ID从数据库加载对象
     * 
     * @param <T>
     * @param cls
     *            对象类型
     * @param pk
     *            主键值
     * @return 加载返回的目标对象
     */
    <T> T get(Class<T> cls, Serializable pk);

    <T> T get(Class<T> cls, Serializable pk, LockMode lockMode);

    /**
     * 根据实例类型查询符合例子的对象
     * 
     * @param <T>
     * @param example
     *            需要查寻的对象类型实例
     * @return List<T> 查询到的类型集合
     */
    <T> List<T> findByExample(Object example);

    <T> List<T> findByExample(Object object, int firstResult, int maxResult);

    /**
     * 根据指定类型实体加载其所有持久化对象
     * @param <T>
     * @param cls 指定实体的class
     * @return 加载出的对象集合
     */
    <T> List<T> findAll(Class<T> cls);

    <T> List<T> findAll(final Class<T> cls, int firstResult, int maxResult);

    <T> List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResult);

    <T> List<T> findByObjectCriteria(ObjectCriteria criteria);

    /**
     * Sets a row-count projection on the criteria passed in, so that criteria should not be reused
     * to list entities.
     */
    int countByCriteria(DetachedCriteria criteria);

    int countByObjectCriteria(ObjectCriteria criteria);

    /**
     * Counts the rows returned by the translated count query. countByObjectCriteria instead reads
     * the first value of its count query, so the two differ when the count yields one row per
     * group.
     */
    int getRowCount(ObjectCriteria criteria);

    int countByExample(Object example);

    /**
     * Counts every row of the entity. An empty table gives 0.
     */
    int countAll(Class clz);

    <T> T firstResult(DetachedCriteria criteria);

    <T> T firstResult(ObjectCriteria criteria);

    <T> T firstResult(String hsql, Object... params);

    <T> List<T> findAll(final String hsql, final Object... params);

    <T> T uniqueResult(DetachedCriteria criteria);

    <T> T uniqueResult(final String hsql, final Object... params);

    /**
     * Initializes the specified object, if it is a proxy, to prevent further
     * lazy-loading.
     */
    void initialize(Object proxy);

    /**
     * Detach specified object, from being associated with a Hibernate session.
     * This is the same as "Evict" in Hibernate terms
     */
    void evict(Object entity);

    /**
     * 完成刷出对session在内存中的修改
     */
    void flush();

    <T> Iterator<T> iterate(String queryString);

    <T> Iterator<T> iterate(String queryString, Object value);

    <T> Iterator<T> iterate(String queryString, Object[] values);

    <T> Iterator<T> iterate(ObjectCriteria criteria);
}
