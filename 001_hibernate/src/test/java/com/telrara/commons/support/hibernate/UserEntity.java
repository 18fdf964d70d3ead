/*
 * Minimal entity for the Hibernate test, with an assigned id, a login name and a city.
 */
package com.telrara.commons.support.hibernate;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class UserEntity {

    @Id
    private Long id;

    private String loginName;

    private String city;

    /**
     * Hibernate needs a no-argument constructor to build instances.
     */
    public UserEntity() {
    }

    UserEntity(long id, String loginName, String city) {
        this.id = id;
        this.loginName = loginName;
        this.city = city;
    }

    public Long getId() {
        return id;
    }
}
