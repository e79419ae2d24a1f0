/*
 * Adds query helpers on top of Spring's HibernateDaoSupport: paged and counted Criteria queries,
 * HQL lookups with positional parameters, and ObjectCriteria queries whose listed properties are
 * loaded after the query so the results can be used outside the session. Each helper wraps its
 * work in a HibernateCallback run by getHibernateTemplate().execute, so the template opens or
 * reuses the session and translates HibernateException; bulkUpdate is the exception and works on
 * getSession() directly. ObjectCriteria supplies the HQL through toQuery, toCountQuery,
 * toCountString and toUpdate, and its initializing properties are read with a Spring BeanWrapper
 * and passed to initialize.
 */
package com.lorbero.hibernate.support.generic;

import com.lorbero.hibernate.support.hql.ObjectCriteria;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.hql.QueryTranslator;
import org.hibernate.hql.ast.QueryTranslatorImpl;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class HibernateDaoSupportExtension extends HibernateDaoSupport {

    /**
     * Binds each map entry as a named parameter, key to value; an empty map leaves the query
     * unchanged.
     */
    protected void setQueryParameters(Query q, Map<String, Object> params) {
        for (String key : params.keySet()) {
            q.setParameter(key, params.get(key));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(final Class<T> cls, final int firstResult, final int maxResult) {
        // The second argument, true, exposes the native Session to the callback instead of the
        // template's proxy.
        return (List<T>) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Criteria executableCriteria = session.createCriteria(cls);
                // A negative firstResult, or a maxResult of zero or less, leaves that bound unset.
                // For example, firstResult 20 and maxResult 10 return rows 21 to 30, while -1 and
                // 0 return every row.
                if (firstResult >= 0)
                    executableCriteria.setFirstResult(firstResult);
                if (maxResult > 0)
                    executableCriteria.setMaxResults(maxResult);
                return executableCriteria.list();
            }
        }, true);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findByObjectCriteria(final ObjectCriteria criteria) {
        return (List<T>) getHibernateTemplate().execute(new HibernateCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // Properties are initialized while the session is still open, before the list
                // leaves the callback, so they can be read after it.
                Query q = criteria.toQuery(session);
                List<T> result = q.list();
                initializeProperties(result, criteria);
                return result;
            }
        }, true);
    }

    /**
     * Does nothing when the criteria lists no properties. Otherwise an Iterator result is walked
     * to its end and anything else is treated as a Collection, so a result of another type fails
     * the cast.
     */
    @SuppressWarnings("unchecked")
    public <T> void initializeProperties(Object result, final ObjectCriteria criteria) {
        List<String> initializingProperties = criteria.getInitializingProperties();
        if (!initializingProperties.isEmpty())
            if (result instanceof Iterator) {
                initializePropertiesOfIterator((Iterator<T>) result, initializingProperties);
            } else {
                initializePropertiesOfCollection((Collection<T>) result, initializingProperties);
            }
    }

    /**
     * Single-object form used by firstResult; it skips the work when no properties are listed.
     */
    public <T> void initializePropertiesOfSingle(T result, final ObjectCriteria criteria) {
        List<String> initializingProperties = criteria.getInitializingProperties();
        if (!initializingProperties.isEmpty())
            initializePropertiesOfSingle(result, initializingProperties);
    }

    /**
     * A null iterator is ignored, and a property the bean cannot read is skipped rather than
     * failing the whole walk.
     */
    public <T> void initializePropertiesOfIterator(final Iterator<T> result,
            final Collection<String> initializingProperties) {
        if (result != null) {
            while (result.hasNext()) {
                T t = result.next();
                BeanWrapper w = new BeanWrapperImpl(t);
                for (String property : initializingProperties) {
                    if (w.isReadableProperty(property)) {
                        Object o = w.getPropertyValue(property);
                        initialize(o);
                    }
                }
            }
        }
    }

    /**
     * Unlike the iterator form, there is no readability check here, so each listed property must
     * be readable on every element or BeanWrapper throws.
     */
    public <T> void initializePropertiesOfCollection(final Collection<T> result,
            final Collection<String> initializingProperties) {
        for (T t : result) {
            BeanWrapper w = new BeanWrapperImpl(t);
            for (String property : initializingProperties) {
                Object o = w.getPropertyValue(property);
                initialize(o);
            }
        }
    }

    public <T> void initializePropertiesOfSingle(final T result,
            final Collection<String> initializingProperties) {
        // The same rule as the collection form applies: each listed property must be readable on
        // result.
        BeanWrapper w = new BeanWrapperImpl(result);
        for (String property : initializingProperties) {
            Object o = w.getPropertyValue(property);
            initialize(o);
        }
    }

    public int countByObjectCriteria(final ObjectCriteria criteria) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // The first value of the first row is narrowed to int: the row is the count itself,
                // or Object[]{count, group columns} when grouped. If no row is returned, the
                // result is 0.
                Query q = criteria.toCountQuery(session);
                List list = q.list();
                if (list != null && !list.isEmpty()) {
                    Object first = list.get(0);
                    if (first instanceof Object[])
                        first = ((Object[]) first)[0];
                    return ((Long) first).intValue();
                }
                return 0;
            }
        });
    }

    public int getRowCount(final ObjectCriteria criteria) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // Counts the rows of the criteria's count query. The HQL from toCountString is
                // compiled to SQL, used as both the query identifier and the query text, and then
                // wrapped in a derived table. When that query returns one row per group, the
                // result is the number of groups: for example, three groups give 3, whereas
                // countByObjectCriteria returns the first group's count.
                QueryTranslator translator = new QueryTranslatorImpl(criteria.toCountString(),
                        criteria.toCountString(), Collections.EMPTY_MAP,
                        (SessionFactoryImplementor) session.getSessionFactory());
                translator.compile(Collections.EMPTY_MAP, false);
                String sql = translator.getSQLString();
                String countsql = "select count(*) from (" + sql + ") as _sql_derived_table_";
                Query query = session.createSQLQuery(countsql);
                List list = query.list();
                // The count is read through Number because the numeric type of a native SQL count
                // depends on the database driver; no row gives 0.
                if (list != null && !list.isEmpty())
                    return ((Number) list.get(0)).intValue();
                return 0;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T firstResult(final ObjectCriteria criteria) {
        return (T) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // The query is not limited to one row, so the whole result is listed, and only its
                // first element is initialized and returned; an empty result gives null.
                Query q = criteria.toQuery(session);
                List list = q.list();
                if (list != null && !list.isEmpty()) {
                    T obj = (T) list.get(0);
                    initializePropertiesOfSingle(obj, criteria);
                    // list.get(0) is the same object just initialized, so the returned entity
                    // carries its loaded properties.
                    return list.get(0);
                }
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Iterator<T> iterate(final ObjectCriteria criteria) {
        return (Iterator<T>) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Query q = criteria.toQuery(session);
                // q.iterate fetches identifiers first and loads each entity as next() reaches it.
                Iterator<T> result = q.iterate();
                if (!criteria.getInitializingProperties().isEmpty()) {
                    // Initializing walks the iterator to its end, so the caller gets a new one
                    // over the same rows, now in the session with their properties loaded.
                    initializeProperties(result, criteria);
                    result = q.iterate();
                }
                return result;
            }
        }, true);
    }

    protected Query setParameters(Query q, Object[] params) {
        // Binds params by position, starting at index 0; for example, {a, 5} binds a to the first
        // placeholder and 5 to the second.
        int i = 0;
        for (Object obj : params) {
            q.setParameter(i++, obj);
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    public <T> T uniqueResult(final DetachedCriteria criteria) {
        return (T) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // Returns null when no row matches; more than one row makes Hibernate throw
                // NonUniqueResultException.
                return criteria.getExecutableCriteria(session).uniqueResult();
            }
        }, true);
    }

    @SuppressWarnings("unchecked")
    public <T> T firstResult(final DetachedCriteria criteria) {
        return (T) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Criteria cri = criteria.getExecutableCriteria(session);
                // Limits the database query to one row, so only the first match is fetched.
                cri.setMaxResults(1);
                List<?> list = cri.list();
                if (list != null && !list.isEmpty())
                    return list.get(0);
                return null;
            }
        }, true);
    }

    @SuppressWarnings("unchecked")
    public <T> T firstResult(final String hsql, final Object... params) {
        return (T) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Query query = session.createQuery(hsql);
                // A null or empty params array skips binding, leaving hsql to run as written.
                if (params != null && params.length > 0) {
                    query = setParameters(query, params);
                }
                query.setMaxResults(1);
                List<?> list = query.list();
                if (list != null && !list.isEmpty())
                    return list.get(0);
                return null;
            }
        });
    }

    /**
     * Lists every row the HQL returns, with no paging; positional params are bound first when
     * present.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(final String hsql, final Object... params) {
        return (List<T>) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Query query = session.createQuery(hsql);
                if (params != null && params.length > 0) {
                    query = setParameters(query, params);
                }
                return query.list();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T uniqueResult(final String hsql, final Object... params) {
        return (T) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Query query = session.createQuery(hsql);
                if (params != null && params.length > 0) {
                    query = setParameters(query, params);
                }
                // Returns null when there is no row; Hibernate throws when more than one row comes
                // back.
                return query.uniqueResult();
            }
        });
    }

    /**
     * Counts every persisted instance of clz by replacing the selection with a row-count
     * projection, so the single result row holds the total.
     */
    public int countAll(final Class clz) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                Criteria executableCriteria = session.createCriteria(clz);
                return executableCriteria.setProjection(Projections.rowCount()).uniqueResult();
            }
        });
    }

    public int countByCriteria(final DetachedCriteria criteria) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // The row-count projection replaces any projection already on the criteria, so the
                // count covers the rows its restrictions select.
                return criteria.getExecutableCriteria(session).setProjection(Projections.rowCount()).uniqueResult();
            }
        });
    }

    public int countByExample(final Object example) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // Counts rows of the example's runtime class whose properties match those of
                // example under Hibernate's default Example rules, which skip null properties.
                return session.createCriteria(example.getClass()).add(Example.create(example)).setProjection(
                        Projections.rowCount()).uniqueResult();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected int count(final Criteria c) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException {
                // The callback's session is not used: c runs against the session it was created
                // with, so that session must still be open.
                return c.setProjection(Projections.rowCount()).uniqueResult();
            }
        });
    }

    /**
     * Initializes the specified object, if it is a proxy, to prevent further
     * lazy-loading.
     */
    public void initialize(Object proxy) {
        getHibernateTemplate().initialize(proxy);
    }

    public int bulkUpdate(ObjectCriteria criteria) {
        // Runs on getSession() outside execute, so the template does not translate a
        // HibernateException thrown here. The session is released afterwards, which closes it
        // unless a transaction holds it. Returns the number of affected rows.
        Session session = getSession();
        try {
            return criteria.toUpdate(session).executeUpdate();
        } finally {
            releaseSession(session);
        }
    }
}
