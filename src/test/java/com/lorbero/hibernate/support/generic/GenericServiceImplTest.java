/*
 * Checks the generic service. It covers the four ways a DataPage is built from rows plus a total
 * count, and checks that the remaining methods return the expected results for the sample users.
 * The iterate and evit calls run in one transaction, and the checks after it show that the rename
 * made there was never written.
 */
package com.lorbero.hibernate.support.generic;

import static org.junit.Assert.*;

import com.lorbero.hibernate.support.DatabaseTestSupport;
import com.lorbero.hibernate.support.example.User;
import com.lorbero.hibernate.support.hql.HqlExpression;
import com.lorbero.hibernate.support.hql.ObjectCriteria;
import com.lorbero.hibernate.support.hql.Order;

import java.util.Arrays;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;

public class GenericServiceImplTest extends DatabaseTestSupport {

    private static DetachedCriteria named(String name) {
        return DetachedCriteria.forClass(User.class).add(Restrictions.eq("name", name));
    }

    /**
     * Users aged 30 by name, bob then cid. Each call builds a fresh criteria because
     * setFirstResult changes the one it is called on.
     */
    private static ObjectCriteria aged30() {
        return ObjectCriteria.forClass(User.class, "u").add(new HqlExpression("u.age = ?", 30))
                .addOrder(Order.asc("u.name"));
    }

    private static void assertPage(int total, int first, List<String> rows, DataPage<User> page) {
        assertEquals(total, page.getTotalCount());
        assertEquals(first, page.getFirstResult());
        assertEquals(rows, names(page.getRows()));
    }

    @Test
    public void getsDataPages() {
        fourUsers();
        // The total counts every user, while the rows are only the two from index 1.
        assertPage(4, 1, Arrays.asList("bob", "cid"), service.getDataPage(User.class, 1, 2));
        DetachedCriteria criteria = DetachedCriteria.forClass(User.class)
                .add(Restrictions.ge("age", 30)).addOrder(org.hibernate.criterion.Order.desc("name"));
        DetachedCriteria countCriteria = DetachedCriteria.forClass(User.class)
                .add(Restrictions.ge("age", 30));
        // Rows and total come from two separate criteria: the ordered one yields cid at index 1,
        // and the count one counts bob, cid and dan.
        assertPage(3, 1, Arrays.asList("cid"), service.<User> getDataPage(criteria, countCriteria, 1, 1));
        assertPage(2, 0, Arrays.asList("bob"), service.<User> getDataPageByExample(new User(null, 30), 0, 1));
        // The ObjectCriteria form takes the first index from the criteria itself, so the page
        // starts at 1 with cid out of two.
        assertPage(2, 1, Arrays.asList("cid"), service.<User> getDataPage(aged30().setFirstResult(1)));
    }

    @Test
    public void forwardsTheOtherCallsToTheDao() {
        User ann = user("ann", 20);
        service.saveOrUpdate(new User("bob", 30));
        service.saveOrUpdateAll(Arrays.asList(new User("cid", 30), new User("dan", 40)));
        assertEquals("ann", service.get(User.class, ann.getId()).getName());
        assertEquals("ann", service.get(User.class, ann.getId(), LockMode.READ).getName());
        assertEquals(2, service.findByExample(new User(null, 30)).size());
        assertEquals(1, service.findByExample(new User(null, 30), 1, 1).size());
        assertEquals(4, service.findAll(User.class).size());
        // Index 2 with no limit skips two of the four users and returns the other two.
        assertEquals(2, service.findAll(User.class, 2, 0).size());
        assertEquals(1, service.findByCriteria(named("dan"), 0, 0).size());
        assertEquals(1, service.countByCriteria(named("dan")));
        assertEquals(2, service.countByExample(new User(null, 30)));
        assertEquals(4, service.countAll(User.class));
        assertEquals("dan", ((User) service.firstResult(named("dan"))).getName());
        assertEquals("dan", ((User) service.firstResult("from User u where u.age = ?", 40)).getName());
        assertEquals("dan", ((User) service.uniqueResult(named("dan"))).getName());
        assertEquals("dan", ((User) service.uniqueResult("from User u where u.age = ?", 40)).getName());
        assertEquals(2, service.countByObjectCriteria(aged30()));
        assertEquals(2, service.findByObjectCriteria(aged30()).size());
        assertEquals("bob", ((User) service.firstResult(aged30())).getName());
        // getRowCount counts the rows of the ungrouped count query, which is one.
        assertEquals(1, service.getRowCount(ObjectCriteria.forClass(User.class)
                .add(new HqlExpression("age = 30"))));
        transaction.execute(status -> {
            assertEquals(4, drain(service.iterate("from User")).size());
            assertEquals(2, drain(service.iterate("from User u where u.age = ?", 30)).size());
            assertEquals(2, drain(service.iterate("from User u where u.age = ?", new Object[] { 30 })).size());
            assertEquals(2, drain(service.iterate(aged30())).size());
            User loaded = service.get(User.class, ann.getId());
            ((GenericServiceImpl) service).evit(loaded);
            loaded.setName("amy");
            return null;
        });
        // ann, still named ann and aged 20, matches one row.
        assertEquals(1, service.countByExample(ann));
        service.delete(ann);
        // After ann is deleted, two of the three remaining users are deleted as well, leaving only
        // dan.
        service.deleteAll(service.findAll(User.class, 0, 2));
        assertEquals(Arrays.asList("dan"), names(service.findAll(User.class)));
    }
}
