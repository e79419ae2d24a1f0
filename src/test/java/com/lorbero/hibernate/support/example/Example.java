/*
 * Runs a small demo. It loads the Spring context and saves five users, each with one role. It then
 * prints a two-row page starting at index 1 from the service, lists users over 30 by name
 * descending with their roles loaded, and counts the same criteria. The finally block closes the
 * context even when a step throws.
 */
package com.lorbero.hibernate.support.example;

import com.lorbero.hibernate.support.generic.DataPage;
import com.lorbero.hibernate.support.generic.IGenericDao;
import com.lorbero.hibernate.support.generic.IGenericService;
import com.lorbero.hibernate.support.hql.HqlExpression;
import com.lorbero.hibernate.support.hql.ObjectCriteria;
import com.lorbero.hibernate.support.hql.Order;

import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Wires the DAO and the service over H2 in memory, saves a few users and reads them back.
 */
public class Example {

    public static void main(String[] args) {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
                "example/applicationContext.xml");
        try {
            IGenericDao dao = (IGenericDao) context.getBean("genericDao");
            IGenericService service = (IGenericService) context.getBean("genericService");

            String[] names = { "ann", "bob", "cid", "dan", "eve" };
            for (int i = 0; i < names.length; i++) {
                // Ages step by ten from 20, so ann is 20 and eve is 60, which leaves cid, dan and
                // eve above 30.
                User user = new User(names[i], 20 + 10 * i);
                new Role("reader", user);
                dao.save(user);
            }

            DataPage<User> page = service.getDataPage(User.class, 1, 2);
            System.out.println("page from " + page.getFirstResult() + " of " + page.getTotalCount()
                    + ": " + page.getRows());

            ObjectCriteria criteria = ObjectCriteria.forClass(User.class, "u")
                    .add(new HqlExpression("u.age > ?", 30)).addOrder(Order.desc("u.name"))
                    .addInitializingProperty("roles");
            // Naming roles for initialization lets the loop below call size on each user's lazy
            // role set after the query has returned.
            List<User> users = dao.findByObjectCriteria(criteria);
            for (User user : users) {
                System.out.println(user + " has " + user.getRoles().size() + " role(s)");
            }
            System.out.println("count over 30: " + dao.countByObjectCriteria(criteria));
        } finally {
            context.close();
        }
    }
}
