/*
 * Annotation allowed only on methods and kept at run time, so reflection can read its int value.
 */
package com.selmedor.dynamic.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请后的回调处理注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AfterPermissionGranted {
    // Required, since no default is declared.
    int value();
}
