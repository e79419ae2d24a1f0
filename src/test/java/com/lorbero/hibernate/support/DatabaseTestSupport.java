/*
 * Base class for the database tests. It builds the Spring context once and keeps the DAO, service,
 * transaction template and JDBC template in static fields shared by every subclass. Before each
 * test it deletes all roles and then all users. Its helpers save sample users and turn results
 * into name lists or plain row lists.
 */
package com.lorbero.hibernate.support;

import com.lorbero.hibernate.support.example.Role;
import com.lorbero.hibernate.support.example.User;
import com.lorbero.hibernate.support.generic.IGenericDao;
import com.lorbero.hibernate.support.generic.IGenericService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Loads the example's Spring context once and empties its tables before each test.
 */
public abstract class DatabaseTestSupport {

    private static ClassPathXmlApplicationContext context;
    protected static IGenericDao dao;
    protected static IGenericService service;
    protected static TransactionTemplate transaction;
    protected static JdbcTemplate jdbc;

    @BeforeClass
    public static void loadContext() {
        // @BeforeClass runs again for each subclass, and the static null check keeps one context
        // for the whole run.
        if (context == null) {
            context = new ClassPathXmlApplicationContext("example/applicationContext.xml");
            dao = (IGenericDao) context.getBean("genericDao");
            service = (IGenericService) context.getBean("genericService");
            HibernateTransactionManager manager = (HibernateTransactionManager) context
                    .getBean("transactionManager");
            transaction = new TransactionTemplate(manager);
            jdbc = new JdbcTemplate(manager.getDataSource());
        }
    }

    @Before
    public void emptyTables() {
        // Roles go first, so no role still refers to a user when users are deleted.
        dao.bulkUpdate("delete from Role");
        dao.bulkUpdate("delete from User");
    }

    /**
     * Saves a user with one role of each given name.
     */
    protected static User user(String name, int age, String... roles) {
        User user = new User(name, age);
        // The Role constructor links itself into user.getRoles(), so the loop needs no add call,
        // and only the user is passed to save.
        for (String role : roles) {
            new Role(role, user);
        }
        dao.save(user);
        return user;
    }

    /**
     * Ages are 20, 30, 30 and 40 in name order. bob has one role and cid two, and the tests'
     * expected counts rely on these values.
     */
    protected static void fourUsers() {
        user("ann", 20);
        user("bob", 30, "admin");
        user("cid", 30, "admin", "guest");
        user("dan", 40);
    }

    protected static List<String> names(List<?> users) {
        List<String> names = new ArrayList<String>();
        for (Object user : users) {
            names.add(((User) user).getName());
        }
        return names;
    }

    protected static List<Object> drain(Iterator<?> iterator) {
        List<Object> rows = new ArrayList<Object>();
        while (iterator.hasNext()) {
            rows.add(iterator.next());
        }
        return rows;
    }
}
