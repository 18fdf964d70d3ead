package com.telrara.commons.support.spring.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 事务注解
 * 
 *
 */
public class SpringTransaction {

    /**
     * 默认数据源事务
     * 
     */
    @Target({ ElementType.METHOD, ElementType.TYPE })
    @Retention(RetentionPolicy.RUNTIME)
    @Repository  
    @Transactional(value = "transactionManagerDefault0")
    public @interface SpringDefaultTx0 {

    }

}
