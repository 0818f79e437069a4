/* Stand-in for AndroidEventBus (not served by any registry): marks a method that receives posted
 * events. A small replacement written from this app's callers; see EventBus.java. */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
