package com.android.baselibrary.base.standard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How an older-line screen opens and closes: its enter animation (-1 for the system's) and
 * whether it may be swiped back.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YQApi {
    int openAnimation() default -1;

    boolean swipeback() default true;
}
