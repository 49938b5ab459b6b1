/*
 * Runtime-visible annotation for fields that names a target class and a target field as plain
 * strings.
 */
package cn.com.galvevio.sports.feed.newsbean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldObjectConvert {
    String toClassName();
    String toFieldName();
}
