/*
 * Exercises the generic DAO against the example domain: saving, merging and deleting, lookup by
 * id, paging, and queries by example, by DetachedCriteria, by HQL with positional parameters and
 * by ObjectCriteria. It also covers bulk updates, iteration, flushing and eviction. Tables start
 * empty and most tests first save the four sample users, so expected names and counts follow from
 * their ages. Iteration and flush checks run inside a TransactionTemplate callback so that one
 * session spans the calls.
 */
package com.lorbero.hibernate.support.generic;

import static org.junit.Assert.*;

import com.lorbero.hibernate.support.DatabaseTestSupport;
import com.lorbero.hibernate.support.example.User;
import com.lorbero.hibernate.support.hql.HqlExpression;
import com.lorbero.hibernate.support.hql.ObjectCriteria;
import com.lorbero.hibernate.support.hql.Order;
import com.lorbero.hibernate.support.hql.UpdateExpressions;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.QueryParameterException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.stat.Statistics;
import org.junit.Test;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;

public class GenericDaoImplTest extends DatabaseTestSupport {

    private static final String NAMES = "select u.name from User u order by u.name";

    /**
     * Matches bob and cid, the two users aged 30. A new criteria is built per call because
     * DetachedCriteria collects what is added to it.
     */
    private static DetachedCriteria aged30() {
        return DetachedCriteria.forClass(User.class).add(Restrictions.eq("age", 30));
    }

    /**
     * Users aged 30 or more, by name with roles loaded: bob, cid and dan, where bob has one role
     * and cid two.
     */
    private static ObjectCriteria withRoles() {
        return ObjectCriteria.forClass(User.class, "u").add(new HqlExpression("u.age >= ?", 30))
                .addOrder(Order.asc("u.name")).addInitializingProperty("roles");
    }

    @Test
    public void savesUpdatesMergesAndDeletes() {
        User ann = new User("ann", 20);
        // save returns the generated identifier, which Hibernate has also written into the
        // entity's id.
        Serializable id = dao.save(ann);
        assertEquals(ann.getId(), id);
        ann.setName("amy");
        dao.update(ann);
        User bob = new User("bob", 30);
        dao.saveOrUpdate(bob);
        bob.setName("ben");
        dao.saveOrUpdate(bob);
        // A transient object sharing ann's id. merge copies its state onto the persistent instance
        // and returns that other instance, so ann's row becomes ada.
        User copy = new User("ada", 20);
        copy.setId(ann.getId());
        assertNotSame(copy, dao.merge(copy));
        dao.saveOrUpdateAll(Arrays.asList(new User("cid", 40), new User("dan", 50)));
        // ann was renamed amy and then overwritten by the merge, and bob was renamed ben through
        // the second saveOrUpdate.
        assertEquals(Arrays.asList("ada", "ben", "cid", "dan"), dao.findAll(NAMES));

        dao.delete(bob);
        // ben is already deleted, so only cid (40) and dan (50) are older than 30, which leaves
        // ada.
        dao.deleteAll(dao.findAll("from User u where u.age > ?", 30));
        assertEquals(Arrays.asList("ada"), dao.findAll(NAMES));
    }

    @Test
    public void getsById() {
        Long id = user("ann", 20).getId();
        assertEquals("ann", dao.get(User.class, id).getName());
        assertEquals("ann", dao.get(User.class, id, LockMode.UPGRADE).getName());
        // Only ann exists, so id + 1 matches no row, and get returns null rather than throwing.
        assertNull(dao.get(User.class, id + 1));
    }

    @Test
    public void findsAllAndPages() {
        fourUsers();
        assertEquals(4, dao.findAll(User.class).size());
        // A page size of 0 returns all four rows; firstResult 1 with size 2 skips ann.
        assertEquals(4, dao.findAll(User.class, 0, 0).size());
        assertEquals(Arrays.asList("bob", "cid"), names(dao.findAll(User.class, 1, 2)));
    }

