// Stand-in for the ActivityRouter library's annotation (com.github.mzule.activityrouter): the links
// an activity answers to. Kept at run time so the project's own router can read it.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
