/*
 * Builds Hibernate Criteria queries against a mapped class, turning each map entry into an
 * equality restriction on the property named by its key. One method returns a single cast instance
 * and the other a list of cast instances. The caller supplies and keeps ownership of the open
 * session.
 */
package com.telrara.commons.support.hibernate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Hibernate工具类.
 * 
 */
public class HibernateInxUtils {


    /**
     * A null or empty map adds no restriction. uniqueResult then returns null when nothing matches
     * and throws a HibernateException when more than one row matches.
     */
    public static <T> T simpleUniqueResultQuery(Session session, Class<T> clz, Map<String, String> equalsRestrictions)
        throws HibernateException {
        Criteria criteria = session.createCriteria(clz);

        // each entry restricts the property to equal the given value
        if (MapUtils.isNotEmpty(equalsRestrictions)) {
            for (String column : equalsRestrictions.keySet()) {
                criteria.add(Restrictions.eq(column, equalsRestrictions.get(column)));
            }
        }

        Object object = criteria.uniqueResult();
        if (object == null) {
            return null;
        }

        // Throws ClassCastException if the loaded object is not an instance of clz.
        return clz.cast(object);
    }

    public static <T> List<T> simpleResultQuery(Session session, Class<T> clz, Map<String, String> equalsRestrictions)
        throws HibernateException {
        Criteria criteria = session.createCriteria(clz);

        // each entry restricts the property to equal the given value
        if (MapUtils.isNotEmpty(equalsRestrictions)) {
            for (String column : equalsRestrictions.keySet()) {
                criteria.add(Restrictions.eq(column, equalsRestrictions.get(column)));
            }
        }

        List<?> objects = criteria.list();
        if (objects == null) {
            return null;
        }

        // Copies the results into a new typed list, casting each element so that a mismatch fails
        // here rather than later at the caller.
        List<T> result = new ArrayList<T>();
        for (Object object : objects) {
            T t = clz.cast(object);
            result.add(t);
        }

        return result;
    }
}
