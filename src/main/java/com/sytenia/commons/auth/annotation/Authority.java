/*
 * Annotation readable by reflection at run time on classes and methods, carrying four int codes
 * that each read -1 when left out.
 */
package com.sytenia.commons.auth.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps these values visible to reflection after compilation.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Authority {

    /**
     * 所属功能
     *
     * @return
     */
    int module() default -1;

    /**
     * 所属目录
     *
     * @return
     */
    int menu() default -1;

    /**
     * 所属按钮
     *
     * @return
     */
    int button() default -1;

    /**
     * 所属操作
     *
     * @return
     */
    int operate() default -1;
}