    @Test
    public void findsAndCountsByExample() {
        fourUsers();
        // The null name is left out of the example, so only age 30 decides the match: bob and cid.
        User example = new User(null, 30);
        assertEquals(Arrays.asList("bob", "cid"), names(dao.findByExample(example)));
        assertEquals(Arrays.asList("cid"), names(dao.findByExample(example, 1, 1)));
        assertEquals(2, dao.countByExample(example));
    }

    @Test
    public void queriesByDetachedCriteria() {
        fourUsers();
        // Descending by name gives cid then bob, so the one-row page at index 1 is bob.
        DetachedCriteria ordered = aged30().addOrder(org.hibernate.criterion.Order.desc("name"));
        assertEquals(Arrays.asList("bob"), names(dao.findByCriteria(ordered, 1, 1)));
        assertEquals(2, dao.countByCriteria(aged30()));
        assertEquals("cid", ((User) dao.firstResult(
                aged30().addOrder(org.hibernate.criterion.Order.desc("name")))).getName());
        User ann = dao.uniqueResult(DetachedCriteria.forClass(User.class).add(
                Restrictions.eq("name", "ann")));
        assertEquals(20, ann.getAge().intValue());
    }

    @Test
    public void queriesByHqlWithPositionalParameters() {
        fourUsers();
        assertEquals(Arrays.asList("bob", "cid"), names(dao.findAll(
                "from User u where u.age = ? order by u.name", 30)));
        assertEquals("dan", ((User) dao.firstResult(
                "from User u where u.age > ? order by u.age desc", 20)).getName());
        // HQL returns count(*) as a Long, hence Long.valueOf(2); like with % matches every name.
        assertEquals(Long.valueOf(2), dao.uniqueResult(
                "select count(*) from User u where u.age = ? and u.name like ?", 30, "%"));
        // bulkUpdate returns the number of rows changed: bob and cid move from 30 to 31.
        assertEquals(2, dao.bulkUpdate("update User set age = ? where age = ?", 31, 30));
        assertEquals(2, dao.countByExample(new User(null, 31)));
    }

    @Test
    public void iteratesInsideATransaction() {
        fourUsers();
        // The iterators are drained inside the callback because Hibernate's iterate loads each
        // entity through the open session as it advances.
        transaction.execute(status -> {
            assertEquals(4, drain(dao.iterate("from User")).size());
            assertEquals(2, drain(dao.iterate("from User u where u.age = ?", 30)).size());
            assertEquals(1, drain(dao.iterate("from User u where u.age = ? and u.name = ?",
                    new Object[] { 30, "bob" })).size());
            // withRoles matches three users, and each comes back with its role set already loaded.
            List<Object> users = drain(dao.iterate(withRoles()));
            assertEquals(3, users.size());
            for (Object user : users) {
                assertTrue(Hibernate.isInitialized(((User) user).getRoles()));
            }
            return null;
        });
    }

    @Test
    public void countsAll() {
        assertEquals(0, dao.countAll(User.class));
        fourUsers();
        assertEquals(4, dao.countAll(User.class));
    }

    @Test
    public void queriesByObjectCriteriaAndInitializesProperties() {
        fourUsers();
        List<User> users = dao.findByObjectCriteria(withRoles());
        assertEquals(Arrays.asList("bob", "cid", "dan"), names(users));
        assertEquals(2, users.get(1).getRoles().size());
        User first = dao.firstResult(withRoles());
        assertEquals(1, first.getRoles().size());
        // countByObjectCriteria counts the three matched users, unlike getRowCount below.
        assertEquals(3, dao.countByObjectCriteria(withRoles()));
        // getRowCount counts the rows of the count query: one when nothing is grouped
        assertEquals(1, dao.getRowCount(ObjectCriteria.forClass(User.class, "u")
                .add(new HqlExpression("u.age >= 30"))));
    }

