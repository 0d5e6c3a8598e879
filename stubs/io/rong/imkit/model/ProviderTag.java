// Stand-in for the IM UI kit's item-provider annotation (io.rong.imkit.model.ProviderTag): which
// message body type a provider draws and how its row is laid out. Written from the callers.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends io.rong.imlib.model.MessageContent> messageContent();

    /** Show the sender's portrait beside the bubble. */
    boolean showPortrait() default true;

    /** Centre the row instead of aligning it by direction. */
    boolean centerInHorizontal() default false;

    /** Show the read state of sent messages. */
    boolean showReadState() default false;

    /** Show the failed-send warning. */
    boolean showWarning() default true;

    /** Show the sending progress. */
    boolean showProgress() default true;

    /** Prefix the list summary with the sender's name. */
    boolean showSummaryWithName() default true;
}
