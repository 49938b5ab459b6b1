/*
 * Runtime-retained annotation for fields, carrying one string value, so reflection can read it
 * from a field while the app runs.
 */
package cn.com.galvevio.sports.feed.newsbean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldConvert {
    public String value();
}
