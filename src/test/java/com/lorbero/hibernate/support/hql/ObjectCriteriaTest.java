/*
 * Runs the ObjectCriteria builder against the four sample users, where bob holds admin and cid
 * holds admin and guest. It checks each criterion kind, in lists, ordering and paging, joins,
 * projections with grouping, count queries, subqueries, bulk update and delete, and entity-name
 * queries. Most checks add one criterion to a query ordered by name and compare the names found.
 */
package com.lorbero.hibernate.support.hql;

import static com.lorbero.hibernate.support.hql.Projections.*;
import static com.lorbero.hibernate.support.hql.Restrictions.*;
import static org.junit.Assert.*;

import com.lorbero.hibernate.support.DatabaseTestSupport;
import com.lorbero.hibernate.support.example.Role;
import com.lorbero.hibernate.support.example.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ObjectCriteriaTest extends DatabaseTestSupport {

    /**
     * The fully qualified class name, which the generated query strings use as the entity name.
     */
    private static final String USER = User.class.getName();

    /** A result class for NewObject. */
    public static class AgeCount {
        final Integer age;
        final Long count;

        /**
         * NewObject calls this constructor with the grouped age and the row count, so the
         * parameter types are Integer and Long.
         */
        public AgeCount(Integer age, Long count) {
            this.age = age;
            this.count = count;
        }
    }

    @Before
    public void saveUsers() {
        fourUsers();
    }

    private static ObjectCriteria users() {
        return ObjectCriteria.forClass(User.class, "u").addOrder(Order.asc("u.name"));
    }

    private static ObjectCriteria roles() {
        return ObjectCriteria.forClass(Role.class, "r");
    }

    private static List<String> find(ObjectCriterion criterion) {
        return names(dao.findByObjectCriteria(users().add(criterion)));
    }

    private static List<?> rows(ObjectCriteria criteria) {
        List<Object> rows = new ArrayList<Object>();
        for (Object row : dao.findByObjectCriteria(criteria)) {
            // Multi-column rows come back as Object arrays and are turned into lists, so
            // assertEquals compares them by content.
            rows.add(row instanceof Object[] ? Arrays.asList((Object[]) row) : row);
        }
        return rows;
    }

    @Test
    public void filtersByEveryRestriction() {
        // eve has a null age, so no comparison on age matches her, while the name tests and isNull
        // do.
        dao.save(new User("eve", null));
        assertEquals(Arrays.asList("ann"), find(eq("u.name", "ann")));
        assertEquals(Arrays.asList("ann", "bob", "cid", "eve"), find(ne("u.name", "dan")));
        assertEquals(Arrays.asList("dan"), find(gt("u.age", 30)));
        assertEquals(Arrays.asList("bob", "cid", "dan"), find(ge("u.age", 30)));
        assertEquals(Arrays.asList("ann"), find(lt("u.age", 30)));
        assertEquals(Arrays.asList("ann", "bob", "cid"), find(le("u.age", 30)));
        assertEquals(Arrays.asList("ann", "dan"), find(like("u.name", "%n")));
        // HQL between is inclusive, and 25 to 35 covers only the two users aged 30.
        assertEquals(Arrays.asList("bob", "cid"), find(between("u.age", 25, 35)));
        assertEquals(Arrays.asList("eve"), find(isNull("u.age")));
        assertEquals(4, find(isNotNull("u.age")).size());
        // Only bob and cid hold roles, so the three others count as empty.
        assertEquals(Arrays.asList("ann", "dan", "eve"), find(isEmpty("u.roles")));
        assertEquals(Arrays.asList("bob", "cid"), find(isNotEmpty("u.roles")));
        // eve is also missing from not(eq), because a null age leaves the comparison unknown.
        assertEquals(Arrays.asList("ann", "dan"), find(not(eq("u.age", 30))));
        assertEquals(Arrays.asList("bob", "cid"), find(new HqlExpression("u.age > ? and u.name <> ?", 20, "dan")));
        // An empty conjunction or disjunction filters nothing, so all five users come back.
        assertEquals(5, find(conjunction()).size());
        assertEquals(5, find(disjunction()).size());
        assertEquals(Arrays.asList("bob", "cid"), find(conjunction().add(ge("u.age", 30)).add(le("u.age", 30))));
        assertEquals(Arrays.asList("ann", "bob", "dan"), find(or(and(eq("u.age", 30), eq("u.name", "bob")),
                disjunction().add(eq("u.name", "ann")).add(like("u.name", "d%")))));
    }

    @Test
    public void filtersByInLists() {
        assertEquals(Arrays.asList("ann", "bob"), find(in("u.name", new Object[] { "ann", "bob" })));
        assertEquals(Arrays.asList("cid"), find(in("u.name", Arrays.asList("cid"))));
        // int[] goes to the primitive-array overload, which boxes 20 and 40.
        assertEquals(Arrays.asList("ann", "dan"), find(in("u.age", new int[] { 20, 40 })));
        assertEquals(0, find(in("u.name", (Object[]) null)).size());
    }

    @Test
    public void ordersAndPages() {
        ObjectCriteria criteria = ObjectCriteria.forClass(User.class, "u")
                .addOrder(Order.desc("u.age")).addOrder(Order.asc("u.name"));
        assertEquals(Arrays.asList("dan", "bob", "cid", "ann"), names(dao.findByObjectCriteria(criteria)));
        // The setters change the criteria in place; index 1 with two rows drops dan and ann.
        criteria.setFirstResult(1).setMaxResults(2);
        assertEquals(Arrays.asList("bob", "cid"), names(dao.findByObjectCriteria(criteria)));
    }

    @Test
    public void joinsAssociations() {
        ObjectCriteria names = users().setProjection(property("u.name"));
        // The plain join yields one row per role, so cid, with two roles, appears twice, and users
        // without roles drop out.
        assertEquals(Arrays.asList("bob", "cid", "cid"),
                rows(names.copy().addAssociation(Associations.associate("u.roles", "r"))));
        // The with clause limits the joined roles to guest, which only cid holds.
        assertEquals(Arrays.asList("cid"), rows(names.copy().addAssociation(Associations
                .associate("u.roles", "r").mode(JoinMode.INNER).addWith(eq("r.name", "guest")))));
        // The left join keeps every user, and with restricts the joined roles to admin, so cid
        // yields one row and ann and dan keep a row with null.
        assertEquals(Arrays.asList(null, "admin", "admin", null), rows(users().setProjection(property("r.name"))
                .addAssociation(Associations.left("u.roles", "r").addWith(eq("r.name", "admin")))));
        // ann and dan have no role and give the two null names, which come first under the
        // ascending order.
        assertEquals(Arrays.asList(null, null, "admin", "admin", "guest"), rows(roles().setProjection(property("r.name"))
                .addAssociation(Associations.right("r.user", "u")).addOrder(Order.asc("r.name"))));
        // theta joins by entity name with no path, so the HqlExpression supplies the link r.user =
        // u.
        assertEquals(Arrays.asList("bob", "cid", "cid"), rows(names.copy()
                .addAssociation(Associations.theta("Role", "r")).add(new HqlExpression("r.user = u"))));
        // The alias is passed as " r " and comes out as "r", so surrounding spaces are trimmed.
        assertEquals("from " + USER + " as u full join u.roles as r", ObjectCriteria.forClass(User.class, "u")
                .addAssociation(Associations.full("u.roles", " r ")).toQueryString());
    }

    @Test
    public void projectsAndGroups() {
        assertEquals(Arrays.asList("ann", 20), rows(users().setProjection(
                projectionList().add(property("u.name")).add(property("u.age")))).get(0));
        // Grouping by age with a row count yields one row per age: 20 once, 30 twice and 40 once,
        // with counts as Long.
        ObjectCriteria perAge = ObjectCriteria.forClass(User.class, "u").addOrder(Order.asc("u.age"))
                .setProjection(projectionList().add(groupProperty("u.age")).add(rowCount()));
        List<?> counts = Arrays.asList(Arrays.asList(20, 1L), Arrays.asList(30, 2L), Arrays.asList(40, 1L));
        assertEquals(counts, rows(perAge));
        // Among users aged 30, the left join gives bob's admin row and cid's admin and guest rows.
        // count(r.id) is therefore 3, the distinct count of role names is 2, the avg of three 30s
        // is 30.0 and the sum is 90.
        assertEquals(Arrays.asList(Arrays.asList(30, 3L, 2L, 30.0, 90L, "bob", "cid")),
                rows(ObjectCriteria.forClass(User.class, "u").addAssociation(Associations.left("u.roles", "r"))
                        .add(eq("u.age", 30)).setProjection(projectionList().add(groupProperty("u.age"))
                        .add(count("r.id")).add(count("r.name").setDistinct()).add(avg("u.age"))
                        .add(sum("u.age")).add(min("u.name")).add(max("u.name")))));
        assertEquals(Arrays.asList(20, 30, 40), rows(ObjectCriteria.forClass(User.class, "u")
                .setProjection(new Distinct(property("u.age"))).addOrder(Order.asc("u.age"))));
        assertEquals(counts, rows(perAge.copy().setProjection(new Distinct(
                projectionList().add(groupProperty("u.age")).add(rowCount())))));
        // Index 1 is the age 30 group, given perAge's ascending age order.
        AgeCount thirty = (AgeCount) rows(perAge.copy().setProjection(new NewObject(AgeCount.class.getName(),
                projectionList().add(groupProperty("u.age")).add(rowCount())))).get(1);
        assertEquals(30, thirty.age.intValue());
        assertEquals(2, thirty.count.intValue());
    }

    @Test
    public void countsGroupedAndNot() {
        ObjectCriteria all = ObjectCriteria.forClass(User.class, "u").setProjection(property("u.name"));
        // With no group-by term, the count query drops the projection and counts all rows.
        assertEquals("select count(*) from " + USER + " as u", all.toCountString());
        ObjectCriteria grouped = ObjectCriteria.forClass(User.class, "u")
                .setProjection(projectionList().add(rowCount()).add(property("u.name")).add(groupProperty("u.age")));
        // When grouped, only the group-by column follows count(*), and the plain property u.name
        // is dropped.
        assertEquals("select count(*),u.age from " + USER + " as u group by u.age", grouped.toCountString());
        assertEquals(3, dao.getRowCount(grouped));
        // The single age-30 group has count 2; with age 99 no row matches and the count is 0.
        assertEquals(2, dao.countByObjectCriteria(grouped.copy().add(eq("u.age", 30))));
        assertEquals(0, dao.countByObjectCriteria(grouped.copy().add(eq("u.age", 99))));
    }

    @Test
    public void filtersBySubqueries() {
        ObjectCriteria ownRoles = roles().add(new HqlExpression("r.user = u"));
        assertEquals(Arrays.asList("bob", "cid"), find(Subqueries.exists(ownRoles)));
        assertEquals(Arrays.asList("ann", "dan"), find(Subqueries.notExists(ownRoles)));
        ObjectCriteria guests = roles().setProjection(property("r.user.id")).add(eq("r.name", "guest"));
        assertEquals(Arrays.asList("cid"), find(Subqueries.propertyIn("u.id", guests)));
        assertEquals(Arrays.asList("ann", "bob", "dan"), find(Subqueries.propertyNotIn("u.id", guests)));
        // The maximum age, 40, is computed over a separate alias m so it does not clash with the
        // outer u.
        ObjectCriteria oldest = ObjectCriteria.forClass(User.class, "m").setProjection(max("m.age"));
        assertEquals(Arrays.asList("dan"), find(Subqueries.propertyEq("u.age", oldest)));
        assertEquals(Arrays.asList("ann", "bob", "cid"), find(Subqueries.propertyLt("u.age", oldest)));
        // 2 is compared with each user's own role count, which only cid reaches.
        assertEquals(Arrays.asList("cid"), find(Subqueries.eq(2L, ownRoles.copy().setProjection(rowCount()))));
        assertEquals(Arrays.asList("bob", "cid"), find(Subqueries.in("admin", ownRoles.copy().setProjection(property("r.name")))));
        ObjectCriteria ages = ObjectCriteria.forClass(User.class, "m").setProjection(property("m.age"));
        // The ages under 40 are 20, 30 and 30, and only dan's 40 exceeds all of them.
        assertEquals(Arrays.asList("dan"), find(Subqueries.propertyGtAll("u.age", ages.copy().add(lt("m.age", 40)))));
        assertEquals(Arrays.asList("ann"), find(Subqueries.propertyLeSome("u.age", ages.copy().add(eq("m.age", 20)))));
    }

    @Test
    public void updatesAndDeletes() {
        ObjectCriteria update = ObjectCriteria.updateEntityName(USER).add(eq("age", 30));
        update.setUpdateExpressionList(UpdateExpressions.updateExpressionList().add(UpdateExpressions.update("name", "eve")));
        // The text is taken before the copy's list grows, and the assertion shows that the copy
        // does not share the update list.
        String text = update.toUpdateString();
        ObjectCriteria copy = update.copy();
        copy.getUpdateExpressionList().add(UpdateExpressions.update("age", 31));
        assertEquals(text, update.toUpdateString());
        // The copy sets both name and age, so both users aged 30 become eve aged 31.
        assertEquals(2, dao.bulkUpdate(copy));
        assertEquals(2, dao.countByExample(new User("eve", 31)));
        assertEquals(1, dao.bulkUpdate(ObjectCriteria.deleteEntityName(USER, "u").add(eq("u.name", "ann"))));

        ObjectCriteria criteria = roles().add(eq("r.name", "guest")).addOrder(Order.asc("r.name"))
                .setProjection(property("r.name"));
        // clearAll drops the restriction, order and projection, so the delete that follows removes
        // all three roles.
        criteria.clearAll();
        criteria.setQueryMode(QueryMode.DELETE);
        assertEquals(3, dao.bulkUpdate(criteria));
    }

    @Test
    public void queriesAllAndByEntityName() {
        ObjectCriteria criteria = ObjectCriteria.forEntityName(USER).setFirstResult(1).setMaxResults(1);
        // queryAll makes the criteria ignore the first and max results set above, so all four
        // users come back.
        criteria.queryAll();
        assertEquals(4, dao.findByObjectCriteria(criteria).size());
        assertEquals(Arrays.asList("ann"), names(dao.findByObjectCriteria(
                ObjectCriteria.forEntityName(USER, "u").add(lt("u.age", 30)))));
    }
}
