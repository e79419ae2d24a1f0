/*
 * Maps a named role to its owning user. The two-argument constructor keeps both sides of the link
 * in step by also adding the role to the user's set.
 */
package com.lorbero.hibernate.support.example;

/**
 * A role held by one user.
 */
public class Role {

    private Long id;
    private String name;
    private User user;

    public Role() {
    }

    public Role(String name, User user) {
        this.name = name;
        this.user = user;
        user.getRoles().add(this);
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
