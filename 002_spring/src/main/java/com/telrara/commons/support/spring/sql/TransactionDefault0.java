package com.telrara.commons.support.spring.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 事务注解
 * 
 *
 */
public class TransactionDefault0 {

    /**
     * 默认数据源事务 只读
     * 
     */
    @Target({ ElementType.METHOD, ElementType.TYPE })
    @Retention(RetentionPolicy.RUNTIME)
    @Transactional(value = "transactionManagerDefault0", readOnly = true, propagation = Propagation.SUPPORTS)
    public @interface TxD0Read {

    }

    /**
     * 默认数据源事务 读写
     * 
     */
    @Target({ ElementType.METHOD, ElementType.TYPE })
    @Retention(RetentionPolicy.RUNTIME)
    @Transactional(value = "transactionManagerDefault0")
    public @interface TxD0 {

    }

}
