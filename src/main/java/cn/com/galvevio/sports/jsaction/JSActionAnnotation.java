/*
 * Marks a JSActionStore method with its bridge action key; RUNTIME retention is what lets
 * JSActionManager read it by reflection.
 */
package cn.com.galvevio.sports.jsaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JSActionAnnotation {
  String action();
}
