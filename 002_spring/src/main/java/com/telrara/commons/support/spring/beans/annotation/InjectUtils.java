/*
 * Fills annotated fields of an object with beans from a Spring ApplicationContext.
 * injectDeclaredFields checks its three arguments, walks the fields declared on the object's
 * runtime class, and passes each one that carries the given annotation to inject. inject skips
 * final fields and asks the context for a bean named like the field. Only when no such definition
 * exists does it ask for a bean of the field's type, then it writes the bean reflectively. The
 * first field that matches neither stops the walk with NoSuchBeanDefinitionException, and the
 * fields handled before it stay set.
 */
package com.telrara.commons.support.spring.beans.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * 用于初始化bean成员变量的工具类
 * 
 *
 */
public class InjectUtils {

    private static final Logger logger = LoggerFactory.getLogger(InjectUtils.class);

    /**
     * 扫描bean指定注解的成员变量
     * 
     * @param targetInstance
     * @param applicationContext
     * @param annotationClass
     * @throws NoSuchBeanDefinitionException
     * @throws BeansException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void injectDeclaredFields(Object targetInstance,
            ApplicationContext applicationContext,
            Class<? extends Annotation> annotationClass)
            throws NoSuchBeanDefinitionException, BeansException,
            IllegalArgumentException, IllegalAccessException {

        if (targetInstance == null) {
            throw new NullPointerException("targetInstance is null");
        }

        if (applicationContext == null) {
            throw new NullPointerException("applicationContext is null");
        }

        if (annotationClass == null) {
            throw new NullPointerException("annotationClass is null");
        }

        // getDeclaredFields covers private and static fields of this class only, so annotated
        // fields inherited from superclasses are not injected.
        Field[] fields = targetInstance.getClass().getDeclaredFields();

        for (Field field : fields) {
            if (field.isAnnotationPresent(annotationClass)) {
                inject(targetInstance, field, applicationContext);
            }
        }
    }

    private static void inject(Object targetInstance, Field field,
            ApplicationContext applicationContext)
            throws NoSuchBeanDefinitionException, BeansException,
            IllegalArgumentException, IllegalAccessException {
        String fieldName = field.getName();
        Class<?> fieldClass = field.getType();
        // Accessibility is granted so that private fields can be written.
        field.setAccessible(true);

        // final的变量不处理
        if (Modifier.isFinal(field.getModifiers())) {
            return;
        }

        Object bean = null;

        try {
            // If a bean is found by name but has an incompatible type, field.set throws
            // IllegalArgumentException, which escapes without the type lookup being tried.
            bean = applicationContext.getBean(fieldName);
            field.set(targetInstance, bean);

            logger.debug("inject field|fieldName=" + fieldName
                    + "|targetInstance="
                    + targetInstance.getClass().getName());
            return;
        } catch (NoSuchBeanDefinitionException e) {
            try {
                // The type lookup runs only when no bean carries the field's name.
                bean = applicationContext.getBean(fieldClass);
                field.set(targetInstance, bean);

                logger.debug("inject field|fieldClass=" + fieldClass.getName()
                        + "|targetInstance="
                        + targetInstance.getClass().getName());
                return;
            } catch (NoSuchBeanDefinitionException e1) {
                logger.error("Failed to inject field|fieldName=" + fieldName
                        + "|targetInstance="
                        + targetInstance.getClass().getName());
                // The exception thrown here names only the field, not its type.
                throw new NoSuchBeanDefinitionException(
                        "no bean of the given type and no bean definition with the specified name was found: "
                                + fieldName);
            }
        }
    }

}