    @Test
    public void updatesAndDeletesByObjectCriteria() {
        fourUsers();
        // Statistics are enabled and cleared here, so the open and close counts cover only the
        // calls below.
        Statistics statistics = ((GenericDaoImpl) dao).getSessionFactory().getStatistics();
        statistics.setStatisticsEnabled(true);
        statistics.clear();
        // Sets name to eve and age to 31 on the two users aged 30.
        ObjectCriteria update = ObjectCriteria.updateClass(User.class, "u")
                .add(new HqlExpression("u.age = ?", 30));
        update.setUpdateExpressionList(UpdateExpressions.updateExpressionList()
                .add(UpdateExpressions.update("name", "eve")).add(UpdateExpressions.update("age", 31)));
        assertEquals(2, dao.bulkUpdate(update));
        assertEquals(2, dao.countByExample(new User("eve", 31)));
        // The delete criteria has no alias, so the condition uses the bare property age; only ann
        // is 20.
        assertEquals(1, dao.bulkUpdate(ObjectCriteria.deleteClass(User.class)
                .add(new HqlExpression("age = ?", 20))));
        assertEquals(3, dao.countAll(User.class));
        // outside a transaction every session opened is closed again
        assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());
    }

    @Test
    public void initializesEvictsAndFlushes() {
        // ann is saved with one role, admin, which is read again after the transaction ends.
        final Long id = user("ann", 20, "admin").getId();
        final String sql = "select name from app_user where id = ?";
        User ann = (User) transaction.execute(status -> {
            User loaded = dao.get(User.class, id);
            dao.initialize(loaded.getRoles());
            loaded.setName("amy");
            // The rename stays in the session until flush, so plain JDBC still reads ann.
            assertEquals("ann", jdbc.queryForObject(sql, new Object[] { id }, String.class));
            dao.flush();
            assertEquals("amy", jdbc.queryForObject(sql, new Object[] { id }, String.class));
            // After evict the session no longer tracks loaded, so the rename to ada never reaches
            // the database.
            dao.evict(loaded);
            loaded.setName("ada");
            dao.flush();
            assertEquals("amy", jdbc.queryForObject(sql, new Object[] { id }, String.class));
            return loaded;
        });
        // The role set was initialized inside the transaction, so its size can be read after the
        // session has ended.
        assertEquals(1, ann.getRoles().size());
    }

    @Test
    public void uniqueResultRejectsTwoRows() {
        fourUsers();
        try {
            // Two users are 30, so uniqueResult throws instead of picking one; with no match it
            // returns null.
            dao.uniqueResult(aged30());
            fail();
        } catch (IncorrectResultSizeDataAccessException expected) {
        }
        try {
            dao.uniqueResult("from User u where u.age = ?", 30);
            fail();
        } catch (IncorrectResultSizeDataAccessException expected) {
        }
        assertNull(dao.uniqueResult("from User u where u.age = ?", 99));
    }

    @Test
    public void firstResultIsNullWithoutRows() {
        assertNull(dao.firstResult(aged30()));
        assertNull(dao.firstResult("from User"));
        assertNull(dao.firstResult(withRoles()));
    }

    @Test
    public void hqlExpressionNeedsOneParameterPerMark() {
        try {
            // The HqlExpression constructor checks question marks against its arguments and throws
            // for too few as well as too many.
            new HqlExpression("u.age between ? and ?", 1);
            fail();
        } catch (QueryParameterException expected) {
        }
        try {
            new HqlExpression("u.age = ?", 1, 2);
            fail();
        } catch (QueryParameterException expected) {
        }
    }

    @Test
    public void initializingAListNeedsReadableProperties() {
        user("ann", 20);
        // A property that does not exist fails when the result list is initialized, with Spring's
        // NotReadablePropertyException.
        ObjectCriteria criteria = ObjectCriteria.forClass(User.class).addInitializingProperty("nosuch");
        try {
            dao.findByObjectCriteria(criteria);
            fail();
        } catch (NotReadablePropertyException expected) {
        }
        transaction.execute(status -> {
            // The same criteria passes through iterate without that exception and yields ann's one
            // row.
            assertEquals(1, drain(dao.iterate(criteria)).size());
            return null;
        });
    }
}
