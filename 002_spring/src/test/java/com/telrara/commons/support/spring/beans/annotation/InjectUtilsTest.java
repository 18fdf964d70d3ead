/*
 * Checks InjectUtils.injectDeclaredFields against a Spring context holding four singletons. Fields
 * marked with the test's own Wire annotation are filled by bean name when one matches and
 * otherwise by type. Final and unmarked fields keep their values. An exception is expected when no
 * bean fits or the context is null.
 */
package com.telrara.commons.support.spring.beans.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.support.GenericApplicationContext;

public class InjectUtilsTest {

    /**
     * Runtime retention lets reflection see the annotation on the fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Wire {
    }

    static class Target {
        @Wire
        private String greeting;
        @Wire
        private ArrayList<?> items;
        /**
         * new String keeps the field from being a compile-time constant, whose reads would be
         * inlined, so the assertion really reads the field.
         */
        @Wire
        private final String fixed = new String("keep");
        private String plain;
    }

    static class Unresolvable {
        @Wire
        private Thread worker;
    }

    private final GenericApplicationContext context = new GenericApplicationContext();
    private final ArrayList<String> list = new ArrayList<String>();

    @Before
    public void setUp() {
        context.refresh();
        // No bean is named items, so it can only be filled by type from someList. fixed and plain
        // have beans of their own name, so only the final modifier or the missing annotation keeps
        // them unchanged.
        context.getBeanFactory().registerSingleton("greeting", "hello");
        context.getBeanFactory().registerSingleton("someList", list);
        context.getBeanFactory().registerSingleton("fixed", "changed");
        context.getBeanFactory().registerSingleton("plain", "changed");
    }

    @Test
    public void fillsAnnotatedFieldsByNameThenType() throws Exception {
        Target target = new Target();
        InjectUtils.injectDeclaredFields(target, context, Wire.class);
        assertEquals("hello", target.greeting);
        // Same instance, not a copy.
        assertSame(list, target.items);
        assertEquals("keep", target.fixed);
        assertEquals(null, target.plain);
    }

    @Test(expected = NoSuchBeanDefinitionException.class)
    public void missingBeanThrows() throws Exception {
        // No bean of type Thread and none named worker.
        InjectUtils.injectDeclaredFields(new Unresolvable(), context, Wire.class);
    }

    @Test(expected = NullPointerException.class)
    public void nullArgumentThrows() throws Exception {
        InjectUtils.injectDeclaredFields(new Target(), null, Wire.class);
    }
}
