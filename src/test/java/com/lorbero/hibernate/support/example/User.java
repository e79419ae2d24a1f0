/*
 * Holds a user's name, a nullable age and a role set behind getters and setters, and prints itself
 * as name(age), for example ann(20).
 */
package com.lorbero.hibernate.support.example;

import java.util.HashSet;
import java.util.Set;

/**
 * A user of the example's own domain, with a lazy set of roles.
 */
public class User {

    private Long id;
    private String name;
    private Integer age;
    /**
     * Starts as an empty HashSet, so Role's constructor can add to it at once; setRoles replaces
     * the whole set.
     */
    private Set<Role> roles = new HashSet<Role>();

    public User() {
    }

    public User(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(Set<Role> roles) {
        this.roles = roles;
    }

    @Override
    public String toString() {
        return name + "(" + age + ")";
    }
}
