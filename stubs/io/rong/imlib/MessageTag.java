// Stand-in for the IM SDK's message-type annotation (io.rong.imlib.MessageTag): names a
// MessageContent class on the wire (value) and says how it is kept (flag). Written from the callers.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Not stored, not counted. */
    int NONE = 0;
    /** Stored in the history. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;
    /** Shown as a state only (typing and the like). */
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
